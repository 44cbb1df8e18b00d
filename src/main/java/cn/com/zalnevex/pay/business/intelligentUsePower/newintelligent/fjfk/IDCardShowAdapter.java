/*
 * Binds a list of PowerUserInfo records to rows of the item_idnum_show layout, showing each user's
 * name, number and address. Row views are reused through a Holder kept as the view tag, so
 * findViewById runs only when a row is first inflated.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.fjfk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.PowerUserInfo;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.adapter.AbstractorAdapter;

import java.util.List;

public class IDCardShowAdapter extends AbstractorAdapter<PowerUserInfo> {
    public IDCardShowAdapter(Context mContext, List<PowerUserInfo> mdatas){
        super(mContext,mdatas);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means no row is available for reuse, so one is inflated with the
        // parent for layout params but not attached, because the list attaches it itself.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_idnum_show, parent, false);
            holder.item_idcard_usernumber = convertView.findViewById(R.id.item_idcard_usernumber);
            holder.item_idcard_useraddress = convertView.findViewById(R.id.item_idcard_useraddress);
            holder.item_idcard_username = convertView.findViewById(R.id.item_idcard_username);

            convertView.setTag(holder);
        } else {
            // A recycled row carries the Holder that was set as its tag when it was first
            // inflated.
            holder = (Holder) convertView.getTag();
        }

        if(datas.get(position) != null){
            holder.item_idcard_username.setText(datas.get(position).getPOWER_USER_NAME());
            holder.item_idcard_usernumber.setText(datas.get(position).getPOWER_USER_ID());
            holder.item_idcard_useraddress.setText(datas.get(position).getPOWER_USER_ADDRESS());
        }
        return convertView;
    }
    /**
     * Keeps the three TextViews of one row, so binding a recycled row needs no view lookups.
     */
    class Holder {
        public TextView item_idcard_usernumber,
                item_idcard_useraddress,
                item_idcard_username;
    }
}
