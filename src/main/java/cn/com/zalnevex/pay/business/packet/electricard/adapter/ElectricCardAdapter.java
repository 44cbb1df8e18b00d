/*
 * Lists the user's cards; each row shows the amount, province name, valid-until date and a status
 * label. Only cards in status "0" get the blue style and click handlers that open a detail screen
 * or a use screen. Each handler puts the row's bean into an Intent bundle under the key resInfo
 * and starts the target activity. Rows come from an internal list that setDataInfo fills and
 * removeAllObject empties.
 */
package cn.com.zalnevex.pay.business.packet.electricard.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.packet.electricard.ECUseQueryActivity;
import cn.com.zalnevex.pay.business.packet.electricard.ECardDetailActivity;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardResInfo;
import cn.com.zalnevex.pay.utils.DateUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ElectricCardAdapter extends BaseAdapter {

    private List<ElectricCardResInfo> dataInfo;
    private Context mContext;

    /**
     * Starts with its own empty list; rows come only from setDataInfo.
     */
    public ElectricCardAdapter(Context mContext) {
        dataInfo = new ArrayList<ElectricCardResInfo>();
        this.mContext = mContext;
    }

    /**
     * Appends to the rows already held and does not notify, so new rows appear only after
     * notifyDataSetChanged is called.
     */
    public void setDataInfo(List<ElectricCardResInfo> list) {
        dataInfo.addAll(list);
    }

    /**
     * Notifies only when there was something to remove.
     */
    public void removeAllObject() {
        if (getCount() != 0) {
            dataInfo.clear();
            notifyDataSetChanged();
        }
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Inflates a fresh row each time, so the colour, background and listeners set for status
        // "0" never carry over into another row.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_electric_card, null);
        ViewHolder holder = new ViewHolder();

        holder.ly_bg = (LinearLayout) convertView.findViewById(R.id.ly_electricCard_item_bg);
        holder.ly_detailCard = (LinearLayout) convertView.findViewById(R.id.ly_detailCard);
        holder.ly_useCard = (LinearLayout) convertView.findViewById(R.id.ly_useCard);
        holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
        holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
        holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
        holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        holder.img_wait = (ImageView) convertView.findViewById(R.id.img_wait);
        convertView.setTag(holder);

        final ElectricCardResInfo resInfo =  dataInfo.get(i);


        //金额
        String  money = resInfo.getDENOMINATION() ;
        // Integer division by 100: a DENOMINATION of 2550 shows as 25.
        String  amount = (Integer.valueOf(money) )/100+"";
        //有效期
        String date =  resInfo.getVALIDITY();
        //有效期格式化
        String validDate = DateUtils.formatDate(DateUtils.strToDate(date,"yyyyMMdd"), "yyyy年MM月dd日");
        //状态
        String status =  resInfo.getSTATUS();


        holder.tv_company.setText(resInfo.getPROV_NAME());
        holder.tv_money.setText(amount);
        holder.tv_date.setText( "有效期至:"+validDate);



        // Only status "0" sets the blue text, the item background and hides the waiting image;
        // other codes keep the layout's defaults.
        if(status.equals("0")){
            holder.tv_status.setText("立即使用");
            holder.tv_status.setTextColor(Color.parseColor("#4A90E2"));
            holder.ly_bg.setBackgroundResource(R.drawable.electricard_item_bg);
            holder.img_wait.setVisibility(View.GONE);

        }else if (status.equals("1")){
            holder.tv_status.setText("已使用");
        }else if (status.equals("2")){
            holder.tv_status.setText("转赠中");
        }else if (status.equals("3")){
            holder.tv_status.setText("已转赠");
        }else if (status.equals("4")){
            // Status "4" shows the same label as "0" but with the waiting image and no date, and
            // it gets no click handlers below.
            holder.tv_status.setText("立即使用");
            holder.img_wait.setVisibility(View.VISIBLE);
            holder.tv_date.setText("有效期至:" + "暂无");
        }else if (status.equals("5")){
            holder.tv_status.setText("已失效");
        }

        // Only usable cards open the detail and use screens; for other codes these areas have no
        // listeners.
        if (status.equals("0")){

            holder.ly_detailCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,ECardDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // putSerializable needs ElectricCardResInfo to implement Serializable, and the
                    // target activity reads it back under the key resInfo.
                    bundle.putSerializable("resInfo",resInfo);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.ly_useCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,ECUseQueryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("resInfo",resInfo);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        return convertView;
    }

    /**
     * Groups the views found after inflating a row; the holder is stored as the row's tag.
     */
    class ViewHolder{

        LinearLayout ly_bg,ly_detailCard,ly_useCard;
        TextView tv_money, tv_company, tv_date, tv_status;
        ImageView img_wait;

    }
}
