/*
 * Sends app network requests either over HTTP or over a socket-based C mode, choosing per call
 * from the URL's form and a process-wide access type. initFromH5Message, or setUpAccessType with
 * setOptionsForC, must run before any C-mode request, because those requests read the static
 * serverAccessType and options. Every request overload copies its parameters into a Parameter and
 * ends in request(String, Parameter, listener). That method builds an HttpRequestBean or a
 * SocketRequestBean and hands it to NetWorkService behind a listener that delivers results on the
 * main thread. multiPartRequest sends files over HTTP, or in C mode inlines each file into the
 * params as Base64 and then calls request.
 */
package com.jalvirex.fxc.open.base.tools;

import android.os.Handler;
import android.os.Looper;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.RequestBean;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.jalvirex.framework.network.http.HttpRequestBean;
import com.android.jalvirex.framework.network.http.HttpService;
import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.network.socket.SocketType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

/**
 * 网络请求的兼容类, 用户Android兼容模式（mobile），C兼容模式两种模式的网络请求
 * 
 *
 */
public class NetWorkRequestCompat {
	// serverAccessType 取值定义
	public static final String SERVER_ACCESS_TYPE = "serverAccessType";
	// http 兼容模式值，即初始兼容模式
	public static final int ACCESS_TYPE_HTTP = 0;
	// C 兼容模式值
	public static final int ACCESS_TYPE_C = 1;

	// 记录当前的serverAccessType
	private static int serverAccessType;

	// 保存C兼容模式下建立连接的参数
	private static OptionsForC options;

	/**
	 * 根据AppMessage初始化NetworkRequestCompat
	 *
	 * @param message
	 */
	public static void initFromH5Message(AppMessage message) {
		JSONObject content = message.getContent();
		if (null == content) {
			return;
		}
		// A missing serverAccessType falls back to HTTP. Any other integer is stored as is, and
		// values other than 0 and 1 make request reject every non-http URL.
		int type = content.optInt(SERVER_ACCESS_TYPE, ACCESS_TYPE_HTTP);
		setUpAccessType(type);
		JSONObject extParams = content.optJSONObject("extParams");
		// Without extParams, the options set earlier stay in place. When extParams is present, an
		// absent key becomes "" through optString, and "" passes checkOption's null checks.
		if (null != extParams) {
			OptionsForC tmpOptions = new OptionsForC();
			tmpOptions.companyId = extParams.optString("companyId");
			tmpOptions.systemId = extParams.optString("systemId");
			tmpOptions.mode = extParams.optString("mode");
			tmpOptions.protocol = extParams.optString("protocol");
			setOptionsForC(tmpOptions);
		}
	}

	/**
	 *
	 * 设置当前的服务器兼容模式
	 * 
	 * @param accessType 服务器兼容模式
	 */
	public static void setUpAccessType(int accessType) {
		// Static state, shared by every caller and thread in the process.
		serverAccessType = accessType;
	}

	/**
	 * 获取当前的服务器兼容模式
	 * 
	 * @return 兼容模式
	 */
	public static int getUpAccessType() {
		return serverAccessType;
	}

	/**
	 * 设置C兼容模式下建立连接的参数
	 * 
	 * @param options 参数信息
	 */
	public static void setOptionsForC(OptionsForC options) {
		NetWorkRequestCompat.options = options;
	}

	/**
	 * 获取C兼容模式下建立连接的参数
	 *
	 * @return 参数信息
	 */
	public static OptionsForC getOptionsForC() {
		return options;
	}

