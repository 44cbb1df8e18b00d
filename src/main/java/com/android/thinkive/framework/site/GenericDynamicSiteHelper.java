/*
 * Rewrites the app's configured HTTP rooms and socket server lists from a dynamic-site JSON
 * response that is cached in shared preferences between runs. getDynamicSiteInfo is the only
 * public operation besides getInstance. It discards a cache saved under an older app version code
 * and starts a socket site download when that is enabled. It then applies any cached response
 * through initData (parseContent, then replaceSite, then buildPriorityRoom). Finally it requests a
 * fresh response, which is only saved, so it takes effect on the next call. The steps share state
 * through the singleton's fields, which getDynamicSiteInfo fills before the other methods read
 * them.
 */
package com.android.thinkive.framework.site;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.config.AddressConfigBean;
import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.config.HttpAddressBean;
import com.android.jalvirex.framework.config.SocketAddressBean;
import com.android.thinkive.framework.download.DownloadItemBean;
import com.android.thinkive.framework.download.DownloadListener;
import com.android.thinkive.framework.download.DownloadManager;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.RequestBean;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.jalvirex.framework.network.http.HttpRequestBean;
import com.android.jalvirex.framework.network.http.RequestMethod;
import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.network.socket.SocketType;
import com.android.jalvirex.framework.util.AppUtil;
import com.android.jalvirex.framework.util.FormatUtil;
import com.android.jalvirex.framework.util.Log;
import com.android.jalvirex.framework.util.RandomUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于对 http 请求地址和 socket 服务器地址的配置进行动态替换
 */
public class GenericDynamicSiteHelper {

    private Context mContext;
    /**
     * Preferences file "update_site", holding the raw cached response and the app version code it
     * was saved under.
     */
    private SharedPreferences mSp;
    /**
     * Version code of the installed package, re-read on each getDynamicSiteInfo call and stored
     * alongside a saved response.
     */
    private int currentNativeVersionCode;
    /**
     * Beans fetched from ConfigManager on each call; replaceSite and buildPriorityRoom change them
     * through their setters.
     */
    private HttpAddressBean mHttpAddressBean;
    private SocketAddressBean mSocketAddressBean;
    /**
     * Parsed form of the cached response, rebuilt by each parseContent call and read by
     * replaceSite.
     */
    private GenericSiteBean mSiteBean;

    private static final String DYNAMIC_SITE_INFO = "dynamic_site_info";
    /**
     * When this key is missing it reads as -1, which is below the installed version code, so a
     * first run clears the info key.
     */
    private static final String DYNAMIC_SITE_INFO_VERSION = "dynamic_site_info_version";

    /**
     * Scheme prefixes that getUpdateRequestBeanByConfig matches against the update URL to choose
     * the kind of request.
     */
    private static final String UPDATE_URL_PRE_HTTP = "http://";
    private static final String UPDATE_URL_PRE_HTTPS = "https://";
    private static final String UPDATE_URL_PRE_SOCKET = "socket://";
    private static final String UPDATE_URL_PRE_SEVER = "server://";

    private static volatile GenericDynamicSiteHelper sInstance = null;

