/*
 * Shows the confirmation screen after an intelligent power-use application is submitted, and can
 * add an electricity auto-pay (withhold) shortcut. onCreate registers the activity in
 * ActivityList, then reads the intent extras, looks up views, attaches listeners and fills them,
 * in that order, because setView needs both the views and openFlag. The area code and power user
 * id from the intent are used only when the auto-pay entry is tapped. Finishing sends the user to
 * a fresh IntelligentInPutInfoActivity.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.elewithhold.GoToEleWithHoldUtil;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class IntelligentSubmissionSuccessActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout img_back;
    private TextView tv_title;
    /**
     * Holds the "isOpen" extra. Only the string "1" adds the auto-pay recommendation; a missing
     * extra (null) is treated like any other value.
     */
    private String openFlag;
    private String area_code,power_user_id;
    private Button btn_finished;
    private TextView tv_submission_success_text;
    private LinearLayout layout_submission_success;
    private TextView tv_auto_pay_recommandation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_submission_success);
        ActivityList.activityList.add(this);
        initData();
        initView();
        setListener();
        setView();
    }

    public void initData() {
    	Intent intent = getIntent();
        openFlag = intent.getStringExtra("isOpen");
        area_code = intent.getStringExtra("AREA_CODE");
        power_user_id = intent.getStringExtra("POWER_USER_ID");
    }

    public void initView() {
    	tv_title = (TextView) findViewById(R.id.tv_title);
    	btn_finished = (Button) findViewById(R.id.btn_submission_finished);
    	tv_submission_success_text = (TextView)findViewById(R.id.submission_success_text2);
    	layout_submission_success = (LinearLayout)findViewById(R.id.submission_success_layout_general);
    	img_back = (LinearLayout)findViewById(R.id.ll_input_info_back);
    }

    public void setListener() {
        btn_finished.setOnClickListener(this);
    }

    public void setView() {
    	tv_title.setText(R.string.submission_title);
    	tv_submission_success_text.setTextSize(13);
    	// The HTML markup colours the middle phrase blue (#4A90E2), while the rest of the sentence
    	// keeps the default text colour.
    	tv_submission_success_text.setText(Html.fromHtml("您可在<font color='#4A90E2'>开通智能用电页</font>随时查看审核进度"));
    	if("1".equals(openFlag)) {
    		addElectricityAutoPayRecommandation();
    	}
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_submission_finished:
			// Passes the input-info class to ActivityList.removeActivity before starting a new
			// instance, then finishes this screen so back navigation does not return here.
			ActivityList.removeActivity(IntelligentInPutInfoActivity.class);
            startActivity(new Intent(this, IntelligentInPutInfoActivity.class));
            finish();
			break;
		case R.id.ll_input_info_back:
			ActivityList.removeActivity(IntelligentInPutInfoActivity.class);
            startActivity(new Intent(this, IntelligentInPutInfoActivity.class));
            finish();
			break;
		// This id exists only after addElectricityAutoPayRecommandation has inflated the extra
		// layout, so this case is reachable only when openFlag was "1".
		case R.id.tv_auto_pay_recommandation:
			EleBusUtils.getInstance().setFROM("SUCCESS_FK");
			 // The helper object is not kept, so whatever it does happens in its constructor,
			 // using the ids read in initData.
			 new GoToEleWithHoldUtil(IntelligentSubmissionSuccessActivity.this,getContext(),power_user_id,area_code);
            break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

    public void addElectricityAutoPayRecommandation(){
        LayoutInflater inflater = LayoutInflater.from(this);
        View mView = inflater.inflate(R.layout.activity_intelligent_success_recommandation,null);
        layout_submission_success.addView(mView);
        // The lookup runs on the whole activity rather than on mView, which works because mView
        // has just been attached to the content hierarchy.
        tv_auto_pay_recommandation = (TextView) findViewById(R.id.tv_auto_pay_recommandation);
        tv_auto_pay_recommandation.setOnClickListener(this);
    }

}
