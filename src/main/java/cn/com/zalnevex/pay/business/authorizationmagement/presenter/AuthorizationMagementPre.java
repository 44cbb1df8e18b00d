/*
 * Presenter for the authorization-management screens. It takes one view, sends the listing,
 * share-detail, share-managing, share-inviting and SMS-code requests, and reports each result back
 * to that view. The constructor stores the view under each of the four view interfaces it
 * implements and leaves the rest null, so each request method needs a view of the matching
 * interface. Two request paths exist. The 2-suffixed methods build an ApiRequestParam with a
 * SESSIONID header and call NetworkData with an Observer. The others serialize an ApiRequest to
 * JSON and post it through the Retrofit-made IApiServer with a BaseSubscriber. Either way, a
 * loading dialog is shown around the call and cancelled when the result arrives.
 */
package cn.com.zalnevex.pay.business.authorizationmagement.presenter;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.authorizationmagement.model.SendCodeRequest;
import cn.com.zalnevex.pay.business.authorizationmagement.model.ShareDetailListModel;
import cn.com.zalnevex.pay.business.authorizationmagement.model.ShareDetailListRequest;
import cn.com.zalnevex.pay.business.authorizationmagement.model.ShareDetailListResponse;
import cn.com.zalnevex.pay.business.authorizationmagement.model.ShareInvitingModel;
import cn.com.zalnevex.pay.business.authorizationmagement.model.ShareManageModel;
import cn.com.zalnevex.pay.business.authorizationmagement.model.TenancyQueryListModel;
import cn.com.zalnevex.pay.business.authorizationmagement.requesturl.AuthorizationContact;
import cn.com.zalnevex.pay.business.authorizationmagement.service.IApiServer;
import cn.com.zalnevex.pay.business.authorizationmagement.view.IAuthorizationMagementListView;
import cn.com.zalnevex.pay.business.authorizationmagement.view.ISendMsgCodeView;
import cn.com.zalnevex.pay.business.authorizationmagement.view.IShareInvitingView;
import cn.com.zalnevex.pay.business.authorizationmagement.view.IShareManagingView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：授权管理 presenter
 */
public class AuthorizationMagementPre {

    /**
     * List view for tenancy and share-detail results; it is set only when the constructor's view
     * implements IAuthorizationMagementListView, and is null otherwise.
     */
    private IAuthorizationMagementListView iAuthorizationMagementListView;

    private IShareManagingView iShareManagingView;//查询分享详情

    /**
     * Receives share-inviting results; it is null unless the view implements IShareInvitingView.
     */
    private IShareInvitingView iShareInvitingView;

    private ISendMsgCodeView iSendMsgCodeView;//验证码

    /**
     * Retrofit-made service used by the JSON-posting methods; the 2-suffixed methods go through
     * NetworkData instead and do not use it.
     */
    private IApiServer iApiServer;
    /**
     * Context of the view, used to build the Retrofit client, each ApiRequest and each
     * BaseSubscriber.
     */
    private Context context;

    /**
     * Each instanceof check is independent, so a view implementing several interfaces fills
     * several fields with the same object. For example, a view that is only an IShareManagingView
     * sets iShareManagingView and leaves the other three null, so only shareManaging and
     * shareManaging2 can be used with that presenter. The context and the IApiServer are taken
     * once here and shared by all later requests.
     */
    public AuthorizationMagementPre(IBaseView iBaseView){
        if(iBaseView instanceof IAuthorizationMagementListView){
            this.iAuthorizationMagementListView = (IAuthorizationMagementListView) iBaseView;
        }
        if(iBaseView instanceof IShareManagingView){
            this.iShareManagingView = (IShareManagingView) iBaseView;
        }
        if(iBaseView instanceof IShareInvitingView){
            this.iShareInvitingView = (IShareInvitingView) iBaseView;
        }
        if(iBaseView instanceof ISendMsgCodeView){
            this.iSendMsgCodeView = (ISendMsgCodeView) iBaseView;
        }
        // The view's context feeds both the Retrofit client and every ApiRequest built later, so
        // the view must be able to supply it when the presenter is created.
        context = iBaseView.getContext();
        iApiServer = RetrofitClient.getInstance(context).create(IApiServer.class);
    }


