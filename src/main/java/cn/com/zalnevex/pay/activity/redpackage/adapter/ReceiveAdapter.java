/*
 * Shows the red packet receive history, one row of item_redpackage_receive per string map, with
 * the receive time and a formatted single amount. The backing list is static, so every
 * ReceiveAdapter instance reads and edits the same rows and they outlive any one adapter.
 * removeAllObject is the way to reset them. Rows are recycled through a ReceiveViewHolder kept in
 * the view tag.
 */
package cn.com.zalnevex.pay.activity.redpackage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 红包领取历史记录adapter
 */
public class ReceiveAdapter extends BaseAdapter
{

    /**
     * Holds the holder of the row being bound; getView reassigns it on every call, so it carries
     * no state between rows.
     */
    private ReceiveViewHolder holder;

    private static List<Map<String, String>> map = new ArrayList<Map<String, String>>();

    private LayoutInflater mLayoutInflater;

    public ReceiveAdapter(Context context)
    {
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * 添加单个数据到列表
     */
    public void addObject(Map<String, String> map)
    {
        // contains uses Map equality, so a map with the same entries as one already listed is
        // skipped; notifyDataSetChanged runs either way.
        if (!ReceiveAdapter.map.contains(map))
        {
            ReceiveAdapter.map.add(map);
        }
        notifyDataSetChanged();
    }

    /**
     * 删除单个数据
     */
    public void removeObject(String objAccoId)
    {
        // Removes the first row that holds the given value.
        for (int i = 0; i < ReceiveAdapter.map.size(); i++)
        {
            // containsValue checks every value in the row, not one named key, so any field equal
            // to objAccoId matches.
            if (ReceiveAdapter.map.get(i).containsValue(objAccoId))
            {
                ReceiveAdapter.map.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 删除所有数据
     */
    public void removeAllObject()
    {
        // Skips the notify when the list is already empty.
        if (getCount() != 0)
        {
            map.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        return map.size();
    }

    @Override
    public Object getItem(int position)
    {
        return map.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        Map<String, String> item = (Map<String, String>)getItem(position);

        if (convertView == null)
        {
            // Inflating with the parent and attachToRoot false applies the layout root's
            // parameters without adding the row to the parent.
            convertView = mLayoutInflater.inflate(R.layout.item_redpackage_receive, parent, false);
            holder = new ReceiveViewHolder();

            holder.tvDate = (TextView)convertView.findViewById(R.id.date_redpacket);
            holder.tvMoney = (TextView)convertView.findViewById(R.id.money);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ReceiveViewHolder)convertView.getTag();
        }

        // tvFrom is never bound to a view in this layout
        if (holder.tvFrom != null)
        {
            holder.tvFrom.setText("来自" + item.get("SENDER"));
        }
        holder.tvDate.setText(item.get("RECEIVE_TIME"));
        holder.tvMoney.setText(MoneyUtil.getBalanceDisplay(item.get("SINGLE_AMOUNT"), 2));

        return convertView;
    }

    private class ReceiveViewHolder
    {
        TextView tvFrom;

        TextView tvDate;

        TextView tvMoney;
    }
}
