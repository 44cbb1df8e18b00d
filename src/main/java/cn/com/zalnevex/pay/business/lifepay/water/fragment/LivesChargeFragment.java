/*
 * Drives the utility bill query screen inside LivesChargeActivity. It matches the current city
 * against the activity's supported city list, loads that city's charge units, builds one input row
 * per field the selected unit requires, and sends the entered values as a payment order query.
 * Remote work goes through WaterChargePre, which receives this fragment as its IWaterChargeView.
 * refreshArtno, refreshInputContainer and refreshHistory are the view callbacks, and refreshArtno
 * is also called directly. State is shared with the activity through its static goodType and
 * cityInfo and its livesChargeCity field, and with later visits through the preference keys
 * ART_NO, CHARGE_UNIT, CHARGE_UNIT_INDEX and CONS_NO. onActivityCreated starts the chain by
 * calling refreshChargeCity and requesting the query history.
 */
package cn.com.zalnevex.pay.business.lifepay.water.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.common.CommonPopwindow;
import cn.com.zalnevex.pay.activity.common.CommonSelectActivity;
import cn.com.zalnevex.pay.base.BaseFragment;
import cn.com.zalnevex.pay.business.lifepay.water.activity.LivesChargeActivity;
import cn.com.zalnevex.pay.business.lifepay.water.activity.LivesChargeCitySelectActivity;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeArtNo;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeCity;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeHistory;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeInputField;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeQuery;
import cn.com.zalnevex.pay.business.lifepay.water.presentor.WaterChargePre;
import cn.com.zalnevex.pay.business.lifepay.water.view.IWaterChargeView;
import cn.com.zalnevex.pay.entity.KVModel;
import cn.com.zalnevex.pay.utils.PromptDialog;
import cn.com.zalnevex.pay.view.CommonItem;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;
import htjc.pay.base.core.utils.PreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONException;

public class LivesChargeFragment extends BaseFragment implements IWaterChargeView {

    /**
     * Parent activity, cast in onCreate; refreshChargeCity matches against its livesChargeCity
     * list, and it hosts the city picker, popups and tip dialogs.
     */
    private LivesChargeActivity activity;

    /**
     * Request code for the charge unit picker only; the city picker is launched from the activity
     * with its own code, so that result never reaches onActivityResult here.
     */
    private final int REQ_SELECT_CHARGE_UNIT = 0;

    private CommonItem chargeCity;
    private CommonItem chargeUnit;
    private TextView supportArea;
    private TextView serveTime;

    /**
     * Holds one CommonItem per input field, each tagged with its FieldInfo; createQueryParams and
     * checkInput cast every child and read its tag in child order, so nothing else may be added
     * here.
     */
    private LinearLayout inputContainer;

    private LinearLayout historyContainer;

    private Button btnQuery;

    /**
     * Last field layout delivered to refreshInputContainer; while it is null, the query button
     * validates and then does nothing.
     */
    private LivesChargeInputField livesChargeInputField;
    /**
     * Charge unit list for the current city, either from the presenter or restored from
     * preferences; null when the city is unsupported.
     */
    private LivesChargeArtNo livesChargeArtNo;

    private TextView historyLabel;

    private WaterChargePre waterChargePre;

    /**
     * Position of the selected unit in livesChargeArtNo's list, taken from the picker or
     * preferences and never clamped, so readers check it against the list size first; with index 3
     * and a two-entry list, no unit name is shown and no input fields are requested.
     */
    private int artNoIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host type is checked because later code reads activity fields directly; any other
        // host fails at creation.
        if (getActivity() instanceof LivesChargeActivity) {
            activity = (LivesChargeActivity) getActivity();
            waterChargePre = new WaterChargePre(this);
        } else {
            throw new IllegalStateException("parent activity class is not permited");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charge, container, false);

        TextView iconTitle = view.findViewById(R.id.charge_icon_title);
        // goodType is static state on the activity and must be set before this view is built.
        iconTitle.setText(LivesChargeActivity.goodType.getValue());

