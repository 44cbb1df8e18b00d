/*
 * Shows the query result for a bill and handles the payment result. onCreate takes its title from
 * the static goodType set by LivesChargeActivity, so this screen depends on that one having run
 * first. It picks a fragment from the LivesChargeQueryPayment in the intent. When a payment
 * returns success status, it opens the success screen, adding the customer's name and number if
 * the query object exists, then finishes.
 */
package cn.com.zalnevex.pay.business.lifepay.water.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseFragmentActivity;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeQueryPayment;
import cn.com.zalnevex.pay.business.lifepay.water.fragment.LivesChargeCheckFragment;
import cn.com.zalnevex.pay.business.lifepay.water.fragment.LivesChargeInvalidFragment;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.view.CommonTitle;

public class LivesChargeCheckActivity extends BaseFragmentActivity{
	/**
	 * onActivityResult checks only resultCode, never this request code.
	 */
	public static final int REQ_PAY = 123;
	private String topbarTitleStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 将actity放入activity队列中
		ActivityList.activityList.add(this);

		setContentView(R.layout.ac_livescharge_check);
		CommonTitle commonTitle = (CommonTitle) findViewById(R.id.common_title);
		// goodType must already be set by LivesChargeActivity; if it is null, this line throws.
		commonTitle.setTitle(LivesChargeActivity.goodType.getValue());

		// Without the serialized query, no fragment is placed and the screen shows only the title.
		if (getIntent().hasExtra("extra_serializable")) {
			LivesChargeQueryPayment querypayment = (LivesChargeQueryPayment) getIntent().getSerializableExtra
					("extra_serializable");
			initFragment(querypayment);
		}
		// Kept for the title passed to the success screen after payment.
		topbarTitleStr = getIntent().getStringExtra("extra_title");
	}

	public static void launch(Context context, String extra1, LivesChargeQueryPayment querypayment, Bundle bundle) {
		Intent intent = new Intent(context, LivesChargeCheckActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("extra_title", extra1);
		intent.putExtra("extra_serializable", querypayment);
		// The passed bundle is merged after the two extras, so a key of the same name in it
		// overrides them.
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	private void initFragment(LivesChargeQueryPayment querypayment) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		querypayment.getIsExhibition();
		//得到Bundle
		final Bundle bundle = getIntent().getExtras();

		// The intent extras become the fragment arguments, so every launch extra also reaches the
		// fragment.
		Fragment fragment;
		// No arrears means isPay is "0" and overDue is empty or "0". For example, isPay "0" with
		// overDue null shows the invalid fragment, while isPay "0" with overDue "1", or an empty
		// isPay, shows the check fragment.
		if (!TextUtils.isEmpty(querypayment.getIsPay()) && querypayment.getIsPay().equals("0") && (TextUtils
				.isEmpty(querypayment.getOverDue()) || querypayment.getOverDue().equals("0"))) {
			//无欠费
			bundle.putString("extra_title", LivesChargeActivity.goodType.getValue());
			fragment
					= Fragment.instantiate(getApplicationContext(), LivesChargeInvalidFragment.class
					.getName(), bundle);
		} else {
			//需要显示欠费
			bundle.putSerializable("extra_serializable", querypayment);
			fragment
					= Fragment.instantiate(getApplicationContext(), LivesChargeCheckFragment.class
					.getName(), bundle);
		}

		fragmentTransaction.replace(R.id.fragment_placeholder, fragment);
		fragmentTransaction.commit();
	}

	/**
	 * 由fragment调用，抓取fragment缴费回调，并在页面内跳转
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A 6001 result finishes this screen, but the payment check below still runs.
		if (resultCode == 6001) {
			this.finish();
		}

		if (resultCode == ResultCodeManage.PAYMENT_RESULT) {//支付结果返回
			// data must hold a PayResult under the key PayResult. Only ORDERSTATUS "02" opens the
			// success screen and finishes; any other status leaves this screen open.
			PayResult payResult = (PayResult) data.getSerializableExtra("PayResult");
			//实体化支付网关返回结果，跳转交易结果页面
			if ("02".equals(payResult.getORDERSTATUS())) {
				LivesChargeQueryPayment querypayment = (LivesChargeQueryPayment) getIntent().getSerializableExtra("extra_serializable");
				// The query object is read again from the launch intent; when it is absent, the
				// success screen gets only the payment result and title.
				if (querypayment == null) {
					LivesWaterSuccessActivity.launch(getContext(), payResult, topbarTitleStr);
				} else {
					LivesWaterSuccessActivity.launch(getContext(), payResult, querypayment.getCustomName(), querypayment
							.getCustomNo(), topbarTitleStr);
				}
				this.finish();
			}
		}

	}
}
