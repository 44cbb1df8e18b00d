/*
 * Binds payment history records to list rows, where each row holds a nested list of charge items
 * from MultiTableChargeHistoryListAdapter. That nested list has a header with the customer name,
 * ID, address and status, and a footer with the total amount, time and the continue-pay and
 * print-bill buttons. The record list is kept by reference from the constructor or setList and
 * read on every getView call, and clearData empties that same list and refreshes. Button taps are
 * passed, with the row position, to the listeners registered through setContinuePayListener and
 * setPrintBillListener.
 */
package cn.com.zalnevex.pay.business.jxmtwithhold.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.jxmtwithhold.model.MultiTableRecordDetailListModel;
import cn.com.zalnevex.pay.business.jxmtwithhold.model.MultiTableRecordDetailModel;
import cn.com.zalnevex.pay.utils.DateUtils;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.view.CoustomListView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MultiTableChargeHistoryAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference, so clearData also empties whatever list the caller passed in.
     */
    private List<MultiTableRecordDetailListModel> list;
    /**
     * Callbacks that the footer buttons call on each tap; they are assigned only through the
     * setters below.
     */
    ContinuePayListener continuePayListener;
    PrintBillListener printBillListener;



    public MultiTableChargeHistoryAdapter(Context context, List<MultiTableRecordDetailListModel> list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Swaps the backing list without calling notifyDataSetChanged, so the caller must refresh the
     * list view afterwards.
     */
    public void setList(List<MultiTableRecordDetailListModel> list) {
        this.list = list;
    }

    /**
     * Clears the current list in place and redraws, which leaves zero rows until new data is set.
     */
    public void clearData() {
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled view comes with its holder as the tag; otherwise the row is inflated and given a
     * new holder with its own header and footer views.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        List<MultiTableRecordDetailModel> list2 = new ArrayList<>();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_multitable_history, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each field is read from the record at this position; db_DETAIL supplies the rows of the
        // nested list.
        String custome_ID = list.get(position).getCUSTOME_ID();
        String custome_NAME = list.get(position).getCUSTOME_NAME();
        String txntime = list.get(position).getTXNTIME();
        String use_ADDR = list.get(position).getUSE_ADDR();
        String status = list.get(position).getSTATUS();
        String sum_AMOUNT = list.get(position).getSUM_AMOUNT();
        List<MultiTableRecordDetailModel> db_DETAIL = list.get(position).getDB_DETAIL();


        holder.tv_address.setText(use_ADDR);
        holder.tv_name.setText(custome_NAME);
        holder.tv_id.setText(custome_ID);
        // TXNTIME is parsed as a 17-digit timestamp that ends in milliseconds and is shown to the
        // second with dashes and colons, so the milliseconds are dropped.
        Date date = DateUtils.strToDate(txntime, "yyyyMMddHHmmssSSS");
        String time = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss");
        holder.tv_time.setText(time);

        // Only "01" (unpaid), "02" (paid) and "99" (closed) are handled; any other status clears
        // the text but leaves the button visibility left over from the row this view last showed.
        if ("01".equals(status)) {
            holder.tv_status.setText("未付款");
            holder.tv_get_bill.setVisibility(View.GONE);
            holder.tv_continue_pay.setVisibility(View.VISIBLE);
        } else if ("02".equals(status)) {
            holder.tv_status.setText("已付款");
            holder.tv_get_bill.setVisibility(View.VISIBLE);
            holder.tv_continue_pay.setVisibility(View.GONE);
        } else if ("99".equals(status)) {
            holder.tv_status.setText("已关闭");
            holder.tv_get_bill.setVisibility(View.GONE);
            holder.tv_continue_pay.setVisibility(View.GONE);
        } else {
            holder.tv_status.setText("");
        }
        // An empty amount clears the previous row's amount text on a recycled view.
        if (!TextUtils.isEmpty(sum_AMOUNT)) {
            holder.tv_pay_amount.setText(MoneyUtil.getBalanceDisplay(sum_AMOUNT, 2) + "元");
        } else {
            holder.tv_pay_amount.setText("");
        }

        // A new inner adapter is built on every bind, so the nested list shows this record's
        // details and not those of the record the view showed before.
        MultiTableChargeHistoryListAdapter listAdapter = new MultiTableChargeHistoryListAdapter(context, db_DETAIL);
        // With no details the header and footer are removed, which hides the customer fields,
        // amount, time and both buttons for this row.
        if (CollectionUtils.isEmpty(db_DETAIL) || db_DETAIL.size() == 0) {

            holder.lv_history_list.removeFooterView(holder.footView);
            holder.lv_history_list.removeHeaderView(holder.headView);
        } else {
            // Removing before adding means a recycled nested list never picks up a second copy of
            // the header or footer.
            holder.lv_history_list.removeFooterView(holder.footView);
            holder.lv_history_list.removeHeaderView(holder.headView);
            holder.lv_history_list.addHeaderView(holder.headView);
            holder.lv_history_list.addFooterView(holder.footView);
        }
        // The adapter is set after the header and footer are added, so the nested list wraps it
        // together with them.
        holder.lv_history_list.setAdapter(listAdapter);
         // The listeners are replaced on every bind, so a recycled footer reports this row's
         // position and not the position it was first created for.
         holder.tv_continue_pay.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 continuePayListener.continuePay(v,position);
                 SensorsDataAutoTrackHelper.trackViewOnClick(v);
             }
         });
         holder.tv_get_bill.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 printBillListener.printBill(v,position);
                 SensorsDataAutoTrackHelper.trackViewOnClick(v);
             }
         });

        return convertView;
    }

    /**
     * Each holder inflates its own header and footer. Name, ID, status and address are found in
     * the header, and amount, time and both buttons in the footer, not in the row layout.
     */
    class ViewHolder {
        View headView = inflater.inflate(R.layout.item_multitable_history_headview, null);
        View footView = inflater.inflate(R.layout.item_mutitable_history_list_footview, null);
        CoustomListView lv_history_list;
        TextView tv_name;
        TextView tv_id;
        TextView tv_status;
        TextView tv_address;
        TextView tv_pay_amount;
        TextView tv_time;
        TextView tv_continue_pay;
        TextView tv_get_bill;


        public ViewHolder(View convertView) {
            lv_history_list = convertView.findViewById(R.id.lv_history_list);
            tv_name = headView.findViewById(R.id.tv_name);
            tv_id = headView.findViewById(R.id.tv_id);
            tv_status = headView.findViewById(R.id.tv_status);
            tv_address = headView.findViewById(R.id.tv_address);
            tv_pay_amount = footView.findViewById(R.id.tv_pay_amount);
            tv_time = footView.findViewById(R.id.tv_time);
            tv_continue_pay = footView.findViewById(R.id.tv_continue_pay);
            tv_get_bill = footView.findViewById(R.id.tv_get_bill);

        }
    }
    public  void setContinuePayListener (ContinuePayListener listener){
        this.continuePayListener = listener;
    }
    public  void setPrintBillListener (PrintBillListener listener){
        this.printBillListener = listener;
    }
    /**
     * Receives the tapped button and the index of the record in this adapter's list.
     */
    public interface  ContinuePayListener {
        void continuePay(View view,int position);
    }
    public interface  PrintBillListener {
        void printBill(View view, int position);
    }


}
