/*
 * Binds one customer's fee details to rows. Each row shows the amount with "元" appended, a fee
 * name and icon chosen by FEE_TYPE, and a status label and color chosen by SUB_STATUS. A refund
 * line appears only when RTN_AMOUNT is not empty. Amounts go through StringUtils.check and then
 * getMoney, which keeps a leading sign and formats the rest with MoneyUtil.getBalanceDisplay. Each
 * row caches its views and the status text's original color in a ViewHolder stored in the view's
 * tag. This lets a recycled row reset the color before it applies a new status.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.detial.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.jicaizhangdan.detial.BillDetailBean;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.StringUtils;

import java.util.List;

/**
 * 金彩账单——详情中一个用户对应的多个费用类别Adapter
 *
 */
public class JczdDetialPersonAdapter extends BaseAdapter {
    private Context context;

    /**
     * The fee details of one customer record, one per row, as passed in by JczdDetialAdapter from
     * that record's detail list.
     */
    private List<BillDetailBean.Detail> list;

    public JczdDetialPersonAdapter(Context context, List<BillDetailBean.Detail> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_jczd_add_view, null);
            holder = new ViewHolder();
            holder.jczdDetialAddViewCostNameTxt = (TextView) convertView.findViewById(R.id.jczdDetialAddViewCostNameTxt);
            holder.jczdDetialAddViewMoneyTxt = (TextView) convertView.findViewById(R.id.jczdDetialAddViewMoneyTxt);
            holder.jczdDetialAddViewTypeTxt = (TextView) convertView.findViewById(R.id.jczdDetialAddViewTypeTxt);
            // This color is captured once, at inflation, before any status color is applied, so it
            // is the layout's own text color. getView restores it on every bind so that a status
            // without a color of its own does not inherit the previous row's color.
            holder.jczdDetialAddViewTypeDefaultColor = holder.jczdDetialAddViewTypeTxt.getCurrentTextColor();
            holder.jczdDetialAddViewBackMoneyTip = (TextView) convertView.findViewById(R.id.jczdDetialAddViewBackMoneyTip);
            holder.jczdDetialAddViewBackMoneyTxt = (TextView) convertView.findViewById(R.id.jczdDetialAddViewBackMoneyTxt);
            holder.jczdDetialAddViewCostNameImg = (ImageView) convertView.findViewById(R.id.jczdDetialAddViewCostNameImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String amount = StringUtils.check(list.get(position).getAMOUNT());
        // For example, an AMOUNT of "-12.5" is split into "-" and "12.5". Only "12.5" goes through
        // getBalanceDisplay, the "-" is put back in front, and "元" is appended.
        holder.jczdDetialAddViewMoneyTxt.setText(getMoney(amount) + "元");

        // FEE_TYPE codes 01 to 04 map to the labels for electricity, water, gas and heating. Any
        // other code sets neither text nor icon, so a recycled view keeps the name and icon it
        // showed before.
        if ("01".equals(list.get(position).getFEE_TYPE())) {
            holder.jczdDetialAddViewCostNameTxt.setText("电费");
            holder.jczdDetialAddViewCostNameImg.setImageResource(R.drawable.img_mybill_ele);
        } else if ("02".equals(list.get(position).getFEE_TYPE())) {
            holder.jczdDetialAddViewCostNameTxt.setText("水费");
            holder.jczdDetialAddViewCostNameImg.setImageResource(R.drawable.img_mybill_water);
        } else if ("03".equals(list.get(position).getFEE_TYPE())) {
            holder.jczdDetialAddViewCostNameTxt.setText("燃气");
            holder.jczdDetialAddViewCostNameImg.setImageResource(R.drawable.img_mybill_ele);
        } else if ("04".equals(list.get(position).getFEE_TYPE())) {
            holder.jczdDetialAddViewCostNameTxt.setText("暖气");
            holder.jczdDetialAddViewCostNameImg.setImageResource(R.drawable.img_mybill_ele);
        }

        // Only statuses 01, 02 and 10 set a color. For other codes the text color is the layout's
        // default color. An unknown code also keeps the old text.
        holder.jczdDetialAddViewTypeTxt.setTextColor(holder.jczdDetialAddViewTypeDefaultColor);
        // The codes map to these labels: 01 unpaid, 02 paid, 10 refunded, 03 failed, 09 refund in
        // progress and 99 closed. The literal is on the left of equals, so a null SUB_STATUS
        // matches no branch instead of throwing.
        if("01".equals(list.get(position).getSUB_STATUS())){
            holder.jczdDetialAddViewTypeTxt.setText("未交费");
            holder.jczdDetialAddViewTypeTxt.setTextColor(Color.parseColor("#f37370"));
        }else if("02".equals(list.get(position).getSUB_STATUS())){
            holder.jczdDetialAddViewTypeTxt.setText("已交费");
            holder.jczdDetialAddViewTypeTxt.setTextColor(Color.parseColor("#73dac2"));
        }else if("10".equals(list.get(position).getSUB_STATUS())){
            holder.jczdDetialAddViewTypeTxt.setText("已退款");
            holder.jczdDetialAddViewTypeTxt.setTextColor(Color.parseColor("#4A90E2"));
        }else if("03".equals(list.get(position).getSUB_STATUS())){
            holder.jczdDetialAddViewTypeTxt.setText("已失败");
        }else if("09".equals(list.get(position).getSUB_STATUS())){
            holder.jczdDetialAddViewTypeTxt.setText("退款中");
        }else if("99".equals(list.get(position).getSUB_STATUS())){
            holder.jczdDetialAddViewTypeTxt.setText("已关闭");
        }

        // The refund tip and refund amount are always shown or hidden together. GONE removes both
        // from the layout, so rows without a refund take no space for them. Both branches set
        // visibility because recycled views keep the last row's state.
        if (!StringUtils.isEmpty(list.get(position).getRTN_AMOUNT())) {
            holder.jczdDetialAddViewBackMoneyTip.setText("已退款:");
            String backAmount = StringUtils.check(list.get(position).getRTN_AMOUNT());
            holder.jczdDetialAddViewBackMoneyTxt.setText(getMoney(backAmount) + "元");
            holder.jczdDetialAddViewBackMoneyTip.setVisibility(View.VISIBLE);
            holder.jczdDetialAddViewBackMoneyTxt.setVisibility(View.VISIBLE);
        } else {
            holder.jczdDetialAddViewBackMoneyTip.setVisibility(View.GONE);
            holder.jczdDetialAddViewBackMoneyTxt.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 拼接前缀
     */
    private String getMoney(String money){
        // Only one leading '+' or '-' is split off. For example, "+100" becomes "+" followed by
        // the result of getBalanceDisplay("100", 2), while an unsigned value is passed to it
        // whole.
        if (money.startsWith("+") || money.startsWith("-")){
            money = money.substring(0,1) + MoneyUtil.getBalanceDisplay(money.substring(1,money.length()),2);
        }else{
            money = MoneyUtil.getBalanceDisplay(money,2);
        }
        return money;
    }

    public class ViewHolder {

        private ImageView jczdDetialAddViewCostNameImg;
        private TextView jczdDetialAddViewCostNameTxt;
        private TextView jczdDetialAddViewMoneyTxt;
        private TextView jczdDetialAddViewTypeTxt;
        private TextView jczdDetialAddViewBackMoneyTip;
        private TextView jczdDetialAddViewBackMoneyTxt;
        private int jczdDetialAddViewTypeDefaultColor;
    }

}
