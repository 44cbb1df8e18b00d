/*
 * Presenter for third-party login, account binding, unbinding and SMS sending: each public method
 * builds a request, sends it, and reports the outcome to one of several view interfaces. The
 * constructor picks which of those views exist by checking the concrete activity it is given, so
 * each method only works for the activity type that set its view. Methods built on ApiRequestParam
 * put the stored "tempSessionId" in a SESSIONID header, send through NetworkData and wrap any
 * returned model in a response object with a header. The two Deprecated methods and
 * oatuhloginBindAccount instead post JSON to a URL under Config.url through the Retrofit service
 * bindPhonetBiz. A loading dialog is opened as each call starts and closed from the observer
 * callbacks.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting.pre;

import android.content.Context;
import android.util.Log;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.accountandbindsetting.AccountAndBindInfoActivity;
import cn.com.zalnevex.pay.business.accountandbindsetting.BindPhoneActivity;
import cn.com.zalnevex.pay.business.accountandbindsetting.biz.BindPhonetBiz;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhLoginModel;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhLoginResponse;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhLoginSendSmsModel;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhLoginSendSmsRequest;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhLoginSendSmsResponse;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhUnbindModel;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhUnbindQueryModel;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhUnbindQueryResponse;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhUnbindResponse;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhloginBindAccountModel;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhloginBindAccountResponse;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OauthbingingResp;
import cn.com.zalnevex.pay.business.accountandbindsetting.view.IOatuhLoginView;
import cn.com.zalnevex.pay.business.accountandbindsetting.view.IOatuhSendSmsView;
import cn.com.zalnevex.pay.business.accountandbindsetting.view.IOatuhUnbindQueryView;
import cn.com.zalnevex.pay.business.accountandbindsetting.view.IOatuhUnbindView;
import cn.com.zalnevex.pay.business.accountandbindsetting.view.IOatuhloginBindAccountView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.thirdparty.wx.WXLoginActivity;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.msj.networkcore.mvp.view.IBaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class BindPhonePre {

    /**
     * Retrofit service used only by the JSON-posting methods oatuhLogin, oatuhloginBindAccount and
     * oatuhSendSms.
     */
    private BindPhonetBiz bindPhonetBiz;
    /**
     * The five view fields are assigned only in the constructor and only when the activity type
     * matches; the others stay null for the presenter's life.
     */
    private IOatuhLoginView iOatuhLoginView;
    private IOatuhloginBindAccountView iOatuhloginBindAccountView;
    private IOatuhUnbindQueryView iOatuhUnbindQueryView;
    private IOatuhUnbindView iOatuhUnbindView;
    private IOatuhSendSmsView iOatuhSendSmsView;
    /**
     * Context taken from the view. It is used to create bindPhonetBiz, to build the
     * BaseSubscribers and the SMS request, and to read the session id in the query, unbind and
     * binding calls.
     */
    private Context mContext;

    /**
     * An AccountAndBindInfoActivity gets the two unbind views, a BindPhoneActivity the SMS and
     * bind-account views, and a WXLoginActivity the login view. Calling a method whose view stayed
     * null dereferences null, so each method may only be called from its matching activity.
     */
    public BindPhonePre(IBaseView iBaseView) {
        //解绑账户信息
        if (iBaseView instanceof AccountAndBindInfoActivity) {
            iOatuhUnbindQueryView = (IOatuhUnbindQueryView) iBaseView;
        }
        if (iBaseView instanceof AccountAndBindInfoActivity) {
            iOatuhUnbindView = (IOatuhUnbindView) iBaseView;
        }
        if (iBaseView instanceof BindPhoneActivity) {
            iOatuhSendSmsView = (IOatuhSendSmsView) iBaseView;
        }

        //微信登陆
        if (iBaseView instanceof WXLoginActivity) {
            iOatuhLoginView = (IOatuhLoginView) iBaseView;
        }

        //绑定手机号
        if (iBaseView instanceof BindPhoneActivity) {
            iOatuhloginBindAccountView = (IOatuhloginBindAccountView) iBaseView;
        }
        mContext = iBaseView.getContext();
        // Created once here and shared by every call that posts JSON through Retrofit.
        bindPhonetBiz = RetrofitClient.getInstance(mContext).create(BindPhonetBiz.class);
    }





    /**
     * Sends the login code and type with the session id. When a model arrives, it closes the
     * dialog and hands the view a response carrying the header from getCorrectResponseHeader. On
     * any error it closes the dialog and asks the view to finish the activity.
     */
    public void oatuhLogin2(String code, String LOG_TYPE) {


        //登陆（第三方平台登陆）
        ApiRequestParam param = new ApiRequestParam();
        // Reads "tempSessionId" through the application context, while the query, unbind and
        // binding calls read it through mContext.
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("LOG_TYPE", LOG_TYPE);
        param.addBody("CODE", code);
        // Opened before the request starts, so only onNext or onError can close it; onSubscribe
        // and onComplete do nothing.
        iOatuhLoginView.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("LOG_TYPE", LOG_TYPE);
        map.put("CODE", code);
        NetworkData.oatuhLogin2(param, new Observer<OatuhLoginModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OatuhLoginModel oatuhLoginModel) {
                iOatuhLoginView.cancelLoadingDialog();
                OatuhLoginResponse response = new OatuhLoginResponse();
                response.setData(oatuhLoginModel);
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                iOatuhLoginView.OatuhLoginSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                iOatuhLoginView.cancelLoadingDialog();
                iOatuhLoginView.finshActivity();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Nothing is sent until ApiRequest calls sdkInitSuccess with the prepared request, which is
     * then turned into JSON with GsonUtils and posted to Config.url plus "rest/oatuh/login". The
     * dialog is shown here and again in onStart, and closed in onCompleted or onError; an error
     * also finishes the activity.
     */
    @Deprecated
    public void oatuhLogin(String code, String LOG_TYPE) {
        iOatuhLoginView.showLoadingDialog();
        String url = Config.url + "rest/oatuh/login";
        Map<String, String> data = new HashMap<>();
        data.put("LOG_TYPE", LOG_TYPE);
        data.put("CODE", code);
        new ApiRequest(data, iOatuhLoginView.getContext(), true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest apiRequest) {
                RetrofitClient.execute(bindPhonetBiz.oatuhLogin(url, GsonUtils.toJson(apiRequest)), new BaseSubscriber<OatuhLoginResponse>(mContext) {
                    @Override
                    public void onNext(OatuhLoginResponse response) {
                        // super.onNext runs BaseSubscriber's own handling before the view is
                        // called; the dialog is left for onCompleted to close.
                        super.onNext(response);
                        iOatuhLoginView.OatuhLoginSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iOatuhLoginView.cancelLoadingDialog();
                        iOatuhLoginView.finshActivity();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iOatuhLoginView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iOatuhLoginView.cancelLoadingDialog();
                    }

                });
            }
        });
    }

    /**
     * Sends the six bind fields with the session id. A model is wrapped with the header from
     * getCorrectResponseHeader and passed to oatuhloginBindAccountSuccess. On error the dialog is
     * only closed and the view gets no callback.
     */
    public void oatuhloginBindAccount2(String CODE, String MOBILE_PHONE, String LOG_PWD, String LOG_TYPE, String IMG_CODE, String SMS_CODE) {

        iOatuhloginBindAccountView.showLoadingDialog();
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("CODE", CODE);
        param.addBody("MOBILE_PHONE", MOBILE_PHONE);
        param.addBody("LOG_PWD", LOG_PWD);
        param.addBody("LOG_TYPE", LOG_TYPE);
        param.addBody("IMG_CODE", IMG_CODE);
        param.addBody("SMS_CODE", SMS_CODE);
        NetworkData.oatuhloginBindAccount2(param, new Observer<OatuhloginBindAccountModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OatuhloginBindAccountModel oatuhloginBindAccountModel) {
                iOatuhloginBindAccountView.cancelLoadingDialog();
                OatuhloginBindAccountResponse response = new OatuhloginBindAccountResponse();
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                response.setData(oatuhloginBindAccountModel);
                iOatuhloginBindAccountView.oatuhloginBindAccountSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                iOatuhloginBindAccountView.cancelLoadingDialog();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 登录绑定账户
     *
     */
    public void oatuhloginBindAccount(String CODE, String MOBILE_PHONE, String LOG_PWD, String LOG_TYPE, String IMG_CODE, String SMS_CODE) {
        // JSON-posting counterpart of oatuhloginBindAccount2, aimed at
        // "rest/oatuh/loginbindaccount". The same six fields go into the ApiRequest map and are
        // sent only after sdkInitSuccess fires. The URL is built first and captured by the
        // callback.
        String url = Config.url + "rest/oatuh/loginbindaccount";
        Map<String, String> data = new HashMap<>();
        data.put("CODE", CODE);
        data.put("MOBILE_PHONE", MOBILE_PHONE);
        data.put("LOG_PWD", LOG_PWD);
        data.put("LOG_TYPE", LOG_TYPE);
        data.put("IMG_CODE", IMG_CODE);
        data.put("SMS_CODE", SMS_CODE);
        new ApiRequest(data, iOatuhloginBindAccountView.getContext(), true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest apiRequest) {
                RetrofitClient.execute(bindPhonetBiz.oatuhloginBindAccount(url, GsonUtils.toJson(apiRequest)), new BaseSubscriber<OatuhloginBindAccountResponse>(mContext) {
                    @Override
                    public void onNext(OatuhloginBindAccountResponse response) {
                        super.onNext(response);
                        iOatuhloginBindAccountView.oatuhloginBindAccountSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iOatuhloginBindAccountView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart opens the dialog, and onCompleted or onError closes it, so the
                        // view needs no dialog handling of its own for this call.
                        iOatuhloginBindAccountView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iOatuhloginBindAccountView.cancelLoadingDialog();
                    }

                });

            }
        });
    }

    /**
     * 查询已经绑定的列表接口
     */
    public void oatuhUnbindQuery() {

        // Fetches the bound-account list. The dialog opens in onSubscribe and is closed in onNext
        // and again in onComplete, or in onError. Both outcomes reach oatuhUnbindQuerySuccess:
        // success carries the model with repcd "MCA00000", failure carries null data and a header
        // parsed from the error text, so the view must branch on repcd.
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(mContext, "tempSessionId"));

        NetworkData.bindedlist(param, new Observer<OatuhUnbindQueryModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                iOatuhUnbindQueryView.showLoadingDialog();
            }

            @Override
            public void onNext(OatuhUnbindQueryModel oatuhUnbindQueryModel) {
                OatuhUnbindQueryResponse oatuhUnbindQueryResponse = new OatuhUnbindQueryResponse();
                oatuhUnbindQueryResponse.setData(oatuhUnbindQueryModel);
                // "MCA00000" is set by hand for every delivered model, so any list that arrives
                // counts as success to the view.
                ResponseHeader header = new ResponseHeader();
                header.setRepcd("MCA00000");
                oatuhUnbindQueryResponse.setHeader(header);
                iOatuhUnbindQueryView.oatuhUnbindQuerySuccess(oatuhUnbindQueryResponse);
                iOatuhUnbindQueryView.cancelLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("============", "============" + e.getMessage());
                OatuhUnbindQueryResponse oatuhUnbindQueryResponse = new OatuhUnbindQueryResponse();
                // Data is null on failure, so the view must not read it unless repcd marks
                // success.
                oatuhUnbindQueryResponse.setData(null);
                ResponseHeader header = new ResponseHeader();
                // Error messages are read as "code|message". For "E1|boom", repcd is "E1" and
                // repmsg is "boom". With no '|', repcd falls back to "MCA00001" and the whole text
                // becomes repmsg. A null message is read as empty text.
                String[] ss = (e.getMessage() == null ? "" : e.getMessage()).split("\\|");

                // String.split drops trailing empty pieces, so "E1|" yields one piece and falls to
                // the default code "MCA00001" with repmsg "E1". Extra pieces are ignored: "a|b|c"
                // gives repcd "a" and repmsg "b".
                if (ss.length > 1) {
                    header.setRepcd(ss[0]);
                    header.setRepmsg(ss[1]);
                } else {
                    header.setRepcd("MCA00001");
                    header.setRepmsg(ss[0]);
                }

                oatuhUnbindQueryResponse.setHeader(header);


                iOatuhUnbindQueryView.oatuhUnbindQuerySuccess(oatuhUnbindQueryResponse);

                iOatuhUnbindQueryView.cancelLoadingDialog();
            }

            @Override
            public void onComplete() {
                iOatuhUnbindQueryView.cancelLoadingDialog();
            }
        });

    }

    /**
     * 解绑接口
     */
    public void oatuhUnbind(String  OAUTH_ID) {

        // Removes the binding with the given OAUTH_ID. Unlike the query, onNext does not close the
        // dialog; it is closed in onComplete, or in onError before the view is told. Success and
        // failure both go to oatuhUnbindSuccess and are told apart only by repcd.
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(mContext, "tempSessionId"));
        param.addBody("OAUTH_ID",OAUTH_ID );
        NetworkData.oatuhUnbind(param, new Observer<OatuhUnbindModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                iOatuhUnbindView.showLoadingDialog();
            }

            @Override
            public void onNext(OatuhUnbindModel oatuhUnbindModel) {
                OatuhUnbindResponse oatuhUnbindResponse = new OatuhUnbindResponse();
                oatuhUnbindResponse.setData(oatuhUnbindModel);
                ResponseHeader header = new ResponseHeader();
                header.setRepcd("MCA00000");
                oatuhUnbindResponse.setHeader(header);
                iOatuhUnbindView.oatuhUnbindSuccess(oatuhUnbindResponse);
            }

            @Override
            public void onError(Throwable e) {
                iOatuhUnbindView.cancelLoadingDialog();
                OatuhUnbindResponse oatuhUnbindResponse = new OatuhUnbindResponse();
                oatuhUnbindResponse.setData(null);
                ResponseHeader header = new ResponseHeader();
                // Same "code|message" split as the query. "X|y" gives repcd "X"; text with no '|'
                // gets "MCA00001". A null message is read as empty text.
                String[] ss = (e.getMessage() == null ? "" : e.getMessage()).split("\\|");

                // An empty error text splits into one empty piece, giving repcd "MCA00001" and an
                // empty repmsg.
                if (ss.length > 1) {
                    header.setRepcd(ss[0]);
                    header.setRepmsg(ss[1]);
                } else {
                    header.setRepcd("MCA00001");
                    header.setRepmsg(ss[0]);
                }

                oatuhUnbindResponse.setHeader(header);

                iOatuhUnbindView.oatuhUnbindSuccess(oatuhUnbindResponse);

            }

            @Override
            public void onComplete() {
                iOatuhUnbindView.cancelLoadingDialog();
            }
        });

    }

    /**
     * Requests an SMS for MBL_NO with business type USETYP. The dialog opens before the call and
     * is closed in onNext or onError. A model goes to sendSmsSuccess with the header from
     * getCorrectResponseHeader. An error is turned into a response by wrapErrorResponse and passed
     * to the view's success method instead.
     */
    public void oatuhSendSms2(String MBL_NO, String USETYP) {
        iOatuhSendSmsView.showLoadingDialog();
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("MBL_NO", MBL_NO);
        param.addBody("USETYP", USETYP);
        NetworkData.oatuhSendSms2(param, new Observer<OatuhLoginSendSmsModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OatuhLoginSendSmsModel oatuhLoginSendSmsModel) {
                iOatuhSendSmsView.cancelLoadingDialog();
                OatuhLoginSendSmsResponse response = new OatuhLoginSendSmsResponse();
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                response.setData(oatuhLoginSendSmsModel);
                iOatuhSendSmsView.sendSmsSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                iOatuhSendSmsView.cancelLoadingDialog();
                iOatuhSendSmsView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * @param MBL_NO  手机号
     * @param USETYP  短信业务类型
     */
    @Deprecated
    public void oatuhSendSms(String MBL_NO, String USETYP) {
        // Deprecated JSON path for SMS: OatuhLoginSendSmsRequest is built with mContext and
        // serialized directly, with no ApiRequest callback step, then posted to
        // "rest/oatuh/sendsms". BaseSubscriber's onStart opens the dialog, and onCompleted or
        // onError closes it; an error gives the view no callback.
        String url = Config.url + "rest/oatuh/sendsms";
        OatuhLoginSendSmsRequest request = new OatuhLoginSendSmsRequest(mContext, MBL_NO, USETYP);
        RetrofitClient.execute(bindPhonetBiz.oatuhSendSms(url, GsonUtils.toJson(request)), new BaseSubscriber<OatuhLoginSendSmsResponse>(mContext) {
            @Override
            public void onNext(OatuhLoginSendSmsResponse response) {
                super.onNext(response);
                iOatuhSendSmsView.sendSmsSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iOatuhSendSmsView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iOatuhSendSmsView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iOatuhSendSmsView.cancelLoadingDialog();
            }

        });
    }


    /**
     * Sends CODE and LOG_TYPE with the session id to oauthbingingWX and reports to the login view,
     * so the presenter must have been built with a WXLoginActivity. A model is wrapped in a
     * generic ApiResponse with repcd "MCA00000". onNext leaves the dialog open; onComplete or
     * onError closes it.
     */
    public void oauthbinging(String CODE, String LOG_TYPE) {

        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(mContext, "tempSessionId"));
        param.addBody("CODE", CODE);
        param.addBody("LOG_TYPE", LOG_TYPE);
        NetworkData.oauthbingingWX(param, new Observer<OauthbingingResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                iOatuhLoginView.showLoadingDialog();
            }

            @Override
            public void onNext(OauthbingingResp oauthbingingResp) {
                ApiResponse<OauthbingingResp> apiResponse = new ApiResponse<>();
                apiResponse.setData(oauthbingingResp);
                ResponseHeader header = new ResponseHeader();
                header.setRepcd("MCA00000");
                apiResponse.setHeader(header);
                iOatuhLoginView.OauthBinding(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                ApiResponse<OauthbingingResp> apiResponse = new ApiResponse<>();
                apiResponse.setData(null);
                ResponseHeader header = new ResponseHeader();
                // The error text is split on '|' into code and message, as in the other calls. A
                // message with no '|' gets "MCA00001", and a null message is read as empty
                // text.
                String[] ss = (e.getMessage() == null ? "" : e.getMessage()).split("\\|");

                if (ss.length > 1) {
                    header.setRepcd(ss[0]);
                    header.setRepmsg(ss[1]);
                } else {
                    header.setRepcd("MCA00001");
                    header.setRepmsg(ss[0]);
                }

                apiResponse.setHeader(header);


                // Failure reaches the view through the same OauthBinding call as success, so repcd
                // is the only way to tell them apart. The dialog is closed only after the view has
                // the result.
                iOatuhLoginView.OauthBinding(apiResponse);

                iOatuhLoginView.cancelLoadingDialog();
            }

            @Override
            public void onComplete() {
                iOatuhLoginView.cancelLoadingDialog();
            }
        });

    }

}