        Drawable drawable = ContextCompat.getDrawable(getContext(), LivesChargeActivity.goodType.drawable());
        if (drawable != null) {
            // setCompoundDrawables needs explicit bounds, here 120 by 120 pixels.
            drawable.setBounds(0, 0, 120, 120);
            iconTitle.setCompoundDrawables(drawable, null, null, null);
        }

        chargeCity = view.findViewById(R.id.charge_city);
        chargeCity.getMajorText().setText("城市");
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launched from the activity, so the picked city returns through the activity's
                // onActivityResult with REQ_CITY rather than this fragment's.
                LivesChargeCitySelectActivity.launchForResult(activity, LivesChargeActivity.REQ_CITY);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };

        // The same listener goes on the row and both of its texts so a tap anywhere on it opens
        // the picker.
        chargeCity.getRightArray().setVisibility(View.VISIBLE);
        chargeCity.setOnClickListener(clickListener);
        chargeCity.getMajorText().setOnClickListener(clickListener);
        chargeCity.getMinorText().setOnClickListener(clickListener);

        chargeUnit = view.findViewById(R.id.charge_unit);
        chargeUnit.getMajorText().setText("交费单位");
        chargeUnit.getMinorText().setHint("请选择交费单位");

        supportArea = view.findViewById(R.id.support_addr);
        serveTime = view.findViewById(R.id.serve_time);

        inputContainer = view.findViewById(R.id.input_container);

        historyLabel = view.findViewById(R.id.charge_record);
        historyContainer = view.findViewById(R.id.record_container);

        btnQuery = view.findViewById(R.id.btn_query);
        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs first; only operation flow "1" sends a query, while "2" and any
                // other value do nothing.
                if (checkInput()) {
                    if (livesChargeInputField != null) {
                        if (livesChargeInputField.getOperFlow().equals("1")) {
                            LivesChargeQuery livesChargeQuery;
                            // The unit shown on screen is used whenever the unit list is loaded.
                            // The saved ART_NO is only a fallback when no usable list is available.
                            if ((livesChargeArtNo == null || CollectionUtils.isEmpty(livesChargeArtNo.getArtInfoList()) || livesChargeArtNo.getArtInfoList().size() <= artNoIndex) && PreferencesUtils.containKey(getContext(), "ART_NO")) {
                                livesChargeQuery = createQueryParams(PreferencesUtils.getString(getContext(), "ART_NO"));
                            } else {
                                livesChargeQuery = createQueryParams(livesChargeArtNo.getArtInfoList().get(artNoIndex).getArtNo());
                            }
                            try {
                                // The field values travel as a JSON array string; a JSONException
                                // is only printed, so the user sees no message.
                                waterChargePre.queryPaymentOrder2(getContext(), LivesChargeActivity.goodType.getValue(), livesChargeQuery.getArtNo(), livesChargeQuery.getQueryListArray().toString(), getArguments());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (livesChargeInputField.getOperFlow().equals("2")) {

                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        return view;
    }

    /**
     * 刷新城市，当城市名称变化
     */
    public void refreshChargeCity() {
        // A missing city or blank name leaves this empty, which falls through to the
        // unsupported-city message at the end.
        String _cityName = "";
        if (!(LivesChargeActivity.cityInfo == null || TextUtils.isEmpty(LivesChargeActivity.cityInfo.getCityName()))) {
            _cityName = LivesChargeActivity.cityInfo.getCityName();
        }

        if (!(activity.livesChargeCity == null || TextUtils.isEmpty(_cityName))) {
            // Every 市 is removed before matching by contains, so a name like "ABC市" becomes "ABC"
            // and the first list entry containing "ABC" is taken.
            if (_cityName.contains("市")) {
                _cityName = _cityName.replace("市", "");
            }

            for (LivesChargeCity.CityInfo _cityInfo : activity.livesChargeCity.getCityInfoList()) {
                if (_cityInfo.getCityName().contains(_cityName)) {
                    // Replaces the static cityInfo with the list's own entry so later calls use
                    // that entry's name and city code.
                    LivesChargeActivity.cityInfo = _cityInfo;
                    chargeCity.getMinorText().setText(_cityInfo.getCityName());

                    btnQuery.setEnabled(true);

                    // Both keys must exist to restore the cached unit list without a request; if
                    // deserializing fails, the units are fetched again for the matched city.
                    if (PreferencesUtils.containKey(getContext(), "CHARGE_UNIT") && PreferencesUtils.containKey(getContext(), "CHARGE_UNIT_INDEX")) {
                        try {
                            livesChargeArtNo = (LivesChargeArtNo) PreferencesUtils.getSerializable(getContext(), "CHARGE_UNIT");
                            artNoIndex = PreferencesUtils.getInt(getContext(), "CHARGE_UNIT_INDEX");
                            refreshArtno(livesChargeArtNo);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                            waterChargePre.queryArtno(getContext(), LivesChargeActivity.goodType.name(), _cityInfo.getCityCode(), artNoIndex);
                        } catch (IOException e) {
                            e.printStackTrace();
                            waterChargePre.queryArtno(getContext(), LivesChargeActivity.goodType.name(), _cityInfo.getCityCode(), artNoIndex);
                        }
                    } else {
                        // cityInfo was just set to the matched entry, so this only requires a
                        // non-empty city code.
                        if (!(LivesChargeActivity.cityInfo == null || TextUtils.isEmpty(LivesChargeActivity.cityInfo.getCityCode()))) {
                            waterChargePre.queryArtno(getContext(), LivesChargeActivity.goodType.name(), LivesChargeActivity.cityInfo.getCityCode(), artNoIndex);
                        }
                    }
                    // Returning skips the unsupported-city handling below.
                    return;
                }
            }
        }
        // Reached when no city is set, the activity has no city list, or no entry matches: the
        // unit row is disabled, the query button is blocked and the city row says the city does
        // not support this good type.
        refreshArtno(null);

        btnQuery.setEnabled(false);
        String unsupportedCityName = LivesChargeActivity.cityInfo != null ? LivesChargeActivity.cityInfo.getCityName() : "";
        chargeCity.getMinorText().setText(unsupportedCityName + "暂不支持交" + LivesChargeActivity.goodType.getValue());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the view exists, since refreshChargeCity writes into chargeCity and btnQuery.
        refreshChargeCity();

        waterChargePre.querycityhistory(getContext(), LivesChargeActivity.goodType.name());
    }

    /**
     * Builds the query from the input rows in display order, hidden rows included. Editable rows
     * send their trimmed text and dropdown rows send the key kept in the text's tag; a row of any
     * other type gets a key and order but no value. Saving CONS_NO here lets refreshInputContainer
     * prefill it on the next visit.
     */
    private LivesChargeQuery createQueryParams(String artNo) {
        LivesChargeQuery livesChargeQuery = new LivesChargeQuery();
        livesChargeQuery.setArtNo(artNo);

        List<LivesChargeQuery.QueryInfo> queryInfos = new ArrayList<>();
        livesChargeQuery.setQueryInfoList(queryInfos);
        for (int i = 0; i < inputContainer.getChildCount(); i++) {
            CommonItem _field = (CommonItem) inputContainer.getChildAt(i);
            LivesChargeInputField.FieldInfo fieldInfo = (LivesChargeInputField.FieldInfo) _field.getTag();

            LivesChargeQuery.QueryInfo queryInfo = new LivesChargeQuery.QueryInfo();
            queryInfo.setKey(fieldInfo.getName());
            if (!TextUtils.isEmpty(fieldInfo.getType()) && !fieldInfo.getType().equals("1")) {
                if (fieldInfo.getType().equals("2")) {  // 字段类型 1-可编辑 2-下拉框
                    queryInfo.setValue(_field.getMinorText().getTag().toString());  // 下拉框的值，传 key，对外的value不是真正的参数值
                }
            } else {
                queryInfo.setValue(_field.getMinorText().getText().toString().trim());
                if (!TextUtils.isEmpty(fieldInfo.getName()) && fieldInfo.getName().equals("CONS_NO")) {
                    PreferencesUtils.saveString(getContext(), "CONS_NO", _field.getMinorText().getText().toString().trim());
                }
            }
            queryInfo.setOrder(fieldInfo.getOrder());
            queryInfos.add(queryInfo);
        }
        return livesChargeQuery;
    }

    /**
     * Only visible editable fields are checked. Hidden fields (display "0") are skipped and sent
     * with their default values. Dropdowns always have a
     * value because they start on their first option.
     */
    private boolean checkInput() {
        // Stops at the first empty row in display order and names that field in the toast, so each
        // tap reports only one missing field.
        for (int i = 0; i < inputContainer.getChildCount(); i++) {
            CommonItem _field = (CommonItem) inputContainer.getChildAt(i);
            LivesChargeInputField.FieldInfo fieldInfo = (LivesChargeInputField.FieldInfo) _field.getTag();

            LivesChargeQuery.QueryInfo queryInfo = new LivesChargeQuery.QueryInfo();
            queryInfo.setKey(fieldInfo.getName());
            if ((TextUtils.isEmpty(fieldInfo.getType()) || fieldInfo.getType().equals("1")) && !"0".equals(fieldInfo.getDisplay())) {
                // 字段类型 1-可编辑 2-下拉框
                String fieldValue = _field.getMinorText().getText().toString().trim();
                if (TextUtils.isEmpty(fieldValue)) {
                    Toast.makeText(getContext(), "请输入" + fieldInfo.getFieldName(), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void refreshArtno(final LivesChargeArtNo livesChargeArtNo) {
        this.livesChargeArtNo = livesChargeArtNo;

        if (livesChargeArtNo == null) {
            chargeUnit.getRightArray().setVisibility(View.GONE);
            chargeUnit.setEnabled(false);
        } else {
            if (!CollectionUtils.isEmpty(livesChargeArtNo.getArtInfoList()) && livesChargeArtNo.getArtInfoList().size() > artNoIndex) {
                LivesChargeArtNo.ARTInfo artInfo = livesChargeArtNo.getArtInfoList().get(artNoIndex);
                chargeUnit.getMinorText().setText(artInfo.getArtName());

                // Input fields are requested again each time a unit is shown, so the rows follow
                // the selected unit.
                waterChargePre.queryinputfield(getContext(), artInfo.getArtNo());
            }
            if (livesChargeArtNo.getArtInfoList().size() == 0) {
                chargeUnit.getRightArray().setVisibility(View.GONE);
                chargeUnit.setEnabled(false);
            } else if (livesChargeArtNo.getArtInfoList().size() >= 1) {
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (livesChargeArtNo != null && !CollectionUtils.isEmpty(livesChargeArtNo.getArtInfoList())) {
                            // Reads the field rather than the captured parameter; the two differ
                            // only after a later refreshArtno call has replaced the field.
                            List<LivesChargeArtNo.ARTInfo> artInfoList = LivesChargeFragment.this.livesChargeArtNo.getArtInfoList();
                            String[] city = new String[artInfoList.size()];
                            for (int i = 0; i < artInfoList.size(); i++) {
                                city[i] = artInfoList.get(i).getArtName();
                            }
                            // The picker's chosen position comes back in onActivityResult, which
                            // reads it from extra_id.
                            CommonSelectActivity.launchForResult(LivesChargeFragment.this, city, REQ_SELECT_CHARGE_UNIT);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                };
                chargeUnit.setEnabled(true);
                chargeUnit.getRightArray().setVisibility(View.VISIBLE);
                chargeUnit.setOnClickListener(onClickListener);
                chargeUnit.getMajorText().setOnClickListener(onClickListener);
                chargeUnit.getMinorText().setOnClickListener(onClickListener);
            }
        }
    }

    @Override
    public void refreshInputContainer(LivesChargeInputField livesChargeInputField) {
        this.livesChargeInputField = livesChargeInputField;
        supportArea.setText(livesChargeInputField.getCoverAreaDes());
        serveTime.setText("缴费服务时段 : " + livesChargeInputField.getStartTime() + "-" + livesChargeInputField.getEndTime());

        ListIterator<LivesChargeInputField.FieldInfo> fieldInfoListIterator = livesChargeInputField.getFieldInfoList().listIterator();

        inputContainer.removeAllViews();
        while (fieldInfoListIterator.hasNext()) {
            final LivesChargeInputField.FieldInfo fieldInfo = fieldInfoListIterator.next();

            final CommonItem commonItem = (CommonItem) View.inflate(getContext(), R.layout.item_livescharge_field, null);
            commonItem.setTag(fieldInfo);
            commonItem.getMajorText().setText(fieldInfo.getFieldName());
            commonItem.getMinorText().setHint(fieldInfo.getDefaultTxt());
            commonItem.getMinorText().setGravity(Gravity.CENTER_VERTICAL);
            commonItem.getMinorText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
            commonItem.getMinorText().setMaxLines(1);
            commonItem.getMinorText().setSingleLine();
            // The default value is written first; a dropdown then overwrites it with its first
            // option, and an editable CONS_NO row with the saved account number.
            commonItem.getMinorText().setText(fieldInfo.getDefaultValue());

            if (!TextUtils.isEmpty(fieldInfo.getType()) && !fieldInfo.getType().equals("1")) {
                // 字段类型 1-可编辑 2-下拉框
                if (fieldInfo.getType().equals("2")) {
                    // Each KVModel pairs the key that is submitted with the value that is shown.
                    final List<KVModel> data = CommonPopwindow.parseDropData(fieldInfo.getDropBox());

                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Picking an option updates both the shown text and the key tag that
                            // createQueryParams sends.
                            CommonPopwindow.showSimplePopupWindow(activity, data, new CommonPopwindow.OnSelectionListener() {
                                @Override
                                public void onItemSelection(KVModel kvModel) {
                                    commonItem.getMinorText().setText(kvModel.getValue());
                                    commonItem.getMinorText().setTag(kvModel.getKey());
                                }
                            });
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    };
                    // Not focusable, so the keyboard never opens; taps open the option popup
                    // instead.
                    commonItem.getMinorText().setFocusable(false);
                    commonItem.getRightArray().setVisibility(View.VISIBLE);
                    commonItem.setOnClickListener(onClickListener);
                    commonItem.getMajorText().setOnClickListener(onClickListener);
                    commonItem.getMinorText().setOnClickListener(onClickListener);

                    commonItem.getMinorText().setText(data.get(0).getValue());  //初始化第一个
                    commonItem.getMinorText().setTag(data.get(0).getKey());
                }
            } else {
                commonItem.getMinorText().setFocusable(true);
                commonItem.getRightArray().setVisibility(View.INVISIBLE);

                // A saved account number replaces the server default, but only for the field named
                // CONS_NO.
                if (PreferencesUtils.containKey(getContext(), "CONS_NO") && !TextUtils.isEmpty(fieldInfo.getName()) && fieldInfo.getName().equals("CONS_NO")) {
                    commonItem.getMinorText().setText(PreferencesUtils.getString(getContext(), "CONS_NO"));
                }
            }

            // Input type "2" limits the keyboard to digits; any other value keeps the layout's
            // input type.
            if (!TextUtils.isEmpty(fieldInfo.getInputType()) && fieldInfo.getInputType().equals("2")) {
                commonItem.getMinorText().setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            if (!TextUtils.isEmpty(fieldInfo.getMaxLength())) {
                // maxLength limits the number of characters and, like minLength, is also applied
                // as ems (display width). A non-numeric string throws NumberFormatException.
                commonItem.getMinorText().setMaxEms(Integer.valueOf(fieldInfo.getMaxLength()));
                commonItem.getMinorText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.valueOf(fieldInfo.getMaxLength()))});
            }

            if (!TextUtils.isEmpty(fieldInfo.getMinLength())) {
                // minLength only sets the minimum display width; checkInput enforces no minimum
                // length.
                commonItem.getMinorText().setMinEms(Integer.valueOf(fieldInfo.getMinLength()));
            }

            if (!TextUtils.isEmpty(fieldInfo.getRemark())) {
                commonItem.getRightIcon().setVisibility(View.VISIBLE);
                commonItem.getRightIcon().setImageResource(R.drawable.take_name);
                // The remark is read back from the row's tag on each tap rather than from the loop
                // variable.
                commonItem.getRightIcon().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LivesChargeInputField.FieldInfo fieldInfo = (LivesChargeInputField.FieldInfo) commonItem.getTag();
                        new PromptDialog().showTip(activity, "温馨提示", fieldInfo.getRemark());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }

            // Rows hidden just below are still added, so createQueryParams still sends their
            // default values.
            inputContainer.addView(commonItem, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (fieldInfo.getDisplay().equals("0")) {  // 是否页面展示 1-展示 0-不展示
                commonItem.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshHistory(LivesChargeHistory livesChargeHistory) {

        if (livesChargeHistory != null && !CollectionUtils.isEmpty(livesChargeHistory.getHistoryInfoList())) {

            historyContainer.setVisibility(View.VISIBLE);
            historyLabel.setVisibility(View.VISIBLE);

            Iterator<LivesChargeHistory.HistoryInfo> historyInfoListIterator = livesChargeHistory.getHistoryInfoList().iterator();

            historyContainer.removeAllViews();
            while (historyInfoListIterator.hasNext()) {
                LivesChargeHistory.HistoryInfo historyInfo = historyInfoListIterator.next();

                View inflate = View.inflate(getContext(), R.layout.item_livescharge_history, null);
                inflate.setTag(historyInfo);
                TextView title = (TextView) inflate.findViewById(R.id.title);
                TextView subTitle = (TextView) inflate.findViewById(R.id.subTitle);

                title.setText(historyInfo.getCustomNo() + " | " + historyInfo.getCustomName());
                subTitle.setText(historyInfo.getCustomAddr());

                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (view.getTag() != null && view.getTag() instanceof LivesChargeHistory.HistoryInfo) {
                            LivesChargeHistory.HistoryInfo _historyInfo = (LivesChargeHistory.HistoryInfo) view.getTag();
                            // Tapping a row pays directly by customer id, without the input form.
                            waterChargePre.immediatePayment(getActivity(), LivesChargeActivity.goodType.getValue(), _historyInfo.getCustomId(), getArguments());
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                historyContainer.addView(inflate);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQ_SELECT_CHARGE_UNIT) {
            // 记住所选交费单位，下次进入时直接使用
            int index = data.getIntExtra("extra_id", 0);
            // A missing extra falls back to position 0, the first unit.
            artNoIndex = index;
            PreferencesUtils.saveInt(getContext(), "CHARGE_UNIT_INDEX", artNoIndex);
            // Re-rendering with the new index shows that unit's name and reloads its input fields.
            refreshArtno(livesChargeArtNo);

            // ART_NO is saved only for an in-range index with a non-empty number; it is the
            // fallback the query button uses when no unit list is loaded.
            if (!CollectionUtils.isEmpty(livesChargeArtNo.getArtInfoList()) && livesChargeArtNo.getArtInfoList().size() > artNoIndex) {
                String artNo = livesChargeArtNo.getArtInfoList().get(artNoIndex).getArtNo();
                if (!TextUtils.isEmpty(artNo)) {
                    PreferencesUtils.saveString(context, "ART_NO", artNo);
                }
            }
        }
    }
}
