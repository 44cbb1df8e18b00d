/*
 * Binds bill detail records to rows, one row per customer record. Each row shows the customer
 * name, the address and the order year-month as formatted by StringUtils.subTimeToYear. It also
 * holds a nested SListView that lists that record's fee details. On every bind, a new
 * JczdDetialPersonAdapter is built over the record's detail list and set on the nested list.
 * SListView measures itself with a very large AT_MOST height, so all nested rows are laid out
 * inside the parent row. Row views are recycled through a ViewHolder kept in each view's tag.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.detial.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.jicaizhangdan.detial.BillDetailBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.detial.utils.SListView;
import cn.com.zalnevex.pay.activity.treasure.util.StringUtils;

import htjc.pay.base.core.utils.CollectionUtils;

import java.util.List;

/**
 * 金彩账单——详情底部列表Adapter
 *
 */
public class JczdDetialAdapter extends BaseAdapter {

    /**
     * The records are held by reference, so getCount follows changes the caller makes to the list.
     * The caller must still call notifyDataSetChanged for the rows to redraw.
     */
    private List<BillDetailBean.Rec> list;

    private Context context;

    public JczdDetialAdapter(Context context,List<BillDetailBean.Rec> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so getView reads each record directly from list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_jczd_detial,null);
            holder = new ViewHolder();
            holder.jczdDetialFirstImg = (ImageView) convertView.findViewById(R.id.jczdDetialFirstImg);
            holder.jczdDetialFirstUserName = (TextView) convertView.findViewById(R.id.jczdDetialFirstUserName);
            holder.jczdDetialFirstUserAddress = (TextView) convertView.findViewById(R.id.jczdDetialFirstUserAddress);
            holder.jczdDetialFirstTransMouth = (TextView) convertView.findViewById(R.id.jczdDetialFirstTransMouth);
            holder.addCostLinear = (SListView) convertView.findViewById(R.id.addCostLinear);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The record is fetched once and reused for every text field in the row.
        BillDetailBean.Rec bean = list.get(position);

        holder.jczdDetialFirstUserName.setText(bean.getCUMSTER_NAME());
        holder.jczdDetialFirstUserAddress.setText(bean.getCUMSTER_ADDR());
        holder.jczdDetialFirstTransMouth.setText(StringUtils.subTimeToYear(bean.getORDER_YM()));

        // The nested list is only given an adapter when this row has details. A row with no
        // details has its adapter cleared.
        if (!CollectionUtils.isEmpty(bean.getDetail())) {
            // A recycled row is rebound to a new nested adapter, so its nested list never shows
            // the fee details of the record the view held before.
            JczdDetialPersonAdapter detialPersonAdapter = new JczdDetialPersonAdapter(context, list.get(position).getDetail());
            holder.addCostLinear.setAdapter(detialPersonAdapter);
        } else {
            holder.addCostLinear.setAdapter(null);
        }

        return convertView;
    }

    public class ViewHolder{
        private ImageView jczdDetialFirstImg;
        private TextView jczdDetialFirstUserName;
        private TextView jczdDetialFirstUserAddress;
        private TextView jczdDetialFirstTransMouth;
        private SListView addCostLinear;
    }


}
