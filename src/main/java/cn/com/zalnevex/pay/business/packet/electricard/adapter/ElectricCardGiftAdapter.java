/*
 * Lists electronic cards as selectable rows, each with face value, company, card number and a
 * radio button that mirrors the card's selected flag. The radio button is made non-clickable, so
 * selection changes only through select(position), which updates the flags on the card objects and
 * then redraws. setDataInfo appends without notifying, removeAllObject clears and notifies, and
 * rows are recycled through a ViewHolder kept in the view tag.
 */
package cn.com.zalnevex.pay.business.packet.electricard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardResInfo;
import cn.com.zalnevex.pay.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ElectricCardGiftAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Holds references to the caller's card objects, since addAll adds the same elements, so the
     * selected flags written by select are visible to the caller too.
     */
    private List<ElectricCardResInfo> dataInfo = new ArrayList<>();
    public ElectricCardGiftAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDataInfo(List<ElectricCardResInfo> dataInfo) {
        this.dataInfo.addAll(dataInfo);
    }

    public void removeAllObject() {
        if (getCount() == 0) {
            return;
        } else {
            this.dataInfo.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dataInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return dataInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_electric_card_gift,null);
            holder = new ViewHolder();
            holder.ly_bg = (LinearLayout) convertView.findViewById(R.id.ly_electricCard_item_bg);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.radioBtn);
            // Stops the radio button from taking touches itself, so its checked state is only ever
            // set from isSelected during binding.
            holder.radioButton.setClickable(false);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ElectricCardResInfo itemInfo = dataInfo.get(position) ;

        //面值(存入分单位,在此转换为元）
        String money = (Integer.valueOf(itemInfo.getDENOMINATION()) / 100) + "";
        //有效期
        Date date = DateUtils.strToDate(itemInfo.getVALIDITY(),"yyyyMMdd");
        String str_time = DateUtils.formatDate(date,"yyyy年MM月dd日");
        //卡号
        String cardNo = itemInfo.getCARD_NO() ;
        //卡状态
        String status = itemInfo.getSTATUS() ;
        holder.tv_company.setText(itemInfo.getPROV_NAME());
        holder.tv_money.setText(money);
        // The card number goes into the tv_date view, with a prefix label.
        holder.tv_date.setText("卡号："+cardNo);

        //显示是否选中
        holder.radioButton.setChecked(itemInfo.isSelected());
        return convertView;
    }



    /**
     * 是否选中标志
     * @param position
     */
    public void select(int position){
        //空间不足2，则自己点自己进行切换
        if(dataInfo.size() < 2){
            //当前item未选中
            if(!dataInfo.get(position).isSelected()){
                // With fewer than two cards, each tap toggles the flag. The position must be a
                // valid index, or get throws.
                dataInfo.get(position).setSelected(true);
            }
            //当前item已选中
            else{
                dataInfo.get(position).setSelected(false);
            }
        }
        //每次点击非本身时，对点击点进行选中刷新--点击一条后，其余取消选中
        else{
            //当前item未选中
            if(!dataInfo.get(position).isSelected()){
                // With two or more cards, a tap on an unselected card selects it and clears every
                // other flag, so at most one stays selected. Tapping the already selected card
                // changes nothing. For example, with cards A and B and A selected, select(1)
                // leaves A false and B true, and a repeated select(1) leaves B true.
                dataInfo.get(position).setSelected(true);
                //其余全部置为false
                for (int i = 0; i < dataInfo.size() ; i++) {
                    if(i != position){
                        dataInfo.get(i).setSelected(false);
                    }
                }
            }
        }

        // Redraws after either branch so the radio buttons follow the new flags.
        this.notifyDataSetChanged() ;
    }

    class ViewHolder{
        LinearLayout ly_bg;
        TextView tv_money;
        TextView tv_company;
        TextView tv_date;
        RadioButton radioButton;
    }
}
