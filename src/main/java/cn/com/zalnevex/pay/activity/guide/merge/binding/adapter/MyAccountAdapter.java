/*
 * Binds a list of power-account entries to recycled list rows that show each account's name,
 * number and address. The row also shows action buttons whose visibility, text and colours depend
 * on the entry's bind level, type, identity status, subscription status and group and YX2 flags.
 * getView runs these rules in a fixed order, and later steps override what earlier ones set. Every
 * click handler forwards to one optional listener, set through a matching setter. Each handler
 * drops the click while ViewUtil.isFastClick() returns true and records a Sensors Data click event
 * either way.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.guide.bean.QueryPowerUserListBean;
import cn.com.zalnevex.pay.utils.ViewUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that keeps a reference to the caller's list rather than a copy, so clearing it here also
 * empties the caller's list.
 */
public class MyAccountAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    /**
     * Starts as an empty list, so getCount returns 0 and the list can be shown before setList is
     * ever called.
     */
    List<QueryPowerUserListBean.Entity> list = new ArrayList();
    /**
     * Width in pixels given to each row's right-hand area. It is applied again on every bind, with
     * height MATCH_PARENT.
     */
    private int mRightWidth = 0;
    /**
     * Each listener stays null until its setter is called, and clicks on the matching view are
     * ignored while it is null.
     */
    private onRightItemClickListener mListener = null;
    private MyAccountAdapter.onPayItemClickListener payListener = null;
    private MyAccountAdapter.onRealItemClickListener realListener = null;
    private MyAccountAdapter.onChangePwdItemClickListener pwdListener = null;
    private MyAccountAdapter.onSubChangeClickListener subChangeClickListener = null;
    private MyAccountAdapter.onBalanceSubscribeClickListener balanceSubscribeClickListener = null;
    private MyAccountAdapter.onAuthorAndZDListener authorAndZDListener = null;
    private MyAccountAdapter.onUpgradeItemClickListener upgradeListener = null;
    private Context context;
    private String cardType;


    /**
     * Gets the inflater from the context's system service and keeps the context for colour lookups
     * during binding.
     */
    public MyAccountAdapter(Context context, int rightWidth) {
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        mRightWidth = rightWidth;
    }

    /**
     * Clears the previously held list, when it is a different non-empty object, before adopting
     * the new reference. Passing the same list again only refreshes the view. The argument must
     * not be null, because getCount calls size() on it.
     */
    public void setList(List<QueryPowerUserListBean.Entity> list) {
        if (this.list != list && !CollectionUtils.isEmpty(this.list)) {
            this.list.clear();
        }
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Skips the refresh when there is nothing to remove. Otherwise it empties the held list in
     * place and notifies observers.
     */
    public void removeAllObject(){
        if(getCount() == 0){
            return ;
        }
        list.clear();
        notifyDataSetChanged();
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
        // Uses the position as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when none is offered for reuse, and its ViewHolder is stored
        // as the tag so later binds skip the findViewById calls.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_binding_account_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QueryPowerUserListBean.Entity entity = list.get(position);
        final String POWER_USER_NAME = entity.getPOWER_USER_NAME() ;
        final String POWER_USER_ID = entity.getPOWER_USER_ID() ;
        String POWER_USER_ADDRESS = entity.getPOWER_USER_ADDRESS() ;
        String LOGIN_OPEN_FLAG = entity.getLOGIN_OPEN_FLAG() ;
        String POWER_IDENTITY_STATUS = entity.getPOWER_IDENTITY_STATUS() ;
        String BIND_LEVEL = entity.getBIND_LEVEL();
        String SUB_STATUS = entity.getSUB_STATUS() ;
        final String TYPE = entity.getTYPE() ;
        String SHARE_COUNT = entity.getSHARE_COUNT() ;
        String AREA_CODE = entity.getAREA_CODE() ;
        String IS_YX2 = entity.getIS_YX2() ;
        String IS_GROUP = entity.getIS_GROUP() ;
        holder.name.setText(POWER_USER_NAME);
        holder.account.setText("用电户号：" + POWER_USER_ID);
        holder.address.setText(POWER_USER_ADDRESS);

        // 绑定级别为"-1"时移除快捷功能、充值、授权按钮,显示升级内容
        if(!TextUtils.isEmpty(BIND_LEVEL)&& "-1".equals(BIND_LEVEL)){
            // Bind level "-1" swaps the function bar and identity button for the upgrade prompt.
            // The TYPE, IS_GROUP and IS_YX2 steps below may change these views again.
            holder.bottom_funtion_layout.setVisibility(View.GONE);
            holder.real_to_name.setVisibility(View.GONE);
            holder.upgrade_tip_layout.setVisibility(View.VISIBLE);
            holder.to_upgrade.setVisibility(View.VISIBLE);
        }else{
            // 显示 快捷功能、充值、授权按钮,移除升级内容
            holder.bottom_funtion_layout.setVisibility(View.VISIBLE);
            holder.real_to_name.setVisibility(View.VISIBLE);
            holder.upgrade_tip_layout.setVisibility(View.GONE);
            holder.to_upgrade.setVisibility(View.GONE);
        }

        // TYPE "01" shows the subscribe, change-password and authorisation buttons and hides the
        // authorisation period.
        if("01".equals(TYPE)){
            holder.tv_ll_sub.setVisibility(View.VISIBLE);
            holder.tv_author_date.setVisibility(View.GONE);
            holder.tv_change_pwd.setVisibility(View.VISIBLE);
            holder.tv_change_pwd.setText("修改密码");
            holder.tv_bind_count.setVisibility(View.VISIBLE);
            // The share count appears only when it is set and not "0". For example, "3" gives
            // "户号授权(3)", while null, "" or "0" give "户号授权".
            if(!TextUtils.isEmpty(SHARE_COUNT) && !"0".equals(SHARE_COUNT)){
                holder.tv_bind_count.setText("户号授权("+SHARE_COUNT+")");
            } else {
                holder.tv_bind_count.setText("户号授权");
            }
            if (!TextUtils.isEmpty(POWER_IDENTITY_STATUS)) {
                // Only "1" and "0" change the identity button. Any other non-empty status leaves
                // it as the bind-level step set it.
                switch (POWER_IDENTITY_STATUS) {
                    case "1":
                        holder.real_to_name.setVisibility(View.VISIBLE);
                        holder.real_to_name.setText("已认证");
                        holder.real_to_name.setBackgroundResource(R.drawable.query_bussiness_selected_bg);
                        holder.real_to_name.setTextColor(Color.WHITE);
                        break;
                    case "0":
                        // This is a substring test, not an equality test, so for example "35101"
                        // matches "35". Matching codes make the button INVISIBLE, which keeps its
                        // space in the layout, and a null code falls through to the "未认证" state.
                        if(AREA_CODE != null && (AREA_CODE.contains("35") || AREA_CODE.contains("41") ||
                                AREA_CODE.contains("33") || AREA_CODE.contains("21") ||
                                AREA_CODE.contains("37"))) {
                            holder.real_to_name.setVisibility(View.INVISIBLE);
                        } else {
                            holder.real_to_name.setText("未认证");
                            holder.real_to_name.setBackgroundResource(R.drawable.binding_account_item_btn_bg);
                            holder.real_to_name.setTextColor(context.getResources().getColor(R.color.query_bussiness_unselected_color));
                            holder.real_to_name.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }
        } else if ("02".equals(TYPE)) {
            // TYPE "02" reuses the password and count buttons as the invoice and e-bill buttons
            // and labels the identity button as authorised.
            holder.tv_ll_sub.setVisibility(View.INVISIBLE);
            holder.tv_change_pwd.setText("电费发票");
            holder.tv_bind_count.setText("电子账单");
            holder.real_to_name.setText("已授权");
            holder.real_to_name.setBackgroundResource(R.drawable.btn_background_orange);
            String IS_AUTHORIZE_INVOICE = entity.getIS_AUTHORIZE_INVOICE();
            // The invoice button is shown only for "00". Any other value, including null, hides it
            // but keeps its space.
            if("00".equals(IS_AUTHORIZE_INVOICE)){
                holder.tv_change_pwd.setVisibility(View.VISIBLE);
            } else {
                holder.tv_change_pwd.setVisibility(View.INVISIBLE);
            }
            String IS_AUTHORIZE_BILL = entity.getIS_AUTHORIZE_BILL();
            // Only "00" shows the e-bill button. Any other value hides it.
            if("00".equals(IS_AUTHORIZE_BILL)){
                holder.tv_bind_count.setVisibility(View.VISIBLE);
            } else {
                holder.tv_bind_count.setVisibility(View.GONE);
            }
            // The period is shown only for an exact "35101" area code. It joins the begin and end
            // times with "至", so a null time appears as "null".
            if("35101".equals(AREA_CODE)){
                holder.tv_author_date.setVisibility(View.VISIBLE);
                String RENT_BEGIN_TIME = entity.getRENT_BEGIN_TIME();
                String RENT_END_TIME = entity.getRENT_END_TIME();
                holder.tv_author_date.setText(RENT_BEGIN_TIME+"至"+RENT_END_TIME);
            } else {
                holder.tv_author_date.setVisibility(View.GONE);
            }
        } else {
            // Other types only hide the period and leave the remaining buttons as the earlier
            // steps set them.
            holder.tv_author_date.setVisibility(View.GONE);
        }

        // This step runs after the type checks, so a group account hides the function bar, upgrade
        // prompt and identity button whatever those checks set.
        if ("1".equals(IS_GROUP)) {//"1"集团户号
            holder.account_category.setVisibility(View.VISIBLE);
            holder.txt_account_group_desc.setVisibility(View.VISIBLE);
            String str = "请您登陆电费网银查看并维护集团户信息";
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            // "请您登陆" is four characters, so start is 4 and the span covers indices 4 to 8, exactly
            // the four characters of "电费网银". The end is start+4 because the highlighted word is
            // four characters long.
            int start = builder.toString().indexOf("电费网银");
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3273F7")), start, start+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.txt_account_group_desc.setText(builder);
            holder.bottom_funtion_layout.setVisibility(View.GONE);
            holder.upgrade_tip_layout.setVisibility(View.GONE);
            holder.real_to_name.setVisibility(View.GONE);
        } else {
            holder.txt_account_group_desc.setVisibility(View.GONE);
            holder.account_category.setVisibility(View.GONE);
        }
        // The upgrade listener receives the whole entry, while most other listeners receive the
        // row position.
        holder.to_upgrade.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The fast-click check runs only when a listener is set, because &&
                // short-circuits. The tracking call below runs even for ignored clicks.
                if (upgradeListener != null && (!ViewUtil.isFastClick())) {
                    upgradeListener.onUpgradeItemClick(entity);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.tv_change_pwd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pwdListener != null && (!ViewUtil.isFastClick())) {
                    // Passes TYPE along so the receiver can tell a password change on a "01" row
                    // from an invoice request on a "02" row, since both use this button.
                    pwdListener.onPwdItemClick(v, position, TYPE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.to_pay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (payListener != null && (!ViewUtil.isFastClick())) {
                    payListener.onPayItemClick(v, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Fixes the right area's width to the value given to the constructor.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mRightWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.iv_rights.setLayoutParams(params);
        holder.iv_rights.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && (!ViewUtil.isFastClick())) {
                    mListener.onRightItemClick(v, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 订阅状态为空时隐藏订阅按钮，"1"、"2"、"4" 与 "3" 使用不同的背景色
        if("".equals(SUB_STATUS)) {
            // An empty status hides the subscribe button. Null or unlisted values leave its
            // visibility and colour unchanged.
            holder.tv_ll_sub.setVisibility(View.INVISIBLE);
        } else if ("1".equals(SUB_STATUS) || "4".equals(SUB_STATUS) || "2".equals(SUB_STATUS)) {
            // Statuses "1", "2" and "4" share one background colour, and "3" uses the other.
            holder.tv_ll_sub.setBackgroundColor(context.getResources().getColor(R.color.unsub_color));
        } else if ("3".equals(SUB_STATUS)) {
            holder.tv_ll_sub.setBackgroundColor(context.getResources().getColor(R.color.sub_color));
        }

        holder.real_to_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (realListener != null && (!ViewUtil.isFastClick())) {
                    // The identity button reports TYPE as well, because its label depends on TYPE
                    // ("未认证" or "已认证" for "01", "已授权" for "02").
                    realListener.onRealItemClick(v, position, TYPE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.tv_ll_sub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subChangeClickListener != null && (!ViewUtil.isFastClick())) {
                    subChangeClickListener.onSubClick(v, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.to_balance_remind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (balanceSubscribeClickListener != null && (!ViewUtil.isFastClick())) {
                    // Unlike the other handlers, this one passes the entry's five-digit area code
                    // and the account id instead of a view and position. The area code is read at
                    // click time from the entry captured at bind.
                    balanceSubscribeClickListener.onBalanceSubscribe(entity.getAREA_CODE_FIVE(),POWER_USER_ID);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.tv_bind_count.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (authorAndZDListener != null && (!ViewUtil.isFastClick())) {
                    // The same button serves as the authorisation button for "01" and the e-bill
                    // button for "02", so TYPE tells the receiver which action was meant.
                    authorAndZDListener.onAuthorAndZD(v, position, TYPE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 判断是亿享户，是就隐藏改密、电子账单、认证状态
        if("1".equals(IS_YX2)){
            // Applied last, so a "1" YX2 flag hides these three buttons even when an earlier step
            // made them visible.
            holder.tv_change_pwd.setVisibility(View.GONE);
            holder.tv_bind_count.setVisibility(View.GONE);
            holder.real_to_name.setVisibility(View.GONE);
        }
        return convertView;
    }
    /**
     * Holds the row's child views, looked up once per inflated row and reused through the view
     * tag.
     */
    class ViewHolder {
        RelativeLayout iv_rights, item_left, bottom_funtion_layout, upgrade_tip_layout;
        TextView name, address, account, to_pay, real_to_name, tv_change_pwd, tv_ll_sub, tv_bind_count, tv_author_date, to_balance_remind,  to_upgrade, account_category, txt_account_group_desc;
        public ViewHolder(View view) {
            // The field named iv_rights is bound to the layout's item_right view, and it is the
            // view whose width and click listener getView sets.
            iv_rights = (RelativeLayout) view.findViewById(R.id.item_right);
            item_left = (RelativeLayout) view.findViewById(R.id.item_left);
            bottom_funtion_layout = (RelativeLayout) view.findViewById(R.id.bottom_funtion_layout);
            upgrade_tip_layout = (RelativeLayout) view.findViewById(R.id.upgrade_tip_layout);
            name = (TextView) view.findViewById(R.id.name);
            address = (TextView) view.findViewById(R.id.address);
            account = (TextView) view.findViewById(R.id.account);
            to_pay = (TextView) view.findViewById(R.id.to_pay);
            real_to_name = (TextView) view.findViewById(R.id.real_to_name);
            tv_change_pwd = (TextView) view.findViewById(R.id.tv_change_pwd);
            tv_ll_sub = (TextView) view.findViewById(R.id.tv_ll_sub);
            tv_bind_count = (TextView) view.findViewById(R.id.tv_bind_count);
            tv_author_date = (TextView) view.findViewById(R.id.tv_author_date);
            to_balance_remind = (TextView) view.findViewById(R.id.to_balance_remind);
            to_upgrade = (TextView) view.findViewById(R.id.to_upgrade);
            account_category = (TextView) view.findViewById(R.id.account_category);
            txt_account_group_desc = (TextView) view.findViewById(R.id.txt_account_group_desc);
        }
    }

    /**
     * Replaces any earlier listener, and passing null turns off right-area clicks. The same holds
     * for each setter below.
     */
    public void setOnRightItemClickListener(onRightItemClickListener listener) {
        mListener = listener;
    }

    public void setOnPayItemClickListener(MyAccountAdapter.onPayItemClickListener listener) {
        payListener = listener;
    }

    public void setOnRealItemClickListener(MyAccountAdapter.onRealItemClickListener listener) {
        realListener = listener;
    }

    public void setOnChangePwdItemClickListener(MyAccountAdapter.onChangePwdItemClickListener listener) {
        pwdListener = listener;
    }

    public void setOnSubChangeClickListener(MyAccountAdapter.onSubChangeClickListener listener){
        subChangeClickListener = listener;
    }


    public void setOnBalanceSubscribeClickListener(MyAccountAdapter.onBalanceSubscribeClickListener listener){
        balanceSubscribeClickListener = listener;
    }

    public void setOnAuthorAndZDListener(MyAccountAdapter.onAuthorAndZDListener listener){
        authorAndZDListener = listener;
    }
    public void setOnUpgradeItemClickListener(MyAccountAdapter.onUpgradeItemClickListener listener) {
        upgradeListener = listener;
    }


    /**
     * Fired by the right-hand area with the row position.
     */
    public interface onRightItemClickListener {
        void onRightItemClick(View v, int position);
    }

    /**
     * Fired by the pay button with the row position.
     */
    public interface onPayItemClickListener {
        void onPayItemClick(View v, int position);
    }

    /**
     * Fired by the identity or authorisation button with the row position and entry TYPE.
     */
    public interface onRealItemClickListener {
        void onRealItemClick(View v, int position, String type);
    }

    public interface onChangePwdItemClickListener {
        void onPwdItemClick(View v, int position, String type);
    }

    public interface onSubChangeClickListener {
        void onSubClick(View v, int position);
    }

    /**
     * Fired by the balance-reminder button, with the entry's five-digit area code and account id.
     */
    public interface onBalanceSubscribeClickListener{
        void onBalanceSubscribe(String AREA_CODE_FIVE,String POWER_USER_ID);
    }

    public interface onAuthorAndZDListener{
        void onAuthorAndZD(View v, int position, String TYPE);
    }

    /**
     * Fired by the upgrade button, which is visible after binding only for bind level "-1", with
     * the row's entry.
     */
    public interface onUpgradeItemClickListener{
        void onUpgradeItemClick(QueryPowerUserListBean.Entity entity);
    }
}
