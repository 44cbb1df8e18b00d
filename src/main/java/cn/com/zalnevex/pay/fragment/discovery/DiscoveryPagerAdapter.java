/*
 * Gives a ViewPager2 one news-list fragment per category, building each page from the category id
 * at its position. The caller's list is kept by reference, so the page count follows that list's
 * size.
 */
package cn.com.zalnevex.pay.fragment.discovery;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cn.com.zalnevex.pay.fragment.bean.DiscoveryCategoryListData;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现-资讯 顶部category Indicator 对应的Viewpager2的Adapter
 */
public class DiscoveryPagerAdapter extends FragmentStateAdapter {
    /**
     * The empty initial list is always replaced by the list passed to the constructor.
     */
    private List<DiscoveryCategoryListData.CategoryData> mCategoryDataList = new ArrayList<>();

    public DiscoveryPagerAdapter(FragmentActivity fragmentActivity, List<DiscoveryCategoryListData.CategoryData> list) {
        super(fragmentActivity);
        this.mCategoryDataList = list;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return getFragmentByPosition(position);
    }

    @Override
    public int getItemCount() {
        return mCategoryDataList.size();
    }

    public Fragment getFragmentByPosition(int position){
        // A new fragment is made on every call, with nothing cached.
        return DiscoveryNewsFragment.getInstance(mCategoryDataList.get(position).getCATEGORY_ID());
    }
}
