/*
 * Presenter that runs the red-packet, points and asset queries for the view it was built with and
 * forwards each result to that view. Legacy methods post a Gson-serialized ApiRequest through the
 * Retrofit IRedPackBiz proxy to a Config URL and get callbacks through BaseSubscriber. The newer
 * methods build an ApiRequestParam with a SESSIONID header, call NetworkData, and rewrap the bare
 * payload into an ApiResponse so the views keep the same callback types. Requests show the view's
 * loading dialog before the call (getRedPackCount only when asked) and cancel it when a result or
 * error arrives.
 */
package cn.com.zalnevex.pay.business.redpackage.presentor;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.RecommendActivityBean;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.view.IRedPackageView;
import cn.com.zalnevex.pay.business.redpackage.bean.QueryAssetInfo;
import cn.com.zalnevex.pay.business.redpackage.bean.QueryAssetInfoRequest;
import cn.com.zalnevex.pay.business.redpackage.bean.RedPackBlance;
import cn.com.zalnevex.pay.business.redpackage.bean.RedenvelopesModel;
import cn.com.zalnevex.pay.business.redpackage.bean.RedenvelopesRequest;
import cn.com.zalnevex.pay.business.redpackage.bean.RedenvelopesResponse;
import cn.com.zalnevex.pay.business.redpackage.biz.IRedPackBiz;
import cn.com.zalnevex.pay.business.redpackage.view.IQueryAssetInfoView;
import cn.com.zalnevex.pay.business.redpackage.view.IRedPackCountView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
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

public class RedPackPre {

    /**
     * At most one of the three view fields is non-null, and the constructor chooses which; the
     * callbacks either test for null or rely on that choice.
     */
    private IRedPackCountView redPackCountView;
    private IQueryAssetInfoView iQueryAssetInfoView;
    private IRedPackageView redPackageView;
    /**
     * Created once per presenter and used by the four methods that go through
     * RetrofitClient.execute; the NetworkData-based methods do not touch it.
     */
    private IRedPackBiz redPackBiz;
    private Context context;

    public RedPackPre(IBaseView baseView) {
        // The else-if order matters: a view implementing more than one of these interfaces is
        // stored only under its first match, IRedPackCountView before IRedPackageView before
        // IQueryAssetInfoView. A view implementing none of them leaves all three null.
        if (baseView instanceof IRedPackCountView) {
            this.redPackCountView = (IRedPackCountView) baseView;
        } else if (baseView instanceof IRedPackageView) {
            this.redPackageView = (IRedPackageView) baseView;
        } else if (baseView instanceof IQueryAssetInfoView) {
            this.iQueryAssetInfoView = (IQueryAssetInfoView) baseView;
        }
        // The context comes from the view and serves both the Retrofit client and the legacy
        // requests and subscribers.
        this.context = baseView.getContext();
        this.redPackBiz = RetrofitClient.getInstance(this.context).create(IRedPackBiz.class);
    }

