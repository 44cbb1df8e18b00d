/*
 * Bottom sheet for giving away a number of gifts, either by typing or picking a phone number or by
 * sharing to WeChat, with the choice handed to an IDonationListener. Its arguments carry a
 * SerializableMap under "params", read in onActivityCreated for the total count and amount shown
 * at the top. They also carry an int under TYPE that picks which of the two input rows is visible.
 * On the phone path, the contacts picker returns through onActivityResult into the number field;
 * its TextWatcher enables the confirm button only for a valid mobile number, and confirming passes
 * the typed number to shareByPhone. Lifecycle overrides at the end forward events to Sensors
 * analytics.
 */
package cn.com.zalnevex.pay.dialog;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.activity.redsmallpackge.SerializableMap;
import cn.com.zalnevex.pay.activity.redsmallpackge.SmallRedGiftContactsActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.view.TextImageLayout;

import com.zalnevex.core.utils.android.OnClickUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import java.math.BigDecimal;
import java.util.HashMap;

public class DonationDialog extends DialogFragment implements View.OnClickListener {

	private ImageView iv_close;
	private TextView tv_donation_info;
	private TextView tv_help_tips;
	private ImageView iv_choose_friend;
	/**
	 * Keys read from the params map and the arguments bundle: TOTAL_NUM and REGIFT_AMOUNT are
	 * string values in the map, and TYPE is an int in the bundle.
	 */
	public static final String TOTAL_NUM = "TOTAL_NUM";
	public static final String REGIFT_AMOUNT = "REGIFT_AMOUNT";
	public static final String RECINFO = "RECINFO";
	public static final String TYPE = "TYPE";
	private HashMap<String, String> params;
	private TextView tv_yes;
	private EditText et_phonenum;
	private RelativeLayout rl_phonenum;
	private LinearLayout ll_wx_layout;
	private TextImageLayout til_weixin;
	private TextImageLayout til_weixin_friends;
	/**
	 * Optional: each share tap checks it for null and, if it is absent, only records the click.
	 */
	private IDonationListener listener;

	public static DonationDialog newInstance(Bundle bundle, BaseActivity activity) {
		DonationDialog f = new DonationDialog();
		f.setArguments(bundle);
		return f;
	}