	/**
	 * 文件上传时的网络请求，支持http协议，C兼容模式
	 * 
	 * @param url 请求地址
	 * @param fileBodyMap 文件参数
	 * @param params 请求参数
	 * @param listener 回调
	 */
	public static void multiPartRequest(String url, HashMap<String, FileBody> fileBodyMap, HashMap<String, String> params, ResponseListener<JSONObject> listener) {
		// HTTP is used for absolute http(s) URLs and whenever the mode is not C; only a relative
		// URL in C mode takes the socket path.
		if (url.startsWith("http://") || url.startsWith("https://") || ACCESS_TYPE_C != serverAccessType) {// 使用http请求
			if ((String) params.get("jsessionid") != null && !url.contains("jsessionid=")) {
				if (url.contains("?")) {
					url = url.replace("?", ";jsessionid=" + (String) params.get("jsessionid") + "?");
				} else {
					url = url + ";jsessionid=" + (String) params.get("jsessionid") + "?";
				}
			}
			HttpService.getInstance().multiPartRequest(url, fileBodyMap, params, 15 * 1000, 1, listener);
		} else { // 使用C模式
			// Each file stream is read fully into a Base64 string stored in params under the
			// file's key, overwriting any parameter with the same name. The first IOException
			// aborts the whole request and reaches the listener directly on the calling thread,
			// not through the main-thread wrapper.
			if (null != fileBodyMap && 0 < fileBodyMap.size()) {
				Iterator<String> filebodykeys = fileBodyMap.keySet().iterator();
				while (filebodykeys.hasNext()) {
					String filKey = filebodykeys.next();
					FileBody body = fileBodyMap.get(filKey);
					try {
						params.put(filKey, Base64Utils.getBase64FromInputStream(body.getInputStream()));
					} catch (IOException e) {
						listener.onErrorResponse(e);
						return;
					}
				}
			}
			// url is relative here and the mode is C, so this call always takes the socket branch.
			request(url, params, listener);
		}
	}

	/**
	 * 网络请求方法，支持http协议，C兼容模式
	 * 
	 * @param params 包含url、请求参数
	 * @param listener 回调
	 */
	public static void request(Map<String, String> params, ResponseListener<JSONObject> listener) {
		// The "url" entry stays in params, so it is also sent as a request parameter.
		String url = params.get("url");
		if (null == url) {
			throw new IllegalArgumentException("params does not contain key \"url\"");
		}
		request(url, params, listener);
	}

	/**
	 * 网络请求方法，支持http协议，C兼容模式
	 * 
	 * @param url 请求地址
	 * @param params 请求参数
	 * @param listener 回调
	 */
	public static void request(String url, Map<String, String> params, ResponseListener<JSONObject> listener) {
		// Copies the map entry by entry into a Parameter, so all overloads share one
		// implementation.
		Parameter par = new Parameter();
		for (Map.Entry<String, String> each : params.entrySet()) {
			par.addParameter(each.getKey(), each.getValue());
		}
		request(url, par, listener);
	}

	/**
	 * 网络请求方法，支持http协议，C兼容模式
	 * 
	 * @param params 包含请求地址url及请求参数
	 * @param listener 回调
	 */
	public static void request(Parameter params, ResponseListener<JSONObject> listener) {
		// As with the map overload, "url" is left among the parameters that get sent.
		String url = params.getString("url");
		if (null == url) {
			throw new IllegalArgumentException("parameter does not contain key \"url\"");
		}
		request(url, params, listener);
	}

