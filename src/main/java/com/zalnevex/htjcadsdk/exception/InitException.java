package com.zalnevex.htjcadsdk.exception;

/**
 * The ad SDK is used without a valid set-up (no request address, access number or place code).
 */
public class InitException extends RuntimeException {
    public InitException(String message) {
        super(message);
    }
}
