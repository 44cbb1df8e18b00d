/*
 * Turns electricity-payment screen actions into network calls and hands each reply to whichever
 * view interfaces the constructor's view implements. Most operations come in two forms. One fills
 * an ApiRequestParam with a SESSIONID header from SharePreStore and body keys, calls NetworkData
 * with an RxJava Observer, and wraps the bare bean in a response carrying a success header. The
 * other serialises an ApiRequest or request bean with Gson and runs it on IElecBiz through
 * RetrofitClient.execute with a BaseSubscriber. getEleUserInfo, submitOrder and
 * powerRechargeSaleOrder pick the form from SysConfigPreference.isOldElectricSwitch(). Most calls
 * show a loading dialog and close it on reply or error.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.presentor;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.treasure.http.HttpConfig;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.coalmodification.IInfoView;
import cn.com.zalnevex.pay.business.common.bean.TJSubcribRequest;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.AgreedRechargeNXModel;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.AgreedRechargeNXRequest;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.AgreedRechargeNXResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.BillMakeUpBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.BillMakeUpRequest;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.BillMakeUpResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleOrderResult;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleSubmitOrderResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfoCodeRequest;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfoResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserList;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserListResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PowerRechargeSaleOrderBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PowerRechargeSaleOrderResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PowerSwitchReq;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PowerSwitchResp;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceRequest;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryUserInfoNXModel;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryUserInfoNXRequest;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryUserInfoNXResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryZJRequest;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.ShanXiSigncardRep;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.ShanXiSigncardRequest;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.TJSubcrib;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.TJSubcribResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.biz.IElecBiz;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IBillAskForView;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IELecSignCardView;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IEleRechangeView;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IElecChargeRecordView;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IElecDetailNoView;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IElecDetailView;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IElecView;
import cn.com.zalnevex.pay.business.lifepay.elec.view.INXRechangeView;
import cn.com.zalnevex.pay.business.wellelectricity.view.henan.IWellElectircityView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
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
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 电费缴费presentor
 */

public class ElecPre {
    /**
     * Each typed view field below is the constructor's view cast to one interface, or null when
     * the view does not implement it. Methods that call a field without a null check require a
     * view of that type.
     */
    private IElecView elecView;
    private IElecDetailView elecDetailView;
    private IElecDetailNoView elecDetailNoView;
    private IEleRechangeView iEleRechangeView;
    private IBillAskForView iBillAskForView;
    private IWellElectircityView iWellElectircityView;
    private INXRechangeView inxRechangeView;
    private IELecSignCardView ieLecSignCardView;
    private IInfoView iInfoView;
    private IElecChargeRecordView iElecChargeRecordView;

    /**
     * The same view held as an IBaseView. Only powerSwitch reports through it, so that call works
     * whatever kind of screen built the presenter.
     */
    private IBaseView baseView;

    /**
     * Taken from the view at construction and kept for the presenter's lifetime. It feeds
     * ApiRequest, the request beans, BaseSubscriber and some session-id lookups.
     */
    private Context context;
    /**
     * Retrofit service created once in the constructor. Only the RetrofitClient.execute paths use
     * it; the NetworkData paths never touch it.
     */
    private IElecBiz elecBiz;

    /**
     * Stores one view under every interface it implements. The instanceof checks are independent,
     * so a view implementing both IElecView and IElecDetailView fills both fields and later
     * receives callbacks through each.
     */
    public ElecPre(IBaseView view){
        this.baseView = view;

        if(view instanceof IElecView){
            elecView = (IElecView) view;
        }

        if(view instanceof IElecDetailView){
            elecDetailView = (IElecDetailView) view;
        }

        if (view instanceof IElecDetailNoView) {
            this.elecDetailNoView = (IElecDetailNoView) view;
        }

        if(view instanceof IEleRechangeView){
            iEleRechangeView = (IEleRechangeView) view;
        }

        if(view instanceof IBillAskForView){
            iBillAskForView = (IBillAskForView) view;
        }

        if(view instanceof IWellElectircityView){
            iWellElectircityView = (IWellElectircityView) view;
        }

        if(view instanceof INXRechangeView){
            inxRechangeView = (INXRechangeView) view;
        }

        if(view instanceof IELecSignCardView){
            ieLecSignCardView = (IELecSignCardView) view;
        }

        if(view instanceof IInfoView){
            iInfoView = (IInfoView) view;
        }

        if(view instanceof IElecChargeRecordView)
        {
            iElecChargeRecordView = (IElecChargeRecordView) view;
        }

        // The context is assigned before the next line because RetrofitClient.getInstance is
        // called with it to build elecBiz.
        context = view.getContext();
        elecBiz = RetrofitClient.getInstance(context).create(IElecBiz.class);
    }

