/*
 * Backs a province grid with its own copy of ProviceBean rows and draws each row as one TextView
 * showing the issuer name. The constructor copies the caller's list, reLoadList replaces or
 * extends that copy, and getView reads rows by position. The grid changes only through reLoadList,
 * which calls notifyDataSetChanged.
 */
package cn.com.zalnevex.pay.business.packet.electricard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ProviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for the provinces that sell electricity cards; shows each ISSUERS_NAME.
 */
public class ProviceListAdapter extends BaseAdapter {
    private List<ProviceBean> list = new ArrayList<ProviceBean>();
    private Context context;

    public ProviceListAdapter(Context context, ArrayList<ProviceBean> list) {
        this.context = context;
        // Copies the passed list so later changes by the caller do not alter the rows shown; a
        // null list throws here.
        this.list = new ArrayList<ProviceBean>(list);
    }

    /**
     * Shows the given provinces; with isRefresh the old rows are replaced, otherwise appended.
     */
    public void reLoadList(ArrayList<ProviceBean> newList, boolean isRefresh) {
        if (isRefresh) {
            list = new ArrayList<ProviceBean>(newList);
        } else {
            // Appends to the current copy and keeps duplicates, so passing the same provinces
            // twice lists them twice.
            list.addAll(newList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the layout parameters of the item's root are not
            // applied. A recycled view is reused as is and only its text is replaced.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_payforele_first_province_gridview, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.item_parforele_provincename);
        name.setText(list.get(position).getISSUERS_NAME());
        return convertView;
    }
}
