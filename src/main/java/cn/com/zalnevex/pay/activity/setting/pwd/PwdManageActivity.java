/*
 * Password management menu that asks the server which passwords exist, shows the matching set,
 * modify and find rows, and routes clicks to the screens for each case. initData sends the session
 * id through queryIsPwd, and the two flags in the reply switch the rows: "0" shows the modify
 * rows, and any other value shows the set row. The find-pay-password path picks its screen from
 * the stored real-name flag and bound-card count. onActivityResult passes result codes
 * FLAG_RSP_JUST_RETURN and 2 back to this screen's caller and closes it.
 */
package cn.com.zalnevex.pay.activity.setting.pwd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDQuickCardActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDWithRealNameActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.bean.PayPasswordCheckerRespone;

import com.zalnevex.core.utils.config.UserConfigPreference;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 密码管理
 */
public class PwdManageActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_title;
    /**
     * Extras from the launching intent, or an empty bundle when there are none; only the
     * modify-pay-password path sends it on.
     */
    private Bundle mBundle;
    private IPwdSetBiz biz;
    private LinearLayout ly_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pwd_manager);
        ActivityList.activityList.add(this);
        initData();
        initView();
    }

    private void initData() {
        biz = RetrofitClient.getInstance(context).create(IPwdSetBiz.class);
        mBundle = intent.getExtras();
        // getExtras can return null, so an empty bundle is put in its place, which lets later
        // putString calls work.
        if (null == mBundle) {
            mBundle = new Bundle();
        }
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", UserConfigPreference.getSessionId());
        NetworkData.queryIsPwd(param, new Observer<PayPasswordCheckerRespone>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoadingDialog();
            }

            @Override
            public void onNext(PayPasswordCheckerRespone bean) {
                cancelLoadingDialog();
                // Each flag is compared against "0" with equals called on the flag itself.
                String loginpwdflag = bean.getLOG_PWD_FLAG();
                String paypwdflag = bean.getPAY_PWD_FLAG();
                //设置相关 有登录密码修改登录密码，没有设置登录密码
                if (loginpwdflag.equals("0")) {
                    findViewById(R.id.set_loginpwd)
                            .setVisibility(View.GONE);
                    findViewById(R.id.modify_loginpwd)
                            .setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.set_loginpwd)
                            .setVisibility(View.VISIBLE);
                    findViewById(R.id.modify_loginpwd)
                            .setVisibility(View.GONE);
                }
                //设置支付密码、修改支付密码、忘记支付密码相关
                if (paypwdflag.equals("0")) {
                    findViewById(R.id.set_paypwd)
                            .setVisibility(View.GONE);
                    findViewById(R.id.modify_paypwd)
                            .setVisibility(View.VISIBLE);
                    findViewById(R.id.find_paypwd)
                            .setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.set_paypwd)
                            .setVisibility(View.VISIBLE);
                    findViewById(R.id.modify_paypwd).setVisibility(View.GONE);
                    findViewById(R.id.find_paypwd).setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures use the same "code|message" parsing as the login-password screen, and
                // the rows keep their layout's default visibility.
                cancelLoadingDialog();
                ApiResponse mResp = new ApiResponse();
                mResp.setData(null);
                ResponseHeader mHeader = new ResponseHeader();
                String[] split_code = (e.getMessage() == null ? "" : e.getMessage()).split("\\|");
                if (split_code.length > 1) {
                    mHeader.setRepcd(split_code[0]);
                    mHeader.setRepmsg(split_code[1]);
                } else {
                    mHeader.setRepcd("MCA00001");
                    mHeader.setRepmsg(split_code[0]);
                }
                mResp.setHeader(mHeader);
                success(mResp);
            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();
            }
        });
        new ApiRequest(this, true);
    }

    private void initView() {
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("密码管理");
        ly_back.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onClick(View v) {
        String relflg;
        String cardNum;
        switch (v.getId()) {
            case R.id.find_paypwd:
                //查询实名标志
                relflg = UserConfigPreference.getRELFLG();
                // A real-name flag of "1" or "9" is treated as verified, and the bound-card count
                // then chooses the next screen.
                if (relflg.equals("1") || relflg.equals("9")) {
                    cardNum = UserConfigPreference.getCARD_NUM();
                    // An empty card count or "0" means no card is bound; a count such as "2" opens
                    // the quick-card reset screen with request code 999.
                    if (!"".equals(cardNum) && !cardNum.equals("0")) {
                        //已经绑卡
                        invokeActivity(RevisePayPWDQuickCardActivity.class, "", paras, 999);
                    } else {
                        //未绑卡
                        // 注册实名 没有绑卡跳转绑卡
                        paras.putString("goal", "SM");
                        Intent intent = new Intent(context, InputBankCardNumberActivity.class);
                        intent.putExtra("goal", "SM");
                        intent.putExtra("BUS_TYPE", "01");
                        intent.putExtra("AGREEMENT_SOURCE_TYPE","03");
                        startActivityForResult(intent, 2017);
                    }
                } else {
                    // 无实名
                    invokeActivity(RevisePayPWDWithRealNameActivity.class, "", paras, 999);
                }
                break;
            case R.id.set_loginpwd:
                // Setting a login password sends SETPSWTYPE "2" and the stored mobile number as
                // USRID, with request code 2.
                paras.putString("SETPSWTYPE", "2");
                paras.putString("USRID", UserConfigPreference.getMBLNO());
                invokeActivity(PwdSetActivity.class, null, paras, 2);
                break;
            case R.id.modify_loginpwd:
                DispatchActivityUtils.launch(this,VerifyLoginPwdActivity.class);
                break;
            case R.id.set_paypwd:
                invokeActivity(PwdPaySettingActivity.class, null, paras, 2);
                break;

            case R.id.modify_paypwd:
                // Modifying the pay password sends mBundle rather than paras, marked with BUS_TYPE
                // update_paypwd, under request code 16.
                mBundle.putString("BUS_TYPE", "update_paypwd");
                invokeActivity(PwdWriteOldActivity.class, null, mBundle, 16);
                break;
            case R.id.ly_back:
                finish();
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both result checks ignore the request code, so a child screen that returns 2 closes this
        // menu too and passes the same data back up.
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            setResult(MainActivity.FLAG_RSP_JUST_RETURN, data);
            finish();
        }
        if (resultCode == 2) {
            setResult(2, data);
            finish();
        }
    }
}
