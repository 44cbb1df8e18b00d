/*
 * Shows recharge amount strings in a grid and highlights the cell whose index equals
 * selectedPosition, which starts at 0. The highlighted cell gets orange text and a white
 * background; every other cell gets gray text and a gray background. clearSelection only changes
 * that index, so cells on screen change only once the adapter is notified and redraws them.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;

import java.util.List;

public class RechangeGridViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context        context;
    //选中位置
    private int            selectedPosition = 0;

    private List<String> list;

    public RechangeGridViewAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;

        // The inflater is fetched once from the system service and reused by each getView call.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        return position;
    }

    /**
     * Sets the highlighted index rather than clearing it. For example, clearSelection(2)
     * highlights the third cell on the next redraw, and an index outside 0..count-1 highlights
     * none.
     */
    public void clearSelection(int postion) {
        selectedPosition = postion;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_rechange_ele_gridview, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String money_top = list.get(position);
        // A null or empty string leaves the cell's text unchanged, so a reused cell keeps its old
        // amount.
        if (!TextUtils.isEmpty(money_top)) {
            viewHolder.tv_money_top.setText(money_top);
        }
        // Both branches set all three styles, so a recycled cell never keeps the other state.
        if (selectedPosition == position) {
            viewHolder.tv_money_top.setTextColor(context.getResources()
                    .getColor(R.color.new_orange));
            viewHolder.tv_top_yuan.setTextColor(context.getResources()
                    .getColor(R.color.new_orange));
            viewHolder.rl_item.setBackground(
                    context.getResources().getDrawable(R.drawable.btn_background_withe));
        } else {
            viewHolder.tv_money_top.setTextColor(context.getResources()
                    .getColor(R.color.bill_detial_textcolor));
            viewHolder.tv_top_yuan.setTextColor(context.getResources()
                    .getColor(R.color.bill_detial_textcolor));
            viewHolder.rl_item.setBackground(
                    context.getResources().getDrawable(R.drawable.item_background_gry));
        }

        return convertView;
    }

    /**
     * Holds the cell's amount text, unit text and background layout, and is stored in the cell's
     * tag for reuse.
     */
    static class ViewHolder {
        public TextView     tv_money_top;       //该item上方展示的金额
        public RelativeLayout rl_item;
        public TextView     tv_top_yuan;        //该item上方展示的单位



        public ViewHolder(View view) {
            tv_money_top = (TextView) view.findViewById(R.id.tv_money_top);
            tv_top_yuan = (TextView) view.findViewById(R.id.tv_top_yuan);
            rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);

        }

    }

}
