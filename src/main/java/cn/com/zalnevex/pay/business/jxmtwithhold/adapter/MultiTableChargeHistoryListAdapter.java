/*
 * Renders the charge items of one payment record as rows of the nested list inside each history
 * row, one row per detail model. In each getView call the fee type code is mapped to an amount
 * label and the status code to a status text, and the charge and refund amounts are formatted. The
 * detail list is fixed at construction, and the history adapter builds a new instance every time
 * it binds a record.
 */
package cn.com.zalnevex.pay.business.jxmtwithhold.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.jxmtwithhold.model.MultiTableRecordDetailModel;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import java.util.List;

public class MultiTableChargeHistoryListAdapter extends BaseAdapter {

    private Context context;
    private List<MultiTableRecordDetailModel> list;
    private LayoutInflater inflater;

    public MultiTableChargeHistoryListAdapter(Context context, List<MultiTableRecordDetailModel> list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates the item layout only when no view is recycled, and keeps the looked-up TextViews in
     * a holder stored as the view's tag.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mulitable_history_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The model is read directly from the list, so the position must be inside the list that
        // was passed to the constructor.
        MultiTableRecordDetailModel model = list.get(position);
        String amount = model.getAMOUNT();//		    #	订单金额
        String fee_TYPE = model.getFEE_TYPE();//		# 	费码类型
        String rtn_AMONT = model.getRTN_AMONT();//		# 	退款金额
        String status = model.getSTATUS();//		        #	退费状态01未交费 02已交费 03 退款中 04 已退款

        // Codes 01 to 04 pick the electricity, water, gas and heating amount labels.
        if ("01".equals(fee_TYPE)) {
            holder.tv_pay_style.setText("电费金额");
        } else if ("02".equals(fee_TYPE)) {
            holder.tv_pay_style.setText("水费金额");
        } else if ("03".equals(fee_TYPE)) {
            holder.tv_pay_style.setText("燃气金额");
        } else if ("04".equals(fee_TYPE)) {
            holder.tv_pay_style.setText("暖金额");
        }
        // Unknown statuses clear the old status text on a recycled view.
        if ("01".equals(status)) {
            holder.tv_pay_status.setText("未交费");
        } else if ("02".equals(status)) {
            holder.tv_pay_status.setText("已交费");
        } else if ("03".equals(status)) {
            holder.tv_pay_status.setText("退款中");
        } else if ("04".equals(status)) {
            holder.tv_pay_status.setText("已退款");
        } else {
            holder.tv_pay_status.setText("");
        }
        // A refund amount appears as black label text around a blue formatted value followed by 元
        // in parentheses.
        if (!TextUtils.isEmpty(rtn_AMONT)) {

            holder.tv_pay_rtn.setVisibility(View.VISIBLE);
            // Html.fromHtml turns the font tags into colored spans inside a single TextView.
            holder.tv_pay_rtn.setText(Html.fromHtml("<font color='#000000'>(退款金额 </font>" + "<font color='#4A90E2'>" + MoneyUtil.getBalanceDisplay(rtn_AMONT, 2) + "</font><font color='#000000'>元）</font>"));
        } else {
            // INVISIBLE rather than GONE keeps the refund line's space, so rows with and without
            // refunds keep the same layout.
            holder.tv_pay_rtn.setVisibility(View.INVISIBLE);
        }
        // An empty amount clears the previously shown amount.
        if (!TextUtils.isEmpty(amount)) {
            holder.tv_pay_amount.setText(MoneyUtil.getBalanceDisplay(amount, 2) + "元");
        } else {
            holder.tv_pay_amount.setText("");
        }

        return convertView;
    }

    /**
     * Caches the four TextViews of one item row so each rebind avoids findViewById lookups.
     */
    class ViewHolder {

        TextView tv_pay_style;
        TextView tv_pay_amount;
        TextView tv_pay_status;
        TextView tv_pay_rtn;

        public ViewHolder(View convertView) {
            tv_pay_style = convertView.findViewById(R.id.tv_pay_style);
            tv_pay_amount = convertView.findViewById(R.id.tv_pay_amount);
            tv_pay_status = convertView.findViewById(R.id.tv_pay_status);
            tv_pay_rtn = convertView.findViewById(R.id.tv_pay_rtn);


        }
    }

}
