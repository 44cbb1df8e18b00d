/*
 * Shows the about screen: it builds the version label from the configured web base host and
 * colours part of two service-number texts. Taps are routed to the dialer, the protocol page, the
 * update history page, a feedback link, a share sheet or back. onCreate registers the activity in
 * ActivityList, then initView binds the listeners and views before setView fills the labels. Both
 * dial paths first request READ_PHONE_STATE and open the dialer only in the granted callback.
 * totalClick is package-visible so VersionClickListener can keep its tap count here.
 */
package cn.com.zalnevex.pay.activity.setting.aboutus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.outlink.CommonOutLinkActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.elepayprotocol.ProtocolAndPrivacyActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.utils.PackageUtil;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.wxShare.OneKeyShare;

import com.zalnevex.core.utils.android.OnClickUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private TextView  tv_title;

    private LinearLayout ly_perent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_aboutus);
        ActivityList.activityList.add(this);
        initData();
        initView();
        // Must run after initView, because initView assigns the tv_title that is used here.
        setView();
    }

    private void initView() {
        ly_perent = (LinearLayout) findViewById(R.id.ly_setting_aboutus_perent);
        findViewById(R.id.ly_aboutus_protocol).setOnClickListener(this);
        findViewById(R.id.ly_aboutus_dial).setOnClickListener(this);
        findViewById(R.id.ly_aboutus_feedback).setOnClickListener(this);
        findViewById(R.id.ly_aboutus_share).setOnClickListener(this);
        findViewById(R.id.ly_update_course).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.custom_service_ph_tv).setOnClickListener(this);
        findViewById(R.id.complain_service_ph_tv).setOnClickListener(this);

        // The title view's id comes from the ad SDK's R class, not the app's own.
        tv_title = (TextView) this.findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);


        // The text already set in the layout is wrapped so a colour span can be added. Characters
        // at indices 5 to 16 turn blue, so the text needs at least 17 characters or setSpan
        // throws.
        SpannableString custum = new SpannableString(((TextView) findViewById(R.id.custom_service_ph_tv)).getText()
                .toString());
        custum.setSpan(new ForegroundColorSpan(Color.parseColor("#4A90E2")), 5, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.custom_service_ph_tv)).setText(custum); //4A90E2

        // Does the same for the complaint number, colouring indices 7 to 20, so this text needs at
        // least 21 characters.
        SpannableString complain = new SpannableString(((TextView) findViewById(R.id.complain_service_ph_tv)).getText()
                .toString());
        complain.setSpan(new ForegroundColorSpan(Color.parseColor("#4A90E2")), 7, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.complain_service_ph_tv)).setText(complain); //4A90E2


        logo = (ImageView)this.findViewById(R.id.logo);

    }

    private void setView() {
        TextView textAppVer = (TextView) findViewById(R.id.text_app_ver);

        String Version = PackageUtil.getAppVersionName();

        String[] key = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE").split("/");
        // A host with the production suffix shows the bare version, and the demo suffix adds the
        // pre-production tag.
        if (key[2].endsWith("app.paysvc.example")) {
            textAppVer.setText("v " + Version);
        } else if (key[2].endsWith("demo.paysvc.example")) {
            textAppVer.setText("v " + Version + " (准生产)");
        } else {
            // 去掉端口号后按 . 拆分，取第一段判断环境
            String[] tem = key[2].split(":");
            // For example, a host part whose first label is test and that carries a port loses the
            // port at the colon, and its first dot-separated label then selects the test tag. A
            // first label other than test or pro leaves the text from the layout.
            tem = tem[0].split("\\.");
            if (tem[0].equals("test")) {
                textAppVer.setText("v " + Version + " (测试版)");
            }
            if (tem[0].equals("pro")) {
                textAppVer.setText("v " + Version + " (准生产版)");
            }

        }

        tv_title.setText("关于我们");
    }

    @Override
    public void onClick(View v) {

        // Every click, including back, falls through to the analytics call after the switch.
        switch (v.getId()) {
            case R.id.ly_aboutus_dial://拨打电话
                // Clicks for which isFastDoubleClick(400) reports true are ignored.
                if (!OnClickUtil.isFastDoubleClick(400)) {
                    PermissionUtil.getInstance().request(this, new String[]{"android.permission.READ_PHONE_STATE"}, new PermissionResultCallBack() {
                        @Override
                        public void onPermissionGranted() {
                            // The number is read from textView1 when the permission is granted,
                            // not when the click happens. ACTION_DIAL only opens the dialer with
                            // the number filled in; no call is placed.
                            Uri uri = Uri.parse("tel:" + ((TextView) findViewById(R.id.textView1)).getText().toString());

                            Intent i = new Intent(Intent.ACTION_DIAL,
                                    uri);
                            startActivity(i);

                        }

                        // The other permission callbacks do nothing, so a refused permission
                        // leaves the screen as it was.
                        @Override
                        public void onPermissionGranted(String... permission) {
                        }

                        @Override
                        public void onPermissionDenied(String... permission) {
                        }

                        @Override
                        public void onRationalShow(String... permission) {
                        }
                    });
                }
                break;
            case R.id.custom_service_ph_tv:
            // Both number texts dial the service_phone string resource, not the text they display.
            case R.id.complain_service_ph_tv:
                makePhoneCall();
                break;
            case R.id.ly_aboutus_protocol://使用协议

                DispatchActivityUtils.launch(this, ProtocolAndPrivacyActivity.class);
                break;
            case R.id.ly_update_course:  // 版本更新历程
                AllProtocolActivity.launch(context, "版本更新历程", "https://mobres.paysvc.example/mobresource/webhtml5/helpcenter/help.html?helpId=android", "", false);
                break;

            case R.id.ly_aboutus_share://分享好友

                showPopupWindow(ly_perent);
                break;

            case R.id.ly_aboutus_feedback:   // 意见反馈
                CommonOutLinkActivity.StartActivity(this, "00022", "意见反馈");
                break;
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void makePhoneCall() {
        // Uses the same 400 ms double-click check as the dial row, but returns early instead of
        // wrapping the request.
        if (OnClickUtil.isFastDoubleClick(400))
            return;
        PermissionUtil.getInstance().request(this, new String[]{"android.permission.READ_PHONE_STATE"}, new PermissionResultCallBack() {
            @Override
            public void onPermissionGranted() {
                Uri uri = Uri.parse("tel:" + getResources().getString(R.string.service_phone));
                Intent i = new Intent(Intent.ACTION_DIAL,
                        uri);
                startActivity(i);

            }

            @Override
            public void onPermissionGranted(String... permission) {
            }

            @Override
            public void onPermissionDenied(String... permission) {
            }

            @Override
            public void onRationalShow(String... permission) {
            }
        });
    }

    private void showPopupWindow(View view) {
        // The gray share icon is decoded again on each share into a local variable; the logo field
        // is not touched.
        Bitmap logo = BitmapFactory.decodeResource(this.getResources(), R.drawable.weixin_share_icon_gray);
        // The title, link, text and icon are fixed and handed to show(this), which presents the
        // share from this activity.
        OneKeyShare sharemodel = new OneKeyShare();
        sharemodel.setTitle("电e宝~用心与您在e起！");
        sharemodel.setUrl("https://netpay.paysvc.example/out_link.html");
        sharemodel.setText("无论何种手机，无论何时何地，点我，一键安装。");
        sharemodel.setBitmap(logo);
        sharemodel.show(this);
    }

    private void initData() {
    }

    private ImageView logo;
    /**
     * Tap counter that starts at 0; it is package-visible so VersionClickListener can increase and
     * reset it.
     */
    int totalClick = 0;

}
