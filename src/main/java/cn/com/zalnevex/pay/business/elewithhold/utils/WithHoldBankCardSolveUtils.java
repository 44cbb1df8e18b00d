/*
 * Runs the unsign flow for a withholding bank card. bankCradSolve checks the signing ID and shows
 * a confirmation dialog, and only that dialog's confirm button calls bankCradSolve2.
 * bankCradSolve2 posts the ID through NetworkData, with the stored session header. If a reply
 * passes the activity's success check and has STATUS "1", a result dialog is shown and the
 * presenter queries payment methods again. A private overload sends the same kind of request
 * through RetrofitClient and IWeathBiz instead, and opens and closes the loading dialog from the
 * subscriber's start, error and completion callbacks.
 */
package cn.com.zalnevex.pay.business.elewithhold.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.activity.wealth.biz.IWeathBiz;
import cn.com.zalnevex.pay.activity.wealth.withhold.bean.BankCradSolveBean;
import cn.com.zalnevex.pay.activity.wealth.withhold.bean.BankCradSolveRequest;
import cn.com.zalnevex.pay.activity.wealth.withhold.bean.BankCradSolveResponse;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.elewithhold.presentor.EleWithHoldPre;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 解约步骤
 */
public class WithHoldBankCardSolveUtils {
    /**
     * 开始解约流程
     *
     * @param SIGN_ID
     */
    public static void bankCradSolve(final BaseActivity activity, final String SIGN_ID, final EleWithHoldPre eleWithHoldPre) {
        // The dialogs cast this context back to BaseActivity, so getContext() must return the
        // BaseActivity itself or those casts throw.
        final Context context = activity.getContext();
        // A null or empty SIGN_ID does nothing: no dialog is shown and no request is sent.
        if (!TextUtils.isEmpty(SIGN_ID)) {
            // These three signing IDs return silently, so no confirmation dialog or unsign request
            // is ever made for them.
            if (("01".equals(SIGN_ID) || "02".equals(SIGN_ID) || "03".equals(SIGN_ID))) {
                return;
            }
            // Only the confirm button goes on to the request; cancel and dismiss do nothing, so
            // declining leaves the state unchanged.
            activity.showCustomDialog((BaseActivity) context, "\n删除后将无法从此银行卡扣款\n是否确认删除？", "确定", "取消", "", new PrompfDialog.UpdateOnclickListener() {
                @Override
                public void dismiss() {

                }

                @Override
                public void BtnYesOnClickListener(View v) {
                    bankCradSolve2(activity, context, SIGN_ID, eleWithHoldPre);
                }

                @Override
                public void BtnCancleOnClickListener(View v) {
                }
            });
        }
    }

    /**
     * Shows the loading dialog before sending; onNext and onError both close it, while onComplete
     * and onSubscribe do nothing.
     */
    private static void bankCradSolve2(final BaseActivity activity, final Context context, final String SIGN_ID, final EleWithHoldPre eleWithHoldPre) {
        ApiRequestParam param = new ApiRequestParam();
        // The session ID is read from shared preferences under the key "tempSessionId", using the
        // application context rather than the activity.
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));

        param.addBody("SIGN_ID", SIGN_ID);
        activity.showLoadingDialog();
        NetworkData.bankCradSolve2(param, new Observer<BankCradSolveBean>() {
            @Override
            public void onError(Throwable e) {
                activity.cancelLoadingDialog();

                // A failure is wrapped into a response object and passed to activity.success, the
                // same check used for normal replies, so errors and replies are handled in one
                // place.
                activity.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onNext(BankCradSolveBean response) {
                activity.cancelLoadingDialog();
                // The raw bean is wrapped in a response object whose header comes from
                // getCorrectResponseHeader, so activity.success can check it the same way as the
                // older response type.
                BankCradSolveResponse bankCradSolveResponse = new BankCradSolveResponse();
                bankCradSolveResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                bankCradSolveResponse.setData(response);
                // Both conditions must hold: the success check, then STATUS "1". Any other status
                // only closes the loading dialog, with no message and no refresh.
                if (activity.success(bankCradSolveResponse) && "1".equals(bankCradSolveResponse.getData().getSTATUS())) {
                    activity.showCustomDialog((BaseActivity) context, "解约成功", "知道了", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void dismiss() {

                        }

                        @Override
                        public void BtnYesOnClickListener(View v) {

                        }

                        @Override
                        public void BtnCancleOnClickListener(View v) {

                        }
                    });
                    // The payment methods are queried again as soon as the dialog is shown,
                    // without waiting for the user to close it.
                    eleWithHoldPre.queryPaymentMethod2();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });

    }


    /**
     * 开始解约流程
     *
     * @param SIGN_ID
     */
    @Deprecated
    private static void bankCradSolve(final BaseActivity activity, final Context context, final String SIGN_ID, final EleWithHoldPre eleWithHoldPre) {
        // Builds the service from RetrofitClient and posts the JSON form of BankCradSolveRequest
        // to Config.url followed by the bankCradSolve path.
        IWeathBiz mWeathBiz = RetrofitClient.getInstance(context).create(IWeathBiz.class);
        BankCradSolveRequest bankCradSolveRequest = new BankCradSolveRequest(context, SIGN_ID);
        RetrofitClient.execute(mWeathBiz.bankCradSolve(Config.url + "rest/withholdBank/bankCradSolve", GsonUtils.toJson(bankCradSolveRequest)), new BaseSubscriber<BankCradSolveResponse>(context) {

            @Override
            public void onNext(BankCradSolveResponse bankCradSolveResponse) {
                super.onNext(bankCradSolveResponse);
                // This path applies the same success-and-STATUS-"1" rule and the same dialog and
                // refresh as bankCradSolve2.
                if (activity.success(bankCradSolveResponse) && "1".equals(bankCradSolveResponse.getData().getSTATUS())) {
                    activity.showCustomDialog((BaseActivity) context, "解约成功", "知道了", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void dismiss() {

                        }

                        @Override
                        public void BtnYesOnClickListener(View v) {

                        }

                        @Override
                        public void BtnCancleOnClickListener(View v) {

                        }
                    });
                    eleWithHoldPre.queryPaymentMethod2();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                activity.cancelLoadingDialog();
            }

            // Here the loading dialog opens in onStart and closes in onError or onCompleted,
            // rather than around the call itself.
            @Override
            public void onStart() {
                super.onStart();
                activity.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                activity.cancelLoadingDialog();
            }
        });
    }

}
