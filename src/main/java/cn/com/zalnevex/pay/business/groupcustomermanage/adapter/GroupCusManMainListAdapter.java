/*
 * Adapts the user's bound group accounts for a ListView. The adapter keeps its own list: setData
 * replaces it, with null meaning empty, and cleanData empties it, each followed by a refresh.
 * getView reuses convertView when given one. It fills company, group account number and address,
 * and passes the address through StringUtils.getAddrWithStar before showing it.
 */
package cn.com.zalnevex.pay.business.groupcustomermanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.groupcustomermanage.bean.QueryGroupUserInfoResponse;
import cn.com.zalnevex.pay.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Group accounts bound by the user: company, group account number and address per row.
 */
public class GroupCusManMainListAdapter extends BaseAdapter {
    private Context context;
    private List<QueryGroupUserInfoResponse.QueryGroupUserInfoBean> list = new ArrayList<>();
    /** Width of the swipe list's hidden right area; delete is off on this screen. */
    private int mRightWidth;

    public GroupCusManMainListAdapter(Context context, int mRightWidth) {
        this.context = context;
        this.mRightWidth = mRightWidth;
    }

    /**
     * Entries are copied in, so later changes to the caller's list are not seen until setData is
     * called again.
     */
    public void setData(List<QueryGroupUserInfoResponse.QueryGroupUserInfoBean> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void cleanData() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public QueryGroupUserInfoResponse.QueryGroupUserInfoBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id names a row only until the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when there is no recycled view to reuse; the text views are
        // looked up again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_groupcusman_main_list, parent, false);
        }
        QueryGroupUserInfoResponse.QueryGroupUserInfoBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_group_company)).setText(bean.getGROUP_COMPANY());
        ((TextView) convertView.findViewById(R.id.tv_group_user_id)).setText("集团户号: " + bean.getGROUP_USER_ID());
        ((TextView) convertView.findViewById(R.id.tv_group_addr)).setText(StringUtils.getAddrWithStar(bean.getGROUP_ADDR()));
        return convertView;
    }
}
