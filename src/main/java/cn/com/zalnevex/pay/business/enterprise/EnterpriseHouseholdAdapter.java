/*
 * Binds a list of HomePowerUserDetailData rows to enterprise household cards in a RecyclerView.
 * Each card shows one of four panels (loading, error, normal, special), chosen from REQUEST_STATE,
 * ROW_TYPE, the province code and the card flags. onBindViewHolder picks a bind helper; content
 * helpers first reset the card through initContentLayer, fill their panel, and finish with
 * initCommonContent for the name, the auto-pay badge and the row type "03" special panel. Clicks
 * either go back to the host through OnCardItemClickListener or start other screens and
 * RechargeNX/RechargeTJ helpers, whose latest instances are kept in fields so the host can reach
 * them afterwards.
 */
package cn.com.zalnevex.pay.business.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponse;
import cn.com.zalnevex.pay.business.cardele.RechargeNX;
import cn.com.zalnevex.pay.business.cardele.RechargeTJ;
import cn.com.zalnevex.pay.business.lifepay.elec.CommonAutoPayControll;
import cn.com.zalnevex.pay.business.lifepay.elec.CommonOpenAutoPayActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.ElcProtocal;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.ButtonFastClick;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import com.zalnevex.homepage.bean.HomePowerUserDetailData;
import com.msj.networkcore.mvp.view.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseHouseholdAdapter extends RecyclerView.Adapter<EnterpriseHouseholdAdapter.ViewHolder> {

    private static final String TAG = "HouseholdAdapter";
    /**
     * Two view-type codes; getItemViewType returns viewType[1] for every position, and
     * onBindViewHolder compares against both entries.
     */
    private static final int[] viewType = {1, 2};
    private final IBaseView iBaseView;
    private Activity mActivity;
    /**
     * Owned row list, changed in place by refreshData and notifyDataChanged; getDatas hands out
     * this same instance.
     */
    private List<HomePowerUserDetailData> mDatas = new ArrayList();
    /**
     * Called without a null check from the refresh icon and the shared click listener, so it must
     * be non-null once cards are bound.
     */
    private OnCardItemClickListener mOnCardItemClickListener;
    /**
     * Holds the RechargeNX created by the latest "64101" special-panel click; stays null until
     * then, and dissDialog, getAgreementConfigRootVG and setAgreementConfigResponse forward to it
     * only when set.
     */
    private RechargeNX rechargeNX;
    /**
     * Replaced by each "12101" special-panel click (go or goNew); no other method here reads it
     * back.
     */
    private RechargeTJ rechargeTJ;

    /**
     * Looks each view up once per inflated card. The bind helpers keep at most one of rl_loading,
     * rl_error, rl_normal and rl_specail visible, because recycled holders carry over the
     * visibility left by their previous row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_arrears;
        private TextView ll_arrears_tv;
        private LinearLayout ll_common_tips;
        private LinearLayout ll_last_buy_date;
        private LinearLayout ll_remain_day;
        private RelativeLayout rl_card_account;
        private RelativeLayout rl_error;
        private RelativeLayout rl_loading;
        private RelativeLayout rl_normal;
        private RelativeLayout rl_specail;
        private TextView tv_account_num;
        private TextView tv_add_account_error;
        private TextView tv_add_account_loading;
        private TextView tv_add_account_noraml;
        private TextView tv_add_account_noraml_shanxi;
        private TextView tv_auto_pay_flag;
        private TextView tv_available_balance;
        private TextView tv_balance_label;
        private TextView tv_common_tipe;
        private TextView tv_error_name;
        private ImageView tv_fresh;
        private TextView tv_last_buy_date;
        private TextView tv_name;
        private TextView tv_name_error;
        private TextView tv_name_loading;
        private TextView tv_remain_day;
        private TextView tv_spacail_go;
        private TextView tv_specail_content;

        public ViewHolder(View view) {
            super(view);
            this.rl_normal = (RelativeLayout) view.findViewById(R.id.rl_normal);
            this.rl_loading = (RelativeLayout) view.findViewById(R.id.rl_loading);
            this.rl_error = (RelativeLayout) view.findViewById(R.id.rl_error);
            this.tv_name = (TextView) view.findViewById(R.id.tv_name);
            this.tv_name_loading = (TextView) view.findViewById(R.id.tv_name_loading);
            this.tv_name_error = (TextView) view.findViewById(R.id.tv_name_error);
            this.tv_auto_pay_flag = (TextView) view.findViewById(R.id.tv_auto_pay_flag);
            this.ll_remain_day = (LinearLayout) view.findViewById(R.id.ll_remain_day);
            this.tv_remain_day = (TextView) view.findViewById(R.id.tv_remain_day);
            this.tv_available_balance = (TextView) view.findViewById(R.id.tv_available_balance);
            // The field tv_fresh is bound to the view id tv_refresh and is an ImageView, not a
            // TextView.
            this.tv_fresh = (ImageView) view.findViewById(R.id.tv_refresh);
            this.tv_add_account_loading = (TextView) view.findViewById(R.id.tv_add_account_loading);
            this.tv_add_account_noraml = (TextView) view.findViewById(R.id.tv_add_account_noraml);
            this.tv_add_account_noraml_shanxi = (TextView) view.findViewById(R.id.tv_add_account_noraml_shanxi);
            this.tv_add_account_error = (TextView) view.findViewById(R.id.tv_add_account_error);
            this.tv_balance_label = (TextView) view.findViewById(R.id.tv_balance_label);
            this.ll_last_buy_date = (LinearLayout) view.findViewById(R.id.ll_last_buy_date);
            this.tv_last_buy_date = (TextView) view.findViewById(R.id.tv_last_buy_date);
            this.rl_card_account = (RelativeLayout) view.findViewById(R.id.rl_card_account);
            this.ll_arrears = (LinearLayout) view.findViewById(R.id.ll_arrears);
            this.rl_specail = (RelativeLayout) view.findViewById(R.id.rl_specail);
            this.tv_account_num = (TextView) view.findViewById(R.id.tv_account_num);
            this.tv_specail_content = (TextView) view.findViewById(R.id.tv_specail_content);
            this.tv_spacail_go = (TextView) view.findViewById(R.id.tv_spacail_go);
            this.tv_error_name = (TextView) view.findViewById(R.id.tv_error_name);
            this.ll_arrears_tv = (TextView) view.findViewById(R.id.ll_arrears_tv);
            this.ll_common_tips = (LinearLayout) view.findViewById(R.id.ll_common_tips);
            this.tv_common_tipe = (TextView) view.findViewById(R.id.tv_common_tipe);
        }
    }

    /**
     * Replaces a row in place. position must be an existing index, or List.set throws
     * IndexOutOfBoundsException; this cannot append.
     */
    public EnterpriseHouseholdAdapter refreshData(int position, HomePowerUserDetailData data) {
        this.mDatas.set(position, data);
        // Rebinds only this row, so its panel is redrawn from the new REQUEST_STATE without
        // touching the other cards.
        notifyItemChanged(position);
        return this;
    }

    public HomePowerUserDetailData getData(int position) {
        return this.mDatas.get(position);
    }

    /**
     * Changes made through this reference reach the adapter without any notify call, so the caller
     * must notify RecyclerView itself.
     */
    public List<HomePowerUserDetailData> getDatas() {
        return this.mDatas;
    }

    /**
     * The activity serves both as the inflater context and as the starter of every screen opened
     * from a card; the card count comes from mDatas, not from the itemCount argument.
     */
    public EnterpriseHouseholdAdapter(Activity activity, IBaseView iBaseView, OnCardItemClickListener onCardItemClickListener, int itemCount) {
        this.mActivity = activity;
        this.mOnCardItemClickListener = onCardItemClickListener;
        this.iBaseView = iBaseView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // passed only so the layout params resolve.
        return new ViewHolder(LayoutInflater.from(this.mActivity).inflate(R.layout.item_enterprise_household_card, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // REQUEST_STATE 0 draws the loading panel, 1 the error panel and 2 the content. Any other
        // value skips drawing, so the card keeps whatever a previous bind of this holder left.
        HomePowerUserDetailData data = this.mDatas.get(position);
        int request_STATE = data.getREQUEST_STATE();
        if (request_STATE == 0) {
            initHolderForLoading(viewHolder, data);
        } else if (request_STATE == 1) {
            initHolderForError(viewHolder, data);
        } else if (request_STATE == 2) {
            // Because getItemViewType returns 2 for every position here, state 2 reaches
            // initHolderForNewContent; initHolderForContent is reached only through a type of 1 or
            // an unknown value.
            int itemViewType = getItemViewType(position);
            if (itemViewType == viewType[0]) {
                initHolderForContent(viewHolder, data);
            } else if (itemViewType == viewType[1]) {
                initHolderForNewContent(viewHolder, data);
            } else {
                initHolderForContent(viewHolder, data);
            }
        }
        // Listeners are set again on every bind so a recycled holder never keeps the previous
        // row's handlers. A fast repeat tap is still tracked, but onCardRefresh fires only when
        // isFastDoubleClick reports no double tap.
        viewHolder.tv_fresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (ButtonFastClick.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } else {
                    EnterpriseHouseholdAdapter.this.mOnCardItemClickListener.onCardRefresh();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });
        // One listener is shared by all the add-account and account views; the host tells them
        // apart by the view id it receives.
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            public void onClick(View view) {
                EnterpriseHouseholdAdapter.this.mOnCardItemClickListener.onClick(view.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
        viewHolder.tv_add_account_loading.setOnClickListener(itemClickListener);
        viewHolder.tv_add_account_error.setOnClickListener(itemClickListener);
        viewHolder.tv_add_account_noraml.setOnClickListener(itemClickListener);
        // This runs after the bind helpers, so it replaces the auto-pay listener that
        // initCommonContent set on the same view, and a tap on the badge reaches the host's
        // onClick with its id.
        viewHolder.tv_auto_pay_flag.setOnClickListener(itemClickListener);
        viewHolder.rl_card_account.setOnClickListener(itemClickListener);
        viewHolder.tv_add_account_noraml_shanxi.setOnClickListener(itemClickListener);
    }

    /**
     * Shows only the loading panel; a null or empty CUSTOME_NAME becomes an empty string, so the
     * recycled name text is always overwritten.
     */
    private void initHolderForLoading(ViewHolder viewHolder, HomePowerUserDetailData data) {
        viewHolder.rl_loading.setVisibility(View.VISIBLE);
        viewHolder.rl_error.setVisibility(View.GONE);
        viewHolder.rl_normal.setVisibility(View.GONE);
        viewHolder.rl_specail.setVisibility(View.GONE);
        viewHolder.tv_name_loading.setText(!TextUtils.isEmpty(data.getCUSTOME_NAME()) ? data.getCUSTOME_NAME() : "");
    }

    /**
     * Same as the loading layout but with the error panel and its own name view.
     */
    private void initHolderForError(ViewHolder viewHolder, HomePowerUserDetailData data) {
        viewHolder.rl_loading.setVisibility(View.GONE);
        viewHolder.rl_error.setVisibility(View.VISIBLE);
        viewHolder.rl_normal.setVisibility(View.GONE);
        viewHolder.rl_specail.setVisibility(View.GONE);
        viewHolder.tv_name_error.setText(!TextUtils.isEmpty(data.getCUSTOME_NAME()) ? data.getCUSTOME_NAME() : "");
    }

    /**
     * Draws content from the NAME/VALUES/TIPS/ROW_TYPE fields instead of the province-specific
     * flags; ll_last_buy_date is always hidden on this path.
     */
    private void initHolderForNewContent(ViewHolder viewHolder, HomePowerUserDetailData data) {
        initContentLayer(viewHolder);
        viewHolder.ll_last_buy_date.setVisibility(View.GONE);
        viewHolder.rl_normal.setVisibility(View.VISIBLE);
        viewHolder.tv_name.setText(!TextUtils.isEmpty(data.getCUSTOME_NAME()) ? data.getCUSTOME_NAME() : "");
        viewHolder.tv_balance_label.setText(data.getNAME());
        List<String> values = data.getVALUES();
        // Only the first VALUES entry is shown. With a null or empty list the balance view keeps
        // its previous text, which on a recycled holder belongs to another row.
        if (!CollectionUtils.isEmpty(values)) {
            viewHolder.tv_available_balance.setText(values.get(0));
        }
        String tips = data.getTIPS();
        String row_type = data.getROW_TYPE();
        // Row types: "00" hides arrears and shows the tips row only when TIPS is non-empty; "01"
        // shows the arrears row with TIPS as its text; "02" hides both; "03" swaps the normal
        // panel for the special panel. Any other value leaves the reset from initContentLayer in
        // place.
        if ("00".equals(row_type)) {
            viewHolder.ll_arrears.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(tips)) {
                viewHolder.ll_common_tips.setVisibility(View.VISIBLE);
                viewHolder.tv_common_tipe.setText(tips);
            }
        } else if ("01".equals(row_type)) {
            viewHolder.ll_arrears.setVisibility(View.VISIBLE);
            viewHolder.ll_arrears_tv.setText(tips);
        } else if ("02".equals(row_type)) {
            viewHolder.ll_arrears.setVisibility(View.GONE);
            viewHolder.ll_common_tips.setVisibility(View.GONE);
        } else if ("03".equals(row_type)) {
            viewHolder.rl_normal.setVisibility(View.GONE);
            viewHolder.rl_specail.setVisibility(View.VISIBLE);
        }
        // Must run after the ROW_TYPE switch, because for "03" it fills the account number, tips
        // text and button of the special panel just made visible.
        initCommonContent(viewHolder, data);
    }

    /**
     * Province-specific content. PROVINCE_CODE must be non-null, since equals is called on it
     * directly. Codes without a special case, and special codes whose flag does not match, all
     * fall back to goToNormal.
     */
    private void initHolderForContent(final ViewHolder viewHolder, final HomePowerUserDetailData data) {
        initContentLayer(viewHolder);
        if (data.getPROVINCE_CODE().equals("11102")) {
            viewHolder.rl_normal.setVisibility(View.VISIBLE);
            viewHolder.ll_arrears.setVisibility(View.GONE);
            // This branch shows the last purchase date and amount instead of the remaining days,
            // and uses a fixed label for the balance caption.
            viewHolder.ll_last_buy_date.setVisibility(View.VISIBLE);
            viewHolder.ll_remain_day.setVisibility(View.GONE);
            viewHolder.tv_balance_label.setText("上次购电");
            viewHolder.tv_last_buy_date.setText(data.getLAST_ELEC_TIME());
            String last_ELEC_AMT = data.getLAST_ELEC_AMT();
            if (!TextUtils.isEmpty(last_ELEC_AMT)) {
                // An amount starting with "--" is shown as is, e.g. "--" stays "--", while "15.2"
                // goes through MoneyUtil.getMoney. An empty amount leaves the previous text.
                if (last_ELEC_AMT.startsWith("--")) {
                    viewHolder.tv_available_balance.setText(last_ELEC_AMT);
                } else {
                    viewHolder.tv_available_balance.setText(MoneyUtil.getMoney(last_ELEC_AMT));
                }
            }
        } else if (data.getPROVINCE_CODE().equals("61102")) {
            // SX_CARD_FLAG "02" shows the special panel with its button hidden; "03" shows it with
            // the button, which opens ElcProtocal.
            if ("02".equals(data.getSX_CARD_FLAG())) {
                viewHolder.rl_normal.setVisibility(View.GONE);
                viewHolder.rl_specail.setVisibility(View.VISIBLE);
                // The account number is shown after AtbashAndBas64cryptor.decrypt, while the
                // intent below passes the undecrypted CUSTOME_ID.
                viewHolder.tv_account_num.setText(AtbashAndBas64cryptor.decrypt(data.getCUSTOME_ID()));
                viewHolder.tv_specail_content.setText("您上次买入的电费，还未写卡。请持购电卡到附近的电力营业厅或者电力自助终端进行购电卡补写后，再进行线上购电");
                viewHolder.tv_spacail_go.setVisibility(View.GONE);
            } else if ("03".equals(data.getSX_CARD_FLAG())) {
                viewHolder.rl_normal.setVisibility(View.GONE);
                viewHolder.rl_specail.setVisibility(View.VISIBLE);
                viewHolder.tv_spacail_go.setVisibility(View.VISIBLE);
                viewHolder.tv_account_num.setText(AtbashAndBas64cryptor.decrypt(data.getCUSTOME_ID()));
                viewHolder.tv_specail_content.setText("您还未签订“线上无卡售电协议”。如需继续线上购电，请前往签订线上协议");
                // The listener captures this bind's data, so it must be set again on every bind to
                // avoid acting on a previous row.
                viewHolder.tv_spacail_go.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(EnterpriseHouseholdAdapter.this.mActivity, ElcProtocal.class);
                        intent.putExtra("CUSTOME_ID", data.getCUSTOME_ID());
                        intent.putExtra("CUSTOM_NAME", data.getCUSTOME_NAME());
                        intent.putExtra("USE_ADDR", data.getUSE_ADDR());
                        intent.putExtra("PROVICE_CODE", data.getPROVINCE_CODE());
                        intent.putExtra("USERFLAG", data.getSX_CARD_FLAG());
                        EnterpriseHouseholdAdapter.this.mActivity.startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                goToNormal(viewHolder, data);
            }
        } else if (data.getPROVINCE_CODE().equals("64101")) {
            if ("01".equals(data.getNX_CARD_FLAG())) {
                viewHolder.rl_normal.setVisibility(View.GONE);
                viewHolder.rl_specail.setVisibility(View.VISIBLE);
                viewHolder.tv_account_num.setText(AtbashAndBas64cryptor.decrypt(data.getCUSTOME_ID()));
                viewHolder.tv_spacail_go.setText("去开通");
                viewHolder.tv_specail_content.setText("您还未开通远程充值服务。如需继续线上购电，请前往开通");
                viewHolder.tv_spacail_go.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // A new RechargeNX is made on every tap and kept in the field, so
                        // dissDialog and the agreement-config methods talk to the latest one.
                        EnterpriseHouseholdAdapter.this.rechargeNX = new RechargeNX(EnterpriseHouseholdAdapter.this.mActivity, EnterpriseHouseholdAdapter.this.iBaseView, data);
                        EnterpriseHouseholdAdapter.this.rechargeNX.go();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                goToNormal(viewHolder, data);
            }
        } else if (data.getPROVINCE_CODE().equalsIgnoreCase("12101")) {
            // Only IS_DY_NEEDED equal to "1" shows the special panel; null or any other value
            // falls back to goToNormal.
            if ("1".equals(data.getIS_DY_NEEDED())) {
                viewHolder.rl_normal.setVisibility(View.GONE);
                viewHolder.rl_specail.setVisibility(View.VISIBLE);
                viewHolder.tv_account_num.setText(AtbashAndBas64cryptor.decrypt(data.getCUSTOME_ID()));
                viewHolder.tv_spacail_go.setText("去开通");
                viewHolder.tv_specail_content.setText("您还未开通远程充值服务。如需继续线上购电，请前往开通");
                viewHolder.tv_spacail_go.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        EnterpriseHouseholdAdapter.this.rechargeTJ = new RechargeTJ(EnterpriseHouseholdAdapter.this.mActivity, EnterpriseHouseholdAdapter.this.iBaseView, data);
                        EnterpriseHouseholdAdapter.this.rechargeTJ.go();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                goToNormal(viewHolder, data);
            }
        } else {
            goToNormal(viewHolder, data);
        }
        // Runs after the province switch, so the name, the badge and the ROW_TYPE "03" content
        // apply on every province path.
        initCommonContent(viewHolder, data);
        // initCommonContent has just set ll_remain_day to GONE, so the non-empty branch only
        // updates the text and the row stays hidden either way.
        if (!TextUtils.isEmpty(data.getREMAIN_DAY())) {
            viewHolder.tv_remain_day.setText(data.getREMAIN_DAY());
        } else {
            viewHolder.ll_remain_day.setVisibility(View.GONE);
        }
    }

    /**
     * Shared tail of both content helpers: it sets the name and remaining-day text, the auto-pay
     * badge and, for ROW_TYPE "03", the special panel's content and button.
     */
    private void initCommonContent(ViewHolder viewHolder, final HomePowerUserDetailData data) {
        viewHolder.tv_name.setText(!TextUtils.isEmpty(data.getCUSTOME_NAME()) ? data.getCUSTOME_NAME() : "");
        viewHolder.ll_remain_day.setVisibility(View.GONE);
        viewHolder.tv_remain_day.setText(!TextUtils.isEmpty(data.getREMAIN_DAY()) ? data.getREMAIN_DAY() : "");
        // The badge is shown only for a non-empty AUTO_PAY_FLAG: "1" gets the yellow background
        // with white text and "0" the unbound background with grey text. Other values keep the
        // styling left by a previous row.
        if (!TextUtils.isEmpty(data.getAUTO_PAY_FLAG())) {
            viewHolder.tv_auto_pay_flag.setVisibility(View.VISIBLE);
            if (data.getAUTO_PAY_FLAG().equals("1")) {
                viewHolder.tv_auto_pay_flag.setBackgroundResource(R.drawable.bg_elec_charge_record_bind_yellow);
                viewHolder.tv_auto_pay_flag.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (data.getAUTO_PAY_FLAG().equals("0")) {
                viewHolder.tv_auto_pay_flag.setBackgroundResource(R.drawable.bg_elec_charge_record_nobind);
                viewHolder.tv_auto_pay_flag.setTextColor(Color.parseColor("#9E9E9E"));
            }
            viewHolder.tv_auto_pay_flag.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Province "33101" opens CommonAutoPayControll and adds whereFrom only when
                    // the flag is "0"; every other province opens CommonOpenAutoPayActivity. Both
                    // pass overridePendingTransition(0, 0), so the screen change has no animation.
                    if ("33101".equals(data.getPROVINCE_CODE())) {
                        Intent intent = new Intent();
                        intent.putExtra("provinceCode", "33101");
                        if (data.getAUTO_PAY_FLAG().equals("0")) {
                            intent.putExtra("whereFrom", "autoPay");
                        }
                        intent.putExtra("power_user_id", data.getCUSTOME_ID());
                        intent.setClass(EnterpriseHouseholdAdapter.this.mActivity, CommonAutoPayControll.class);
                        EnterpriseHouseholdAdapter.this.mActivity.startActivity(intent);
                        EnterpriseHouseholdAdapter.this.mActivity.overridePendingTransition(0, 0);
                    } else {
                        Intent intent2 = new Intent();
                        intent2.putExtra("provinceCode", data.getPROVINCE_CODE());
                        intent2.putExtra("power_user_id", data.getCUSTOME_ID());
                        intent2.setClass(EnterpriseHouseholdAdapter.this.mActivity, CommonOpenAutoPayActivity.class);
                        EnterpriseHouseholdAdapter.this.mActivity.startActivity(intent2);
                        EnterpriseHouseholdAdapter.this.mActivity.overridePendingTransition(0, 0);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            viewHolder.tv_auto_pay_flag.setVisibility(View.GONE);
        }
        // Matched case-insensitively, unlike the exact "03" check in initHolderForNewContent, so
        // "03" rows from either helper get the special-panel text.
        if ("03".equalsIgnoreCase(data.getROW_TYPE())) {
            viewHolder.tv_spacail_go.setText("去开通");
            viewHolder.tv_account_num.setText(AtbashAndBas64cryptor.decrypt(data.getCUSTOME_ID()));
            viewHolder.tv_specail_content.setText(data.getTIPS());
            // Only "12101" gets an action (RechargeTJ.goNew). Other provinces have the listener
            // cleared to null, so a recycled button never runs a previous row's action.
            if (data.getPROVINCE_CODE().equalsIgnoreCase("12101")) {
                viewHolder.tv_spacail_go.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        EnterpriseHouseholdAdapter.this.rechargeTJ = new RechargeTJ(EnterpriseHouseholdAdapter.this.mActivity, EnterpriseHouseholdAdapter.this.iBaseView, data);
                        EnterpriseHouseholdAdapter.this.rechargeTJ.goNew();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                viewHolder.tv_spacail_go.setOnClickListener(null);
            }
        }
    }

    /**
     * Resets a card before content is drawn by hiding the loading, error and special panels and
     * the arrears, tips and remaining-day rows. rl_normal is left for each caller to set.
     */
    private void initContentLayer(ViewHolder viewHolder) {
        if (viewHolder.rl_loading.getVisibility() == View.VISIBLE) {
            viewHolder.rl_loading.setVisibility(View.GONE);
        }
        if (viewHolder.rl_error.getVisibility() == View.VISIBLE) {
            viewHolder.rl_error.setVisibility(View.GONE);
        }
        if (viewHolder.rl_specail.getVisibility() == View.VISIBLE) {
            viewHolder.rl_specail.setVisibility(View.GONE);
        }
        viewHolder.ll_arrears.setVisibility(View.GONE);
        viewHolder.ll_common_tips.setVisibility(View.GONE);
        viewHolder.ll_remain_day.setVisibility(View.GONE);
    }

    /**
     * Draws the normal panel from DIS_TYPE and DIS_MONEY and shows the remaining-day row.
     */
    private void goToNormal(ViewHolder viewHolder, HomePowerUserDetailData data) {
        if (viewHolder.rl_specail.getVisibility() == View.VISIBLE) {
            viewHolder.rl_specail.setVisibility(View.GONE);
        }
        viewHolder.rl_normal.setVisibility(View.VISIBLE);
        viewHolder.ll_last_buy_date.setVisibility(View.GONE);
        viewHolder.ll_remain_day.setVisibility(View.VISIBLE);
        // With DIS_TYPE "0", arrears show only for a negative amount other than the placeholders
        // "--" and "- -": "-12.50" shows the row, while "--" and "30.00" hide it. DIS_TYPE "1"
        // shows arrears for any non-empty amount. Other DIS_TYPE values leave the label and the
        // arrears row as they were.
        if ("0".equals(data.getDIS_TYPE())) {
            viewHolder.tv_balance_label.setText("电费余额");
            if (!TextUtils.isEmpty(data.getDIS_MONEY()) && data.getDIS_MONEY().startsWith("-")) {
                if ("--".equals(data.getDIS_MONEY()) || "- -".equals(data.getDIS_MONEY())) {
                    viewHolder.ll_arrears.setVisibility(View.GONE);
                } else {
                    viewHolder.ll_arrears.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.ll_arrears.setVisibility(View.GONE);
            }
        } else if ("1".equals(data.getDIS_TYPE())) {
            viewHolder.tv_balance_label.setText("应交金额");
            if (!TextUtils.isEmpty(data.getDIS_MONEY())) {
                viewHolder.ll_arrears.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ll_arrears.setVisibility(View.GONE);
            }
        }
        // Unlike the "11102" branch, placeholders such as "--" are not passed through here but go
        // to MoneyUtil.getMoney too; an empty amount keeps the previous text.
        if (!TextUtils.isEmpty(data.getDIS_MONEY())) {
            viewHolder.tv_available_balance.setText(MoneyUtil.getMoney(data.getDIS_MONEY()));
        }
    }

    /**
     * Forwards only to rechargeNX; a RechargeTJ held by this adapter is not asked to close
     * anything.
     */
    public void dissDialog() {
        if (this.rechargeNX != null) {
            this.rechargeNX.dissDialog();
        }
    }

    /**
     * Type "01" falls back from AVAILABLE_BALANCE to BALANCE to "0"; any other type uses
     * TOTAL_ARREARAGE or "0". POWERUSERTYPE must be non-null, since equals is called on it.
     */
    private String getDisplayAmount(HomePowerUserDetailData data) {
        if (data.getPOWERUSERTYPE().equals("01")) {
            if (!TextUtils.isEmpty(data.getAVAILABLE_BALANCE())) {
                return data.getAVAILABLE_BALANCE();
            }
            if (!TextUtils.isEmpty(data.getBALANCE())) {
                return data.getBALANCE();
            }
            return "0";
        } else if (!TextUtils.isEmpty(data.getTOTAL_ARREARAGE())) {
            return data.getTOTAL_ARREARAGE();
        } else {
            return "0";
        }
    }

    public int getItemCount() {
        return this.mDatas.size();
    }

    /**
     * Clears before copying, so passing getDatas() itself leaves the list empty, and a null list
     * throws from addAll after the clear.
     */
    public void notifyDataChanged(List<HomePowerUserDetailData> list) {
        this.mDatas.clear();
        this.mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns type 2 for every position, which routes all loaded rows to initHolderForNewContent.
     */
    public int getItemViewType(int position) {
        return viewType[1];
    }

    /**
     * Ids follow the index, so a row moved to another position gets a different id.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns null until a "64101" special-panel tap has created a RechargeNX.
     */
    public ViewGroup getAgreementConfigRootVG() {
        if (this.rechargeNX == null) {
            return null;
        }
        return this.rechargeNX.getAgreementConfigRootVG();
    }

    public void setAgreementConfigResponse(AgreementConfigResponse agreementConfigResponse) {
        if (this.rechargeNX != null) {
            this.rechargeNX.setAgreementConfigResponse(agreementConfigResponse);
        }
    }

    /**
     * Host callbacks: onCardRefresh comes from the refresh icon and onClick from the shared
     * listener with the tapped view's id.
     */
    public interface OnCardItemClickListener {
        void onCardRefresh();

        void onClick(int viewId);
    }
}
