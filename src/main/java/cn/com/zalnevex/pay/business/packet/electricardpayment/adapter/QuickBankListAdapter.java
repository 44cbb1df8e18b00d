/*
 * Binds a list of card records to list rows, showing each record's bank logo, its name, a type
 * label with the last four card digits, and, when ISNEWOPEN is "1", a marker and a highlighted
 * background. getView inflates a row once and keeps its child views in a ViewHolder stored as the
 * row tag, along with the marker's original visibility and background, so recycled rows can be
 * reset. Row clicks go to an optional OnItemClickListener and then to the analytics helper. reLoad
 * edits the shared backing list in place and triggers a redraw.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardRECBean;
import cn.com.zalnevex.pay.utils.AsynImageLoader;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/***
 * 电子卡快速支付的卡列表显示
 */

public class QuickBankListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so reLoad's clear and append also change the caller's list.
     */
    private List<QuickCardRECBean> list = null;
    /**
     * Optional; while it is null, a row click only reaches the analytics call.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = null;

    public QuickBankListAdapter(Context context, List<QuickCardRECBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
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
        // The position doubles as the id, so ids shift whenever reLoad changes the list.
        return position;
    }

    @Override
    public View getView(int viewPosition, View convertView,
                        final ViewGroup parent) {
        QuickBankListAdapter.ViewHolder holder = new QuickBankListAdapter.ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_payment_bank_list_new, null);
            holder.rly_bankCard = (RelativeLayout) convertView.findViewById(R.id.item_left);
            holder.iv_bankLogo = (ImageView) convertView.findViewById(R.id.iv_bankLogo);//银行logo
            holder.iv_gth = (ImageView) convertView.findViewById(R.id.iv_gth);//新开卡标识
            holder.tv_cardName = (TextView) convertView
                    .findViewById(R.id.tv_cardName);//卡名
            holder.tv_cardNum = (TextView) convertView.findViewById(R.id.tv_cardNum);//卡号带尾标
            // Captured from the freshly inflated layout so the else branch below can undo the
            // highlight when a recycled row now shows a record whose ISNEWOPEN is not "1".
            holder.gthDefaultVisibility = holder.iv_gth.getVisibility();
            holder.bankCardDefaultBg = holder.rly_bankCard.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (QuickBankListAdapter.ViewHolder) convertView.getTag();
        }
        //加载银行logo
        String cardType = list.get(viewPosition).getBNKNO();

        AsynImageLoader.getInstance().showBankImageAsyn(holder.iv_bankLogo, cardType, R.drawable.bank2_ic);
        //赋值：银行卡名称或银行名称
        holder.tv_cardName.setText(list.get(viewPosition).getBNKNM());
        // "Y" becomes 信用卡 and "N" becomes 储蓄卡; any other value is shown as it stands in front of
        // the card number.
        String cradTyle = list.get(viewPosition).getISWITHDRAWDEPOSIT();
        if ("Y".equals(cradTyle)) {
            cradTyle = "信用卡";
        } else if ("N".equals(cradTyle)) {
            cradTyle = "储蓄卡";
        }
        //赋值：卡尾号
        String shortCard = list.get(viewPosition).getCRDNOLAST();
        // Only the last four characters are shown, e.g. "62220212345678" gives "尾号(5678)". Values
        // shorter than four clear the number text.
        if (shortCard.length() >= 4) {
            holder.tv_cardNum.setText(cradTyle + "  尾号(" + shortCard.substring(shortCard.length() - 4, shortCard.length()) + ")");
        } else {
            holder.tv_cardNum.setText("");
        }

        //新开卡时显示标识并高亮背景
        if ("1".equals(list.get(viewPosition).getISNEWOPEN())) {
            holder.iv_gth.setVisibility(View.VISIBLE);
            holder.rly_bankCard.setBackgroundResource(R.color.mobile_bg);
        } else {
            holder.iv_gth.setVisibility(holder.gthDefaultVisibility);
            holder.rly_bankCard.setBackgroundDrawable(holder.bankCardDefaultBg);
        }


        // Set again on every bind so a recycled row reports its current position, not the one it
        // was built for. The listener gets a null AdapterView and id 0, so it must rely only on
        // the view and the position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(null, v, viewPosition, 0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView iv_bankLogo;//银行logo
        ImageView iv_gth;//新开卡标识
        RelativeLayout rly_bankCard;
        TextView tv_cardName;//卡名
        TextView tv_cardNum;//卡号
        int gthDefaultVisibility;
        android.graphics.drawable.Drawable bankCardDefaultBg;
    }

    /**
     * 刷新列表
     *
     * @param list 数据
     * @param is   是否清空原先数据
     */
    public void reLoad(List<QuickCardRECBean> list, boolean is) {
        // Clearing runs before the copy, so passing the very list this adapter already holds with
        // is set to true leaves it empty.
        if (is) {
            this.list.clear();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }
}
