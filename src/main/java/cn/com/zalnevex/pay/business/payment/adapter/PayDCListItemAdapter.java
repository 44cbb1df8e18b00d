/*
 * Shows the payment options of one PayDCEntity.RECBean group as rows, each with an icon loaded by
 * Glide and a name. The group is fixed when the adapter is built, and the row count follows its
 * PAYMENT_LIST. After a fast-click check, tapping a row hands the group's GROUP_ID and the tapped
 * entry to the onItemViewClick supplied by the caller.
 */
package cn.com.zalnevex.pay.business.payment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.payment.bean.PayDCEntity;
import cn.com.zalnevex.pay.utils.ViewUtil;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 收银台、数币、卡包账户列表 选项列表
 */
public class PayDCListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only group this adapter shows; showing a different group needs a new adapter.
     */
    private PayDCEntity.RECBean paymentBean;
    private Context mContext;
    private onItemViewClick itemViewClick;

    public PayDCListItemAdapter(Context context, PayDCEntity.RECBean paymentBean, onItemViewClick itemViewClick) {
        this.paymentBean = paymentBean;
        mContext = context;
        this.itemViewClick = itemViewClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new paymentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_pay_dc_list_moneybag_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof paymentHolder) {
            bindPaymentHolder((paymentHolder) holder, position);
        }
    }

    /**
     * A null group or a null PAYMENT_LIST gives zero rows.
     */
    @Override
    public int getItemCount() {
        // 返回数据的条目数
        if (paymentBean != null && paymentBean.getPAYMENT_LIST() != null) {
            return paymentBean.getPAYMENT_LIST().size();
        } else {
            return 0;
        }
    }

    private void bindPaymentHolder(paymentHolder holder, int position) {
        // Entries map one to one, by position, onto PAYMENT_LIST.
        PayDCEntity.RECBean.PAYMENTLISTBean paymentListBean = paymentBean.getPAYMENT_LIST().get(position);

        // An empty icon skips the load and clears the row, so a recycled row shows no icon.
        if (!TextUtils.isEmpty(paymentListBean.getICON())) {
            Glide.with(mContext)
                    .load(paymentListBean.getICON())
                    .into(holder.imgIcon);
        } else {
            Glide.clear(holder.imgIcon);
            holder.imgIcon.setImageDrawable(null);
        }

        holder.txtBankName.setText(paymentListBean.getPAYMENT_NAME());

        // The listener is set again on each bind, so a recycled row reports the entry now bound to
        // it. It captures that entry directly instead of looking it up by position when clicked.
        holder.itemView.setOnClickListener(view -> {
            // Fast repeated clicks are tracked but not passed on to the callback.
            if (ViewUtil.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // itemViewClick must be non-null by the time a row is tapped, because it is called
            // here without a check.
            itemViewClick.onClick(paymentBean.getGROUP_ID(), paymentListBean);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Holds the icon and name views of one ac_pay_dc_list_moneybag_item row.
     */
    private static class paymentHolder extends RecyclerView.ViewHolder {
        public ImageView imgIcon;
        public TextView txtBankName;

        public paymentHolder(View view) {
            super(view);
            imgIcon = view.findViewById(R.id.img_cob_dc_icon);
            txtBankName = view.findViewById(R.id.text_bank_name);
        }
    }


    /**
     * Callback for option taps; groupId lets one callback shared by several groups tell which
     * group the tapped option belongs to.
     */
    public interface onItemViewClick {
        void onClick(String groupId, PayDCEntity.RECBean.PAYMENTLISTBean paymentBean);
    }
}
