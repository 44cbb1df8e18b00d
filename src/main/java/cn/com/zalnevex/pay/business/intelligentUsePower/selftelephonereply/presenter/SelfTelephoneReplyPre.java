/*
 * Drives the self-service power account and power-restore screens: each public method builds a
 * request, sends it, and routes the reply to one of two view interfaces picked in the constructor.
 * Three entry points choose a transport by a SysConfigPreference flag read at call time. The old
 * path posts Gson JSON through the Retrofit-built biz with a BaseSubscriber. The new path sends an
 * ApiRequestParam carrying a SESSIONID header through NetworkData with an Observer, and wraps
 * replies into ApiResponse form so the views' success() check handles both. Every method shows a
 * loading dialog before or as its call starts and cancels it when a reply, error or completion
 * arrives.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.presenter;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.AddPowerInfoBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.QueryPowerListRequest;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.AddPowerInfoRequest;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.AddPowerInfoResponse;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QueryPowerBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QueryPowerListBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QueryPowerListResponse;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.RestorPowerSelfBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.RestorPowerSelfRequest;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.RestorPowerSelfResponse;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.SendCodeRequest;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.biz.ISelfTelephoneReplyInfoBiz;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.view.ISelfTelephoneReplyInfoInputView;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.view.ISelfTelephoneReplyInfoSrueView;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfoResponse;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.msj.networkcore.mvp.view.IBaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no per-request state; every method starts its own request and callbacks, and only the view
 * references, context and biz are shared between them.
 */
public class SelfTelephoneReplyPre {

    /**
     * Set only when the constructed view implements the input interface, otherwise null, so the
     * list, add-account and SMS methods need such a view.
     */
    private ISelfTelephoneReplyInfoInputView infoInputView;

    /**
     * Set only when the view implements the confirm interface; the restore and user-info methods
     * call it and so need such a view.
     */
    private ISelfTelephoneReplyInfoSrueView infoSrueView;

    /**
     * Retrofit service proxy used by the old-path methods, the deprecated addpowerinfo and
     * sendMsgCode; the new paths go through NetworkData instead.
     */
    private ISelfTelephoneReplyInfoBiz biz;

    /**
     * Context captured at construction; the new list and restore paths read the session id with
     * it.
     */
    private Context context;

    /**
     * The two instanceof checks are independent, so a view implementing both interfaces ends up in
     * both fields as the same object.
     */
    public SelfTelephoneReplyPre(IBaseView view) {
        if (view instanceof ISelfTelephoneReplyInfoInputView) {
            infoInputView = (ISelfTelephoneReplyInfoInputView) view;
        }
        if (view instanceof ISelfTelephoneReplyInfoSrueView) {
            infoSrueView = (ISelfTelephoneReplyInfoSrueView) view;
        }
        this.context = view.getContext();
        // biz is created once per presenter from the view's context, so every old-path call reuses
        // the same proxy.
        biz = RetrofitClient.getInstance(view.getContext()).create(ISelfTelephoneReplyInfoBiz.class);
    }

    /**
     * The flag is checked on each call, so a change takes effect on the next request without
     * rebuilding the presenter.
     */
    public void querypowerlist(String reqsource) {
        if (SysConfigPreference.isOldLivingPay()) {
            querypowerlistOld(reqsource);
        } else {
            querypowerlistNew(reqsource);
        }
    }


    public void querypowerlistNew(String reqsource) {
        ApiRequestParam param = new ApiRequestParam();
        // Session id is read from SharePreStore under tempSessionId and sent as a header, while
        // the request source goes in the body.
        param.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        param.addBody("REQ_SOURCE", reqsource);

        // On this path the dialog appears in onSubscribe, when NetworkData starts the request, not
        // when this method is called.
        NetworkData.querypowerlist(param, new Observer<QueryPowerListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                infoInputView.showLoadingDialog();
            }

            @Override
            public void onNext(QueryPowerListBean queryPowerListBean) {
                // The raw bean is wrapped into an ApiResponse so success() can judge it like an
                // old-path response; getData() is then cast back to the bean.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(queryPowerListBean);
                if (infoInputView.success(response)) {
                    QueryPowerListBean bean = (QueryPowerListBean) response.getData();
                    // Only a reply that success() accepts reaches queryPowerListSuccess; a
                    // rejected reply gets no further callback from here.
                    List<QueryPowerBean> list = bean.getREC();
                    infoInputView.queryPowerListSuccess(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On the new path an error hides the dialog and, like addpowerinfo2, is
                // reported through success().
                infoInputView.cancelLoadingDialog();
                infoInputView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
                // Cancelling here as well as in onError means both normal and failed ends close
                // the dialog.
                infoInputView.cancelLoadingDialog();
            }
        });
    }

