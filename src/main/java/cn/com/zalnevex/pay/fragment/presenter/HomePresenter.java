/*
 * Fans out first-page, discovery, news-detail and mine-page network requests and hands each result
 * to the view interface the presenter was built with. Each request method puts the stored session
 * id into an ApiRequestParam header and passes an RxJava 2 Observer to a NetworkData call. That
 * observer wraps either the payload or the error into an ApiResponse before calling the view.
 * Several first-page requests share the isPowerUserListFinishRequest flag, which checkFinishRquest
 * reads to tell the first-page view that loading has finished. The deprecated power-user detail
 * path instead runs a Retrofit RxJava 1 Observable through execute and keeps its Subscription, so
 * cleanPowerDetailSubscription can cancel it.
 */
package cn.com.zalnevex.pay.fragment.presenter;

import android.content.Context;
import android.util.Log;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.activity.discovery.IDiscoveryNewsDetailView;
import cn.com.zalnevex.pay.activity.discovery.httpApiInterface.bean.ArticleDetailData2;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoBean;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoResponse;
import cn.com.zalnevex.pay.fragment.bean.DiscoveryCategoryListData;
import cn.com.zalnevex.pay.fragment.bean.DiscoveryNewsListData;
import cn.com.zalnevex.pay.fragment.bean.HomeFinanceData;
import cn.com.zalnevex.pay.fragment.bean.HomeIndexArticleListData;
import cn.com.zalnevex.pay.fragment.bean.HomePointsData;
import cn.com.zalnevex.pay.fragment.bean.HomePowerUserListData;
import cn.com.zalnevex.pay.fragment.bean.HomeUserInfoData;
import cn.com.zalnevex.pay.fragment.bean.HomefundSummaryData;
import cn.com.zalnevex.pay.fragment.bean.PromotionplanModel;
import cn.com.zalnevex.pay.fragment.bean.UseCheckResponse;
import cn.com.zalnevex.pay.fragment.bean.UserIconUrlResponse;
import cn.com.zalnevex.pay.fragment.biz.HomeBiz;
import cn.com.zalnevex.pay.fragment.view.IDiscoveryMainView;
import cn.com.zalnevex.pay.fragment.view.IDiscoveryNewsView;
import cn.com.zalnevex.pay.fragment.view.IFirstpageView;
import cn.com.zalnevex.pay.fragment.view.IMineView;
import cn.com.zalnevex.pay.fragment.view.IPowerSupplyMainView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.homepage.bean.HomeCardBean;
import com.zalnevex.homepage.bean.HomePowerUserDetailData;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 首页，presenter主要用于逻辑的分发，把接口返回后的数据传给页面进行显示。
 * 这个类相当于一个中转站，所以在这里可以对数据后期进行统一处理，以免造成view的逻辑太多。
 */
public class HomePresenter {
    /**
     * Context taken from the view in the constructor; it builds the Retrofit client and the legacy
     * ApiRequest, and some requests use it to read the session id.
     */
    private Context mContext;
    private final static String TAG = "HomePre";
    /**
     * The constructor sets exactly one of these six view fields and leaves the rest null, so a
     * request method may only be called on a presenter built with the view that method calls back.
     */
    private IFirstpageView iFirstpageView;
    private IDiscoveryMainView iDiscoveryMainView;
    private IDiscoveryNewsView iDiscoveryNewsView;
    private IMineView iMineView;
    private IPowerSupplyMainView iPowerSupplyMainView;
    private IDiscoveryNewsDetailView iDiscoveryNewsDetailView;
    /**
     * Retrofit service created from HomeBiz; only the deprecated reqHomePowerUserDetail route uses
     * it, while every other request goes through NetworkData.
     */
    private HomeBiz homeBiz;

