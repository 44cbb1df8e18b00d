/*
 * Supplies a fixed list of prebuilt views to a ViewPager, one page per list entry, with page
 * titles taken from a parallel array by the same index. A page is added to the container when
 * instantiated and removed when destroyed. The view itself is the page key, so isViewFromObject is
 * a plain identity check.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 电费展示词条的适配器
 */
public class EleFirstPagerApdater extends PagerAdapter {

    private List<View> mViewList;
    /**
     * Must hold at least as many entries as mViewList, because getPageTitle indexes it by page
     * position.
     */
    private String[] mTitles;

    public EleFirstPagerApdater(List<View> viewList, String[] titles) {
        this.mViewList = viewList;
        this.mTitles = titles;
    }

    @Override
    public int getCount() {
        // The page count comes only from the view list, never from the titles array.
        return mViewList.size();
    }

    /**
     * 判断view和object的对应关系
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // 销毁条目
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looks the view up by position instead of using the passed object; both are the same
        // view, because instantiateItem returns the list entry.
        container.removeView(mViewList.get(position));
    }

    // 实例化条目
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    // 返回viewpager的标题，当做导航的内容显示
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

}
