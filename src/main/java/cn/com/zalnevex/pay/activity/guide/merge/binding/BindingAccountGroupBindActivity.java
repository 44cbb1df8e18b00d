/*
 * Binds a group household. The query result passed in paras lists the contacts allowed to bind it;
 * the user picks one and enters the SMS code through the list adapter, and bindGroupPower posts
 * that choice with the area code. onCreate needs the serialized queryGroupPowerInfoBean, or the
 * screen closes. initView builds the adapter only when the contact list has entries, and onClick
 * relies on that adapter for the phone and the code. On destroy, a running code countdown is
 * stored in preferences.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.guide.merge.binding.adapter.AccountGroupContactsAdapter;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.bindGroupPowerBean;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.queryGroupPowerInfoBean;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.view.UniqueCountDownButton;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 集团户绑定：选择一个联系人，向其手机号发送校验码，校验后提交绑定
 */
public class BindingAccountGroupBindActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set from paras in onCreate and read by initView and bindGroupPower.
     */
    private queryGroupPowerInfoBean groupBean;
    private AccountGroupContactsAdapter adapter;
    /**
     * AREA_CODE from paras, sent unchanged; it is null when the key is absent.
     */
    private String areaCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_binding_account_group_bind);
        ActivityList.activityList.add(this);
        if (paras == null || paras.getSerializable("queryGroupPowerInfoBean") == null) {
            finish();
            return;
        }
        groupBean = (queryGroupPowerInfoBean) paras.getSerializable("queryGroupPowerInfoBean");
        areaCode = paras.getString("AREA_CODE");
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("户号绑定");
        ((TextView) findViewById(R.id.tv_user_id)).setText("用电户号 : " + groupBean.getPOWER_USER_ID());
        ((TextView) findViewById(R.id.tv_user_name)).setText(groupBean.getPOWER_USER_NAME());
        LinearLayout emptyLayout = findViewById(R.id.empty_contacts_layout);
        ListView contactsList = findViewById(R.id.contacts_list);
        // With a null or empty CUSTLIST no adapter is made, so adapter stays null and a commit
        // only shows the pick-a-contact toast.
        if (groupBean.getCUSTLIST() == null || groupBean.getCUSTLIST().isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            contactsList.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            adapter = new AccountGroupContactsAdapter(this, groupBean.getCUSTLIST());
            contactsList.setAdapter(adapter);
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
        Button btn_commit = findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_commit:
                // Checks run in order: first a phone from the adapter, then the code typed for it;
                // the request is sent only when both are non-empty.
                if (adapter == null || TextUtils.isEmpty(adapter.getPhone())) {
                    alertToast("请选择联系人");
                } else if (TextUtils.isEmpty(adapter.getMessageCode())) {
                    alertToast("短信校验码不能为空");
                } else {
                    bindGroupPower();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindGroupPower() {
        showProgressDialog();
        ApiRequestParam param = new ApiRequestParam();
        // The session id goes as a header; the phone and the code both come from the adapter at
        // the moment of commit.
        param.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        param.addBody("AREA_CODE", areaCode);
        param.addBody("POWER_USER_ID", groupBean.getPOWER_USER_ID());
        param.addBody("MOBILE", adapter.getPhone());
        param.addBody("SMS_CODE", adapter.getMessageCode());
        NetworkData.bindGroupPower(param, new Observer<bindGroupPowerBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(bindGroupPowerBean bean) {
                cancelLoadingDialog();
                ApiResponse<bindGroupPowerBean> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(bean);
                // A reply can pass the general success check and still be refused, so RET_CODE is
                // checked before the screen closes.
                if (success(response)) {
                    // RET_CODE "01" is a refusal whose reason is in RET_MSG.
                    if ("01".equals(bean.getRET_CODE())) {
                        alertToast(bean.getRET_MSG());
                        return;
                    }
                    alertToast("绑定成功");
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Failures are passed to success for display; its result is ignored and the screen
                // stays open.
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps a running code countdown for the next screen, as BindAccountSureActivity does.
        if (adapter != null && UniqueCountDownButton.getCurTime() > 0) {
            // elapsedRealtime counts from boot and does not follow wall-clock changes, so the
            // stored moment stays comparable with a later reading. Nothing is saved when no
            // adapter exists or the countdown is at zero.
            SharePreStore.save("UniqueCountDownButton_Time", SystemClock.elapsedRealtime() + "");
        }
    }
}
