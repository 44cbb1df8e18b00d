/*
 * Takes the authorization code passed in by WXLogin and asks the server either to bind the account
 * or to log in, depending on the stored BINDWXFLAG. The presenter then calls back one of the two
 * view methods. A login with STATUS "1" stores session and user identifiers, reorders the saved
 * phone list, broadcasts login events and closes this screen and the login screen. STATUS "2"
 * hands off to the current LoginImp's bind flow. A binding with BIND_STATUS "1" posts a
 * WXLoginEvent, and "0" shows the server's message in a dialog. A response that fails the success
 * check just closes the screen.
 */
package cn.com.zalnevex.pay.thirdparty.wx;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhLoginResponse;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OauthbingingResp;
import cn.com.zalnevex.pay.business.accountandbindsetting.pre.BindPhonePre;
import cn.com.zalnevex.pay.business.accountandbindsetting.view.IOatuhLoginView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.setings.SetingUtils;
import cn.com.zalnevex.pay.thirdparty.ThirdPartyManager;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.msj.networkcore.mvp.bean.ApiResponse;

import java.util.List;

/**
 * @Title WXLoginActivity
 * @Description 微信登录/绑定回调
 */
public class WXLoginActivity extends BaseActivity implements IOatuhLoginView {

    /**
     * @Title onCreate
     * @Description 微信响应
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registering here lets loginSuccess close this screen later through
        // ActivityList.removeActivity.
        ActivityList.activityList.add(this);
        // 去服务端请求信息
        String CODE = getIntent().getStringExtra("code");
        String flag = SharePreStore.get(context, "BINDWXFLAG");
        BindPhonePre bindPhonePre = new BindPhonePre(this);
        // This is the same BINDWXFLAG that WXLogin checked: "2" uses the code for binding, and any
        // other value uses it for login.
        if ("2".equals(flag)) {
            bindPhonePre.oauthbinging(CODE, "1");
        } else {
            bindPhonePre.oatuhLogin2(CODE, "1");
        }
    }


    @Override
    public void OatuhLoginSuccess(OatuhLoginResponse response2) {
        if (success(response2)) {
            // A STATUS other than "1", "2" or "3" leaves the screen open and does nothing.
            String status = response2.getData().getSTATUS();
            if ("1".equals(status)) {
                //登录成功
                loginSuccess(response2);
            } else if ("2".equals(status)) {
                //跳转绑定账号
                if (ThirdPartyManager.Holder.getInstance().getLoginImp() != null) {
                    // When the manager holds no LoginImp, this hand-off is skipped and the screen
                    // simply closes.
                    ThirdPartyManager.Holder.getInstance().getLoginImp().loginSuccessNotBindoOrBind();
                }
                finshActivity();
            } else if ("3".equals(status)) {
                finshActivity();
            }
        } else {
            finshActivity();
        }
    }

    /**
     * @param response
     */
    @Override
    public void OauthBinding(ApiResponse<OauthbingingResp> response) {
        if (success(response)) {
            OauthbingingResp body = response.getData();
            String status = response.getData().getBIND_STATUS();
            if ("1".equals(status)) {
                //绑定成功  通知
                String BIND_NKNAME = body.getBIND_NKNAME();
                String OAUTH_ID = body.getOAUTH_ID();
                // Listeners receive the bound nickname, the status and the oauth id. The screen
                // closes right after posting.
                EleBusUtils.getInstance().post(new EleEvent.WXLoginEvent(BIND_NKNAME, status, OAUTH_ID));
                finshActivity();
            } else if ("0".equals(status)) {
                //模态框
                EleBusUtils.getInstance().unregister(EleEvent.WXLoginEvent.class);
                // WXLoginEvent is unregistered on the bus before the dialog shows BIND_MSG. Only
                // the confirm button closes the screen; cancel and dismiss do nothing.
                showCustomDialog(this, body.getBIND_MSG(), "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View view) {
                        finshActivity();
                    }

                    @Override
                    public void BtnCancleOnClickListener(View view) {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
            } else {
                finshActivity();
            }
        } else {
            finshActivity();
        }
    }

    @Override
    public void finshActivity() {
        // overridePendingTransition must follow finish so the fade-out exit animation applies to
        // this closing screen.
        finish();
        overridePendingTransition(0, R.anim.fade_out);
    }

    public void loginSuccess(OatuhLoginResponse response2) {
        // The response data is first copied into the inherited paras bundle.
        response2.getData().fillBundle(paras);
        //保存sessionID到本地临时文件
        if (!TextUtils.isEmpty(response2.getData().getSESSIONID())) {
            // Each identifier is saved only when non-empty, so an empty field leaves the
            // previously stored value unchanged.
            SharePreStore.save(this, "tempSessionId", response2.getData().getSESSIONID());
        }
        if (!TextUtils.isEmpty(response2.getData().getMBLNO())) {
            SharePreStore.save(this, "tempUserId", response2.getData().getMBLNO());
        }

        if (!TextUtils.isEmpty(response2.getData().getUSERID())) {
            SharePreStore.save(getApplicationContext(), "USERID", response2.getData().getUSERID());
        }
        if (!TextUtils.isEmpty(response2.getData().getUSERIDMD5())) {
            SharePreStore.save(getApplicationContext(), "USERIDMD5", response2.getData().getUSERIDMD5());
        }

        List<String> phoneList = SharePreStore.getStringList(this, "KEY_PHONE");
        //保存用户手机号
        if (!TextUtils.isEmpty(response2.getData().getMBLNO())) {
            phoneList.remove(response2.getData().getMBLNO());
            phoneList.add(0, response2.getData().getMBLNO());
        }
        SharePreStore.saveStringList(this, "KEY_PHONE", phoneList);
        // Login success is announced twice: across processes through LiveEventBus and in-process
        // through EleBusUtils.
        LiveEventBus.get(EleEvent.LOGINEVENT).postAcrossProcess(new EleEvent.LoginCallbackEvent(true));

        //记录最新登录的手机号
        SetingUtils.saveLastestUserId(context, response2.getData().getMBLNO());
        EleBusUtils.getInstance().post(new EleEvent.LoginCallbackEvent(true));
        //关掉WX和登录activity
        ActivityList.removeActivity(WXLoginActivity.class);
        ActivityList.removeActivity(LoginActivity.class);
    }

}
