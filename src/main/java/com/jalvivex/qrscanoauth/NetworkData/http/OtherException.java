package com.jalvivex.qrscanoauth.NetworkData.http;

/**
 * 描述：其他异常
 */
public class OtherException extends RuntimeException {

}
