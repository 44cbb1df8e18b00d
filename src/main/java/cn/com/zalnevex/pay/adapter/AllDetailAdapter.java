/*
 * Feeds a ListView of transaction detail rows from a list of string maps. For each row, getView
 * turns the STATUS and TXNTYPE codes into a status label. It formats AMOUNT with a 份 or 元 unit and
 * colors it green or red by its sign, then fills the date and month from TXNTIME. A month header
 * stays visible on the first row and on each row whose month differs from the row before. The list
 * must therefore be in time order for the headers to group the rows.
 */
package cn.com.zalnevex.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.view.holder.ListViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 明细数据列表adapter
 *
 */
public class AllDetailAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty, so getCount is 0 before the first load; addObject replaces it rather than
     * adding to it.
     */
    private List<Map<String, String>> records = new ArrayList<Map<String, String>>();
    private int index = 0;
    private Context context;


    public AllDetailAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Swaps in the caller's list itself as the data source, so removeAllObject later clears that
     * same caller list. A null argument makes the next getCount throw.
     */
    public void addObject(List<Map<String, String>> ri) {
        records = ri;
        notifyDataSetChanged();
    }

    public void removeAllObject() {
        if (getCount() == 0) {
            return;
        } else {
            records.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses a recycled row through its ListViewHolder tag, or inflates item_consumer and caches
     * its child views when there is none.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder;
        Map<String, String> infoMap = (Map<String, String>) getItem(position);
        View view;
        if (convertView == null) {
            holder = new ListViewHolder();
            view = mLayoutInflater.inflate(R.layout.item_consumer, null);
            holder.iv_bankLogo = (ImageView) view.findViewById(R.id.iv_bankLogo);
            holder.tv_Month = (TextView) view.findViewById(R.id.tv_month);
            holder.lly_month = (RelativeLayout) view.findViewById(R.id.lly_month);
            holder.tv_Type = (TextView) view.findViewById(R.id.tv_type);
            holder.tv_Money = (TextView) view.findViewById(R.id.tv_money);
            holder.tv_Status = (TextView) view.findViewById(R.id.tv_status);
            holder.tv_Date = (TextView) view.findViewById(R.id.tv_date);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ListViewHolder) view.getTag();
        }
        String status = StringUtils.check(infoMap.get("STATUS"));
        String transType = StringUtils.check(infoMap.get("TXNTYPE"));
        // The label stays 已完成 when a case leaves it unchanged, e.g. status "02" with type "30", or
        // status "09" with type "32".
        String status_value = "已完成";
        // Reset on every bind because a recycled row may have hidden the header; the month check
        // below may hide it again.
        holder.lly_month.setVisibility(View.VISIBLE);
        // Types "28" and "29" are treated alike, and "32" has its own labels under "09", "01" and
        // "04". Status "11", or "09" with any type other than those three, gives an empty label.
        switch (status) {
            case "12":
                status_value = "撤单成功";
                break;
            case "08":
                status_value = "待付款";
                break;
            case "03":
                status_value = "已失败";
                break;
            case "11":
                if ("28".equals(transType) || "29".equals(transType)) {
                    status_value = "已撤单";
                } else {
                    status_value = "";
                }
                break;
            case "02":
                if ("28".equals(transType) || "29".equals(transType)) {
                    status_value = "已确认";
                }
                break;
            case "09":
                if ("28".equals(transType) || "29".equals(transType)) {
                    status_value = "待确认";
                } else if (!"32".equals(transType)) {
                    status_value = "";
                }
                break;
            case "07":
                status_value = "承保中";
                break;
            case "06":
                status_value = "重发中";
                break;
            case "01":
                if ("28".equals(transType) || "29".equals(transType)) {
                    status_value = "未支付";
                } else if ("32".equals(transType)) {
                    status_value = "待支付";
                } else {
                    status_value = "未完成";
                }
                break;
            case "99":
                status_value = "已关闭";
                break;
            case "04":
                if ("32".equals(transType)) {
                    status_value = "已失败";
                } else {
                    status_value = "处理中";
                }

                break;
            // Any status code not listed above shows as 处理中.
            default:
                status_value = "处理中";
                break;
        }
        holder.tv_Status.setText(status_value);

        // Like the status lookup, this read tolerates a missing key; the TXNTIME and AMOUNT reads
        // throw if the key is missing.
        String txnType = StringUtils.check(infoMap.get("TXNTYPE"));

        AsynImageLoader.getInstance().showBankImageAsyn(holder.iv_bankLogo, infoMap.get("IMGCODE"), R.drawable.bank2_ic);
        holder.tv_Type.setText(StringUtils.check(infoMap.get("REMARK")));
        // An empty AMOUNT is passed on as empty text; the sign of getMoney's result then picks the
        // color below.
        String money = StringUtils.getMoney(TextUtils.isEmpty(infoMap.get("AMOUNT").toString()) ? "" : infoMap.get("AMOUNT").toString());
        // Types "28" and "42" show the unit 份 and every other type shows 元. A leading minus makes
        // the text green, rgb(138,192,64), and anything else makes it red. For example, if
        // getMoney returns "-5.00" for type 28, the row reads "-5.00 份" in green.
        if ("28".equals(txnType) || "42".equalsIgnoreCase(txnType)) {
            if (money.startsWith("-")) {
                holder.tv_Money.setText(money + " 份");
                holder.tv_Money.setTextColor(Color.rgb(138, 192, 64));
            } else {
                holder.tv_Money.setText(money + " 份");
                holder.tv_Money.setTextColor(Color.RED);
            }
        } else {
            if (money.startsWith("-")) {
                holder.tv_Money.setText(money + " 元");
                holder.tv_Money.setTextColor(Color.rgb(138, 192, 64));
            } else {
                holder.tv_Money.setText(money + " 元");
                holder.tv_Money.setTextColor(Color.RED);
            }

        }

        // Dashes are stripped before format and getMon, so both receive the same digits whether or
        // not TXNTIME contains dashes.
        holder.tv_Date.setText(StringUtils.format(infoMap.get("TXNTIME").toString().replaceAll("-", "")));
        holder.tv_Month.setText(StringUtils.getMon(infoMap.get("TXNTIME").toString().replaceAll("-", "")) + "月");
        // Row 0 has no predecessor, so it always keeps the header made visible above.
        if (position > 0) {
            // item is the same map as infoMap, fetched a second time.
            Map<String, String> item = (Map<String, String>) getItem(position);
            Map<String, String> preItem = (Map<String, String>) getItem(position - 1);
            String mon = StringUtils.getMon(item.get("TXNTIME").toString().replaceAll("-", ""));
            String preMon = StringUtils.getMon(preItem.get("TXNTIME").toString().replaceAll("-", ""));
            // Months are compared whole with equals, so month 11 after month 1
            // shows the header.
            if (mon.equals(preMon)) {
                holder.lly_month.setVisibility(View.GONE);
            } else {
                holder.lly_month.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

}