    /**
     * The instanceof chain is tested top to bottom and stops at the first match, so a view
     * implementing several of these interfaces is stored only under the first one listed, with
     * IFirstpageView checked first.
     */
    public HomePresenter(IBaseView iBaseView) {
        if (iBaseView instanceof IFirstpageView) {
            this.iFirstpageView = (IFirstpageView) iBaseView;
        } else if (iBaseView instanceof IDiscoveryMainView) {
            this.iDiscoveryMainView = (IDiscoveryMainView) iBaseView;
        } else if (iBaseView instanceof IDiscoveryNewsView) {
            this.iDiscoveryNewsView = (IDiscoveryNewsView) iBaseView;
        } else if (iBaseView instanceof IMineView) {
            this.iMineView = (IMineView) iBaseView;
        } else if (iBaseView instanceof IPowerSupplyMainView) {
            this.iPowerSupplyMainView = (IPowerSupplyMainView) iBaseView;
        } else if (iBaseView instanceof IDiscoveryNewsDetailView) {
            this.iDiscoveryNewsDetailView = (IDiscoveryNewsDetailView) iBaseView;
        }
        // The context is read after the dispatch and whatever the branch, so even a view matching
        // none of the interfaces still supplies the context for the Retrofit client.
        mContext=iBaseView.getContext();
        homeBiz = RetrofitClient.getInstance(mContext).create(HomeBiz.class);
    }

    /**
     * Completion flags kept public so the page can read and reset them; the first-page request
     * callbacks in this class set isPowerUserListFinishRequest.
     */
    public boolean isBannerFinishRequest = false;
    public boolean isPowerUserListFinishRequest = false;
    public boolean isIndexArticleFinishRequest = false;
    public boolean isSpecialFinishRequest = false;
    public boolean isFinanceFinishRequest = false;
    public boolean isPowerDetailFinishRequest = false;

    /**
     * Call before starting a new round of first-page requests; otherwise a true left over from the
     * last round would make checkFinishRquest fire at once.
     */
    public void resetRequestState() {
        isBannerFinishRequest = false;
        isPowerUserListFinishRequest = false;
        isIndexArticleFinishRequest = false;
        isSpecialFinishRequest = false;
        isFinanceFinishRequest=false;
    }

    /**
     * Fires the first-page view's onFinishRequest whenever the shared flag is true. The flag stays
     * true until resetRequestState, so every later call in the same round fires it again. It
     * dereferences iFirstpageView, so it needs a presenter built with that view.
     */
    public void checkFinishRquest() {
        if (isPowerUserListFinishRequest) {
            iFirstpageView.onFinishRequest();
        }
    }

