/*
 * Sends group-customer requests (query a group user's info, query its detail, bind a group user,
 * page through its sub-accounts) and hands each result to a view. Every operation exists twice.
 * The 2-suffixed method builds an ApiRequestParam with a SESSIONID header and passes it to
 * NetworkData with an RxJava Observer. The deprecated twin packs a map into an ApiRequest,
 * serializes it with GsonUtils and runs it through the Retrofit-created biz interface. Both routes
 * hand the view an ApiResponse, so each view callback serves either route; the only state is the
 * biz proxy and the view references fixed in the constructor.
 */
package cn.com.zalnevex.pay.business.groupcustomermanage.presentor;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.groupcustomermanage.bean.BindGroupUserRespone;
import cn.com.zalnevex.pay.business.groupcustomermanage.bean.BindGroupUserResponeApi;
import cn.com.zalnevex.pay.business.groupcustomermanage.bean.GroupSubListRespone;
import cn.com.zalnevex.pay.business.groupcustomermanage.bean.QueryGroupUserDetailResponse;
import cn.com.zalnevex.pay.business.groupcustomermanage.bean.QueryGroupUserInfoResponse;
import cn.com.zalnevex.pay.business.groupcustomermanage.biz.IGroupCustomManageBiz;
import cn.com.zalnevex.pay.business.groupcustomermanage.view.IGroupCustomManageBindingView;
import cn.com.zalnevex.pay.business.groupcustomermanage.view.IGroupCustomManageView;
import cn.com.zalnevex.pay.business.groupcustomermanage.view.IGroupSubListManageView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no per-request state: each method builds fresh parameters and an anonymous callback that
 * reports straight to a view field.
 */
public class IGroupCustomManagePresenter {

    /**
     * Retrofit proxy created once in the constructor; only the deprecated methods call it.
     */
    private IGroupCustomManageBiz biz;

    /**
     * Set only when the constructor's view implements IGroupCustomManageView; otherwise it stays
     * null, so queryGroupUserInfo* and queryGroupUserDetail* need such a view.
     */
    private IGroupCustomManageView iGroupCustomManageView;
    /**
     * Set only for a view implementing IGroupCustomManageBindingView; the bindGroupUser methods
     * dereference it without a check.
     */
    private IGroupCustomManageBindingView iGroupCustomManageBindingView;
    /**
     * Set only for a view implementing IGroupSubListManageView; both queryGroupSubUserInfo methods
     * depend on it.
     */
    private IGroupSubListManageView iGroupSubListManageView;

    /**
     * The three instanceof checks are independent, so a view implementing several interfaces fills
     * several fields and can use every matching method.
     */
    public IGroupCustomManagePresenter(IBaseView iBaseView) {
        if (iBaseView instanceof IGroupCustomManageView) {
            this.iGroupCustomManageView = (IGroupCustomManageView) iBaseView;
        }

        if (iBaseView instanceof IGroupCustomManageBindingView) {
            this.iGroupCustomManageBindingView = (IGroupCustomManageBindingView) iBaseView;
        }

        if (iBaseView instanceof IGroupSubListManageView) {
            this.iGroupSubListManageView = (IGroupSubListManageView) iBaseView;
        }

        // Calls getContext() unconditionally, so the argument must be non-null even when none of
        // the three interfaces match.
        this.biz = RetrofitClient.getInstance(iBaseView.getContext()).create(IGroupCustomManageBiz.class);

    }


