/*
 * ListView adapter that shows payment records (FEChargeAnnalRec) as rows and reuses row views
 * through a Holder kept in each view's tag. getView fills in the customer fields and the formatted
 * amount. It rewrites the 14-character TXNTIME with separators, and picks the refund label from
 * RTN_STS. From STATUS it chooses the status text and which of the pay and print buttons to show.
 * Button clicks pass the row position to listeners set through the setters; these are read when
 * the click happens, so they can be set after binding. Every click is also reported to
 * SensorsDataAutoTrackHelper.
 */
package cn.com.zalnevex.pay.business.farmerelectrician.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.farmerelectrician.bean.FEChargeAnnalRec;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

//充值记录
public class FMChargeRecordAdapter extends BaseAdapter {


    /**
     * Kept by reference, not copied. It must not be null, because getCount calls size() on it.
     */
    private List<FEChargeAnnalRec> list;
    private Context context;
    /**
     * Both listeners may stay null; the click handlers check for null before forwarding.
     */
    private ClickPrintListener clickerPrintListener;
    private ClickPayListener clickPayListener;

    public FMChargeRecordAdapter(Context context, List<FEChargeAnnalRec> list) {
        this.context = context;
        this.list = list;
    }

    public void setClickerPrintListener(ClickPrintListener clickerPrintListener) {
        this.clickerPrintListener = clickerPrintListener;
    }

    public void setClickPayListener(ClickPayListener clickPayListener) {
        this.clickPayListener = clickPayListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids change when the list order changes.
        return i;
    }

    @Override
    public View getView(final int postion, View view, ViewGroup viewGroup) {
        Holder holder;
        // A new row inflates charge_record and caches its child views in a Holder. A recycled row
        // reuses that holder, so every bind below must set each view's text and visibility again.
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.charge_record, null);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_id = (TextView) view.findViewById(R.id.tv_id);
            holder.tv_status = (TextView) view.findViewById(R.id.tv_status);
            holder.refund = (TextView) view.findViewById(R.id.refund);
            holder.tv_address = (TextView) view.findViewById(R.id.tv_address);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
            holder.but_pay = (TextView) view.findViewById(R.id.but_pay);
            holder.but_print = (TextView) view.findViewById(R.id.but_print);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        FEChargeAnnalRec drmpOrder = list.get(postion);
        holder.tv_name.setText(drmpOrder.getCUSTOME_NAME());
        holder.tv_id.setText(drmpOrder.getCUSTOME_ID());
        holder.tv_address.setText(drmpOrder.getUSE_ADDR());
        holder.tv_money.setText(MoneyUtil.getBalanceDisplay(drmpOrder.getAMOUNT(), 2) + "元");

        // TXNTIME must be non-null and at least 14 characters long, or substring throws. For
        // example, "12345678901234" becomes "1234-56-78 90:12:34", split 4-2-2 then 2-2-2.
        String txntime = drmpOrder.getTXNTIME();
        StringBuilder time = new StringBuilder();
        time.append(txntime.substring(0, 4));
        time.append("-");
        time.append(txntime.substring(4, 6));
        time.append("-");
        time.append(txntime.substring(6, 8));

        time.append(" ");
        time.append(txntime.substring(8, 10));
        time.append(":");
        time.append(txntime.substring(10, 12));
        time.append(":");
        time.append(txntime.substring(12, 14));
        holder.tv_time.setText(time.toString());

        String rtn_STS = drmpOrder.getRTN_STS();
        // For any RTN_STS other than 01 or 02, the refund view is hidden, even on a recycled row.
        if ("01".equals(rtn_STS)) { //退款中
            holder.refund.setVisibility(View.VISIBLE);
            holder.refund.setText("(退款中)");
        } else if ("02".equals(rtn_STS)) { //已退款
            holder.refund.setVisibility(View.VISIBLE);
            holder.refund.setText("(已退款)");
        } else { //没在退款
            holder.refund.setVisibility(View.GONE);
        }

        // STATUS must be non-null, since equals is called on it. Pay is shown only for "01".
        String status = drmpOrder.getSTATUS();
        if (status.equals("01")) {
            holder.but_pay.setVisibility(View.VISIBLE);
        } else {
            holder.but_pay.setVisibility(View.GONE);
        }
        // Print is reset to GONE on every bind and shown again only for "02", so a recycled row
        // never keeps a print button from its earlier record.
        holder.but_print.setVisibility(View.GONE);
        // A code outside 01/02/03/05/99 leaves the status text empty.
        String checkStatus = "";
        if (status.equals("01")) {
            checkStatus = "未付款";
        } else if (status.equals("02")) {
            holder.but_print.setVisibility(View.VISIBLE);
            checkStatus = "交费成功";
        } else if (status.equals("03")) {
            checkStatus = "交费失败";
        } else if (status.equals("05")) {
            checkStatus = "处理中";
        } else if (status.equals("99")) {
            checkStatus = "已关闭";
        }

        holder.tv_status.setText(checkStatus);

        // The listeners are attached again on each bind, so the position captured by the click
        // matches the row now shown and not the one the view was first made for.
        holder.but_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickPayListener != null) {
                    clickPayListener.onClikPay(v, postion);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.but_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickerPrintListener != null) {
                    clickerPrintListener.onClikPrint(v, postion);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    /**
     * Holds the looked-up child views so that binding avoids findViewById on recycled rows.
     */
    class Holder {
        TextView tv_name;
        TextView tv_id;
        TextView tv_status;
        TextView tv_address;
        TextView tv_time;
        TextView tv_money;
        TextView but_pay;
        TextView but_print;
        TextView refund;
    }

    /**
     * Gets the clicked view and the row position; the caller can fetch the record with
     * getItem(position).
     */
    public interface ClickPrintListener {
        void onClikPrint(View view, int postion);
    }

    public interface ClickPayListener {
        void onClikPay(View view, int postion);
    }
}