    /**
     * 获取电费绑定的用电户列表。
     * 传入 showPlace 时，查询失败后额外回调 failElecUserList。
     */
    public void getEleUserRecord2(String pageNo, String pageSize, final String showPlace) {
        // Page number and size are sent as given, without parsing. The session id stored under
        // tempSessionId is read through the application context rather than the view's.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("PAGENO", pageNo);
        apiRequestParam.addBody("PAGESIZE", pageSize);
        // SHOW_PLACE is optional: a null or empty value leaves it out of the body. The same test
        // in onError decides whether failElecUserList is also called.
        if (!TextUtils.isEmpty(showPlace))
        {
            apiRequestParam.addBody("SHOW_PLACE", showPlace);
        }
        NetworkData.getEleUserList2(apiRequestParam, new Observer<EleUserList>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The only NetworkData observer in this class that forwards its Disposable,
                // handing the subscription to elecView.
                elecView.onSubscribe(d);
            }

            @Override
            public void onNext(EleUserList result) {
                // NetworkData delivers only the data bean, so it is put in an EleUserListResponse
                // with the header from getCorrectResponseHeader. This gives successElecUserList
                // the same response type that getEleUserRecord delivers.
                EleUserListResponse response = new EleUserListResponse();
                response.setData(result);
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                elecView.successElecUserList(response);
            }

            @Override
            public void onError(Throwable e) {
                // With showPlace set, the view first gets failElecUserList(null), since this path
                // has no ResponeThrowable to pass. In every case the wrapped error then goes to
                // success, whose handler reads the error header.
                if (!TextUtils.isEmpty(showPlace))
                {
                    elecView.failElecUserList(null);
                }
                elecView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {}
        });
    }

    /**
     * 获取电费绑定的用电户列表
     */
    @Deprecated
    public void getEleUserRecordOnInit(String pageNO, String pageSize){
        // The body is a plain map that ApiRequest wraps together with the context. The whole
        // envelope is turned into JSON and sent to the HttpConfig.IP_PORT_MOBILEPAY address.
        Map<String,String> body = new HashMap<>();
        body.put("PAGENO", pageNO);
        body.put("PAGESIZE", pageSize);
        ApiRequest request = new ApiRequest(body, context, true);

        RetrofitClient.execute(elecBiz.getEleUserList(HttpConfig.IP_PORT_MOBILEPAY
                , GsonUtils.toJson(request))
                , new BaseSubscriber<EleUserListResponse>(context) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog opened here is closed in onCompleted on success and in
                        // onError on failure.
                        elecView.showLoadingDialog(false,"加载中");
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        elecView.cancelLoadingDialog();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        // On error, failElecUserList receives the ResponeThrowable first, and only
                        // then is the dialog closed.
                        elecView.failElecUserList(throwable);
                        elecView.cancelLoadingDialog();
                    }

                    @Override
                    public void onNext(EleUserListResponse result) {
                        super.onNext(result);
                        elecView.successElecUserList(result);
                    }
                });

    }

    /**
     * 获取电费绑定的用电户列表
     */
    @Deprecated
    public void getEleUserRecord(String pageNO, String pageSize){
        // Same body, endpoint and result callbacks as getEleUserRecordOnInit, but with no loading
        // dialog: onStart and onCompleted only call super.
        Map<String,String> body = new HashMap<>();
        body.put("PAGENO", pageNO);
        body.put("PAGESIZE", pageSize);
        ApiRequest request = new ApiRequest(body, context, true);

        RetrofitClient.execute(elecBiz.getEleUserList(HttpConfig.IP_PORT_MOBILEPAY
                , GsonUtils.toJson(request))
                , new BaseSubscriber<EleUserListResponse>(context) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        elecView.failElecUserList(throwable);
                    }

                    @Override
                    public void onNext(EleUserListResponse result) {
                        super.onNext(result);
                        elecView.successElecUserList(result);
                    }
                });

    }


    /**
     * 获取用电户缴费记录
     */
    @Deprecated
    public void getEleUserChargeRecord(String pageNO, String pageSize){
        // Sends the same user-list request as getEleUserRecord but reports to
        // iElecChargeRecordView, so the view must implement IElecChargeRecordView. On error that
        // view gets onGetElecError() with no details.
        Map<String,String> body = new HashMap<>();
        body.put("PAGENO", pageNO);
        body.put("PAGESIZE", pageSize);
        ApiRequest request = new ApiRequest(body, context, true);

        RetrofitClient.execute(elecBiz.getEleUserList(HttpConfig.IP_PORT_MOBILEPAY
                , GsonUtils.toJson(request))
                , new BaseSubscriber<EleUserListResponse>(context) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        iElecChargeRecordView.onGetElecError();
                    }

                    @Override
                    public void onNext(EleUserListResponse result) {
                        super.onNext(result);
                        iElecChargeRecordView.onGetElecUserList(result);
                    }
                });

    }

    /**
     * 获取电费用电户详细信息
     */
    public void getEleUserInfo(String provinceCode, String customerCode, String payableDate,  String payableAmt, String powerUserType){
        // Dispatches on SysConfigPreference.isOldElectricSwitch(). True runs getEleUserInfoOld
        // through ApiRequest and IElecBiz; false runs getEleUserInfoNew through NetworkData. Both
        // take the same five values, and both deliver success to the same four views.
        if (SysConfigPreference.isOldElectricSwitch())
        {
            getEleUserInfoOld(provinceCode, customerCode, payableDate, payableAmt, powerUserType);
        }
        else
        {
            getEleUserInfoNew(provinceCode, customerCode, payableDate, payableAmt, powerUserType);
        }
    }


    /**
     * 获取电费用电户详细信息
     */
    public void getEleUserInfoNew(String provinceCode, String customerCode, String payableDate, String payableAmt, String powerUserType) {
        // The five values go into a HashMap and are then copied into the ApiRequestParam body. A
        // HashMap has no defined iteration order, so the body keys may be added in any order.
        Map<String, String> argsMap = new HashMap<>();
        argsMap.put("PROVINCE_CODE", provinceCode);
        argsMap.put("CUSTOME_ID", customerCode);
        argsMap.put("PAYABLE_DATE", payableDate);
        argsMap.put("PAYABLE_AMT", payableAmt);
        argsMap.put("POWERUSER_TYPE", powerUserType);

        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        for (Map.Entry<String, String> item : argsMap.entrySet())
        {
            apiRequestParam.addBody(item.getKey(), item.getValue());
        }
        NetworkData.getEleUserInfo(apiRequestParam, new Observer<EleUserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Several screens share this call, so each of the three dialog-capable views is
                // checked for null, and any combination of them gets the dialog. ieLecSignCardView
                // is never shown one here.
                if (elecView != null) {
                    elecView.showLoadingDialog(false, "加载中");
                }
                if (elecDetailNoView != null) {
                    elecDetailNoView.showLoadingDialog();
                }
                if (iWellElectircityView != null) {
                    iWellElectircityView.showLoadingDialog();
                }
            }

            @Override
            public void onNext(EleUserInfo result) {
                // Every dialog is closed first; only then is the wrapped reply handed to each
                // non-null view, ieLecSignCardView included.
                if (elecView != null) {
                    elecView.cancelLoadingDialog();
                }
                if (elecDetailNoView != null) {
                    elecDetailNoView.cancelLoadingDialog();
                }
                if (iWellElectircityView != null) {
                    iWellElectircityView.cancelLoadingDialog();
                }

                // Wraps the bare EleUserInfo with a success header from getCorrectResponseHeader,
                // so successEleUserInfo receives the same type as on the getEleUserInfoOld path.
                EleUserInfoResponse response = new EleUserInfoResponse();
                response.setData(result);
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());

                if (elecView != null) {
                    elecView.successEleUserInfo(response);
                }
                if (elecDetailNoView != null) {
                    elecDetailNoView.successEleUserInfo(response);
                }
                if (iWellElectircityView != null) {
                    iWellElectircityView.successEleUserInfo(response);
                }
                if(ieLecSignCardView != null){
                    ieLecSignCardView.successEleUserInfo(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                //正常解析得到错误的返回。 提取必要的错误信息，并 进行错误回调。
                EleUserInfoResponse response = new EleUserInfoResponse();
                ResponseHeader header = new ResponseHeader();

                // Splits the error message on the bar into code and text. For example, "E01|No
                // such user" gives repcd E01 and repmsg "No such user". "timeout" has no bar, so
                // repcd falls back to MCA00001 and repmsg is "timeout". A null message becomes "",
                // whose split yields one empty element, giving the fallback code with empty text.
                // Parts after the second are ignored.
                String errormsg = e.getMessage() == null ? "" : e.getMessage();
                String[] msgArray = errormsg.split("\\|");
                if (msgArray.length > 1) {
                    header.setRepcd(msgArray[0]);
                    header.setRepmsg(msgArray[1]);
                } else {
                    header.setRepcd("MCA00001");
                    header.setRepmsg(msgArray[0]);
                }
                response.setHeader(header);

                // elecView gets failElecUserInfo(null), then has its dialog closed, then receives
                // the error header through successEleUserInfo. Its success handler must therefore
                // check the header code rather than assume a good reply.
                if (elecView != null) {
                    elecView.failElecUserInfo(null);
                    elecView.cancelLoadingDialog();
                    elecView.successEleUserInfo(response);
                }
                // elecDetailNoView gets the same three calls, but with its dialog closed first.
                // iWellElectircityView gets no fail call, only the error header. ieLecSignCardView
                // receives nothing on error.
                if (elecDetailNoView != null) {
                    elecDetailNoView.cancelLoadingDialog();
                    elecDetailNoView.failElecUserInfo(null);
                    elecDetailNoView.successEleUserInfo(response);
                }
                if (iWellElectircityView != null) {
                    iWellElectircityView.cancelLoadingDialog();
                    iWellElectircityView.successEleUserInfo(response);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取电费用电户详细信息
     */
    public void getEleUserInfoOld(String provinceCode, String customerCode, String payableDate,  String payableAmt, String powerUserType){
        // Builds the same five keys as getEleUserInfoNew, but here they travel inside an
        // ApiRequest envelope serialised by Gson.
        Map<String,String> body = new HashMap<>();
        body.put("PROVINCE_CODE", provinceCode);
        body.put("CUSTOME_ID", customerCode);
        body.put("PAYABLE_DATE", payableDate);
        body.put("PAYABLE_AMT", payableAmt);
        body.put("POWERUSER_TYPE", powerUserType);


        // The request is sent only from sdkInitSuccess, using the TempApiRequest that ApiRequest
        // supplies. The dialog and every callback therefore depend on that listener firing.
        new ApiRequest(body, context, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                // This IElecBiz method takes only the JSON body, unlike the calls here that also
                // pass a URL built from Config.url.
                RetrofitClient.execute(elecBiz.getEleUserInfo(GsonUtils.toJson(request))
                        , new BaseSubscriber<EleUserInfoResponse>(context) {
                            @Override
                            public void onStart() {
                                super.onStart();
                                if(elecView != null){
                                    elecView.showLoadingDialog(false, "加载中");
                                }
                                if(elecDetailNoView != null){
                                    elecDetailNoView.showLoadingDialog();
                                }
                                if(iWellElectircityView != null){
                                    iWellElectircityView.showLoadingDialog();
                                }
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                            }

                            @Override
                            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                                // Passes the ResponeThrowable to elecView and elecDetailNoView.
                                // iWellElectircityView only has its dialog closed and gets no
                                // failure callback on this path.
                                super.onError(throwable);
                                if(elecView != null) {
                                    elecView.failElecUserInfo(throwable);
                                    elecView.cancelLoadingDialog();
                                }
                                if(elecDetailNoView != null) {
                                    elecDetailNoView.cancelLoadingDialog();
                                    elecDetailNoView.failElecUserInfo(throwable);
                                }
                                if(iWellElectircityView != null){
                                    iWellElectircityView.cancelLoadingDialog();
                                }
                            }

                            @Override
                            public void onNext(EleUserInfoResponse result) {
                                super.onNext(result);
                                // Same order as the NetworkData path: every dialog is closed
                                // before any result callback. The reply already carries the
                                // server's header, so it is forwarded untouched.
                                if(elecView != null) {
                                    elecView.cancelLoadingDialog();
                                }
                                if(elecDetailNoView != null) {
                                    elecDetailNoView.cancelLoadingDialog();
                                }
                                if(iWellElectircityView != null){
                                    iWellElectircityView.cancelLoadingDialog();
                                }

                                if(elecView != null) {
                                    elecView.successEleUserInfo(result);
                                }
                                if(elecDetailNoView != null) {
                                    elecDetailNoView.successEleUserInfo(result);
                                }
                                if(iWellElectircityView != null){
                                    iWellElectircityView.successEleUserInfo(result);
                                }
                                if(ieLecSignCardView != null){
                                    ieLecSignCardView.successEleUserInfo(result);
                                }
                            }

                        });
            }
        });


    }

    /**
     * 根据编码获取电力用户详细信息
     * @param code
     * @param sign
     */
    @Deprecated
    public void getEleUserInfoByCode(String code, String sign){
        // EleUserInfoCodeRequest carries the code and sign together with the context. The reply
        // goes only to elecView, which is called without a null check.
        EleUserInfoCodeRequest request = new EleUserInfoCodeRequest(context, code, sign);
        RetrofitClient.execute(elecBiz.getEleUserInfoByCode(GsonUtils.toJson(request))
                , new BaseSubscriber<EleUserInfoResponse>(context) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Uses the no-argument showLoadingDialog, unlike the other user-info calls
                        // that pass false and a message.
                        elecView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        elecView.cancelLoadingDialog();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        elecView.failElecUserInfo(throwable);
                        elecView.cancelLoadingDialog();
                    }

                    @Override
                    public void onNext(EleUserInfoResponse result) {
                        super.onNext(result);
                        elecView.successEleUserInfo(result);
                    }

                });
    }

    /**
     * 天津电费预约
     */
    public void tianjinSubcribe2(String mobilePhoneNo, String customeId, String provinceCode){
        // The session id is read through the presenter's stored context here, not through
        // ElectricPayApplication as in most NetworkData calls.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        apiRequestParam.addBody("PROVINCE_CODE", provinceCode);
        apiRequestParam.addBody("CUSTOME_ID", customeId);
        apiRequestParam.addBody("MOBILEPHONENO", mobilePhoneNo);
        // COMPNO is always sent, and always as an empty string.
        apiRequestParam.addBody("COMPNO", "");

        // The dialog is shown before the call because onSubscribe below does nothing. onNext and
        // onError both close it.
        elecView.showLoadingDialog();
        NetworkData.tianjinSubscrib2(apiRequestParam, new Observer<TJSubcrib>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TJSubcrib result) {
                elecView.cancelLoadingDialog();
                // Wraps the bare TJSubcrib in a TJSubcribResponse with a success header before
                // handing it to successTJSubcrib.
                TJSubcribResponse response = new TJSubcribResponse();
                response.setData(result);
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                elecView.successTJSubcrib(response);
            }

            @Override
            public void onError(Throwable e) {
                elecView.cancelLoadingDialog();
                // Failures reach the generic success callback with the error wrapped by
                // wrapErrorResponse, not failTJSubcrib as in tianjinSubcribe.
                elecView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 天津电费预约
     */
    @Deprecated
    public void tianjinSubcribe(String mobilePhoneNo, String customeId, String provinceCode){
        // Builds the request and subscriber from elecView.getContext() rather than the stored
        // context. The phone number, user id and province code are passed as given; no session
        // header or COMPNO is added here.
        TJSubcribRequest request = new TJSubcribRequest(elecView.getContext(), mobilePhoneNo, customeId, provinceCode);
        RetrofitClient.execute(elecBiz.tianjinSubscrib(GsonUtils.toJson(request))
                , new BaseSubscriber<TJSubcribResponse>(elecView.getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        elecView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        elecView.cancelLoadingDialog();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        elecView.failTJSubcrib(throwable);
                        elecView.cancelLoadingDialog();
                    }

                    @Override
                    public void onNext(TJSubcribResponse result) {
                        super.onNext(result);
                        elecView.successTJSubcrib(result);
                    }

                });
    }

    /**
     * 电费订单创建
     * @param channelSysNo 缴费平台来源
     * @param powerCompany 供电公司编号
     * @param provinceCode 地域代码
     * @param powerUserId 用电户号
     * @param powerUserName 用电户名
     * @param powerUserType 用电户类型
     * @param mobilePhoneNo 预付费手机号
     * @param orderAmount 缴费数量
     * @param walletAccDucAmount 钱包优惠金额
     * @param powerWalDucAmount 钱包减免优惠金额
     * @param totalAmount 缴费金额
     * @param powerWalDucCode 钱包和减免代码
     * @param orderTime 订单时间
     * @param version 版本
     * @param signData 签名数据
     * @param reviewPolicy 复核规则
     * @param orderSource 订单来源
     * @param payableDate 缴费账单年月
     * @param activityType 活动类型
     */
    public void submitOrder(String channelSysNo, String powerCompany, String provinceCode
            , String powerUserId, String powerUserName, String powerUserType, String mobilePhoneNo
            , String orderAmount, String walletAccDucAmount, String powerWalDucAmount, String totalAmount
            , String powerWalDucCode, String orderTime, String version, String signData
            , String reviewPolicy, String orderSource, String payableDate, String payPwd, String msgPsw, String activityCode
            , String walletValue, String dyMobilePhone, String payPwdLv, String activityType, String points
            , String pointsAmount, String referenceName, String referencePhone, String recCouponList, String couponAmt
            , String powerCompanyName, String powerUserAddr
    ){
        // Forwards all 33 arguments, in the same order, to submitOrderOld or submitOrderNew
        // depending on isOldElectricSwitch(). Every parameter is a String, so the compiler cannot
        // catch two swapped arguments at a call site.
        if (SysConfigPreference.isOldElectricSwitch())
        {
            submitOrderOld(channelSysNo, powerCompany, provinceCode
                    , powerUserId, powerUserName, powerUserType, mobilePhoneNo
                    , orderAmount, walletAccDucAmount, powerWalDucAmount, totalAmount
                    , powerWalDucCode, orderTime, version, signData
                    , reviewPolicy, orderSource, payableDate, payPwd, msgPsw, activityCode
                    , walletValue, dyMobilePhone, payPwdLv, activityType, points
                    , pointsAmount, referenceName, referencePhone, recCouponList, couponAmt, powerCompanyName, powerUserAddr);
        }
        else
        {
            submitOrderNew(channelSysNo, powerCompany, provinceCode
                    , powerUserId, powerUserName, powerUserType, mobilePhoneNo
                    , orderAmount, walletAccDucAmount, powerWalDucAmount, totalAmount
                    , powerWalDucCode, orderTime, version, signData
                    , reviewPolicy, orderSource, payableDate, payPwd, msgPsw, activityCode
                    , walletValue, dyMobilePhone, payPwdLv, activityType, points
                    , pointsAmount, referenceName, referencePhone, recCouponList, couponAmt, powerCompanyName, powerUserAddr);
        }

    }

    /**
     * 电费订单创建
     * @param channelSysNo 缴费平台来源
     * @param powerCompany 供电公司编号
     * @param provinceCode 地域代码
     * @param powerUserId 用电户号
     * @param powerUserName 用电户名
     * @param powerUserType 用电户类型
     * @param mobilePhoneNo 预付费手机号
     * @param orderAmount 缴费数量
     * @param walletAccDucAmount 钱包优惠金额
     * @param powerWalDucAmount 钱包减免优惠金额
     * @param totalAmount 缴费金额
     * @param powerWalDucCode 钱包和减免代码
     * @param orderTime 订单时间(未发送)
     * @param version 版本
     * @param signData 签名数据
     * @param reviewPolicy 复核规则
     * @param orderSource 订单来源
     * @param payableDate 缴费账单年月
     * @param activityType 活动类型
     */
    public void submitOrderOld(String channelSysNo, String powerCompany, String provinceCode
            , String powerUserId, String powerUserName, String powerUserType, String mobilePhoneNo
            , String orderAmount, String walletAccDucAmount, String powerWalDucAmount, String totalAmount
            , String powerWalDucCode, String orderTime, String version, String signData
            , String reviewPolicy, String orderSource, String payableDate, String payPwd, String msgPsw, String activityCode
            , String walletValue, String dyMobilePhone, String payPwdLv, String activityType, String points
            , String pointsAmount, String referenceName, String referencePhone, String recCouponList, String couponAmt
            , String powerCompanyName, String powerUserAddr
    ){
        // Every fixed key is put even when its value is null. Only the keys guarded by
        // TextUtils.isEmpty further down are left out when null or empty.
        Map<String,String> body = new HashMap<>();
        body.put("CHANNELSYSNO", channelSysNo);
        body.put("POWERCOMPANY", powerCompany);
        body.put("PROVINCE_CODE", provinceCode);
        // Only the power user id goes through AtbashAndBas64cryptor.encryptor. The name, phone
        // number and amounts are sent as given.
        body.put("POWERUSERID", AtbashAndBas64cryptor.encryptor(powerUserId));
        body.put("POWERUSERNAME", powerUserName);
        body.put("POWERUSERTYPE", powerUserType);
        body.put("MOBILEPHONENO", mobilePhoneNo);
        body.put("ORDERAMOUNT", orderAmount);
        body.put("WALLET_ACCDUC_AMOUNT", walletAccDucAmount);
        body.put("POWER_WALDUC_AMOUNT", powerWalDucAmount);
        body.put("TOTAL_AMOUNT", totalAmount);
        body.put("POWER_WALDUC_CODE", powerWalDucCode);
        body.put("VERSION", version);
        body.put("SIGNDATA", signData);
        body.put("REVIEWPOLICY", reviewPolicy);
        body.put("REFERENCE_NAME",referenceName);
        body.put("REFERENCE_PHONE", referencePhone);
        // REC_COUPON_LIST is sent as the raw string here, whereas submitOrderNew converts it to a
        // JSON array.
        body.put("REC_COUPON_LIST", recCouponList);
        body.put("COUPON_AMT", couponAmt);
        //有订单来源时才带缴费账单年月
        if(!TextUtils.isEmpty(orderSource)){
            // PAYABLE_DATE depends on ORDER_SOURCE. With orderSource empty, neither key is sent
            // even when payableDate is set; with both set, both are sent.
            body.put("ORDER_SOURCE", orderSource);
            if(!TextUtils.isEmpty(payableDate)){
                body.put("PAYABLE_DATE", payableDate);
            }
        }
        // TextUtils.isEmpty is true for both null and "", so each of these optional keys is absent
        // rather than empty when not supplied.
        if(!TextUtils.isEmpty(payPwd)){
            body.put("PAY_PWD", payPwd);
        }
        if(!TextUtils.isEmpty(msgPsw)){
            body.put("MSGPSW", msgPsw);
        }
        if(!TextUtils.isEmpty(activityCode)){
            body.put("ACTIVITY_CODE", activityCode);
        }
        if(!TextUtils.isEmpty(walletValue)){
            body.put("WALLET_VALUE", walletValue);
        }
        if(!TextUtils.isEmpty(dyMobilePhone)){
            body.put("DY_MOBILE_PHONE", dyMobilePhone);
        }
        if(!TextUtils.isEmpty(payPwdLv)){
            body.put("PAY_PWD_LV", payPwdLv);
        }
        // These three keys are always put, even when null, unlike the optional keys just above.
        body.put("ACTIVITY_TYPE", activityType);
        body.put("POINTS", points);
        body.put("POINTS_AMOUNT", pointsAmount);

        body.put("POWERCOMPANYNAME", powerCompanyName);
        body.put("POWERUSERADDR", powerUserAddr);
        // The full address is Config.url plus a fixed path, passed to elecBiz.submitOrder together
        // with the JSON.
        final String url = Config.url + "rest/consumeunionmob/powerexporttransferorderforapp";
        // Uses elecDetailView for the ApiRequest context and for every callback, so this path
        // needs a view implementing IElecDetailView. Sending waits for sdkInitSuccess.
        new ApiRequest(body, elecDetailView.getContext(), true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                RetrofitClient.execute(elecBiz.submitOrder(url
                        , GsonUtils.toJson(request))
                        , new BaseSubscriber<EleSubmitOrderResponse>(context) {
                            @Override
                            public void onStart() {
                                super.onStart();
                                // Three-argument dialog call with its message taken from
                                // R.string.loading. The dialog is closed in onCompleted, or in
                                // onError after failOrder.
                                elecDetailView.showLoadingDialog(false,
                                        elecDetailView.getContext().getString(R.string.loading),true);
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                elecDetailView.cancelLoadingDialog();
                            }

                            @Override
                            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                                super.onError(throwable);
                                elecDetailView.failOrder(throwable);
                                elecDetailView.cancelLoadingDialog();
                            }

                            @Override
                            public void onNext(EleSubmitOrderResponse result) {
                                super.onNext(result);
                                elecDetailView.successOrder(result);
                            }

                        });
            }
        });

    }

    /**
     * 电费订单创建，经由 NetworkData 提交。
     */
    public void submitOrderNew(String channelSysNo, String powerCompany, String provinceCode
            , String powerUserId, String powerUserName, String powerUserType, String mobilePhoneNo
            , String orderAmount, String walletAccDucAmount, String powerWalDucAmount, String totalAmount
            , String powerWalDucCode, String orderTime, String version, String signData
            , String reviewPolicy, String orderSource, String payableDate, String payPwd, String msgPsw, String activityCode
            , String walletValue, String dyMobilePhone, String payPwdLv, String activityType, String points
            , String pointsAmount, String referenceName, String referencePhone, String recCouponList, String couponAmt
            , String powerCompanyName, String powerUserAddr
    ) {

        // Carries the same keys as submitOrderOld plus ORDERTIME and PAY_POWER_TYPE, which is
        // fixed at 1 here while powerRechargeSaleOrder2 sends 2. The power user id again goes
        // through the encryptor. REC_COUPON_LIST is kept out of this map and added separately
        // below.
        Map<String, String> argsMap = new HashMap<>();
        argsMap.put("CHANNELSYSNO", channelSysNo);
        argsMap.put("POWERCOMPANY", powerCompany);
        argsMap.put("PROVINCE_CODE", provinceCode);
        argsMap.put("POWERUSERID", AtbashAndBas64cryptor.encryptor(powerUserId));
        argsMap.put("POWERUSERNAME", powerUserName);
        argsMap.put("POWERUSERTYPE", powerUserType);
        argsMap.put("MOBILEPHONENO", mobilePhoneNo);
        argsMap.put("ORDERAMOUNT", orderAmount);
        argsMap.put("WALLET_ACCDUC_AMOUNT", walletAccDucAmount);
        argsMap.put("POWER_WALDUC_AMOUNT", powerWalDucAmount);
        argsMap.put("TOTAL_AMOUNT", totalAmount);
        argsMap.put("POWER_WALDUC_CODE", powerWalDucCode);
        argsMap.put("ORDERTIME", orderTime);
        argsMap.put("VERSION", version);
        argsMap.put("SIGNDATA", signData);
        argsMap.put("REVIEWPOLICY", reviewPolicy);
        argsMap.put("REFERENCE_NAME",referenceName);
        argsMap.put("REFERENCE_PHONE", referencePhone);
        argsMap.put("COUPON_AMT", couponAmt);
        //有订单来源时才带缴费账单年月
        if (!TextUtils.isEmpty(orderSource)) {
            argsMap.put("ORDER_SOURCE", orderSource);
            if (!TextUtils.isEmpty(payableDate)) {
                argsMap.put("PAYABLE_DATE", payableDate);
            }
        }
        if (!TextUtils.isEmpty(payPwd)) {
            argsMap.put("PAY_PWD", payPwd);
        }
        if (!TextUtils.isEmpty(msgPsw)) {
            argsMap.put("MSGPSW", msgPsw);
        }
        if (!TextUtils.isEmpty(activityCode)) {
            argsMap.put("ACTIVITY_CODE", activityCode);
        }
        if (!TextUtils.isEmpty(walletValue)) {
            argsMap.put("WALLET_VALUE", walletValue);
        }
        if (!TextUtils.isEmpty(dyMobilePhone)) {
            argsMap.put("DY_MOBILE_PHONE", dyMobilePhone);
        }
        if (!TextUtils.isEmpty(payPwdLv)) {
            argsMap.put("PAY_PWD_LV", payPwdLv);
        }
        argsMap.put("ACTIVITY_TYPE", activityType);
        argsMap.put("POINTS", points);
        argsMap.put("POINTS_AMOUNT", pointsAmount);
        //区分是电费支付的标志 付电费 1  付电费钱包   2
        argsMap.put("PAY_POWER_TYPE", "1");
        argsMap.put("POWERCOMPANYNAME", powerCompanyName);
        argsMap.put("POWERUSERADDR", powerUserAddr);

        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session header comes from SharePreStore under tempSessionId, read through the
        // application context.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));

        // Copies the map into the body; null values are handed to addBody as they are.
        for (Map.Entry<String, String> item: argsMap.entrySet()) {
            apiRequestParam.addBody(item.getKey(), item.getValue());
        }

        //json array
        try {
            // Converts the coupon text with GsonUtils.jsonToJsonArray so it is sent as an array.
            // If the conversion throws for any reason, the key is sent as an empty string and the
            // order is still submitted.
            apiRequestParam.addBody("REC_COUPON_LIST", GsonUtils.jsonToJsonArray(recCouponList));
        } catch (Exception e) {
            apiRequestParam.addBody("REC_COUPON_LIST", "");
        }

        // The dialog is shown before the call since onSubscribe is empty; it is closed in both
        // onNext and onError.
        elecDetailView.showLoadingDialog();

        NetworkData.submitOrder2(apiRequestParam, new Observer<EleOrderResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(EleOrderResult result) {
                elecDetailView.cancelLoadingDialog();

                // Wraps the bare EleOrderResult with a success header, so successOrder receives
                // the same EleSubmitOrderResponse type as from submitOrderOld.
                EleSubmitOrderResponse response = new EleSubmitOrderResponse();
                response.setData(result);
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                elecDetailView.successOrder(response);
            }

            @Override
            public void onError(Throwable e) {
                elecDetailView.cancelLoadingDialog();
                // Errors reach the view through success with the wrapped error, not through
                // failOrder.
                elecDetailView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }



    /**
     * Always sends SIGN_CONTINUE, even when null or empty, whereas queryEntrance sets it only when
     * non-empty. Reports to elecDetailView, which must be set.
     */
    public void queryEntrance2(String powerUserId, String provinceCode, String signContinue){
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("POWER_USER_ID", powerUserId);
        apiRequestParam.addBody("PROVINCE_CODE", provinceCode);
        apiRequestParam.addBody("SIGN_CONTINUE", signContinue);

        // The dialog is opened before the call and closed in onNext or onError.
        elecDetailView.showLoadingDialog();
        NetworkData.queryEntrance2(apiRequestParam, new Observer<QueryEntranceBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QueryEntranceBean result) {
                elecDetailView.cancelLoadingDialog();
                // Wraps the bare QueryEntranceBean in a QueryEntranceResponse with a success
                // header for elecDetailView.queryEntrance.
                QueryEntranceResponse response = new QueryEntranceResponse();
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                response.setData(result);
                elecDetailView.queryEntrance(response);
            }

            @Override
            public void onError(Throwable e) {
                elecDetailView.cancelLoadingDialog();
                elecDetailView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询缴费入口
     * @param powerUserId
     * @param provinceCode
     * @param signContinue
     */
    @Deprecated
    public void queryEntrance(String powerUserId, String provinceCode, String signContinue){

        // QueryEntranceRequest is built from the view's context with the user id and province
        // code. SIGN_CONTINUE is added only when non-empty.
        final QueryEntranceRequest request = new QueryEntranceRequest(elecDetailView.getContext(), powerUserId, provinceCode);
        if(!TextUtils.isEmpty(signContinue)){
            request.setSIGN_CONTINUE(signContinue);
        }

        RetrofitClient.execute(elecBiz.queryEntrance(GsonUtils.toJson(request))
                , new BaseSubscriber<QueryEntranceResponse>(elecDetailView.getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        elecDetailView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        elecDetailView.cancelLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error only the dialog is closed; queryEntrance is not called, so the
                        // screen gets no result object.
                        super.onError(e);
                        elecDetailView.cancelLoadingDialog();
                    }

                    @Override
                    public void onNext(QueryEntranceResponse result) {
                        super.onNext(result);
                        elecDetailView.queryEntrance(result);
                    }

                });

    }

    /**
     * NetworkData form used when powerRechargeSaleOrder's switch is off. Every result and error
     * goes to iEleRechangeView, which must be set.
     */
    public void powerRechargeSaleOrder2(String memSk, String powerWalDucAmount, String orderAmount,
                                        String totalAmount, String powerWalDucCode, String billFlag, String mobile,
                                        String certType, String certNo, String deptNo, String payPwd, String msgPsw,
                                        String activityCode, String walletValue, String provinceCode,
                                        String activityType, String payPwdLv, String points, String pointsAmount,
                                        String recCouponList, String couponAmt, String powerCompanyName, String powerUserAddr){
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // MOBILE and CERT_NO arrive here unencrypted from powerRechargeSaleOrder. VERSION is a
        // fixed literal rather than a parameter. PAY_PWD and MSGPSW are put even when empty,
        // unlike in the order-submit methods.
        HashMap<String, String> body = new HashMap<>();
        body.put("MEM_SK", memSk);
        body.put("POWER_WALDUC_AMOUNT", powerWalDucAmount);
        body.put("ORDERAMOUNT", orderAmount);//需要加.00格式
        body.put("TOTAL_AMOUNT", totalAmount);
        body.put("POWER_WALDUC_CODE", powerWalDucCode);
        body.put("BILLFLAG", billFlag);//是否开具服务费
        body.put("MOBILE", mobile);
        body.put("CERT_TYPE", certType);
        body.put("CERT_NO", certNo);
        body.put("DEPT_NO", deptNo);
        body.put("PAY_PWD", payPwd);
        body.put("MSGPSW", msgPsw);
        body.put("VERSION", "V0.0.1");
        body.put("ACTIVITY_CODE", activityCode);
        body.put("WALLET_VALUE", walletValue);
        body.put("PROVINCE_CODE", provinceCode);
        body.put("ACTIVITY_TYPE", activityType);
        if(!TextUtils.isEmpty(payPwdLv)){
            body.put("PAY_PWD_LV", payPwdLv);
        }
        body.put("POINTS", points);
        body.put("POINTS_AMOUNT", pointsAmount);//需要加.00格式
        body.put("COUPON_AMT", couponAmt);//需要加.00格式
        //区分是电费支付的标志 付电费 1  付电费钱包   2
        body.put("PAY_POWER_TYPE", "2");
        body.put("POWERCOMPANYNAME", powerCompanyName);
        body.put("POWERUSERADDR", powerUserAddr);

        // The dialog is shown before the body is copied and the call is made; it is closed in
        // onNext and onError.
        iEleRechangeView.showLoadingDialog();

        // Copies every map entry, null values included, into the body through keySet and get.
        for (String key: body.keySet()) {
            apiRequestParam.addBody(key, body.get(key));
        }

        //json array
        try {
            // Same coupon conversion as submitOrderNew: sent as a JSON array, or as an empty
            // string when the conversion throws.
            apiRequestParam.addBody("REC_COUPON_LIST", GsonUtils.jsonToJsonArray(recCouponList));
        } catch (Exception e) {
            apiRequestParam.addBody("REC_COUPON_LIST", "");
        }


        NetworkData.powerRechargeSaleOrderNet(apiRequestParam, new Observer<PowerRechargeSaleOrderBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PowerRechargeSaleOrderBean result) {
                iEleRechangeView.cancelLoadingDialog();
                // Wraps the bare bean in a PowerRechargeSaleOrderResponse with a success header
                // for powerRechargeSaleOrderSuccess.
                PowerRechargeSaleOrderResponse response = new PowerRechargeSaleOrderResponse();
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                response.setData(result);
                iEleRechangeView.powerRechargeSaleOrderSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                iEleRechangeView.cancelLoadingDialog();
                // Failures go to the generic success callback, with the error wrapped by
                // wrapErrorResponse.
                iEleRechangeView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * 山西省充值入口
     * @param memSk
     * @param powerWalDucAmount
     * @param orderAmount
     * @param totalAmount
     * @param powerWalDucCode
     * @param billFlag
     * @param mobile
     * @param certType
     * @param certNo
     * @param deptNo
     */

    public void powerRechargeSaleOrder(String memSk, String powerWalDucAmount, String orderAmount,
                                       String totalAmount, String powerWalDucCode, String billFlag, String mobile,
                                       String certType, String certNo, String deptNo, String payPwd, String msgPsw,
                                       String activityCode, String walletValue, String provinceCode,
                                       String activityType, String payPwdLv, String points, String pointsAmount,
                                       String recCouponList, String couponAmt, String powerCompanyName, String powerUserAddr){
        // With the switch on, mobile and certNo pass through AtbashAndBas64cryptor.encryptor
        // before powerRechargeSaleOrderOld builds its body. With it off, powerRechargeSaleOrder2
        // receives them unchanged. The other 21 arguments pass through as given in both branches.
        if(SysConfigPreference.isOldElectricSwitch()){
            powerRechargeSaleOrderOld(memSk, powerWalDucAmount, orderAmount, totalAmount, powerWalDucCode, billFlag,
                    AtbashAndBas64cryptor.encryptor(mobile), certType, AtbashAndBas64cryptor.encryptor(certNo),
                    deptNo, payPwd, msgPsw, activityCode, walletValue, provinceCode, activityType, payPwdLv,
                    points, pointsAmount, recCouponList, couponAmt, powerCompanyName, powerUserAddr);
        } else {
            powerRechargeSaleOrder2(memSk, powerWalDucAmount, orderAmount, totalAmount, powerWalDucCode, billFlag,
                    mobile, certType, certNo, deptNo, payPwd, msgPsw, activityCode, walletValue, provinceCode,
                    activityType, payPwdLv, points, pointsAmount, recCouponList, couponAmt, powerCompanyName, powerUserAddr);
        }

    }

    /**
     * 山西省充值入口
     * @param memSk
     * @param powerWalDucAmount
     * @param orderAmount
     * @param totalAmount
     * @param powerWalDucCode
     * @param billFlag
     * @param mobile
     * @param certType
     * @param certNo
     * @param deptNo
     */
    @Deprecated
    public void powerRechargeSaleOrderOld(String memSk, String powerWalDucAmount, String orderAmount,
                                       String totalAmount, String powerWalDucCode, String billFlag, String mobile,
                                       String certType, String certNo, String deptNo, String payPwd, String msgPsw,
                                       String activityCode, String walletValue, String provinceCode,
                                       String activityType, String payPwdLv, String points, String pointsAmount,
                                       String recCouponList, String couponAmt, String powerCompanyName, String powerUserAddr){
        // Expects mobile and certNo already encrypted by the caller, as powerRechargeSaleOrder
        // does; this method itself encrypts nothing.
        final String url = Config.url + "rest/powerrecharge/powerrechargesaleorderpoints";

        HashMap<String, String> body = new HashMap<>();
        body.put("MEM_SK", memSk);
        body.put("POWER_WALDUC_AMOUNT", powerWalDucAmount);
        body.put("ORDERAMOUNT", orderAmount);//需要加.00格式
        body.put("TOTAL_AMOUNT", totalAmount);
        body.put("POWER_WALDUC_CODE", powerWalDucCode);
        body.put("BILLFLAG", billFlag);//是否开具服务费
        body.put("MOBILE", mobile);
        body.put("CERT_TYPE", certType);
        body.put("CERT_NO", certNo);
        body.put("DEPT_NO", deptNo);
        body.put("PAY_PWD", payPwd);
        body.put("MSGPSW", msgPsw);
        body.put("ACTIVITY_CODE", activityCode);
        body.put("WALLET_VALUE", walletValue);
        body.put("PROVINCE_CODE", provinceCode);
        body.put("ACTIVITY_TYPE", activityType);
        if(!TextUtils.isEmpty(payPwdLv)){
            body.put("PAY_PWD_LV", payPwdLv);
        }
        body.put("POINTS", points);
        body.put("POINTS_AMOUNT", pointsAmount);//需要加.00格式
        // REC_COUPON_LIST goes out as the raw string, not converted to an array as in
        // powerRechargeSaleOrder2.
        body.put("REC_COUPON_LIST", recCouponList);
        body.put("COUPON_AMT", couponAmt);//需要加.00格式
        body.put("POWERCOMPANYNAME", powerCompanyName);
        body.put("POWERUSERADDR", powerUserAddr);

        // The dialog is opened here and opened again in onStart; it is closed in onCompleted and
        // in onError.
        iEleRechangeView.showLoadingDialog();

        // Sending waits for sdkInitSuccess. The ApiRequest context comes from iEleRechangeView, so
        // the view must implement IEleRechangeView.
        new ApiRequest(body, iEleRechangeView.getContext(), true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                RetrofitClient.execute(elecBiz.powerRechargeSaleOrder(url, GsonUtils.toJson(request))
                        , new BaseSubscriber<PowerRechargeSaleOrderResponse>(context) {
                            @Override
                            public void onStart() {
                                super.onStart();
                                iEleRechangeView.showLoadingDialog();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                iEleRechangeView.cancelLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On error only the dialog is closed;
                                // powerRechargeSaleOrderSuccess is not called.
                                super.onError(e);
                                iEleRechangeView.cancelLoadingDialog();
                            }

                            @Override
                            public void onNext(PowerRechargeSaleOrderResponse result) {
                                super.onNext(result);
                                iEleRechangeView.powerRechargeSaleOrderSuccess(result);
                            }

                        });
            }
        });

    }

    /**
     * 山西账单补开
     * @param ordNo 充值电费回退的orderID
     * @param regNo
     * @param mobile
     * @param certType
     * @param certNo
     * @param deptNo
     */
    public void billBakeUp2(String ordNo, String regNo, String mobile, String certType,
                           String certNo, String deptNo){
        // All six values go into the body as given; none is encrypted or checked for empty.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("ORDNO", ordNo);
        apiRequestParam.addBody("REG_NO", regNo);
        apiRequestParam.addBody("MOBILE", mobile);
        apiRequestParam.addBody("CERT_TYPE", certType);
        apiRequestParam.addBody("CERT_NO", certNo);
        apiRequestParam.addBody("DEPT_NO", deptNo);
        // The dialog is shown before the call and closed in both onNext and onError.
        iBillAskForView.showLoadingDialog();

        NetworkData.billBakeUpNet(apiRequestParam, new Observer<BillMakeUpBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BillMakeUpBean result) {
                iBillAskForView.cancelLoadingDialog();

                // Wraps the bare BillMakeUpBean with a success header for billAskForSuccess.
                BillMakeUpResponse response = new BillMakeUpResponse();
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                response.setData(result);
                iBillAskForView.billAskForSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                iBillAskForView.cancelLoadingDialog();
                iBillAskForView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 山西账单补开
     * @param ordNo 充值电费回退的orderID
     * @param regNo
     * @param mobile
     * @param certType
     * @param certNo
     * @param deptNo
     */
    @Deprecated
    public void billBakeUp(String ordNo, String regNo, String mobile, String certType,
                           String certNo, String deptNo){
        // The full address is Config.url plus a fixed path, passed to elecBiz.billBakeUp with the
        // JSON of BillMakeUpRequest.
        final String url = Config.url + "rest/powerrecharge/billmakeup";

        final BillMakeUpRequest request = new BillMakeUpRequest(context, ordNo, regNo, mobile, certType, certNo, deptNo);
        RetrofitClient.execute(elecBiz.billBakeUp(url, GsonUtils.toJson(request))
                , new BaseSubscriber<BillMakeUpResponse>(context) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        iBillAskForView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iBillAskForView.cancelLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error only the dialog is closed; the view gets no failure callback.
                        super.onError(e);
                        iBillAskForView.cancelLoadingDialog();
                    }

                    @Override
                    public void onNext(BillMakeUpResponse result) {
                        super.onNext(result);
                        iBillAskForView.billAskForSuccess(result);
                    }

                });
    }

    /**
     * 查询宁夏户号信息
     *
     * @param custom openid 户号和地域编号
     */
    public void queryUserInfoNX2(String custom, String openid) {
        // The first argument is sent as CUSTOME_ID and the second, named openid, as PROVINCE_CODE.
        // The session id is read through the presenter's stored context.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        apiRequestParam.addBody("CUSTOME_ID", custom);
        apiRequestParam.addBody("PROVINCE_CODE", openid);

        inxRechangeView.showLoadingDialog();

        NetworkData.queryUserInfoNX2(apiRequestParam, new Observer<QueryUserInfoNXModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QueryUserInfoNXModel result) {
                inxRechangeView.cancelLoadingDialog();
                // Wraps the bare QueryUserInfoNXModel in a QueryUserInfoNXResponse with a success
                // header.
                QueryUserInfoNXResponse response = new QueryUserInfoNXResponse();
                response.setData(result);
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                inxRechangeView.queryUserInfoNXSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                inxRechangeView.cancelLoadingDialog();

                // Failures go to the generic success callback, with the error wrapped by
                // wrapErrorResponse.
                inxRechangeView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询宁夏户号信息
     *
     * @param custom openid 户号和地域编号
     */
    @Deprecated
    public void queryUserInfoNX(String custom, String openid) {
        // The full address is Config.url plus a fixed path. QueryUserInfoNXRequest takes the same
        // two values, customer id first, then openid.
        final String url = Config.url + "rest/consumeunionmob/queryuserinfonx";

        QueryUserInfoNXRequest request = new QueryUserInfoNXRequest(context, custom, openid);
        RetrofitClient.execute(elecBiz.queryUserInfoNX(url, GsonUtils.toJson(request))
                , new BaseSubscriber<QueryUserInfoNXResponse>(context) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        inxRechangeView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        inxRechangeView.cancelLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only closes the dialog; queryUserInfoNXSuccess is not called on failure.
                        super.onError(e);
                        inxRechangeView.cancelLoadingDialog();
                    }

                    @Override
                    public void onNext(QueryUserInfoNXResponse result) {
                        super.onNext(result);
                        inxRechangeView.queryUserInfoNXSuccess(result);
                    }

                });
    }

    /**
     * 宁夏账户充值
     *
     * @param CUSTOME_ID   户号
     * @param PROVINCE_CODE     省市id
     * @param CERT_NO     缴款人证件号码
     * @param MOBILE_PHONE     缴款人手机号
     * @param lastAccMoney     欠费金额
     */
    public void agreedRechargeNX2(String CUSTOME_ID, String PROVINCE_CODE, String CERT_NO,
                                 String MOBILE_PHONE, String lastAccMoney) {
        // The session id is read through inxRechangeView's context. The body holds the customer
        // id, province code, certificate number and phone number as given.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(inxRechangeView.getContext(), "tempSessionId"));
        apiRequestParam.addBody("CUSTOME_ID", CUSTOME_ID);
        apiRequestParam.addBody("PROVINCE_CODE", PROVINCE_CODE);
        apiRequestParam.addBody("CERT_NO", CERT_NO);
        apiRequestParam.addBody("MOBILE_PHONE", MOBILE_PHONE);

        inxRechangeView.showLoadingDialog();

        NetworkData.agreedRechargeNX2(apiRequestParam, new Observer<AgreedRechargeNXModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AgreedRechargeNXModel result) {
                inxRechangeView.cancelLoadingDialog();
                // Wraps the bare AgreedRechargeNXModel in an AgreedRechargeNXResponse with a
                // success header.
                AgreedRechargeNXResponse response = new AgreedRechargeNXResponse();
                response.setData(result);
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                inxRechangeView.agreedRechargeNXSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                inxRechangeView.cancelLoadingDialog();

                inxRechangeView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 宁夏账户充值
     *
     * @param cusId   户号
     * @param code     省市id
     * @param certNo     缴款人证件号码
     * @param phone     缴款人手机号
     * @param lastAccMoney     欠费金额
     */
    @Deprecated
    public void agreedRechargeNX(String cusId, String code, String certNo, String phone, String lastAccMoney) {
        // AgreedRechargeNXRequest receives all five values, lastAccMoney included, together with
        // the stored context.
        final String url = Config.url + "rest/consumeunionmob/agreedrechargenx";

        AgreedRechargeNXRequest request = new AgreedRechargeNXRequest(context, cusId, code, certNo, phone, lastAccMoney);
        RetrofitClient.execute(elecBiz.agreedRechargeNX(url, GsonUtils.toJson(request))
                , new BaseSubscriber<AgreedRechargeNXResponse>(context) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        inxRechangeView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        inxRechangeView.cancelLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error only the dialog is closed; agreedRechargeNXSuccess is not
                        // called.
                        super.onError(e);
                        inxRechangeView.cancelLoadingDialog();
                    }

                    @Override
                    public void onNext(AgreedRechargeNXResponse result) {
                        super.onNext(result);
                        inxRechangeView.agreedRechargeNXSuccess(result);
                    }

                });


    }

    /**
     * 陕西电力 签约绑定主卡
     * @param customeId  用电户号
     * @param queryPwd  查询密码
     * @param opnBnkProv 开户银行省份代码
     */
    public void shanxisigncard2(String customeId, String queryPwd, String opnBnkProv){
        // Sends the customer id, query password and bank province code as given, with the session
        // id read through the application context. Replies go to ieLecSignCardView.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("CUSTOME_ID", customeId);
        apiRequestParam.addBody("QUERY_PWD", queryPwd);
        apiRequestParam.addBody("OPN_BNK_PROV", opnBnkProv);

        ieLecSignCardView.showLoadingDialog();

        NetworkData.shanxisigncard2(apiRequestParam, new Observer<ShanXiSigncardRep>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ShanXiSigncardRep result) {
                ieLecSignCardView.cancelLoadingDialog();

                // wrapCorrectResponse turns the bare ShanXiSigncardRep into an ApiResponse, the
                // same kind of object shanxisigncard hands to shanXiSignCard.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(result);
                ieLecSignCardView.shanXiSignCard(response);
            }

            @Override
            public void onError(Throwable e) {
                ieLecSignCardView.cancelLoadingDialog();

                ieLecSignCardView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 陕西电力 签约绑定主卡
     * @param customeId  用电户号
     * @param queryPwd  查询密码
     * @param opnBnkProv 开户银行省份代码
     */
    @Deprecated
    public void shanxisigncard(String customeId, String queryPwd, String opnBnkProv){
        // ShanXiSigncardRequest takes the three values with the context. The subscriber expects an
        // ApiResponse<ShanXiSigncardRep>, which is forwarded untouched.
        final ShanXiSigncardRequest request = new ShanXiSigncardRequest(context, customeId, queryPwd, opnBnkProv);
        RetrofitClient.execute(elecBiz.shanxisigncard(GsonUtils.toJson(request))
                , new BaseSubscriber<ApiResponse<ShanXiSigncardRep>>(context) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        ieLecSignCardView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        ieLecSignCardView.cancelLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error only the dialog is closed; shanXiSignCard is not called.
                        super.onError(e);
                        ieLecSignCardView.cancelLoadingDialog();
                    }

                    @Override
                    public void onNext(ApiResponse<ShanXiSigncardRep> result) {
                        super.onNext(result);
                        ieLecSignCardView.shanXiSignCard(result);
                    }

                });
    }

    /**
     * Has a single RetrofitClient form with no switch. The customer id and power user code go into
     * QueryZJRequest, and the reply goes to elecView.successEleUserInfo like the user-info calls.
     */
    public void querycustomerinfozj(String cusId, String powerUsercode){
        final String url = Config.url + "rest/consumeunionopt/querycustomerinfozj";
        final QueryZJRequest request = new QueryZJRequest(context, cusId, powerUsercode);

        RetrofitClient.execute(elecBiz.querycustomerinfozj(url, GsonUtils.toJson(request))
                , new BaseSubscriber<EleUserInfoResponse>(context) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        elecView.showLoadingDialog(false, "加载中");
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        elecView.cancelLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure only closes the dialog; successEleUserInfo is not called.
                        super.onError(e);
                        elecView.cancelLoadingDialog();
                    }

                    @Override
                    public void onNext(EleUserInfoResponse result) {
                        super.onNext(result);
                        elecView.successEleUserInfo(result);
                    }

                });
    }

    /**
     * 宁夏 电费开闸
     */
    public void powerSwitch2(String userId, String provinceCode){
        // The session id is read through elecView's context, and the body holds only
        // PROVINCE_CODE.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(elecView.getContext(), "tempSessionId"));
        apiRequestParam.addBody("PROVINCE_CODE", provinceCode);

        // The dialog is shown before the call, and onNext and onError both close it. Errors reach
        // elecView.success wrapped by wrapErrorResponse.
        elecView.showLoadingDialog();
        NetworkData.powerSwitch2(apiRequestParam, new Observer<PowerSwitchResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PowerSwitchResp result) {
                elecView.cancelLoadingDialog();

                HttpCompatibleInterfaceTools.wrapCorrectResponse(result);
            }

            @Override
            public void onError(Throwable e) {
                elecView.cancelLoadingDialog();

                elecView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 宁夏 电费开闸
     */
    @Deprecated
    public void powerSwitch(String userId, String provinceCode){
        // The full address is Config.url plus a fixed path. PowerSwitchReq is built from the
        // stored context and provinceCode only.
        final String url = Config.url + "rest/consumeunionopt/powerswitch";
        final PowerSwitchReq req = new PowerSwitchReq(context, provinceCode);

        RetrofitClient.execute(elecBiz.powerSwitch(url, GsonUtils.toJson(req))
                , new BaseSubscriber<ApiResponse<PowerSwitchResp>>(context) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Uses baseView, so any IBaseView works here. The dialog is closed in
                        // onNext or onError, while onCompleted only calls super.
                        baseView.showLoadingDialog(false, "加载中");
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseView.cancelLoadingDialog();
                    }

                    @Override
                    public void onNext(ApiResponse<PowerSwitchResp> result) {
                        super.onNext(result);
                        baseView.cancelLoadingDialog();
                    }

                });
    }

    /**
     * 获取电力用户信息
     * @param provinceCode
     * @param customerCode
     */
    public void getPowerUserInfo2(String provinceCode, String customerCode){
        // The dialog is shown before the parameters are built; it is closed in onNext and in
        // onError.
        iInfoView.showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(iInfoView.getContext(), "tempSessionId"));
        apiRequestParam.addBody("PROVINCE_CODE", provinceCode);
        // The customer code passes through AtbashAndBas64cryptor.encryptor and is sent as
        // CUSTOMER_CODE. getpoweruserinfo sends the same encrypted value under POWER_USER_ID
        // instead.
        apiRequestParam.addBody("CUSTOMER_CODE", AtbashAndBas64cryptor.encryptor(customerCode));

        NetworkData.getPowerUserInfo(apiRequestParam, new Observer<EleUserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(EleUserInfo result) {
                iInfoView.cancelLoadingDialog();

                // Wraps the bare EleUserInfo in an EleUserInfoResponse with a success header and
                // hands it to iInfoView.getPowerUserInfo2.
                EleUserInfoResponse response = new EleUserInfoResponse();
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                response.setData(result);
                iInfoView.getPowerUserInfo2(response);
            }

            @Override
            public void onError(Throwable e) {
                iInfoView.cancelLoadingDialog();

                // Errors are wrapped by wrapErrorResponse and given to iInfoView.success.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                iInfoView.success(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * RetrofitClient form of the power-user lookup. It reports to iInfoView through
     * getpoweruserinfo, so the view must implement IInfoView.
     */
    @Deprecated
    public void getpoweruserinfo(String provinceCode, String customerCode){
        HashMap<String, String> body = new HashMap<>();
        body.put("PROVINCE_CODE", provinceCode);
        body.put("POWER_USER_ID", AtbashAndBas64cryptor.encryptor(customerCode));

        // Uses the three-argument ApiRequest constructor, so the request is serialised and passed
        // to execute at once, with no sdkInitSuccess listener as in getEleUserInfoOld.
        ApiRequest request = new ApiRequest(body, context, true);
        RetrofitClient.execute(elecBiz.getpoweruserinfo(GsonUtils.toJson(request)),
                new BaseSubscriber<EleUserInfoResponse>(context) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        iInfoView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iInfoView.cancelLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error only the dialog is closed; the view's getpoweruserinfo is not
                        // called.
                        iInfoView.cancelLoadingDialog();
                    }

                    @Override
                    public void onNext(EleUserInfoResponse result) {
                        super.onNext(result);
                        iInfoView.getpoweruserinfo(result);
                    }

                });
    }
}
