/*
 * Fetches a public key and a SYS_DATA value from the server, loads the key into a secure password
 * view, reads the encrypted value from that view, and hands the outcome to the subclass through
 * encryptResult. startEncrypt picks the transport. When SysConfigPreference.isOldElectricSwitch()
 * is true, the request goes out as JSON through the Retrofit KeyBoardBiz service. Otherwise it
 * goes through NetworkData.getPublicKey with a SESSIONID header. Each request shows a loading
 * dialog when it starts and cancels it on response or error, but only when the context is a
 * BaseActivity or BaseFragmentActivity. The CEditTextView overload keeps the view in a field that
 * the no-argument request methods read later, while the View overload passes the view down as a
 * parameter and also accepts CPayEditTextView.
 */
package cn.com.zalnevex.pay.keyboard;

import android.content.Context;
import android.view.View;

import cn.zalreria.iprotect.view.CEditTextView;
import cn.zalreria.iprotect.view.CPayEditTextView;
import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.BaseFragmentActivity;
import cn.com.zalnevex.pay.keyboard.bean.KeyBoardBeanRespond;
import cn.com.zalnevex.pay.keyboard.biz.KeyBoardBiz;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 加密数字键盘的EditView获取值
 */

public abstract class EncryptViewPWD {

    /**
     * Used to build old-path requests, to read the stored session id and to drive the loading
     * dialog; the dialog calls take effect only for BaseActivity or BaseFragmentActivity contexts.
     */
    private Context context;
    /**
     * Set by startEncrypt(CEditTextView) and read only later in the onNext of getPublicKey() and
     * getPublicKeyNew(), so it must still hold the wanted view when the response arrives; a second
     * startEncrypt before the first response replaces it for both.
     */
    private CEditTextView CEditTextView;

    /**
     * Retrofit service built once per instance in the constructor; only the old-switch requests
     * use it.
     */
    KeyBoardBiz biz;

    public EncryptViewPWD(Context context) {
        biz = RetrofitClient.getInstance(context).create(KeyBoardBiz.class);
        this.context = context;
    }
    
    //支持CEditTextView和CPayEditTextView
    public void startEncrypt(View EditTextView) {
        // The switch is read on every call, so a changed preference applies to the next
        // startEncrypt without rebuilding this object.
        if (SysConfigPreference.isOldElectricSwitch()){
            // Here the view travels as a method parameter into the callbacks, so overlapping calls
            // for different views do not overwrite each other.
            getPublicKey(EditTextView);
        }else {
            getPublicKeyNew(EditTextView);
        }
    }
    
    /**
     * The ciphertext is not returned; it arrives later through encryptResult.
     */
    public void startEncrypt(CEditTextView CEditTextView) {
        // Stored before the request is sent, because the response callbacks read this field rather
        // than a parameter.
        this.CEditTextView = CEditTextView;
        if (SysConfigPreference.isOldElectricSwitch()){
            getPublicKey();
        }else {
            getPublicKeyNew();
        }
    }


