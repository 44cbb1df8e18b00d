/*
 * Hosts MessageFragment in a screen with a transparent status bar, dark status-bar text and a back
 * button. The activity registers itself in ActivityList.activityList and grows the title bar's
 * height by the value from DeviceUtils.getActionBarHight.
 */
package cn.com.zalnevex.pay.moudle.message;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseFragmentActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.MessageFragment;
import cn.com.zalnevex.pay.utils.DeviceUtils;

import com.gyf.barlibrary.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MessageNewActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.activity_message_new);

        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        RelativeLayout relativeLayout=findViewById(R.id.rl_title);
        // The cast requires rl_title's parent to be a LinearLayout, or a ClassCastException is
        // thrown. The extra height is added on top of the layout's own height.
        LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        ps.height += DeviceUtils.getActionBarHight(MessageNewActivity.this);
        relativeLayout.setLayoutParams(ps);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // add() runs only on the first onCreate. On recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            transaction.add(R.id.framelayout_message, new MessageFragment());
            transaction.commit();
        }
    }
}
