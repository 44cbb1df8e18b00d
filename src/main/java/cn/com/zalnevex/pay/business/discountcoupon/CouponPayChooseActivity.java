/*
 * Lets the user pick coupons for a payment. onCreate reads the payment context from the launching
 * intent, then CouponPre, given this activity as its view, queries coupons. On success, two tabs
 * are built: the usable list and the OTHER_PROV list, which is shown as unusable. The page adapter
 * also receives the amounts, the prior selection and this activity as its sort listener. The
 * chosen list returns to the caller through onCouponSelected.
 */
package cn.com.zalnevex.pay.business.discountcoupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.discountcoupon.adapter.CouponPayChoosePageAdapter;
import cn.com.zalnevex.pay.business.discountcoupon.bean.CouponPayChooseListBean;
import cn.com.zalnevex.pay.business.discountcoupon.bean.CouponPayChooseTypeListBean;
import cn.com.zalnevex.pay.business.discountcoupon.fragment.CouponPayChooseFragment;
import cn.com.zalnevex.pay.business.discountcoupon.presentor.CouponPre;
import cn.com.zalnevex.pay.business.discountcoupon.view.IChooseCouponView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SystemUtil;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalnevex.views.library.emptyLayout.EmptyLayoutFrame;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 优惠劵选择页面
 */
public class CouponPayChooseActivity extends BaseActivity implements IChooseCouponView, CouponPayChooseFragment.OnSortCouponSuccessListener {
    private ViewPager2 viewpager_coupon;
    private CouponPayChoosePageAdapter pagerAdapter;

    private SlidingTabLayout slidingTabLayout;
    private EmptyLayoutFrame empty_vg;

    /**
     * Payment context copied from the launching intent; the sort code and province code are the
     * arguments loadData queries with.
     */
    private String CONS_SORT_CODE;
    private double INPUT_MONEY;
    private long ACTIVITY_MONEY;
    private String PROVINCE_CODE;
    private ArrayList<CouponPayChooseListBean> hasSelectCouponList;//已经选择的优惠卷
    private CouponPre couponPre;
    /**
     * Size of the usable list from the last successful query, reused by sortCouponSuccess so that
     * only the unusable count changes there.
     */
    private int availableNum;

    /**
     * Pages for the adapter: index 0 holds the usable list and index 1 the other-province list. It
     * is cleared and refilled on each successful query.
     */
    private List<List<CouponPayChooseListBean>> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_coupon_paylist);
        //获取缴费数据
        Intent intent = getIntent();
        if (intent != null) {
            CONS_SORT_CODE = intent.getStringExtra("CONS_SORT_CODE");
            // The default 0.00f is a float literal widened to double, giving 0.0 when no amount
            // was passed.
            INPUT_MONEY = intent.getDoubleExtra("INPUT_MONEY", 0.00f);
            PROVINCE_CODE = intent.getStringExtra("PROVINCE_CODE");
            ACTIVITY_MONEY = intent.getLongExtra("ACTIVITY_MONEY", 0);
            hasSelectCouponList = (ArrayList<CouponPayChooseListBean>) intent.getExtras().getSerializable("HAS_SELECT_COUPON_LIST");

        }
        ActivityList.activityList.add(this);
        initView();
        initListener();
        // The presenter is created after initView so that empty_vg already exists when any
        // callback shows results or errors.
        couponPre = new CouponPre(this);
        loadData();
    }

    private void loadData() {
        couponPre.queryAvailableCouponInfo(CONS_SORT_CODE, PROVINCE_CODE);
    }
    @Override
    public void successQueryAvailableCouponInfo(ApiResponse<CouponPayChooseTypeListBean> response) {
        // When the base class's success check rejects the response, nothing changes and the
        // loading view stays up.
        if (!success(response)) {
            return;
        }
        // A result can arrive after the activity is destroyed; touching its views is skipped in
        // that case.
        if(SystemUtil.isDestroy(this)){
            return;
        }
        empty_vg.setGone();
        CouponPayChooseTypeListBean data = response.getData();
        if (data != null) {
            list.clear();
            list.add(data.getUSABLE_DETAIL_LIST());
            list.add(data.getOTHER_PROV_DETAIL_LIST());
            // availableNum is assigned inside the title. For example, with 3 usable and 2 other
            // coupons, the tabs read 可用优惠券(3) and 不可用优惠券(2).
            String[] titles = {"可用优惠券(" + (availableNum = data.getUSABLE_DETAIL_LIST().size()) + ")", "不可用优惠券(" + data.getOTHER_PROV_DETAIL_LIST().size() + ")"};
            // A fresh adapter is set on each success, so a retry replaces the previous pages.
            pagerAdapter = new CouponPayChoosePageAdapter(this, INPUT_MONEY, ACTIVITY_MONEY, list, hasSelectCouponList, this);
            viewpager_coupon.setAdapter(pagerAdapter);
            slidingTabLayout.setViewPager(viewpager_coupon, titles);
        }

    }

    @Override
    public void failQueryAvailableCouponInfo() {
        if(SystemUtil.isDestroy(this)){
            return;
        }
        // When connected, the failure is shown as an empty coupon state; when offline, the error
        // view with a retry button is shown instead.
        if (NetworkUtil.isNetworkConnected(this)) {
            empty_vg.showEmpty(R.drawable.coupon_none_pic,"暂无优惠券");
        } else {
            showNetWorkFailedViews();
        }
    }

    private void initView() {
        empty_vg = findViewById(R.id.empty_vg);
        slidingTabLayout = findViewById(R.id.sliding_tabs);
        viewpager_coupon = findViewById(R.id.viewpager_coupon);
        viewpager_coupon.setOffscreenPageLimit(4);//缓存四个页面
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
        empty_vg.showLoading();
    }

    private void initListener() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports an empty selection, so the caller gets COUPON_RESULT with no coupons
                // rather than a plain cancel.
                onCouponSelected(new ArrayList<>());
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void showNetWorkFailedViews() {
        empty_vg.showError(R.drawable.empty_netwrok_top_image,
                getResources().getString(R.string.error_network_failed_notice),
                getResources().getString(R.string.error_network_failed_bt_text),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry repeats the same query with the stored sort and province codes.
                        loadData();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

    }

    /**
     * Reuses the launching intent, so its original extras go back along with SELECTED_COUPON; it
     * then sets COUPON_RESULT and closes.
     */
    public void onCouponSelected(ArrayList<CouponPayChooseListBean> list) {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SELECTED_COUPON", list);
        intent.putExtras(bundle);
        setResult(ResultCodeManage.COUPON_RESULT, intent);
        finish();
    }

    @Override
    public void sortCouponSuccess(int num) {
        // Keeps the usable count from the last query and replaces only the other tab's count; for
        // example, num 4 gives 不可用优惠券(4). The rebuild is skipped if the views are not bound.
        String[] titles = {"可用优惠券(" + availableNum + ")", "不可用优惠券(" + num + ")"};
        if(slidingTabLayout!=null&&viewpager_coupon!=null){
            slidingTabLayout.setViewPager(viewpager_coupon, titles);
        }
    }
}
