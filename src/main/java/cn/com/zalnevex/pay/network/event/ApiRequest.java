/*
 * Builds the payload of an API call: a RequestHeader from RequestHeaderUtils plus a string map of
 * parameters. Constructors with isAddSessionId copy the stored session id into the map as
 * SESSIONID. Every constructor starts a fetch of a DXRisk token on an io thread. The header takes
 * the token saved by an earlier fetch at once, then the fresh one later on the main thread, and
 * the fresh one is saved for the next request. One constructor also signs the parameters into the
 * header for CA certificate users, and another hands the header and map to an AddDXSdkListener
 * once the fetch ends.
 */
package cn.com.zalnevex.pay.network.event;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.fingerdevices.FingerDevicesContact;
import cn.com.zalnevex.pay.moudle.numbercacert.NumberCacertHelper;
import cn.com.zalnevex.pay.network.RequestHeaderUtils;
import cn.com.zalnevex.pay.network.event.request.RequestHeader;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.GetTokenUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.dx.mobile.risk.DXRisk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 接口请求的传参
 */

public class ApiRequest {
    protected RequestHeader header;
    /**
     * Starts as an empty map. Constructors that take a map replace it with the caller's own
     * object, so entries they add, such as SESSIONID, also appear in the caller's map.
     */
    protected Map<String, String> data = new HashMap<String, String>();

    public ApiRequest(Context context) {
        header = RequestHeaderUtils.getHeaderRequest(context);
        obtainCONST_ID(context);
    }


