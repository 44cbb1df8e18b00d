/*
 * Presenter that sends the onCard request and passes the result to the bind-card view. The
 * constructor takes the view's context and creates the Retrofit service once. Each onCard call
 * then serializes an OnCardRequest, posts it and drives the view's loading dialog from the
 * subscriber's lifecycle.
 */
package cn.com.zalnevex.pay.business.jfybindcard.presenter;

import android.content.Context;

import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.business.jfybindcard.biz.IConstraintBindCardBiz;
import cn.com.zalnevex.pay.business.jfybindcard.model.OnCardRequest;
import cn.com.zalnevex.pay.business.jfybindcard.model.OnCardResponse;
import cn.com.zalnevex.pay.business.jfybindcard.view.IConstraintBindView;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;

import com.msj.networkcore.mvp.view.IBaseView;

public class ConstraintBindCardPre {

    public IConstraintBindView iConstraintBindView;
    public Context context;
    public IConstraintBindCardBiz biz;

    public ConstraintBindCardPre(IBaseView baseView) {
        // Only a view that implements IConstraintBindView is stored here. For any other IBaseView
        // the field stays null, but the context is still taken.
        if (baseView instanceof IConstraintBindView) {
            this.iConstraintBindView = (IConstraintBindView) baseView;
        }
        this.context = baseView.getContext();
        this.biz = RetrofitClient.getInstance(this.context).create(IConstraintBindCardBiz.class);
    }

    public void onCard(String type) {
        // The endpoint path is appended to Config.jfy_url, so that base value must end with a
        // slash for the path to join correctly.
        String url = Config.jfy_url + "rest/autoTransfer/onCard";
        OnCardRequest onCardRequest = new OnCardRequest(context, type);
        // The whole request is turned into one JSON string by GsonUtils and sent as the single
        // form field "data" that the service interface declares.
        RetrofitClient.execute(biz.onCard(url,
                GsonUtils.toJson(onCardRequest)), new BaseSubscriber<OnCardResponse>(context) {
            // Each override calls super first, so BaseSubscriber's own handling runs before the
            // view is updated. onStart shows the loading dialog, and both onError and onCompleted
            // hide it, which closes the dialog on either ending.
            @Override
            public void onNext(OnCardResponse onCardResponse) {
                super.onNext(onCardResponse);
                iConstraintBindView.onCardSuccess(onCardResponse);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iConstraintBindView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iConstraintBindView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iConstraintBindView.cancelLoadingDialog();
            }
        });
    }
}