    public void querypowerlistOld(String reqsource) {
        // Old path posts to a fixed endpoint under Config.url, with the request object serialized
        // to JSON as the body argument.
        String url = Config.url + "rest/costcontrolunion/querypowerlist";
        QueryPowerListRequest request = new QueryPowerListRequest(infoInputView.getContext(), reqsource);
        // BaseSubscriber is built with the view's context; its onStart and onCompleted pair plays
        // the part that onSubscribe and onComplete play on the new path.
        RetrofitClient.execute(biz.querypowerlist(url, GsonUtils.toJson(request))
                , new BaseSubscriber<QueryPowerListResponse>(infoInputView.getContext()) {
                    @Override
                    public void onNext(QueryPowerListResponse response) {
                        // Each override calls super first so BaseSubscriber's own handling runs
                        // before the view is updated.
                        super.onNext(response);
                        if (infoInputView.success(response)) {
                            QueryPowerListBean bean = (QueryPowerListBean) response.getData();
                            List<QueryPowerBean> list = bean.getREC();
                            infoInputView.queryPowerListSuccess(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        infoInputView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        infoInputView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        infoInputView.cancelLoadingDialog();
                    }
                });
    }

    /**
     * Always uses the NetworkData transport with no flag check; the six arguments map one to one
     * onto body fields, with password sent as QUERY_PWD and code as SMSCD.
     */
    public void addpowerinfo2(String areacode, String powerid, String password, String code, String addtype,
                              String reqtype) {
        // The dialog is shown here, before the request, because onSubscribe is left empty.
        infoInputView.showLoadingDialog();
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(infoInputView.getContext(), "tempSessionId"));
        param.addBody("AREA_CODE", areacode);
        param.addBody("POWER_USER_ID", powerid);
        param.addBody("QUERY_PWD", password);
        param.addBody("SMSCD", code);
        param.addBody("ADD_TYPE", addtype);
        param.addBody("REQ_TYPE", reqtype);

        NetworkData.addpowerinfo1(param, new Observer<AddPowerInfoBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AddPowerInfoBean addPowerInfoBean) {
                // The dialog is closed on the reply itself and in onError, since onComplete is
                // empty, so both a reply and an error close it.
                infoInputView.cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(addPowerInfoBean);
                if (infoInputView.success(response)) {
                    // The wrapped data is cast back to AddPowerInfoBean, the same type the
                    // deprecated variant passes to addAccountSuccess.
                    AddPowerInfoBean bean = (AddPowerInfoBean) response.getData();
                    infoInputView.addAccountSuccess(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                infoInputView.cancelLoadingDialog();
                infoInputView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * JSON variant of addpowerinfo2 with the same arguments and view callbacks, sent through biz
     * to the addpowerinfo endpoint.
     */
    @Deprecated
    public void addpowerinfo(String areacode, String powerid, String password, String code, String addtype,
                             String reqtype) {
        String url = Config.url + "rest/costcontrolunion/addpowerinfo";
        AddPowerInfoRequest request = new AddPowerInfoRequest(infoInputView.getContext(), areacode, powerid, password, code, addtype, reqtype);
        RetrofitClient.execute(biz.addpowerinfo(url, GsonUtils.toJson(request))
                , new BaseSubscriber<AddPowerInfoResponse>(infoInputView.getContext()) {
                    @Override
                    public void onNext(AddPowerInfoResponse response) {
                        super.onNext(response);
                        if (infoInputView.success(response)) {
                            // No cast is needed here because getData() on AddPowerInfoResponse
                            // already yields the bean type, unlike the wrapped new-path response.
                            AddPowerInfoBean bean = response.getData();
                            infoInputView.addAccountSuccess(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        infoInputView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        infoInputView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        infoInputView.cancelLoadingDialog();
                    }
                });
    }

    /**
     * Uses the same living-pay flag as querypowerlist, but every callback goes to the confirm view
     * instead of the input view.
     */
    public void restorpowerself(String areacode, String powerid) {
        if (SysConfigPreference.isOldLivingPay()) {
            restorpowerselfOld(areacode, powerid);
        } else {
            restorpowerselfNew(areacode, powerid);
        }
    }

    public void restorpowerselfNew(String areacode, String powerid) {
        ApiRequestParam param = new ApiRequestParam();
        // Unlike addpowerinfo2, the session id is read with the stored context rather than through
        // the view.
        param.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        param.addBody("AREA_CODE", areacode);
        param.addBody("POWER_USER_ID", powerid);

        NetworkData.restorpowerself(param, new Observer<RestorPowerSelfBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                infoSrueView.showLoadingDialog();
            }

            @Override
            public void onNext(RestorPowerSelfBean restorPowerSelfBean) {
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(restorPowerSelfBean);
                if (infoSrueView.success(response)) {
                    RestorPowerSelfBean bean = (RestorPowerSelfBean) response.getData();
                    infoSrueView.restorPowerselfSuccess(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                infoSrueView.cancelLoadingDialog();
                // Unlike the list query, a failure here is reported through restorPowerselfFailed
                // rather than success(), giving the view a dedicated failure callback.
                infoSrueView.restorPowerselfFailed();
            }

            @Override
            public void onComplete() {
                infoSrueView.cancelLoadingDialog();
            }
        });
    }

    public void restorpowerselfOld(String areacode, String powerid) {
        String url = Config.url + "rest/costcontrolunion/restorpowerself";
        RestorPowerSelfRequest request = new RestorPowerSelfRequest(infoSrueView.getContext(), areacode, powerid);
        RetrofitClient.execute(biz.restorpowerself(url, GsonUtils.toJson(request))
                , new BaseSubscriber<RestorPowerSelfResponse>(infoSrueView.getContext()) {
                    @Override
                    public void onNext(RestorPowerSelfResponse response) {
                        super.onNext(response);
                        if (infoSrueView.success(response)) {
                            RestorPowerSelfBean bean = response.getData();
                            infoSrueView.restorPowerselfSuccess(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        infoSrueView.cancelLoadingDialog();
                        // Both restore paths call restorPowerselfFailed on error, so the view sees
                        // the same failure signal whichever transport ran.
                        infoSrueView.restorPowerselfFailed();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        infoSrueView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        infoSrueView.cancelLoadingDialog();
                    }
                });
    }

    //短信验证码
    public void sendMsgCode(String powerid, String areacode) {
        // The area code is passed through AtbashAndBas64cryptor.encryptor and sent as the pwd
        // argument next to the power id; the parameters come in powerid, areacode order, unlike
        // the other methods.
        String pwd = AtbashAndBas64cryptor.encryptor(areacode);
        SendCodeRequest request = new SendCodeRequest(infoInputView.getContext(), powerid, pwd);
        // Has no old or new switch and no URL argument; biz.sendCode receives only the JSON body.
        RetrofitClient.execute(biz.sendCode(GsonUtils.toJson(request))
                , new BaseSubscriber<SendCodeResponse>(infoInputView.getContext()) {
                    @Override
                    public void onNext(SendCodeResponse response) {
                        super.onNext(response);
                        if (infoInputView.success(response)) {
                            // The whole SendCodeResponse goes to getMsgSuccess, not just its data.
                            infoInputView.getMsgSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        infoInputView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        infoInputView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        infoInputView.cancelLoadingDialog();
                    }
                });
    }

    public void getEleUserInfo(String PROVINCE_CODE, String CUSTOME_ID, String PAYABLE_DATE, String PAYABLE_AMT) {
        // Switches on isOldElectricSwitch, a different flag from the living-pay one used by the
        // list and restore methods, so the two choices can differ.
        if (SysConfigPreference.isOldElectricSwitch()) {
            getEleUserInfoOld(PROVINCE_CODE, CUSTOME_ID, PAYABLE_DATE, PAYABLE_AMT);
        } else {
            getEleUserInfoNew(PROVINCE_CODE, CUSTOME_ID, PAYABLE_DATE, PAYABLE_AMT);
        }
    }

    public void getEleUserInfoNew(String provincecode, String customeid, String payabletdate, String payableamt) {

        // Map values are typed Object but all are Strings, which the cast in the loop below relies
        // on; HashMap iteration adds the body fields in no fixed order.
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("PROVINCE_CODE", provincecode);
        bodyParams.put("CUSTOME_ID", customeid);
        bodyParams.put("PAYABLE_DATE", payabletdate);
        bodyParams.put("PAYABLE_AMT", payableamt);
        bodyParams.put("POWERUSER_TYPE", "");

        ApiRequestParam param = new ApiRequestParam();
        // Session id is read with the application context rather than the presenter's stored
        // context.
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        for (Map.Entry<String, Object> entry : bodyParams.entrySet()) {
            param.addBody(entry.getKey(), (String) entry.getValue());
        }

        infoSrueView.showLoadingDialog();

        NetworkData.getEleUserInfo(param, new Observer<EleUserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                infoSrueView.showLoadingDialog();
            }

            @Override
            public void onNext(EleUserInfo eleUserInfo) {
                // The reply carries no header of its own, so a correct header from
                // HttpCompatibleInterfaceTools is attached before success() checks it.
                EleUserInfoResponse eleUserInfoResponse = new EleUserInfoResponse();
                eleUserInfoResponse.setData(eleUserInfo);

                ResponseHeader header = HttpCompatibleInterfaceTools.getCorrectResponseHeader();
                eleUserInfoResponse.setHeader(header);
                if (infoSrueView.success(eleUserInfoResponse)) {
                    infoSrueView.getEleUserInfosuccess(eleUserInfoResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                infoSrueView.cancelLoadingDialog();
                EleUserInfoResponse eleUserInfoResponse = new EleUserInfoResponse();

                // The error message carries "code|message" when the server supplied a code
                ResponseHeader header = new ResponseHeader();
                String msg = e.getMessage() == null ? "" : e.getMessage();
                // e.getMessage() can return null, which is read as empty text; when the text
                // has no "|", the whole message lands in msgList[0].
                String[] msgList = msg.split("\\|");
                // Example: 1001|Bad id gives code 1001 and message Bad id; a|b|c keeps only a and
                // b; 1001| splits to one part because split drops trailing empty strings, so the
                // fixed code is used with message 1001.
                if (msgList.length > 1) {
                    header.setRepcd(msgList[0]);
                    header.setRepmsg(msgList[1]);
                } else {
                    header.setRepcd("MCA00001");
                    header.setRepmsg(msgList[0]);
                }
                eleUserInfoResponse.setHeader(header);
                // Errors go through the same success() and getEleUserInfosuccess calls as replies,
                // so the view sees a failure as a response whose header carries the parsed code
                // and message.
                if (infoSrueView.success(eleUserInfoResponse)) {
                    infoSrueView.getEleUserInfosuccess(eleUserInfoResponse);
                }
            }

            @Override
            public void onComplete() {
                infoSrueView.cancelLoadingDialog();
            }
        });
    }

    public void getEleUserInfoOld(String provincecode, String customeid, String payabletdate, String payableamt) {

        // Same fields as the new path, but the map is handed whole to ApiRequest, which builds the
        // request object.
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("PROVINCE_CODE", provincecode);
        bodyParams.put("CUSTOME_ID", customeid);
        bodyParams.put("PAYABLE_DATE", payabletdate);
        bodyParams.put("PAYABLE_AMT", payableamt);
        bodyParams.put("POWERUSER_TYPE", "");

        infoSrueView.showLoadingDialog();
        // The network call starts only inside sdkInitSuccess, after ApiRequest delivers the
        // wrapped request; the dialog shown just before is already up during that wait.
        new ApiRequest(bodyParams, infoSrueView.getContext(), true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                // The TempApiRequest is serialized as is, and the typed reply goes to success()
                // directly, with no header wrapping as on the new path.
                RetrofitClient.execute(biz.getEleUserInfo(GsonUtils.toJson(request))
                        , new BaseSubscriber<EleUserInfoResponse>(infoSrueView.getContext()) {
                            @Override
                            public void onNext(EleUserInfoResponse response) {
                                super.onNext(response);
                                if (infoSrueView.success(response)) {
                                    infoSrueView.getEleUserInfosuccess(response);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                infoSrueView.cancelLoadingDialog();
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                infoSrueView.showLoadingDialog();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                infoSrueView.cancelLoadingDialog();
                            }
                        });
            }
        });
    }
}