    public ApiRequest(Context context, boolean isAddSessionId) {
        header = RequestHeaderUtils.getHeaderRequest(context);

        if (isAddSessionId) {
            data.put("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        }
        obtainCONST_ID(context);
    }


    /**
     * Signing runs before SESSIONID is put, so the session id is not among the signed values or
     * key columns.
     */
    public ApiRequest(Context context, boolean isAddSessionId, boolean isAddDataToHeader) {
        header = RequestHeaderUtils.getHeaderRequest(context);

        //按需将签名数据写入请求头
        obtainCONST_ID(context);
        if (isAddDataToHeader)
            addDataToHeader(context);

        if (isAddSessionId) {
            data.put("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        }
    }

    public ApiRequest(Map<String, String> data, Context context) {
        header = RequestHeaderUtils.getHeaderRequest(context);
        this.data = data;
        obtainCONST_ID(context);
    }


    public ApiRequest(Map<String, String> data, Context context, boolean isAddSessionId) {
        header = RequestHeaderUtils.getHeaderRequest(context);
        this.data = data;

        if (isAddSessionId) {
            data.put("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        }
        obtainCONST_ID(context);
    }


    public ApiRequest(Map<String, String> data, Context context, boolean isAddSessionId, AddDXSdkListener listener) {
        this.listener = listener;
        header = RequestHeaderUtils.getHeaderRequest(context);

        // A null map leaves the empty default map in place.
        if (null != data)
            this.data = data;
        if (isAddSessionId)
            this.data.put("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // Uses the listener variant of the token fetch, so the listener receives the request
        // whether the fetch succeeds or fails.
        obtainCONST_ID(context, true, listener);
    }

    public RequestHeader getHeader() {
        return header;
    }

    public void setHeader(RequestHeader header) {
        this.header = header;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    private void addDataToHeader(Context context) {
        // Signing applies only when the stored IS_CACERT_USER flag is "1" and a CA certificate is
        // present; otherwise no signature fields are set here.
        if ("1".equals(SharePreStore.get(context, "IS_CACERT_USER"))
                && NumberCacertHelper.getInstance().hasCaFilterCert(context)) {

            // A 17-digit, 24-hour timestamp with milliseconds starts both strings, so signatures
            // of the same data made at different times differ.
            String yyyyMMddhhmmssSSS = new SimpleDateFormat("yyyyMMddHHmmssSSS")
                    .format(new Date());
            Iterator<Entry<String, String>> iterator;
            StringBuffer keys = new StringBuffer();
            StringBuffer values = new StringBuffer();
            keys.append(yyyyMMddhhmmssSSS);
            values.append(yyyyMMddhhmmssSSS);

            // Entries are joined with a pipe in map iteration order. For {A=x, B=""}, keys become
            // timestamp|A and values become timestamp|x, because B is skipped as empty; values of
            // 256 characters or more are skipped too. Since HashMap order is not fixed, the keys
            // string lists the keys in the same order as the signed values.
            if (data != null) {
                iterator = data.entrySet().iterator();
                Entry<String, String> entry;
                while (iterator.hasNext()) {
                    entry = iterator.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key)
                            && !TextUtils.isEmpty(value)
                            && value.length() < 256) {
                        keys.append("|" + key);
                        values.append("|" + value);
                    }
                }
            }

            header.setENCRYPTTYPE("2");
            header.setSIGN_DATA(NumberCacertHelper.getInstance().signMessage(values.toString()));
            header.setSIGN_DATA_COL(AtbashAndBas64cryptor.encryptor(keys.toString()));
        }
    }

    /**
     * setListener after construction does not change who receives the callback, because the fetch
     * captured the listener it was given.
     */
    public AddDXSdkListener listener;

    public void setListener(AddDXSdkListener listener) {
        this.listener = listener;
    }

    public AddDXSdkListener getListener() {
        return listener;
    }

    /**
     * 获取CONST_ID并写入请求头
     * @param context
     */
    public void obtainCONST_ID(Context context) {
        // Runs DXRisk.getToken on an io thread and delivers the result on the main thread. Nothing
        // waits for it, so the constructor returns before the token arrives.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(DXRisk.getToken(FingerDevicesContact.APP_ID, GetTokenUtil.getParma()));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the header keeps the stored value set below.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(String CONST_ID) {
                        // Updates this same header object whenever the token arrives, and saves it
                        // under CONST_ID so the next request's header starts with it.
                        header.setCONST_ID(CONST_ID);
                        SharePreStore.save("CONST_ID", CONST_ID);
                    }
                });
        // Runs right after subscribing. When the constructor runs on the main thread, the posted
        // result cannot arrive first, so the header starts with the token saved by an earlier
        // fetch.
        header.setCONST_ID(SharePreStore.get(context, "CONST_ID"));
    }



    /**
     * 获取CONST_ID并写入请求头，获取成功后将请求参数封装为TempApiRequest回调给监听器
     * @param context
     * @param isHaveListener
     * @param listener
     */
    public void obtainCONST_ID(Context context, boolean isHaveListener, AddDXSdkListener listener) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(DXRisk.getToken(FingerDevicesContact.APP_ID, GetTokenUtil.getParma()));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the header keeps the stored CONST_ID and the listener still
                        // gets the request.
                        sendToListener();
                    }

                    @Override
                    public void onNext(String CONST_ID) {
                        header.setCONST_ID(CONST_ID);
                        SharePreStore.save("CONST_ID", CONST_ID);
                        // The listener is called on success with the new CONST_ID; on error it is
                        // called with the stored CONST_ID.
                        sendToListener();
                    }

                    // Hands over the same header and map objects, not copies, so the listener and
                    // this request see each other's later changes.
                    private void sendToListener() {
                        // With isHaveListener false, nothing is called, though the token is still
                        // stored.
                        if (isHaveListener) {
                            TempApiRequest tempApiRequest = new TempApiRequest();
                            tempApiRequest.setHeader(header);
                            tempApiRequest.setData(data);
                            if (listener != null) {
                                listener.sdkInitSuccess(tempApiRequest);
                            }
                        }
                    }
                });
        header.setCONST_ID(SharePreStore.get(context, "CONST_ID"));
    }


    /**
     * Holds the header and map handed to AddDXSdkListener, shared with the ApiRequest that built
     * it.
     */
    public static class TempApiRequest {
        private RequestHeader header;
        private Map<String, String> data = new HashMap<String, String>();

        public TempApiRequest() {

        }


        public void setHeader(RequestHeader header) {
            this.header = header;
        }

        public RequestHeader getHeader() {
            return header;
        }

        public void setData(Map<String, String> data) {
            this.data = data;
        }

        public Map<String, String> getData() {
            return data;
        }
    }


    /**
     * Called once on the main thread when a listener fetch ends, whether or not the token was
     * obtained.
     */
    public interface AddDXSdkListener {
        void sdkInitSuccess(TempApiRequest request);
    }
}
