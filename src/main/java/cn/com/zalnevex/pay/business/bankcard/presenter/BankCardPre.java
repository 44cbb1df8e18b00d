/*
 * Presenter that runs the bank card requests (bound card list, identity query, bind card check,
 * card add, supported bank list) and reports results to whichever view interfaces its single
 * IBaseView implements. Most operations have two paths chosen per call by a SysConfigPreference
 * switch: the old one serializes a request object to JSON and posts it through IBankCardBiz with a
 * BaseSubscriber, the new one sends an ApiRequestParam with a SESSIONID header through NetworkData
 * and wraps the returned bean with HttpCompatibleInterfaceTools so the view receives the same
 * callbacks. Both paths show the loading dialog when the request starts and cancel it on
 * completion or error.
 */
package cn.com.zalnevex.pay.business.bankcard.presenter;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.activity.user.realname.IdentityQuery;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.bankcard.bean.BindCardListBean;
import cn.com.zalnevex.pay.business.bankcard.bean.BindCardListResponse;
import cn.com.zalnevex.pay.business.bankcard.bean.BindQuickCardQueryBean;
import cn.com.zalnevex.pay.business.bankcard.bean.BindQuickCardQueryRequest;
import cn.com.zalnevex.pay.business.bankcard.bean.BindQuickCardQueryResponse;
import cn.com.zalnevex.pay.business.bankcard.bean.SupportBankListBean;
import cn.com.zalnevex.pay.business.bankcard.bean.SupportBankListRequest;
import cn.com.zalnevex.pay.business.bankcard.bean.SupportBankListResponse;
import cn.com.zalnevex.pay.business.bankcard.biz.IBankCardBiz;
import cn.com.zalnevex.pay.business.bankcard.view.IBankCardView;
import cn.com.zalnevex.pay.business.bankcard.view.IBindQuickCardQuery;
import cn.com.zalnevex.pay.business.bankcard.view.IIdentityQueryView;
import cn.com.zalnevex.pay.business.bankcard.view.ISupportBankListView;
import cn.com.zalnevex.pay.business.photovoltaic.bean.request.AddCardReq;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.AddCardResp;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BankCardPre {

    private IBankCardView iBankCardView;
    private IIdentityQueryView iIdentityQueryView;
    private IBindQuickCardQuery iBindQuickCardQuery;
    private ISupportBankListView iSupportBankListView;
    private Context mContext;
    /**
     * Retrofit service used only by the old paths, built once in the constructor from the shared
     * RetrofitClient; the new paths go through NetworkData instead.
     */
    private IBankCardBiz biz;
    /**
     * The four instanceof checks are independent, so one view can fill several fields; e.g. a view
     * implementing IBindQuickCardQuery and ISupportBankListView sets those two and leaves
     * iBankCardView and iIdentityQueryView null, after which calling bindCardList would throw
     * NullPointerException, so a screen may only call operations whose view interface it
     * implements.
     */
    public BankCardPre(IBaseView baseView) {
        if (baseView instanceof IBankCardView) {
            this.iBankCardView = (IBankCardView) baseView;
        }

        if (baseView instanceof IIdentityQueryView) {
            this.iIdentityQueryView = (IIdentityQueryView) baseView;
        }

        if (baseView instanceof IBindQuickCardQuery) {
            this.iBindQuickCardQuery = (IBindQuickCardQuery) baseView;
        }

        if (baseView instanceof ISupportBankListView) {
            this.iSupportBankListView = (ISupportBankListView) baseView;
        }
        // The view's context is reused for the Retrofit client, for the old-path request objects
        // and for some session lookups.
        mContext = baseView.getContext();
        biz = RetrofitClient.getInstance(mContext).create(IBankCardBiz.class);

    }


    /**
     * The switch is read on every call, so flipping isOldBindCardSwitch takes effect on the next
     * request without rebuilding the presenter.
     */
    public void bindCardList() {
        if (SysConfigPreference.isOldBindCardSwitch()) bindCardListOld();
        else bindCardListNew();
    }


    public void bindCardListNew() {
        ApiRequestParam param = new ApiRequestParam();
        // The session id stored under "tempSessionId" is sent as the SESSIONID header on each
        // new-path request.
        param.addHeader("SESSIONID", SharePreStore.get(mContext, "tempSessionId"));
        NetworkData.bindCardList(param, new Observer<BindCardListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Showing the dialog in onSubscribe makes it appear as soon as NetworkData
                // subscribes, before any response arrives.
                iBankCardView.showLoadingDialog();
            }

            @Override
            public void onNext(BindCardListBean bindCardListBean) {
                // The bare bean is wrapped into an ApiResponse so that getBindBankCardListSuccess,
                // the same callback the old path uses, can take it.
                ApiResponse<BindCardListBean> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(bindCardListBean);
                // The dialog stays up here and is cancelled in onComplete, which follows onNext on
                // success.
                iBankCardView.getBindBankCardListSuccess(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                // RxJava does not call onComplete after onError, so the dialog must also be closed
                // here; the wrapped error goes to the view's generic success callback, not a
                // dedicated failure method.
                iBankCardView.cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                iBankCardView.success(apiResponse);
            }

            @Override
            public void onComplete() {
                iBankCardView.cancelLoadingDialog();
            }
        });
    }


    public void bindCardListOld() {
        // The full URL is built from Config.url, and the ApiRequest is serialized to JSON and
        // posted as the "data" form field.
        String url = Config.url + "rest/cardlistmob/showallbankcards";
        ApiRequest req = new ApiRequest(mContext, true);
        String json = GsonUtils.toJson(req);
        RetrofitClient.execute(biz.bindCardList(url, json), new BaseSubscriber<BindCardListResponse>(mContext) {

            @Override
            public void onNext(BindCardListResponse response) {
                // Each override calls super first so BaseSubscriber's own handling runs before the
                // view is updated.
                super.onNext(response);
                iBankCardView.getBindBankCardListSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // An explicit cancel follows super.onError because onCompleted is not called after
                // an error.
                iBankCardView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iBankCardView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iBankCardView.cancelLoadingDialog();
            }
        });
    }


    public void identityQuery2() {
        // Unlike the other new paths, the dialog is shown before the request is issued and
        // onSubscribe and onComplete are left empty, so the dialog has to be closed in both onNext
        // and onError.
        iIdentityQueryView.showLoadingDialog();
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(mContext, "tempSessionId"));
        NetworkData.identityQuery2(param, new Observer<IdentityQuery>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IdentityQuery identityQuery) {
                iIdentityQueryView.cancelLoadingDialog();
            ApiResponse<IdentityQuery> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(identityQuery);
                iIdentityQueryView.identityQuerySuccess(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                iIdentityQueryView.cancelLoadingDialog();
            // As in bindCardListNew, the error is wrapped and reported through the generic success
            // callback.
            ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                iIdentityQueryView.success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 鉴权查询接口
     */
    @Deprecated
    public void identityQuery() {
        String url = Config.url + "rest/hxuserinfomob/identityQuery";
        ApiRequest req = new ApiRequest(mContext, true);
        String json = GsonUtils.toJson(req);
        // The response is already an ApiResponse<IdentityQuery> as parsed by IBankCardBiz, so
        // onNext passes it to identityQuerySuccess without wrapping.
        RetrofitClient.execute(biz.identityQuery(url, json), new BaseSubscriber<ApiResponse<IdentityQuery>>(mContext) {

            @Override
            public void onNext(ApiResponse<IdentityQuery> response) {
                super.onNext(response);
                iIdentityQueryView.identityQuerySuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iIdentityQueryView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iIdentityQueryView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iIdentityQueryView.cancelLoadingDialog();
            }
        });
    }

    /**
     * 绑卡信息校验
     *
     * @param busType  业务类型
     * @param bankCard 银行卡号
     * @param userName 用户真实姓名
     */
    public void bindQuickCardQuery(String busType, String bankCard, String userName) {
        // The bind card check follows the same isOldBindCardSwitch as the card list and card add
        // operations.
        if (SysConfigPreference.isOldBindCardSwitch()) bindQuickCardQueryOld(busType, bankCard, userName);
        else bindQuickCardQueryNew(busType, bankCard, userName);
    }

    public void bindQuickCardQueryNew(String busType, String bankCard, String userName) {
        ApiRequestParam param = new ApiRequestParam();
        // This and the later new paths look the session up through the application context rather
        // than mContext.
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // The business type, card number and holder name go into the body unchanged under
        // BUS_TYPE, BNKCRDNO and CRDHOLDERNM, whereas the old path runs the last two through
        // AtbashAndBas64cryptor.encryptor first.
        param.addBody("BUS_TYPE", busType);
        param.addBody("BNKCRDNO", bankCard);
        param.addBody("CRDHOLDERNM", userName);
        NetworkData.bindQuickCardQuery(param, new Observer<BindQuickCardQueryBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                iBindQuickCardQuery.showLoadingDialog();
            }

            @Override
            public void onNext(BindQuickCardQueryBean bindQuickCardQueryBean) {
                ApiResponse<BindQuickCardQueryBean> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(bindQuickCardQueryBean);
                iBindQuickCardQuery.bindQuickCardQuerySuccess(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                // Errors on this path reach bindQuickCardQueryFail, while the old path's onError
                // only calls super and cancels the dialog.
                iBindQuickCardQuery.cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                iBindQuickCardQuery.bindQuickCardQueryFail(apiResponse);
            }

            @Override
            public void onComplete() {
                iBindQuickCardQuery.cancelLoadingDialog();
            }
        });
    }
    public void bindQuickCardQueryOld(String busType, String bankCard, String userName) {
        String url = Config.url + "rest/cardlistmob/bindquickcardquery";

        // Card number and holder name pass through AtbashAndBas64cryptor.encryptor before being
        // placed in the request, while busType is sent as given.
        BindQuickCardQueryRequest req = new BindQuickCardQueryRequest(mContext, busType,
                AtbashAndBas64cryptor.encryptor(bankCard), AtbashAndBas64cryptor.encryptor(userName));
        String json = GsonUtils.toJson(req);
        RetrofitClient.execute(biz.bindQuickCardQuery(url, json), new BaseSubscriber<BindQuickCardQueryResponse>(mContext) {
            @Override
            public void onNext(BindQuickCardQueryResponse bindQuickCardQueryResponse) {
                super.onNext(bindQuickCardQueryResponse);
                iBindQuickCardQuery.bindQuickCardQuerySuccess(bindQuickCardQueryResponse);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iBindQuickCardQuery.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iBindQuickCardQuery.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iBindQuickCardQuery.cancelLoadingDialog();
            }
        });
    }


    public void addCard(String bankCard) {
        // Same bind-card switch as bindCardList and bindQuickCardQuery.
        if (SysConfigPreference.isOldBindCardSwitch()) addCardOld(bankCard);
        else addCardNew(bankCard);
    }

    @Deprecated
    public void addCardOld(String bankCard) {
        // The request is posted to the fixed rest/genpower/addCard path on the Retrofit base URL
        // rather than to a Config.url address.
        AddCardReq req = new AddCardReq(mContext, bankCard);
        String json = GsonUtils.toJson(req);
        RetrofitClient.execute(biz.addCard(json), new BaseSubscriber<ApiResponse<AddCardResp>>(mContext) {
            @Override
            public void onNext(ApiResponse<AddCardResp> response) {
                super.onNext(response);
                iBindQuickCardQuery.addCardSuccess(response);
            }

            @Override
            public void onStart() {
                super.onStart();
                iBindQuickCardQuery.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iBindQuickCardQuery.cancelLoadingDialog();
            }

            // Unlike the other old paths, the dialog is cancelled from the
            // ExceptionHandle.ResponeThrowable overload of onError instead of onError(Throwable).
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                iBindQuickCardQuery.cancelLoadingDialog();
            }
        });
    }

    public void addCardNew(String bankCard) {
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // Only the card number is sent, under BANK_ACC_NO, with no business type or holder name.
        param.addBody("BANK_ACC_NO", bankCard);
        NetworkData.addGenpowerCard(param, new Observer<AddCardResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                iBindQuickCardQuery.showLoadingDialog();
            }

            @Override
            public void onNext(AddCardResp addCardResp) {
                ApiResponse<AddCardResp> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(addCardResp);
                iBindQuickCardQuery.addCardSuccess(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                iBindQuickCardQuery.cancelLoadingDialog();
            ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // Errors are wrapped and passed to addCardFail, so the view can tell a failed add
                // from a successful one.
                iBindQuickCardQuery.addCardFail(apiResponse);
            }

            @Override
            public void onComplete() {
                iBindQuickCardQuery.cancelLoadingDialog();
            }
        });
    }


    public void querybanklist(String businessType, String cardType) {
        // The bank list follows isOldPaymentSwitch, not the bind-card switch, so it can stay on
        // the old path while card binding uses the new one, or the other way round.
        if (SysConfigPreference.isOldPaymentSwitch()) querybanklistOld(businessType, cardType);
        else querybanklistNew(businessType, cardType);
    }

    /**
     * 查询当前业务支持的银行列表
     *
     * @param busType 业务类型
     * @param crdtyp  卡类型
     */
    public void querybanklistNew(String busType, String crdtyp) {
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // The body keys here are BUS_TYP and CRDTYP, spelled differently from the BUS_TYPE key
        // sent by bindQuickCardQueryNew.
        param.addBody("BUS_TYP", busType);
        param.addBody("CRDTYP", crdtyp);
        NetworkData.queryBankList(param, new Observer<SupportBankListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                iSupportBankListView.showLoadingDialog();
            }

            @Override
            public void onNext(SupportBankListBean supportBankListBean) {
                // The response is built by hand instead of with wrapCorrectResponse so the view
                // receives a SupportBankListResponse, the same type the old path passes to
                // getSupportBankListSuccess, with its header from getCorrectResponseHeader and the
                // bean as its data.
                SupportBankListResponse response = new SupportBankListResponse();
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                response.setData(supportBankListBean);
                iSupportBankListView.getSupportBankListSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                iSupportBankListView.cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // As in the card list call, errors go to the view's generic success callback.
                iSupportBankListView.success(apiResponse);
            }

            @Override
            public void onComplete() {
                iSupportBankListView.cancelLoadingDialog();
            }
        });
    }
    public void querybanklistOld(String busType, String crdtyp) {
        String url = Config.url + "rest/cardlistmob/querybanklist";
        // busType and crdtyp are sent as given, without the encoding that bindQuickCardQueryOld
        // applies.
        SupportBankListRequest req = new SupportBankListRequest(mContext, busType, crdtyp);
        String json = GsonUtils.toJson(req);
        RetrofitClient.execute(biz.querybanklist(url, json), new BaseSubscriber<SupportBankListResponse>(mContext) {
            @Override
            public void onNext(SupportBankListResponse resp) {
                super.onNext(resp);
                iSupportBankListView.getSupportBankListSuccess(resp);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The dialog is cancelled after super.onError because onCompleted does not follow
                // an error.
                iSupportBankListView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iSupportBankListView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iSupportBankListView.cancelLoadingDialog();
            }
        });
    }
}
