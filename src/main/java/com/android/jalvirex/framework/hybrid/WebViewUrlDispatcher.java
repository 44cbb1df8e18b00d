package com.android.jalvirex.framework.hybrid;

import android.text.TextUtils;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.util.Log;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebViewUrlDispatcher implements IDispatch {

   /**
    * Files directory path with a trailing separator; it is the base for custom-scheme paths and
    * for the confinement check.
    */
   private String fileDir;

   /**
    * Created on the first getInstance call and reused afterwards.
    */
   private static WebViewUrlDispatcher mDispatcher;

   private WebViewUrlDispatcher() {
      // Needs JalvirexInitializer to hold a context before the first getInstance call.
      fileDir = JalvirexInitializer.getInstance().getContext().getFilesDir().getPath() + File.separator;
   }

   public static WebViewUrlDispatcher getInstance() {
      if (mDispatcher == null) {
         mDispatcher = new WebViewUrlDispatcher();
      }
      return mDispatcher;
   }

   /**
    * originUrl must be non-null, and the scheme match is case-sensitive, so an upper-case scheme
    * goes to doUrlFilter.
    */
   public WebResourceResponse dispatchUrl(String originUrl) {
      //自定义协议请求，例如 thinkivenative://assets/test.html?param=123#!/param=456 这种格式
      if (originUrl.startsWith("thinkivenative://")) {
         return dispatchSelfProtocolUrl(originUrl);
      } else {
         return doUrlFilter(originUrl);
      }
   }

   /**
    * 处理 自定义协议请求的 url
    * 例如 thinkivenative://assets/test.html?param=123#!/param=456 直接加载 asset 文件目录下面的资源
    *
    * @param url
    * @return
    */
   private WebResourceResponse dispatchSelfProtocolUrl(String url) {
      //1,获取 mineType
      String mineType = getMineTypeWithUrl(url);
      //2,去掉固定的头
      final String customProtocol = "thinkivenative://";
      // replace removes every occurrence of the scheme text, not only the prefix.
      String assetUrl = url.replace(customProtocol, "");
      //3,去除 #!/  和 ？
      int pathReferencesIndex = assetUrl.indexOf("#!/");
      int paramsIndex = assetUrl.lastIndexOf("?");
      // The #!/ check takes precedence: assets/a.js#!/x becomes assets/a.js, and without #!/
      // assets/a.js?v=1 is cut at the last ? to assets/a.js.
      if (pathReferencesIndex != -1) {
         assetUrl = assetUrl.substring(0, assetUrl.lastIndexOf("#!/"));
      } else if (paramsIndex != -1) {
         assetUrl = assetUrl.substring(0, assetUrl.lastIndexOf("?"));
      }
      try {
         String filePath = fileDir + assetUrl;
         Log.w(String.format("assetUrl : %s  filePath : %s", assetUrl, filePath));
         // The canonical-path check rejects paths that escape the files directory, such as ones
         // using ../, before any filter or file lookup.
         if (!isInsideFileDir(new File(filePath))) {
            Log.w(filePath + "<<<<<>>>>  路径不在 data 目录下");
            return null;
         }
         //1,判断是否有过滤的 url 如果有，不管文件存不存在，直接加载过滤好的文件
         WebResourceResponse filterWebResource = doUrlFilter("file://" + filePath);
         if (filterWebResource != null) {
            Log.w(filePath + "<<<<<>>>>  有过滤结果，载入过滤完成的资源");
            return filterWebResource;
         }
         //2,如果文件已经存在了，直接读取文件返回 webResource
         File requestFile = new File(filePath);
         WebResourceResponse result;
         if (requestFile.exists()) {
            Log.w(filePath + "<<<<<>>>>  data 目录下有该资源，载入 file 资源");
            result = fileToWebResource(mineType, requestFile);
         } else {
            Log.w(filePath + "<<<<<>>>> data 目录下没有有该资源，载入 asset 资源");
            // Falls back to the APK assets with the same relative path; a missing asset makes open
            // throw, which the catch turns into null.
            result = new WebResourceResponse(mineType, "UTF-8", JalvirexInitializer.getInstance().getContext().getAssets().open(assetUrl));
         }
         return result;
      } catch (Exception e) {
         e.printStackTrace();
         Log.w("自定义协议：" + url + "<<<<<>>>>>>派发行为发生异常异常 ！！！");
         return null;
      }
   }

   /**
    * 处理发现的 http https  file 请求的 url
    *
    * @param originUrl
    * @return
    */
   private WebResourceResponse doUrlFilter(String originUrl) {
      //去掉参数的url
      String defaultUrl;
      //1,获取过滤过滤的 urlO
      final int paramIndex = originUrl.lastIndexOf("?");
      // Only the text from the last ? onward is dropped, so a fragment with no ? stays in the key.
      if (paramIndex != -1) {
         defaultUrl = originUrl.substring(0, originUrl.lastIndexOf("?"));
      } else {
         defaultUrl = originUrl;
      }
      //2,去过滤器获取过滤后的文件
      String filterFilePath = WebViewUrlFilter.getInstance().filter(defaultUrl);
      //3，根据过滤后的文件路径，加载回去文件
      if (!TextUtils.isEmpty(filterFilePath)) {
         return getWebResourceResponseWithUrlConnection(filterFilePath);
      }
      return null;
   }


   /**
    * 判断文件是否位于 data 文件目录之内
    *
    * @param file
    * @return
    */
   private boolean isInsideFileDir(File file) throws IOException {
      // Appending the separator stops a sibling such as files2 from matching the files prefix;
      // getCanonicalPath failures propagate to the caller's catch.
      String basePath = new File(fileDir).getCanonicalPath() + File.separator;
      return file.getCanonicalPath().startsWith(basePath);
   }

   /**
    * 文件 转 WebResourceResponse
    *
    * @param mineType
    * @param file
    * @return
    */
   private WebResourceResponse fileToWebResource(String mineType, File file) {
      WebResourceResponse webResource = null;
      try {
         // Returns null if the file cannot be opened.
         FileInputStream fis = new FileInputStream(file);
         webResource = new WebResourceResponse(mineType, "UTF-8", fis);
      } catch (IOException e) {
         e.printStackTrace();
      }
      return webResource;
   }

   /**
    * 根据 url 返回不同的 mineType
    *
    * @param url
    * @return
    */
   private String getMineTypeWithUrl(String url) {
      // Checks run in order and the first substring match wins, so page.html gives text/html;
      // anything unmatched keeps text/javascript.
      String mineType = "text/javascript";
      String lowerPath = url.toLowerCase();
      if (lowerPath.contains(".js")) {
         mineType = "text/javascript";
      } else if (lowerPath.contains(".htm")) {
         mineType = "text/html";
      } else if (lowerPath.contains(".css")) {
         mineType = "text/css";
      } else if (lowerPath.contains(".png")) {
         mineType = "image/png";
      } else if (lowerPath.contains(".gif")) {
         mineType = "image/gif";
      } else if (lowerPath.contains(".jpg") || lowerPath.contains(".jpeg")) {
         mineType = "image/jpeg";
      } else if (lowerPath.contains(".mp3")) {
         mineType = "audio/mpeg";
      } else if (lowerPath.contains(".mp4")) {
         mineType = "video/mp4";
      }
      return mineType;
   }


   /**
    * 文件路径加载 WebResourceResponse
    *
    * @param url
    * @return
    */
   private WebResourceResponse getWebResourceResponseWithUrlConnection(String url) {
      WebResourceResponse webResource = null;
      try {
         URL realUrl = new URL(url);
         HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
         // Timeouts are 10 s to connect and 100 s to read, and caching is off so each request
         // fetches again.
         conn.setConnectTimeout(10000);
         conn.setReadTimeout(100000);
         conn.setUseCaches(false);
         conn.setDoInput(true);
         conn.setRequestMethod("GET");
         int responseCode = conn.getResponseCode();
         if (responseCode == HttpURLConnection.HTTP_OK) {
            String encoding = "UTF-8";
            String type;
            // A missing content type defaults to text/javascript, and parameters are cut, so
            // text/html; charset=GBK becomes text/html while the encoding is still reported as
            // UTF-8.
            if (TextUtils.isEmpty(conn.getContentType())) {
               type = "text/javascript";
            } else {
               type = conn.getContentType();
            }
            String[] strings = type.split(";");
            if (strings.length > 1) {
               type = strings[0];
            }
            // The connection stays open so the web view can read the stream; only non-200
            // responses disconnect here.
            InputStream in = conn.getInputStream();
            webResource = new WebResourceResponse(type, encoding, in);
         } else {
            conn.disconnect();
         }
      } catch (Exception e) {
         // Any failure, such as a malformed URL or a timeout, yields null.
         e.printStackTrace();
      }
      return webResource;
   }


}
