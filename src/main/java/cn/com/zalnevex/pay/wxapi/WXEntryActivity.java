/*
 * Receives WeChat SDK callbacks: onCreate builds an IWXAPI and hands it the launching intent, and
 * the SDK then calls onResp on this activity. Payment results go to the WXPay singleton, and
 * successful logins go to the ThirdPartyManager login implementation. Share outcomes show a toast
 * and are announced through an in-process local broadcast. Handled outcomes end with finish(), so
 * the activity serves only as a pass-through screen.
 */
package cn.com.zalnevex.pay.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.thirdparty.ThirdPartyManager;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.wxPay.WXPay;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Compared with baseResp.getType() in the switch below to tell login responses from share
     * responses.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;
    IWXAPI api;
    String CODE;
    String FLAG;
    String LOG_TYPE = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FLAG = SharePreStore.get(this, "INWXFLAG");
        api = WXAPIFactory.createWXAPI(this, "", false);
        // handleIntent reads the WeChat result from the intent and calls back onReq or onResp on
        // this handler, so it must run only after api is built.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Payment responses are handled here and return early, so their errCode never reaches the
        // login/share switch below. They are logged and forwarded only when a WXPay instance
        // exists.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            //支付结果回调
            if (WXPay.getInstance() != null) {
                if (baseResp.errStr != null) {
                    Log.e("wxpay", "errstr=" + baseResp.errStr);
                }
                WXPay.getInstance().onResp(baseResp.errCode);
                finish();
            }
            return;
        }
        // The error code picks the outcome, and the response type picks login or share handling
        // within it. Every share outcome other than success broadcasts ShareCancel, so receivers
        // cannot tell a denial, a cancel or a failure apart.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED://被拒绝授权
                if (baseResp.getType() == RETURN_MSG_TYPE_LOGIN) {
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                } else if (baseResp.getType() == RETURN_MSG_TYPE_SHARE) {
                    Toast.makeText(this, "您的分享被拒绝了", Toast.LENGTH_SHORT).show();
                    sendBroad(0);
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://发送取消
                if (baseResp.getType() == RETURN_MSG_TYPE_LOGIN) {
                    Toast.makeText(this, "您取消了微信登录", Toast.LENGTH_SHORT).show();
                } else if (baseResp.getType() == RETURN_MSG_TYPE_SHARE) {
                    Toast.makeText(this, "您取消了分享", Toast.LENGTH_SHORT).show();
                    sendBroad(0);
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK://发送成功
                if (baseResp.getType() == RETURN_MSG_TYPE_LOGIN) {
                    // A successful login passes the whole response object to the ThirdPartyManager
                    // login implementation before closing.
                    ThirdPartyManager.Holder.getInstance().getLoginImp().thiryPartyResponse(baseResp);
                    finish();
                } else if (baseResp.getType() == RETURN_MSG_TYPE_SHARE) {
                    Toast.makeText(this, "您的分享成功了", Toast.LENGTH_SHORT).show();
                    sendBroad(1);
                    finish();
                }
                break;
            default:
                if (baseResp.getType() == RETURN_MSG_TYPE_SHARE) {
                    Toast.makeText(this, "您的分享失败了", Toast.LENGTH_SHORT).show();
                    sendBroad(0);
                }
                finish();
                break;
        }
    }

    /**
     * Maps mark 0 to the ShareCancel action and 1 to ShareSuccess. The broadcast reaches only
     * receivers registered with the LocalBroadcastManager inside this app process.
     */
    private void sendBroad(int mark) {
        Intent intent = new Intent();
        if (mark == 0) {
            intent.setAction("ShareCancel");
        } else if (mark == 1) {
            intent.setAction("ShareSuccess");
        }
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        broadcastManager.sendBroadcast(intent);
    }

}
