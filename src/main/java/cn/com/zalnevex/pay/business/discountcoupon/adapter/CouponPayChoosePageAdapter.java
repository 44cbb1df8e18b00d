/*
 * Supplies ViewPager2 pages for the coupon categories on the payment-choice screen, one page for
 * each inner list of listBeans. Each page is a new CouponPayChooseFragment. Every fragment gets
 * the same input amount, ACTIVITY_MONEY, the full nested list, the already-selected coupons and
 * the one sort listener, and differs only by its position.
 */
package cn.com.zalnevex.pay.business.discountcoupon.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cn.com.zalnevex.pay.business.discountcoupon.bean.CouponPayChooseListBean;
import cn.com.zalnevex.pay.business.discountcoupon.fragment.CouponPayChooseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付选择页的 优惠券 分类Adapter
 *
 */
public class CouponPayChoosePageAdapter extends FragmentStateAdapter {
    private long ACTIVITY_MONEY;
    private double inputMoney;
    private CouponPayChooseFragment.OnSortCouponSuccessListener sortCouponSuccessListener;
    private List<List<CouponPayChooseListBean>> listBeans = new ArrayList<>();
    private ArrayList<CouponPayChooseListBean> hasSelectCouponList = new ArrayList<>();

    public CouponPayChoosePageAdapter(@NonNull FragmentActivity fragmentActivity, double inputMoney,long ACTIVITY_MONEY,List<List<CouponPayChooseListBean>> listBeans, ArrayList<CouponPayChooseListBean> hasSelectCouponList, CouponPayChooseFragment.OnSortCouponSuccessListener onSortCoupon) {
        super(fragmentActivity);
        this.inputMoney = inputMoney;
        this.ACTIVITY_MONEY = ACTIVITY_MONEY;
        this.listBeans = listBeans;
        this.hasSelectCouponList = hasSelectCouponList;
        this.sortCouponSuccessListener = onSortCoupon;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return getFragmentByPosition(position);
    }

    @Override
    public int getItemCount() {
        // The page count follows listBeans.size() at the time of the call, so the list passed to
        // the constructor must not be null.
        return listBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public Fragment getFragmentByPosition(int position){
        // A fresh fragment is built for each request, so the sort listener is attached through
        // setOnQueryCouponSuccess on every call.
        CouponPayChooseFragment choosetFragment = CouponPayChooseFragment.getInstance(position, inputMoney, ACTIVITY_MONEY,listBeans,hasSelectCouponList);
        choosetFragment.setOnQueryCouponSuccess(sortCouponSuccessListener);
        return choosetFragment;
    }
}
