/*
 * Shows the result of a phone number change. The new number arrives as the "new_number" intent
 * extra and is placed into a sentence in tv_modifynum_result. onCreate reads the intent before
 * setView so the text can use it, and binds views before setListener so btn_confirm is not null.
 * Both the confirm button and the back area lead to Main2Activity through goNext(..., true).
 * Confirm first drops ModifyMobileNumberActivity from ActivityList.
 */
package cn.com.zalnevex.pay.moudle.setings.safe.modifynumber;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.setings.safe.ModifyMobileNumberActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ModifyNumberSuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_modifynum_result;
    private Button btn_confirm;
    private String new_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_modifynum_result);
        // Must run before setView. If the extra is absent, new_number stays null and string
        // concatenation shows the word "null" in the message.
        getIntents();

        findView();
        setListener();
        setView();
    }

    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            // Reads the same "new_number" key that VarifyNewNumberActivity puts into the intent
            // after a successful update.
            new_number = intent.getStringExtra("new_number");
        } else {
            finish();
        }
    }

    public void findView() {
        tv_modifynum_result = (TextView) findViewById(R.id.tv_modifynum_result);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
    }

    public void setListener() {
        findViewById(R.id.ll_back).setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    public void setView() {
        tv_modifynum_result.setText("您将使用 " + new_number + " 进行登录");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Only the confirm path removes ModifyMobileNumberActivity from ActivityList. The
                // back path navigates without touching that list.
                ActivityList.removeActivity(ModifyMobileNumberActivity.class);
                goNext(Main2Activity.class, true);
                break;
            case R.id.ll_back:
                goNext(Main2Activity.class, true);
                break;
        }
        // Runs after the switch for every click, including ids that match no case, so each tap is
        // tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
