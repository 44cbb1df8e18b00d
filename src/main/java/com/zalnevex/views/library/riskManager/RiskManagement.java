/*
 * Sends a risk-control response to a captcha UI. When message equals "FKC00002", it fills a
 * DxCaptcha with the request, code and observer and shows it. Any other message does nothing.
 */
package com.zalnevex.views.library.riskManager;

import com.zalnevex.networkcomponent.ApiRequestParam;

import io.reactivex.Observer;

public class RiskManagement {


    public static <T> void showRiskUI(ApiRequestParam param, Observer<T> observer, String code, String message) {
        if("FKC00002".equals(message)){
            //顶象风控
            DxCaptcha mDxCaptcha = new DxCaptcha();
            mDxCaptcha.setApiRequestParam(param);
            mDxCaptcha.setMethodName(code);
            mDxCaptcha.setObserver(observer);
            mDxCaptcha.show();
        }

    }
}
