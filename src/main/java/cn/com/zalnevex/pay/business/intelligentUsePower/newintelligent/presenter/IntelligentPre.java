/*
 * Presenter that sends the electricity-account requests (adding an account, listing accounts,
 * sending an SMS code, and the review-detail and power-info queries for several regional variants)
 * and hands each result to a single input view. Most operations have two forms: an older one
 * marked @Deprecated that posts a Gson-serialised request bean through the Retrofit service `biz`
 * and reacts in BaseSubscriber lifecycle hooks, and a newer one that builds an ApiRequestParam
 * carrying the stored session id and calls a NetworkData method with an RxJava Observer. The newer
 * forms wrap the raw bean with HttpCompatibleInterfaceTools into an ApiResponse, so both forms
 * reach the same view callbacks. Every request method shows a loading dialog before the result
 * arrives and cancels it on success or error.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.AddPowerInfoBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.AddPowerInfoRequest;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.AddPowerInfoResponse;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.QueryPowerListRequest;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.QueryPowerListResponse;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.UnauditdetailsReq;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.UnauditdetailsResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.QueryPowerInfoFJ;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.QueryPowerInfoReq;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.QueryPowerInfoResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.UnauditdetailsSHResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.Querypowerinfo;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.QuerypowerinfoResponse;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.biz.IIntelligentBiz;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view.IIntelligentInPutInfoView;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.SendCodeRequest;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.view.ISelfTelephoneReplyInfoInputView;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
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

/**
 * Holds no request state between calls; each method builds its own request and anonymous callback,
 * so several requests can be in flight at once, each managing the same shared loading dialog.
 */
public class IntelligentPre {
    /**
     * Context taken from the view at construction; the deprecated paths use it for request beans
     * and subscribers.
     */
    private Context mContext;
    /**
     * Retrofit service proxy created once in the constructor and used only by the Retrofit-based
     * methods (the deprecated ones, queryPowerList, sendMsgCode and querypowerinfoOld).
     */
    private IIntelligentBiz biz;
    /**
     * Receives every result and drives the loading dialog; all request methods dereference it.
     */
    private IIntelligentInPutInfoView iIntelligentInPutInfoView;

    private ISelfTelephoneReplyInfoInputView iSelfTelephoneReplyInfoInputView;

    /**
     * Accepts any IBaseView, but the view field is assigned only when the argument implements
     * IIntelligentInPutInfoView; every request method calls through that field, so callers must
     * pass such a view.
     */
    public IntelligentPre(IBaseView iBaseView) {

        // Checked cast: for a view of another type the field keeps its default of null.
        if (iBaseView instanceof IIntelligentInPutInfoView) {
            iIntelligentInPutInfoView = (IIntelligentInPutInfoView) iBaseView;

        }


        // Context and service are taken from the view regardless of its type, so construction
        // itself needs only a non-null IBaseView.
        mContext = iBaseView.getContext();
        // The service is bound to the view's context through RetrofitClient.getInstance, so it is
        // created once here rather than per request.
        biz = RetrofitClient.getInstance(mContext).create(IIntelligentBiz.class);
    }

    /**
     * Older add-account call: posts the JSON request bean to the addpowerinfo path under
     * Config.url and passes the raw response type straight to the view.
     */
    @Deprecated
    public void addPowerInfo(String areaCode, String powerUserId, String queryPwd, String SMSCD, String ADD_TYPE, String REQ_TYPE) {
        // The full URL is passed to the service method per call, so the base comes from Config.url
        // at call time.
        String post_url = Config.url + "rest/costcontrolunion/addpowerinfo";
        AddPowerInfoRequest addPowerInfoRequest = new AddPowerInfoRequest(mContext, areaCode, powerUserId, queryPwd, SMSCD, ADD_TYPE, REQ_TYPE);
        // BaseSubscriber calls onStart before the request, then onNext with the parsed body, then
        // onCompleted; onError replaces the last two when the call fails.
        RetrofitClient.execute(biz.addPowerInfo(post_url, GsonUtils.toJson(addPowerInfoRequest)), new BaseSubscriber<AddPowerInfoResponse>(mContext) {

            @Override
            public void onStart() {
                super.onStart();
                // Shown in onStart so it is visible for the whole request; the boolean argument is
                // passed as false and the text is the message shown.
                iIntelligentInPutInfoView.showLoadingDialog(false, "加载中");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Dismissed on both completion and error so the dialog never stays up after the
                // request ends.
                iIntelligentInPutInfoView.cancelLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iIntelligentInPutInfoView.cancelLoadingDialog();
            }

            @Override
            public void onNext(AddPowerInfoResponse data) {
                super.onNext(data);

                // Each super call runs first so BaseSubscriber's own handling happens before the
                // view is notified.
                iIntelligentInPutInfoView.AddPowerInfoSuccess(data);
            }
        });
    }

