/*
 * Shows the coupon home screen: three ViewPager2 pages under a sliding tab bar titled with counts
 * of unused, used and expired coupons. The page adapter receives this activity as its
 * OnQueryCouponSuccessListener, and queryCouponSuccess rebuilds the tab titles from the counts it
 * is given.
 */
package cn.com.zalnevex.pay.business.discountcoupon;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.discountcoupon.adapter.CouponMainPageAdapter;
import cn.com.zalnevex.pay.business.discountcoupon.fragment.CouponUseTypeFragment;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.flyco.tablayout.SlidingTabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Describe: 优惠劵主页面
 */
public class CouponMainActivity extends BaseActivity implements CouponUseTypeFragment.OnQueryCouponSuccessListener {

    private ViewPager2 viewpager_coupon;
    private CouponMainPageAdapter pagerAdapter;

    private SlidingTabLayout slidingTabLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_coupon_from_mine);
        ActivityList.activityList.add(this);

        initView();
    }

    /**
     * Caps a tab count for display. For example, 5 gives "5" and 99 gives "99", while 100 or more
     * gives "99+".
     */
    private String num99Util(int num) {
        if (num >= 100) {
            return "99+";
        }
        return num + "";
    }
    private void initView() {
        slidingTabLayout = findViewById(R.id.sliding_tabs);
        viewpager_coupon = findViewById(R.id.viewpager_coupon);
        // With three pages, a limit of two on each side keeps all three pages created while
        // swiping.
        viewpager_coupon.setOffscreenPageLimit(2);
        viewpager_coupon.setUserInputEnabled(true);
        viewpager_coupon.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            //无意义
            @Override
            public void onPageSelected(int position) {

            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // These titles start with counts of zero until queryCouponSuccess replaces them. The array
        // holds one title per page, three to match the page count the adapter is built with.
        String[] titles = {"未使用(0)", "已使用(0)", "已过期(0)"};
        pagerAdapter = new CouponMainPageAdapter(this, 3, this);
        viewpager_coupon.setAdapter(pagerAdapter);
        slidingTabLayout.setViewPager(viewpager_coupon, titles);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        findViewById(R.id.title_line).setVisibility(View.GONE);
        // The title TextView is looked up with an id from the htjcadsdk library's R class, not
        // this app's R.
        TextView tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.getPaint().setFakeBoldText(true);//粗体
        tv_title.setText("优惠劵");
    }

    @Override
    public void queryCouponSuccess(String notUse, String used, String expire) {
        // Integer.valueOf throws NumberFormatException for null or non-numeric counts. For
        // example, notUse "120" yields the title 未使用(99+), and calling setViewPager again re-binds
        // the tabs with the new titles.
        String[] titles = {"未使用(" + num99Util(Integer.valueOf(notUse)) + ")", "已使用(" + num99Util(Integer.valueOf(used)) + ")", "已过期(" + num99Util(Integer.valueOf(expire)) + ")"};
        slidingTabLayout.setViewPager(viewpager_coupon, titles);
    }
}
