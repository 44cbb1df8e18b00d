/*
 * Lists groups of payment accounts, one row for each entry in the PayDCEntity's REC list, and
 * fills each row with a nested PayDCListItemAdapter for that group's payment options. The caller
 * supplies the entity with setPayDCEntity and must then refresh the adapter, since the setter does
 * not notify. Taps on options go from the inner adapters straight to the onItemViewClick given
 * here. When the whole list is a single group whose GROUP_ID is "dc", that row shows a button that
 * opens the wallet sign-up page through HomeMenusHelper instead of a title bar.
 */
package cn.com.zalnevex.pay.business.payment.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.payment.bean.PayDCEntity;
import cn.com.zalnevex.pay.fragment.firstpage.HomeMenusHelper;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.ViewUtil;

import com.zalnevex.homepage.bean.HomeCardBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 收银台、数币、卡包账户列表
 */
public class PayDCListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Builds the inner layout managers and adapters, and is cast to Activity to open the wallet
     * page, so it must be an Activity whenever the sign-up button can appear.
     */
    private Context mContext;

    private PayDCEntity payDCEntity;

    private static final int TYPE_1 = 1;
    private static final int TYPE_3 = 3;

    /**
     * Passed unchanged to every inner adapter, so this one callback receives option taps from all
     * groups.
     */
    private PayDCListItemAdapter.onItemViewClick onItemViewClick;

    public PayDCListAdapter(Context context, PayDCListItemAdapter.onItemViewClick onItemViewClick) {
        mContext = context;
        this.onItemViewClick = onItemViewClick;
    }

    /**
     * Only stores the reference; nothing is redrawn until the caller calls a notify method.
     */
    public void setPayDCEntity(PayDCEntity payDCEntity) {
        this.payDCEntity = payDCEntity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever viewType getItemViewType returned.
        return new DCListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_pay_dc_list_moneybag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DCListHolder) {
            bindDCListHolder((DCListHolder) holder, position);
        }
    }

    /**
     * A null entity or a null REC list gives zero rows, so binding and getItemViewType are never
     * called with a position in that case.
     */
    @Override
    public int getItemCount() {
        // 返回数据的条目数
        if (payDCEntity != null && payDCEntity.getREC() != null) {
            return payDCEntity.getREC().size();
        } else {
            return 0;
        }
    }

    private void bindDCListHolder(DCListHolder holder, int position) {
        // Rows map one to one, by position, onto the REC entries.
        PayDCEntity.RECBean recBean = payDCEntity.getREC().get(position);
        holder.txtTitle.setText(recBean.getGROUP_NAME());
        holder.txtDesc.setText("| " + recBean.getGROUP_DESC());

        // A new layout manager and inner adapter are built on every bind, so a recycled holder
        // always shows the options of the group now at this position rather than the group it held
        // before.
        holder.rvListContainer.setLayoutManager(new LinearLayoutManager(mContext));
        PayDCListItemAdapter adapter = new PayDCListItemAdapter(mContext, recBean, onItemViewClick);
        holder.rvListContainer.setAdapter(adapter);
        // Nested scrolling is turned off so the inner list does not take scroll gestures and moves
        // with the outer list.
        holder.rvListContainer.setNestedScrollingEnabled(false);

        // Example: a REC holding one group with GROUP_ID "dc" shows the sign-up button and hides
        // the title bar. Two groups, or one group with any other id, hide the button and show the
        // title, even for a "dc" group.
        if (payDCEntity.getREC() != null && payDCEntity.getREC().size() == 1 && "dc".equals(recBean.getGROUP_ID())) {
            // 用户没有开通数币钱包，跳转开通，只显示一个按钮
            holder.llDCWallet.setVisibility(View.VISIBLE);
            holder.llDCWallet.setOnClickListener(view -> {

                // A fast repeated click does not open the page, but it is still tracked.
                if (ViewUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // The guide page address depends on whether the build runs in release mode.
                String path = PropertiesUtil.isReleaseMode() ? "https://mobres.pay.example/mobresource/webhtml5/sgecny/guide.html" :
                        "https://test.pay.example:29943/mobresource/webhtml5/sgecny/guide.html";

                // 数币钱包
                HomeCardBean.HomeCardMenu homeCardMenu = new HomeCardBean.HomeCardMenu();
                homeCardMenu.setLINK_TYPE("02");
                homeCardMenu.setLOGIN_WAY("01");
                homeCardMenu.setCHANNEL_CODE("jrkjy_dfjr_ded");// 要跳转的小程序id
                homeCardMenu.setWEB_VIEW_ID("deb://business.dlb.com/outlink?type=0001&title=开通数字人民币钱包");
                homeCardMenu.setPATH_LINK(path);
                // mContext must be an Activity here, or this cast throws when the button is
                // tapped.
                HomeMenusHelper.mainMenusLogic((Activity) mContext, homeCardMenu);

                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            });
            // Both branches set both visibilities because holders are recycled; leaving one out
            // would keep the state of an earlier row.
            holder.llDCListTitle.setVisibility(View.GONE);
        } else {
            // 用户已经开通数币钱包，显示账户列表
            holder.llDCWallet.setVisibility(View.GONE);
            holder.llDCListTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns TYPE_1 for groups with id "dc" or "subwallet" and TYPE_3 for any other id. Both
     * types share one layout and one holder.
     */
    @Override
    public int getItemViewType(int position) {
        // 根据位置返回视图类型
        if ("dc".equals(payDCEntity.getREC().get(position).getGROUP_ID())) {
            // 开通数字货币钱包
            return TYPE_1;
        } else if ("subwallet".equals(payDCEntity.getREC().get(position).getGROUP_ID())) {
            // 数币钱包
            return TYPE_1;
        } else {
            return TYPE_3;
        }
    }

    /**
     * Caches the views of one ac_pay_dc_list_moneybag row so each bind reuses them instead of
     * looking them up again.
     */
    private static class DCListHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        TextView txtDesc;
        RecyclerView rvListContainer;
        LinearLayout llDCWallet;
        LinearLayout llDCListTitle;

        public DCListHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txt_dc_title);
            txtDesc = view.findViewById(R.id.txt_dc_desc);
            rvListContainer = view.findViewById(R.id.rv_dc_payment);
            llDCWallet = view.findViewById(R.id.ll_dc_wallet);
            llDCListTitle = view.findViewById(R.id.ll_dc_list_title);
        }

    }
}
