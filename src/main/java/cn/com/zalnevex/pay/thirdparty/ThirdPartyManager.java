/*
 * Shared entry point for third-party login. WXLogin(c) creates a WXLogin handler, keeps it and
 * sends its request, while getLoginImp returns that handler's getLoginImp result, or null before
 * any WXLogin call. Holder creates the single instance when it is first used.
 */
package cn.com.zalnevex.pay.thirdparty;

import android.content.Context;

import cn.com.zalnevex.pay.thirdparty.wx.WXLogin;

public class ThirdPartyManager {

    public static class Holder {
        private static ThirdPartyManager thirdParyManager = new ThirdPartyManager();

        public static ThirdPartyManager getInstance() {
            if (thirdParyManager == null) {
                thirdParyManager = new ThirdPartyManager();
            }
            return thirdParyManager;
        }
    }

    private ThirdPartyManager() {
    }

    private LoginImp loginImp;

    public void WXLogin(Context c) {
        loginImp = new WXLogin(c);
        loginImp.sendThirdPartyMessage();
    }

    public LoginImp getLoginImp() {
        return loginImp != null ? loginImp.getLoginImp() : null;
    }
}
