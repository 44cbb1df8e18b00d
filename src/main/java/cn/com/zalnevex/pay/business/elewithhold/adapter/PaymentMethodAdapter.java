/*
 * Shows payment-method beans in item_payment_method rows for display only; no row gets a click
 * listener. getView reuses rows through a ViewHolder in the view's tag and sets the name, detail
 * text, status indicator and bank icon on each bind. reLoadData, remove and insert change the list
 * the constructor received in place, then call notifyDataSetChanged so the list view redraws.
 */
package cn.com.zalnevex.pay.business.elewithhold.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.elewithhold.bean.PaymentMethodBean;
import cn.com.zalnevex.pay.utils.AsynImageLoader;

import java.util.List;

public class PaymentMethodAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list itself, not a copy, so the mutators below change the caller's data too.
     */
    private List<PaymentMethodBean> list;

    public PaymentMethodAdapter(Context context, List<PaymentMethodBean> list) {
        this.context = context;
        this.list = list;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_payment_method, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PaymentMethodBean bean = list.get(position);

        String bank_ACC_NAME = bean.getBANK_ACC_NAME();

        String msg_FIGIN_ON = bean.getMSG_FIGIN_ON();

        String open_STATUS = bean.getOPEN_STATUS();

        String bank_CODE = bean.getBANK_CODE();

        // Only the main detail line is used. The second one is hidden on every bind, and the main
        // one is made visible again.
        holder.tv_payment_detail_3.setVisibility(View.GONE);
        holder.tv_payment_detail.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(bank_ACC_NAME)) {
            holder.tv_payment_name.setText(bank_ACC_NAME);
        } else {
            holder.tv_payment_name.setText("");
        }

        // An empty message clears the detail text.
        if (!TextUtils.isEmpty(msg_FIGIN_ON)) {
            holder.tv_payment_detail.setText(msg_FIGIN_ON);
        } else {
            holder.tv_payment_detail.setText("");
        }

        // Only "0" and "1" show an indicator. Any other value, or an empty one, hides both
        // indicators.
        holder.tv_not_open.setVisibility(View.GONE);
        holder.im_open.setVisibility(View.GONE);
        // Both indicators were hidden just above, so each check below only has to turn one on. For
        // example, "1" shows im_open and "2" leaves both hidden.
        if (!TextUtils.isEmpty(open_STATUS)) {
            if ("0".equals(open_STATUS)) {
                holder.tv_not_open.setVisibility(View.VISIBLE);
                holder.im_open.setVisibility(View.GONE);
            }
            if ("1".equals(open_STATUS)) {
                holder.im_open.setVisibility(View.VISIBLE);
                holder.tv_not_open.setVisibility(View.GONE);
            }
        }

        // Without a bank code, the default bank2_ic is set at once. With one, the loader fetches
        // the icon and is given bank2_ic as its fallback.
        if (!TextUtils.isEmpty(bank_CODE)) {
            AsynImageLoader.getInstance().showBankImageAsyn(holder.img_payment, bank_CODE,
                    R.drawable.bank2_ic);
        } else {
            holder.img_payment.setImageResource(R.drawable.bank2_ic);
        }

        return convertView;

    }

    /**
     * isclear true replaces the contents and false appends. With 3 items and 2 new ones, the list
     * ends up with 2 or 5. If list is the adapter's own list, isclear true empties it and nothing
     * is added back.
     */
    public void reLoadData(List<PaymentMethodBean> list, boolean isclear) {
        if (isclear) {
            this.list.clear();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to object. A non-null object of another type throws
     * ClassCastException, and when nothing matches, the list stays as it was but the view is still
     * refreshed.
     */
    public void remove(Object object) {
        list.remove((PaymentMethodBean) object);
        notifyDataSetChanged();
    }

    /**
     * index must be from 0 to the current size, or List.add throws IndexOutOfBoundsException. The
     * object is cast to PaymentMethodBean, as in remove.
     */
    public void insert(Object object, int index) {
        list.add(index, (PaymentMethodBean) object);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's six child views, the same set as the holder in MyListViewAdapter, since
     * both inflate item_payment_method.
     */
    class ViewHolder {
        private ImageView img_payment;
        private TextView tv_payment_name;
        private TextView tv_payment_detail;
        private ImageView im_open;
        private TextView tv_not_open;
        private TextView tv_payment_detail_3;

        public ViewHolder(View view) {
            img_payment = (ImageView) view.findViewById(R.id.img_payment);
            tv_payment_name = (TextView) view.findViewById(R.id.tv_payment_name);
            tv_payment_detail = (TextView) view.findViewById(R.id.tv_payment_detail);
            im_open = (ImageView) view.findViewById(R.id.im_open);
            tv_not_open = (TextView) view.findViewById(R.id.tv_not_open);
            tv_payment_detail_3 = (TextView) view.findViewById(R.id.tv_payment_detail_3);
        }
    }
}
