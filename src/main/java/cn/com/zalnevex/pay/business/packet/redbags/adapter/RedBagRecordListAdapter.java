/*
 * Feeds rows of records to an AdapterView such as a ListView. setDataInfo appends server records
 * to an internal list, removeAllObject empties it, and getView binds one record per row. getView
 * reuses a recycled view and its ViewHolder, then sets the row's fields in turn: it formats the
 * cent amount, copies the mark text, reformats the compact timestamp, picks a status icon, and
 * shows the arrow only for one resource code.
 */
package cn.com.zalnevex.pay.business.packet.redbags.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.packet.redbags.bean.RedBagRecordResInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RedBagRecordListAdapter extends BaseAdapter {

    /**
     * The adapter owns this list and never replaces it. setDataInfo adds to it and removeAllObject
     * clears it, so rows from several loads accumulate until cleared.
     */
    private List<RedBagRecordResInfo> dataInfo = new ArrayList<>();
    /**
     * Used only to inflate row layouts in getView.
     */
    private Context context;

    public RedBagRecordListAdapter(Context context){
        this.context = context;
    }

    /**
     * Appends rather than replaces, so successive pages stack in order. It does not call
     * notifyDataSetChanged, so the caller refreshes the view after adding. A null list makes
     * addAll throw NullPointerException.
     */
    public void setDataInfo(List<RedBagRecordResInfo> dataInfo) {
        this.dataInfo.addAll(dataInfo);
    }

    /**
     * Skips both the clear and the refresh when already empty, so clearing an empty adapter causes
     * no redraw.
     */
    public void removeAllObject() {
        if (this.getCount() != 0){
            dataInfo.clear();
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

    /**
     * Uses the position as the id, so an id follows the slot rather than the record across appends
     * and clears.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds the record at position from dataInfo. Every row field is set on both the filled and
     * the empty path, so nothing from a recycled row's previous record survives.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedBagRecordListAdapter.ViewHolder viewHolder;

        // Only a fresh row inflates the layout and looks up its child views. Recycled rows take
        // the cached holder from their tag.
        if(convertView == null) {
            convertView = View.inflate(context, R.layout.item_smallred_record_listview_new, null);
            viewHolder = new RedBagRecordListAdapter.ViewHolder();

            viewHolder.tv_source = convertView.findViewById(R.id.item_source_tv);
            viewHolder.tv_date = convertView.findViewById(R.id.item_date_tv);
            viewHolder.tv_amount = convertView.findViewById(R.id.item_money_tv);
            viewHolder.iv_status = convertView.findViewById(R.id.item_status_iv);
            viewHolder.iv_arrow = convertView.findViewById(R.id.id_right_arrow);

            // Stores the holder on the view so the else branch can retrieve it when this view is
            // recycled.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RedBagRecordListAdapter.ViewHolder) convertView.getTag();
        }

        RedBagRecordResInfo recordInfo = dataInfo.get(position);

        // A non-numeric AMOUNT, or one outside the int range, makes parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(recordInfo.getAMOUNT())){
            // amount is delivered in cents
            double amount = Integer.parseInt(recordInfo.getAMOUNT()) / 100.0;
            // Locale.US fixes the decimal separator as '.' whatever the device locale. The "0.00"
            // pattern keeps two decimals and a leading zero, so "1250" becomes 12.5 and prints
            // "12.50", and "5" prints "0.05".
            DecimalFormat df   = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            viewHolder.tv_amount.setText(df.format(amount));
        } else {
            // Cleared explicitly so a recycled row does not keep the last record's amount.
            viewHolder.tv_amount.setText("");
        }

        if (!TextUtils.isEmpty(recordInfo.getRECORD_MARK())) {
            viewHolder.tv_source.setText(recordInfo.getRECORD_MARK());
        } else {
            viewHolder.tv_source.setText("");
        }

        // Non-empty times go to setRegiteTime, which needs at least 12 characters.
        if (!TextUtils.isEmpty(recordInfo.getREGITE_TIME())){
            setRegiteTime(viewHolder.tv_date, recordInfo.getREGITE_TIME());
        } else {
            viewHolder.tv_date.setText("");
        }

        // Removes the previous record's icon first. A recycled row keeps its old icon, and a
        // status that is empty or outside 0 to 5 sets no new one.
        viewHolder.iv_status.setBackgroundResource(0);
        // RECEIVE_STATUS must be numeric, or Integer.valueOf throws NumberFormatException.
        if (!TextUtils.isEmpty(recordInfo.getRECEIVE_STATUS())){
            setStatusImg(viewHolder.iv_status, Integer.valueOf(recordInfo.getRECEIVE_STATUS()));
        }

        // The arrow shows only when USE_RESOURCE is exactly "1". INVISIBLE, unlike GONE, keeps the
        // arrow's space, so rows line up.
        if (!TextUtils.isEmpty(recordInfo.getUSE_RESOURCE()) &&
                "1".equals(recordInfo.getUSE_RESOURCE())){
            viewHolder.iv_arrow.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_arrow.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private void setSourceText(TextView tvSource, String resource , String mark) {
        StringBuffer sb = new StringBuffer();
        if ("1".equals(resource)){
            sb.append("转赠");
            sb.append("(");
            sb.append(mark);
            sb.append(")");
        } else if ("2".equals(resource)){
            sb.append("使用");
        }

        tvSource.setText(sb);
    }

    /**
     * Reads registerTime by fixed character positions 0-3, 4-5, 6-7, 8-9 and 10-11, giving
     * YYYY/MM/DD HH:mm. Characters past the twelfth are ignored, and a shorter string makes
     * substring throw StringIndexOutOfBoundsException.
     */
    private void setRegiteTime(TextView tvData, String registerTime) {
        StringBuffer sb = new StringBuffer();

        sb.append(registerTime.substring(0, 4));
        sb.append("/").append(registerTime.substring(4, 6));
        sb.append("/").append(registerTime.substring(6, 8));
        sb.append(" ").append(registerTime.substring(8, 10));
        sb.append(":").append(registerTime.substring(10, 12));

        tvData.setText(sb);
    }

    /**
     * Maps the status code to a background drawable. Codes 1 and 4 share one image, and any other
     * code leaves the background that getView cleared.
     */
    private void setStatusImg(ImageView ivStatus, int status) {
        switch (status){
            case 0: //捐赠的红包
                ivStatus.setBackgroundResource(R.drawable.img_redbag_donation);
                break;
            case 1: //红包领取
                ivStatus.setBackgroundResource(R.drawable.img_redbag_receive);
                break;
            case 2: //退还
                ivStatus.setBackgroundResource(R.drawable.img_redbag_return);
                break;
            case 3: //撤销
                ivStatus.setBackgroundResource(R.drawable.img_revoke);
                break;
            case 4: //红包领取(别人转赠的)
                ivStatus.setBackgroundResource(R.drawable.img_redbag_receive);
                break;
            case 5: //已使用
                ivStatus.setBackgroundResource(R.drawable.img_redbag_userd);
                break;
        }
    }

    /**
     * Caches a row's child views so that rebinding a recycled row skips repeated findViewById
     * lookups.
     */
    private class ViewHolder {
        private TextView tv_source, tv_date, tv_amount;
        private ImageView iv_status, iv_arrow;
    }
}
