/*
 * Starts a WeChat authorization request and routes the returned authorization code using two
 * stored flags. The code goes either to WXLoginActivity, for a server login or binding call, or
 * straight to BindPhoneActivity. sendThirdPartyMessage sends the request. thiryPartyResponse later
 * receives the SDK reply and stores the code and the INWXFLAG value in fields.
 * loginSuccessNotBindoOrBind reads those fields, so it passes whatever the most recent response
 * left there.
 */
package cn.com.zalnevex.pay.thirdparty.wx;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.com.zalnevex.pay.business.accountandbindsetting.BindPhoneActivity;
import cn.com.zalnevex.pay.thirdparty.LoginImp;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXLogin extends LoginImp {

    String LOG_TYPE = "1";
    private IWXAPI api;
    //微信登录成功后得到的code
    private String CODE;
    //0 登录 1 绑定
    private String flag;

    public WXLogin(Context context) {
        super(context);
    }

    /**
     * 发送微信授权请求
     */
    @Override
    public void sendThirdPartyMessage() {
        // The SDK handle is created on first use and reused by every later request from this
        // instance.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        }
        // If the app is not installed, a toast is shown and no request is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp("YOUR_WX_APP_ID");
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // The reply is not returned here; it arrives later through thiryPartyResponse as a
        // SendAuth.Resp carrying the code.
        api.sendReq(req);
    }

    /**
     * 微信登录成功后的返回结果。
     *
     * @param object
     */
    @Override
    public void thiryPartyResponse(Object object) {
        if (object instanceof BaseResp) {
            // Anything that is not a BaseResp skips this branch and ends in
            // IllegalArgumentException.
            SendAuth.Resp wx = (SendAuth.Resp) (BaseResp) object;
            CODE = wx.code;
            flag = SharePreStore.get(context, "INWXFLAG");
            String bind_flag = SharePreStore.get(context, "BINDWXFLAG");
            // Routing: INWXFLAG "0" goes to WXLoginActivity. "1" with BINDWXFLAG "2" also goes
            // there, and that screen then binds instead of logging in. Any other "1" case opens
            // the bind-phone screen. Other flag values, including an unset flag, start nothing.
            if ("0".equals(flag)) {
                // 内部-登陆 之后
                Intent intent = new Intent(context, WXLoginActivity.class);
                intent.putExtra("code", CODE);
                context.startActivity(intent);
            } else if ("1".equals(flag) && "2".equals(bind_flag)) {
                Intent intent1 = new Intent(context, WXLoginActivity.class);
                intent1.putExtra("code", CODE);
                context.startActivity(intent1);
            } else if ("1".equals(flag)) {
                // 内部-客户自己申请绑定
                loginSuccessNotBindoOrBind();
            }
        } else {
            throw new IllegalArgumentException("非法参数异常");
        }
    }

    @Override
    public void loginSuccessNotBindoOrBind() {
        // Before any response has been handled, both CODE and flag are still null, and the extras
        // carry null.
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("CODE", CODE);
        intent.putExtra("FLAG", flag);
        context.startActivity(intent);
    }

    @Override
    public LoginImp getLoginImp() {
        return this;
    }
}
