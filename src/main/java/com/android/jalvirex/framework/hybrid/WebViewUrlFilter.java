/*
 * Decides, for each URL a WebView loads, whether a newer copy of that file should come from a
 * module's server, by comparing per-module maps of file key to MD5 digest. The constructor reads
 * settings from ConfigManager and, only when online update is enabled, starts a background thread
 * that loads each configured module's local digest list (files dir first, assets as fallback) and
 * requests its remote list. filter() derives a key and module name from the URL and compares local
 * and remote digests. When the remote digest is new or different, it returns the server URL and
 * queues a download on that thread. A download whose bytes match the remote digest is added to the
 * local map, which is then encrypted and rewritten to the module's H5MD5.json; until a module's
 * remote list arrives, filter returns null for its files.
 */
package com.android.jalvirex.framework.hybrid;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.config.ModuleConfigBean;
import com.android.jalvirex.framework.util.AESUtil;
import com.android.jalvirex.framework.util.Constant;
import com.android.jalvirex.framework.util.ConvertUtils;
import com.android.jalvirex.framework.util.FileUtil;
import com.android.jalvirex.framework.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Single instance whose local and remote maps are written from OkHttp callback threads and the
 * handler thread, and read from whatever thread calls filter, so both maps are wrapped with
 * Collections.synchronizedMap.
 */
public class WebViewUrlFilter extends Md5Filter {
    /**
     * Each module has one digest list under this name, at platRoot + module name, both on disk and
     * on the module's server.
     */
    private static final String H5MD5_JSON = "H5MD5.json";
    /**
     * 解析款模块配置的md5文件
     */
    private static final int MESSAGE_PARSE_MD5 = 1;
    /**
     * 后台线程中发起网络请求，下载指定的文件。
     */
    private static final int MESSAGE_DOWNLOAD_REMOTE_FILE = 3;

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static WebViewUrlFilter mFilter;

    private WebViewFilterSettings mFilterSettings;
    /**
     * 本地模块的md5配置 大的key是模块名
     */
    private Map<String, Map<String, String>> mLocalH5UrlMd5Map;
    /**
     * 服务器模块的md5配置 大的key是模块名
     */
    private Map<String, Map<String, String>> mRemoteH5UrlMd5Map;
    // 要请求的模块列表
    private List<ModuleConfigBean> modules;

    /**
     * One client with 30-second connect and read timeouts serves both the digest-list requests and
     * the file downloads.
     */
    private OkHttpClient mClient;
    /**
     * 后台线程
     */
    private Handler mAsyncHandler;
    /**
     * Set to the app files dir plus "/www"; every local digest list and downloaded file lives
     * below it, under platRoot.
     */
    private String fileDir;

    private class WebViewFilterSettings {
        /**
         * 根目录名称
         */
        String platRoot;
        /**
         * 解密串
         */
        String encryptKey;
        /**
         * 是否开启在线更新逻辑
         */
        boolean isUseOnLineUpdate;

        /**
         * Fills the given object in place and returns it. If the encryptKey value is empty or
         * decrypting it throws, encryptKey stays null. isUseOnLineUpdate is true only when the
         * value parses as true, so "TRUE" gives true while "yes" or a missing value gives false.
         */
        private WebViewFilterSettings buildSettings(WebViewFilterSettings settings) {
            settings.platRoot = ConfigManager.getInstance().getWebViewFilterConfigValue("platRoot");

            String encryptKey_source = ConfigManager.getInstance().getWebViewFilterConfigValue("encryptKey");
            try {
                if (!TextUtils.isEmpty(encryptKey_source)) {
                    // The configured string is Base64-decoded and then decrypted with the bytes of
                    // Constant.AES_KEY. The result is the key used both to read and to re-encrypt
                    // the digest lists.
                    settings.encryptKey = new String(AESUtil.decrypt(Base64.decode(encryptKey_source, Base64.DEFAULT), Constant.AES_KEY.getBytes()));
                }
            } catch (Exception e) {
            }

            String isUseOnLineUpdate_source = ConfigManager.getInstance().getWebViewFilterConfigValue("isUseOnLineUpdate");
            settings.isUseOnLineUpdate = !TextUtils.isEmpty(isUseOnLineUpdate_source) && Boolean.parseBoolean(isUseOnLineUpdate_source);
            return settings;
        }

    }

