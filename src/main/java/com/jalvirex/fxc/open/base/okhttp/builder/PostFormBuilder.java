/*
 * Collects form fields and files, then builds a multipart/form-data POST wrapped in a RequestCall.
 * Fields keep their insertion order, and files follow them in the order they were added.
 */
package com.jalvirex.fxc.open.base.okhttp.builder;

import com.jalvirex.fxc.open.base.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * multipart 表单：参数 + 文件
 */
public class PostFormBuilder extends OkHttpRequestBuilder {
    private final Map<String, String> params = new LinkedHashMap<>();
    /**
     * Parallel to files: entry i holds the part name and the file name for files.get(i).
     */
    private final List<String[]> fileNames = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public PostFormBuilder addFile(String key, String fileName, File file) {
        fileNames.add(new String[]{key, fileName});
        files.add(file);
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public RequestCall build() {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A null value is sent as an empty string.
            body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        for (int i = 0; i < files.size(); i++) {
            body.addFormDataPart(fileNames.get(i)[0], fileNames.get(i)[1],
                    RequestBody.create(MediaType.parse("application/octet-stream"), files.get(i)));
        }
        // OkHttp refuses to build a multipart body with no parts, so an empty form gets one empty
        // field.
        if (params.isEmpty() && files.isEmpty()) {
            body.addFormDataPart("", "");
        }
        // url must be set before build, because Request.Builder rejects a null address.
        return new RequestCall(new Request.Builder().url(url).post(body.build()).build());
    }
}
