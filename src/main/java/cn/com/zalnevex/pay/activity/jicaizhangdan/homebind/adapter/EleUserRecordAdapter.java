/*
 * Lists electricity user records, one row each, showing a shortened name, the user number and the
 * address passed through StringUtils.getAddrWithStar. The records sit in one list: setData
 * replaces it, and remove and removeAll shrink it and then call notifyDataSetChanged. getView
 * binds each row from that list by position, reusing row views through a Holder kept in the view
 * tag.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserRec;
import cn.com.zalnevex.pay.utils.StringUtils;

import htjc.pay.base.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class EleUserRecordAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount is 0 before setData. After setData this field is the caller's own
     * list, so remove and removeAll change that list as well.
     */
    private List<EleUserRec> list = new ArrayList<>();

    public EleUserRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Swaps in the list reference without calling notifyDataSetChanged, so the caller must refresh
     * the view after setting data.
     */
    public void setData(List<EleUserRec> list) {
        this.list = list;
    }

    /**
     * index must lie in 0..getCount()-1, or List.remove throws IndexOutOfBoundsException. Because
     * getItemId returns the position, every later row's id drops by one.
     */
    public void remove(int index) {
        list.remove(index);
        notifyDataSetChanged();
    }

    public void removeAll() {
        // When the list is already empty, both the clear and the refresh are skipped.
        if (getCount() != 0) {
            list.clear();
            notifyDataSetChanged();
        }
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
        Holder holder;
        // A new row is inflated and its three TextViews are cached in a Holder on the tag. A
        // recycled row reuses that Holder, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ele_user_record_history, null);
            holder = new Holder();
            holder.item_username = (TextView) convertView.findViewById(R.id.item_parforele_username);
            holder.item_usernumber = (TextView) convertView.findViewById(R.id.item_parforele_usernumber);
            holder.item_useraddress = (TextView) convertView.findViewById(R.id.item_parforele_useraddress);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // An empty list or an out-of-range position leaves the row's views as they were.
        if (!CollectionUtils.isEmpty(list) && position < list.size()) {
            EleUserRec info = list.get(position);
            String useId = StringUtils.check(info.CUSTOME_ID);
            String useName = StringUtils.check(info.CUSTOME_NAME);
            String useAddress = StringUtils.check(info.USER_ADDR);
            String provinceCode = StringUtils.check(info.PROVINCE_CODE);
            // Names longer than four characters are cut to four plus "...": "ABCDEFG" shows as
            // "ABCD...". A four-character name shows whole.
            if (useName.length() > 4) {
                String sub = useName.substring(0, 4);
                holder.item_username.setText(sub + "...");
            } else {
                holder.item_username.setText(useName);
            }
            holder.item_usernumber.setText(useId);
            holder.item_useraddress.setText(StringUtils.getAddrWithStar(useAddress));
        }
        return convertView;
    }

    class Holder {
        TextView item_username;
        TextView item_usernumber;
        TextView item_useraddress;
    }
}
