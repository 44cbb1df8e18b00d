/*
 * Shows one card per row with its amount, province name, card number and a status label chosen
 * from the status code. Rows are recycled through a ViewHolder kept in the row's tag. The list
 * passed to the constructor is read directly, so changes to it show after notifyDataSetChanged.
 */
package cn.com.zalnevex.pay.business.packet.electricard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECCardByProvRec;
import cn.com.zalnevex.pay.utils.DateUtils;

import java.util.List;

public class ECardRecordByProvAdapter extends BaseAdapter {

    private Context mContext;
    private List<ECCardByProvRec> dataInfo;

    public ECardRecordByProvAdapter(Context mContext, List<ECCardByProvRec> dataInfo) {
        this.mContext = mContext;
        this.dataInfo = dataInfo;
    }

    @Override
    public int getCount() {
        return dataInfo.size();
    }

    @Override
    public Object getItem(int i) {
        return dataInfo.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A row is inflated and its views looked up only when no recycled view is passed in;
        // recycled rows reuse the holder from their tag.
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_electric_card, null);
            holder = new ViewHolder();
            holder.ly_bg = (LinearLayout) convertView.findViewById(R.id.ly_electricCard_item_bg);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.mCheckBox= (CheckBox) convertView.findViewById(R.id.rp_checkBox);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

       ECCardByProvRec resInfo =  dataInfo.get(position);


        //金额
        String money = resInfo.DENOMINATION ;
        String moneyStr = money +"";
        // DENOMINATION must be a plain integer string; integer division by 100 turns 1050 into 10.
        String amount = (Integer.valueOf(moneyStr).intValue())/100+"";
        //有效期
        String date =  resInfo.VALIDITY;
        //有效期格式化
        DateUtils.formatDate(DateUtils.strToDate(date,"yyyyMMdd"), "yyyy年MM月dd日");
        //状态
        String status =  resInfo.STATUS;


        holder.tv_company.setText(resInfo.PROV_NAME);
        holder.tv_money.setText(amount);
        holder.tv_date.setText("卡号:"+resInfo.CARD_NO);
        // Visibility is set again on every bind because this row may be a recycled one that status
        // "4" had hidden.
        holder.tv_date.setVisibility(View.VISIBLE);



        // status must not be null, and a code outside "0" to "5" keeps whatever label the recycled
        // row showed before.
        if(status.equals("0")){
            holder.tv_status.setText("立即使用");

        }else if (status.equals("1")){
            holder.tv_status.setText("已使用");
        }else if (status.equals("2")){
            holder.tv_status.setText("转赠中");
        }else if (status.equals("3")){
            holder.tv_status.setText("已转赠");
        }else if (status.equals("4")){
            holder.tv_status.setText("待发货");
            // Hidden for status "4"; every other row shows the card number again.
            holder.tv_date.setVisibility(View.INVISIBLE);
        }else if (status.equals("5")){
            holder.tv_status.setText("已过期");
        }


        return convertView;
    }

    /**
     * Caches a row's views so that binding a recycled row skips findViewById.
     */
    class ViewHolder{

        LinearLayout ly_bg;
        TextView tv_money, tv_company, tv_date, tv_status;
        CheckBox mCheckBox;

    }
}
