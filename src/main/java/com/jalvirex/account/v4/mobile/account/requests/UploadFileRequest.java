/*
 * The map passed in is consumed. handler removes the control keys fileUploadUrl, url, filePath and
 * fileUploadKey from it, so that only plain form fields remain, and then hands it to
 * NetWorkRequestCompat.multiPartRequest. Because the caller's own map loses those keys, a second
 * handler call on the same instance would find no URL or file.
 */
package com.jalvirex.account.v4.mobile.account.requests;

import android.text.TextUtils;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.MessageAction;
import com.android.jalvirex.framework.network.ResponseListener;
import com.jalvirex.fxc.open.base.tools.NetWorkRequestCompat;

import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

/**
 * Scheduler task that uploads the file at "filePath" as a multipart part named "fileUploadKey"
 * (default file_data) to "fileUploadUrl" or "url"; the other map entries go as form fields.
 */
public class UploadFileRequest implements CallBack.SchedulerCallBack {
    private HashMap<String, String> mParameter;
    private ResponseListener<JSONObject> listener;

    public UploadFileRequest(HashMap<String, String> parameter, ResponseListener<JSONObject> listener) {
        mParameter = parameter;
        this.listener = listener;
    }

    @Override
    public void handler(MessageAction messageAction) {
        // Both URL keys are removed even when fileUploadUrl is the one used, so neither is sent as
        // a form field.
        String url = mParameter.remove("fileUploadUrl");
        String baseUrl = mParameter.remove("url");
        if (TextUtils.isEmpty(url)) {
            url = baseUrl;
        }
        String filePath = mParameter.remove("filePath");
        String fileKey = mParameter.remove("fileUploadKey");
        if (TextUtils.isEmpty(fileKey)) {
            fileKey = "file_data";
        }
        HashMap<String, FileBody> fileBodyMap = new HashMap<String, FileBody>();
        // Without a filePath the request is still sent, carrying only form fields and an empty
        // file map.
        if (!TextUtils.isEmpty(filePath)) {
            fileBodyMap.put(fileKey, new FileBody(new File(filePath)));
        }
        NetWorkRequestCompat.multiPartRequest(url, fileBodyMap, mParameter, listener);
    }
}