    private GenericDynamicSiteHelper() {

    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * passed the first check from each creating an instance, and volatile publishes the finished
     * object.
     */
    public static GenericDynamicSiteHelper getInstance() {
        if (sInstance == null) {
            synchronized (GenericDynamicSiteHelper.class) {
                if (sInstance == null) {
                    sInstance = new GenericDynamicSiteHelper();
                }
            }
        }
        return sInstance;
    }

    public void getDynamicSiteInfo() {

        mContext = JalvirexInitializer.getInstance().getContext();
        PackageInfo packageInfo = AppUtil.getPackageInfo(mContext);
        currentNativeVersionCode = packageInfo.versionCode;

        mSp = mContext.getSharedPreferences("update_site", Context.MODE_PRIVATE);

        // Example: a response saved under version 5 is dropped once the app reports version 6, and
        // no site replacement happens until a new response is saved.
        int localSiteVersion = mSp.getInt(DYNAMIC_SITE_INFO_VERSION, -1);
        if (localSiteVersion < currentNativeVersionCode) {
            mSp.edit().remove(DYNAMIC_SITE_INFO).apply();
        }

        mHttpAddressBean = ConfigManager.getInstance().getHttpAddressBean();
        mSocketAddressBean = ConfigManager.getInstance().getSocketAddressBean();

        String supportSocketEnable = ConfigManager.getInstance().getSystemConfigValue("supportSocketEnable", "true");
        // Any value other than the exact string "true" skips the socket site download.
        if ("true".equals(supportSocketEnable) && mSocketAddressBean != null) {
            //更新替换Socket 服务器地址
            String socketServerUpdateUrl = mSocketAddressBean.getUpdateUrl();
            if (!TextUtils.isEmpty(socketServerUpdateUrl)) {
                downLoadServerSiteZip(socketServerUpdateUrl);
            } else {
                Log.w("更新替换Socket 服务器地址, 没有配置Socket动态站点地址！！！");
            }
        }

        // Runs before the null check below and before the new request, so it applies the response
        // saved by an earlier call, not the one requested here.
        initData();

        if (mHttpAddressBean == null) {
            return;
        }

        RequestBean requestBean = getUpdateRequestBeanByConfig();
        if (requestBean == null) {
            return;
        }

        // The request runs through NetWorkService, and its result arrives in this listener.
        NetWorkService.getInstance().request(requestBean, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response == null || TextUtils.isEmpty(response.toString())) {
                    Log.w("http 1108007 request response content = null!");
                    return;
                }
                Log.w("http funcNo 1108007 response content = " + response.toString());
                // The text is only stored here and is parsed by initData on the next
                // getDynamicSiteInfo call; the version code saved with it keeps the cache until
                // the app version code rises.
                mSp.edit().putString(DYNAMIC_SITE_INFO, response.toString()).apply();
                mSp.edit().putInt(DYNAMIC_SITE_INFO_VERSION, currentNativeVersionCode).apply();
            }

            @Override
            public void onErrorResponse(Exception ex) {
                // A failed request leaves the stored response and version as they were.
                ex.printStackTrace();
            }
        });
    }

    private void initData() {
        String siteInfo = mSp.getString(DYNAMIC_SITE_INFO, "");
        Log.d(getClass().getSimpleName() + " : initData() siteInfo : " + siteInfo);

        if (TextUtils.isEmpty(siteInfo)) {
            return;
        }

        // A malformed cache or a non-numeric room_state is logged and the configured addresses
        // are kept.
        try {
            JSONObject siteInfoJsonObj = new JSONObject(siteInfo);
            parseContent(siteInfoJsonObj);
            // replaceSite needs the mSiteBean set by parseContent, and buildPriorityRoom then
            // picks from the room list that replaceSite may have just set.
            replaceSite();
            buildPriorityRoom();
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * If dsName is absent, the method returns before reading results, so replaceSite finds no
     * results and changes nothing even when results are present.
     */
    private void parseContent(JSONObject object) {
        if (object == null || TextUtils.isEmpty(object.toString())) {
            Log.d("1108007 request response content = null!");
            return;
        }

        // A new bean on each call, so nothing from an earlier parse carries over.
        mSiteBean = new GenericSiteBean();
        String errorNo = object.optString("error_no");
        mSiteBean.setError_no(errorNo);
        String errorInfo = object.optString("error_info");
        mSiteBean.setError_info(errorInfo);
        JSONArray dsNameJsonArray = object.optJSONArray("dsName");
        if (dsNameJsonArray == null) {
            return;
        }
        ArrayList<String> dsNameList = new ArrayList<>();
        for (int i = 0; i < dsNameJsonArray.length(); i++) {
            String dsName = dsNameJsonArray.optString(i);
            dsNameList.add(dsName);
        }
        mSiteBean.setDsName(dsNameList);

        JSONArray results = object.optJSONArray("results");
        if (results == null) {
            return;
        }
        ArrayList<GenericSiteBean.DynamicSite> dynamicSiteList = new ArrayList<>();
        for (int i = 0; i < results.length(); i++) {
            JSONObject site = results.optJSONObject(i);
            GenericSiteBean.DynamicSite dynamicSite = new GenericSiteBean.DynamicSite();
            // optString gives an empty string for a missing field, so absent fields become ""
            // rather than null.
            dynamicSite.setDescription(site.optString("description"));
            dynamicSite.setProtocol(site.optString("protocol"));
            dynamicSite.setRoomState(site.optString("room_state"));
            dynamicSite.setRoomDescription(site.optString("room_description"));
            dynamicSite.setServerRoom(site.optString("server_room"));
            dynamicSite.setServerName(site.optString("server_name"));
            dynamicSite.setServerDomain(site.optString("server_domain"));
            dynamicSite.setServerIp(site.optString("server_ip"));
            dynamicSite.setMainSite(site.optString("main_site"));
            dynamicSiteList.add(dynamicSite);
        }

        mSiteBean.setResults(dynamicSiteList);
    }

    /**
     * The rooms built from the site list replace the whole configured room list, and the socket
     * server list is replaced, each only when at least one entry of its kind exists.
     */
    private void replaceSite() {
        ArrayList<GenericSiteBean.DynamicSite> dynamicSiteList = mSiteBean.getResults();
        if (dynamicSiteList == null || dynamicSiteList.size() == 0) {
            return;
        }

        // Groups HTTP entries by server_room, so entries that share a room name become servers of
        // one room.
        HashMap<String, HttpAddressBean.Room> roomHashMap = new HashMap<>(); //模拟桶
        ArrayList<AddressConfigBean> socketAddressList = new ArrayList<>();
        for (GenericSiteBean.DynamicSite dynamicSite : dynamicSiteList) {
            // Protocol is compared case-insensitively; every other entry, whatever its protocol,
            // is treated as a socket server and is dropped when no socket bean is configured.
            if (dynamicSite.getProtocol().equalsIgnoreCase("HTTP")) {
                replaceHttpAddress(dynamicSite, roomHashMap);
            } else if (mSocketAddressBean != null) {
                replaceSocketAddress(dynamicSite, socketAddressList);
            }
        }

        // Copied in HashMap iteration order, so the rooms need not follow their order in the
        // response.
        ArrayList<HttpAddressBean.Room> roomList = new ArrayList<>();
        Iterator<String> roomKeyIterator = roomHashMap.keySet().iterator();
        while (roomKeyIterator.hasNext()) {
            String key = roomKeyIterator.next();
            HttpAddressBean.Room room = roomHashMap.get(key);
            roomList.add(room);
        }

        Log.w("update room list size = " + roomList.size());
        if (roomList.size() > 0) {
            mHttpAddressBean.setRoomList(roomList);
        }

        if (mSocketAddressBean != null && socketAddressList.size() > 0) {
            mSocketAddressBean.setServerList(socketAddressList);
        }
    }

    /**
     * Only the first entry seen for a room sets its main site and state; later entries with the
     * same server_room only add servers. Example: entries (room A, state "0") and then (room A,
     * state "2") give one room A with state 0 and two servers.
     */
    private void replaceHttpAddress(GenericSiteBean.DynamicSite site, HashMap<String, HttpAddressBean.Room> roomHashMap) {
        String roomName = site.getServerRoom();
        HttpAddressBean.Room room = roomHashMap.get(roomName);
        if (room == null) {
            room = new HttpAddressBean.Room();
            room.setName(roomName);

            ArrayList<AddressConfigBean> serverList = new ArrayList<>();
            room.setMainSite(site.getMainSite());
            String roomState = site.getRoomState();
            // An empty room_state defaults to 1. A non-numeric one throws NumberFormatException,
            // which initData catches; this happens before any address bean is changed.
            if (!TextUtils.isEmpty(roomState)) {
                room.setState(Integer.parseInt(roomState));
            } else {
                room.setState(1);
            }
            room.setServerList(serverList);
            roomHashMap.put(roomName, room);
        }
        // Settings that the response does not carry (method, route, retry, certificate path) come
        // from the configured entry with the same server name. With no such entry they keep the
        // new bean's defaults.
        AddressConfigBean addressConfigBean = ConfigManager.getInstance().getAddressConfigBean(site.getServerName());
        AddressConfigBean addressConfigBean2 = new AddressConfigBean();
        addressConfigBean2.setName(site.getServerName());
        if (addressConfigBean != null) {
            addressConfigBean2.setMethod(addressConfigBean.getMethod());
            addressConfigBean2.setRoute(addressConfigBean.isRoute());
            addressConfigBean2.setRetry(addressConfigBean.getRetry());
            addressConfigBean2.setCertificatePath(addressConfigBean.getCertificatePath());
        }
        addressConfigBean2.setDomainList(FormatUtil.getAddressList(site.getServerDomain()));
        addressConfigBean2.setIpList(FormatUtil.getAddressList(site.getServerIp()));
        // The value lists domains first, then IPs; for example, domains [d1] and IPs [i1, i2] give
        // [d1, i1, i2].
        ArrayList<String> allAddressList = new ArrayList<>();
        allAddressList.addAll(addressConfigBean2.getDomainList());
        allAddressList.addAll(addressConfigBean2.getIpList());
        addressConfigBean2.setValue(allAddressList);
        addressConfigBean2.setDescription(site.getDescription());
        addressConfigBean2.setSpeedPath(mHttpAddressBean.getSpeedUrl());
        // Unlike socket entries, HTTP servers get no priority address here.
        room.getServerList().add(addressConfigBean2);
    }

    private void replaceSocketAddress(GenericSiteBean.DynamicSite site, ArrayList<AddressConfigBean> socketAddressList) {
        // Route, router and socket type are copied from the configured entry with the same name,
        // when one exists.
        AddressConfigBean addressConfigBean = ConfigManager.getInstance().getAddressConfigBean(site.getServerName());
        AddressConfigBean addressConfigBean2 = new AddressConfigBean();
        addressConfigBean2.setName(site.getServerName());
        if (addressConfigBean != null) {
            addressConfigBean2.setRoute(addressConfigBean.isRoute());
            addressConfigBean2.setRouter(addressConfigBean.getRouter());
            addressConfigBean2.setSocketType(addressConfigBean.getSocketType());
        }
        addressConfigBean2.setDomainList(FormatUtil.getAddressList(site.getServerDomain()));
        addressConfigBean2.setIpList(FormatUtil.getAddressList(site.getServerIp()));
        ArrayList<String> allAddressList = new ArrayList<>();
        allAddressList.addAll(addressConfigBean2.getDomainList());
        allAddressList.addAll(addressConfigBean2.getIpList());
        addressConfigBean2.setValue(allAddressList);
        addressConfigBean2.setDescription(site.getDescription());
        addressConfigBean2.setSpeedPath(mSocketAddressBean.getSpeedUrl());
        // Must run after setValue, since the priority address is picked from the value list. An
        // entry with neither a domain nor an IP leaves that list empty, and no priority is set.
        setPrioritySite(addressConfigBean2);
        socketAddressList.add(addressConfigBean2);
    }

    private void buildPriorityRoom() {
        //随机选取一个机房作为优先机房
        ArrayList<HttpAddressBean.Room> roomList = mHttpAddressBean.getRoomList();
        HttpAddressBean.Room room = null;
        if (roomList.size() > 0) {
            // The index comes from RandomUtil.getRandom given the list size; with no rooms, the
            // priority room is set to null.
            int randomIndex = RandomUtil.getRandom(roomList.size());
            room = roomList.get(randomIndex);
        }
        mHttpAddressBean.setPriorityRoom(room);
    }

    private void setPrioritySite(AddressConfigBean addressConfigBean) {
        //随机选取一个地址作为优先站点
        if (addressConfigBean.getValue().size() == 0) {
            return;
        }
        // The priority address is drawn the same way, from the combined domain-then-IP value list.
        int randomIndex = RandomUtil.getRandom(addressConfigBean.getValue().size());
        addressConfigBean.setPriorityValue(addressConfigBean.getValue().get(randomIndex));
    }

    /**
     * Builds the dynamic-site request from the configured update URL, or returns null when the URL
     * is empty or has an unknown scheme, in which case no request is sent.
     */
    private RequestBean getUpdateRequestBeanByConfig() {
        String updateUrl = mHttpAddressBean.getUpdateUrl();

        if (TextUtils.isEmpty(updateUrl)) {
            Log.w("没有配置动态站点地址！！！");
            return null;
        }
        RequestBean requestBean = null;
        HashMap<String, String> paramsMap = new HashMap<>();
        // Default parameters; any key also present in the URL query replaces these values in the
        // loop below.
        paramsMap.put("funcNo", "1108007");
        paramsMap.put("channel", "1");
        paramsMap.put("soft_no", mContext.getPackageName());
        // When the URL already carries soft_no, the package-name default is dropped and the URL's
        // own value is used. The URL also gains a trailing "&"; split yields no part after it, and
        // for http(s) it stays in the requested URL.
        if (updateUrl.contains("soft_no" + "=")) {
            paramsMap.remove("soft_no");
            updateUrl = updateUrl + "&";
        }

        String params = updateUrl.substring(updateUrl.indexOf('?') + 1);
        String[] paramArray = params.split("&");
        for (String param : paramArray) {
            if (!TextUtils.isEmpty(param) && param.contains("=")) {
                String[] keyValues = param.split("=");
                // Parts such as "a=" or "a=b=c" do not split into exactly two pieces and are
                // skipped.
                if (keyValues.length == 2) {
                    paramsMap.put(keyValues[0], keyValues[1]);
                }
            }
        }
        // http(s) sends a GET to the full URL, query included, with no retries; the parsed pairs
        // are also attached as params below.
        if (updateUrl.startsWith(UPDATE_URL_PRE_HTTP) || updateUrl.startsWith(UPDATE_URL_PRE_HTTPS)) {//http://
            requestBean = new HttpRequestBean();
            ((HttpRequestBean) requestBean).setRequestMethod(RequestMethod.GET);
            ((HttpRequestBean) requestBean).setProtocolType(ProtocolType.HTTP);
            ((HttpRequestBean) requestBean).setUrlAddress(updateUrl);
            ((HttpRequestBean) requestBean).setReTryCount(0);
        } else if (updateUrl.startsWith(UPDATE_URL_PRE_SOCKET)) {//socket://
            requestBean = new SocketRequestBean();
            String urlName;
            if (updateUrl.contains("?")) {
                urlName = updateUrl.substring(UPDATE_URL_PRE_SOCKET.length(), updateUrl.indexOf('?'));
            } else {
                urlName = updateUrl.substring(UPDATE_URL_PRE_SOCKET.length());
            }
            ((SocketRequestBean) requestBean).setProtocolType(ProtocolType.SOCKET);
            HashMap<String, String> headerMap = new HashMap<>();
            // Header values come from the HTTP address bean's update settings, even for a socket
            // request.
            headerMap.put("companyId", mHttpAddressBean.getUpdateCompanyId());
            headerMap.put("systemId", mHttpAddressBean.getUpdateSystemId());
            ((SocketRequestBean) requestBean).setHeader(headerMap);
            ((SocketRequestBean) requestBean).setUrlName(urlName);
            ((SocketRequestBean) requestBean).setSocketType(SocketType.TK_SOCKET);
        } else if (updateUrl.startsWith(UPDATE_URL_PRE_SEVER)) {//server://
            requestBean = new HttpRequestBean();
            String urlName;
            if (updateUrl.contains("?")) {
                urlName = updateUrl.substring(UPDATE_URL_PRE_SEVER.length(), updateUrl.indexOf('?'));
            } else {
                urlName = updateUrl.substring(UPDATE_URL_PRE_SEVER.length());
            }
            ((HttpRequestBean) requestBean).setRequestMethod(RequestMethod.GET);
            ((HttpRequestBean) requestBean).setProtocolType(ProtocolType.HTTP);
            ((HttpRequestBean) requestBean).setUrlName(urlName);
            ((HttpRequestBean) requestBean).setReTryCount(0);
        } else {
            Log.e("http地址配置文件中，rooms标签的updateUrl属性配置错误！");
            return null;
        }
        // The same parameter map is attached to whichever of the three request kinds was built.
        requestBean.setParam(paramsMap);
        return requestBean;
    }

    /**
     * Downloads into files/download under the app's files directory; the listener only logs each
     * event, and nothing in this class reads the downloaded file.
     */
    private void downLoadServerSiteZip(String serverUrl) {
        //下载到 files/download 目录下
        String targetFilePath = JalvirexInitializer.getInstance().getContext().getFilesDir().getPath() + File.separator + "download";
        // Set on the shared DownloadManager before this task starts.
        DownloadManager.getInstance().setIgnoreSsl(false);
        DownloadManager.getInstance().startDownloadTask(serverUrl, targetFilePath, new DownloadListener() {
            @Override
            public void onDownloadStarted(DownloadItemBean downloadItemBean) {
                Log.e("onDownloadStarted");
            }

            @Override
            public void onProgressUpdate(DownloadItemBean downloadItemBean) {
                Log.e("onProgressUpdate");
            }

            @Override
            public void onDownloadFailed(DownloadItemBean downloadItemBean, String msg) {
                Log.e("onDownloadFailed");
            }

            @Override
            public void onDownloadPaused(DownloadItemBean downloadItemBean) {
                Log.e("onDownloadPaused");
            }

            @Override
            public void onDownloadResumed(DownloadItemBean downloadItemBean) {
                Log.e("onDownloadResumed");
            }

            @Override
            public void onDownloadCanceled(DownloadItemBean downloadItemBean) {
                Log.e("onDownloadCanceled");
            }

            @Override
            public void onDownLoadFinished(DownloadItemBean downloadItemBean) {
                Log.e("onDownLoadFinished");
            }
        });

    }

}