    /**
     * Carries one file's state from filter to the download handler. md5key is the URL text after
     * "www", used as the key in both digest maps and appended to the server address;
     * targetFilePath is where the downloaded bytes are written.
     */
    private class UrlImpress {
        String moduleName;
        String md5key;
        String remoteMd5;
        String localMd5;
        String filterUrl;
        String targetFilePath;
    }


    public static WebViewUrlFilter getInstance() {
        if (mFilter == null) {
            mFilter = new WebViewUrlFilter();
        }
        return mFilter;
    }

    /**
     * The background thread and the first parse message exist only when online update is on.
     * Otherwise mAsyncHandler stays null, and filter returns before any path that would use it.
     */
    private WebViewUrlFilter() {
        initMyFilterVariable();
        if (mFilterSettings.isUseOnLineUpdate) {
            initAsyncHandler();
            mAsyncHandler.sendEmptyMessage(MESSAGE_PARSE_MD5);
        }
    }

    /**
     * url过滤总方法
     *
     * @param url
     * @return
     */
    @Override
    public String filter(String url) {
        // Each path that decides against a remote load returns null; only the two update cases
        // below return a URL.
        if (!mFilterSettings.isUseOnLineUpdate) {
            Log.d(url + "--过滤完成，过滤结果：未配置开启过滤更新逻辑!!!");
            return null;
        }
        //解析出该url的md5对象
        UrlImpress urlImpress = getUrlImpress(url);
        if (urlImpress != null) {
            //从自定义的module数据中找到该module是否配置需要更新。
            ModuleConfigBean moduleBean = getMyModule(urlImpress.moduleName);
            //不需要更新、或该文件的module服务器md5http请求未完成。
            if (moduleBean == null || mRemoteH5UrlMd5Map.get(urlImpress.moduleName) == null ||
                    mRemoteH5UrlMd5Map.get(urlImpress.moduleName).size() <= 0) {
                Log.d(url + "--过滤完成，过滤结果： xml未配置该模块需要过滤、或者远端md5Map未能正常载入!!!");
                return null;
            }

            // Null when the remote list does not contain this key, which makes both update checks
            // below fail.
            String remote_md5 = mRemoteH5UrlMd5Map.get(urlImpress.moduleName).get(urlImpress.md5key);
            urlImpress.remoteMd5 = remote_md5;
            String filterUrl = moduleBean.getServer() + urlImpress.md5key;
            urlImpress.filterUrl = filterUrl;
            //填充本地md5 如果该模块已经加入本地配置map
            String local_md5 = "";
            // local_md5 stays "" when the module has no local map or an empty one, so every file
            // the server lists counts as new.
            if (mLocalH5UrlMd5Map.get(urlImpress.moduleName) != null && mLocalH5UrlMd5Map.get(urlImpress.moduleName).size() > 0) {
                local_md5 = mLocalH5UrlMd5Map.get(urlImpress.moduleName).get(urlImpress.md5key);
                urlImpress.localMd5 = local_md5;
                Log.d("localMd5 = " + local_md5 + " remoteMd5 = " + remote_md5);
            }

            // New-file case: nothing is known locally but the server lists a digest.
            if (TextUtils.isEmpty(local_md5) && !TextUtils.isEmpty(remote_md5)) {
                Log.d(url + "--过滤完成，过滤结果：服务端有新增文件，载入远端地址: " + filterUrl + " 并将执行后续下载动作!!!");
                sendDownloadMessage(urlImpress);
                return filterUrl;
            }

            // Changed-file case. Equal digests, or a missing remote digest, fall through to the
            // null result below.
            if (!TextUtils.isEmpty(local_md5) && !TextUtils.isEmpty(remote_md5) && !local_md5.equals(remote_md5)) {
                Log.d(url + "--过滤完成，过滤结果：该文件服务端有更新，载入远端地址: " + filterUrl + " 并将执行后续下载动作!!!");
                sendDownloadMessage(urlImpress);
                return filterUrl;
            }

            Log.d(url + "--过滤完成，过滤结果：该文件服务端没有更新文件，不执行后续动作!!!");
            return null;
        } else {
            Log.d(url + "--过滤完成，过滤结果： 该文件类型无需过滤!!!");
            return null;
        }
    }

