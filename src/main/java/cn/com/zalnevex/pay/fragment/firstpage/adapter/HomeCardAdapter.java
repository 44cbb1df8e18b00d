/*
 * Drives the home card strip, where the kind of row depends on the login flag, the loading flag
 * and the card list. getItemViewType makes the choice. A logged-out user sees one login row. A
 * logged-in user sees loading placeholders while cardState is true, one add-account row when the
 * list is null or empty, and otherwise one card per entry, styled by its ROW_TYPE. setLoginStatus
 * and setCardState do not notify the view, so the caller must call setData or notify afterwards
 * for the change to show. Taps go to a listener with two methods, one for view clicks and one for
 * card refresh.
 */
package cn.com.zalnevex.pay.fragment.firstpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;

import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.homepage.bean.HomePowerUserDetailData;
import com.zalnevex.homepage.view.AbsHomeCardLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class HomeCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private boolean hasLogin;
    private List<HomePowerUserDetailData> power_cards;
    /**
     * Starts as true, so a logged-in user sees loading placeholders until setCardState(false) is
     * called.
     */
    private boolean cardState = true;

    /**
     * These are view-type ids shared by getItemViewType and onCreateViewHolder.
     */
    private static final int NO_LOGIN = 1;
    private static final int ADD_ACCOUNT = 2;
    private static final int CARD_NORMAL = 3;
    private static final int CARD_SPECIAL = 4;
    private static final int CARD_ALL_LOADING = 5;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener{
        void onClick(int viewId, RecyclerView.ViewHolder holder, int position);

        void onCardRefresh(int position);
    }

    public HomeCardAdapter(Context context) {
        this.context = context;
    }

    /**
     * This only changes the flag. The count and the types read it on the next redraw.
     */
    public void setLoginStatus(boolean hasLogin){
        this.hasLogin = hasLogin;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setCardState(boolean cardState){
        this.cardState = cardState;
    }

    public void setData(List<HomePowerUserDetailData> power_cards){
        this.power_cards = power_cards;
        notifyDataSetChanged();
    }

    /*获取单个的数据*/
    public HomePowerUserDetailData getData(int position){

        return power_cards != null ? power_cards.get(position) : null;
    }

    /*刷新单条数据*/
    public void refreshData(int position, HomePowerUserDetailData data){

        // set writes into the same list that was passed to setData, and only that row is redrawn.
        // With no list, the data is dropped and everything is redrawn.
        if (null != power_cards){
            power_cards.set(position, data);
            notifyItemChanged(position);
        }else {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Any type not matched here, which means CARD_SPECIAL, falls through to the special
        // layout.
        if (NO_LOGIN == i){
            View view = LayoutInflater.from(context).inflate(R.layout.home_card_login, viewGroup, false);
            return new HomeCardLoginHolder(view);
        } else if (CARD_ALL_LOADING == i){
            View view = LayoutInflater.from(context).inflate(R.layout.home_card_all_loading, viewGroup, false);
            return new HomeCardAllLoadingHolder(view);
        } else if (ADD_ACCOUNT == i){
            View view = LayoutInflater.from(context).inflate(R.layout.home_card_add_account, viewGroup, false);
            return new HomeCardAddCountHolder(view);
        } else if (CARD_NORMAL == i){
            View view = LayoutInflater.from(context).inflate(R.layout.home_card_normal_layout, viewGroup, false);
            // Normal and special cards share HomeCardHolder, which casts the root view. Both
            // layouts must therefore have an AbsHomeCardLayout as their root.
            return new HomeCardHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.home_card_specail_layout, viewGroup, false);
            return new HomeCardHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {

        // The branch is picked by the holder's class, which onCreateViewHolder set from the view
        // type.
        if (holder instanceof HomeCardLoginHolder){
            ((HomeCardLoginHolder) holder).tv_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (null != onItemClickListener){
                        onItemClickListener.onClick(v.getId(), holder, i);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else if (holder instanceof HomeCardAddCountHolder){
            ((HomeCardAddCountHolder) holder).tv_add_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap that the helper reports as a fast double click for 500 does not reach
                    // the listener, but it is still tracked.
                    if (!OnClickUtil.isFastDoubleClick(500)){

                        if (null != onItemClickListener){
                            onItemClickListener.onClick(v.getId(), holder, i);
                        }
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else if (holder instanceof HomeCardAllLoadingHolder){

        }else {
            // The card types only come from a non-empty power_cards, so get(i) has data here.
            final HomeCardHolder cardHolder = (HomeCardHolder) holder;
            cardHolder.setData(power_cards.get(i));
            cardHolder.setOnInnerItemClickListener(new AbsHomeCardLayout.OnInnerItemClickListener() {
                @Override
                public void onInnerItemClick(View view) {

                    // The refresh icon goes to onCardRefresh with the position. Any other inner
                    // view goes to onClick with its id and this holder.
                    if (R.id.img_refresh_normal == view.getId()){
                        onItemClickListener.onCardRefresh(i);
                    }else {
                        onItemClickListener.onClick(view.getId(), cardHolder, i);
                    }
                }
            });
            // Runs last, after the data and the inner listener are set on the layout.
            cardHolder.dealInnerLogic();

        }

    }

    @Override
    public int getItemCount() {
        // Logged in with an empty list gives one row, which is the add-account row, and a
        // non-empty list gives one row per card. Logged out, or with no list, gives one row.
        if (hasLogin && null != power_cards){

            if (power_cards.size() >= 1){

                return power_cards.size();
            }else {

                return 1;//添加账户
            }
        }

        return 1;//未登录
    }

    @Override
    public int getItemViewType(int position) {

        if (hasLogin){

            // The loading flag takes precedence over the list, so every row is a placeholder, even
            // when cards exist.
            if (cardState){
                return CARD_ALL_LOADING;
            }else {
                if (null == power_cards || power_cards.size() < 1){

                    return ADD_ACCOUNT;
                }else {

                    String row_type = power_cards.get(position).getROW_TYPE();

                    // ROW_TYPE "02" or "03" selects the special layout. Anything else, including
                    // null, selects the normal one.
                    if ("03".equals(row_type) || "02".equals(row_type)){

                        return CARD_SPECIAL;
                    }else {

                        return CARD_NORMAL;
                    }

                }
            }

        }else {

            return NO_LOGIN;
        }
    }

    static class HomeCardLoginHolder extends RecyclerView.ViewHolder{

        TextView tv_login;

        public HomeCardLoginHolder(@NonNull View itemView) {
            super(itemView);

            tv_login = itemView.findViewById(R.id.tv_login);
        }
    }

    static class HomeCardAllLoadingHolder extends RecyclerView.ViewHolder{

        LinearLayout ll_all_loading;

        public HomeCardAllLoadingHolder(@NonNull View itemView) {
            super(itemView);

            ll_all_loading = itemView.findViewById(R.id.ll_all_loading);
        }
    }

    static class HomeCardAddCountHolder extends RecyclerView.ViewHolder{

        TextView tv_add_count;

        public HomeCardAddCountHolder(@NonNull View itemView) {
            super(itemView);

            tv_add_count = itemView.findViewById(R.id.tv_add_count);
        }
    }

    /**
     * Passes data, the listener and the inner-logic call through to the AbsHomeCardLayout root,
     * which does the real binding.
     */
    class HomeCardHolder extends RecyclerView.ViewHolder{

        private AbsHomeCardLayout absHomeCardLayout;

        public HomeCardHolder(@NonNull View itemView) {
            super(itemView);

            absHomeCardLayout = (AbsHomeCardLayout) itemView;
        }

        public void setData(HomePowerUserDetailData data){
            absHomeCardLayout.setData(data);
        }

        public void setOnInnerItemClickListener(AbsHomeCardLayout.OnInnerItemClickListener onInnerItemClickListener){
            absHomeCardLayout.setOnInnerItemClickListener(onInnerItemClickListener);
        }

        public void dealInnerLogic(){
            absHomeCardLayout.dealInnerLogic();
        }
    }

}