    /**
     * 获取公钥以及参数
     */
    private void getPublicKeyNew() {
        ApiRequestParam request = new ApiRequestParam();
        // The session id is read from SharePreStore under tempSessionId and cast to String; this
        // header and DATA_TYPE 01 are the only values this code adds to the request.
        request.addHeader("SESSIONID", (String) SharePreStore.get(context,"tempSessionId"));
        request.addBody("DATA_TYPE","01");
        NetworkData.getPublicKey(request, new Observer<KeyBoardBeanRespond>() {
            @Override
            public void onSubscribe(Disposable d) {
                // A null context fails both instanceof tests, so no dialog is shown in that case.
                if (context instanceof BaseActivity){
                    ((BaseActivity)context).showLoadingDialog();
                }else if (context instanceof BaseFragmentActivity){
                    ((BaseFragmentActivity)context).showLoadingDialog();
                }

            }

            @Override
            public void onNext(KeyBoardBeanRespond networkRespond) {
                // The raw KeyBoardBeanRespond is wrapped into an ApiResponse so that the same
                // header and data checks as on the old path can follow.
                ApiResponse<KeyBoardBeanRespond> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(networkRespond);
                // The dialog is closed before the result code is checked, so it is gone whichever
                // encryptResult outcome follows.
                if (context!=null){
                    if (context instanceof BaseActivity){
                        ((BaseActivity)context).cancelLoadingDialog();
                    }else if (context instanceof BaseFragmentActivity){
                        ((BaseFragmentActivity)context).cancelLoadingDialog();
                    }
                }
                // MCA00000 is the only code treated as success; any other code goes to 业务失败, and
                // putting the constant first means a null code also lands there instead of
                // throwing.
                if ("MCA00000".equals(response.getHeader().getRepcd())){
                    String sysData = StringUtils.getStringOutE(response.getData().getSYS_DATA());
                    String pubKey = StringUtils.check(response.getData().getPUB_KEY());//公钥
                    // The key is loaded into the view first, and only then is the value read, with
                    // sysData passed as the key argument of getPinValue.
                    CEditTextView.publicKeyAppModulus(pubKey);
                    try {
                        String pinValue = InitCEditTextView.getPinValue(CEditTextView,sysData);//获取密文
                        // On success the ciphertext goes in result and the response code,
                        // MCA00000, is passed as the message.
                        encryptResult(true,pinValue,response.getHeader().getRepcd());
                    }catch (Exception e){
                        e.printStackTrace();
                        // Any exception from getPinValue is reported as 获取密文失败 with a null result.
                        encryptResult(false,null,"获取密文失败");
                    }


                }else {
                    encryptResult(false,null,"业务失败");
                }
            }

            // The dialog is closed and encryptResult reports failure when the request fails at
            // transport level.
            @Override
            public void onError(Throwable e) {
                if (context!=null){
                    if (context instanceof BaseActivity){
                        ((BaseActivity)context).cancelLoadingDialog();
                    }else if (context instanceof BaseFragmentActivity){
                        ((BaseFragmentActivity)context).cancelLoadingDialog();
                    }
                }
                encryptResult(false,null,"获取公钥失败");
            }

            // Nothing is needed on completion, because onNext has already closed the dialog.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取公钥以及参数
     */
    private void getPublicKey() {
        // DATA_TYPE 01 is the only field added; ApiRequest combines the map with the context, and
        // the whole object is sent as a JSON string to rest/othermob/querydata.
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("DATA_TYPE", "01");
        ApiRequest request = new ApiRequest(reqMap,context);
        RetrofitClient.execute(biz.getPublicKey("rest/othermob/querydata", GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<KeyBoardBeanRespond>>(context) {
            @Override
            public void onNext(ApiResponse<KeyBoardBeanRespond> response) {
                // BaseSubscriber's own handling runs first, then the dialog is closed and the
                // result is dispatched.
                super.onNext(response);
                if (context!=null){
                    if (context instanceof BaseActivity){
                        ((BaseActivity)context).cancelLoadingDialog();
                    }else if (context instanceof BaseFragmentActivity){
                        ((BaseFragmentActivity)context).cancelLoadingDialog();
                    }
                }
                // Same success rule as on the new path: only MCA00000 goes on to key loading.
                if ("MCA00000".equals(response.getHeader().getRepcd())) {
                    String sysData = StringUtils.getStringOutE(response.getData().getSYS_DATA());
                    //公钥
                    String pubKey = StringUtils.check(response.getData().getPUB_KEY());
                    CEditTextView.publicKeyAppModulus(pubKey);
                    try {
                        //获取密文
                        String pinValue = InitCEditTextView.getPinValue(CEditTextView,sysData);
                        encryptResult(true,pinValue,response.getHeader().getRepcd());
                    }catch (Exception e){
                        e.printStackTrace();
                        encryptResult(false,null,"获取密文失败");
                    }
                }else {
                    encryptResult(false,null,"业务失败");
                }
            }

            @Override
            public void onStart() {
                // The dialog is shown after BaseSubscriber's start handling; onNext or onError
                // closes it.
                super.onStart();
                if (context!=null){
                    if (context instanceof BaseActivity){
                        ((BaseActivity)context).showLoadingDialog();
                    }else if (context instanceof BaseFragmentActivity){
                        ((BaseFragmentActivity)context).showLoadingDialog();
                    }
                }
            }

            // No extra work on completion, because onNext already closed the dialog.
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                // After the base error handling the dialog is closed, and an encryptResult
                // failure call follows.
                super.onError(throwable);
                if (context!=null){
                    if (context instanceof BaseActivity){
                        ((BaseActivity)context).cancelLoadingDialog();
                    }else if (context instanceof BaseFragmentActivity){
                        ((BaseFragmentActivity)context).cancelLoadingDialog();
                    }
                }
                encryptResult(false,null,"获取公钥失败");
            }
        });
    }


    /**
     * 获取公钥以及参数
     */
    private void getPublicKeyNew(View mEditTextView) {
        // Same request as getPublicKeyNew(); only the handling of the passed-in view in onNext
        // differs.
        ApiRequestParam request = new ApiRequestParam();
        request.addHeader("SESSIONID", (String) SharePreStore.get(context,"tempSessionId"));
        request.addBody("DATA_TYPE","01");
        NetworkData.getPublicKey(request, new Observer<KeyBoardBeanRespond>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (context!=null){
                    if (context instanceof BaseActivity){
                        ((BaseActivity)context).showLoadingDialog();
                    }else if (context instanceof BaseFragmentActivity){
                        ((BaseFragmentActivity)context).showLoadingDialog();
                    }
                }

            }

            @Override
            public void onNext(KeyBoardBeanRespond networkRespond) {
                ApiResponse<KeyBoardBeanRespond> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(networkRespond);
                if (context!=null){
                    if (context instanceof BaseActivity){
                        ((BaseActivity)context).cancelLoadingDialog();
                    }else if (context instanceof BaseFragmentActivity){
                        ((BaseFragmentActivity)context).cancelLoadingDialog();
                    }
                }
                // Same MCA00000 rule, with pubKey and sysData derived as in the no-argument
                // method.
                if ("MCA00000".equals(response.getHeader().getRepcd())){
                    String sysData = StringUtils.getStringOutE(response.getData().getSYS_DATA());
                    String pubKey = StringUtils.check(response.getData().getPUB_KEY());//公钥
                    // The view's runtime type picks the encryption call: a CEditTextView goes
                    // through InitCEditTextView.getPinValue, and a CPayEditTextView is asked
                    // directly with getValue(sysData). A view of neither type gets no
                    // encryptResult call on this branch, though the dialog is already closed.
                    if (mEditTextView instanceof CEditTextView){
                        CEditTextView CEditTextView = (CEditTextView) mEditTextView;
                        CEditTextView.publicKeyAppModulus(pubKey);
                        try {
                            String pinValue = InitCEditTextView.getPinValue(CEditTextView,sysData);//获取密文
                            encryptResult(true,pinValue,response.getHeader().getRepcd());
                        }catch (Exception e){
                            e.printStackTrace();
                            encryptResult(false,null,"获取密文失败");
                        }
                    }else if (mEditTextView instanceof CPayEditTextView){
                        // Unlike the CEditTextView branch, the cast and publicKeyAppModulus sit
                        // inside the try, so a failure there is also reported as 获取密文失败.
                        try {
                            CPayEditTextView EditTextView = (CPayEditTextView) mEditTextView;
                            EditTextView.publicKeyAppModulus(pubKey);
                            String pinValue = EditTextView.getValue(sysData);//获取密文
                            encryptResult(true, pinValue,response.getHeader().getRepcd());
                        } catch (Exception e) {
                            e.printStackTrace();
                            encryptResult(false, null, "获取密文失败");
                        }
                    }
                }else {
                    encryptResult(false,null,"业务失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (context!=null){
                    if (context instanceof BaseActivity){
                        ((BaseActivity)context).cancelLoadingDialog();
                    }else if (context instanceof BaseFragmentActivity){
                        ((BaseFragmentActivity)context).cancelLoadingDialog();
                    }
                }
                encryptResult(false,null,"获取公钥失败");
            }

            // Cancels the dialog once more, after onNext has already done so.
            @Override
            public void onComplete() {
                if (context!=null){
                    if (context instanceof BaseActivity){
                        ((BaseActivity)context).cancelLoadingDialog();
                    }else if (context instanceof BaseFragmentActivity){
                        ((BaseFragmentActivity)context).cancelLoadingDialog();
                    }
                }
            }
        });
    }

    /**
     * 获取公钥以及参数
     */
    private void getPublicKey(View mEditTextView) {
        // Old-switch request identical to getPublicKey(); the response is dispatched on the view's
        // type as in getPublicKeyNew(View).
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("DATA_TYPE", "01");
        ApiRequest request = new ApiRequest(reqMap,context);
        RetrofitClient.execute(biz.getPublicKey("rest/othermob/querydata", GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<KeyBoardBeanRespond>>(context) {
            @Override
            public void onNext(ApiResponse<KeyBoardBeanRespond> response) {
                super.onNext(response);
                if (context!=null){
                    if (context instanceof BaseActivity){
                        ((BaseActivity)context).cancelLoadingDialog();
                    }else if (context instanceof BaseFragmentActivity){
                        ((BaseFragmentActivity)context).cancelLoadingDialog();
                    }
                }
                if ("MCA00000".equals(response.getHeader().getRepcd())) {
                    String sysData = StringUtils.getStringOutE(response.getData().getSYS_DATA());
                    //公钥
                    String pubKey = StringUtils.check(response.getData().getPUB_KEY());
                    if (mEditTextView instanceof CEditTextView){
                        CEditTextView CEditTextView = (CEditTextView) mEditTextView;
                        CEditTextView.publicKeyAppModulus(pubKey);
                        try {
                            String pinValue = InitCEditTextView.getPinValue(CEditTextView, sysData);//获取密文
                            encryptResult(true, pinValue,response.getHeader().getRepcd());
                        } catch (Exception e) {
                            e.printStackTrace();
                            encryptResult(false, null, "获取密文失败");
                        }
                    }else if (mEditTextView instanceof CPayEditTextView){
                        try {
                            CPayEditTextView EditTextView = (CPayEditTextView) mEditTextView;
                            EditTextView.publicKeyAppModulus(pubKey);
                            String pinValue = EditTextView.getValue(sysData);//获取密文
                            encryptResult(true, pinValue,response.getHeader().getRepcd());
                        } catch (Exception e) {
                            e.printStackTrace();
                            encryptResult(false, null, "获取密文失败");
                        }
                    }
                }else {
                    encryptResult(false,null,"业务失败");
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (context!=null){
                    if (context instanceof BaseActivity){
                        ((BaseActivity)context).showLoadingDialog();
                    }else if (context instanceof BaseFragmentActivity){
                        ((BaseFragmentActivity)context).showLoadingDialog();
                    }
                }
            }

            // Completion also closes the dialog; a null context matches neither instanceof test,
            // so nothing happens then.
            @Override
            public void onCompleted() {
                super.onCompleted();
                if (context instanceof BaseActivity){
                    ((BaseActivity)context).cancelLoadingDialog();
                }else if (context instanceof BaseFragmentActivity){
                    ((BaseFragmentActivity)context).cancelLoadingDialog();
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                // Same order as the other error handlers: the dialog is closed first, then 获取公钥失败
                // is reported.
                if (context instanceof BaseActivity){
                    ((BaseActivity)context).cancelLoadingDialog();
                }else if (context instanceof BaseFragmentActivity){
                    ((BaseFragmentActivity)context).cancelLoadingDialog();
                }
                encryptResult(false,null,"获取公钥失败");
            }
        });
    }


    /**
     * Called from the response callbacks. On success result holds the ciphertext and mssage the
     * response code. On failure result is null and mssage is one of 获取密文失败, 业务失败 or 获取公钥失败.
     */
    public abstract void encryptResult(Boolean isSuccess,String result,String mssage);

}
