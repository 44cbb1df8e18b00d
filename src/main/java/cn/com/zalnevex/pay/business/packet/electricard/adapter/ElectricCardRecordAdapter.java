/*
 * Shows the history of electronic card actions, one row per record, with card number, company,
 * amount, the other user's id, update time, a type label and a transfer-state badge. The record's
 * TYPE code drives the amount's sign and colour and which labels are visible. As in the sibling
 * adapters, setDataInfo appends and leaves the redraw to the caller, removeAllObject clears and
 * redraws, and rows are recycled through a ViewHolder held in the row's tag. The holder also keeps
 * the amount's layout colour, so each bind can start from it.
 */
package cn.com.zalnevex.pay.business.packet.electricard.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardRecordInfo;

import java.util.ArrayList;
import java.util.List;

public class ElectricCardRecordAdapter extends BaseAdapter{

    private Context mContext ;
    /**
     * Created once in the constructor and reused for every row inflation.
     */
    private LayoutInflater inflater ;

    private List<ElectricCardRecordInfo> dataInfo = new ArrayList<>();

    public ElectricCardRecordAdapter(Context context){
        this.mContext = context;
        inflater = LayoutInflater.from(context) ;
    }

    /**
     * Appends to the existing records; the caller must call notifyDataSetChanged afterwards for
     * the list to redraw.
     */
    public void setDataInfo(List<ElectricCardRecordInfo> dataInfo) {
        this.dataInfo.addAll(dataInfo);
    }

    public void removeAllObject(){
        if(getCount() == 0){
            return ;
        }else{
            this.dataInfo.clear() ;
            notifyDataSetChanged() ;
        }
    }

    @Override
    public int getCount() {
        return dataInfo.size();
    }

    @Override
    public ElectricCardRecordInfo getItem(int position) {
        return dataInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null ;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_electric_card_record,null);
            holder = new ViewHolder();
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_acceptUserInfo = (TextView) convertView.findViewById(R.id.tv_acceptUserInfo);
            holder.tv_acceptType = (TextView) convertView.findViewById(R.id.tv_acceptType);
            holder.tv_moneySum = (TextView) convertView.findViewById(R.id.tv_moneySum);
            holder.tv_getDate = (TextView) convertView.findViewById(R.id.tv_getDate);
            holder.tv_companyName = (TextView) convertView.findViewById(R.id.tv_companyName);
            holder.tv_cardNo = (TextView) convertView.findViewById(R.id.tv_cardNo);
            // Captured right after inflation, before any setTextColor call, so it holds the colour
            // from the layout. Each bind restores it before applying a type-specific colour.
            holder.moneySumColors = holder.tv_moneySum.getTextColors();
            
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        ElectricCardRecordInfo itemInfo = getItem(position) ;
        
        // TYPE is compared with equals below without a null check, so every record needs a
        // non-null TYPE.
        String str_status = itemInfo.getTYPE();    //状态类型
        //卡号
        if(!TextUtils.isEmpty(itemInfo.getCARD_NO())){
            holder.tv_cardNo.setText("卡号: "+itemInfo.getCARD_NO()) ;
        }else{
            holder.tv_cardNo.setText("卡号: 暂无") ;
        }
        //所属公司：--直接填
        if(!TextUtils.isEmpty(itemInfo.getPROV_NAME())){
            holder.tv_companyName.setText(itemInfo.getPROV_NAME()) ;
        }else{
            holder.tv_companyName.setText("暂无");
        }
        //金额(分单位,转为元)
        if(!TextUtils.isEmpty(itemInfo.getDENOMINATION())){
            try {
                // Types 2 and 3 get a leading plus sign, and other types show the bare amount.
                // Both paths divide by 100 with integer truncation, so "2550" with type 2 shows
                // "+25元".
                if (str_status.equals("2") || str_status.equals("3")){
                    holder.tv_moneySum.setText("+"+(Integer.valueOf(itemInfo.getDENOMINATION()) / 100) + "元");
                } else {
                    holder.tv_moneySum.setText((Integer.valueOf(itemInfo.getDENOMINATION()) / 100)+"元");
                }

            }catch (Exception e){
                if(itemInfo.getDENOMINATION().startsWith("+")){
                    holder.tv_moneySum.setText("+"+(Integer.valueOf(itemInfo.getDENOMINATION().substring(1)) / 100)+"元") ;
                }else {
                    holder.tv_moneySum.setText("+"+(Integer.valueOf(itemInfo.getDENOMINATION()) / 100) + "元");
                }
            }
        }else{
            holder.tv_moneySum.setText("") ;
        }
        //转赠人名称
        if(!TextUtils.isEmpty( itemInfo.getZZLQ_USER_ID())){
            holder.tv_acceptUserInfo.setText(itemInfo.getZZLQ_USER_ID()) ;
        }else{
            holder.tv_acceptUserInfo.setText("");
        }
        //时间
        if(!TextUtils.isEmpty(itemInfo.getUPDATE_TIME())){
            holder.tv_getDate.setText(itemInfo.getUPDATE_TIME()) ;
        }else{
            holder.tv_getDate.setText("");
        }