    private void initMyFilterVariable() {
        fileDir = JalvirexInitializer.getInstance().getContext().getFilesDir().getPath() + File.separator + "www";
        mFilterSettings = new WebViewFilterSettings();
        mFilterSettings.buildSettings(mFilterSettings);
        mLocalH5UrlMd5Map = Collections.synchronizedMap(new HashMap<String, Map<String, String>>());
        mRemoteH5UrlMd5Map = Collections.synchronizedMap(new HashMap<String, Map<String, String>>());
        modules = ConfigManager.getInstance().getWebViewFilterModuleConfig();
        mClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * 初始化后台线程
     */
    private void initAsyncHandler() {
        // A single looper thread handles the parse message and the download messages one at a
        // time, in the order they were sent, with the parse message queued first by the
        // constructor. The network callbacks these handlers start run on OkHttp's threads instead.
        HandlerThread handlerThread = new HandlerThread("WebViewUrlFilter");
        handlerThread.start();
        mAsyncHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_PARSE_MD5:
                        initByMySettings();
                        break;
                    case MESSAGE_DOWNLOAD_REMOTE_FILE:
                        // obj is the UrlImpress attached by sendDownloadMessage.
                        UrlImpress urlImpress = (UrlImpress) msg.obj;
                        downLoadRemoterH5File(urlImpress);
                        break;
                }
            }
        };
    }

    /**
     * 加载本地各module文件md5列表map，并请求远端md5列表
     */
    private void initByMySettings() {
        // The local list loads synchronously on this thread, while the remote request is
        // asynchronous, so remote maps fill in later.
        if (modules != null && modules.size() > 0) {
            for (ModuleConfigBean moduleBean : modules
                    ) {
                loadLocalMap(moduleBean);
                loadRemoteMd5Map(moduleBean);
            }
        }
    }

    /**
     * 通过加载的模块名，寻找自定义模块对象
     *
     * @param moduleName
     * @return
     */
    private ModuleConfigBean getMyModule(String moduleName) {
        // Linear search returning the first module whose name matches exactly, or null.
        for (ModuleConfigBean moduleBean : modules
                ) {
            if (moduleBean.getModuleName().equals(moduleName))
                return moduleBean;
        }
        return null;
    }

    private void loadLocalMap(ModuleConfigBean module) {
        // With platRoot "/app/" and module "mall", this is "/app/mall/H5MD5.json"; the disk path
        // prefixes fileDir and the asset path prefixes "www".
        String targetFileName = mFilterSettings.platRoot + module.getModuleName() + File.separator + H5MD5_JSON;
        String targetFilePath = fileDir + targetFileName;
        String resultString = md5FileToString(new File(targetFilePath));
        // A copy previously saved by combineAndSaveMd5Map takes precedence, and the asset copy
        // serves only as the shipped baseline.
        if (TextUtils.isEmpty(resultString)) {
            //从assets读入初始模版json对象
            InputStream is = null;
            try {
                String assetsFileName = "www" + targetFileName;
                is = JalvirexInitializer.getInstance().getContext().getAssets().open(assetsFileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
            resultString = ConvertUtils.inputStream2String(is, "utf-8");
        }
        //将内容填充到本地map
        Map<String, String> result = parseEncryptJsonToMd5Map(resultString, mFilterSettings.encryptKey);
        // A null parse result is stored as null. filter then treats every file of the module as
        // new, and combineAndSaveMd5Map refuses to record its downloads.
        mLocalH5UrlMd5Map.put(module.getModuleName(), result == null ? null : Collections.synchronizedMap(result));
    }

    /**
     * 下载各模块的md5文件 并填充远端md5map
     *
     * @param module
     */
    private void loadRemoteMd5Map(ModuleConfigBean module) {
        // The remote list sits at the module's server address plus the same relative path used on
        // disk.
        String httpPathH5MD5 = module.getServer() + mFilterSettings.platRoot + module.getModuleName() + File.separator + H5MD5_JSON;
        pullRemoteMd5json(module.getModuleName(), httpPathH5MD5);
    }

    private void pullRemoteMd5json(final String moduleName, String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        // Runs on an OkHttp thread. On failure, only a log line is written, the module's remote
        // entry stays absent, and filter keeps returning null for that module.
        mClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("WebViewUrlFilter.pullRemoteMd5json() failed : " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d("WebViewUrlFilter.pullRemoteMd5json()查询成功！结果：" + result);
                if (!TextUtils.isEmpty(result)) {
                    // Whitespace around the body is trimmed before decrypting and parsing.
                    result = result.trim();
                    Map<String, String> md5Map = parseEncryptJsonToMd5Map(result, mFilterSettings.encryptKey);
                    // The map is stored even when it is null, which filter treats the same as not
                    // yet loaded.
                    mRemoteH5UrlMd5Map.put(moduleName, md5Map);
                    response.close();
                }
            }
        });
    }

    /**
     * 发送下载远端文件消息
     *
     * @param urlImpress
     */
    private void sendDownloadMessage(UrlImpress urlImpress) {
        Message message = Message.obtain();
        message.what = MESSAGE_DOWNLOAD_REMOTE_FILE;
        message.obj = urlImpress;
        // mAsyncHandler is set here because filter reaches this only when isUseOnLineUpdate is
        // true, the same condition under which the constructor created it.
        mAsyncHandler.sendMessage(message);
    }

    /**
     * 将传入的url内容解析成文件下载对象
     *
     * @param url
     * @return
     */
    private UrlImpress getUrlImpress(String url) {
        // Matching is by substring anywhere in the URL, so a URL qualifies if it contains "www"
        // and any listed extension text.
        if ((url.contains(".html") || url.contains(".htm") || url.contains(".js") || url.contains(".css")
                || url.contains(".ttf") || url.contains(".png") || url.contains(".jpg") || url.contains(".jpeg"))
                && url.contains("www")) {
            // The key starts right after the first "www", so it keeps the leading slash of the
            // path.
            int start = url.indexOf("www") + 3;
            int doc_type_last_index = url.length();//默认截取到末尾
            // ".html" is tested before ".htm" because ".htm" is a prefix of it; testing ".htm"
            // first would cut "index.html" to "index.htm". The key is cut at the first occurrence
            // of the first extension found here, which drops any query or fragment after it.
            if (url.contains(".html")) {
                doc_type_last_index = url.indexOf(".html") + 5;
            } else if (url.contains(".htm")) {
                doc_type_last_index = url.indexOf(".htm") + 4;
            } else if (url.contains(".js")) {
                doc_type_last_index = url.indexOf(".js") + 3;
            } else if (url.contains(".css")) {
                doc_type_last_index = url.indexOf(".css") + 4;
            }else if (url.contains(".ttf")) {
                doc_type_last_index = url.indexOf(".ttf") + 4;
            }else if (url.contains(".png")) {
                doc_type_last_index = url.indexOf(".png") + 4;
            }else if (url.contains(".jpg")) {
                doc_type_last_index = url.indexOf(".jpg") + 4;
            }else if (url.contains(".jpeg")) {
                doc_type_last_index = url.indexOf(".jpeg") + 5;
            }
            UrlImpress urlImpress = new UrlImpress();
            // With platRoot "/app/", ".../www/app/mall/index.html?v=2" gives key
            // "/app/mall/index.html", module "mall", and target fileDir + "/app/mall/index.html".
            String md5key = url.substring(start, doc_type_last_index);
            urlImpress.md5key = md5key;
            // platRoot is removed so that the first path segment is the module name, e.g.
            // "mall/index.html" gives module "mall". This assumes platRoot ends with a slash; a
            // rest without any "/" names no module and is not filtered.
            md5key = md5key.replace(mFilterSettings.platRoot, "");
            if (md5key.indexOf("/") < 0) {
                return null;
            }
            String moduleName = md5key.substring(0, md5key.indexOf("/"));
            String targetFilePath = fileDir + mFilterSettings.platRoot + md5key;
            urlImpress.moduleName = moduleName;
            urlImpress.targetFilePath = targetFilePath;
            Log.d("md5Key = " + md5key + " moduleName = " + moduleName + " targetFilePath = " + targetFilePath);
            return urlImpress;
        }

        return null;
    }

    /**
     * 下载远端文件
     */
    private void downLoadRemoterH5File(final UrlImpress urlImpress) {
        Request request = new Request.Builder()
                .url(urlImpress.filterUrl)
                .build();
        mClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("downLoadRemoterH5File() fair :" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[1024];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    File file = new File(urlImpress.targetFilePath);
                    // Any existing copy is deleted before the response body is read.
                    if (file.exists()) {
                        FileUtil.deleteFile(file);
                    }
                    boolean fileReady = true;
                    // Parent directories are created only when missing; fileReady becomes false
                    // only when mkdirs fails.
                    if (!file.getParentFile().exists()) {
                        fileReady = file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    //文件目录准备就绪，写入文件
                    if (fileReady) {
                        // The digest is updated with the same bytes written to disk, so the check
                        // compares the saved content without reading the file again.
                        MessageDigest digest = MessageDigest.getInstance("MD5");
                        fos = new FileOutputStream(file);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            digest.update(buf, 0, len);
                        }
                        // Only a matching file is recorded. On a mismatch the file is deleted and
                        // the local digest is left as it was, so the next filter call for this URL
                        // requests it again.
                        if (matchesMd5(digest.digest(), urlImpress.remoteMd5)) {
                            combineAndSaveMd5Map(urlImpress);
                        } else {
                            Log.w("downLoadRemoterH5File() md5 mismatch: " + urlImpress.md5key);
                            FileUtil.deleteFile(file);
                        }
                    } else {
                        Log.w("downLoadRemoterH5File() fair fileReady: " + fileReady);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } finally {
                    // The response is always closed here, and the output stream is flushed and
                    // closed when it was opened.
                    response.close();
                    if (fos != null) {
                        try {
                            fos.flush();
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Formats each byte as two lowercase hex digits (byte 0x0A gives "0a", byte -1 gives "ff"
     * through the & 0xff mask) and compares the result to the trimmed expected value, ignoring
     * case. A null or empty expected value never matches.
     */
    private static boolean matchesMd5(byte[] digest, String expected) {
        if (TextUtils.isEmpty(expected)) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString().equalsIgnoreCase(expected.trim());
    }

    /**
     * 合并新增url的md5数据到本地md5列表，并加密保存到本地md5文件。
     *
     * @param urlImpress
     */
    private synchronized void combineAndSaveMd5Map(UrlImpress urlImpress) {
        // Synchronized on the instance because download callbacks from several OkHttp threads can
        // reach this at once and rewrite the same file.
        if (mLocalH5UrlMd5Map.get(urlImpress.moduleName) == null) {
            Log.w("combineAndSaveMd5Map() failure !!! this module md5 map is null ！！！");
            return;
        }
        // The in-memory map is updated first, so filter sees the new digest even if writing the
        // file fails below.
        mLocalH5UrlMd5Map.get(urlImpress.moduleName).put(urlImpress.md5key, urlImpress.remoteMd5);
        FileWriter fileWriter = null;
        try {
            // The module's entire map is serialized as a JSON object, encrypted with encryptKey,
            // and Base64-encoded, replacing the previous file contents.
            String encryptStr = new JSONObject(mLocalH5UrlMd5Map.get(urlImpress.moduleName)).toString().trim();
            encryptStr = Base64.encodeToString(AESUtil.encrypt(encryptStr.getBytes(), mFilterSettings.encryptKey.getBytes()), Base64.DEFAULT);
            // This is the same path loadLocalMap reads first, so the saved list is used in place
            // of the assets copy from then on.
            String targetFileName = mFilterSettings.platRoot + urlImpress.moduleName + File.separator + H5MD5_JSON;
            String targetFilePath = fileDir + targetFileName;
            File file = new File(targetFilePath);
            if (file.exists()) {
                FileUtil.deleteFile(file);
            }
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fileWriter = new FileWriter(file);
            fileWriter.write(encryptStr);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.flush();
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
