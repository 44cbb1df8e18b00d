/*
 * Shows the result of a utility bill query as label and value rows, and lets the user confirm an
 * amount and pay it. onCreate reads the serialized query result, onCreateView supplies an empty
 * vertical container, and onActivityCreated fills it through refreshPaymentOrder. The orderParams
 * map is state shared by three parts: the build step, the account-period radio listener and the
 * pay button all write order fields into it. The pay click then passes the map to the presenter,
 * which places the order.
 */
package cn.com.zalnevex.pay.business.lifepay.water.fragment;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseFragment;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeQueryPayment;
import cn.com.zalnevex.pay.business.lifepay.water.presentor.WaterChargeCheckPre;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.ResourceUtils;
import cn.com.zalnevex.pay.view.CommonItem;

import com.msj.networkcore.mvp.view.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;
import htjc.pay.base.core.utils.DisplayUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivesChargeCheckFragment extends BaseFragment implements IBaseView {

    /**
     * Root view built in onCreateView. Every row, radio group, divider and the pay button is
     * appended to it in the order refreshPaymentOrder creates them.
     */
    LinearLayout check_container;
    LivesChargeQueryPayment livesChargeQueryPayment;
    /**
     * Order fields keyed by the names the presenter receives. refreshPaymentOrder fills them,
     * CusOnCheckListener updates SEC_RCVBL_ID and the pay click fills in the amounts.
     */
    Map<String, String> orderParams = new HashMap();
    /**
     * Account periods from the query result. CusOnCheckListener indexes this list by radio-button
     * position, so the buttons must be added in list order.
     */
    private List<LivesChargeQueryPayment.AccPer> accPerList;
    private WaterChargeCheckPre waterChargeCheckPre;
    /**
     * The amount row, read by the pay click and the radio listener. Every display-form branch in
     * refreshPaymentOrder assigns it, except the "2" branch when the first period lookup is
     * skipped.
     */
    CommonItem orderAmount;

    public LivesChargeCheckFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes the host activity when the query result is missing. Execution still continues
        // to the lines below in this call.
        if (!getArguments().containsKey("extra_serializable"))
            getActivity().finish();
        waterChargeCheckPre = new WaterChargeCheckPre(this);
        livesChargeQueryPayment = (LivesChargeQueryPayment) getArguments().getSerializable("extra_serializable");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        check_container = new LinearLayout(getContext());
        check_container.setOrientation(LinearLayout.VERTICAL);
        check_container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return check_container;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view is built here rather than in onCreateView because createCheckItem and the radio
        // code add children to check_container, which must already exist.
        refreshPaymentOrder(livesChargeQueryPayment);
    }

    /**
     * 重新设置缴费操作栏
     */
    private void refreshPaymentOrder(final LivesChargeQueryPayment livesChargeQueryPayment) {
        String appForm = livesChargeQueryPayment.getIsExhibition();//展示形式
        // Clears earlier rows so a rebuild does not duplicate them. orderParams is not cleared, so
        // keys from an earlier build remain unless they are overwritten.
        check_container.removeAllViews();

        // Fixed channel code that is sent with every order.
        orderParams.put("CHANNELSYSNO", "1000000002");
        orderParams.put("CUMSTER_NO", livesChargeQueryPayment.getCustomNo());
        String artNo = livesChargeQueryPayment.getArtNo();
        // A null or empty item number is sent as "".
        orderParams.put("ART_NO", TextUtils.isEmpty(artNo) ? "" : artNo);

        String unit = livesChargeQueryPayment.getChargeUnit();
        unit = unit == null ? "" : unit;
        createCheckItem("收费单位", unit, View.VISIBLE);

        // 缴费号码
        String customNo = livesChargeQueryPayment.getCustomNo();
        customNo = customNo == null ? "" : customNo;
        createCheckItem("缴费号码", customNo, View.VISIBLE);
        String customName = livesChargeQueryPayment.getCustomName();
        customName = customName == null ? "" : customName;
        createCheckItem("客户姓名", customName, View.VISIBLE);
        if ("1".equals(livesChargeQueryPayment.getShowAddr())) {
            String custAddr = livesChargeQueryPayment.getCustomAddr();
            custAddr = custAddr == null ? "" : custAddr;
            createCheckItem("客户地址", custAddr, View.VISIBLE);
        }
        // The arrears row appears when isPay is "1" or overDue is anything other than "0",
        // including null. A null or empty overDue is shown as "0.00元".
        if ("1".equals(livesChargeQueryPayment.getIsPay()) || !"0".equals(livesChargeQueryPayment.getOverDue())) {
            String displayPayment = "";
            if (!TextUtils.isEmpty(livesChargeQueryPayment.getOverDue())) {
                displayPayment = MoneyUtil.strFen2strYuan(livesChargeQueryPayment.getOverDue());
            }
            displayPayment = TextUtils.isEmpty(displayPayment) ? "0.00" : displayPayment;
            createCheckItem("本次欠费", displayPayment + "元", View.VISIBLE);
        }


        accPerList = livesChargeQueryPayment.getAccPerList();
        // The display form picks the layout. "0" can add a balance row. "1" can add a balance row
        // and one period. "2" with more than one period shows selectable periods. Any other value
        // shows only the amount row. In every form the amount is editable unless payRule is "1".
        if ("0".equals(appForm)) {
            if (livesChargeQueryPayment.getIsQuery().equals("1")) {
                createCheckItem("余额", MoneyUtil.strFen2strYuan(livesChargeQueryPayment.getBal()) + "元", View.VISIBLE);
            }
            orderAmount = createCheckItem("缴费金额", "￥" + MoneyUtil.strFen2strYuan(livesChargeQueryPayment.getOverDue()), View.VISIBLE, 50, !"1".equals(livesChargeQueryPayment.getPayRule()));
        } else if ("1".equals(appForm)) {

            // Only a list of exactly one period gets this treatment. It also presets ORDERAMOUNT
            // to the balance and SEC_RCVBL_ID to that period, although the pay click later
            // overwrites ORDERAMOUNT.
            if (!CollectionUtils.isEmpty(accPerList) && accPerList.size() == 1) {
                if (livesChargeQueryPayment.getIsQuery().equals("1")) {
                    createCheckItem("余额", MoneyUtil.strFen2strYuan(livesChargeQueryPayment.getBal()) + "元", View.VISIBLE);
                }
                createCheckItem("账期", accPerList.get(0).getAccPer(), View.VISIBLE);
                orderParams.put("ORDERAMOUNT", livesChargeQueryPayment.getBal());
                orderParams.put("SEC_RCVBL_ID", accPerList.get(0).getAccId());
            }
            orderAmount = createCheckItem("缴费金额", "￥" + MoneyUtil.strFen2strYuan(livesChargeQueryPayment.getOverDue()), View.VISIBLE, 50, !"1".equals(livesChargeQueryPayment.getPayRule()));
        } else if ("2".equals(appForm)) {

            // With two or more periods the user picks one. With zero or one period the form falls
            // back to the overdue amount row in the else branch.
            if (!CollectionUtils.isEmpty(accPerList) && accPerList.size() > 1) {
                // Section header for the period list. It is passed isEditText true, so it gets no
                // value text and its right-hand field stays enabled.
                createCheckItem("本次需缴费账期", "", View.VISIBLE, 50, true);
                if (!CollectionUtils.isEmpty(accPerList)) {
                    CusOnCheckListener cusOnCheckListener = createCheckRadioButton(accPerList);
                    if (!CollectionUtils.isEmpty(livesChargeQueryPayment.getAccPerList())) {

                        // The amount starts from the first period because that period is the
                        // default selection.
                        orderAmount = createCheckItem("缴费金额", "￥" + MoneyUtil.strFen2strYuan(livesChargeQueryPayment.getAccPerList().get(0).getAmtPer()), View.VISIBLE, 50, !"1".equals(livesChargeQueryPayment.getPayRule()));
                    }
                    // The listener is linked only after the amount row exists. On API 23 and above
                    // the first button is already checked inside createCheckRadioButton while
                    // commonItem is still null, so that first callback changes nothing. That is
                    // why SEC_RCVBL_ID is set on the next line.
                    cusOnCheckListener.setCommonItem(orderAmount);
                    orderParams.put("SEC_RCVBL_ID", accPerList.get(0).getAccId());
                }
            } else {
                orderAmount = createCheckItem("缴费金额", "￥" + MoneyUtil.strFen2strYuan(livesChargeQueryPayment.getOverDue()), View.VISIBLE, 50, !"1".equals(livesChargeQueryPayment.getPayRule()));
            }

        } else {
            orderAmount = createCheckItem("缴费金额", "￥" + MoneyUtil.strFen2strYuan(livesChargeQueryPayment.getOverDue()), View.VISIBLE, 50, !"1".equals(livesChargeQueryPayment.getPayRule()));
        }
        // Guarantees the key is present, with "" when no period applies.
        if (!orderParams.containsKey("SEC_RCVBL_ID")) {
            orderParams.put("SEC_RCVBL_ID", "");
        }

        // With nothing overdue, the amount field is emptied so the user types an amount.
        if ("0".equals(livesChargeQueryPayment.getOverDue())) {
            orderAmount.getMinorText().setText("");
        }
        orderAmount.getMinorText().setHint("请输入支付金额,不能小于欠费金额");
        orderAmount.getMinorText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        orderAmount.getMinorText().setSingleLine();
        // Puts the cursor after any prefilled text.
        orderAmount.getMinorText().setSelection(orderAmount.getMinorText().length());
        // 添加缴费按钮
        Button btnPay = new Button(getContext());
        btnPay.setBackgroundResource(R.drawable.btn_enable_state);
        btnPay.setText("确认支付");
        btnPay.setTextColor(getResources().getColor(R.color.btn_enable_state));
        check_container.addView(btnPay);
        // The button must be added first, because LinearLayout.addView gives it default
        // LinearLayout.LayoutParams; only then can this cast and the raw-pixel margins apply.
        LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) btnPay.getLayoutParams();
        buttonParams.topMargin = 80;
        buttonParams.bottomMargin = 20;
        buttonParams.leftMargin = 10;
        buttonParams.rightMargin = 10;
        // 添加按钮监听
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When payRule is "1" the field is read-only and holds the prefilled "￥" text.
                // Otherwise it holds what the user typed.
                String inputMoneyStr = orderAmount.getMinorText().getText().toString();

                String displayStr = orderAmount.getMajorText().getText().toString();
                // An empty amount shows a toast built from the row's label, for example "请输入缴费金额".
                // The click is still tracked before returning.
                if (TextUtils.isEmpty(inputMoneyStr)) {
                    Toast.makeText(getContext(), "请输入" + displayStr, Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Removes the display prefix so that, for example, "￥12.50" becomes "12.50" before
                // conversion.
                if (inputMoneyStr.contains("￥")) {
                    inputMoneyStr = inputMoneyStr.replace("￥", "");
                }
                if (orderAmount != null) {
                    // 覆盖填入金额
                    orderParams.put("TOTAL_AMOUNT", MoneyUtil.strYuan2strFen(inputMoneyStr));
                    orderParams.put("ORDERAMOUNT", MoneyUtil.strYuan2strFen(inputMoneyStr));
                }
                // Fills these keys with "" when nothing else has set them.
                if (!orderParams.containsKey("POWER_WALDUC_AMOUNT")) {
                    orderParams.put("POWER_WALDUC_AMOUNT", "");
                }
                if (!orderParams.containsKey("POWER_WALDUC_CODE")) {
                    orderParams.put("POWER_WALDUC_CODE", "");
                }
                // 开始缴费

                waterChargeCheckPre.order(getActivity(), inputMoneyStr, orderParams, getArguments(), livesChargeQueryPayment.getArtNo());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * 创建一个可选择的RadioButton
     */
    private CusOnCheckListener createCheckRadioButton(List<LivesChargeQueryPayment.AccPer> accPerList) {
        // Returns null for an empty list. The only caller reaches this method after checking that
        // the list has more than one entry.
        if (accPerList == null || accPerList.size() == 0)
            return null;
        CusOnCheckListener changeListener = new CusOnCheckListener();


        // RadioButton.getButtonDrawable only exists from API 23, so older devices get plain
        // default radio buttons with no preselection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            RadioGroup radioGroup = new RadioGroup(getContext());
            radioGroup.setOnCheckedChangeListener(changeListener);
            check_container.addView(radioGroup, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            for (LivesChargeQueryPayment.AccPer accPer : accPerList) {
                RadioButton radioButton = new RadioButton(getContext());
                radioButton.setTag(accPer);
                radioButton.setText(accPer.getAccPer());

                // Each button is 60dp tall and carries its AccPer as the tag. The listener reads
                // the amount from that tag.
                radioGroup.addView(radioButton, LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(60, getContext()));
            }

            // 循环结束之后添加一条水平分割线
            check_container.addView(View.inflate(getContext(), R.layout.horizontal_devider, null));
        } else {
            RadioGroup radioGroup = new RadioGroup(getContext());
            radioGroup.setOrientation(RadioGroup.VERTICAL);
            radioGroup.setOnCheckedChangeListener(changeListener);
            radioGroup.setDividerDrawable(ResourceUtils.getInstance(getContext()).getDrawable("line_shape"));
            radioGroup.setShowDividers(RadioGroup.SHOW_DIVIDER_MIDDLE);
            check_container.addView(radioGroup, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            for (LivesChargeQueryPayment.AccPer accPer : accPerList) {
                RadioButton radioButton = new RadioButton(getContext());
                radioButton.setTag(accPer);
                radioButton.setText(accPer.getAccPer());

                // 设置自定义radioButton
                Drawable drawable = radioButton.getButtonDrawable();
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                radioButton.setCompoundDrawables(null, null, drawable, null);
                radioButton.setButtonDrawable(new BitmapDrawable());
                radioButton.setPadding(DisplayUtil.dip2px(10, getContext()), 0, 0, 0);
                radioButton.setBackgroundColor(Color.WHITE);


                radioGroup.addView(radioButton, LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(60, getContext()));
            }

            // 循环结束之后添加一条水平分割线
            check_container.addView(View.inflate(getContext(), R.layout.horizontal_devider, null));
            // Checking the first child fires changeListener right away, before the caller links
            // the amount row to it.
            RadioButton first_group = (RadioButton) radioGroup.getChildAt(0);
            first_group.setChecked(true);
        }


        return changeListener;
    }

    /**
     * 创建一个提示项item
     * seperatorVisibility 为分割线的可见性
     */
    private CommonItem createCheckItem(String part, String item, int seperatorVisibility) {
        // Plain read-only row with no extra top margin.
        return createCheckItem(part, item, seperatorVisibility, 0, false);
    }

    private CommonItem createCheckItem(String part, String item, int seperatorVisibility, int topMargin, boolean isEditText) {
        // Inflates a CommonItem with a label on the left, a value field on the right, an arrow and
        // a separator line.
        CommonItem addView = (CommonItem) View.inflate(getContext(), R.layout.item_livescharge_field, null);
        ((LinearLayout.LayoutParams) addView.getMajorText().getLayoutParams()).leftMargin = 20;
        ((LinearLayout.LayoutParams) addView.getMinorText().getLayoutParams()).rightMargin = 20;
        // The row is added before its top margin is set, because addView with width and height
        // creates the LinearLayout.LayoutParams that the cast below relies on.
        check_container.addView(addView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (topMargin > 0) {
            ((LinearLayout.LayoutParams) addView.getLayoutParams()).topMargin = topMargin;
        }
        if (!TextUtils.isEmpty(part)) {
            addView.getMajorText().setText(part);
        }
        addView.getMajorText().setTextColor(getResources().getColor(R.color.water_item_left));
        addView.getMajorText().setEnabled(false);
        addView.getMinorText().setGravity(Gravity.RIGHT);
        // Editable rows never get initial text, so the user fills them in. Read-only rows show the
        // value when it is not empty.
        if (!TextUtils.isEmpty(item) && !isEditText) addView.getMinorText().setText(item);
        addView.getMinorText().setEnabled(isEditText);
        addView.getMinorText().setTextColor(getResources().getColor(R.color.water_item_right));
        addView.getRightArray().setVisibility(View.GONE);
        addView.getline().setVisibility(seperatorVisibility);
        return addView;

    }

    /**
     * Keeps the amount row and SEC_RCVBL_ID in step with the selected account period.
     */
    private class CusOnCheckListener implements RadioGroup.OnCheckedChangeListener {

        CommonItem commonItem;

        public void setCommonItem(CommonItem commonItem) {
            this.commonItem = commonItem;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // 选中的id<=0表示没有选中
            if (checkedId <= 0) {
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                return;
            }
            // Finds the position of the checked button. RadioGroup gives generated ids to children
            // added without one. Because the group holds only these buttons in list order,
            // position i also indexes accPerList.
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) group.getChildAt(i);
                if (radioButton.getId() == checkedId) {
                    if (commonItem != null) {
                        if (radioButton != null && radioButton.getTag() != null && radioButton.getTag() instanceof LivesChargeQueryPayment.AccPer) {
                            LivesChargeQueryPayment.AccPer accPer = (LivesChargeQueryPayment.AccPer) radioButton.getTag();
                            // Shows the chosen period's amount, for example "￥" followed by the
                            // yuan form of its amtPer, and records that period's id for the order.
                            commonItem.getMinorText().setText("￥" + MoneyUtil.strFen2strYuan(accPer.getAmtPer()));
                            orderParams.put("SEC_RCVBL_ID", accPerList.get(i).getAccId());
                        }
                    }
                    break;
                }

            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        }
    }
}