    /**
     * 获取电费卡用户列表
     */
    public void reqHomePowerUserList2() {
        // The session id is read through the application context rather than a view context, so
        // this lookup does not depend on which view the presenter holds.
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        NetworkData.reqHomePowerUserList2(param, new Observer<HomePowerUserListData>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HomePowerUserListData homePowerUserListData) {
                // wrapCorrectResponse turns the raw bean into an ApiResponse, so the view gets the
                // same shape as the legacy ApiResponse endpoints.
                ApiResponse<HomePowerUserListData> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(homePowerUserListData);
                iFirstpageView.onGetHomePowerUserListData(response);
                isPowerUserListFinishRequest = true;
                checkFinishRquest();
            }

            @Override
            public void onError(Throwable e) {
                // A failure goes to the view's generic success handler, not the list callback. The
                // flag is still set, so one failed request does not hold back the finish
                // notification.
                ApiResponse<HomePowerUserListData> response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                iFirstpageView.success(response);
                isPowerUserListFinishRequest = true;
                checkFinishRquest();
            }

            @Override
            public void onComplete() {
                // onComplete repeats the flag and check after onNext, so a successful response
                // makes onFinishRequest run twice.
                isPowerUserListFinishRequest = true;
                checkFinishRquest();
            }
        });
    }

    /**
     * 校验电力币功能开通状态状态接口
     */
    public void useCheck2() {
        ApiRequestParam param = new ApiRequestParam();
        // The session is read through the first-page view's context, so this request needs a
        // presenter built with an IFirstpageView.
        param.addHeader("SESSIONID", SharePreStore.get(iFirstpageView.getContext(), "tempSessionId"));
        NetworkData.useCheck2(param, new Observer<UseCheckResponse>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UseCheckResponse useCheckResponse) {
                ApiResponse<UseCheckResponse> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(useCheckResponse);
                iFirstpageView.onUseCheckSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                // The failure callback carries no payload, and the error itself is not passed on.
                iFirstpageView.onUseCheckFail();
            }

            @Override
            public void onComplete() {

            }

        });
    }

    /**
     * 获取户号详情数据，开启旧版开关时走旧接口
     */
    public void reqHomePowerUserDetail2(final int electric_num, String alicustProdid, String rateResidentsFlag, boolean custIdnt) {
        // When the old-version switch in SysConfigPreference is on, the call is handed whole to
        // the deprecated RxJava 1 route, and the NetworkData request below is not made.
        if (SysConfigPreference.isOldElectricSwitch()) {
            reqHomePowerUserDetail(electric_num, alicustProdid, rateResidentsFlag, custIdnt);
        }else {

            ApiRequestParam param = new ApiRequestParam();
            param.addHeader("SESSIONID", SharePreStore.get(iFirstpageView.getContext(), "tempSessionId"));
            // alicustProdid is sent as CUSTOME_ID and rateResidentsFlag as PROVINCE_CODE, the same
            // keys the deprecated route puts in its body map.
            param.addBody("CUSTOME_ID", alicustProdid);
            param.addBody("PROVINCE_CODE", rateResidentsFlag);
            NetworkData.reqHomePowerDetaiData2(param, new Observer<HomePowerUserDetailData>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HomePowerUserDetailData homePowerUserDetailData) {
                    ApiResponse<HomePowerUserDetailData> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(homePowerUserDetailData);
                    // electric_num is captured as a final parameter and handed back with the
                    // result, so the view can tell which entry each detail response belongs to.
                    iFirstpageView.onGetHomePowerUserDetailData(electric_num, response);
                }

                @Override
                public void onError(Throwable e) {
                    // Errors reach the same detail callback as successes, as a wrapped error
                    // response, and then run the finish check like onComplete does.
                    iFirstpageView.onGetHomePowerUserDetailData(electric_num, HttpCompatibleInterfaceTools.wrapErrorResponse(e));
                    checkFinishRquest();
                }

                @Override
                public void onComplete() {
                    checkFinishRquest();
                }

            });
        }
    }

    @Deprecated
    public void reqHomePowerUserDetail(final int electric_num, String alicustProdid, String rateResidentsFlag, boolean custIdnt) {
        // The legacy request body is a plain map; ApiRequest wraps it together with the context,
        // and GsonUtils turns it into the JSON string posted to the fixed REST path.
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("CUSTOME_ID", alicustProdid);
        bodyMap.put("PROVINCE_CODE", rateResidentsFlag);
        ApiRequest request = new ApiRequest(bodyMap, mContext, true);
        // The returned Subscription is stored in powerDetailSubscription, so
        // cleanPowerDetailSubscription can cancel the latest detail call before its response
        // arrives.
        powerDetailSubscription = execute(homeBiz.reqHomePowerDetaiData("rest/consumeelectricity/poweruserdetailmsg", GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<HomePowerUserDetailData>>(mContext) {

            @Override
            public void onNext(ApiResponse<HomePowerUserDetailData> responose) {
                // execute has already moved delivery onto the Android main thread, so the view
                // callback here runs on the UI thread.
                iFirstpageView.onGetHomePowerUserDetailData(electric_num, responose);
            }


            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
            }
        });
    }

    /**
     * Holds the subscription of the most recent deprecated detail call; null before the first call
     * and after cleanPowerDetailSubscription has cancelled it.
     */
    private Subscription powerDetailSubscription;


    /**
     * 获取首页轮播图和热点资讯列表数据
     */
    public void reqHomeIndexArticleList2() {
        ApiRequestParam param = new ApiRequestParam();
        // The session is read through the first-page view's context, so this request needs a
        // presenter built with an IFirstpageView.
        param.addHeader("SESSIONID", SharePreStore.get(iFirstpageView.getContext(), "tempSessionId"));
        NetworkData.reqHomeIndexArticleListData2(param, new Observer<HomeIndexArticleListData>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomeIndexArticleListData homeIndexArticleListData) {
                // The success response is built by hand rather than through wrapCorrectResponse.
                // Only the header code MCA00000 is set, the same code the other hand-built success
                // responses in this class use.
                ApiResponse<HomeIndexArticleListData> response = new ApiResponse();
                response.setData(homeIndexArticleListData);
                ResponseHeader responseHeader = new ResponseHeader();
                responseHeader.setRepcd("MCA00000");
                response.setHeader(responseHeader);
                iFirstpageView.onGetHomeIndexArticleList(response);
            }

            @Override
            public void onError(Throwable e) {
                ApiResponse<HomeIndexArticleListData> response = new ApiResponse();
                response.setData(null);
                ResponseHeader responseHeader = new ResponseHeader();
                // The error message is read as "code|text". For example "E100|session expired"
                // splits into two parts, giving repcd E100 and repmsg "session expired". "timeout"
                // has no bar and yields one part, so repcd falls back to MCA00001 with "timeout"
                // as repmsg. A null message becomes "", which splits to one empty part. Parts
                // after the second are ignored. The bar is escaped because split takes a regex.
                String[] split = (e.getMessage() == null ? "" : e.getMessage()).split("\\|");
                if (split.length > 1) {
                    responseHeader.setRepcd(split[0]);
                    responseHeader.setRepmsg(split[1]);
                } else {
                    responseHeader.setRepcd("MCA00001");
                    responseHeader.setRepmsg(split[0]);
                }
                response.setHeader(responseHeader);
                // The error response, with null data, goes to the view's generic success handler
                // instead of onGetHomeIndexArticleList.
                iFirstpageView.success(response);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 获取金融服务理财列表信息
     */
    public void reqFinanceData2() {
        Log.d(TAG, "请求金融服务的数据");
        ApiRequestParam param = new ApiRequestParam();
        // The session id comes from the application context; only onNext reaches the view, with
        // the wrapped finance data.
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        NetworkData.reqHomeFinance2(param, new Observer<HomeFinanceData>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomeFinanceData financeData) {
                ApiResponse<HomeFinanceData> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(financeData);
                iFirstpageView.onGetFinanceData(response);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }

        });
    }

    /**
     * 获取首页菜单卡片数据，省份编码为00000时按11102请求
     */
    public void queryHomeMenusPowerCards(final boolean  loading,String provinceCode) {
        // A province code of "00000" is replaced with "11102" before it is sent; any other value,
        // null included, is sent unchanged.
        if ("00000".equals(provinceCode)){
            provinceCode = "11102";
        }
        ApiRequestParam param = new ApiRequestParam();
        param.addBody("PROVINCE_CODE",provinceCode);
        param.addHeader("SESSIONID", SharePreStore.get(mContext, "tempSessionId"));
        NetworkData.homeMenusPowerCards(param, new Observer<HomeCardBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // onSubscribe runs when the request starts, so with loading true the dialog covers
                // the whole request; onNext and onError both close it again.
                if(loading){
                    iFirstpageView.showLoadingDialog();
                }

            }

            @Override
            public void onNext(HomeCardBean homeCardBean) {
                ApiResponse<HomeCardBean> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(homeCardBean);
                iFirstpageView.onGetHomeCardMenuData(response);
                if(loading){
                    iFirstpageView.cancelLoadingDialog();
                }
                // This request reuses the isPowerUserListFinishRequest flag, so whichever of the
                // requests sharing it finishes first triggers onFinishRequest.
                isPowerUserListFinishRequest = true;
                checkFinishRquest();
            }

            @Override
            public void onError(Throwable e) {
                // The failure callback is called first, then the finish check, and only after that
                // is the loading dialog closed.
                iFirstpageView.onGetHomeCardMenuDataFaile();
                isPowerUserListFinishRequest = true;
                checkFinishRquest();
                if(loading){
                    iFirstpageView.cancelLoadingDialog();
                }
            }

            @Override
            public void onComplete() {
                isPowerUserListFinishRequest = true;
                checkFinishRquest();
            }
        });
    }

    public void onlineArticle(){
        ApiRequestParam param =new ApiRequestParam();
        // ARTICLE_STYLE is always sent as "2"; the response goes to the view's onlineArticle
        // callback.
        param.addBody("ARTICLE_STYLE","2");
        param.addHeader("SESSIONID", SharePreStore.get(mContext, "tempSessionId"));
        NetworkData.onlineArticle(param, new Observer<DiscoveryNewsListData>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DiscoveryNewsListData discoveryNewsListData) {
                ApiResponse<DiscoveryNewsListData> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(discoveryNewsListData);
                iFirstpageView.onlineArticle(response);
                isPowerUserListFinishRequest = true;
                checkFinishRquest();
            }

            @Override
            public void onError(Throwable e) {
                // A failure delivers nothing to the view; it only sets the shared flag, so the
                // finish notification is still sent.
                isPowerUserListFinishRequest = true;
                checkFinishRquest();
            }

            @Override
            public void onComplete() {
                isPowerUserListFinishRequest = true;
                checkFinishRquest();
            }
        });
    }

    public void rePointsData(){
        ApiRequestParam param = new ApiRequestParam();
        // The session is read through mContext, which the constructor took from the view.
        param.addHeader("SESSIONID", SharePreStore.get(mContext, "tempSessionId"));
        NetworkData.reHomePoints(param, new Observer<HomePointsData>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomePointsData homePointsData) {
                ApiResponse<HomePointsData> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(homePointsData);
                // The points data goes to the view and then sets the shared finish flag, the same
                // sequence as the other first-page requests.
                iFirstpageView.onGetPointsData(response);
                isPowerUserListFinishRequest = true;
                checkFinishRquest();
            }

            @Override
            public void onError(Throwable e) {
                // As with onlineArticle, an error only sets the flag and runs the check, so a
                // failed points request still lets the page finish loading.
                isPowerUserListFinishRequest = true;
                checkFinishRquest();
            }

            @Override
            public void onComplete() {
                isPowerUserListFinishRequest = true;
                checkFinishRquest();

            }
        });
    }

    /**
     * 获取发现页面分类列表信息，2的版本
     */
    public void reqDiscoveryMainCategroyListData2() {
        ApiRequestParam param = new ApiRequestParam();
        // The session is read through iDiscoveryMainView, so this needs a presenter built with the
        // discovery main view.
        param.addHeader("SESSIONID", SharePreStore.get(iDiscoveryMainView.getContext(), "tempSessionId"));
        NetworkData.reqDiscoveryCategoryListData2(param, new Observer<DiscoveryCategoryListData>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DiscoveryCategoryListData discoveryCategoryListData) {
                // The loading dialog is closed before the hand-built MCA00000 response is
                // delivered to the category callback.
                iDiscoveryMainView.cancelLoadingDialog();
                ApiResponse<DiscoveryCategoryListData> response = new ApiResponse();
                ResponseHeader responseHeader = new ResponseHeader();
                responseHeader.setRepcd("MCA00000");
                response.setHeader(responseHeader);
                response.setData(discoveryCategoryListData);
                iDiscoveryMainView.onGetHomeCategoryListData(response);
            }

            @Override
            public void onError(Throwable e) {
                iDiscoveryMainView.cancelLoadingDialog();
                ApiResponse<DiscoveryCategoryListData> response = new ApiResponse();
                response.setData(null);
                ResponseHeader responseHeader = new ResponseHeader();
                // Same "code|text" parsing as the index article error path: one part gives
                // MCA00001 with the whole message, two or more use the first two parts.
                String[] split = (e.getMessage() == null ? "" : e.getMessage()).split("\\|");
                if (split.length > 1) {
                    responseHeader.setRepcd(split[0]);
                    responseHeader.setRepmsg(split[1]);
                } else {
                    responseHeader.setRepcd("MCA00001");
                    responseHeader.setRepmsg(split[0]);
                }
                response.setHeader(responseHeader);
                // The view gets the error twice, in this order: first through the generic success
                // handler, then through the dedicated failure callback.
                iDiscoveryMainView.success(response);
                iDiscoveryMainView.onGetHomeCategoryListDataFailed();
            }

            @Override
            public void onComplete() {
            }

        });
    }

    /**
     * 获取发现页面文章列表信息，2的版本
     * @param categoryId 请求的列表分类ID
     * @param pageNo     请求的具体页码
     * @param pageSize   每页多少条数据
     * @param type       1为加载更多，2为刷新
     */
    public void reqDiscoveryNewsListDataForRefreshOrLoadMore(
            String categoryId, final String pageNo, String pageSize, final int type) {
        ApiRequestParam param = new ApiRequestParam();
        // pageNo, categoryId and pageSize are sent as given, with no checks, as PAGENO,
        // CATEGORY_ID and PAGESIZE.
        param.addHeader("SESSIONID", SharePreStore.get(iDiscoveryNewsView.getContext(), "tempSessionId"));
        param.addBody("PAGENO", pageNo);
        param.addBody("CATEGORY_ID", categoryId);
        param.addBody("PAGESIZE", pageSize);
        NetworkData.reqDiscoveryNewsListData2(param, new Observer<DiscoveryNewsListData>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(DiscoveryNewsListData discoveryNewsListData) {
                iDiscoveryNewsView.cancelLoadingDialog();
                ApiResponse<DiscoveryNewsListData> response = new ApiResponse();
                response.setData(discoveryNewsListData);
                ResponseHeader responseHeader = new ResponseHeader();
                responseHeader.setRepcd("MCA00000");
                response.setHeader(responseHeader);
                // type 1 sends the page to the load-more callback and type 2 to the refresh
                // callback. Any other value only closes the dialog, and the response is dropped.
                if (type == 1) {
                    iDiscoveryNewsView.onGetDiscoveryNewsListDataOnLoadMore(response);
                } else if (type == 2) {
                    iDiscoveryNewsView.onGetDiscoveryNewsListDataOnRefresh(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                iDiscoveryNewsView.cancelLoadingDialog();
                ApiResponse<DiscoveryNewsListData> response = new ApiResponse();
                response.setData(null);
                ResponseHeader responseHeader = new ResponseHeader();
                // Error code and message come from the same bar-separated parsing, defaulting to
                // MCA00001 when the message has no bar.
                String[] split = (e.getMessage() == null ? "" : e.getMessage()).split("\\|");
                if (split.length > 1) {
                    responseHeader.setRepcd(split[0]);
                    responseHeader.setRepmsg(split[1]);
                } else {
                    responseHeader.setRepcd("MCA00001");
                    responseHeader.setRepmsg(split[0]);
                }
                response.setHeader(responseHeader);
                iDiscoveryNewsView.success(response);
            }

            @Override
            public void onComplete() {
            }

        });
    }

    /**
     * 获取资讯详情接口，2的版本
     * @param articleCategoryId 资讯分类ID
     */
    public void reqNewsDetailData2(String articleCategoryId) {
        ApiRequestParam param = new ApiRequestParam();
        // The session is read through iDiscoveryNewsDetailView, so this needs a presenter built
        // with the news detail view.
        param.addHeader("SESSIONID", SharePreStore.get(iDiscoveryNewsDetailView.getContext(), "tempSessionId"));
        param.addBody("ARTICLE_CATEGORY_ID", articleCategoryId);
        NetworkData.requestArticleDetails2(param, new Observer<ArticleDetailData2>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ArticleDetailData2 articleDetailData2) {
                // The dialog is closed first, then the detail is wrapped with header code MCA00000
                // and passed to onGetNewsDetail2.
                iDiscoveryNewsDetailView.cancelLoadingDialog();
                ApiResponse<ArticleDetailData2> response = new ApiResponse();
                response.setData(articleDetailData2);
                ResponseHeader responseHeader = new ResponseHeader();
                responseHeader.setRepcd("MCA00000");
                response.setHeader(responseHeader);
                iDiscoveryNewsDetailView.onGetNewsDetail2(response);
            }

            @Override
            public void onError(Throwable e) {
                iDiscoveryNewsDetailView.cancelLoadingDialog();
                ApiResponse<ArticleDetailData2> response = new ApiResponse();
                response.setData(null);
                ResponseHeader responseHeader = new ResponseHeader();
                // Same bar-separated error parsing; the result goes to the detail view's generic
                // success handler.
                String[] split = (e.getMessage() == null ? "" : e.getMessage()).split("\\|");
                if (split.length > 1) {
                    responseHeader.setRepcd(split[0]);
                    responseHeader.setRepmsg(split[1]);
                } else {
                    responseHeader.setRepcd("MCA00001");
                    responseHeader.setRepmsg(split[0]);
                }
                response.setHeader(responseHeader);
                iDiscoveryNewsDetailView.success(response);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 获取用户信息，手机号和姓名解密后回调，2的版本
     */
    public void reqUserInfo630_2() {
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        NetworkData.queryUserInfo2(param, new Observer<UserInfoBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfoBean userInfoBean) {

                // MBLNO and USRCNM are decrypted in place on the received bean with
                // AtbashAndBas64cryptor before it is wrapped, so the view gets the decrypted
                // values.
                userInfoBean.setMBLNO( AtbashAndBas64cryptor.decrypt(userInfoBean.getMBLNO()));
                userInfoBean.setUSRCNM(AtbashAndBas64cryptor.decrypt(userInfoBean.getUSRCNM()));

                // The result is wrapped in UserInfoResponse, the type onGetUserInfo630 takes, with
                // the header from getCorrectResponseHeader.
                UserInfoResponse responnse = new UserInfoResponse();
                responnse.setData(userInfoBean);
                responnse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                iMineView.onGetUserInfo630(responnse);
            }

            @Override
            public void onError(Throwable e) {
                // Errors are wrapped by wrapErrorResponse and go to the mine view's generic
                // success handler.
                ApiResponse<UserInfoBean> responnse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                iMineView.success(responnse);

            }

            @Override
            public void onComplete() {

            }

        });
    }

    /**
     * 获取我的页面用户信息
     */
    public void reqHomeUserInfoData2() {
        // Two stored values are read: the session id and the province code saved under
        // Province_CodeNum_Location, which is sent as PROVINCE_CODE.
        String tempSessionId = SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId");
        String PROVINCE_CODE = SharePreStore.get(ElectricPayApplication.getContext(), "Province_CodeNum_Location");
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", tempSessionId);
        param.addBody("PROVINCE_CODE", PROVINCE_CODE);
        NetworkData.reqHomeUserInfoData2(param, new Observer<HomeUserInfoData>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomeUserInfoData homeUserInfoData) {
                ApiResponse<HomeUserInfoData> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(homeUserInfoData);
                // The success result is wrapped and sent to the mine view's user-info callback;
                // errors go to its generic success handler.
                iMineView.onGetHomeUserInfoData(response);
            }

            @Override
            public void onError(Throwable e) {
                ApiResponse<HomeUserInfoData> responnse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                iMineView.success(responnse);
            }

            @Override
            public void onComplete() {

            }

        });
    }

    /**
     *电力币优惠计划列表
     */
    public void reqQueryPromotionPlan2() {
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        NetworkData.queryPromotionPlanNet(param, new Observer<PromotionplanModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PromotionplanModel promotionplanModel) {
                // The loading dialog is closed on both the success and the error path before the
                // view gets the result.
                iMineView.cancelLoadingDialog();
                ApiResponse<PromotionplanModel> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(promotionplanModel);
                iMineView.onGetPromotionPlan(response);
            }

            @Override
            public void onError(Throwable e) {
                iMineView.cancelLoadingDialog();
                ApiResponse<PromotionplanModel> responnse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                iMineView.success(responnse);
            }

            @Override
            public void onComplete() {

            }

        });
    }


    /**
     * 获取用户图像地址
     */
    public void reqUserIconUrl() {
        // The icon URL request sends only the session header; on success the hand-built MCA00000
        // response goes to onGetUserIconUrlSuccess.
        String tempSessionId = SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId");
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", tempSessionId);
        NetworkData.getUserIconUrl(param, new Observer<UserIconUrlResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserIconUrlResponse userIconUrlResponse) {
                ApiResponse<UserIconUrlResponse> response = new ApiResponse();
                response.setData(userIconUrlResponse);
                ResponseHeader responseHeader = new ResponseHeader();
                responseHeader.setRepcd("MCA00000");
                response.setHeader(responseHeader);
                iMineView.onGetUserIconUrlSuccess(response);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取我的账户资金汇总数据，2的版本
     */
    public void reqHomeFundSummaryData2() {
        ApiRequestParam param = new ApiRequestParam();
        // Only the session header is sent; a success goes to onGetHomeFundSummaryData, a wrapped
        // error to the generic success handler.
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        NetworkData.reqHomeFundSummaryData2(param, new Observer<HomefundSummaryData>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomefundSummaryData homefundSummaryData) {
                ApiResponse<HomefundSummaryData> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(homefundSummaryData);
                iMineView.onGetHomeFundSummaryData(response);
            }

            @Override
            public void onError(Throwable e) {
                ApiResponse<HomefundSummaryData> responnse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                iMineView.success(responnse);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The source Observable is subscribed, and later unsubscribed, on the io scheduler, so the
     * Retrofit call stays off the main thread. observeOn then delivers the subscriber's callbacks
     * on the Android main thread, where they can touch views. The Subscription is returned so the
     * caller can cancel.
     */
    public <T> Subscription execute(Observable<T> observable, rx.Observer<T> subscriber) {
        return observable.subscribeOn(rx.schedulers.Schedulers.io()).unsubscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Acts only when a detail subscription exists and is still active. After unsubscribe, that
     * call's callbacks no longer reach the view, and the field is cleared so a second call does
     * nothing.
     */
    public void cleanPowerDetailSubscription() {
        Log.d(TAG, "取消户号详情的订阅");
        if (powerDetailSubscription != null && !powerDetailSubscription.isUnsubscribed()) {
            powerDetailSubscription.unsubscribe();
            powerDetailSubscription = null;
        }
    }

}
