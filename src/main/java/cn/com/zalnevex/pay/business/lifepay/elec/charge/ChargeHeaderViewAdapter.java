/*
 * Renders the rows of the electricity account header, one row per EleNewUserInfoSingleLineMode,
 * and picks a layout and a set of child views from each row's two-digit ROW_TYPE. getItemViewType
 * turns ROW_TYPE into an int. onCreateViewHolder turns that int back into the "0"-prefixed key for
 * layoutMap and hands the key to ChargeViewHolder, which looks up only that layout's views.
 * onBindViewHolder then switches on the same ROW_TYPE and fills just those views. Row text comes
 * from VALUES, and clicks call back into the owning EleSecondTotalBaseActivity for tip dialogs,
 * the phone number, a follow-up query or a new screen.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.charge;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponseBean;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoSingleLineMode;
import cn.com.zalnevex.pay.business.lifepay.elec.EleSecondTotalBaseActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.OrderAmountAccountActivity;
import cn.com.zalnevex.pay.utils.PromptDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 电费选择用户后界面的其他进行适配
 */
public class ChargeHeaderViewAdapter extends RecyclerView.Adapter<ChargeHeaderViewAdapter.ChargeViewHolder> {

    /**
     * The owning screen serves as the inflater context and receives every click and phone-number
     * callback.
     */
    private EleSecondTotalBaseActivity baseActivity;
    /**
     * Held by reference and read directly by getItemCount and binding, so changes made to it
     * elsewhere only appear after the matching RecyclerView notify call.
     */
    private List<EleNewUserInfoSingleLineMode> list;
    /**
     * Maps a two-digit ROW_TYPE key, "00" to "09", to its layout resource; initLayoutMap fills it
     * once, in the constructor.
     */
    private Map<String, Integer> layoutMap;

    public ChargeHeaderViewAdapter(EleSecondTotalBaseActivity baseActivity, final List<EleNewUserInfoSingleLineMode> list) {
        this.baseActivity = baseActivity;
        this.list = list;
        initLayoutMap();
    }

    /**
     * Only these ten keys have layouts; for any other key, layoutMap.get returns null in
     * onCreateViewHolder.
     */
    private void initLayoutMap() {
        layoutMap = new HashMap<>();
        layoutMap.put("00", R.layout.pay_page_upper_part_00);
        layoutMap.put("01", R.layout.pay_page_upper_part_01);
        layoutMap.put("02", R.layout.pay_page_upper_part_02);
        layoutMap.put("03", R.layout.pay_page_upper_part_03);
        layoutMap.put("04", R.layout.pay_page_upper_part_04);
        layoutMap.put("05", R.layout.pay_page_upper_part_05);
        layoutMap.put("06", R.layout.pay_page_upper_part_06);
        layoutMap.put("07", R.layout.pay_page_upper_part_07);
        layoutMap.put("08", R.layout.pay_page_upper_part_08);
        layoutMap.put("09", R.layout.pay_page_upper_part_09);

    }


