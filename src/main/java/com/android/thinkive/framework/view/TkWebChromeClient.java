/*
 * Acts as the X5 WebView's chrome client for two jobs: answering JavaScript prompt() calls as a
 * native message bridge, and running the HTML file picker. onJsPrompt passes the prompt text and
 * default value to handleMessage, which sends "callMessage" requests to TkPluginMsgHelper and
 * fires registered H5 callbacks for "callback". Prompts left unanswered go to the onJsPromptSub
 * hook, then to the base class. File selection stores the page's pending ValueCallback, launches
 * an image chooser from the fragment or activity, and completes that callback in onActivityResult,
 * which the host must forward here. Subclasses can take over through interceptOpenFileInput and
 * onJsPromptSub.
 */
package com.android.thinkive.framework.view;

import com.android.jalvirex.framework.view.WrapperTkWebChromeClient;
import com.android.jalvirex.framework.view.MyWebView;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.thinkive.framework.js.ICallBack;
import com.android.jalvirex.framework.message.MessageManager;
import com.android.jalvirex.framework.util.Log;
import com.android.jalvirex.framework.util.logger.LogBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.jalvirex.framework.support.message.OnPlugCallBack;
import com.jalvirex.framework.support.message.TkPluginMsgHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TkWebChromeClient extends WebChromeClient {

    /**
     * Request code (4097) for the chooser launch; onActivityResult ignores results that carry any
     * other code.
     */
    private static final int INPUT_FILE_REQUEST_CODE = 0x1001;

    private MyWebView mWebView;
    /**
     * The "file:" URI of the temp photo file handed to the camera; it becomes the result when the
     * returned intent holds no data.
     */
    private String mCameraPhotoPath;
    /**
     * Pending callback from the single-Uri openFileChooser path. After openFileInput, at most one
     * of this and the next field is set, because each entry point passes null for the other.
     */
    private ValueCallback<Uri> mFileUploadCallbackFirst;
    private ValueCallback<Uri[]> mFileUploadCallbackSecond;
    /**
     * When set, onActivityResult hands every result to this wrapper and does nothing itself.
     */
    private WrapperTkWebChromeClient mMasterTKWebChromeClient;
    /**
     * 在activity中使用 WebView，请在构造函数内传入该 activity
     */
    private Context mContext;

    /**
     * 在fragment中使用 WebView，请在构造函数内传入该 fragment
     */
    private Fragment mFragment;

    /**
     * With a fragment given, the chooser is launched from the fragment rather than from the
     * context.
     */
    public TkWebChromeClient(Fragment fragment, Context context, MyWebView webView) {
        this.mWebView = webView;
        this.mFragment = fragment;
        this.mContext = context;
    }

    /**
     * Activity-only form: mFragment stays null, so the chooser can only be launched if mContext is
     * an Activity.
     */
    public TkWebChromeClient(Context context, MyWebView webView) {
        this.mWebView = webView;
        this.mContext = context;
    }

    /**
     * Replaces the context used for the camera package lookup and, without a fragment, for
     * launching the chooser.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }


    /**
     * Both onShowCustomView overloads are empty, so full-screen view requests are neither shown
     * nor answered through the callback.
     */
    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation,
                                 IX5WebChromeClient.CustomViewCallback callback) {

    }

    /**
     * Tries handleMessage first and then the onJsPromptSub hook. If neither answers, it calls the
     * base class and still confirms the prompt with a -1 error-code message from MessageManager,
     * returning whatever the base class returned.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                              final JsPromptResult result) {
        boolean returnValue = false;
        String msg = handleMessage(message, defaultValue);
        if (msg != null) {
            result.confirm(msg);
            returnValue = true;
        } else {
            String subMsg = onJsPromptSub(view, url, message, defaultValue, result);
            if (subMsg != null) {
                result.confirm(subMsg);
                return true;
            }
            returnValue = super.onJsPrompt(view, url, message, defaultValue, result);
            // Confirming here means the page's prompt() always gets a value back, even when
            // nothing handled it.
            result.confirm(MessageManager.getInstance().buildMessageReturn(
                    -1, null, null));
        }

        return returnValue;
    }

    /**
     * The prompt text selects the action and the prompt's default value carries the JSON. The
     * method is synchronized on this client, so the TkPluginMsgHelper init-then-call chain runs as
     * one unit for prompts through this client.
     */
    private synchronized String handleMessage(final String methodName, final String params) {
        String result = null;
        if (methodName.equals("callMessage")) {
            // An empty payload returns null, which sends the prompt on to onJsPromptSub.
            if (TextUtils.isEmpty(params)) {
                return null;
            }
            try {
                JSONObject jsonObject = new JSONObject(params);
                final String sourceModule = jsonObject.optString("sourceModule");
                final String targetModule = jsonObject.optString("targetModule");
                final String msgId = jsonObject.optString("funcNo");
                final String isJsCallBack = jsonObject.optString("isJsCallBack");
                final String flowNo = jsonObject.optString("flowNo");
                // A flowNo that is not a long leaves 0 here; e.g. "" or "abc" gives 0.
                long flowNumber = 0;
                try {
                    flowNumber = Long.parseLong(flowNo);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // A missing or non-numeric funcNo makes parseInt throw, and the catch below leaves
                // result null. Plugin 50500 gets null source and target modules; every other
                // funcNo gets them from the request.
                if (Integer.parseInt(msgId) == 50500) {
                    // What call() returns is the synchronous answer to the prompt; asynchronous
                    // results arrive later through onCallBack.
                    result = TkPluginMsgHelper
                            .getInstance()
                            .initFlowNo(flowNumber)
                            .initWebView(mWebView)
                            .initIsJsCallBack(isJsCallBack)
                            .initSourceModule(null)
                            .initTargetModule(null)
                            .setAsyncCallBackStr(
                                    new OnPlugCallBack<String>() {
                                        @Override
                                        public void onCallBack(final String result) {
                                            // Asynchronous results are pushed to the page only
                                            // when the request had a non-empty flowNo and
                                            // isJsCallBack equal to "1"; otherwise they are
                                            // dropped.
                                            if (!TextUtils.isEmpty(flowNo) && !TextUtils.isEmpty(isJsCallBack)
                                                    && isJsCallBack.equals("1")) {
                                                // Posted to the JalvirexInitializer handler so
                                                // loadUrl runs on that handler's thread, not on
                                                // whatever thread delivered the callback.
                                                JalvirexInitializer.getInstance().getHandler()
                                                        .post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // The result is inserted as is, so it must be a
                                                                // JavaScript expression such as JSON; e.g. flowNo
                                                                // "17" and {"error_no":"0"} give
                                                                // javascript:callMessageByFlowNo('17',{"error_no":"0"}).
                                                                String url = "javascript:callMessageByFlowNo('"
                                                                        + flowNo + "'," + result + ")";
                                                                mWebView.loadUrl(url);
                                                                SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
                                                                if (Log.isDebug) {
                                                                    outputCallbackLog(msgId, flowNo, result);
                                                                }
                                                            }
                                                        });
                                            }
                                        }
                                    }).call(Integer.parseInt(msgId), jsonObject);
                } else {
                    // Same as the 50500 branch, except that the source and target modules come
                    // from the request.
                    result = TkPluginMsgHelper
                            .getInstance()
                            .initFlowNo(flowNumber)
                            .initWebView(mWebView)
                            .initIsJsCallBack(isJsCallBack)
                            .initSourceModule(sourceModule)
                            .initTargetModule(targetModule)
                            .setAsyncCallBackStr(
                                    new OnPlugCallBack<String>() {
                                        @Override
                                        public void onCallBack(final String result) {
                                            if (!TextUtils.isEmpty(flowNo) && !TextUtils.isEmpty(isJsCallBack)
                                                    && isJsCallBack.equals("1")) {
                                                JalvirexInitializer.getInstance().getHandler()
                                                        .post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                String url = "javascript:callMessageByFlowNo('"
                                                                        + flowNo + "'," + result + ")";
                                                                mWebView.loadUrl(url);
                                                                SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
                                                                if (Log.isDebug) {
                                                                    outputCallbackLog(msgId, flowNo, result);
                                                                }
                                                            }
                                                        });
                                            }
                                        }
                                    }).call(Integer.parseInt(msgId), jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        } else if (methodName.equals("callback")) {
            Log.d("h5 callback = " + params);
            try {
                JSONObject jsonObject = new JSONObject(params);
                // getString throws JSONException when flowNo is absent; the catch below then skips
                // the lookup and removal.
                String flowNo = jsonObject.getString("flowNo");
                ICallBack iCallBack = mWebView.getH5CallBackManager()
                        .getH5CallBackByFlowNo(flowNo);
                if (iCallBack != null) {
                    iCallBack.callBack(params);
                } else {
                    Log.d("there is't register flowNo = " + flowNo + " callback!!!");
                }
                // The entry is removed whether or not it was found, so each flowNo fires at most
                // once.
                mWebView.getH5CallBackManager().removeCallback(flowNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This path always returns null, so onJsPrompt goes on to onJsPromptSub and the base
            // class.
            return null;
        } else {
            return null;
        }
    }

    /**
     * Prints only when Log.isTkMessageLog is true; its callers also require Log.isDebug.
     */
    private void outputCallbackLog(String moduleNo, String flowNo, Object result) {
        if (!Log.isTkMessageLog) {
            return;
        }
        LogBuilder logBuilder = new LogBuilder();
        logBuilder
                .appendln("Message | "
                        + "+ + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + +");
        logBuilder.appendln("Message | " + "-------AppMessage-H5-回调---------");
        logBuilder.appendln("Message | " + "-------插件号---------");
        logBuilder.appendln("Message | " + moduleNo);
        logBuilder.appendln("Message | " + "-------流水号-------");
        logBuilder.appendln("Message | flowNo:" + flowNo);
        logBuilder.appendln("Message | " + "-------给H5异步回调结果集-------");
        logBuilder.appendln("Message | " + result);
        logBuilder.appendln("Message | " + "-------H5插件回调end--------");
        logBuilder
                .appendln("Message | "
                        + "- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - ");
        // After trimming, each comma, "{" and "}" in the text, mostly from the result, starts a
        // new "Message | " line. E.g. {"a":1,"b":2} prints as {, "a":1, then "b":2, then } on
        // separate lines.
        String out = logBuilder
                .toString()
                .trim()
                .replace(",", ",\n" + "Message | ")
                .replace("{", "{\n" + "Message | ")
                .replace("}", "\n" + "Message | " + "}");
        Log.d(out);
    }

    /**
     * The shorter openFileChooser overloads funnel into the three-argument form, which ignores
     * acceptType and capture, so the chooser always asks for images.
     */
    public final void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "");
    }

    public final void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg, acceptType, null);
    }

    @Override
    public final void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileInput(uploadMsg, null);
    }

    /**
     * Returning true tells the WebView that filePathCallback will be completed later, in
     * onActivityResult or with null when a newer chooser replaces it.
     */
    @Override
    @Deprecated
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                           FileChooserParams fileChooserParams) {
        openFileInput(null, filePathCallback);
        return true;
    }

    /**
     * Exactly one of the two arguments is non-null, depending on which WebView entry point called.
     */
    private void openFileInput(ValueCallback<Uri> fileUploadCallbackFirst, ValueCallback<Uri[]> fileUploadCallbackSecond) {
        //子类拦截器，当前方法返回true，父类就不处理了
        if (interceptOpenFileInput(fileUploadCallbackFirst, fileUploadCallbackSecond)) {
            return;
        }
        // A chooser still waiting is completed with null before being replaced, so the earlier
        // page request does not wait forever.
        if (mFileUploadCallbackFirst != null) {
            mFileUploadCallbackFirst.onReceiveValue(null);
        }
        mFileUploadCallbackFirst = fileUploadCallbackFirst;

        if (mFileUploadCallbackSecond != null) {
            mFileUploadCallbackSecond.onReceiveValue(null);
        }
        mFileUploadCallbackSecond = fileUploadCallbackSecond;

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When a camera app resolves, a temp file is made and passed as EXTRA_OUTPUT so the camera
        // writes there, and mCameraPhotoPath keeps its URI for the result.
        if (takePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Log.e("Unable to create Image File", ex);
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            } else {
                // If the file could not be created, the camera entry is dropped from the chooser.
                takePictureIntent = null;
            }
        }

        // The main chooser intent picks any openable image; the camera intent is offered next to
        // it as an initial entry.
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent[] intentArray;
        if (takePictureIntent != null) {
            intentArray = new Intent[]{takePictureIntent};
        } else {
            intentArray = new Intent[0];
        }

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        // The result comes back to the host's onActivityResult, which must call this class's
        // onActivityResult.
        startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);
    }

    /**
     * The fragment wins when both are present. With neither a fragment nor an Activity context,
     * nothing starts, and the stored callback waits until the next openFileInput completes it with
     * null.
     */
    private void startActivityForResult(Intent intent, int code) {
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, code);
        } else if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, code);
        }
    }

    /**
     * The name is "JPEG_", the local time as yyyyMMdd_HHmmss, and "_". createTempFile adds a
     * unique part and ".jpg" inside the public Pictures directory, and throws IOException if the
     * file cannot be made.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // A master wrapper takes over every result, including other request codes.
        if (mMasterTKWebChromeClient != null) {
            mMasterTKWebChromeClient.onActivityResult(requestCode, resultCode, intent);
            return;
        }

        if (requestCode != INPUT_FILE_REQUEST_CODE) {
            return;
        }

        // On success with an intent, the picked content goes to whichever callback is pending, and
        // that callback is cleared so it is answered only once.
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                if (mFileUploadCallbackFirst != null) {
                    mFileUploadCallbackFirst.onReceiveValue(intent.getData());
                    mFileUploadCallbackFirst = null;
                } else if (mFileUploadCallbackSecond != null) {
                    // The array callback gets the intent's data URI if present, otherwise the
                    // camera file, otherwise null.
                    String dataString = intent.getDataString();
                    Uri[] dataUris = dataString != null ? new Uri[]{Uri.parse(dataString)}
                            : (mCameraPhotoPath != null ? new Uri[]{Uri.parse(mCameraPhotoPath)} : null);

                    mFileUploadCallbackSecond.onReceiveValue(dataUris);
                    mFileUploadCallbackSecond = null;
                }
            } else {
                // A null intent is treated as a camera capture written to EXTRA_OUTPUT, so the
                // remembered path is delivered. With no path, neither callback is answered here.
                if (mCameraPhotoPath != null) {
                    Uri[] dataUris = new Uri[]{Uri.parse(mCameraPhotoPath)};

                    if (mFileUploadCallbackFirst != null) {
                        mFileUploadCallbackFirst.onReceiveValue(Uri.parse(mCameraPhotoPath));
                        mFileUploadCallbackFirst = null;
                    } else if (mFileUploadCallbackSecond != null) {
                        mFileUploadCallbackSecond.onReceiveValue(dataUris);
                        mFileUploadCallbackSecond = null;
                    }
                }
            }
        } else {
            // A cancel or failure answers the pending callback with null, so the page sees an
            // empty selection.
            if (mFileUploadCallbackFirst != null) {
                mFileUploadCallbackFirst.onReceiveValue(null);
                mFileUploadCallbackFirst = null;
            } else if (mFileUploadCallbackSecond != null) {
                mFileUploadCallbackSecond.onReceiveValue(null);
                mFileUploadCallbackSecond = null;
            }
        }
    }


    /**
     * Once set, onActivityResult forwards everything to this wrapper and skips its own handling.
     */
    public void setMasterTKWebChromeClient(WrapperTkWebChromeClient masterTKWebChromeClient) {
        mMasterTKWebChromeClient = masterTKWebChromeClient;
    }


    /**
     * 拦截器
     * @param fileUploadCallbackFirst
     * @param fileUploadCallbackSecond
     * @return
     * true:完全接管原调用逻辑
     * false:兼容原调用逻辑
     */
    public boolean interceptOpenFileInput(ValueCallback<Uri> fileUploadCallbackFirst, ValueCallback<Uri[]> fileUploadCallbackSecond) {
        // Hook with a default of false, which keeps the built-in chooser. On true, openFileInput
        // stores nothing and does not complete earlier pending callbacks.
        return false;
    }

    /**
     * 回调函数，给子类去处理js正常交互逻辑
     */
    public String onJsPromptSub(WebView webView, String url, String message, String defaultValue,
                                final JsPromptResult result){
        // Hook: a non-null string becomes the prompt's answer and makes onJsPrompt return true,
        // while null lets the base class handle the prompt.
        return null;
    }

}
