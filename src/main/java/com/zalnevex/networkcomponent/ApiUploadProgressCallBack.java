package com.zalnevex.networkcomponent;

/**
 * Upload progress of one file part (key = the part's name).
 */
public abstract class ApiUploadProgressCallBack {
    public abstract void onUIResponseProgress(String key, long bytesWritten, long contentLength, boolean done);
}