    @Override
    public ChargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rebuilds the two-digit key from the int made by getItemViewType: "07" parses to 7, and
        // "0" + 7 gives "07" again. The round trip only holds for ROW_TYPE "00" to "09".
        String find = "0" + viewType;
        //后台会根据不同的type，进行不同的展示，这个展示，实在有很多行的展示中显示的
        View itemView = LayoutInflater.from(baseActivity).inflate(layoutMap.get(find), parent, false);
        // The key is passed on so the holder looks up only the views this layout contains; the
        // fields for other types stay null.
        return new ChargeViewHolder(itemView, find);
    }

    @Override
    public void onBindViewHolder(final ChargeViewHolder holder, int position) {
        final EleNewUserInfoSingleLineMode bean = list.get(position);

        //判断是否需要显示cell之间的分割线
        holder.divider_line_0.setVisibility("01".equals(bean.getDIVIDE()) ? View.VISIBLE : View.INVISIBLE);
        // Any DIVIDE other than "01" or "02" leaves both lines hidden; INVISIBLE keeps their
        // space, so the row height does not depend on the divider.
        holder.divider_line_1.setVisibility("02".equals(bean.getDIVIDE()) ? View.VISIBLE : View.INVISIBLE);


        // Each case uses only the views the holder found for its own key, so ROW_TYPE must select
        // the same type the holder was built with.
        switch (bean.getROW_TYPE()) {
            case "00": //00-title
            case "01": //01-titleandvalue
                holder.name.setText(bean.getNAME());
                holder.value.setText(getValueString(bean));
                break;
            case "02": //02-titleandvalueandpromptinfo

                holder.name.setText(bean.getNAME());
                holder.value.setText(getValueString(bean));
                // The listener is set anew on every bind, so a recycled holder always shows the
                // current row's TIPS; an empty TIPS falls back to the built-in balance text.
                holder.imv_prompt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String tips = TextUtils.isEmpty(bean.getTIPS()) ? "账户余额: 截至上次交费日或者电费发行日,您电费账户中结余金额。" : bean.getTIPS();
                        baseActivity.showYuETipDialog(tips);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                break;
            case "03": //03-titleandvalueandnewpage
                holder.name.setText(bean.getNAME());
                holder.value.setText(getValueString(bean));
                // Read from the activity at bind time, so the icon reflects whatever response the
                // activity holds when this row is bound.
                EleNewUserInfoResponseBean eleInfo = baseActivity.getEleNewUserInfoResponseBean();
                // The icon shows only when FJ_ARREA_REC is non-empty; otherwise it is set GONE,
                // which also hides an icon left over from a recycled holder.
                if (eleInfo != null && eleInfo.getFJ_ARREA_REC() != null && eleInfo.getFJ_ARREA_REC().size() > 0) {
                    holder.imv_yue_yinjiao_new_page.setVisibility(View.VISIBLE);
                    holder.imv_yue_yinjiao_new_page.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Even with the icon shown, the new screen opens only when
                            // PROVINCE_CODE is "35101"; for other codes the tap is only recorded
                            // for analytics.
                            if (eleInfo != null && "35101".equals(eleInfo.getPROVINCE_CODE())) {
                                Intent intent = new Intent(baseActivity, OrderAmountAccountActivity.class);
                                // OrderAmountAccountActivity receives the arrears list under the
                                // "data" extra key.
                                intent.putExtra("data", eleInfo.getFJ_ARREA_REC());
                                baseActivity.startActivity(intent);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                } else {
                    holder.imv_yue_yinjiao_new_page.setVisibility(View.GONE);
                }
                break;
            case "04": //04-手机号数据
                holder.name.setText(bean.getNAME());
                if (holder.phoneWatcher != null) {
                    holder.et_phone.removeTextChangedListener(holder.phoneWatcher);
                }
                // The text is set while no watcher is attached, so nothing fires here; setDyPhone
                // below hands the activity the bound value directly.
                holder.et_phone.setText(getValueString(bean));
                baseActivity.setDyPhone(getValueString(bean));
                // Moves the cursor to the end of the number.
                holder.et_phone.setSelection(holder.et_phone.getText().toString().length());
                // Holders are recycled, so the watcher from the previous bind is removed above
                // and only this one writes setDyPhone.
                holder.phoneWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Trims the edited text, so the activity never stores leading or trailing
                        // spaces.
                        baseActivity.setDyPhone(s.toString().trim());
                    }
                };
                holder.et_phone.addTextChangedListener(holder.phoneWatcher);
                holder.imv_notice_04.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new PromptDialog().showCustomSCPhonePrompt(baseActivity, bean.getTIPS());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // The same TIPS text feeds both this bottom line and the prompt dialog.
                holder.tv_phone_tip_bottom.setText(bean.getTIPS());
                break;
            case "05": //05-备注
                holder.name.setText(bean.getNAME());
                // VALUES are joined one per line, as in getValueString, so ["a","b"] gives "a\nb";
                // with no VALUES the field is left empty.
                String noticeValue = "";
                // With no VALUES the remark field is disabled; with VALUES it is enabled again,
                // since a recycled holder may have been disabled.
                if (bean.getVALUES().length > 0) {
                    holder.et_value.setEnabled(true);
                    StringBuilder builder = new StringBuilder();
                    for (String str : bean.getVALUES()) {
                        builder.append(str).append("\n");
                    }
                    // Drops the newline appended after the last value.
                    noticeValue = builder.substring(0, builder.length() - 1);
                } else {
                    holder.et_value.setEnabled(false);
                }
                holder.et_value.setText(noticeValue);
                // Moves the cursor after the last character of the remark.
                holder.et_value.setSelection(holder.et_value.getText().toString().length());
                break;
            case "06": //06-户号简单的余额提示
                // VALUES[0] is read without a length check, so this row needs at least one value.
                holder.name.setText(bean.getNAME());

                //处理余额数据（少于2长度有是一种显示方式）
                holder.tv_yue_balance.setText(bean.getVALUES()[0]);
                // The second value is the date: ["88.00"] hides the date line, and ["88.00","x"]
                // shows "x". GONE also clears a date left by an earlier binding.
                if (bean.getVALUES().length >= 2) {
                    holder.tv_expirationdate.setVisibility(View.VISIBLE);
                    holder.tv_expirationdate.setText(bean.getVALUES()[1]);
                } else {
                    holder.tv_expirationdate.setVisibility(View.GONE);
                }

                // Uses a fixed tip text, unlike type 02, which shows the row's TIPS.
                holder.imv_yue_prompt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baseActivity.showYuETipDialog("当日签约，次日生效。每月1日至5日为出账期，查询结果可能不准确，仅供参考。");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                break;
            case "07": //07-复杂的余额提示信息
                holder.name.setText(bean.getNAME());
                // Needs at least one value, since VALUES[0] is read unchecked.
                holder.tv_yue_balance.setText(bean.getVALUES()[0]);
                // All or nothing: with three values, [1] fills the arrears line and [2] the date;
                // with one or two values both lines are hidden, so a lone second value is never
                // shown.
                if (bean.getVALUES().length >= 3) {
                    holder.tv_alreadyarrearage.setVisibility(View.VISIBLE);
                    holder.tv_alreadyarrearage.setText(bean.getVALUES()[1]);
                    holder.tv_expirationdate.setVisibility(View.VISIBLE);
                    holder.tv_expirationdate.setText(bean.getVALUES()[2]);
                } else {
                    holder.tv_alreadyarrearage.setVisibility(View.GONE);
                    holder.tv_expirationdate.setVisibility(View.GONE);
                }

                holder.imv_yue_prompt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baseActivity.showYuETipDialog("当日签约，次日生效。每月1日至5日为出账期，查询结果可能不准确，仅供参考。");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                break;
            case "08": //08-户号简单的余额提示--可点击，进行场次的查询
                holder.name.setText(bean.getNAME());
                holder.right_text_info.setText(getValueString(bean));
                // Tapping the arrow asks the activity to run queryPowerInfo; this row has no other
                // behaviour.
                holder.img_choose2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baseActivity.queryPowerInfo();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                break;
            // Laid out like 06 but without a tip icon, so no click listener is set, and VALUES[0]
            // must again exist.
            case "09":  //09-户号简单的余额提示
                holder.name.setText(bean.getNAME());

                //处理余额数据（少于2长度有是一种显示方式）
                holder.tv_yue_balance.setText(bean.getVALUES()[0]);
                if (bean.getVALUES().length >= 2) {
                    holder.tv_expirationdate.setVisibility(View.VISIBLE);
                    holder.tv_expirationdate.setText(bean.getVALUES()[1]);
                } else {
                    holder.tv_expirationdate.setVisibility(View.GONE);
                }
                break;
            // A ROW_TYPE such as "5" lands here: it parses to 5, so layout "05" is inflated, but
            // the string matches no case, so only the dividers get set.
            default:
                break;
        }
    }


    /**
     * Caches the child views of one row layout. Which fields are set depends on the type key, and
     * fields belonging to other types stay null.
     */
    static class ChargeViewHolder extends RecyclerView.ViewHolder {


        TextView name;

        View divider_line_0;
        View divider_line_1;

        //00-title  01-titleandvalue
        TextView value;
        //02-titleandvalueandpromptinfo
        ImageView imv_prompt; //余额提示
        //03-titleandvalueandnewpage
        ImageView imv_yue_yinjiao_new_page;

        //04-手机号数据
        ImageView imv_notice_04;
        EditText et_phone;
        TextView tv_phone_tip_bottom;
        /**
         * Kept on the holder so the next bind can detach it before reusing the EditText.
         */
        TextWatcher phoneWatcher;

        //05-备注
        EditText et_value;

        //06-简单余额信息
        TextView tv_yue_balance;
        ImageView imv_yue_prompt;
        TextView tv_expirationdate;
        //07-复杂余额信息
        TextView tv_alreadyarrearage;
        // 08-户号简单的余额提示--可点击，进行场次的查询
        TextView right_text_info;
        ImageView img_choose2;

        public ChargeViewHolder(View itemView, String type) {
            super(itemView);

            // The dividers are looked up for every type because onBindViewHolder sets them before
            // its switch.
            divider_line_0 = itemView.findViewById(R.id.divider_line_0);
            divider_line_1 = itemView.findViewById(R.id.divider_line_1);
            //目前所有的type都有name这个属性
            switch (type) {
                case "00":
                case "01":
                    name = itemView.findViewById(R.id.name);
                    value = itemView.findViewById(R.id.value);
                    break;
                case "02":
                    name = itemView.findViewById(R.id.name);
                    value = itemView.findViewById(R.id.value);
                    imv_prompt = itemView.findViewById(R.id.imv_prompt);
                    break;
                case "03":
                    name = itemView.findViewById(R.id.name);
                    value = itemView.findViewById(R.id.value);
                    imv_yue_yinjiao_new_page = itemView.findViewById(R.id.imv_yue_yinjiao_new_page);
                    break;
                case "04":
                    name = itemView.findViewById(R.id.name);
                    imv_notice_04 = itemView.findViewById(R.id.imv_notice_04);
                    et_phone = itemView.findViewById(R.id.et_phone);
                    tv_phone_tip_bottom = itemView.findViewById(R.id.tv_phone_tip_bottom);
                    break;
                case "05":
                    name = itemView.findViewById(R.id.name);
                    // For type 05, the view with id value is held as an EditText in et_value, not
                    // in the TextView field value.
                    et_value = itemView.findViewById(R.id.value);
                    break;
                case "06":
                    name = itemView.findViewById(R.id.name);
                    tv_yue_balance = itemView.findViewById(R.id.tv_yue_balance);
                    tv_expirationdate = itemView.findViewById(R.id.tv_expirationdate);
                    imv_yue_prompt = itemView.findViewById(R.id.imv_yue_prompt);
                    break;
                case "07":
                    name = itemView.findViewById(R.id.name);
                    tv_yue_balance = itemView.findViewById(R.id.tv_yue_balance);
                    tv_expirationdate = itemView.findViewById(R.id.tv_expirationdate);
                    imv_yue_prompt = itemView.findViewById(R.id.imv_yue_prompt);
                    tv_alreadyarrearage = itemView.findViewById(R.id.tv_alreadyarrearage);
                    break;
                case "08":
                    name = itemView.findViewById(R.id.name);
                    right_text_info = itemView.findViewById(R.id.right_text_info);
                    img_choose2 = itemView.findViewById(R.id.img_choose2);
                    break;

                case "09":
                    name = itemView.findViewById(R.id.name);
                    tv_yue_balance = itemView.findViewById(R.id.tv_yue_balance);
                    tv_expirationdate = itemView.findViewById(R.id.tv_expirationdate);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor.
        return list.size();
    }

    /**
     * 获取展示的类型，然后进行不同的展示
     */
    @Override
    public int getItemViewType(int position) {
        // ROW_TYPE must be numeric: "03" becomes 3, and a non-numeric string makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(list.get(position).getROW_TYPE());
    }


    /**
     * 拿到返回体中的具体数据
     */
    private String getValueString(EleNewUserInfoSingleLineMode bean) {
        // Returns "" for an empty VALUES array; otherwise joins the entries with newlines, so
        // ["12.30","due"] gives "12.30\ndue".
        String valueStr = "";
        if (bean.getVALUES().length > 0) {
            StringBuilder builder = new StringBuilder();
            for (String str : bean.getVALUES()) {
                builder.append(str).append("\n");
            }
            // Cuts the newline added after the last entry.
            valueStr = builder.substring(0, builder.length() - 1);
        }
        return valueStr;
    }
}
