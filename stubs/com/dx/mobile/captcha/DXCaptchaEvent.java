// Stand-in for the DingXiang captcha SDK's events (com.dx.mobile.captcha.DXCaptchaEvent).
package com.dx.mobile.captcha;

public enum DXCaptchaEvent {
    DXCAPTCHA_DID_SHOW,
    DXCAPTCHA_SUCCESS,
    DXCAPTCHA_FAIL,
    DXCAPTCHA_HIDE
}