        // Text colour is reset to the layout colour, then set for types 1, 4, 5 and 6. An unknown
        // type clears the status label and hides the transfer badge.
        holder.tv_moneySum.setTextColor(holder.moneySumColors);
        // Type 1 and the transfer types 4 to 6 use the same green amount colour. Types 2 and 3
        // keep the layout colour restored just above.
        if(str_status.equals("1")){
            holder.tv_status.setText("充值");
            // INVISIBLE rather than GONE keeps the space reserved, so rows keep the same layout
            // whatever type they show. Types 1 and 2 hide the user id, and type 3 shows it without
            // a badge.
            holder.tv_acceptType.setVisibility(View.INVISIBLE);
            holder.tv_acceptUserInfo.setVisibility(View.INVISIBLE);
            holder.tv_moneySum.setTextColor(Color.rgb(110, 216, 192));
        }else if(str_status.equals("2")){
            holder.tv_status.setText("购买");
            holder.tv_acceptType.setVisibility(View.INVISIBLE);
            holder.tv_acceptUserInfo.setVisibility(View.INVISIBLE);
        }else if(str_status.equals("3")){
            holder.tv_status.setText("领取");
            holder.tv_acceptType.setVisibility(View.INVISIBLE);
            holder.tv_acceptUserInfo.setVisibility(View.VISIBLE);
        }else if(str_status.equals("4")){
            // Types 4, 5 and 6 all carry the same transfer label and differ only in badge text and
            // badge background colour.
            holder.tv_status.setText("转赠");
            holder.tv_acceptType.setVisibility(View.VISIBLE);
            holder.tv_acceptType.setText("未领取");
            holder.tv_acceptType.setBackgroundColor(Color.rgb(255, 155, 30));
            holder.tv_moneySum.setTextColor(Color.rgb(110, 216, 192));
            holder.tv_acceptUserInfo.setVisibility(View.VISIBLE);
        }else if(str_status.equals("5")){
            holder.tv_status.setText("转赠");
            holder.tv_acceptType.setVisibility(View.VISIBLE);
            holder.tv_acceptType.setText("已领取");
            holder.tv_acceptType.setBackgroundColor(Color.rgb(163, 210, 28));
            holder.tv_moneySum.setTextColor(Color.rgb(110, 216, 192));
            holder.tv_acceptUserInfo.setVisibility(View.VISIBLE);
        }else if(str_status.equals("6")){
            holder.tv_status.setText("转赠");
            holder.tv_acceptType.setVisibility(View.VISIBLE);
            holder.tv_acceptType.setText("已退回");
            holder.tv_acceptType.setBackgroundColor(Color.rgb(255,85,95));
            holder.tv_moneySum.setTextColor(Color.rgb(110, 216, 192));
            holder.tv_acceptUserInfo.setVisibility(View.VISIBLE);
        }else{
            holder.tv_status.setText("");
            holder.tv_acceptType.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Per-row cache of child views plus the amount's original colour; one holder is created per
     * inflated row.
     */
    class ViewHolder{
        private TextView tv_status;
        private TextView tv_acceptUserInfo;
        private TextView tv_acceptType;
        private TextView tv_moneySum;
        private TextView tv_getDate;
        private TextView tv_companyName;
        private TextView tv_cardNo;
        private ColorStateList moneySumColors;
    }
}
