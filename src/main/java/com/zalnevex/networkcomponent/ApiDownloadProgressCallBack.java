package com.zalnevex.networkcomponent;

/**
 * Download progress listener (HtjcHttpRequestDefault does not download).
 */
public abstract class ApiDownloadProgressCallBack {
}
