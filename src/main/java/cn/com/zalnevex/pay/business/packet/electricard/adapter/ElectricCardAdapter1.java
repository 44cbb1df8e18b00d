/*
 * Binds a list of electronic card records to list rows, one row per card, showing face value,
 * company, card number, card password, validity date and a status button. Callers fill the list
 * with setDataInfo, which appends, and must then call notifyDataSetChanged themselves.
 * removeAllObject empties the list and does notify. getView recycles rows through a ViewHolder
 * stored in each row's tag, and rewrites most fields on every bind so a reused row does not keep
 * the earlier card's text.
 */
package cn.com.zalnevex.pay.business.packet.electricard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardResInfo;
import cn.com.zalnevex.pay.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ElectricCardAdapter1 extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Backing list owned by the adapter; it starts empty, and getCount, getItem and getView all
     * read it by position. getDataInfo hands out this same list, so changes made through it also
     * need a notifyDataSetChanged call.
     */
    private List<ElectricCardResInfo> dataInfo = new ArrayList<>();
    public List<ElectricCardResInfo> getDataInfo() {
        return dataInfo;
    }

    public ElectricCardAdapter1(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Appends rather than replaces, so loading a second page adds to the first; call
     * removeAllObject first to replace. There is no notifyDataSetChanged here, so the caller
     * triggers the redraw.
     */
    public void setDataInfo(List<ElectricCardResInfo> dataInfo) {
        this.dataInfo.addAll(dataInfo);
    }

    public void removeAllObject() {
        // An empty list returns early, so no redraw is requested when there is nothing to clear.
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
    public ElectricCardResInfo getItem(int position) {
        return dataInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the list position, so an id refers to whatever card sits at that index at the
        // time.
        return position ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On a row's first use, the child views are inflated and cached in a holder kept as the
        // row's tag, so later binds of the recycled row skip findViewById.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_electric_card1,null);
            holder = new ViewHolder();

            holder.view_cover = (View) convertView.findViewById(R.id.view_cover);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.tv_cardNo = (TextView) convertView.findViewById(R.id.tv_cardNo);
            holder.tv_toUse = (TextView) convertView.findViewById(R.id.tv_toUse);
            holder.tv_cardPwd = (TextView) convertView.findViewById(R.id.tv_cardPwd);
            holder.tv_canUsedDate = (TextView) convertView.findViewById(R.id.tv_canUsedDate);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ElectricCardResInfo itemInfo = dataInfo.get(position) ;

        //面值
        if(!TextUtils.isEmpty(itemInfo.getDENOMINATION())){
            // DENOMINATION must parse as an int. It is divided by 100 with integer division, which
            // drops the remainder: "1050" shows as 10.
            int amount = Integer.valueOf(itemInfo.getDENOMINATION()) / 100;
            holder.tv_money.setText(""+amount) ;
        }else{
            holder.tv_money.setText("") ;
        }
        //所属公司
        if(!TextUtils.isEmpty(itemInfo.getPROV_NAME())){
            // With no PROV_NAME the text is cleared, so a recycled row does not show the
            // previous card's company; the same holds for the face value above.
            holder.tv_company.setText(itemInfo.getPROV_NAME()) ;
        }else{
            holder.tv_company.setText("") ;
        }
        //卡号
        if(!TextUtils.isEmpty(itemInfo.getCARD_NO())){
            holder.tv_cardNo.setText("卡号 "+itemInfo.getCARD_NO()) ;
        }else{
            holder.tv_cardNo.setText("卡号 暂无") ;
        }
        //卡密
        if(!TextUtils.isEmpty(itemInfo.getCARD_PWD())){
            holder.tv_cardPwd.setText("卡密 "+itemInfo.getCARD_PWD()) ;
        }else{
            holder.tv_cardPwd.setText("卡密 暂无") ;
        }
        //有效日期
        if(TextUtils.isEmpty(itemInfo.getVALIDITY())
                || "4".equals(itemInfo.getSTATUS())){
            holder.tv_canUsedDate.setText("有效期: 暂无") ;
        }else{
            Date date = DateUtils.strToDate(itemInfo.getVALIDITY(),"yyyyMMdd");
            String str_time = DateUtils.formatDate(date,"yyyy/MM/dd");
            holder.tv_canUsedDate.setText("有效期: "+str_time) ;
        }
        
        //设置遮盖
        if(!TextUtils.isEmpty(itemInfo.getSTATUS())){
            if(itemInfo.getSTATUS().equals("0")) {
                //未使用,不用遮盖
                holder.view_cover.setVisibility(View.GONE);
                holder.tv_toUse.setTextColor(Color.rgb(110, 216, 192));
                holder.tv_toUse.setBackgroundResource(R.drawable.bg_btn_item_frag_electricard);
                holder.tv_toUse.setText("");
                holder.tv_toUse.setText("使用");
            }
            else{
                holder.view_cover.setVisibility(View.VISIBLE);
                holder.tv_toUse.setTextColor(Color.rgb(240, 240, 240));
                holder.tv_toUse.setBackgroundResource(R.drawable.bg_btn_item_frag_electricard_disabled);
                if(itemInfo.getSTATUS().equals("1")){
                    holder.tv_toUse.setText("已使用");
                }else if(itemInfo.getSTATUS().equals("2")){
                    holder.tv_toUse.setText("转赠中");
                }else if(itemInfo.getSTATUS().equals("3")) {
                    holder.tv_toUse.setText("已转赠");
                }else if(itemInfo.getSTATUS().equals("4")){
                    holder.tv_toUse.setText("生成中");
                }else if(itemInfo.getSTATUS().equals("5")){
                    holder.tv_toUse.setText("已失效");
                }
            }
        }

        return convertView;
    }

    /**
     * Caches one inflated row's child views; exactly one holder is created per inflated row and
     * stored as its tag.
     */
    class ViewHolder{
        private View view_cover;
        private TextView tv_money;
        private TextView tv_company;
        private TextView tv_toUse;
        private TextView tv_cardNo;
        private TextView tv_cardPwd;
        private TextView tv_canUsedDate;
    }
}
