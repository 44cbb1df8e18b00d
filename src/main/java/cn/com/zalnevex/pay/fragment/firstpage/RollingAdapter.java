/*
 * Builds rows for a ListView-style BaseAdapter; each row shows two article titles, and each title
 * can have a label. The adapter keeps its own list: the constructor copies the given items in, and
 * refresh replaces them, notifies observers and returns the adapter for chaining. getView inflates
 * a new row on every call and does not reuse convertView.
 */
package cn.com.zalnevex.pay.fragment.firstpage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.fragment.bean.HomeIndexArticleListData;
import cn.com.zalnevex.pay.utils.EmptyTools;

import java.util.ArrayList;
import java.util.List;

public class RollingAdapter extends BaseAdapter {

    private final static String  TAG      = "RollingAdapter";
    private              Context mContext;
    /**
     * Owned list of items; callers' lists are copied in, so later changes to them do not show here
     * until refresh is called.
     */
    private              List<HomeIndexArticleListData.RecData> mDatas  = new ArrayList<>();

    public RollingAdapter(Context mContext, List<HomeIndexArticleListData.RecData> datas) {
        this.mContext = mContext;
        this.mDatas.addAll(datas);
    }

    public RollingAdapter refresh(List<HomeIndexArticleListData.RecData> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public HomeIndexArticleListData.RecData getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id, so an id refers to a different item after a refresh
        // reorders the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HomeIndexArticleListData.RecData adData = mDatas.get(position);
        View view;
        // When the context check fails, the row returned is null instead of a view.
        if (EmptyTools.isNotEmpty(mContext)) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_homepage_discovery_marquee, parent, false);
            TextView tx_label_first = view.findViewById(R.id.tv_label_first);
            TextView tx_title_first = view.findViewById(R.id.tv_title_first);
            TextView tx_label_second = view.findViewById(R.id.tv_label_second);
            TextView tx_title_second = view.findViewById(R.id.tv_title_second);

            // A label is hidden when its title is null or empty and shown with that text
            // otherwise, while the article titles are always set. For example, Title1 "" and
            // Title2 "New" hides the first label and shows the second.
            if (TextUtils.isEmpty(adData.getTitle1())) {
                tx_label_first.setVisibility(View.GONE);
            } else {
                tx_label_first.setVisibility(View.VISIBLE);
                tx_label_first.setText(adData.getTitle1());
            }
            if (TextUtils.isEmpty(adData.getTitle2())) {
                tx_label_second.setVisibility(View.GONE);
            } else {
                tx_label_second.setVisibility(View.VISIBLE);
                tx_label_second.setText(adData.getTitle2());
            }
            tx_title_first.setText(adData.getARTICLE_TITLE1());
            tx_title_second.setText(adData.getARTICLE_TITLE2());
        }else{
            return null;
        }

        return view;
    }
}
