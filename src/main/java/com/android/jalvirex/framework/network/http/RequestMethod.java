/*
 * HTTP verb; NetWorkService sends GET parameters as a query string and anything else as a form
 * POST.
 */
package com.android.jalvirex.framework.network.http;

public enum RequestMethod {
    GET,
    POST
}
