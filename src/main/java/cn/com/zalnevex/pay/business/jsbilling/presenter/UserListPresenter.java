/*
 * Fetches the power-user list and reports the result to a UserListView. The constructor builds the
 * Retrofit service from the view's context, so the view must be non-null and able to give a
 * context at that point. request() serializes a new UserListRequest to JSON, posts it as the data
 * field, and ties the subscriber callbacks to the view's loading dialog and success method.
 */
package cn.com.zalnevex.pay.business.jsbilling.presenter;

import cn.com.zalnevex.pay.business.jsbilling.bean.UserListRequest;
import cn.com.zalnevex.pay.business.jsbilling.bean.UserListResponse;
import cn.com.zalnevex.pay.business.jsbilling.biz.IJsBillingBiz;
import cn.com.zalnevex.pay.business.jsbilling.view.UserListView;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.utils.ExceptionHandle;

/**
 * description：缴费页面用户列表
 */
public class UserListPresenter {

    UserListView userListView;
    /**
     * P层和M层通信，获取数据
     */
    private final IJsBillingBiz iJsBillingBiz;

    public UserListPresenter(UserListView userListView) {
        this.userListView = userListView;
        iJsBillingBiz = RetrofitClient.getInstance(userListView.getContext()).create(IJsBillingBiz.class);
    }

    /**
     * 用户列表
     */
    @Deprecated
    public void request(){

        UserListRequest userListRequest = new UserListRequest(userListView.getContext());
        // Each call makes a fresh request object and a fresh subscriber, and nothing is cached
        // between calls.
        RetrofitClient.execute(iJsBillingBiz.getUserList(GsonUtils.toJson(userListRequest)), new BaseSubscriber<UserListResponse>(userListView.getContext()){
            @Override
            public void onNext(UserListResponse userListResponse) {
                // The base subscriber handles the response before the view gets it.
                super.onNext(userListResponse);
                //请求成功
                userListView.onCheckCodeSuccess(userListResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
                //显示加载框
                userListView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                //关闭加载框
                userListView.cancelLoadingDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // Needed because RxJava calls onCompleted only after success, so without this the
                // dialog would stay open after a failure.
                super.onError(e);
                //关闭加载框
                userListView.cancelLoadingDialog();
            }
        });
    }
}
