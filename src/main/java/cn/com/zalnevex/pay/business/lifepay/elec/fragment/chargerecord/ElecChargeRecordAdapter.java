/*
 * Shows electricity account records (EleUserRec) in a RecyclerView, with one inflated
 * item_elec_charge_record row per record, and passes row taps to an OnItemClickListener supplied
 * by the host. The adapter keeps its own list in mDatas. The constructor, addItems, refreshData,
 * deleteItem and reset change that list, and all but the constructor then call
 * notifyDataSetChanged so every visible row is rebound. onBindViewHolder reads the record at the
 * bound position and fills the row's text and badge views from its string fields. Depending on
 * STATUS, it either attaches click handlers or removes them. The nested ViewHolder finds each
 * child view once per inflated row, so binding only sets values.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.fragment.chargerecord;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserRec;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ElecChargeRecordAdapter extends RecyclerView.Adapter<ElecChargeRecordAdapter.ViewHolder> {
    /**
     * Called from the click handlers of each row whose STATUS is not "1", so it has to be set
     * before such a row is tapped.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * The adapter owns this list: the constructor and addItems copy elements into it and keep no
     * reference to the caller's list.
     */
    private List<EleUserRec> mDatas = new ArrayList<>();
    /**
     * Used only as the inflation context in onCreateViewHolder.
     */
    private Activity mActivity;

    /**
     * A null or empty datas leaves the list empty instead of failing.
     */
    public ElecChargeRecordAdapter(List<EleUserRec> datas, Activity activity, OnItemClickListener onItemClickListener) {
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
        }
        this.mOnItemClickListener = onItemClickListener;
        this.mActivity = activity;
    }

    /**
     * Appends records and returns this so calls can be chained. Null or empty input leaves both
     * the list and the view untouched, with no notify.
     */
    public ElecChargeRecordAdapter addItems(List<EleUserRec> data) {
        if (data != null && data.size() > 0) {
            this.mDatas.addAll(data);
            notifyDataSetChanged();
        }
        return this;
    }

    /**
     * Replaces all contents. Unlike addItems it has no null guard, so a null datas makes addAll
     * throw NullPointerException after clear has already emptied the list.
     */
    public void refreshData(List<EleUserRec> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * position must lie in 0..getItemCount()-1, or List.remove throws IndexOutOfBoundsException
     * before any notify happens.
     */
    public ElecChargeRecordAdapter deleteItem(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
        return this;
    }

    public ElecChargeRecordAdapter reset() {
        if (mDatas != null) {
            mDatas.clear();
            notifyDataSetChanged();
        }
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the row's layout params come from the parent.
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_elec_charge_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click lambdas capture the bind-time position, which stays correct only because
        // every data change rebinds all rows.
        final EleUserRec item = mDatas.get(position);
        // The customer name goes through StringUtils.getAddrWithStarForShort before it is shown.
        holder.tv_charge_user_name.setText(StringUtils.getAddrWithStarForShort(item.CUSTOME_NAME));
        holder.tv_address.setText(item.USER_ADDR);
        holder.tv_household_number.setText("用电户号：" + item.CUSTOME_ID);
        //满减优惠
        if (TextUtils.isEmpty(item.MANJIAN_ACTIVITY_AWARD_SETTINGS)) {
            holder.rl_manjian.setVisibility(View.GONE);
            holder.line_under.setVisibility(View.GONE);
        } else {
            holder.rl_manjian.setVisibility(View.VISIBLE);
            holder.line_under.setVisibility(View.VISIBLE);
            holder.tv_manjian.setText("");
        }
        //优惠券
        if (TextUtils.isEmpty(item.MANJIAN_ACTIVITY_AWARD_SETTINGS)) {
            holder.rl_discount_coupon.setVisibility(View.GONE);
            holder.line_under.setVisibility(View.GONE);
        } else {
            holder.rl_discount_coupon.setVisibility(View.VISIBLE);
            holder.tv_discount_coupon.setText(item.MANJIAN_ACTIVITY_AWARD_SETTINGS);
        }

        // An empty IS_BIND hides the badge but keeps its space (INVISIBLE). "1" shows the badge
        // with the bound background and white text. "0" sets the unbound text and style but ends
        // GONE. Any other value leaves the badge VISIBLE with whatever text and style the recycled
        // row had last.
        if (!TextUtils.isEmpty(item.IS_BIND)) {
            //绑定卡类型状态
            holder.tv_bind_state.setVisibility(View.VISIBLE);
            if (item.IS_BIND.equals("1")) {
                holder.tv_bind_state.setText("已绑定");
                holder.tv_bind_state.setBackgroundResource(R.drawable.bg_elec_charge_record_bind);
                holder.tv_bind_state.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (item.IS_BIND.equals("0")) {
                holder.tv_bind_state.setVisibility(View.GONE);
                holder.tv_bind_state.setText("未绑定");
                holder.tv_bind_state.setBackgroundResource(R.drawable.bg_elec_charge_record_nobind);
                holder.tv_bind_state.setTextColor(Color.parseColor("#9E9E9E"));
            }
        } else {
            holder.tv_bind_state.setVisibility(View.INVISIBLE);
        }

        //是否自动缴费状态
        if (!TextUtils.isEmpty(item.IS_SIGN)) {
            holder.tv_is_auto_charge.setVisibility(View.VISIBLE);
            if (item.IS_SIGN.equals("1")) {
                holder.tv_is_auto_charge.setBackgroundResource(R.drawable.bg_elec_charge_record_hasbind);
                holder.tv_is_auto_charge.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (item.IS_SIGN.equals("0")) {
                holder.tv_is_auto_charge.setBackgroundResource(R.drawable.bg_elec_charge_record_nobind);
                holder.tv_is_auto_charge.setTextColor(Color.parseColor("#9E9E9E"));
            }
        } else {
            holder.tv_is_auto_charge.setVisibility(View.GONE);
        }

        // The literal is the receiver, so a null STATUS is simply treated as not "1". A "1" row
        // shows MSG and detaches all three listeners, so a recycled holder keeps no handlers from
        // an earlier record. Any other value hides the notice and wires the handlers.
        if ("1".equalsIgnoreCase(item.STATUS)) {
            holder.maintain_notice.setText(item.MSG);
            holder.maintain_notice.setVisibility(View.VISIBLE);
            holder.tv_handle.setOnClickListener(null);
            holder.tv_is_auto_charge.setOnClickListener(null);
            holder.rl_content.setOnClickListener(null);
        } else {
            holder.maintain_notice.setText("");
            holder.maintain_notice.setVisibility(View.GONE);
            // Delete taps go straight to the listener with no isFastClick filter, unlike the two
            // handlers below.
            holder.tv_handle.setOnClickListener(v -> {
                mOnItemClickListener.onDeleteItem(position, item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            holder.tv_is_auto_charge.setOnClickListener(v -> {
                // A tap that ViewUtil.isFastClick flags is dropped, but the SensorsData tracking
                // call below still runs either way.
                if (!ViewUtil.isFastClick())
                    mOnItemClickListener.onClickAutoCharge(position, item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            holder.rl_content.setOnClickListener(v -> {
                if (!ViewUtil.isFastClick())
                    mOnItemClickListener.onClickContent(position, item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds the child views found once per inflated row. The outer adapter reads these private
     * fields directly, which Java allows for an enclosing class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 户主名
         */
        private TextView tv_charge_user_name;

        private TextView tv_bind_state;//绑定状态
        private TextView tv_is_auto_charge;//缴费状态
        private TextView tv_address;
        /**
         * 户号
         */
        private TextView tv_household_number;
        //优惠券、满减
        private RelativeLayout rl_manjian;
        private TextView tv_manjian;
        private RelativeLayout rl_discount_coupon;
        private TextView tv_discount_coupon;
        private RelativeLayout rl_content;
        private TextView tv_handle;

        private TextView maintain_notice;

        private View line_under;

        public ViewHolder(View view) {
            super(view);
            tv_charge_user_name = view.findViewById(R.id.tv_charge_user_name);
            tv_bind_state = view.findViewById(R.id.tv_bind_state);
            tv_is_auto_charge = view.findViewById(R.id.tv_is_auto_charge);
            tv_address = view.findViewById(R.id.tv_address);
            tv_household_number = view.findViewById(R.id.tv_household_number);
            rl_manjian = view.findViewById(R.id.rl_manjian);
            tv_manjian = view.findViewById(R.id.tv_manjian);
            rl_discount_coupon = view.findViewById(R.id.rl_discount_coupon);
            tv_discount_coupon = view.findViewById(R.id.tv_discount_coupon);
            tv_handle = view.findViewById(R.id.tv_handle);
            rl_content = view.findViewById(R.id.rl_content);
            line_under = view.findViewById(R.id.line_under);
            maintain_notice = view.findViewById(R.id.maintain_notice);
        }
    }

    /**
     * Each callback gets the position captured at bind time and the record bound at that position.
     */
    public interface OnItemClickListener {
        void onDeleteItem(int position, EleUserRec itemBean);

        void onClickAutoCharge(int position, EleUserRec itemBean);

        void onClickContent(int position, EleUserRec itemBean);
    }
}