	/**
	 * 网络请求方法，支持http协议，C兼容模式
	 * 
	 * @param url 请求地址
	 * @param params 请求参数
	 * @param listener 回调
	 */
	public static void request(String url, Parameter params, final ResponseListener<JSONObject> listener) {
		RequestBean requestInfo;
		// Routes: an absolute http(s) URL always uses HTTP with a full address, even in C mode.
		// Any other URL uses HTTP by name in HTTP mode, or a socket in C mode. A null URL, or an
		// unknown mode, is reported to the listener.
		if (null != url && (url.startsWith("http://") || url.startsWith("https://"))) { // 使用http请求
			requestInfo = new HttpRequestBean();
			// Same jsessionid splice as in multiPartRequest.
			if ((String) params.getString("jsessionid") != null && !url.contains("jsessionid=")) {
				if (url.contains("?")) {
					url = url.replace("?", ";jsessionid=" + params.getString("jsessionid") + "?");
				} else {
					url = url + ";jsessionid=" + params.getString("jsessionid") + "?";
				}
			}
			((HttpRequestBean) requestInfo).setUrlAddress(url);
		} else if (null != url && ACCESS_TYPE_HTTP == serverAccessType) {
			requestInfo = new HttpRequestBean();
			requestInfo.setUrlName(url);
		} else if (null != url && ACCESS_TYPE_C == serverAccessType) { // 使用C兼容模式
			// Unlike the other failures in this method, missing C options throw to the caller
			// instead of reaching the listener.
			checkOption();
			requestInfo = new SocketRequestBean();
			requestInfo.setProtocolType(ProtocolType.SOCKET);
			// An address containing ":" is used as the socket address with no URL name; anything
			// else is sent as a name.
			if (url.contains(":")) { // ip:port 形式的地址
				((SocketRequestBean) requestInfo).setUrlAddress(url);
				requestInfo.setUrlName(null);
			} else {
				requestInfo.setUrlName(url);
			}
			HashMap<String, String> header = new HashMap<>();
			header.put("companyId", options.companyId);
			header.put("systemId", options.systemId);
			// Modes "4" to "7" map in order to msgType "1" to "4"; any other mode sends no msgType
			// header.
			if ("4".equals(options.mode)) {
				header.put("msgType", "1");
			} else if ("5".equals(options.mode)) {
				header.put("msgType", "2");
			} else if ("6".equals(options.mode)) {
				header.put("msgType", "3");
			} else if ("7".equals(options.mode)) {
				header.put("msgType", "4");
			}

			requestInfo.setHeader(header);
			// The protocol chooses the socket type, and "5", "6" and "7" share one type. Any other
			// value fails through the listener before a request is built further.
			if ("1".equals(options.protocol)) { // 兼容模式a
				((SocketRequestBean) requestInfo).setSocketType(SocketType.A);
			} else if ("2".equals(options.protocol)) {
				((SocketRequestBean) requestInfo).setSocketType(SocketType.TRADE);
			} else if ("3".equals(options.protocol)) {
				((SocketRequestBean) requestInfo).setSocketType(SocketType.INFO);
			} else if ("4".equals(options.protocol)) {
				((SocketRequestBean) requestInfo).setSocketType(SocketType.T_TRADE);
			} else if ("5".equals(options.protocol) || "6".equals(options.protocol) || "7".equals(options.protocol)) {
				((SocketRequestBean) requestInfo).setSocketType(SocketType.TK_SOCKET);
			} else {
				listener.onErrorResponse(new IllegalArgumentException("非法请求protocol:" + options.protocol));
				return;
			}
		} else {
			listener.onErrorResponse(new IllegalArgumentException("非法请求url:" + url));
			return;
		}
		// Both bean types carry the same parameter map.
		requestInfo.setParam(params.getParams());
		// The wrapper makes the caller's listener always run on the main thread, whichever thread
		// NetWorkService answers on.
		NetWorkService.getInstance().request(requestInfo, new MainThreadResponseListener<>(listener));
	}

	// 检查C模式的参数 是否为null，如果任一为null则抛出参数不合法异常
	private static void checkOption() {
		// Only nulls are rejected; empty strings pass these checks.
		if (null == options) {
			throw new IllegalArgumentException("options for c is null");
		}
		if (null == options.companyId) {
			throw new IllegalArgumentException("companyId for c is null");
		}
		if (null == options.systemId) {
			throw new IllegalArgumentException("systemId for c is null");
		}
		if (null == options.mode) {
			throw new IllegalArgumentException("mode for c is null");
		}
		if (null == options.protocol) {
			throw new IllegalArgumentException("protocol for c is null");
		}
	}

	/**
	 * 封装请求回调，保证在主线程回调结果
	 * @param <T> 返回数据
	 */
	static class MainThreadResponseListener<T> implements ResponseListener<T> {
		private ResponseListener<T> wrap;
		/**
		 * The handler is bound to the main looper rather than the current one, so the wrapper can
		 * be created on any thread.
		 */
		private Handler handler;

		public MainThreadResponseListener(ResponseListener<T> wrap) {
			this.wrap = wrap;
			handler = new Handler(Looper.getMainLooper());
		}

		@Override
		public void onResponse(final T t) {
			// A callback already on the main thread runs synchronously; otherwise it is posted to
			// the main queue and runs later in queue order.
			if (isCurrentThread()) {
				wrap.onResponse(t);
			} else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						wrap.onResponse(t);
					}
				});
			}
		}

		private boolean isCurrentThread() {
			// Compares thread identity with the main looper's thread instead of checking
			// Looper.myLooper().
			return Thread.currentThread() == Looper.getMainLooper().getThread();
		}

		@Override
		public void onErrorResponse(final Exception e) {
			if (isCurrentThread()) {
				wrap.onErrorResponse(e);
			} else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						wrap.onErrorResponse(e);
					}
				});
			}
		}
	}

	/**
	 * C兼容模式的参数
	 */
	public static class OptionsForC {
		// 公司编号
		public String companyId;
		// 系统编号
		public String systemId;
		// 通信模式
		public String mode;
		// 协议类型
		public String protocol;
	}
}
