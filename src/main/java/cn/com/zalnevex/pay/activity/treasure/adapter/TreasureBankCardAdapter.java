/*
 * Lists bank cards as rows, each showing a bank icon, the bank name, a tail-number label and a
 * marker. The marker is visible only for the card whose IS_FUND_CARD is "1". The card list is kept
 * by reference. AsynImageLoader loads each icon asynchronously, keyed by the lower-cased bank
 * number, and is given a default drawable.
 */
package cn.com.zalnevex.pay.activity.treasure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.treasure.bean.TreasureIsFirstIntoResult;
import cn.com.zalnevex.pay.activity.treasure.util.StringUtils;
import cn.com.zalnevex.pay.utils.AsynImageLoader;

import java.util.List;

public class TreasureBankCardAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<TreasureIsFirstIntoResult.TreasureBankInfo> list;

    public TreasureBankCardAdapter(Context context, List<TreasureIsFirstIntoResult.TreasureBankInfo> list) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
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
     * Caches the four row views and is stored as each row's tag.
     */
    private static class Holder {
        ImageView bankIcon;
        TextView banckName;
        TextView banckTailNumber;
        TextView isChoose;
    }


    /**
     * This field is shared across getView calls and only carries the holder for the row currently
     * being bound.
     */
    private Holder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_method_of_payment_choose, null);
            holder = new Holder();
            holder.bankIcon = (ImageView) convertView.findViewById(R.id.tv_bank_icon);
            holder.banckName = (TextView) convertView.findViewById(R.id.tv_bank_name);
            holder.banckTailNumber = (TextView) convertView.findViewById(R.id.tv_bank_tail_number);
            holder.isChoose = (TextView) convertView.findViewById(R.id.tv_method_of_is_choose);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // getIS_FUND_CARD() must be non-null here. INVISIBLE hides the marker but keeps its space,
        // so names line up across rows.
        if (list.get(position).getIS_FUND_CARD().equals("1")) {
            holder.isChoose.setVisibility(View.VISIBLE);
        } else {
            holder.isChoose.setVisibility(View.INVISIBLE);
        }

        // getBNKNO() must be non-null, because it is lower-cased before the loader sees it.
        // bank2_ic is passed as the loader's default image.
        AsynImageLoader.getInstance().showBankImageAsyn(holder.bankIcon, list.get(position).getBNKNO().toString().toLowerCase(), R.drawable.bank2_ic);
        holder.banckName.setText(list.get(position).getBNKNM());
        // The label is "尾号" followed by whatever StringUtils.subStringBackNo returns for
        // CRDNOLAST.
        holder.banckTailNumber.setText("尾号" + StringUtils.subStringBackNo(list.get(position).getCRDNOLAST()));
        return convertView;
    }


}
