/*
 * Entry screen for multi-meter collection, where the user types an electricity account number. On
 * confirm, chechInput checks the entry and, if it passes, opens MultiTableDetialBillActivity with
 * a bundle holding the account number, source code "02", an empty UN_ID and the province code from
 * the launching intent. The back icon closes the screen, the prompt icon shows a dialog explaining
 * the account number, and the record link opens the charge history. A result code of 5001 from a
 * returning activity clears the input.
 */
package cn.com.zalnevex.pay.business.jxmtwithhold;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.PromptDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MultiTableWithholdActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_customernumber;
    private Button btn_confirm;
    private TextView tv_title,tv_record;
    private LinearLayout img_back;
    private ImageView img_customernumber_prompt;
    /**
     * chechInput sets POWER_USER_ID from the text field on each confirm; NDG_DBDS_PRVINCE comes
     * from the intent and is forwarded as PROVINCE_CODE.
     */
    private String POWER_USER_ID,NDG_DBDS_PRVINCE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_multitable_withhold);

        initData();
        initView();
        setListener();
        setView();
    }

    private void initData(){
        Intent intent = getIntent();
        // finish does not stop onCreate; the view setup still runs after it, and NDG_DBDS_PRVINCE
        // stays null.
        if(intent ==null){
            finish();
        }else{
            NDG_DBDS_PRVINCE = intent.getStringExtra("NDG_DBDS_PRVINCE");
        }


    }

    private void initView() {
        tv_record = findViewById(R.id.tv_record);
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        img_back = findViewById(R.id.img_back);
        btn_confirm = findViewById(R.id.btn_confirm);
        et_customernumber = findViewById(R.id.et_customernumber);
        img_customernumber_prompt = findViewById(R.id.img_customernumber_prompt);

    }

    private void setListener() {
        tv_record.setOnClickListener(this);
        img_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        img_customernumber_prompt.setOnClickListener(this);
    }

    private void setView() {
        tv_title.setText("多表合一代收");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();

                break;
            case R.id.btn_confirm:
                // chechInput also copies the typed text into POWER_USER_ID, so it must run before
                // the bundle is filled.
                if (chechInput()) {

                    // paras is inherited rather than declared here; it is created only on first
                    // use, and later confirms overwrite the same keys in that one Bundle.
                    if (paras == null)
                        paras = new Bundle();

                        paras.putString("POWER_USER_ID", POWER_USER_ID);
                        paras.putString("SOURCE_CODE", "02");
                        paras.putString("UN_ID", "");
                        paras.putString("PROVINCE_CODE", NDG_DBDS_PRVINCE);
                        invokeActivity(MultiTableDetialBillActivity.class, null, paras, 0);
                }

                break;
            case R.id.img_customernumber_prompt:
                new PromptDialog().showHouseholdPrompt(context);
                break;
            case R.id.tv_record:
                // This case has no break, so control falls into default, which only breaks.
                Intent intent = new Intent(this, MultiTableChargeHistoryActivity.class);
                startActivity(intent);
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Only emptiness and length are checked, not the characters. For example, "12345" has length
     * 5, which is below 10, so it fails with a toast, while "1234567890" returns true.
     */
    public boolean chechInput() {
        POWER_USER_ID = et_customernumber.getText().toString();
        if (TextUtils.isEmpty(POWER_USER_ID)) {
            alertToast("用电户号不能为空");
            return false;
        } else if (POWER_USER_ID.length() < 10) {
            alertToast("请输入正确的用电户号");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5001 matches the code that MultiTablePayResultActivity.payBack sets, so the
        // account-number field is emptied for the next payment.
        if (resultCode == 5001) {
            et_customernumber.setText("");
        }
    }

}
