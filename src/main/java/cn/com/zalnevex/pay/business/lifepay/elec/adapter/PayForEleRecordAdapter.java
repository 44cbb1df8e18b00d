/*
 * Lists saved electricity accounts. Each row shows a name cut to four characters, a customer
 * number, an address passed through StringUtils.getAddrWithStar, and an action label chosen by
 * pay-power type. setData keeps the caller's list itself, and remove and removeAll change that
 * same list and then notify the view. Rows reuse convertView, with a Holder stored in its tag.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.adapter;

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

public class PayForEleRecordAdapter extends BaseAdapter {
    private List<EleUserRec> list = new ArrayList<EleUserRec>();
    private Context context;

    public PayForEleRecordAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<EleUserRec> list) {
        // Stores the caller's list without copying and without notifying. A null argument makes
        // getCount throw on its next call.
        this.list = list;
    }
    /**
     * 删除该项
     */
    public void remove(int position) {
        // Removes by index, so position must lie in 0..size-1 or List.remove throws
        // IndexOutOfBoundsException.
        list.remove(position);
        this.notifyDataSetChanged();
    }

    /**
     * 删除所有
     */
    public void removeAll() {
        // An already empty list is left alone, with no notify call.
        if (this.getCount() != 0) {
            list.clear();
            this.notifyDataSetChanged();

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
        Holder holder = null;

        // The first use inflates the row and caches its four TextViews. Reused rows get them back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ele_first_records, null);
            holder = new Holder();
            holder.item_username = (TextView) convertView.findViewById(R.id.item_parforele_username);
            holder.item_usernumber = (TextView) convertView.findViewById(R.id.item_parforele_usernumber);
            holder.item_useraddress = (TextView) convertView.findViewById(R.id.item_parforele_useraddress);
            holder.item_pay_power_type = (TextView) convertView.findViewById(R.id.tv_pay_power_type);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Guards against a position past the end; in that case a reused row keeps its previous
        // texts.
        if (!CollectionUtils.isEmpty(list) && position < list.size()) {

            EleUserRec cityInfoCust = list.get(position);

            String customId = StringUtils.check(cityInfoCust.CUSTOME_ID);

            String customeName = StringUtils.check(cityInfoCust.CUSTOME_NAME);

            String useraddress = StringUtils.check(cityInfoCust.USER_ADDR);

            String province = StringUtils.check(cityInfoCust.PROVINCE_CODE);
            // Length counts UTF-16 chars. For example, a five-character name "ABCDE" shows as
            // "ABCD...", while a four-character name shows in full.
            if(customeName.length()>4){
                String customeNameSub = customeName.substring(0, 4);


                holder.item_username.setText(customeNameSub + "...");
            }else {
                holder.item_username.setText(customeName);

            }
            holder.item_usernumber.setText(customId);
            holder.item_useraddress.setText(StringUtils.getAddrWithStar(useraddress));
            // "2" gives the recharge label 立即充值. Any other value, including null, gives the
            // pay-fee label 立即交费.
            if ("2".equals(cityInfoCust.PAY_POWER_TYPE)){
                holder.item_pay_power_type.setText("立即充值");
            }else {
                holder.item_pay_power_type.setText("立即交费");
            }
        }


        return convertView;
    }

    class Holder {
        TextView item_username;
        TextView item_usernumber;
        TextView item_useraddress;
        TextView item_pay_power_type; //充值缴费类型
    }
}
