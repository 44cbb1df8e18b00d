/*
 * Binds a list of PaymentMethodBean items to rows for an AdapterView, each showing a bank name, a
 * bank icon, a detail line and an open badge. getView reuses each row's ViewHolder through the
 * view tag and fills it from getItem, which reads the same list given to the ArrayAdapter
 * constructor. A long press on a row's left area goes to the listener set through
 * setOnItemLongTouchListener, with the row position. notifyRefresh hands control back to the
 * IDragMove given at construction.
 */
package cn.com.zalnevex.pay.business.photovoltaic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.elewithhold.adapter.DragAdapter;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.PaymentMethodBean;
import cn.com.zalnevex.pay.utils.AsynImageLoader;

import java.util.List;

public class PhotoItaicDragAdapter extends ArrayAdapter<PaymentMethodBean> {
    private IDragMove iDrag;

    /**
     * Callback that notifyRefresh invokes; the adapter does nothing else on refresh.
     */
    public interface IDragMove{
        void callBack();
    }

    public PhotoItaicDragAdapter(Context context, List<PaymentMethodBean> objects,IDragMove iDrag) {
        // Resource id 0 is passed because getView inflates its own layout and never uses the
        // ArrayAdapter's default row.
        super(context,0, objects);
        this.context = context;
        mList=objects;
        this.iDrag=iDrag;
    }
    private List<PaymentMethodBean> mList;


    private Context context;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated with no parent, and its holder is stored as the tag so later
            // calls with this convertView skip the findViewById lookups.
            convertView = View.inflate(getContext(), R.layout.photoitaic_item_payment_method, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getItem is called once per field and reads mList, so the position must be below that
        // list's size.
        String bank_ACC_NAME = getItem(position).getBANK_ACC_NAME();
        String msg_FIGIN_ON = getItem(position).getMSG_FIGIN_ON();
        String open_STATUS = getItem(position).getOPEN_STATUS();
        String bank_CODE = getItem(position).getBANK_CODE();

        // Fields are cleared or reset when empty, so a recycled row does not keep the previous
        // item's name, detail, icon or open badge.
        if (!TextUtils.isEmpty(bank_ACC_NAME)) {
            holder.tv_payment_name.setText(bank_ACC_NAME);
        } else {
            holder.tv_payment_name.setText("");
        }

        if (!TextUtils.isEmpty(bank_CODE)) {
            // The bank code selects the icon to load asynchronously, with bank2_ic as the
            // placeholder; rows without a code show that same drawable directly.
            AsynImageLoader.getInstance().showBankImageAsyn(holder.img_payment, bank_CODE, R.drawable.bank2_ic);


        } else {
            holder.img_payment.setImageResource(R.drawable.bank2_ic);
        }
        if (!TextUtils.isEmpty(msg_FIGIN_ON)) {
            holder.tv_payment_detail.setText(msg_FIGIN_ON);
        } else {
            holder.tv_payment_detail.setText("");
        }
        // im_open is hidden again for items whose status is empty, so a recycled row does not
        // keep showing it.
        if (!TextUtils.isEmpty(open_STATUS)) {
            holder.im_open.setVisibility(View.VISIBLE);
        } else {
            holder.im_open.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind so that it captures this call's position, not
        // the one the recycled row had before.
        holder.ll_left.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // listener is called without a null check, so it must be set before any row can be
                // long-pressed; returning false leaves the long press unconsumed.
                listener.itemLongTouch(v, position);
                return false;
            }
        });
        return convertView;
    }

    @Override
    public PaymentMethodBean getItem(int position) {
        return mList.get(position);
    }

    class ViewHolder {
        private ImageView img_payment;
        private TextView tv_payment_name;
        private TextView tv_payment_detail;
        private ImageView im_open;
        private TextView tv_not_open;
        private LinearLayout ll_left;

        public ViewHolder(View view) {
            img_payment = view.findViewById(R.id.img_payment);
            tv_payment_name = view.findViewById(R.id.tv_payment_name);
            tv_payment_detail = view.findViewById(R.id.tv_payment_detail);
            im_open = view.findViewById(R.id.im_open);
            tv_not_open = view.findViewById(R.id.tv_not_open);
            ll_left = view.findViewById(R.id.ll_left);
        }
    }

    /**
     * Forwards to the IDragMove from the constructor, which must therefore be non-null.
     */
    public void notifyRefresh() {
        iDrag.callBack();
    }

    public DragAdapter.OnItemLongTouchListener listener;
    public interface OnItemLongTouchListener{
        void itemLongTouch(View v, int pos);
    }

    public void setOnItemLongTouchListener(DragAdapter.OnItemLongTouchListener longTouchListener){
        this.listener = longTouchListener;
    }

}
