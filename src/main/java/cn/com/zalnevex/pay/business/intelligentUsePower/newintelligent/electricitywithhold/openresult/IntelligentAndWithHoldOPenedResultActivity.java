/*
 * Shows the result screen after a signing or change of automatic payment. launchActivity puts a
 * ResultDisplayModel into the intent under the key "ResultDisplayModel". onCreate sets the layout,
 * then calls initDatas to read the model back, and then initViews to fill the views. initViews
 * reads model fields, so it depends on initDatas having run first. The heading depends on the
 * province code and on the static WithholdContent.HANDTYPE. The withhold section's text and icon
 * come from the model, and the section is hidden when isDisplay is false. Both buttons remove
 * earlier screens of the flow from ActivityList before finishing.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.electricitywithhold.openresult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.IntelligentInPutInfoActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.IntelligentPaymentServiceActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.electricitywithhold.ElectricityWithHoldMangerActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.electricitywithhold.WithholdContent;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.fjfk.IntelligentPaymentServiceForFJActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class IntelligentAndWithHoldOPenedResultActivity extends BaseActivity {
	private ResultDisplayModel model;

	public static void launchActivity(Context context, ResultDisplayModel resultDisplayModel) {
		Intent intent = new Intent(context, IntelligentAndWithHoldOPenedResultActivity.class);
		intent.putExtra("ResultDisplayModel", resultDisplayModel);
		DispatchActivityUtils.launch(context, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_intelligent_and_with_hold_opened_result);
			initDatas();
			initViews();
		}

	public void initDatas() {
		// The extra key must match the one used in launchActivity.
		model = (ResultDisplayModel) getIntent().getSerializableExtra("ResultDisplayModel");

		if (model == null) {
			finish();
			return;
		}
	}

	public void initViews() {
		// This id is taken from the ad SDK's R class, not the app's R class.
		TextView mTvTitle = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
		if(!TextUtils.isEmpty(model.activityTitle)){
			mTvTitle.setText(model.activityTitle);
		}else {
			mTvTitle.setText("智能用电签约");
		}
		String provinceCode = model.provinceCode;
		TextView tv_intelligent_title = findViewById(R.id.tv_intelligent_title);
		// Any province code starting with "35" takes this branch, and "35101" is one of them. If
		// HANDTYPE is neither "01" nor "02", the layout's own text stays in place.
		if ("35101".equals(provinceCode) ||provinceCode.startsWith("35")) {
			if("01".equals(WithholdContent.HANDTYPE)){
				tv_intelligent_title.setText("智能用电签约成功");
			}else if("02".equals(WithholdContent.HANDTYPE)){
				tv_intelligent_title.setText("智能用电签约修改成功");
			}
		}else {
			tv_intelligent_title.setText("智能用电签约申请提交成功");
		}

		TextView tvDes = findViewById(R.id.tv_intelligent_content);
		tvDes.setText("您可在开通智能用电页随时查看审核进度，我们也会通过站内信向您发送审核结果");

		((TextView) findViewById(R.id.tv_daikou_title)).setText(model.serverTitle + "");
		((TextView) findViewById(R.id.tv_daikou_content)).setText(model.serverContent + "");

		ImageView imgDaikouStatus = findViewById(R.id.img_daikou_status);
		// The status values match the icon codes from WithholdContent.resultPage. "1" means
		// success and "2" means failure. "3" means not yet opened and reuses the failure drawable.
		// resultPage never produces "4".
		if ("1".equals(model.status)) {//成功
			imgDaikouStatus.setBackground(ContextCompat.getDrawable(this, R.drawable.redpackage_img_yes_new));
		} else if ("2".equals(model.status)) {//失败
			imgDaikouStatus.setBackground(ContextCompat.getDrawable(this, R.drawable.redpackage_img_close));
		} else if ("3".equals(model.status)) {
			imgDaikouStatus.setBackground(ContextCompat.getDrawable(this, R.drawable.redpackage_img_close));
		} else if ("4".equals(model.status)) {
			imgDaikouStatus.setBackground(ContextCompat.getDrawable(this, R.drawable.im_well_dealing));
		}

		// When isDisplay is false, the whole withhold block is hidden, including its title,
		// content and icon.
		if (!model.isDisplay) {
			findViewById(R.id.rl_daikou).setVisibility(View.GONE);
		}

		//完成
		findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "Done" clears the manager screen, both payment service screens and the input
				// info screen before finishing.
				ActivityList.removeActivity(ElectricityWithHoldMangerActivity.class);
				ActivityList.removeActivity(IntelligentPaymentServiceActivity.class);
				ActivityList.removeActivity(IntelligentPaymentServiceForFJActivity.class);
				ActivityList.removeActivity(IntelligentInPutInfoActivity.class);
				IntelligentAndWithHoldOPenedResultActivity.this.finish();
				// The click is recorded for analytics after finish() is requested.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		//返回首页
		((LinearLayout) findViewById(R.id.ll_back_entry)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike "done", this button leaves IntelligentInPutInfoActivity in ActivityList.
				ActivityList.removeActivity(ElectricityWithHoldMangerActivity.class);
				ActivityList.removeActivity(IntelligentPaymentServiceActivity.class);
				ActivityList.removeActivity(IntelligentPaymentServiceForFJActivity.class);
				IntelligentAndWithHoldOPenedResultActivity.this.finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}
}
