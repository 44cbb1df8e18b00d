/*
 * Shows an insurance clause page in a web view, choosing the clause from the type_insurance extra
 * of the launching Intent. onCreate reads the extra, then initViews hides the shared title, sets
 * the header, wires the back and right-hand buttons, and loads the clause URL from configuration.
 * The right-hand button opens the matching declaration page through AllProtocolActivity. The three
 * known types are anxiang, anxin and jiaotong; any other value, or no extra at all, uses the anxin
 * clause and declaration.
 */
package cn.com.zalnevex.pay.activity.electricity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.base.EleBaseWebViewActivity;
import cn.com.zalnevex.pay.utils.PropertiesUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 保险条款webViewActivity
 */
public class AccidentClauseWebViewActivity extends EleBaseWebViewActivity {
	/**
	 * Stays an empty string when the extra is missing or empty, so the equals checks below never
	 * compare with null and fall through to the anxin defaults.
	 */
	private String type_insurance ="";
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		Intent intent = getIntent();
		if (!TextUtils.isEmpty(intent.getStringExtra("type_insurance"))) {
			type_insurance = intent.getStringExtra("type_insurance");
		}
		// The type must be read before initViews, because the initial clause URL is chosen from it
		// there.
		initViews();
	}

	public void initViews() {
		commWebTitle.setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_webview_header)).setText("保险条款");
		findViewById(R.id.ac_customer_service_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AccidentClauseWebViewActivity.this.finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// The type is checked at click time. For example, jiaotong opens the JIAOTONG declaration,
		// while an unknown type opens the ANXIN one, the same as anxin.
		findViewById(R.id.tv_webview_right).setOnClickListener(new View.OnClickListener (){
			@Override
			public void onClick(View v) {
				if ("anxiang".equals(type_insurance)){
					AllProtocolActivity.launch(
							context, "投保声明",
							AllProtocolConstant.SKIP_URL_YD_INSURANCE_DECLARATION_ANXIANG,
							"");
				} else if ("anxin".equals(type_insurance)){
					AllProtocolActivity.launch(
							context, "投保声明",
							AllProtocolConstant.SKIP_URL_YD_INSURANCE_DECLARATION_ANXIN,
							"");
				} else if ("jiaotong".equals(type_insurance)){
					AllProtocolActivity.launch(
							context, "投保声明",
							AllProtocolConstant.SKIP_URL_YD_INSURANCE_DECLARATION_JIAOTONG,
							"");
				} else {
					AllProtocolActivity.launch(
							context, "投保声明",
							AllProtocolConstant.SKIP_URL_YD_INSURANCE_DECLARATION_ANXIN,
							"");
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Each branch reads the clause address from configuration by key, loads it and reports the
		// load to the analytics helper. jiaotong loads YD_INSURANCE_CLAUSE_JIAOTONG, and anything
		// unrecognised loads YD_INSURANCE_CLAUSE_ANXIN.
		if ("anxiang".equals(type_insurance)){
			String clauseUrl = PropertiesUtil.getConfigProperties("YD_INSURANCE_CLAUSE_ANXIANG");
			webView.loadUrl(clauseUrl);
			SensorsDataAutoTrackHelper.loadUrl2(webView, clauseUrl);
		} else if ("anxin".equals(type_insurance)){
			String clauseUrl = PropertiesUtil.getConfigProperties("YD_INSURANCE_CLAUSE_ANXIN");
			webView.loadUrl(clauseUrl);
			SensorsDataAutoTrackHelper.loadUrl2(webView, clauseUrl);
		}else if ("jiaotong".equals(type_insurance)){
			String clauseUrl = PropertiesUtil.getConfigProperties("YD_INSURANCE_CLAUSE_JIAOTONG");
			webView.loadUrl(clauseUrl);
			SensorsDataAutoTrackHelper.loadUrl2(webView, clauseUrl);
		} else {
			String clauseUrl = PropertiesUtil.getConfigProperties("YD_INSURANCE_CLAUSE_ANXIN");
			webView.loadUrl(clauseUrl);
			SensorsDataAutoTrackHelper.loadUrl2(webView, clauseUrl);
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.ac_webview_rightword;
	}

	@Override
	public int getWebViewId() {
		return R.id.all_protocol_webview;
	}

	/**
	 * No certificate strings are supplied for this page.
	 */
	@Override
	public String[] getX509() {
		return new String[0];
	}
	@Override
	public int getTitleViewId() {
		return R.id.topbar_title_tv;
	}
	@Override
	public boolean needLoadingDialog() {
		return true;
	}
	@Override
	public boolean needTopTitle() {
		return false;
	}
}
