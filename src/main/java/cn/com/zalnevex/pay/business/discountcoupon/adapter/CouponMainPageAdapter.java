/*
 * Supplies a ViewPager2 with its pages. The page count is fixed when the adapter is built. Each
 * page is a new CouponUseTypeFragment from getInstance(position), and every page gets the one
 * listener passed to the constructor.
 */
package cn.com.zalnevex.pay.business.discountcoupon.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cn.com.zalnevex.pay.business.discountcoupon.fragment.CouponUseTypeFragment;

public class CouponMainPageAdapter extends FragmentStateAdapter {
    private int fragmentAdapterCnt;
    private CouponUseTypeFragment.OnQueryCouponSuccessListener queryCouponSuccessListener;

    public CouponMainPageAdapter(@NonNull FragmentActivity fragmentActivity, int fragmentAdapterCnt, CouponUseTypeFragment.OnQueryCouponSuccessListener onQueryCouponSuccess) {
        super(fragmentActivity);
        this.fragmentAdapterCnt = fragmentAdapterCnt;
        this.queryCouponSuccessListener = onQueryCouponSuccess;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return getFragmentByPosition(position);
    }

    @Override
    public int getItemCount() {
        return fragmentAdapterCnt;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public Fragment getFragmentByPosition(int position){
        // A fresh fragment is built on every call, so the listener has to be attached here each
        // time; positions run from 0 to fragmentAdapterCnt − 1.
        CouponUseTypeFragment instance = CouponUseTypeFragment.getInstance(position);
        instance.setOnQueryCouponSuccess(queryCouponSuccessListener);
        return instance;
    }
}
