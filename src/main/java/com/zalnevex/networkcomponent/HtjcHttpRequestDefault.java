/*
 * Sends encrypted, signed POST requests and turns signed, encrypted replies back into plaintext
 * strings. HttpRequest and uploadFile both go through HttpRequestO, which first fetches a risk
 * token as the CONSTID header; GetRequestReal then builds the request with generateRequest
 * (SM4-encrypting the body, with generateHeader SM3-signing the headers plus the cipher), runs it,
 * and checks the reply's NONCE and SIGN before decrypting. Transport failures are reshaped into a
 * JSON reply so they pass through the same checks and reach the subscriber as a ServerException.
 * The reSubmit field is shared by all requests on one instance: each verified reply may update it,
 * and later requests send it.
 */
package com.zalnevex.networkcomponent;

import android.text.TextUtils;

import com.dx.mobile.risk.DXRisk;
import com.dx.mobile.risk.DXRiskErrorException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalnevex.networkcomponent.crypt.SM3Utils;
import com.zalnevex.networkcomponent.crypt.SM4Utils;
import com.zalnevex.networkcomponent.logInterceptor.OkHttpLogUtil;
import com.zalnevex.networkcomponent.util.DateUtil;
import com.zalnevex.networkcomponent.util.ParamSort;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.exception.ServerException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HtjcHttpRequestDefault implements IHtjcHttpRequest {

    //重复提交标识，由响应中的RESUBMIT更新
    private String reSubmit="";

    @Override
    public Observable<String> HttpRequest(ApiRequestParam apiRequestParam) {
        // Plain requests take the upload path with no files and no progress callback.
        return HttpRequestO(apiRequestParam,false,null,null);
    }

    @Override
    public Disposable downLoadFile(ApiRequestParam apiRequestParam, ApiDownloadProgressCallBack apiDownloadProgressCallBack) {
        return null;
    }

    @Override
    public Observable<String> uploadFile(ApiRequestParam apiRequestParam, Map<String, File> fileMap, ApiUploadProgressCallBack apiUploadProgressCallBack) {
        return HttpRequestO(apiRequestParam,true,fileMap,apiUploadProgressCallBack);
    }


    /**
     * Nothing runs until subscription; if the token call fails, an empty string is emitted so the
     * request is still sent with an empty CONSTID. The scheduler helper wraps the whole chain, so
     * token fetch, signing and network I/O run on the io scheduler and results arrive on the
     * Android main thread.
     */
    public Observable<String> HttpRequestO(ApiRequestParam apiRequestParam, boolean isUploadFile, Map<String, File> fileMap, ApiUploadProgressCallBack apiUploadProgressCallBack) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    String constId = DXRisk.getToken("YOUR_DXRISK_APP_ID", GetTokenUtil.getParma());
                    emitter.onNext(constId);
                } catch (DXRiskErrorException e) {
                    emitter.onNext("");
                }
                emitter.onComplete();
            }
        }).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String constId) throws Exception {
                // Added to the caller's headers before generateRequest runs, so generateHeader
                // copies this value instead of using its empty default.
                apiRequestParam.addHeader("CONSTID",constId);
                return GetRequestReal(apiRequestParam, isUploadFile, fileMap,apiUploadProgressCallBack);
            }
        }).compose(rxSchedulerHelper());
    }

    /**
     * onErrorReturn sits before map, so only transport errors are rewritten; the NONCE, SIGN and
     * return-code exceptions thrown inside map reach the subscriber as errors.
     */
    public Observable<String> GetRequestReal(final ApiRequestParam apiRequestParam,final boolean isUploadFile,final Map<String, File> fileMap,final ApiUploadProgressCallBack apiUploadProgressCallBack) {
        return generateRequest(apiRequestParam,isUploadFile,fileMap,apiUploadProgressCallBack).execute(String.class)
                .onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) throws Exception {
                        JsonObject jsonObject=new JsonObject();
                        if (throwable instanceof ApiException){
                            ApiException exception= (ApiException) throwable;
                            jsonObject.addProperty("RTNCODE",exception.getCode());
                            // An unreachable host gets a fixed network-check message instead of
                            // the exception text.
                            if (exception.getCode()==ApiException.ERROR.UNKNOWNHOST_ERROR){
                                jsonObject.addProperty("RTNMSG","请检查网络");
                            }else {
                                jsonObject.addProperty("RTNMSG",exception.getMessage());
                            }
                            sensorsDataManualNetwork.onNetWorkError
                                    (apiRequestParam.getPath(),exception.getCode()+"",exception.getMessage());
                        }else {
                            // Any error that is not an ApiException gets the fixed code MCA00008
                            // and is reported with code 0.
                            jsonObject.addProperty("RTNCODE","MCA00008");
                            jsonObject.addProperty("RTNMSG","服务器未知错误");
                            // 自定义“通信失败”事件并通知神策
                            sensorsDataManualNetwork.onNetWorkError
                                    (apiRequestParam.getPath(),0+"",throwable.getMessage());
                        }
                        // Copying the request nonce lets this synthetic reply pass the nonce check
                        // in map; having no SIGN, it then ends as ServerException(1,
                        // "RTNCODE|RTNMSG").
                        jsonObject.addProperty("NONCE",apiRequestParam.getHeaders().get("NONCE"));
                        return jsonObject.toString();
                    }
                }).map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        JsonObject js= new Gson().fromJson(s,JsonObject.class);
                        String headerNonce=apiRequestParam.getHeaders().get("NONCE");
                        String bodyNonce=js.get("NONCE").getAsString();
                        // The check is skipped when the request carried no nonce; a mismatch fails
                        // with code 7788 and an MCB00001-prefixed message.
                        if (!TextUtils.isEmpty(headerNonce)&&!headerNonce.equals(bodyNonce)){
                            throw new ServerException(7788, "MCB00001"+ "|NONCE不一致接口报错");
                        }
                        if (js.has("SIGN")){
                            // SIGN is removed before hashing, so the digest covers every other
                            // field in sorted order; the hex comparison ignores case.
                            String sign= js.remove("SIGN").getAsString();
                            ParamSort.sortJsonObject(js);
                            if (!SM3Utils.encrypt(js.toString().getBytes()).equalsIgnoreCase(sign)){
                                throw new ServerException(7788, "MCB00000"+ "|SIGN校验失败接口报错");
                            }
                            // Stored only after the signature passed; an empty value keeps the
                            // previous one.
                            if (js.has("RESUBMIT")){
                                String reSubmitStr=js.get("RESUBMIT").getAsString();
                                if (!TextUtils.isEmpty(reSubmitStr)){
                                    reSubmit=reSubmitStr;
                                }
                            }
                            // Only MCA00000 counts as success and returns the decrypted cipher
                            // field; any other code becomes ServerException(1, "RTNCODE|RTNMSG").
                            if ("MCA00000".equals(js.get("RTNCODE").getAsString())) {
                                //解密值
                                byte[] sm4Key = SM4Utils.createSM4Key();
                                String originalCipher= SM4Utils.decryptCBC(js.get("cipher").getAsString(),sm4Key);
                                OkHttpLogUtil.i(originalCipher);
                                return originalCipher;
                            }else {
                                String apiExce= js.get("RTNCODE").getAsString() + "|" + js.get("RTNMSG").getAsString();
                                throw new ServerException(1, apiExce);
                            }
                        }else {
                            //SIGN不存在时 抛出RTNCODE RTNMSG
                            String apiExce= js.get("RTNCODE").getAsString() + "|" + js.get("RTNMSG").getAsString();
                            throw new ServerException(1, apiExce);
                        }
                    }
                });
    }

    /**
     * Generic so it can be composed into any Observable chain: subscribes on the io scheduler and
     * delivers on the Android main thread.
     */
    public <T> ObservableTransformer<T, T> rxSchedulerHelper() {    //compose简化线程
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Merges and encrypts the body, generates headers signed over that cipher, then sends either a
     * multipart form (cipher as a field plus the files) or a JSON body holding the cipher, with
     * retries disabled.
     */
    private PostRequest generateRequest(final ApiRequestParam apiRequestParam,boolean isUploadFile,final Map<String, File> fileMap,final ApiUploadProgressCallBack apiUploadProgressCallBack){
        long timeout = 30000;
        // getTimeout() is taken as seconds: 15 gives 15000 for both read and write, while zero or
        // negative keeps the 30000 default.
        if (apiRequestParam.getTimeout() > 0) {
            timeout = apiRequestParam.getTimeout() * 1000;
        }
        String originalCipher="";
        // Form-style bodies take precedence over getStringBody(); when every source is empty the
        // cipher stays an empty string, and that is what gets signed and sent.
        if ((apiRequestParam.getFormBody() != null && apiRequestParam.getFormBody().size() > 0) || (apiRequestParam.getFormListBody() != null && apiRequestParam.getFormListBody().size() > 0)||(apiRequestParam.getFormJsonBody() != null && apiRequestParam.getFormJsonBody().size() > 0)||(apiRequestParam.getFormJsonArray() != null && apiRequestParam.getFormJsonArray().size() > 0)) {
            Gson gson = new Gson();
            Map<String,Object> originalMap=new HashMap<>();
            // Later maps overwrite earlier ones on duplicate keys, so a key present in both
            // getFormBody() and getFormJsonArray() keeps the getFormJsonArray() value.
            if (apiRequestParam.getFormBody()!=null){
                originalMap.putAll(apiRequestParam.getFormBody());
            }
            if (apiRequestParam.getFormListBody()!=null){
                originalMap.putAll(apiRequestParam.getFormListBody());
            }
            if (apiRequestParam.getFormJsonBody()!=null){
                originalMap.putAll(apiRequestParam.getFormJsonBody());
            }
            if (apiRequestParam.getFormJsonArray()!=null){
                originalMap.putAll(apiRequestParam.getFormJsonArray());
            }
            String originalJson= gson.toJson(originalMap);
            OkHttpLogUtil.i(originalJson);
            byte[] sm4Key = SM4Utils.createSM4Key();
            originalCipher= SM4Utils.encryptCBC(originalJson,sm4Key);
        }else if (!TextUtils.isEmpty(apiRequestParam.getStringBody())){
            //加密值
            byte[] sm4Key = SM4Utils.createSM4Key();
            originalCipher= SM4Utils.encryptCBC(apiRequestParam.getStringBody(),sm4Key);
        }

        //构建请求头
        final Map<String, String> reqHeaderMap = generateHeader(apiRequestParam.getHeaders(),originalCipher);
        //获取请求头
        final HttpHeaders headers = setRequestHeader(reqHeaderMap);
        PostRequest postRequest;
        if (isUploadFile){
            // Replaces the JSON Content-Type set in generateHeader, which was added after signing
            // and so was never covered by SIGN.
            headers.put("Content-Type","multipart/form-data");
            postRequest=EasyHttp.post(apiRequestParam.getPath())
                    .baseUrl(apiRequestParam.getAddress())
                    .retryCount(0)
                    .readTimeOut(timeout)
                    .writeTimeOut(timeout)
                    .headers(headers)
                    .params("cipher",originalCipher);
            // fileMap and apiUploadProgressCallBack must be non-null on this path; each file is
            // sent under its map key, and progress reports carry that key so the caller can tell
            // files apart.
            for (Map.Entry<String, File> fileEntry : fileMap.entrySet()) {
                String fileKey = fileEntry.getKey();
                postRequest.params(fileKey, fileEntry.getValue(), new ProgressResponseCallBack() {
                    @Override
                    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                        apiUploadProgressCallBack.onUIResponseProgress(fileKey,bytesWritten, contentLength, done);
                    }
                });
            }
        }else {
            postRequest=EasyHttp.post(apiRequestParam.getPath())
                    .baseUrl(apiRequestParam.getAddress())
                    .retryCount(0)
                    .readTimeOut(timeout)
                    .writeTimeOut(timeout)
                    .headers(headers)
                    .upJson(originalCipher);
        }
        return postRequest;
    }

    //请求头genenrate
    private Map<String, String> generateHeader(Map<String,String> headers,String cipher) {
        // Caller headers are copied first, so caller values for SESSIONID, RESUBMIT and CONSTID
        // win over the defaults, while DEVICE, IP, APIVERSION, CHANNEL, APPVERSION, MOBILEMODEL
        // and NONCE are always overwritten.
        Map<String, String> reqHeaderMap = new HashMap<>();
        if (headers != null && headers.size() > 0) {    //合并传过来的和默认的map
            Set<Map.Entry<String, String>> sets = headers.entrySet();
            for (Map.Entry<String, String> entry : sets) {
                reqHeaderMap.put(entry.getKey(),entry.getValue());
            }
        }
        if (!reqHeaderMap.containsKey("SESSIONID")){
            reqHeaderMap.put("SESSIONID","");
        }
        if (!reqHeaderMap.containsKey("RESUBMIT")){
            reqHeaderMap.put("RESUBMIT",reSubmit);
        }
        if (!reqHeaderMap.containsKey("CONSTID")){
            reqHeaderMap.put("CONSTID","");
        }
        reqHeaderMap.put("DEVICE", "3");
        reqHeaderMap.put("IP", "");
        reqHeaderMap.put("APIVERSION", "1.1");
        reqHeaderMap.put("CHANNEL","1");
        reqHeaderMap.put("APPVERSION", ApiClient.getAPPVERSION());
        reqHeaderMap.put("MOBILEMODEL",ApiClient.getMOBILEMODEL());

        //添加NONCE 秒级时间戳+当前时间
        reqHeaderMap.put("NONCE",((System.currentTimeMillis()/1000)+ DateUtil.getCurDate("yyyyMMddHHmmssSSS")));
        // The nonce is epoch seconds followed by the yyyyMMddHHmmssSSS time; it goes into the map
        // passed in, which GetRequestReal later reads back through getHeaders().
        headers.put("NONCE",reqHeaderMap.get("NONCE"));//the answer's NONCE is checked against the request's
        // Signs the sorted header JSON followed directly by the cipher; SIGN and Content-Type are
        // added after this, so neither is covered.
        reqHeaderMap.put("SIGN",SM3Utils.encrypt((ParamSort.SortMap2Json(reqHeaderMap,true)+cipher).getBytes()));
        reqHeaderMap.put("Content-Type","application/json;charset=utf-8");
        return reqHeaderMap;
    }

    //添加请求头参数
    private HttpHeaders setRequestHeader(Map<String, String> reqHeaderMap) {
        // Copies every entry, including SIGN and Content-Type, into the headers the request is
        // sent with.
        HttpHeaders headers = new HttpHeaders();
        Set<Map.Entry<String, String>> sets = reqHeaderMap.entrySet();
        for (Map.Entry<String, String> entry : sets) {
            headers.put(entry.getKey(), entry.getValue());
        }
        return headers;
    }
}
