/*
 * Collects a real name, an ID number and photos of both sides of an ID card, then uploads them to
 * activate an account and opens ActivationAccountResultActivity with the outcome. Each resume
 * queries the user's identity, and when QUICKFLAG is "1" the name and ID fields are filled and
 * locked. Tapping a card slot sets currentChoose before the picture dialog opens. Camera or
 * gallery results arrive in onActivityResult, which resolves a file path on a worker thread and
 * calls cutPath, and cutPath records the path in streamMap and shows a preview on the UI thread.
 * The activate button runs checkInfo, then activateAccount, which posts both paths with the
 * session header and forwards STATUS, MESSAGE and treasureType.
 */
package cn.com.zalnevex.pay.activity.treasure.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.ChoosePictureBaseActivity;
import cn.com.zalnevex.pay.activity.treasure.bean.AuthResult;
import cn.com.zalnevex.pay.activity.treasure.bean.UploadImageResult;
import cn.com.zalnevex.pay.activity.treasure.biz.TreasureBiz;
import cn.com.zalnevex.pay.activity.treasure.http.HttpConfig;
import cn.com.zalnevex.pay.activity.user.realname.IdentityQuery;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.BitmapUtils;
import cn.com.zalnevex.pay.utils.Path;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.upload.UploadHelper;
import cn.com.zalnevex.pay.view.TextImageButton;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class ActivationAccountActivity extends ChoosePictureBaseActivity implements View.OnClickListener {

    /**
     * Keys into streamMap, for the front and back photos; activateAccount upper-cases them to
     * "FRONTPIC" and "BACKPIC" when it builds the upload map.
     */
    public static final String FRONTPIC = "frontPic";//身份证正面
    public static final String BACKPIC = "backPic";//身份证反面

    private TreasureBiz biz;
    private TextView tv_title;
    private LinearLayout img_back;
    private EditText tet_name, tet_id;
    private TextImageButton tib_authfront, tib_authback;
    private Button btn_activation;//激活
    /**
     * Holds local file paths, not byte streams, keyed by FRONTPIC and BACKPIC. Choosing a side
     * again overwrites its entry, and checkInfo requires both entries.
     */
    private Map<String, String> streamMap = new HashMap();//图片路径
    private String name, card;//姓名，身份证号
    /**
     * Read from paras in initData and passed unchanged to the result screen, which uses "into" or
     * "out" to pick where to go next; when paras is null it stays null and neither of those routes
     * fires.
     */
    private String treasureType;//例如into 转入 out 转出(用于激活成功和失败返回操作)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activation_account);
        ActivityList.activityList.add(this);
        initData();
        // initView must run before setListener and setView, because both use the views it looks
        // up.
        initView();
        setListener();
        setView();
    }

    private void initData() {
        biz = RetrofitClient.getInstance(this).create(TreasureBiz.class);
        if (paras != null) {
            treasureType = (String) paras.get("treasureType");
        }
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_back = (LinearLayout) findViewById(R.id.img_back);
        tet_name = (EditText) findViewById(R.id.tet_name);
        tet_id = (EditText) findViewById(R.id.tet_id);
        btn_activation = (Button) findViewById(R.id.btn_activation);
        tib_authfront = (TextImageButton) findViewById(R.id.tib_authfront);
        tib_authback = (TextImageButton) findViewById(R.id.tib_authback);
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        tib_authfront.setOnClickListener(this);
        tib_authback.setOnClickListener(this);
        btn_activation.setOnClickListener(this);
    }

    private void setView() {
        tv_title.setText("激活账户");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the camera, the gallery or the result
        // screen, so the form is filled and locked again whenever the server reports QUICKFLAG
        // "1".
        identityQuery2();
    }

    //当前选择的图片: 1 身份证正面 2 身份证反面
    private int currentChoose;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked here; the null checks on the intent and on photoUri decide
        // whether a picture exists.
        switch (requestCode) {
            //相机
            case 5004:
                // Continues when either the intent carries a Uri or the file at photoUri exists.
                // Example: a camera that returns a null intent but has written its image to
                // photoUri still reaches cutPath.
                if ((data == null || data.getData() == null) && (photoUri == null || !Path.isFileExist(photoUri.getPath()))) { //如果相机回调为空则停止剪切逻辑
                    return;
                }
                // Path resolution runs off the main thread; cutPath posts its view work back with
                // runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String path = "";
                        if (data != null && data.getData() != null) {
                            path = Path.getAbsoluteImagePath(data.getData(), ActivationAccountActivity.this);
                        } else { // 部分手机该处返回值为null，给定默认值
                            path = photoUri.getPath();
                        }
                        if (!TextUtils.isEmpty(path)) {
                            cutPath(path);
                        }
                    }
                }).start();
                break;
            //相册
            case 5005:
                // Gallery picks rely only on the intent's Uri. The raw Uri path is checked for
                // emptiness before it is turned into an absolute file path.
                if (data != null && data.getData() != null) {//相册回调为空时不处理
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String path = data.getData().getPath();
                            if (!TextUtils.isEmpty(path)) {
                                path = Path.getAbsoluteImagePath(data.getData(), ActivationAccountActivity.this);
                                cutPath(path);
                            }
                        }
                    }).start();
                }
                break;
        }
    }

    @Override
    public void cutPath(String path) {
        super.cutPath(path);
        // cutPath is called from the worker threads started in onActivityResult, so the map update
        // and the preview must run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //返回图片的字节流
                ByteArrayOutputStream baos = BitmapUtils.imgToByteArrayOutputStream(path);
                switch (currentChoose) {
                    case 1:
                        streamMap.put(FRONTPIC, path);//身份证正面
                        tib_authfront.setBackground(BitmapUtils.bitmap2Drawable(BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()))));
                        tib_authfront.setText("");
                        break;
                    case 2:
                        streamMap.put(BACKPIC, path);//身份证反面
                        tib_authback.setBackground(BitmapUtils.bitmap2Drawable(BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()))));
                        tib_authback.setText("");
                        break;
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tib_authfront:// 认证——正面
                currentChoose = 1;
                // Both slots open the same dialog; only currentChoose tells cutPath which slot the
                // result belongs to.
                showChoosePictureDialog(false, true, true);
                break;

            case R.id.tib_authback:// 认证——反面
                currentChoose = 2;
                showChoosePictureDialog(false, true, true);
                break;

            case R.id.btn_activation:// 激活
                // checkInfo also copies the trimmed field values into name and card before the
                // upload.
                if (checkInfo()) {
                    activateAccount();
                }
                break;
        }
        // Every click is reported to the analytics helper, including the back click that finishes
        // the screen.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 用户信息查询
     */
    public void identityQuery2() {
        // The loading dialog is closed in onNext or onError; onSubscribe and onComplete do
        // nothing.
        showLoadingDialog();
        ApiRequestParam param = new ApiRequestParam();
        // The session id comes from the "tempSessionId" preference; activateAccount sends the same
        // header.
        param.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));

        NetworkData.identityQuery2(param, new Observer<IdentityQuery>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IdentityQuery result) {
                cancelLoadingDialog();
                // Wraps the raw IdentityQuery in an ApiResponse, so it goes through the same
                // success(...) check as the other calls.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(result);
                if (success(response)) {
                    IdentityQuery data = (IdentityQuery) response.getData();
                    // Only QUICKFLAG "1" changes the form; any other value leaves both fields
                    // editable for the user.
                    if ("1".equals(data.QUICKFLAG)) {//1已激活
                        //快捷标志为“1”刷新页面と将默认姓名帐号灰化
                        tet_name.setEnabled(false);
                        tet_id.setEnabled(false);
                        // The name comes from the server response and is decrypted, while the ID
                        // number is taken from the locally stored "ID_NO" preference, not from the
                        // response.
                        name = AtbashAndBas64cryptor.decrypt(data.USER_NAME);
                        card = SharePreStore.get(ActivationAccountActivity.this, "ID_NO");
                        tet_name.setText(name);
                        tet_id.setText(card);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // The boolean from success is not used here.
                success(response);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Older variant of identityQuery2: it sends an ApiRequest as JSON through TreasureBiz and
     * applies the same QUICKFLAG handling to an AuthResult.
     */
    @Deprecated
    public void identityQuery() {
        showProgressDialog();
        ApiRequest request = new ApiRequest(this);

        RetrofitClient.execute(RetrofitClient.getInstance(this).create(TreasureBiz.class).identityQuery(GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<AuthResult>>(this) {
            @Override
            public void onNext(ApiResponse<AuthResult> response) {
                super.onNext(response);
                cancelLoadingDialog();
                if (success(response)) {
                    AuthResult data = response.getData();
                    if ("1".equals(data.QUICKFLAG)) {//1已激活
                        //快捷标志为“1”刷新页面と将默认姓名帐号灰化
                        tet_name.setEnabled(false);
                        tet_id.setEnabled(false);
                        name = AtbashAndBas64cryptor.decrypt(data.USER_NAME);
                        card = SharePreStore.get(ActivationAccountActivity.this, "ID_NO");
                        tet_name.setText(name);
                        tet_id.setText(card);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                cancelLoadingDialog();
            }
        });
    }


    /**
     * 校验真实姓名和帐号的格式
     */
    private boolean checkInfo() {
        // Both values are trimmed, so input made only of spaces counts as empty and fails the
        // check.
        name = tet_name.getText().toString().trim();
        card = tet_id.getText().toString().trim();
        // Only emptiness is tested; when either field is empty a single generic format message is
        // shown.
        if (!(TextUtils.isEmpty(name) || TextUtils.isEmpty(card))) {
            //当图片不足两张的时候
            if (streamMap == null || streamMap.size() < 2) {
                if (streamMap.get(FRONTPIC) == null) {//当身份证正面图片为null时
                    alertToast("身份证正面图片未上传");
                    return false;
                }
                if (streamMap.get(BACKPIC) == null) {//当身份证反面图片为null时
                    alertToast("身份证反面图片未上传");
                    return false;
                }
            }
        } else {
            alertToast("请检查输入的信息格式是否正确");
            return false;
        }
        // Reached only when both fields are non-empty and both photo paths are stored.
        return true;
    }

    /**
     * 激活
     */
    public void activateAccount() {
        Map<String, String> img_map = new HashMap<>();
        img_map.put(FRONTPIC.toUpperCase(), streamMap.get(FRONTPIC));//转大写
        img_map.put(BACKPIC.toUpperCase(), streamMap.get(BACKPIC));

        Map<String, String> header = new HashMap<>();
        header.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));

        showLoadingDialog();
        // The URL is HttpConfig.IP_PORT plus the activate path. The reply arrives as a raw string
        // and is parsed below.
        UploadHelper.upload(HttpConfig.IP_PORT + "rest/fund/activate", img_map, header).subscribe(new Action1<String>() {
            @Override
            public void call(String response) {
                cancelLoadingDialog();

                // Parsed into the non-generic subclass, so Gson knows the data type is
                // UploadImageResult.
                UploadImageResultResponse result = GsonUtils.gsonToBean(response, UploadImageResultResponse.class);
                if (success(result)) {
                    UploadImageResult data = result.getData();

                    Intent intent = new Intent(ActivationAccountActivity.this, ActivationAccountResultActivity.class);
                    // STATUS "1" is a failure and also carries MESSAGE as the reason; "2" is a
                    // success. Any other value opens nothing and leaves the form as it is.
                    String status = data.STATUS;//1失败2成功
                    String message = data.MESSAGE;
                    intent.putExtra("STATUS", status);
                    intent.putExtra("treasureType", treasureType);
                    if ("1".equals(status)) {//失败
                        intent.putExtra("MESSAGE", message);//失败原因
                        startActivity(intent);
                    } else if ("2".equals(status)) {//成功
                        startActivity(intent);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                cancelLoadingDialog();
                // Transport errors show the throwable's message as a toast and do not navigate
                // away.
                alertToast(throwable.getMessage());
            }
        });
    }

    /**
     * Fixes the generic parameter to UploadImageResult, so GsonUtils.gsonToBean can deserialize
     * the upload reply into a concrete class.
     */
    public static class UploadImageResultResponse extends ApiResponse<UploadImageResult> {

    }
}
