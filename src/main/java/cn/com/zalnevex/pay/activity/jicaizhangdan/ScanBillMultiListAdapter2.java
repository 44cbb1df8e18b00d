/*
 * Binds a list of bill items to RecyclerView rows. The user can pick unpaid items and expand each
 * row to show its account number, penalty and status. The current selection lives in chooseDatas,
 * keyed by bill detail id. Row taps, checkbox taps and the select-all path in setChoose all change
 * it, then rebind every row and pass the map to the owning activity through setAmount. totalSize,
 * recounted in setDatas, holds how many rows can be chosen, so chooseRule can tell the activity
 * when every one is selected. Expansion state sits on each BillDetail's OPEN flag rather than on
 * the view, so it survives view recycling.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BillDetail;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.TransUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanBillMultiListAdapter2 extends RecyclerView.Adapter<ScanBillMultiListAdapter2.ViewHolder> {
    /**
     * Typed as the concrete activity because the adapter calls back into its setTotalChoose,
     * alertToast and setAmount methods.
     */
    private ScanBillMultiListActivity context;
    /**
     * Starts as an empty list, so getItemCount is 0 until setDatas is called.
     */
    private List<BillDetail> datas = new ArrayList<>();
    /**
     * Keyed by BILL_DETAIL_ID, so two items sharing an id count as one selection.
     */
    private Map<String, BillDetail> chooseDatas = new HashMap<>();
    /**
     * Number of rows that are unpaid and have SELECTED_STATUS "00"; chooseRule compares the
     * selection size against it.
     */
    private int totalSize = 0;

    public ScanBillMultiListAdapter2(ScanBillMultiListActivity context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bill, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final BillDetail billDetail = datas.get(position);

        // Rows are recycled, so every bind first resets colours, background and checkbox to the
        // unpaid look; otherwise a paid row's greyed styling would carry over to an unpaid item.
        holder.layout_bill.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        holder.cb_choose.setEnabled(true);
        holder.cb_choose.setChecked(false);
        holder.tv_choose.setTextColor(context.getResources().getColor(R.color.gray));
        holder.tv_num.setTextColor(context.getResources().getColor(R.color.magnesium));
        holder.tv_balance.setTextColor(context.getResources().getColor(R.color.coral));
        holder.tv_pay.setTextColor(context.getResources().getColor(R.color.coral));
        holder.tv_scanbill_huhao.setTextColor(context.getResources().getColor(R.color.gray));
        holder.tv_scanbill_weiyuejin.setTextColor(context.getResources().getColor(R.color.gray));
        holder.tv_scanbill_status.setTextColor(context.getResources().getColor(R.color.gray));
        holder.tv_huhao_label.setTextColor(context.getResources().getColor(R.color.gray));
        holder.tv_weiyuejin_label.setTextColor(context.getResources().getColor(R.color.gray));
        holder.tv_status_label.setTextColor(context.getResources().getColor(R.color.gray));
        //已经支付的，banner背景颜色变。
        if (billDetail.isPaid()) {
            // Clears any listener left from an unpaid item bound to this recycled view; the
            // checkbox listener is not cleared, but the checkbox is disabled just below.
            holder.itemView.setOnClickListener(null);
            holder.cb_choose.setChecked(false);
            holder.cb_choose.setEnabled(false);
            holder.tv_choose.setTextColor(context.getResources().getColor(R.color.magnesium));
            holder.tv_num.setTextColor(context.getResources().getColor(R.color.magnesium));
            holder.tv_balance.setTextColor(context.getResources().getColor(R.color.magnesium));
            holder.tv_pay.setTextColor(context.getResources().getColor(R.color.magnesium));
            holder.layout_bill.setBackgroundColor(context.getResources().getColor(R.color.concrete));
            holder.tv_scanbill_huhao.setTextColor(context.getResources().getColor(R.color.magnesium));
            holder.tv_scanbill_weiyuejin.setTextColor(context.getResources().getColor(R.color.magnesium));
            holder.tv_scanbill_status.setTextColor(context.getResources().getColor(R.color.magnesium));
            holder.tv_huhao_label.setTextColor(context.getResources().getColor(R.color.magnesium));
            holder.tv_weiyuejin_label.setTextColor(context.getResources().getColor(R.color.magnesium));
            holder.tv_status_label.setTextColor(context.getResources().getColor(R.color.magnesium));
        } else {
            // Checked state comes only from chooseDatas, so after notifyDataSetChanged each row
            // reflects the current selection.
            if (chooseDatas.containsKey(billDetail.BILL_DETAIL_ID))
                holder.cb_choose.setChecked(true);
            holder.cb_choose.setTag(billDetail.BILL_DETAIL_ID);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseRule(billDetail, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.cb_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseRule(billDetail, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        holder.tv_choose.setText(TransUtils.getType(billDetail.BUSS_TYPE));
        holder.tv_num.setText(TransUtils.getUnit(billDetail.USE_COUNT, billDetail.BUSS_TYPE));
        holder.tv_balance.setText(MoneyUtil.getBalanceDisplay(billDetail.ACC_AMOUNT, 2));
        holder.tv_pay.setText(MoneyUtil.getBalanceDisplay(billDetail.REAL_ACC_AMOUNT, 2));
        holder.tv_scanbill_status.setText(TransUtils.getPayType(billDetail.STATUS));
        holder.tv_scanbill_huhao.setText(billDetail.POWER_USER_ID);
        holder.tv_scanbill_weiyuejin.setText(MoneyUtil.getBalanceDisplay(billDetail.PENALTY_AMOUNT, 2));

        // Reads the item's own OPEN flag, so a row scrolled away and back keeps its expanded or
        // collapsed state.
        if (billDetail.OPEN) {
            //显示二级明细
            holder.ll_sub.setVisibility(View.VISIBLE);
            holder.imv_pull.setImageResource(R.drawable.pull_up_btn);
        } else {
            //收缩二级明细
            holder.ll_sub.setVisibility(View.GONE);
            holder.imv_pull.setImageResource(R.drawable.pull_down_btn);
        }

        holder.imv_pull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and the detail visibility flip only in onAnimationEnd, so the row
                // changes after the rotate animation finishes rather than when the arrow is
                // tapped.
                if (billDetail.OPEN) {
                    Animation rotate = AnimationUtils.loadAnimation(context, R.anim.rotate);
                    rotate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            animation.setFillAfter(true);
                            holder.imv_pull.setImageResource(R.drawable.pull_down_btn);
                            billDetail.OPEN = false;
                            holder.ll_sub.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    holder.imv_pull.startAnimation(rotate);
                } else {
                    Animation rotate = AnimationUtils.loadAnimation(context, R.anim.rotate);
                    rotate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            animation.setFillAfter(true);
                            holder.imv_pull.setImageResource(R.drawable.pull_up_btn);
                            billDetail.OPEN = true;
                            holder.ll_sub.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    holder.imv_pull.startAnimation(rotate);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 选择规则
     */
    private void chooseRule(BillDetail billDetail, int position) {
        // Only status "00" toggles selection; "01" and "02" just show a toast and leave
        // chooseDatas unchanged, but the list is still rebound and the amount still reported.
        if (billDetail.SELECTED_STATUS.equals("00")) {
            if (chooseDatas.containsKey(billDetail.BILL_DETAIL_ID)) {
                chooseDatas.remove(billDetail.BILL_DETAIL_ID);
                // Removing any item means not all are chosen, so select-all is always turned off
                // here.
                context.setTotalChoose(false);
            } else {
                chooseDatas.put(billDetail.BILL_DETAIL_ID, billDetail);
                // Example: with three selectable rows and two already chosen, choosing the third
                // makes size 3 equal totalSize 3, so select-all is switched on.
                if (chooseDatas.size() == totalSize) {
                    context.setTotalChoose(true);
                }
            }
        } else if (billDetail.SELECTED_STATUS.equals("01")) {
            context.alertToast("您已付款，请勿重复交费。");
        } else if (billDetail.SELECTED_STATUS.equals("02")) {
            context.alertToast("您有未完成的订单，请先去付款或取消订单。");
        }
        // Rebinds every row so checkboxes match the map, then hands the map to the activity to
        // compute the amount.
        notifyDataSetChanged();
        context.setAmount(chooseDatas);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Drops any running rotate animation when a row leaves the window, so a recycled view does
        // not start out mid-rotation.
        holder.itemView.clearAnimation();
        holder.imv_pull.clearAnimation();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Returns the list the adapter holds, not a copy.
     */
    public List<BillDetail> getDatas() {
        return datas;
    }

    /**
     * Keeps the list passed in and recounts totalSize with the same rule setChoose uses; it
     * neither clears chooseDatas nor refreshes the list.
     */
    public void setDatas(List<BillDetail> datas) {
        this.datas = datas;
        totalSize = 0;
        for (BillDetail billDetail : datas) {
            // "00".equals is null-safe, so an item with no SELECTED_STATUS is simply not counted.
            if (!billDetail.isPaid() && "00".equals(billDetail.SELECTED_STATUS)) {
                totalSize++;
            }
        }
    }

    public void setChoose(boolean isChecked) {
        // Always starts from an empty selection; when isChecked is false the map stays empty,
        // which deselects everything.
        chooseDatas.clear();
        if (isChecked) {
            for (BillDetail billDetail : datas) {
                // Same filter as setDatas, so after a select-all the map holds exactly totalSize
                // entries unless ids repeat.
                if (!billDetail.isPaid() && "00".equals(billDetail.SELECTED_STATUS)) {
                    chooseDatas.put(billDetail.BILL_DETAIL_ID, billDetail);
                }
            }
        }
        notifyDataSetChanged();
        context.setAmount(chooseDatas);
    }

    /**
     * Looks up each child view of the item_bill layout once per holder, so binding does not repeat
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cb_choose;
        private TextView tv_choose, tv_num, tv_balance, tv_pay;
        private LinearLayout layout_bill;
        //明细列表
        private LinearLayout ll_sub;
        //户号，违约金，状态
        private TextView tv_scanbill_huhao, tv_scanbill_weiyuejin, tv_scanbill_status;
        private TextView tv_huhao_label, tv_weiyuejin_label, tv_status_label;

        private ImageView imv_pull;

        public ViewHolder(View itemView) {
            super(itemView);
            cb_choose = itemView.findViewById(R.id.cb_choose);
            tv_choose = itemView.findViewById(R.id.tv_choose);
            // Field names do not match the layout ids here: tv_num, tv_balance and tv_pay map to
            // the tv_scanbill_* views.
            tv_num = itemView.findViewById(R.id.tv_scanbill_num);
            tv_balance = itemView.findViewById(R.id.tv_scanbill_balance);
            tv_pay = itemView.findViewById(R.id.tv_scanbill_pay);
            layout_bill = itemView.findViewById(R.id.layout_bill);
            ll_sub = itemView.findViewById(R.id.ll_sub);
            tv_scanbill_huhao = itemView.findViewById(R.id.tv_scanbill_huhao);
            tv_scanbill_weiyuejin = itemView.findViewById(R.id.tv_scanbill_weiyuejin);
            tv_scanbill_status = itemView.findViewById(R.id.tv_scanbill_status);
            tv_huhao_label = itemView.findViewById(R.id.tv_huhao_label);
            tv_weiyuejin_label = itemView.findViewById(R.id.tv_weiyuejin_label);
            tv_status_label = itemView.findViewById(R.id.tv_status_label);

            imv_pull = itemView.findViewById(R.id.imv_pull);
        }
    }
}
