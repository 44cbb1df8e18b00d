/*
 * Entry screen for business fee payment that hosts two fragments in one container: a query-history
 * fragment on the left tab and an other-account-number fragment on the right. Each fragment is
 * created once in initView and added to R.id.qb_fragment_container only on its tab's first tap.
 * Later taps hide the other fragment and show the chosen one, so both keep their state. The right
 * tab is selected programmatically at start-up.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.fjbusinesspay.OtherHouseNumFragment;
import cn.com.zalnevex.pay.business.fjbusinesspay.QueryBussinessHistoryFragment;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 功能描述： 办电交费开始页面
 */

public class QueryBusinessActivity3 extends BaseActivity {
    private FragmentManager fm;
    private FragmentTransaction fmTranaction;
    private QueryBussinessHistoryFragment leftFragment;
    private OtherHouseNumFragment rightFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_business2);
        ActivityList.activityList.add(this);
        initView();
    }

    public void initView() {
        findViewById(R.id.iv_img).setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        fm = getSupportFragmentManager();
        // Both fragments are created once and reused by every tab tap; the tab listeners depend on
        // these fields being set first.
        leftFragment = QueryBussinessHistoryFragment.newInstance("111", "222");
        rightFragment = OtherHouseNumFragment.newInstance("333", "444");

        View leftTab = findViewById(R.id.left_bt);
        View title_ll = findViewById(R.id.title_ll);

        leftTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 开启事务
                fmTranaction = fm.beginTransaction();
                // Adds the fragment only on the first tap, because adding it twice would fail, and
                // hides the other one only if it was ever added.
                if (!leftFragment.isAdded()) {
                    fmTranaction.add(R.id.qb_fragment_container, leftFragment);
                }
                if (rightFragment.isAdded()) {
                    fmTranaction.hide(rightFragment);
                }
                // The commit runs at once and is allowed even after state is saved, so the swap
                // takes effect before the title background changes.
                fmTranaction.show(leftFragment).commitNowAllowingStateLoss();

                title_ll.setBackground(getResources().getDrawable(R.drawable.ac_bt_click_bt_top_title));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        View rightTab = findViewById(R.id.right_bt);
        rightTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 开启事务
                fmTranaction = fm.beginTransaction();
                if (!rightFragment.isAdded()) {
                    fmTranaction.add(R.id.qb_fragment_container, rightFragment);
                }
                if (leftFragment.isAdded()) {
                    fmTranaction.hide(leftFragment);
                }
                fmTranaction.show(rightFragment).commitNowAllowingStateLoss();

                title_ll.setBackground(getResources().getDrawable(R.drawable.ac_click_top_title_right_click));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Simulates a tap on the right tab so the other-account-number fragment is added and shown
        // first.
        rightTab.performClick();
        TextView tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("办电交费");
    }

}
