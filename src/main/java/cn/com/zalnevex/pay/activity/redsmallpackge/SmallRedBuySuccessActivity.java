/*
 * Shows a purchase success message and posts a RedPackageEvent through EleBusUtils when the page
 * is created. It then calls RemindDialogUtils.ifSetSixPaypwd. The check button posts the same
 * event again, opens PacketActivity and finishes. The back image and the hardware back key both go
 * through payBack, which sets FLAG_RSP_JUST_RETURN as the result before finishing. That way the
 * caller can tell a plain return from leaving through the check button.
 */
package cn.com.zalnevex.pay.activity.redsmallpackge;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.packet.PacketActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.RemindDialogUtils;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 支付成功,返回原生activity:
 */
public class SmallRedBuySuccessActivity extends BaseActivity {
    private TextView ctv;
    private ImageView img_back;
    private Button btn_smallred_buy_to_see;//去查收

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smallred_success);
        ActivityList.activityList.add(this);

        ctv = (TextView) findViewById(R.id.tv_success_result);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_smallred_buy_to_see = (Button) findViewById(R.id.btn_smallred_buy_to_see);
        btn_smallred_buy_to_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the second post of the same event, after the one in onCreate, so
                // listeners receive it once more before the page closes.
                EleBusUtils.getInstance().post(new EleEvent.RedPackageEvent("RedPackageEvent_XxxActivity_SmallRedBuyNativeActivity"));
                startActivity(new Intent(context, PacketActivity.class));
                // Finishing here without setResult leaves the default RESULT_CANCELED for the
                // caller instead of FLAG_RSP_JUST_RETURN.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The message is fixed text; the \n splits it into two lines in the TextView.
        String resultInfo = "您可以在\"卡包-电费小红包\"里查看\n您购买的电费小红包";
        ctv.setText(resultInfo);

        EleBusUtils.getInstance().post(new EleEvent.RedPackageEvent("RedPackageEvent_XxxActivity_SmallRedBuyNativeActivity"));

        // Called last, once the views are bound and the event has been posted.
        RemindDialogUtils.ifSetSixPaypwd(this);
    }

    /**
     * 返回结果给上级页面
     */
    private void payBack() {
        // The result is set before finish() so it is delivered to the calling activity.
        setResult(MainActivity.FLAG_RSP_JUST_RETURN);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                payBack();
                break;
        }
        // Other keys, and the back key after payBack, still fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
