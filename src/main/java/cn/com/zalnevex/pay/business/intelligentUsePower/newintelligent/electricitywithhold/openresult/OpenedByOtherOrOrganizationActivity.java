/*
 * Shows a fixed layout for the "opened by others or an organization" case. It registers itself in
 * the shared ActivityList and reads no intent extras.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.electricitywithhold.openresult;

import android.os.Bundle;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;

public class OpenedByOtherOrOrganizationActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityList.activityList.add(this);
		setContentView(R.layout.activity_opened_by_other_or_organization);
	}
}