	public void setDonationListener(IDonationListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View inflate = inflater.inflate(R.layout.donation_dialog_layout, container, false);
		getDialog().getWindow().setGravity(Gravity.BOTTOM);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 底部弹起动画
		getDialog().getWindow().getAttributes().windowAnimations = R.style.AnimBottom;
		initView(inflate);
		return inflate;
	}

	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void initView(View view) {
		//关闭
		iv_close = view.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(this);
		//赠送数量金额信息
		tv_donation_info = view.findViewById(R.id.tv_donation_info);
		//帮助说明
		tv_help_tips = view.findViewById(R.id.tv_help_tips);
		//选择手机联系人
		iv_choose_friend = view.findViewById(R.id.iv_choose_friend);
		iv_choose_friend.setOnClickListener(this);
		//输入手机号
		et_phonenum = view.findViewById(R.id.et_phonenum);
		//确定
		tv_yes = view.findViewById(R.id.tv_yes);
		tv_yes.setOnClickListener(this);
		//包含手机号的行
		rl_phonenum = view.findViewById(R.id.rl_phonenum);
		//包含微信赠送行
		ll_wx_layout = view.findViewById(R.id.ll_wx_layout);
		//微信赠送
		til_weixin = view.findViewById(R.id.til_weixin);
		//微信朋友圈赠送
		til_weixin_friends = view.findViewById(R.id.til_weixin_friends);
		til_weixin_friends.setOnClickListener(this);
		til_weixin.setOnClickListener(this);
		et_phonenum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every edit, including text set from the contacts picker, so the confirm
				// button follows whether the whole field is currently a valid mobile number as
				// StringUtils.isMobileNO judges it.
				boolean mobileNO = StringUtils.isMobileNO(s.toString());
				if (mobileNO) {
					changeButton(true);
				} else {
					changeButton(false);
				}
			}
		});
		initHelpTips();
	}

	/**
	 * Builds the summary line with both values in blue: with amount "15.5" and sendNum "3" the
	 * text reads 本次一共赠送15.5元，共3张.
	 */
	private void initDonationInfo(String sendNum, String amount) {
		SpannableStringBuilder ssb = new SpannableStringBuilder("本次一共赠送");
		ssb.append(changeTextColor(amount));
		ssb.append("元，共");
		ssb.append(changeTextColor(sendNum));

		ssb.append("张");
		tv_donation_info.setText(ssb);
	}

	private SpannableString changeTextColor(String value) {
		SpannableString ss = new SpannableString(value);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4A90E2"));
		ss.setSpan(colorSpan, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}


	/**
	 * Keeps clickable, enabled and text color in step, so a disabled confirm button both ignores
	 * taps and shows btn_not_click_text_color instead of new_orange.
	 */
	private void changeButton(boolean flag) {
		if (!flag) {
			tv_yes.setClickable(false);
			tv_yes.setEnabled(false);
			tv_yes.setTextColor(getResources().getColor(R.color.btn_not_click_text_color));
		} else {
			tv_yes.setClickable(true);
			tv_yes.setEnabled(true);
			tv_yes.setTextColor(getResources().getColor(R.color.new_orange));
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The arguments must contain a SerializableMap under "params": getArguments() and the map
		// are used without null checks.
		params = ((SerializableMap) getArguments().get("params")).getMap();
		// REGIFT_AMOUNT is an integer in hundredths, shown in whole units with any fractional part
		// kept. For example, "1550" is shown as "15.5". A missing or non-numeric value throws
		// NumberFormatException.
		String sendTotalAmount = BigDecimal.valueOf(Integer.valueOf(params.get(REGIFT_AMOUNT)), 2).stripTrailingZeros().toPlainString();
		// A missing TYPE reads as 0, which selects the WeChat layout.
		int type = getArguments().getInt(TYPE);
		initDonationInfo(params.get(TOTAL_NUM), sendTotalAmount);
		initTypeView(type);
	}

	/**
	 * Type 0 shows only the WeChat share row, and type 1 shows the phone row and the confirm
	 * button. Any other value leaves the visibility the layout itself gives.
	 */
	private void initTypeView(int type) {
		if (type == 0) {
			rl_phonenum.setVisibility(View.GONE);
			tv_yes.setVisibility(View.GONE);
			ll_wx_layout.setVisibility(View.VISIBLE);
		} else if (type == 1) {
			rl_phonenum.setVisibility(View.VISIBLE);
			tv_yes.setVisibility(View.VISIBLE);
			ll_wx_layout.setVisibility(View.GONE);
		}
	}

	private void initHelpTips() {
		// The last four characters of donation_tips become the link, made clickable, blue and
		// underlined, so the string resource must end with the link text and be at least four
		// characters long.
		SpannableString helpTipsText = new SpannableString(getResources().getString(R.string.donation_tips));
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// Opens AllProtocolActivity on the AllProtocolConstant.SKIP_URL_SMALLRED page with
				// the title 帮助说明, and the click is tracked after launching.
				AllProtocolActivity.launch(getActivity(), "帮助说明", AllProtocolConstant.SKIP_URL_SMALLRED, "", false);
				SensorsDataAutoTrackHelper.trackViewOnClick(widget);
			}
		};
		//设置点击事件
		helpTipsText.setSpan(clickableSpan, helpTipsText.length() - 4, helpTipsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		//设置蓝色字体
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4A90E2"));
		helpTipsText.setSpan(colorSpan, helpTipsText.length() - 4, helpTipsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		//设置下划线
		UnderlineSpan underlineSpan = new UnderlineSpan();
		helpTipsText.setSpan(underlineSpan, helpTipsText.length() - 4, helpTipsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_help_tips.setText(helpTipsText);
		// 使ClickableSpan可以响应点击
		tv_help_tips.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 13 is handled, and the picked number is read from the LinkmanNum extra.
		if (13 == resultCode) {
			String LinkmanNum = data.getStringExtra("LinkmanNum");
			String LinkmanName = data.getStringExtra("LinkmanName");
			// Setting the text fires the TextWatcher, so a valid picked number enables the confirm
			// button; the cursor then moves to the end.
			et_phonenum.setText(LinkmanNum);
			et_phonenum.setSelection(LinkmanNum.length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_close:
				dismiss();
				break;
			case R.id.iv_choose_friend:
				//先判断是否获取读取权限
				if (!OnClickUtil.isFastDoubleClick(400)) {

					PermissionUtil.getInstance().request(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, new PermissionResultCallBack() {
						@Override
						public void onPermissionGranted() {
							// The picker opens only after READ_CONTACTS is granted. The denial and
							// rationale callbacks do nothing, so the user stays on the dialog.
							Intent intent = new Intent(getActivity(), SmallRedGiftContactsActivity.class);
							// Started from the fragment, so the result comes back to this dialog's
							// onActivityResult.
							startActivityForResult(intent, 13);
						}

						@Override
						public void onPermissionDenied(String... permission) {

						}

						@Override
						public void onPermissionGranted(String... permissions) {

						}

						@Override
						public void onRationalShow(String... permission) {

						}
					});


				}
				break;
			case R.id.tv_yes:
				// The confirm button is enabled only when the text is a valid mobile number, so
				// this passes a checked number, and the dialog stays open.
				String inputFriend = et_phonenum.getText().toString();
				if (this.listener != null) {
					this.listener.shareByPhone(inputFriend);
				}
				break;
			case R.id.til_weixin:
				if (null != this.listener) {
					// true is passed from til_weixin and false from til_weixin_friends, and
					// neither path dismisses the dialog.
					this.listener.shareByWeixin(true);
				}
				break;
			case R.id.til_weixin_friends:
				if (null != this.listener) {
					this.listener.shareByWeixin(false);
				}
				break;
			default:
				break;
		}
		// Runs after every branch, including close, so each tap is tracked once.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}

	public interface IDonationListener {
		void shareByPhone(String phone);

		void shareByWeixin(boolean sharePerson);
	}

}
