/*
 * Turns callback-based NetWorkService requests into RxJava Flowables in three forms: a raw
 * JSONObject stream, a stream mapped to a caller class, and a stream mapped into a BaseResultBean
 * with a typed results list. Each form fills in a default protocol type and URL name when the
 * RequestBean has none, subscribes on the Android main thread, and forwards the listener's
 * callbacks to the emitter. The two typed forms first read error_no from the response and turn any
 * non-zero value into a NetResultErrorException. Completion and errors both pass through
 * rxJavaComplete and rxJavaError, which hold them back for cache-then-update requests. Subclasses
 * can override getRequestType and getUrlName to change the defaults.
 */
package com.jalvirex.android.rxandmvplib.rxnetwork;

import android.text.TextUtils;

import com.android.jalvirex.framework.network.CacheType;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.RequestBean;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.jalvirex.framework.util.JsonParseUtil;
import com.android.jalvirex.framework.util.Log;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.framework.support.network.DataResource;
import com.jalvirex.framework.support.network.TKRequestBean;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**网络请求实现类*/
public class BaseNetWorkFactory implements INetWorkFactory{

    /**
     * Protocol written into any RequestBean that arrives without one; subclasses can override it
     * to change that default.
     */
    public ProtocolType getRequestType(){
        return ProtocolType.HTTP;
    }

