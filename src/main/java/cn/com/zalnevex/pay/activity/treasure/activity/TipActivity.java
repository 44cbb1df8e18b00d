/*
 * Shows a result page for a real-name authentication step, choosing its title, icon, two lines of
 * text and button label from a TipType named in the launching intent. Callers go through
 * startActivity, which puts the type name and a tip string in the extras. onCreate then reads them
 * in getIntents before findView binds the views and calls initView, so the type must be set before
 * any view is filled. A failed-authentication page is started for a result with request code 102,
 * and each call to finish also asks ActivityList to drop RealNameFailedActivity.
 */
package cn.com.zalnevex.pay.activity.treasure.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.activity.treasure.bean.enums.TipType;
import cn.com.zalnevex.pay.activity.user.realname.RealNameFailedActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TipActivity extends BaseActivity {
    private TipType tipType;
    private TextView tv_title, tv_right;
    private ImageView img_right, imv_icon;
    private TextView tv_tipfirst, tv_tipsecond;
    private Button btn_submit;
    private String tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_tip);
        getIntents();
        findView();
    }

    public void getIntents() {
        Intent intent = getIntent();
        // Both extras are read only when a non-empty type is present. TipType.valueOf throws
        // IllegalArgumentException unless the string is exactly a constant name: "AUTH_FAILED"
        // works, but "auth_failed" does not.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("type"))) {
            tipType = TipType.valueOf(intent.getStringExtra("type"));
            tip = intent.getStringExtra("tip");
        }
    }

    private void findView() {
        tv_title = (TextView) this.findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        img_right = (ImageView) findViewById(R.id.img_right);
        img_right.setImageResource(R.drawable.bg_btn_card_blue);
        // The top-right image opens the real-name help protocol page titled 帮助 (Help).
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllProtocolActivity.launch(context, "帮助", AllProtocolConstant.REAL_NAME_HELP, "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_tipfirst = (TextView) this.findViewById(R.id.tv_tipfirst);
        tv_tipsecond = (TextView) this.findViewById(R.id.tv_tipsecond);
        imv_icon = (ImageView) this.findViewById(R.id.imv_icon);
        btn_submit = (Button) this.findViewById(R.id.btn_submit);
        findViewById(R.id.imv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        initView();
    }

    private void initView() {
        tv_right.setVisibility(View.GONE);
        // Only AUTH_SUCCESS and AUTH_FAILED fill the views; any other type keeps the layout's
        // defaults, apart from tv_right, which is hidden first in every case.
        switch (tipType) {
            case AUTH_SUCCESS://认证成功
                tv_title.setText("认证详情");
                imv_icon.setBackgroundResource(R.drawable.redpackage_img_yes_new);
                tv_tipfirst.setText("资料已提交，请耐心等待审核");
                tv_tipsecond.setText(Html.fromHtml("您可以在 <font color='#4A90E2'>设置-实名认证</font> 随时查看审核进度"));
                btn_submit.setVisibility(View.VISIBLE);
                btn_submit.setText("完成");
                break;
            case AUTH_FAILED://认证失败
                tv_title.setText("认证详情");
                imv_icon.setBackgroundResource(R.drawable.icon_treasure_identity_failed);
                tv_tipfirst.setText("认证失败！");
                // The reason comes straight from the tip extra, so a missing extra shows the text
                // "null" after the prefix.
                tv_tipsecond.setText("原因：" + tip);
                btn_submit.setVisibility(View.VISIBLE);
                btn_submit.setText("重新上传");
                break;
            default:
                break;
        }
    }

    public static void startActivity(Context context, String type, String tip) {
        Intent intent = new Intent(context, TipActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("tip", tip);
        // Only the failed type is started for a result, with request code 102. That path casts
        // context to BaseActivity, so a caller passing AUTH_FAILED must hand in a BaseActivity,
        // and type must be non-null because equals is called on it.
        if (type.equals(TipType.AUTH_FAILED.name())) {
            ((BaseActivity) context).startActivityForResult(intent, 102);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * On success the button does nothing here; on failure it closes the page, which hands control
     * back to the caller that started it for a result.
     */
    public void submit(View view) {
        switch (tipType) {
            case AUTH_SUCCESS://认证成功
                break;
            case AUTH_FAILED://认证失败
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Both known types simply close the page.
     */
    public void right(View view) {
        switch (tipType) {
            case AUTH_SUCCESS://认证成功
                finish();
                break;
            case AUTH_FAILED://认证失败
                finish();
                break;
            default:
                break;
        }
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void finish() {
        // After the normal finish, ActivityList is asked to remove its RealNameFailedActivity
        // entry, whichever button or path triggered the close.
        super.finish();
        ActivityList.removeActivity(RealNameFailedActivity.class);
    }
}
