// Stand-in for RxEasyHttp's upload progress callback (com.zhouyou.http.body.ProgressResponseCallBack).
package com.zhouyou.http.body;

public interface ProgressResponseCallBack {
    void onResponseProgress(long bytesWritten, long contentLength, boolean done);
}
