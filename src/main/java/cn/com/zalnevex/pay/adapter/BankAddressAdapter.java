/*
 * Shows address names, taken from maps keyed "address", in a grid of bank-logo item views with the
 * logo hidden. addObject skips a map equal to one already held. removeObject deletes the first map
 * whose "address" matches. The list is static, so all instances share it. Adding or clearing
 * through one adapter changes what every instance shows, but only the adapter that was called is
 * notified.
 */
package cn.com.zalnevex.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.utils.DebugUtil;
import cn.com.zalnevex.pay.view.holder.BankLogoViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 银行地址 adapter
 */
public class BankAddressAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    /**
     * Because it is static, entries outlive the adapter and appear in the next instance until
     * removeAllObject is called.
     */
    private static List<Map<String, String>> addresses = new ArrayList<Map<String, String>>();// 地址集合
    /**
     * Kept as a field and overwritten on each getView call, so it only refers to the row currently
     * being bound.
     */
    private BankLogoViewHolder holder;

    public BankAddressAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    /** 添加地址 */
    public void addObject(Map<String, String> address) {
        // contains compares maps by their entries, so a new map with the same entries counts as a
        // duplicate; notify still runs either way.
        if (!addresses.contains(address))
            addresses.add(address);
        notifyDataSetChanged();
    }

    /** 移除一条记录 */
    public void removeObject(String address) {
        // The list holds maps, so the first entry whose "address" value matches is removed.
        for (int i = 0; i < addresses.size(); i++) {
            String value = addresses.get(i).get("address");
            if (address == null ? value == null : address.equals(value)) {
                addresses.remove(i);
                break;
            }
        }
        // Notifies even when no entry matched.
        notifyDataSetChanged();
    }

    /** 清空清单 */
    public void removeAllObject() {
        if (getCount() == 0) {
            return;
        } else {
            addresses.clear();
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return addresses.size();
    }

    public Object getItem(int location) {
        return addresses.get(location);
    }

    public long getItemId(int location) {
        return location;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        Map<String, String> infomap = (Map<String, String>) getItem(position);
        // 如果第一次出现的话，加载详细布局（item）并将view存到缓存，设置tag ，方便之后使用
        if (convertView == null) {
            holder = new BankLogoViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_grid_bank_logo, null);
            holder.iv_BankLogo = (ImageView) convertView.findViewById(R.id.iBankLogo);
            holder.tv_BankName = (TextView) convertView.findViewById(R.id.text_bank_name);
            holder.iv_BankLogo.setClickable(false);
            convertView.setTag(holder);
        } else {
            // 如果已经存到缓存，则从缓存中取出view
            holder = (BankLogoViewHolder) convertView.getTag();
        }
        // Hidden on every bind, so the logo image view never shows in this grid.
        holder.iv_BankLogo.setVisibility(View.GONE);

        // A map with no "address" entry throws here on toString, before the text is set.
        DebugUtil.v("size--province--", "" + infomap.get("address").toString());
        holder.tv_BankName.setText(infomap.get("address").toString());
        return convertView;
    }
}