    /**
     * Runs the request when subscribed, rejects responses whose error_no is non-zero, and maps
     * each accepted JSONObject to cls, so subscribers receive parsed objects and see server-side
     * failures as NetResultErrorException.
     */
    @Override
    public <T> Flowable<T> request(final RequestBean requestBean, final Class<T> cls) {

        // BUFFER keeps every emitted response until it is requested, which matters when a
        // cache-then-update request delivers two responses.
        return Flowable.create(new FlowableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final FlowableEmitter<JSONObject> emitter) throws Exception {
                // Defaults are written into the caller's own bean at subscription time, so the
                // bean still holds them after the request.
                if(requestBean.getProtocolType()==null){
                    requestBean.setProtocolType(getRequestType());
                }
                //设置默认地址
                if(TextUtils.isEmpty(requestBean.getUrlName())){
                    // With no URL name on the bean and none from getUrlName, the stream fails with
                    // a RuntimeException before any network call is made.
                    if(TextUtils.isEmpty(getUrlName())){
                        if(!emitter.isCancelled()){
                            emitter.onError(new RuntimeException("\u6ca1\u6709\u6307\u5b9a\u8bf7\u6c42\u5730\u5740"));
                        }
                        return;
                    }
                    requestBean.setUrlName(getUrlName());
                }
                Log.d("1-@@@@@@\u53d1\u8d77\u7f51\u7edc\u8bf7\u6c42<T>: " + Thread.currentThread().getName());
                // The listener may be called back on a thread other than the subscribing main
                // thread, and downstream operators then run on that callback thread.
                NetWorkService.getInstance().request(requestBean, new ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("2-@@@@@\u8bf7\u6c42\u56de\u8c03<T>: " + Thread.currentThread().getName());
                        // 校验错误码, 发射错误或结果
                        BaseJsonbean base = JsonParseUtil.parseJsonToObject(response, BaseJsonbean.class);
                        // A response with error_no 3, for example, never reaches map; the
                        // subscriber instead gets a NetResultErrorException holding error_info and
                        // 3, unless rxJavaError suppresses it.
                        if (base.getError_no() != 0) {
                            // 服务器异常
                            BaseNetWorkFactory.this.rxJavaError(requestBean, emitter, new NetResultErrorException(base.getError_info(), base.getError_no()));
                        } else {
                            // The item is emitted before completion is decided, so even when
                            // completion is held back the subscriber still receives this response.
                            emitter.onNext(response);
                            BaseNetWorkFactory.this.rxJavaComplete(requestBean, emitter);
                        }
                    }

                    @Override
                    public void onErrorResponse(Exception exception) {
                        BaseNetWorkFactory.this.rxJavaError(requestBean, emitter, exception);
                    }
                });
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(AndroidSchedulers.mainThread())
                .map(new Function<JSONObject, T>() {
                    @Override
                    public T apply(JSONObject s) throws Exception {
                        Log.d("3-@@@@@\u8bf7\u6c42\u56de\u8c03 map \u64cd\u4f5c<T>: " + Thread.currentThread().getName());
                        // The whole response object, error fields included, is parsed into cls.
                        return JsonParseUtil.parseJsonToObject(s, cls);
                    }
                });
    }

    /**
     * Builds a fresh bean with only params and URL name; the protocol type and, if urlName is
     * empty, the URL name are filled in by request at subscription.
     */
    public <T> Flowable<T> request(String urlName, HashMap<String, String> map, Class<T> clazz) {
        RequestBean requestBean = new RequestBean();
        requestBean.setParam(map);
        requestBean.setUrlName(urlName);
        return request(requestBean, clazz);
    }

    /**
     * Same defaults and completion rules as request, but with no error_no check and no mapping, so
     * responses carrying a server error code arrive as ordinary items.
     */
    @Override
    public Flowable<JSONObject> requestJsonObject(final RequestBean requestBean) {
        return Flowable.create(new FlowableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final FlowableEmitter<JSONObject> emitter) throws Exception {
                if(requestBean.getProtocolType()==null){
                    requestBean.setProtocolType(getRequestType());
                }
                if(TextUtils.isEmpty(requestBean.getUrlName())){
                    if(TextUtils.isEmpty(getUrlName())){
                        if(!emitter.isCancelled()){
                            emitter.onError(new RuntimeException("\u6ca1\u6709\u6307\u5b9a\u8bf7\u6c42\u5730\u5740"));
                        }
                        return;
                    }else{
                        requestBean.setUrlName(getUrlName());
                    }
                }
                NetWorkService.getInstance().request(requestBean, new ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        emitter.onNext(response);
                        BaseNetWorkFactory.this.rxJavaComplete(requestBean, emitter);
                    }

                    @Override
                    public void onErrorResponse(Exception exception) {
                        BaseNetWorkFactory.this.rxJavaError(requestBean, emitter, exception);
                    }
                });
            }
        },  BackpressureStrategy.BUFFER).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like request, but wraps the response in a BaseResultBean holding error_info, error_no,
     * dsName and the results array parsed as a list of tClass.
     */
    @Override
    public <T> Flowable<BaseResultBean<T>> requestBaseResult(final RequestBean requestBean, final Class<T> tClass) {

        return Flowable.create(new FlowableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final FlowableEmitter<JSONObject> emitter) throws Exception {
                if(requestBean.getProtocolType()==null){
                    requestBean.setProtocolType(getRequestType());
                }
                //设置默认地址
                if(TextUtils.isEmpty(requestBean.getUrlName())){
                    if(TextUtils.isEmpty(getUrlName())){
                        if(!emitter.isCancelled()){
                            emitter.onError(new RuntimeException("\u6ca1\u6709\u6307\u5b9a\u8bf7\u6c42\u5730\u5740"));
                        }
                        return;
                    }
                    requestBean.setUrlName(getUrlName());
                }
                Log.d("1-@@@@@@\u53d1\u8d77\u7f51\u7edc\u8bf7\u6c42: " + Thread.currentThread().getName());
                NetWorkService.getInstance().request(requestBean, new ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("2-@@@@@\u8bf7\u6c42\u56de\u8c03: " + Thread.currentThread().getName());
                        // 校验错误码, 发射错误或结果
                        BaseJsonbean base = JsonParseUtil.parseJsonToObject(response, BaseJsonbean.class);
                        if (base.getError_no() != 0) {
                            // 服务器异常
                            BaseNetWorkFactory.this.rxJavaError(requestBean, emitter, new NetResultErrorException(base.getError_info(), base.getError_no()));
                        } else {
                            emitter.onNext(response);
                            BaseNetWorkFactory.this.rxJavaComplete(requestBean, emitter);
                        }
                    }

                    @Override
                    public void onErrorResponse(Exception exception) {
                        BaseNetWorkFactory.this.rxJavaError(requestBean, emitter, exception);
                    }
                });
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(AndroidSchedulers.mainThread())
                .map(new Function<JSONObject, BaseResultBean<T>>() {

                    @Override
                    public BaseResultBean<T> apply(JSONObject jsonObject) throws Exception {
                        Log.d("3-@@@@@\u8bf7\u6c42\u56de\u8c03 map \u64cd\u4f5c:" + Thread.currentThread().getName());
                        // The header fields are parsed again here from the emitted object; only
                        // responses with error_no 0 get this far.
                        BaseJsonbean base = JsonParseUtil.parseJsonToObject(jsonObject, BaseJsonbean.class);
                        BaseResultBean<T> baseResultBean = new BaseResultBean<>();
                        baseResultBean.setError_info(base.getError_info());
                        baseResultBean.setError_no(base.getError_no());
                        baseResultBean.setDsName(base.getDsName());
                        try {
                            // A missing or non-array results field leaves results unset, and any
                            // parse failure is swallowed, so the bean is still returned with its
                            // header fields.
                            JSONArray jsonArray = jsonObject.optJSONArray("results");
                            if (jsonArray != null) {
                                baseResultBean.setResults(JsonParseUtil.paseJsonToList(jsonArray.toString(), tClass));
                            }
                        } catch (Exception ignored) {
                        }
                        return baseResultBean;
                    }
                });
    }

    /**流结束标识：先读缓存再更新的请求还会再回调一次，此时不发射流结束*/
    private void rxJavaComplete(RequestBean requestBean, FlowableEmitter<JSONObject> emitter) {
        // Completion is held back when a second callback is expected. TKRequestBean qualifies only
        // if it reads from CACHE with an AND-UPDATE cache type, and any other bean qualifies when
        // shouldCache is true with an AND-UPDATE cache type.
        boolean isComplete = true;
        // TKRequestBean decides by its data resource and cache type, ignoring shouldCache; other
        // beans decide by shouldCache and cache type. For example, shouldCache true with
        // DISKANDUPDATE holds completion back, while the same cache type with shouldCache false
        // completes.
        if (requestBean instanceof TKRequestBean) {
            TKRequestBean base = (TKRequestBean) requestBean;
            if (base.getDataResource() == DataResource.CACHE && (base.getCacheType() == CacheType.DISKANDUPDATE || base.getCacheType() == CacheType.MEMORYANDUPDATE)) {
                isComplete = false;
            }
        } else {
            if(requestBean.shouldCache() && (requestBean.getCacheType() == CacheType.DISKANDUPDATE || requestBean.getCacheType() == CacheType.MEMORYANDUPDATE)){
                isComplete = false;
            }
        }
        // When completion is held back, this call emits nothing and leaves the stream open.
        if (isComplete) {
            emitter.onComplete();
        }
    }

    /**发射错误：先读缓存再更新的请求还会再回调一次，此时不发射错误*/
    private void rxJavaError(RequestBean requestBean, FlowableEmitter<JSONObject> emitter, Throwable throwable) {
        // Uses the same condition as rxJavaComplete; when it holds, the throwable is dropped and
        // the subscriber is not told of this failure.
        boolean needRxError = true;
        if (requestBean instanceof TKRequestBean) {
            TKRequestBean base = (TKRequestBean) requestBean;
            if (base.getDataResource() == DataResource.CACHE && (base.getCacheType() == CacheType.DISKANDUPDATE || base.getCacheType() == CacheType.MEMORYANDUPDATE)) {
                needRxError = false;
            }
        } else {
            if(requestBean.shouldCache() && (requestBean.getCacheType() == CacheType.DISKANDUPDATE || requestBean.getCacheType() == CacheType.MEMORYANDUPDATE)){
                needRxError = false;
            }
        }
        // Skipping a cancelled emitter keeps the error from being passed to RxJava's global error
        // handler after the subscriber has gone.
        if (needRxError && !emitter.isCancelled()) {
            emitter.onError(throwable);
        }
    }

    /**
     * Fallback URL name for beans that have none; this empty default makes every such request
     * fail, so subclasses supply a real one by overriding it.
     */
    public String getUrlName() {
        return "";
    }
}
