/*
 * Drives the home page account-card list, whose rows depend on the login flag, a first-load flag
 * and the card list. getItemCount and getItemViewType agree on four states: logged out gives one
 * login row, the first load gives one loading row, an empty list gives one add-account row, and n
 * cards give n card rows plus a footer. Card rows hand their data to a HomePageCardContainer and
 * report taps to the registered onCardClickListener. The footer either opens the add-account route
 * or, once there are five or more cards, a dialog offering the bind route. Callers set the login
 * status, data and first-load flag, then refresh the adapter themselves.
 */
package com.zalnevex.homepageoldman.HomePageAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.homepageoldman.Entity.HomePowerUserDetailData;
import com.zalnevex.homepageoldman.R;
import com.zalnevex.homepageoldman.widget.HomePageCardContainer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.ARouterSchemer.SchemerProcessor;

import java.util.ArrayList;
import java.util.List;

public class HomeCardOldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view-type codes are returned by getItemViewType. onCreateViewHolder compares the
     * literals 1, 2 and 3 against them, so NO_LOGIN, ADD_ACCOUNT and CARD_NORMAL must keep these
     * values.
     */
    private static final int ADD_ACCOUNT = 2;
    private static final int CARD_ALL_LOADING = 5;
    private static final int CARD_FOOTER = 6;
    private static final int CARD_NORMAL = 3;
    private static final int CARD_SPECIAL = 4;
    private static final int NO_LOGIN = 1;
    private boolean hasLogin;
    private List<HomePowerUserDetailData> homePowerUserDetailDataList;
    private onCardClickListener listener;
    /**
     * This starts as true, so a new adapter shows only the loading row until
     * setFirstLoadData(false) is called.
     */
    private boolean isFirstLoadData = true;
    private Context mContext;

    public HomeCardOldAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Empties the existing list in place. A list that was never created stays null, and the count
     * and type logic treat that the same as empty.
     */
    public void Clear() {
        if (this.homePowerUserDetailDataList != null) {
            this.homePowerUserDetailDataList.clear();
        }
    }

    /**
     * Appends rather than replaces, so Clear has to come first to avoid repeating cards. The list
     * is created on the first call, and this method does not refresh the adapter.
     */
    public void Add(List<HomePowerUserDetailData> list) {
        if (this.homePowerUserDetailDataList == null) {
            this.homePowerUserDetailDataList = new ArrayList<>();
        }
        this.homePowerUserDetailDataList.addAll(list);
    }

    public void setListener(onCardClickListener onCardClickListener) {
        this.listener = onCardClickListener;
    }

    public void setLoginStatus(boolean hasLogin) {
        this.hasLogin = hasLogin;
    }
    public interface onCardClickListener {
        void onCardClick(HomePowerUserDetailData data);
    }

    public boolean isFirstLoadData() {
        return this.isFirstLoadData;
    }

    public void setFirstLoadData(boolean firstLoadData) {
        this.isFirstLoadData = firstLoadData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (1 == viewType) {
            return new HomeCardLoginHolder(LayoutInflater.from(mContext).inflate(R.layout.card_no_login_layout, parent, false));
        } else if (2 == viewType) {
            return new HomeCardAddCountHolder(LayoutInflater.from(mContext).inflate(R.layout.card_add_count_layout, parent, false));
        } else if (3 == viewType) {
            return new HomeCardNormalHolder(LayoutInflater.from(mContext).inflate(R.layout.card_normal_layout, parent, false));
        } else if (CARD_FOOTER == viewType) {
            return new HomeFooterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.card_add_count_footer_view_layout, parent, false));
        } else if (CARD_ALL_LOADING == viewType) {
            return new HomeLoadingViewHolder(LayoutInflater.from(mContext).inflate(R.layout.card_loading_layout, parent, false));
        } else {
            return new HomeCardAddCountHolder(LayoutInflater.from(mContext).inflate(R.layout.card_add_count_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HomeCardNormalHolder) {
            // Card holders are marked non-recyclable, so each card row keeps its own view and
            // container instead of being reused for another position.
            holder.setIsRecyclable(false);
            // Only positions below the list size get the CARD_NORMAL type, so this index is always
            // in range.
            final HomePowerUserDetailData homePowerUserDetailData = homePowerUserDetailDataList.get(position);
            ((HomeCardNormalHolder) holder).homePageCardContainer.setPowerUserDetailData(homePowerUserDetailData);
            ((HomeCardNormalHolder) holder).homePageCardContainer.refreshContainer();
            holder.itemView.setOnClickListener((View v) -> {
                    // When OnClickUtil.isFastDoubleClick(500) reports a quick repeat, the tap is
                    // tracked but no card click is delivered.
                    if (OnClickUtil.isFastDoubleClick(500)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Reads the card the container currently reports, not the
                    // homePowerUserDetailData captured at bind time. A null result means no
                    // callback is made.
                    HomePowerUserDetailData userDetailDataCard = ((HomeCardNormalHolder) holder).homePageCardContainer.getPowerUserDetailDataCard();
                    if (userDetailDataCard != null) {
                        listener.onCardClick(userDetailDataCard);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            );
        } else if (holder instanceof HomeFooterViewHolder) {
            holder.itemView.setOnClickListener((View v) -> {
                // With five or more cards, a dialog opens instead of the add-account route. For
                // example, 5 cards show the dialog, while 4 cards go straight to /business/addAcc.
                if (homePowerUserDetailDataList != null && homePowerUserDetailDataList.size() >= 5) {
                    // The view is inflated with a null parent because the dialog hosts it, not a
                    // list row.
                    View inflate = LayoutInflater.from(mContext).inflate(R.layout.home_page_dialog_add_count, null);
                    AlertDialog confirmDialog = new AlertDialog.Builder(mContext).setView(inflate).create();
                    confirmDialog.show();
                    Button btnCancel = inflate.findViewById(R.id.btn_cancel);
                    Button btnCallPhone = inflate.findViewById(R.id.btn_call_phone);
                    btnCancel.setOnClickListener((View v1) -> {
                        confirmDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                    });
                    btnCallPhone.setOnClickListener((View v2) -> {
                        // Opens the bind route first, then closes the dialog.
                        SchemerProcessor.processSchemeWithoutHost("/business/bind");
                        confirmDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v2);
                    });
                } else {
                    SchemerProcessor.processSchemeWithoutHost("/business/addAcc");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Logged out, first load and an empty list each give exactly one row, matching the single
        // type getItemViewType returns for those states.
        if (!this.hasLogin) {
            return 1;
        }
        if (this.isFirstLoadData) {
            return 1;
        }
        if (this.homePowerUserDetailDataList == null || this.homePowerUserDetailDataList.size() < 1) {
            return 1;
        }
        // One extra row is added for the footer: 3 cards give 4 rows, and the last one sits at
        // position 3.
        return this.homePowerUserDetailDataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.hasLogin) {
            if (this.isFirstLoadData) {
                return CARD_ALL_LOADING;
            }
            if (this.homePowerUserDetailDataList == null || this.homePowerUserDetailDataList.size() < 1) {
                return 2;
            }
            // The position equal to the list size is the footer row that getItemCount adds.
            if (position >= this.homePowerUserDetailDataList.size()) {
                return 6;
            }
            return 3;
        }
        return 1;
    }

    private static class HomeLoadingViewHolder extends RecyclerView.ViewHolder {
        public HomeLoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class HomeCardNormalHolder extends RecyclerView.ViewHolder {
        private HomePageCardContainer homePageCardContainer;

        public HomeCardNormalHolder(View itemView) {
            super(itemView);
            this.homePageCardContainer = itemView.findViewById(R.id.hpcContainer);
        }
    }

    private static class HomeCardAddCountHolder extends RecyclerView.ViewHolder {
        public HomeCardAddCountHolder(View itemView) {
            super(itemView);
        }
    }

    private static class HomeCardLoginHolder extends RecyclerView.ViewHolder {
        public HomeCardLoginHolder(View itemView) {
            super(itemView);
        }
    }

    private static class HomeFooterViewHolder extends RecyclerView.ViewHolder {
        public HomeFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