    /**
     * Fetches the red-packet account from Config.redpackage_url and reports to whichever of the
     * count view and package view is non-null. isShowingDialog gates only the dialog shown in
     * onStart and the cancel in onCompleted. onNext and onError cancel unconditionally, so
     * cancelLoadingDialog may run on a dialog that was never shown.
     */
    public void getRedPackCount(final boolean isShowingDialog) {
        String url = Config.redpackage_url + "rest/yhq/queryhbaccount";
        // This bare ApiRequest, with the true flag, carries no extra fields; it is serialized to
        // JSON and sent as the form field data.
        ApiRequest request = new ApiRequest(context,true);
        RetrofitClient.execute(redPackBiz.getRedPackCount(url, GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<RedPackBlance>>(this.context) {
            @Override
            public void onNext(ApiResponse<RedPackBlance> redPackCountResponse) {
                super.onNext(redPackCountResponse);
                if (redPackCountView != null) {
                    redPackCountView.cancelLoadingDialog();
                    redPackCountView.successRedPackCount(redPackCountResponse);
                }
                if (redPackageView != null) {
                    redPackageView.cancelLoadingDialog();
                    redPackageView.getRedPackageCountSuccess(redPackCountResponse);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable ex) {
                super.onError(ex);
                // Only the count view receives the failure object; the package view just has its
                // dialog dismissed.
                if (redPackCountView != null) {
                    redPackCountView.cancelLoadingDialog();
                    redPackCountView.failRedPackCount(ex);
                }
                if (redPackageView != null) {
                    redPackageView.cancelLoadingDialog();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (isShowingDialog) {
                    if (redPackCountView != null) {
                        redPackCountView.cancelLoadingDialog();
                    }
                    if (redPackageView != null) {
                        redPackageView.cancelLoadingDialog();
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (isShowingDialog) {
                    if (redPackCountView != null) {
                        redPackCountView.showLoadingDialog();
                    }
                    if (redPackageView != null) {
                        redPackageView.showLoadingDialog();
                    }
                }
            }
        });
    }

    /**
     * Exchanges points for red packets through NetworkData. The count goes under
     * RED_ENVELOPES_COUNT, as the deprecated call sends it; redPackageView must be set or this throws.
     */
    public void integralExchangeRedBag2(String redEnvelopesCount) {

        // The session id is read from shared preferences under tempSessionId, using the
        // application context rather than the view's.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID",SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("RED_ENVELOPES_COUNT", redEnvelopesCount);
        // The dialog is shown here, before the call, rather than in onSubscribe. onComplete is
        // empty, so onNext and onError are the only places that dismiss it.
        redPackageView.showLoadingDialog();
        NetworkData.redenvelopes2(apiRequestParam, new Observer<RedenvelopesModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RedenvelopesModel redenvelopesModel) {
                redPackageView.cancelLoadingDialog();

                // The bare model is rewrapped with a success header, so
                // integralExchangeRedBagSuccess receives the same RedenvelopesResponse shape as on
                // the deprecated Retrofit path.
                RedenvelopesResponse redenvelopesResponse = new RedenvelopesResponse();
                redenvelopesResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                redenvelopesResponse.setData(redenvelopesModel);
                redPackageView.integralExchangeRedBagSuccess(redenvelopesResponse);
            }

            @Override
            public void onError(Throwable e) {
                redPackageView.cancelLoadingDialog();
                // Failures reach the view through its generic success callback, with the error
                // wrapped as a response, not through a dedicated failure method.
                redPackageView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Legacy exchange: posts RedenvelopesRequest JSON to Config.url, not redpackage_url. onStart
     * shows the dialog and onCompleted or onError dismisses it; onNext leaves it open and relies
     * on onCompleted.
     */
    @Deprecated
    public void integralExchangeRedBag(String redEnvelopesCount) {
        String url = Config.url + "rest/wallet/redenvelopes";
        RedenvelopesRequest request = new RedenvelopesRequest(this.context,redEnvelopesCount);
        RetrofitClient.execute(redPackBiz.redenvelopes(url, GsonUtils.toJson(request)), new BaseSubscriber<RedenvelopesResponse>(this.context) {
            @Override
            public void onNext(RedenvelopesResponse data) {
                super.onNext(data);
                redPackageView.integralExchangeRedBagSuccess(data);
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                redPackageView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                redPackageView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                redPackageView.cancelLoadingDialog();
            }
        });
    }

    /**
     * Reads the point balance from Config.redpackage_url into a RedPackBlance response. Only
     * onNext checks redPackageView for null; onStart, onError and onCompleted call it directly, so
     * the presenter must have been built with an IRedPackageView.
     */
    public void queryIntegral() {
        String url = Config.redpackage_url + "rest/yhq/queryintegral";
        ApiRequest request = new ApiRequest(context, true);
        RetrofitClient.execute(redPackBiz.getQueryIntegral(url, GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<RedPackBlance>>(this.context) {
            @Override
            public void onNext(ApiResponse<RedPackBlance> redPackCountResponse) {
                super.onNext(redPackCountResponse);
                if (redPackageView != null) {
                    redPackageView.cancelLoadingDialog();
                    redPackageView.queryIntegralSuccess(redPackCountResponse);
                }
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                redPackageView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                redPackageView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                redPackageView.cancelLoadingDialog();
            }
        });
    }

    /**
     * Newer asset query: sends the province and consumer sort codes with the session header
     * through NetworkData. It rewraps the QueryAssetInfo as a success ApiResponse, so
     * queryAssetInfo receives the same type the deprecated method passes. The presenter must hold
     * an IQueryAssetInfoView.
     */
    public void queryAssetInfoView2(String province_code, String cons_sort_code) {

        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("PROVINCE_CODE", province_code);
        apiRequestParam.addBody("CONS_SORT_CODE", cons_sort_code);
        iQueryAssetInfoView.showLoadingDialog();
        NetworkData.queryAssertInfo2(apiRequestParam, new Observer<QueryAssetInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QueryAssetInfo queryAssetInfo) {

                iQueryAssetInfoView.cancelLoadingDialog();
                ApiResponse<QueryAssetInfo> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(queryAssetInfo);
                iQueryAssetInfoView.queryAssetInfo(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                iQueryAssetInfoView.cancelLoadingDialog();
                // As in integralExchangeRedBag2, errors go to the generic success callback as a
                // wrapped error response.
                iQueryAssetInfoView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Legacy asset query: sends only PROVINCE_CODE, through QueryAssetInfoRequest, to Config.url.
     * onStart shows the dialog and onCompleted or onError dismisses it.
     */
    @Deprecated
    public void queryAssetInfoView(String PROVINCE_CODE) {
        String url = Config.url + "rest/consumeunionmob/queryAssetInfo";
        QueryAssetInfoRequest request = new QueryAssetInfoRequest(this.context,PROVINCE_CODE);
        RetrofitClient.execute(redPackBiz.queryAssertInfo(url, GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<QueryAssetInfo>>(this.context) {
            @Override
            public void onNext(ApiResponse<QueryAssetInfo> data) {
                super.onNext(data);
                iQueryAssetInfoView.queryAssetInfo(data);
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                iQueryAssetInfoView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iQueryAssetInfoView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iQueryAssetInfoView.cancelLoadingDialog();
            }
        });
    }

    /**
     * Loads recommended activities for one power user: six body fields plus the session header go
     * through NetworkData. The RecommendActivityBean is rewrapped as a success ApiResponse and
     * passed to recommendActivity. Every callback uses iQueryAssetInfoView, so the presenter must
     * have been built with that view.
     */
    public void queryActivity(String province_code, String power_user_id, String cons_sort_code, String power_user_type,
                              String power_company_code, String pay_power_type) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID",SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("PROVINCE_CODE", province_code);
        apiRequestParam.addBody("POWER_USER_ID", power_user_id);
        apiRequestParam.addBody("CONS_SORT_CODE", cons_sort_code);
        apiRequestParam.addBody("POWER_USER_TYPE", power_user_type);
        apiRequestParam.addBody("POWER_COMPANY_CODE", power_company_code);
        apiRequestParam.addBody("PAY_POWER_TYPE", pay_power_type);

        // The dialog is shown before the call, and onComplete is empty, so the dismissals in
        // onNext and onError are the only ones.
        iQueryAssetInfoView.showLoadingDialog();
        NetworkData.activities(apiRequestParam, new Observer<RecommendActivityBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RecommendActivityBean recommendActivityBean) {
                iQueryAssetInfoView.cancelLoadingDialog();
                ApiResponse<RecommendActivityBean> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(recommendActivityBean);
                iQueryAssetInfoView.recommendActivity(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                iQueryAssetInfoView.cancelLoadingDialog();
                iQueryAssetInfoView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