    /**
     * Replacement for addPowerInfo: sends the same six fields as body entries with the session id
     * in a header, and converts the returned bean into an ApiResponse before calling the same view
     * callback.
     */
    public void addPowerInfo2(String areaCode, String powerUserId, String queryPwd, String SMSCD, String ADD_TYPE, String REQ_TYPE) {
        // Shown before the request is built and cancelled in onNext or onError; onComplete does
        // nothing, so the dialog depends on one of those two being called.
        iIntelligentInPutInfoView.showLoadingDialog(false, "加载中");
        ApiRequestParam requestParam = new ApiRequestParam();
        // The session id is read from shared preferences under "tempSessionId" through the view's
        // context; the other newer methods read it through the application context instead.
        requestParam.addHeader("SESSIONID", SharePreStore.get(iIntelligentInPutInfoView.getContext(), "tempSessionId"));
        requestParam.addBody("AREA_CODE", areaCode);
        requestParam.addBody("POWER_USER_ID", powerUserId);
        requestParam.addBody("QUERY_PWD", queryPwd);
        requestParam.addBody("SMSCD", SMSCD);
        requestParam.addBody("ADD_TYPE", ADD_TYPE);
        requestParam.addBody("REQ_TYPE", REQ_TYPE);
        // onSubscribe and onComplete are left empty, so the request cannot be cancelled from here
        // and all work happens in onNext and onError.
        NetworkData.addpowerinfo1(requestParam, new Observer<AddPowerInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AddPowerInfoBean addPowerInfoBean) {
                // Dismissed before converting the bean so a failure in the view callback does not
                // leave the dialog showing.
                iIntelligentInPutInfoView.cancelLoadingDialog();
                // Wraps the bean in an ApiResponse with a correct-response header, so
                // AddPowerInfoSuccess gets the same shape the deprecated path delivered.
                ApiResponse response =  HttpCompatibleInterfaceTools.wrapCorrectResponse(addPowerInfoBean);
                iIntelligentInPutInfoView.AddPowerInfoSuccess(response);

            }

            @Override
            public void onError(Throwable e) {
                iIntelligentInPutInfoView.cancelLoadingDialog();
                // Errors go to the view's generic success(...) with a wrapped error response
                // instead of AddPowerInfoSuccess, so AddPowerInfoSuccess only ever receives
                // correct responses; the same split is used by every other method ending in 2.
                iIntelligentInPutInfoView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void queryPowerList(String areaCode) {
        // Unlike the other Retrofit calls, the base URL here is Config.WISDOM rather than
        // Config.url.
        String post_url = Config.WISDOM + "rest/costcontrolunion/querypowerlist";
        QueryPowerListRequest queryPowerListRequest = new QueryPowerListRequest(mContext, areaCode);
        RetrofitClient.execute(biz.queryPowerList(post_url, GsonUtils.toJson(queryPowerListRequest)), new BaseSubscriber<QueryPowerListResponse>(mContext) {


            @Override
            public void onStart() {
                super.onStart();
                iIntelligentInPutInfoView.showLoadingDialog(false, "加载中");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iIntelligentInPutInfoView.cancelLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iIntelligentInPutInfoView.cancelLoadingDialog();
            }

            @Override
            public void onNext(QueryPowerListResponse data) {
                super.onNext(data);

                // Loading-dialog handling matches addPowerInfo: shown in onStart, cancelled in
                // onCompleted and onError.
                iIntelligentInPutInfoView.QueryPowerListSuccess(data);
            }
        });
    }

    /**
     * Requests an SMS code for the given mobile number; the password is transformed by
     * AtbashAndBas64cryptor.encryptor before it is put into the request bean.
     */
    public void sendMsgCode(String mobile, String pwd) {
        // The view's context is used here rather than mContext; both come from the same view.
        SendCodeRequest sendCodeRequest = new SendCodeRequest(iIntelligentInPutInfoView.getContext(), mobile, AtbashAndBas64cryptor.encryptor(pwd));
        // Uses the GsonUtils from the core library package rather than the imported one, and no
        // URL is passed, so the endpoint is fixed by the service method.
        RetrofitClient.execute(biz.sendCode(com.zalnevex.core.utils.java.GsonUtils.toJson(sendCodeRequest)),
                new BaseSubscriber<SendCodeResponse>(iIntelligentInPutInfoView.getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The no-argument dialog overload is used here, unlike the add and list
                        // calls.
                        iIntelligentInPutInfoView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iIntelligentInPutInfoView.cancelLoadingDialog();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iIntelligentInPutInfoView.cancelLoadingDialog();
                    }

                    @Override
                    public void onNext(SendCodeResponse data) {
                        super.onNext(data);
                        // getMsgSuccess is called only when the view's success check accepts the
                        // response; a rejected response produces no further callback from this
                        // method.
                        if (iIntelligentInPutInfoView.success(data)) {
                            iIntelligentInPutInfoView.getMsgSuccess(data);
                        }


                    }
                });
    }

    /**
     * Older review-detail query: posts the JSON bean built from area code and account id and
     * passes the ApiResponse to the view's unauditdetails callback.
     */
    @Deprecated
    public void unauditdetails(String areaCode, String powerUserId) {
        UnauditdetailsReq unauditdetailsReq = new UnauditdetailsReq(mContext, areaCode, powerUserId);
        // No URL argument is passed here, so the path is fixed by the service method.
        RetrofitClient.execute(biz.unauditdetails(GsonUtils.toJson(unauditdetailsReq)), new BaseSubscriber<ApiResponse<UnauditdetailsResp>>(mContext) {


            @Override
            public void onStart() {
                super.onStart();
                iIntelligentInPutInfoView.showLoadingDialog(false, "加载中");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iIntelligentInPutInfoView.cancelLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iIntelligentInPutInfoView.cancelLoadingDialog();
            }

            @Override
            public void onNext(ApiResponse<UnauditdetailsResp> data) {
                super.onNext(data);

                iIntelligentInPutInfoView.unauditdetails(data);
            }
        });
    }

    /**
     * Replacement for unauditdetails using NetworkData; the body carries only AREA_CODE and
     * POWER_USER_ID.
     */
    public void unauditdetails2(String areaCode, String powerUserId) {
        iIntelligentInPutInfoView.showLoadingDialog(false, "加载中");
        ApiRequestParam requestParam = new ApiRequestParam();
        // Session id comes from preferences through the application context, so it does not depend
        // on the view still holding a context.
        requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        requestParam.addBody("AREA_CODE", areaCode);
        requestParam.addBody("POWER_USER_ID", powerUserId);
        // Same callback pattern as addPowerInfo2: dismiss and wrap in onNext, route errors to
        // success(...), nothing in onSubscribe or onComplete.
        NetworkData.unauditdetails(requestParam, new Observer<UnauditdetailsResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UnauditdetailsResp unauditdetailsResp) {
                iIntelligentInPutInfoView.cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(unauditdetailsResp);
                iIntelligentInPutInfoView.unauditdetails(response);
            }

            @Override
            public void onError(Throwable e) {
                iIntelligentInPutInfoView.cancelLoadingDialog();
                iIntelligentInPutInfoView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Power-info query for the variant whose beans sit in the sh package; sends password, SMS code
     * and request type along with the account fields, but no ADD_TYPE entry.
     */
    public void querypowerinfoSh2(String areaCode, String powerUserId, String queryPwd, String smsCode, String reqType) {
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        requestParam.addBody("AREA_CODE", areaCode);
        requestParam.addBody("POWER_USER_ID", powerUserId);
        requestParam.addBody("QUERY_PWD", queryPwd);
        requestParam.addBody("SMSCD", smsCode);
        requestParam.addBody("REQ_TYPE", reqType);
        // The dialog is shown after the parameters are built but before the request is issued, so
        // it is up for the whole call.
        iIntelligentInPutInfoView.showLoadingDialog();
        NetworkData.querypowerinfoShNet2(requestParam, new Observer<QueryPowerInfoResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QueryPowerInfoResp queryPowerInfoResp) {
                iIntelligentInPutInfoView.cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(queryPowerInfoResp);
                // The view receives the wrapped response through querypowerinfoSH, the same
                // callback the deprecated form uses.
                iIntelligentInPutInfoView.querypowerinfoSH(response);
            }

            @Override
            public void onError(Throwable e) {
                iIntelligentInPutInfoView.cancelLoadingDialog();
                // Failures bypass querypowerinfoSH and go to success(...) with an error response
                // built from the exception.
                iIntelligentInPutInfoView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Older form of querypowerinfoSh2: posts a QueryPowerInfoReq to the shcostcontrol
     * querypowerinfo path under Config.url.
     */
    @Deprecated
    public void querypowerinfoSh(String areaCode, String powerUserId, String queryPwd, String smsCode, String reqType) {
        QueryPowerInfoReq unauditdetailsReq = new QueryPowerInfoReq(mContext, areaCode, powerUserId, queryPwd, smsCode, reqType);
        // The request bean is built before the URL; its variable name reuses unauditdetailsReq but
        // holds a QueryPowerInfoReq.
        String post_url = Config.url + "rest/shcostcontrol/querypowerinfo";
        RetrofitClient.execute(biz.querypowerinfoSH(post_url, GsonUtils.toJson(unauditdetailsReq)), new BaseSubscriber<ApiResponse<QueryPowerInfoResp>>(mContext) {


            @Override
            public void onCompleted() {
                super.onCompleted();
                iIntelligentInPutInfoView.cancelLoadingDialog();
            }


            @Override
            public void onNext(ApiResponse<QueryPowerInfoResp> data) {
                super.onNext(data);

                iIntelligentInPutInfoView.querypowerinfoSH(data);
            }

            @Override
            public void onStart() {
                super.onStart();
                iIntelligentInPutInfoView.showLoadingDialog(false, "加载中");
            }

            @Override
            public void onError(Throwable e) {

                super.onError(e);
                iIntelligentInPutInfoView.cancelLoadingDialog();

            }
        });
    }

    /**
     * Review-detail query for the sh variant: same two body fields as unauditdetails2, but the
     * NetworkData call and the view callback are the SH ones.
     */
    public void unauditdetailsSH2(String areaCode, String powerUserId) {
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        requestParam.addBody("AREA_CODE", areaCode);
        requestParam.addBody("POWER_USER_ID", powerUserId);
        iIntelligentInPutInfoView.showLoadingDialog();
        // Dialog is cancelled in onNext and onError only; onComplete is empty.
        NetworkData.unauditdetailsforSH2(requestParam, new Observer<UnauditdetailsSHResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UnauditdetailsSHResp unauditdetailsSHResp) {
                iIntelligentInPutInfoView.cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(unauditdetailsSHResp);
                iIntelligentInPutInfoView.unauditdetailsSH(response);
            }

            @Override
            public void onError(Throwable e) {
                iIntelligentInPutInfoView.cancelLoadingDialog();
                iIntelligentInPutInfoView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Older form of unauditdetailsSH2: reuses the generic UnauditdetailsReq bean but calls the SH
     * service method and returns an UnauditdetailsSHResp.
     */
    @Deprecated
    public void unauditdetailsSH(String areaCode, String powerUserId) {
        UnauditdetailsReq unauditdetailsReq = new UnauditdetailsReq(mContext, areaCode, powerUserId);
        // No URL argument is passed, so the endpoint is fixed by the service method.
        RetrofitClient.execute(biz.unauditdetailsforSH(GsonUtils.toJson(unauditdetailsReq)), new BaseSubscriber<ApiResponse<UnauditdetailsSHResp>>(mContext) {


            @Override
            public void onStart() {
                super.onStart();
                iIntelligentInPutInfoView.showLoadingDialog(false, "加载中");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iIntelligentInPutInfoView.cancelLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iIntelligentInPutInfoView.cancelLoadingDialog();
            }

            @Override
            public void onNext(ApiResponse<UnauditdetailsSHResp> data) {
                super.onNext(data);

                iIntelligentInPutInfoView.unauditdetailsSH(data);
            }
        });
    }

    /**
     * Power-info query for the zjfk beans through NetworkData.querypowerinfo2, sending only area
     * code and account id; parameter order is account id first, then area code.
     */
    public void querypowerinfo2(String powerUserId, String areaCode) {
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        requestParam.addBody("AREA_CODE", areaCode);
        requestParam.addBody("POWER_USER_ID", powerUserId);
        iIntelligentInPutInfoView.showLoadingDialog();
        // Success goes to the view's querypowerinfo callback and failure to success(...), so
        // querypowerinfo only receives correct responses on this path.
        NetworkData.querypowerinfo2(requestParam, new Observer<Querypowerinfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Querypowerinfo querypowerinfo) {
                iIntelligentInPutInfoView.cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(querypowerinfo);
                iIntelligentInPutInfoView.querypowerinfo(response);

            }

            @Override
            public void onError(Throwable e) {
                iIntelligentInPutInfoView.cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                iIntelligentInPutInfoView.success(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Chooses between the older Retrofit endpoint and the newer NetworkData call using the
     * "ELECTRIC_SWITCH" preference.
     */
    public void querypowerinfo(String powerUserId, String areaCode) {
        String intelligentSwitch = SharePreStore.get(mContext, "ELECTRIC_SWITCH");
        // Only the exact value "0" selects the old path; for example a stored "1", any other
        // value, or no stored value all fall through to querypowerinfoNew.
        if (!TextUtils.isEmpty(intelligentSwitch) && "0".equals(intelligentSwitch)) {
            querypowerinfoOld(powerUserId, areaCode);
            return;
        }
        // Both paths deliver their result through the view's querypowerinfo callback, so callers
        // need not know which one ran.
        querypowerinfoNew(powerUserId, areaCode);
    }

    /**
     * 新接口
     */
    public void querypowerinfoNew(String powerUserId, String areaCode) {
        // Newer power-info query: unlike querypowerinfo2 it also reports errors through
        // querypowerinfo, with a header parsed from the exception message.
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        requestParam.addBody("AREA_CODE", areaCode);
        requestParam.addBody("POWER_USER_ID", powerUserId);
        // The four optional fields are sent as empty strings rather than left out, matching the
        // fields the old path sends through AddPowerInfoRequest.
        requestParam.addBody("QUERY_PWD", "");
        requestParam.addBody("SMSCD", "");
        requestParam.addBody("ADD_TYPE", "");
        requestParam.addBody("REQ_TYPE", "");

        // Unlike the other newer methods, the dialog is shown in onSubscribe and cancelled in
        // onComplete or onError, not in onNext.
        NetworkData.queryPowerInfo(requestParam, new Observer<Querypowerinfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                // onSubscribe runs when the request is subscribed, before any result, so the
                // dialog covers the whole call.
                iIntelligentInPutInfoView.showLoadingDialog(false, "加载中");
            }

            @Override
            public void onNext(Querypowerinfo querypowerinfo) {
                // Builds a QuerypowerinfoResponse by hand instead of calling wrapCorrectResponse,
                // giving the view a concrete response type.
                QuerypowerinfoResponse data = new QuerypowerinfoResponse();
                data.setData(querypowerinfo);
                // The header comes from getCorrectResponseHeader so the view treats this as a
                // successful response.
                data.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                iIntelligentInPutInfoView.querypowerinfo(data);
            }

            @Override
            public void onError(Throwable e) {
                // Dismisses the dialog here because onComplete is not called after an error.
                iIntelligentInPutInfoView.cancelLoadingDialog();
                // The view is told about the failure twice: first through onError, then through
                // querypowerinfo with an error header.
                iIntelligentInPutInfoView.onError();
                QuerypowerinfoResponse data = new QuerypowerinfoResponse();
                ResponseHeader header = new ResponseHeader();

                // message format: "code|message"
                String message = e.getMessage() == null ? "" : e.getMessage();
                // A null message becomes "" above, and splitting "" gives a one-element array
                // holding "", so the array always has at least one element.
                String[] split = message.split("\\|");
                // With "E01|Session expired", split gives ["E01", "Session expired"], so the code
                // is "E01" and the message "Session expired"; any parts after the second are
                // dropped.
                if (split.length > 1) {
                    header.setRepcd(split[0]);
                    header.setRepmsg(split[1]);
                }else {
                    // For a message with no "|" such as "timeout", the code falls back to
                    // "MCA00001" and the whole text becomes the message; a null message yields
                    // that code with an empty message.
                    header.setRepcd("MCA00001");
                    header.setRepmsg(split[0]);
                }
                // The data part is left unset on this path, so the view has only the header to go
                // on.
                data.setHeader(header);
                iIntelligentInPutInfoView.querypowerinfo(data);
            }

            @Override
            public void onComplete() {
                // Completion follows a successful onNext, so the dialog stays up until the stream
                // finishes.
                iIntelligentInPutInfoView.cancelLoadingDialog();
            }
        });
    }

    /**
     * Older power-info query used when the switch is "0": posts to the zjcostcontrol
     * querypowerinfo path under Config.url.
     */
    public void querypowerinfoOld(String powerUserId, String areaCode) {
        String post_url = Config.url + "rest/zjcostcontrol/querypowerinfo";
        // Reuses the add-account request bean with the password, SMS code, add type and request
        // type all set to empty strings.
        AddPowerInfoRequest addPowerInfoRequest = new AddPowerInfoRequest(mContext, areaCode, powerUserId, "", "", "", "");
        RetrofitClient.execute(biz.querypowerinfo(post_url, GsonUtils.toJson(addPowerInfoRequest)), new BaseSubscriber<ApiResponse<Querypowerinfo>>(mContext) {

            @Override
            public void onCompleted() {
                super.onCompleted();
                iIntelligentInPutInfoView.cancelLoadingDialog();
            }


            @Override
            public void onNext(ApiResponse<Querypowerinfo> data) {
                super.onNext(data);

                iIntelligentInPutInfoView.querypowerinfo(data);
            }

            @Override
            public void onStart() {
                super.onStart();
                iIntelligentInPutInfoView.showLoadingDialog(false, "加载中");
            }

            @Override
            public void onError(Throwable e) {

                super.onError(e);
                iIntelligentInPutInfoView.cancelLoadingDialog();
                // Mirrors the new path's error handling by also notifying the view through
                // onError, but does not call querypowerinfo on failure.
                iIntelligentInPutInfoView.onError();
            }
        });
    }

    /**
     * Power-info query for the fjfk variant: sends password, SMS code and request type, with
     * ADD_TYPE fixed to an empty string.
     */
    public void querypowerinfofj2(String powerUserId, String areaCode, String queryPwd, String smsCode, String reqType) {
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        requestParam.addBody("AREA_CODE", areaCode);
        requestParam.addBody("POWER_USER_ID", powerUserId);
        requestParam.addBody("QUERY_PWD", queryPwd);
        requestParam.addBody("SMSCD", smsCode);
        // ADD_TYPE is sent as an empty string, matching the empty add type the deprecated
        // querypowerinfofj puts in its request bean.
        requestParam.addBody("ADD_TYPE", "");
        requestParam.addBody("REQ_TYPE", reqType);
        iIntelligentInPutInfoView.showLoadingDialog();
        // Success goes to querypowerinfoFJ and failure to success(...), following the same pattern
        // as the other methods ending in 2.
        NetworkData.querypowerinfofj2(requestParam, new Observer<QueryPowerInfoFJ>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QueryPowerInfoFJ queryPowerInfoFJ) {
                iIntelligentInPutInfoView.cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(queryPowerInfoFJ);
                iIntelligentInPutInfoView.querypowerinfoFJ(response);
            }

            @Override
            public void onError(Throwable e) {
                iIntelligentInPutInfoView.cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // The wrapped error is built from the throwable so the view can read a failure
                // header from it.
                iIntelligentInPutInfoView.success(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Older form of querypowerinfofj2: posts an AddPowerInfoRequest to the fjcostcontrol
     * querypowerinfo path under Config.url.
     */
    @Deprecated
    public void querypowerinfofj(String powerUserId, String areaCode, String queryPwd, String smsCode, String reqType) {
        String post_url = Config.url + "rest/fjcostcontrol/querypowerinfo";
        // Argument order here is area code then account id, the reverse of this method's own
        // parameters, to match the bean constructor.
        AddPowerInfoRequest addPowerInfoRequest = new AddPowerInfoRequest(mContext, areaCode, powerUserId, queryPwd, smsCode, "", reqType);
        RetrofitClient.execute(biz.querypowerinfofj(post_url, GsonUtils.toJson(addPowerInfoRequest)), new BaseSubscriber<ApiResponse<QueryPowerInfoFJ>>(mContext) {


            @Override
            public void onCompleted() {
                super.onCompleted();
                iIntelligentInPutInfoView.cancelLoadingDialog();
            }


            @Override
            public void onNext(ApiResponse<QueryPowerInfoFJ> data) {
                super.onNext(data);

                iIntelligentInPutInfoView.querypowerinfoFJ(data);
            }

            @Override
            public void onStart() {
                super.onStart();
                iIntelligentInPutInfoView.showLoadingDialog(false, "加载中");
            }

            @Override
            public void onError(Throwable e) {

                super.onError(e);
                iIntelligentInPutInfoView.cancelLoadingDialog();
            }
        });
    }
}
