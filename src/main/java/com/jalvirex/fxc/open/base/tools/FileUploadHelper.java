/*
 * Uploads one file as a multipart form POST through the shared OkHttpUtils client, and lets
 * callers seed that client's in-memory cookie store. The first getInstance call creates the
 * singleton and installs a client with 30-second timeouts, a logging interceptor and a
 * CookieJarImpl backed by MemoryCookieStore. syncCookies depends on that jar being installed, so
 * getInstance must run before it. An upload takes one map whose reserved keys give the form field,
 * file name, path and URL.
 */
package com.jalvirex.fxc.open.base.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalvirex.fxc.open.base.common.Common;
import com.jalvirex.fxc.open.base.okhttp.OkHttpUtils;
import com.jalvirex.fxc.open.base.okhttp.builder.PostFormBuilder;
import com.jalvirex.fxc.open.base.okhttp.callback.StringCallback;
import com.jalvirex.fxc.open.base.okhttp.cookie.CookieJarImpl;
import com.jalvirex.fxc.open.base.okhttp.cookie.store.MemoryCookieStore;
import com.jalvirex.fxc.open.base.okhttp.log.LoggerInterceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class FileUploadHelper {
	/**
	 * Reserved keys read from the map passed to doFileUploadWithOkHttp.
	 */
	public static final String FILE_UPLOAD_URL 		= "fileUploadUrl";
	public static final String FILE_UPLOAD_KEY 		= "fileUploadKey";
	public static final String FILE_NAME 		    = "fileName";
	public static final String FILE_PATH 		    = "filePath";
	
	// 文件上传的单例模式对象
	private static FileUploadHelper  mHelper;
	// 上下文
	private Context mContext;
	
	/**
	 * 获取单例模式对象
	 * @param mContext context
	 * @return FileUploadHelper
	 */
	public static FileUploadHelper getInstance(Context mContext) {
		// Only the first call creates the object and installs the client; any context passed on
		// later calls is ignored, and the first caller's context stays referenced by the static
		// field.
		if (mHelper == null) {
			mHelper = new FileUploadHelper(mContext);
			//初始化httpClient时添加cookie监听器
			initOkHttpclient();
		}
		return mHelper;
	}
	
	private FileUploadHelper(Context mContext) {
		this.mContext = mContext;
	}
		
	/**
	 * Okhttp框架文件上传方法（支持上传多个参数）
	 * okHttpHelper提供的可多参数传递的file上传方法
	 * @param pramas 文件参数
	 * @param callback 回调
	 */
	public void doFileUploadWithOkHttp(Map<String,String> pramas, StringCallback callback) {
		// All four reserved keys are expected. FILE_PATH in particular must be present, because
		// new File does not accept a null path.
		String fileUploadKey = pramas.get(FILE_UPLOAD_KEY);
		String fileName = pramas.get(FILE_NAME);
		String filePath = pramas.get(FILE_PATH);
		String fileUploadUrl = pramas.get(FILE_UPLOAD_URL);
        File file = new File(filePath);
        // When the file is missing, the method shows a tip and returns without ever calling the
        // callback.
        if (!file.exists()) {
        	Common.tips(mContext, "上传的文件实体不存在！");
			return;
        }
        
        // The whole map, including the four reserved keys, is also sent as ordinary form params
        // next to the file part.
        PostFormBuilder builder = OkHttpUtils.post().addFile(fileUploadKey, fileName, file);
        ((PostFormBuilder)builder.url(fileUploadUrl)).params(pramas).build().execute(callback);
	}
		
	/**
	 * 初始化OkhttpClient
	 * 请求超时时间设置、SSL、拦截器、cookie等
	 */
	private static void initOkHttpclient() {
		CookieJarImpl cookieJar = new CookieJarImpl(new MemoryCookieStore());
		// Connect and read timeouts are each 30 * 1000 ms, which is 30 seconds.
		OkHttpClient okHttpClient = new OkHttpClient.Builder()
				.connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
				.readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
				.addInterceptor(new LoggerInterceptor("open"))
				.cookieJar(cookieJar)
				.build();
		// Replaces the client that OkHttpUtils uses for all later requests, including the one
		// syncCookies reads its jar from.
		OkHttpUtils.initClient(okHttpClient);
	}
	
	
	/**
	 * 同步服务器cookie
	 * @param cookiesURL 以";"分隔的cookie字符串
	 * @param serverUrl 服务器地址，http等开头
	 */
	@SuppressWarnings("unchecked")
	public void syncCookies(String cookiesURL ,String serverUrl) {
		Log.e("asos", "serverUrl == " + serverUrl);
		// A null or empty cookie string returns before the client is touched.
		if (TextUtils.isEmpty(cookiesURL)) {
			return;
		}
		// serverUrl must be a full http or https URL; for anything else HttpUrl.parse returns
		// null.
		HttpUrl httpUrl = HttpUrl.parse(serverUrl);
		MyLogger.e(httpUrl.toString());
		CookieJar cj = OkHttpUtils.getInstance().getOkHttpClient().cookieJar();
		// Cookies are stored only when the client's jar is the CookieJarImpl installed by
		// initOkHttpclient; with any other jar they are silently dropped.
		if (cj instanceof CookieJarImpl) {
			CookieJarImpl cjImpl = (CookieJarImpl) cj;
			MemoryCookieStore store = (MemoryCookieStore) cjImpl.getCookieStore();
			List<Cookie> cookies = assembleMyCookies(httpUrl,cookiesURL);
			store.add(httpUrl, cookies);
		}
	}
	
	
	/**
	 * Splits the string on ";", so "a=1; b=2" gives "a=1" and " b=2". Each piece is parsed with
	 * Cookie.parse against httpUrl, which supplies the defaults for domain and path, and the
	 * resulting list may be empty.
	 */
	private List<Cookie> assembleMyCookies(HttpUrl httpUrl,String cookiesURL) {
		List<Cookie> cookies = new ArrayList<>();
		String[] cookieSegs = cookiesURL.split(";");
		for (int i = 0; i < cookieSegs.length; i++) {
			String seg = cookieSegs[i];
			Cookie cookie = Cookie.parse(httpUrl, seg);
			// 无法解析的片段跳过
			if (cookie != null) {
				cookies.add(cookie);
			}
		}
		return cookies;
	}
}