    /**
     * 查询分享详情
     */
    public void shareDetail2( String powerUserId, String provinceCode) {

        // Sends POWER_USER_ID and PROVINCE_CODE together with the session id. On success, the
        // model is wrapped into a ShareDetailListResponse, so shareDetailSucess gets the same
        // response type that the older shareDetail passes it. On failure, the error is turned into
        // an ApiResponse by wrapErrorResponse and given to the view's generic success callback.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id is read from shared preferences under tempSessionId at call time, so a
        // value stored after the presenter was built is still used.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody( "PROVINCE_CODE",provinceCode);
        apiRequestParam.addBody( "POWER_USER_ID",powerUserId);

        // The dialog is shown before the call starts; onNext and onError each cancel it first,
        // since onComplete does nothing here.
        iAuthorizationMagementListView.showLoadingDialog();
        NetworkData.shareDetailNet(apiRequestParam, new Observer<ShareDetailListModel>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ShareDetailListModel shareDetailListModel) {
                        // 取消loading对话框显示
                        iAuthorizationMagementListView.cancelLoadingDialog();
                        ShareDetailListResponse shareDetailListResponse = new ShareDetailListResponse();
                        shareDetailListResponse.setData(shareDetailListModel);
                        // The response is built locally from the bare model, so its header comes
                        // from getCorrectResponseHeader rather than from the server.
                        shareDetailListResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());

                        iAuthorizationMagementListView.shareDetailSucess(shareDetailListResponse);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 取消loading对话框显示
                        iAuthorizationMagementListView.cancelLoadingDialog();

                        ApiResponse apiResponseRsp =HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                        // Errors reach the view through success, carrying the wrapped ApiResponse;
                        // this path has no separate error callback.
                        iAuthorizationMagementListView.success(apiResponseRsp);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * 查询分享详情
     */
    @Deprecated
    public void shareDetail(final String powerUserId, final String provinceCode) {

        // Older path for the same query. The request object puts PROVINCE_CODE and POWER_USER_ID
        // into its data map, is serialized with GsonUtils, and is posted to SHAREDETAIL_URL. The
        // dialog is shown in onStart and cancelled in both onError and onCompleted. Each override
        // calls super first, so BaseSubscriber's own handling runs before the view is told.
        ShareDetailListRequest shareDetailListRequest = new ShareDetailListRequest(context,powerUserId,provinceCode);
        String content = GsonUtils.toJson(shareDetailListRequest);
        RetrofitClient.execute(iApiServer.shareDetail(AuthorizationContact.SHAREDETAIL_URL, content),
                new BaseSubscriber<ShareDetailListResponse>(context) {
                    @Override
                    public void onNext(ShareDetailListResponse shareDetailListResponse) {
                        super.onNext(shareDetailListResponse);
                        // The parsed ShareDetailListResponse is passed through unchanged,
                        // including its header.
                        iAuthorizationMagementListView.shareDetailSucess(shareDetailListResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        iAuthorizationMagementListView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iAuthorizationMagementListView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iAuthorizationMagementListView.cancelLoadingDialog();
                    }
                });
    }


    /**
     * 分享管理查询
     */
    public void tenancyQuery2() {

        // Only the SESSIONID header is sent, with no body fields. A result is wrapped by
        // wrapCorrectResponse before it reaches tenancyQuerySuccess. As in shareDetail2, errors go
        // through wrapErrorResponse to the view's success method.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));

        iAuthorizationMagementListView.showLoadingDialog();
        NetworkData.tenancyQueryNet(apiRequestParam, new Observer<TenancyQueryListModel>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TenancyQueryListModel tenancyQueryListModel) {
                // 取消loading对话框显示
                iAuthorizationMagementListView.cancelLoadingDialog();

                // Unlike shareDetail2, no typed response subclass is built here; a plain
                // ApiResponse holds the list model.
                ApiResponse response =HttpCompatibleInterfaceTools.wrapCorrectResponse(tenancyQueryListModel);
                iAuthorizationMagementListView.tenancyQuerySuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                // 取消loading对话框显示
                iAuthorizationMagementListView.cancelLoadingDialog();

                ApiResponse apiResponseRsp =HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                iAuthorizationMagementListView.success(apiResponseRsp);
            }

            @Override
            public void onComplete() {

            }
        });

    }
    /**
     * 分享管理查询
     */
    @Deprecated
    public void tenancyQuery() {

        // Builds an ApiRequest with no extra parameters, so only what ApiRequest sets itself is
        // posted to TENANCYQUERY_URL. The typed ApiResponse goes straight to tenancyQuerySuccess.
        ApiRequest apiRequest = new ApiRequest(context, true);
        String content = GsonUtils.toJson(apiRequest);
        RetrofitClient.execute(iApiServer.tenancyQuery(AuthorizationContact.TENANCYQUERY_URL, content),
                new BaseSubscriber<ApiResponse<TenancyQueryListModel>>(context) {
                    @Override
                    public void onNext(ApiResponse<TenancyQueryListModel> tenancyQueryListModelApiResponse) {
                        super.onNext(tenancyQueryListModelApiResponse);
                        iAuthorizationMagementListView.tenancyQuerySuccess(tenancyQueryListModelApiResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        iAuthorizationMagementListView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iAuthorizationMagementListView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iAuthorizationMagementListView.cancelLoadingDialog();
                    }
                });
    }

    /**
     * 查询分享管理
     */
    public void shareManaging2(String shareInfoId,String provinceCode) {

        // Sends SHARE_INFO_ID and PROVINCE_CODE with the session header and reports to the
        // managing view, so the presenter must have been built with an IShareManagingView. A
        // result is wrapped by wrapCorrectResponse for shareManagingSuccess, and an error is
        // wrapped by wrapErrorResponse for success.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody( "SHARE_INFO_ID",shareInfoId);
        apiRequestParam.addBody( "PROVINCE_CODE",provinceCode);

        iShareManagingView.showLoadingDialog();
        NetworkData.shareManagingNet(apiRequestParam, new Observer<ShareManageModel>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ShareManageModel shareManageModel) {

                // 取消loading对话框显示
                iShareManagingView.cancelLoadingDialog();

                ApiResponse response =HttpCompatibleInterfaceTools.wrapCorrectResponse(shareManageModel);
                iShareManagingView.shareManagingSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                // 取消loading对话框显示
                iShareManagingView.cancelLoadingDialog();

                ApiResponse apiResponseRsp =HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                iShareManagingView.success(apiResponseRsp);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 查询分享管理 SHAREMANAGING_URL
     */
    @Deprecated
    public void shareManaging(String shareInfoId,String provinceCode) {

        // Sends the same two keys as shareManaging2, but through a HashMap handed to the
        // ApiRequest constructor, which is then serialized and posted to SHAREMANAGING_URL. The
        // server's ApiResponse reaches shareManagingSuccess unchanged.
        Map<String,String> param = new HashMap<>();
        param.put("SHARE_INFO_ID",shareInfoId);
        param.put("PROVINCE_CODE",provinceCode);
        ApiRequest apiRequest = new ApiRequest(param,context, true);
        // The map entries end up inside the ApiRequest that GsonUtils turns into the posted JSON
        // string.
        String content = GsonUtils.toJson(apiRequest);
        RetrofitClient.execute(iApiServer.shareManaging(AuthorizationContact.SHAREMANAGING_URL, content),
                new BaseSubscriber<ApiResponse<ShareManageModel>>(context) {
                    @Override
                    public void onNext(ApiResponse<ShareManageModel> shareManageModelApiResponse) {
                        super.onNext(shareManageModelApiResponse);
                        iShareManagingView.shareManagingSuccess(shareManageModelApiResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        iShareManagingView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iShareManagingView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iShareManagingView.cancelLoadingDialog();
                    }
                });
    }

    /**
     * 房东邀请租户 SHAREINVITING_URL
     */
    public void shareInviting(String powerUserId, String provinceCode, String role, String shareInfoId,
                              String sharedName, String sharedMobile, String rentBeginTime, String rentEndTime,
                              String isAuthorizeInvoice,String isAuthorizeBill,String checkCode,String type) {
        // Puts all twelve arguments into one map, each under its own key. Only the shared name and
        // mobile go through AtbashAndBas64cryptor.encryptor; every other value, including
        // CHECK_CODE, TYPE and the rental times, is sent as passed in. The map is posted to
        // SHAREINVITING_URL. The presenter must hold an IShareInvitingView, which gets the
        // ApiResponse of ShareInvitingModel on success.
        Map<String,String> param = new HashMap<>();
        param.put("POWER_USER_ID",powerUserId);
        param.put("PROVINCE_CODE",provinceCode);
        param.put("ROLE",role);
        param.put("SHARE_INFO_ID",shareInfoId);
        param.put("SHARED_NAME", AtbashAndBas64cryptor.encryptor(sharedName));
        param.put("SHARED_MOBILE",AtbashAndBas64cryptor.encryptor(sharedMobile));
        param.put("RENT_BEGIN_TIME",rentBeginTime);
        param.put("RENT_END_TIME",rentEndTime);
        param.put("IS_AUTHORIZE_INVOICE",isAuthorizeInvoice);
        param.put("IS_AUTHORIZE_BILL",isAuthorizeBill);
        param.put("CHECK_CODE",checkCode);

        param.put("TYPE",type);
        ApiRequest apiRequest = new ApiRequest(param,context, true);
        String content = GsonUtils.toJson(apiRequest);
        RetrofitClient.execute(iApiServer.shareInviting(AuthorizationContact.SHAREINVITING_URL, content),
                new BaseSubscriber<ApiResponse<ShareInvitingModel>>(context) {
                    @Override
                    public void onNext(ApiResponse<ShareInvitingModel> shareManageModelApiResponse) {
                        super.onNext(shareManageModelApiResponse);
                        iShareInvitingView.shareInvitingSuccess(shareManageModelApiResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        iShareInvitingView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iShareInvitingView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Cancelling the dialog here and in onError hides it whether the call ends
                        // normally or with an error.
                        iShareInvitingView.cancelLoadingDialog();
                    }
                });
    }

    /**
     * 发送短信验证码
     */
    public void sendMsgCode(String mobile,String type) {

        // Builds a SendCodeRequest from the encrypted mobile and the type, with an empty string
        // for each of the other ten arguments. Traced through SendCodeRequest, the empty strings
        // fail every isEmpty check. The body therefore holds only MBL_NO when the encrypted mobile
        // is non-empty, USETYP whenever type is not null (even if empty), and SMSTOKEN set to an
        // empty string. It is posted to SENDPHONECODE_URL, and the SendCodeResponse goes to
        // sendMsgCodeSuccess on the ISendMsgCodeView.
        SendCodeRequest apiRequest = new SendCodeRequest(context, AtbashAndBas64cryptor.encryptor(mobile), type,"",
                "","","","","","","","","");
        String content = GsonUtils.toJson(apiRequest);
        RetrofitClient.execute(iApiServer.sendCode(AuthorizationContact.SENDPHONECODE_URL, content),
                new BaseSubscriber<SendCodeResponse>(context) {
                    @Override
                    public void onNext(SendCodeResponse sendCodeResponse) {
                        super.onNext(sendCodeResponse);
                        iSendMsgCodeView.sendMsgCodeSuccess(sendCodeResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        iSendMsgCodeView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iSendMsgCodeView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iSendMsgCodeView.cancelLoadingDialog();
                    }
                });
    }

}
