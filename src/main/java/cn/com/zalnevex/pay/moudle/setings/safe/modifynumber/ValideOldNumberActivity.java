/*
 * Payment password screen for the old-number step. findView binds a CEditTextView and a
 * CPayEditTextView and initialises the first through InitCEditTextView with "ValideOldNumber" and
 * 6. The confirm button runs checkInfo, which shows a toast when the input is rejected. The back
 * area finishes the activity. onDestroy closes any loading dialog and clears and destroys both
 * password widgets.
 */
package cn.com.zalnevex.pay.moudle.setings.safe.modifynumber;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.zalreria.iprotect.view.CEditTextView;
import cn.zalreria.iprotect.view.CPayEditTextView;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ValideOldNumberActivity extends BaseActivity implements View.OnClickListener {


    private CEditTextView cedt_paypwd;
    private Button btn_confirm;
    private TextView send_msg;
    private TextView btn_sendCode;
    private TextView swip_face;
    private CPayEditTextView pwdEditTextNewStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setings_safe_old_number);

        findView();
        setListener();
        setView();

    }

    public void findView() {
        pwdEditTextNewStyle= (CPayEditTextView) findViewById(R.id.pwd_edt_new_style);
        cedt_paypwd = (CEditTextView) findViewById(R.id.cedt_paypwd);
        InitCEditTextView.initCEdit(cedt_paypwd, "ValideOldNumber", (short) 6);
        swip_face = (TextView) findViewById(R.id.swip_face);
        btn_sendCode = (TextView) findViewById(R.id.btn_sendCode);
    }

    public void setListener() {
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    public void setView() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                checkInfo();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog before tearing down the password widgets. The null checks
        // stop teardown from failing if a view id was not found in the layout.
        cancelLoadingDialog();
        if (cedt_paypwd != null) {
            cedt_paypwd.clear();
            cedt_paypwd.onDestroy();
        }
        if (pwdEditTextNewStyle != null) {
            pwdEditTextNewStyle.clear();
            pwdEditTextNewStyle.onDestroy();
        }
    }

    /**
     * 判断是否合法
     */
    private boolean checkInfo() {
        String pwd = "";

        // Only a verify() result of -1 is treated as empty input. Any other length passes on to
        // the character check.
        int pwdLen = cedt_paypwd.verify();
        if (pwdLen == -1) {
            alertToast("请输入支付密码");
            return false;
        }
        pwd = cedt_paypwd.getText().toString().trim();
        // Runs on the trimmed text and rejects any password containing "/", "&", "#" or ";". For
        // example, "12#456" fails with the invalid-password toast, while "123456" returns true.
        if (pwd.contains("/") || pwd.contains("&") || pwd.contains("#") || pwd.contains(";")) {
            alertToast("请输入正确的支付密码");
            return false;
        }

        return true;
    }
}
