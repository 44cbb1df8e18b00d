/*
 * Shows province names from Rec key/value pairs in a grid. setData copies the entries into the
 * adapter's own list. getView inflates a new cell on every call, never reusing convertView, and
 * sets only the cell's name text from the entry's value.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.common.bean.Rec;

import java.util.ArrayList;
import java.util.List;

public class PayForEleGVProvinceAdapter extends BaseAdapter {
    private List<Rec> list = new ArrayList<Rec>();
    private Context context;

    public PayForEleGVProvinceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears and refills the internal list, so later changes to the caller's list do not reach it.
     * No notify call is made here, so a grid already on screen updates only when the adapter is
     * notified elsewhere.
     */
    public void setData(List<Rec> list) {
        this.list.clear();
        this.list.addAll(list);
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
        Holder holder = null;
        View cView;
        // Inflated with a null root, so the layout's root params are not applied from the grid.
        cView = LayoutInflater.from(context)
                .inflate(R.layout.item_payforele_first_province_gridview, null);
        holder = new Holder();

        holder.item_provinceName = (TextView) cView.findViewById(R.id.item_parforele_provincename);

        Rec rec = list.get(position);
        // toString is called on both key and value, so each entry needs a non-null key and value.
        String num = rec.getKey().toString().trim();
        String name = rec.getValue().toString().trim();
        holder.item_provinceName.setText(name);

        return cView;
    }

    class Holder {
        TextView item_provinceName;
        TextView item_provinceArea;
    }
}
