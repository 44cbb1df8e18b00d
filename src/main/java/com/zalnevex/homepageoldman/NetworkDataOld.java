/*
 * Sends the home screen's network requests and adapts their results for callers. Each of the four
 * data methods writes the address from DebugUrlBeta and a fixed path onto the given
 * ApiRequestParam and issues a GET through the shared HttpUtils instance. It then relays the
 * string response to a typed observer after HomePageOldManBiz turns it into an entity. Errors
 * whose message begins with the FKC00002 code go to RiskManagement instead of the caller's
 * onError, while the file transfer helpers hand straight to HttpUtils.
 */
package com.zalnevex.homepageoldman;

import com.zalnevex.homepageoldman.Entity.DiscoveryNewsListData;
import com.zalnevex.homepageoldman.Entity.HomeCardBean;
import com.zalnevex.homepageoldman.Entity.HomePowerUserDetailData;
import com.zalnevex.homepageoldman.biz.HomePageOldManBiz;
import com.zalnevex.networkcomponent.ApiDownloadProgressCallBack;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.zalnevex.networkcomponent.ApiUploadProgressCallBack;
import com.zalnevex.networkcomponent.HttpUtils;
import com.zalnevex.views.library.riskManager.RiskManagement;

import htjc.pay.base.urlconf.DebugUrlBeta;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;

/**
 * Final with only static methods and no state of its own; the four data methods and uploadFile
 * write onto the ApiRequestParam the caller passes in, so a param object reused across calls
 * carries over the address and path last written.
 */
public final class NetworkDataOld {

    public static void getDiscoveryNewsList(final ApiRequestParam apirequest, final Observer<DiscoveryNewsListData> observer) {
        // Both values must be on the object before GetRequest is called, since that call receives
        // the param as it stands.
        apirequest.setAddress(DebugUrlBeta.getHttpDomain());
        apirequest.setPath("/debapi/onlineArticle/hots");
        HttpUtils.getInstance().GetRequest(apirequest).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Passes the upstream Disposable straight through, so disposal by the caller acts
                // on the upstream subscription itself.
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(String s) {

                 // A new HomePageOldManBiz is made for each response; the parsed entity goes to
                 // onNext and completion is signalled right after.
                 HomePageOldManBiz aabiz = new HomePageOldManBiz();
                observer.onNext(aabiz.getDiscoveryNewsList(s));
                observer.onComplete();

            }

            @Override
            public void onError(Throwable t) {
                // The message is checked for null first because a Throwable may carry none. Only a
                // message starting with the FKC00002 code goes to RiskManagement, together with
                // the request, observer, method name and code, and in that branch this code calls
                // no onError on the observer.
                if (t.getMessage() != null && t.getMessage().startsWith("FKC00002")) {
                    // 风控的异常处理
                    RiskManagement.showRiskUI(apirequest, observer, "getDiscoveryNewsList", "FKC00002");
                } else {
                    observer.onError(t);
                }

            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });

    }


    public static void homeMenusPowerCards(final ApiRequestParam apirequest, final io.reactivex.Observer<HomeCardBean> observer) {
        apirequest.setAddress(DebugUrlBeta.getHttpDomain());
        apirequest.setPath("/debapi/fragment/homeMenusAndPowerCards");
        HttpUtils.getInstance().GetRequest(apirequest).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(String s) {
                HomePageOldManBiz aabiz = new HomePageOldManBiz();
                // Same relay as the article request, here producing a HomeCardBean with the menus
                // and power cards.
                observer.onNext(aabiz.homeMenusPowerCards(s));
                observer.onComplete();
            }

            @Override
            public void onError(Throwable t) {
                if (t.getMessage() != null && t.getMessage().startsWith("FKC00002")) {
                    // 风控的异常处理
                    RiskManagement.showRiskUI(apirequest, observer, "homeMenusPowerCards", "FKC00002");
                } else {
                    observer.onError(t);
                }

            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }


    public static void reqHomePowerUserDetail(final ApiRequestParam apirequest, final io.reactivex.Observer<HomePowerUserDetailData> observer) {
        apirequest.setAddress(DebugUrlBeta.getHttpDomain());
        apirequest.setPath("/debapi/electricity/poweruserdetailmsg");
        HttpUtils.getInstance().GetRequest(apirequest).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(String s) {

                HomePageOldManBiz aabiz = new HomePageOldManBiz();
                observer.onNext(aabiz.reqHomePowerUserDetail(s));
                observer.onComplete();
            }

            @Override
            public void onError(Throwable t) {
                if (t.getMessage() != null && t.getMessage().startsWith("FKC00002")) {
                    // 风控的异常处理
                    RiskManagement.showRiskUI(apirequest, observer, "reqHomePowerUserDetail", "FKC00002");
                } else {
                    observer.onError(t);
                }

            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }


    public static void reqDiscoveryNewsListData2(final ApiRequestParam apirequest, final Observer<DiscoveryNewsListData> observer) {
        apirequest.setAddress(DebugUrlBeta.getHttpDomain());
        // Shares DiscoveryNewsListData with the hot-articles request, so both paths yield the same
        // result type and the caller can tell them apart only by which method it called.
        apirequest.setPath("/debapi/onlineArticle/queryArticleListByType");
        HttpUtils.getInstance().GetRequest(apirequest).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(String t) {

                HomePageOldManBiz aabiz = new HomePageOldManBiz();
                observer.onNext(aabiz.reqDiscoveryNewsListData2(t));
                observer.onComplete();
            }

            @Override
            public void onError(Throwable t) {
                if (t.getMessage() != null && t.getMessage().startsWith("FKC00002")) {
                    // 风控的异常处理
                    RiskManagement.showRiskUI(apirequest, observer, "reqDiscoveryNewsListData2", "FKC00002");
                } else {
                    observer.onError(t);
                }

            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }

    /**
     * Sets no address or path, unlike the other methods, so whatever the caller put in the param
     * is used; progress goes to the listener.
     */
    public static void downloadFile(final ApiRequestParam param, final ApiDownloadProgressCallBack listener) {
        HttpUtils.getInstance().downloadFile(param, listener);
    }

    /**
     * Sets only the address, so the caller must supply the path. The string result goes to the
     * listener unadapted and without the FKC00002 routing, while callback receives upload
     * progress.
     */
    public static void uploadFile(final ApiRequestParam param, HashMap<String, File> fileMap, final ApiUploadProgressCallBack callback, final Observer<String> listener) {
        param.setAddress(DebugUrlBeta.getHttpDomain());
        HttpUtils.getInstance().uploadFile(param, fileMap, callback).subscribe(listener);
    }


}