    //查询集团用户信息
    public void queryGroupUserInfo2(String AREA_CODE) {
        ApiRequestParam param = new ApiRequestParam();
        // Reads the session id from SharePreStore under "tempSessionId" with the application
        // context, not the view's, so it works before or without a view context.
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("AREA_CODE", AREA_CODE);
        // Shown before the request starts so that either onNext or onError has a dialog to
        // dismiss.
        iGroupCustomManageView.showLoadingDialog();
        NetworkData.queryGroupUserInfo2(param, new Observer<QueryGroupUserInfoResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(QueryGroupUserInfoResponse response) {
                // Dismissed before the view callback so the view reacts with the dialog already
                // closed.
                iGroupCustomManageView.cancelLoadingDialog();
                // wrapCorrectResponse turns the raw bean into an ApiResponse, the same type the
                // deprecated route delivers, which lets queryGroupUserInfoSuccess take either.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(response);
                iGroupCustomManageView.queryGroupUserInfoSuccess(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                iGroupCustomManageView.cancelLoadingDialog();
                // Failures go to the generic success callback with an ApiResponse built by
                // wrapErrorResponse, so the view must inspect that response rather than expect a
                // separate error method.
                iGroupCustomManageView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            // Left empty because dismissal already happens in onNext and onError.
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Older route: builds the JSON body itself and relies on BaseSubscriber's start/complete/error
     * hooks for the dialog.
     */
    @Deprecated
    public void queryGroupUserInfo(String AREA_CODE) {
        //请求参数
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("AREA_CODE", AREA_CODE);
        // ApiRequest wraps the parameter map with the view's context and a true flag; the result
        // is serialized to JSON on the next line.
        ApiRequest apiRequest = new ApiRequest(paramsMap, iGroupCustomManageView.getContext(), true);
        // The relative path is passed to biz together with the JSON body, so the endpoint string
        // here must match the service.
        RetrofitClient.execute(biz.queryGroupUserInfo("rest/grouppowerpay/querygroupuserinfo", GsonUtils.toJson(apiRequest)),
                new BaseSubscriber<ApiResponse<QueryGroupUserInfoResponse>>(iGroupCustomManageView.getContext()) {
                    @Override
                    public void onNext(ApiResponse<QueryGroupUserInfoResponse> response) {
                        // super runs first so BaseSubscriber's own handling happens before the
                        // view sees the response.
                        super.onNext(response);
                        iGroupCustomManageView.queryGroupUserInfoSuccess(response);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Here the dialog appears when the subscription starts, not before the
                        // call as in the 2-suffixed route.
                        iGroupCustomManageView.showLoadingDialog(true, "");
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Dismissed on completion; onError below covers the failure path so the
                        // dialog closes either way.
                        iGroupCustomManageView.cancelLoadingDialog();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        super.onError(responeThrowable);
                        // super.onError runs BaseSubscriber's failure handling; the view gets no
                        // response object on this route.
                        iGroupCustomManageView.cancelLoadingDialog();
                    }
                });
    }

    //查询集团用户详情
    public void queryGroupUserDetail2(String AREA_CODE, String GROUP_USER_ID) {
        ApiRequestParam param = new ApiRequestParam();
        // Same session header source as queryGroupUserInfo2; the body adds GROUP_USER_ID to pick
        // one group.
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("AREA_CODE", AREA_CODE);
        param.addBody("GROUP_USER_ID", GROUP_USER_ID);
        iGroupCustomManageView.showLoadingDialog();
        NetworkData.queryGroupUserDetail2(param, new Observer<QueryGroupUserDetailResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(QueryGroupUserDetailResponse response) {
                iGroupCustomManageView.cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(response);
                // Wrapped like the info query so queryGroupUserDetailSuccess accepts both routes'
                // responses.
                iGroupCustomManageView.queryGroupUserDetailSuccess(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                iGroupCustomManageView.cancelLoadingDialog();
                // As in the info query, errors arrive through success() as a wrapped error
                // response.
                iGroupCustomManageView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Deprecated
    public void queryGroupUserDetail(String AREA_CODE, String GROUP_USER_ID) {
        //请求参数
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("AREA_CODE", AREA_CODE);
        paramsMap.put("GROUP_USER_ID", GROUP_USER_ID);
        ApiRequest apiRequest = new ApiRequest(paramsMap, iGroupCustomManageView.getContext(), true);
        // Endpoint path differs from the info query only in its last segment; the body carries
        // both AREA_CODE and GROUP_USER_ID.
        RetrofitClient.execute(biz.queryGroupUserDetail("rest/grouppowerpay/querygroupuserdetail", GsonUtils.toJson(apiRequest)),
                new BaseSubscriber<ApiResponse<QueryGroupUserDetailResponse>>(iGroupCustomManageView.getContext()) {
                    @Override
                    public void onNext(ApiResponse<QueryGroupUserDetailResponse> response) {
                        super.onNext(response);
                        iGroupCustomManageView.queryGroupUserDetailSuccess(response);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iGroupCustomManageView.showLoadingDialog(true, "");
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iGroupCustomManageView.cancelLoadingDialog();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        super.onError(responeThrowable);
                        iGroupCustomManageView.cancelLoadingDialog();
                    }
                });
    }

    //绑定集团用户
    public void bindGroupUser2(String AREA_CODE, String GROUP_USER_ID, String QUERY_PWD, String MOBILE_PHONE, String VERIFICATION_CODE,
                               String OPT_TYPE) {

        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("AREA_CODE", AREA_CODE);
        // GROUP_USER_ID and QUERY_PWD both go through AtbashAndBas64cryptor.encryptor before being
        // added, while the phone, code and OPT_TYPE are sent as given; bindGroupUser applies the
        // same step to the same two keys, so both routes send matching values.
        param.addBody("GROUP_USER_ID", AtbashAndBas64cryptor.encryptor(GROUP_USER_ID));
        param.addBody("QUERY_PWD", AtbashAndBas64cryptor.encryptor(QUERY_PWD));
        param.addBody("MOBILE_PHONE", MOBILE_PHONE);
        param.addBody("VERIFICATION_CODE", VERIFICATION_CODE);
        param.addBody("OPT_TYPE", OPT_TYPE);
        // Binding uses the binding view, not iGroupCustomManageView, for its dialog and callbacks.
        iGroupCustomManageBindingView.showLoadingDialog();
        NetworkData.bindGroupUser2(param, new Observer<BindGroupUserRespone>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BindGroupUserRespone respone) {
                iGroupCustomManageBindingView.cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(respone);
                // bindGroupUserSuccess receives the wrapped ApiResponse here and a
                // BindGroupUserResponeApi from the deprecated route.
                iGroupCustomManageBindingView.bindGroupUserSuccess(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                iGroupCustomManageBindingView.cancelLoadingDialog();
                // Binding failures also go through success() with a wrapped error response.
                iGroupCustomManageBindingView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Deprecated
    public void bindGroupUser(String AREA_CODE, String GROUP_USER_ID, String QUERY_PWD, String MOBILE_PHONE, String VERIFICATION_CODE,
                              String OPT_TYPE) {
        //请求参数
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("AREA_CODE", AREA_CODE);
        // Same encryptor call on the same fields as bindGroupUser2.
        paramsMap.put("GROUP_USER_ID", AtbashAndBas64cryptor.encryptor(GROUP_USER_ID));
        paramsMap.put("QUERY_PWD", AtbashAndBas64cryptor.encryptor(QUERY_PWD));
        paramsMap.put("MOBILE_PHONE", MOBILE_PHONE);
        paramsMap.put("VERIFICATION_CODE", VERIFICATION_CODE);
        paramsMap.put("OPT_TYPE", OPT_TYPE);

        ApiRequest apiRequest = new ApiRequest(paramsMap, iGroupCustomManageBindingView.getContext(), true);
        // Unlike the other deprecated calls, biz.bindGroupUser takes no path argument and the
        // subscriber is typed BindGroupUserResponeApi instead of ApiResponse of a bean.
        RetrofitClient.execute(biz.bindGroupUser(GsonUtils.toJson(apiRequest)),
                new BaseSubscriber<BindGroupUserResponeApi>(iGroupCustomManageBindingView.getContext()) {
                    @Override
                    public void onNext(BindGroupUserResponeApi response) {
                        super.onNext(response);
                        iGroupCustomManageBindingView.bindGroupUserSuccess(response);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iGroupCustomManageBindingView.showLoadingDialog(true, "");
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iGroupCustomManageBindingView.cancelLoadingDialog();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        super.onError(responeThrowable);
                        iGroupCustomManageBindingView.cancelLoadingDialog();
                    }
                });
    }

    //查询集团下的分户信息
    public void queryGroupSubUserInfo2(String AREA_CODE, String GROUP_USER_ID, String CONDITION, String PAGE_INDEX, String PAGE_SIZE) {
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("AREA_CODE", AREA_CODE);
        param.addBody("GROUP_USER_ID", GROUP_USER_ID);
        param.addBody("CONDITION", CONDITION);
        // Paging values are strings passed through unchanged, so the caller formats them; the
        // second page of 20 rows would be "2" and "20".
        param.addBody("PAGE_INDEX", PAGE_INDEX);
        param.addBody("PAGE_SIZE", PAGE_SIZE);
        // Uses the sub-list view, which is the only view this method touches.
        iGroupSubListManageView.showLoadingDialog();
        NetworkData.queryGroupSubUserInfo2(param, new Observer<GroupSubListRespone>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GroupSubListRespone respone) {
                iGroupSubListManageView.cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(respone);
                // The sub-list view's callback is named queryGroupSubUserInfo and receives the
                // wrapped response.
                iGroupSubListManageView.queryGroupSubUserInfo(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                iGroupSubListManageView.cancelLoadingDialog();
                // Errors again reach the view through success() with a wrapped error response.
                iGroupSubListManageView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Deprecated sub-list route; the body keys match queryGroupSubUserInfo2's.
     */
    @Deprecated
    public void queryGroupSubUserInfo(String AREA_CODE, String GROUP_USER_ID, String CONDITION, String PAGE_INDEX, String PAGE_SIZE) {
        //请求参数
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("AREA_CODE", AREA_CODE);
        paramsMap.put("GROUP_USER_ID", GROUP_USER_ID);
        paramsMap.put("CONDITION", CONDITION);
        paramsMap.put("PAGE_INDEX", PAGE_INDEX);
        paramsMap.put("PAGE_SIZE", PAGE_SIZE);
        ApiRequest apiRequest = new ApiRequest(paramsMap, iGroupSubListManageView.getContext(), true);
        // Endpoint path for the sub-account page; the JSON body carries the group id, CONDITION
        // and paging values.
        RetrofitClient.execute(biz.queryGroupSubUserInfo("rest/grouppowerpay/querygroupsubuserinfo", GsonUtils.toJson(apiRequest)),
                new BaseSubscriber<ApiResponse<GroupSubListRespone>>(iGroupSubListManageView.getContext()) {
                    @Override
                    public void onNext(ApiResponse<GroupSubListRespone> response) {
                        super.onNext(response);
                        // Same callback as the 2-suffixed route, fed the ApiResponse straight from
                        // BaseSubscriber.
                        iGroupSubListManageView.queryGroupSubUserInfo(response);
                    }

                    // These overrides only call super, so on this route no loading dialog is shown
                    // or dismissed, unlike the other deprecated methods.
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        super.onError(responeThrowable);
                    }
                });
    }
}
