/*
 * Fills and checks a second bill-payment page for electricity. The page's data comes from one of
 * three sources: an H5 launch, a scanned code, or an EleUserInfo passed in by the caller. A query
 * through queryProvinceCode returns in successEleUserInfo, which replaces eleInfo, sets isScan and
 * province_code, and calls setScanView. That in turn runs the base setView and then this class's
 * province-specific setView. initView and setView switch rows, amount fields and a prompt dialog
 * on the province code. checkInput turns the typed yuan amount into fen in input_money.
 * successOrder opens either the payment-choice page or the success page, depending on the order's
 * PAY_STATUS.
 */
package cn.com.zalnevex.pay.business.lifepay.elec;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.h5.ScanFailActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleOrderResult;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleSubmitOrderResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfoResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IElecDetailNoView;
import cn.com.zalnevex.pay.business.payment.PayChooseActivity;
import cn.com.zalnevex.pay.business.payment.bean.PayWayResponse;
import cn.com.zalnevex.pay.business.payment.bean.SignHQBResponse;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.utils.Atbash;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringBase64;

import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;

/**
 * 电费: 第二页 非智能表
 */
public class EleSecondNoIntelligentActivity extends EleSecondBaseActivity implements IElecDetailNoView {

    /**
     * Handles only messages whose what is 10, reading a "result" string from their data. Any other
     * what value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    String result = msg.getData().getString("result");
                    // The new format is "flag#id&name&date&phone" and needs at least four
                    // '&'-separated parts. For example, "0101#A&B&C&D" gives flag "0101", id "A",
                    // name "B", date "C" and phone "D".
                    if (result.contains("&") && result.contains("#")) { //新二维码结构
                        String[] strings = result.split("&");
                        String flag = strings[0].substring(0, strings[0].indexOf("#"));
                        String custmidgenno = strings[0].substring(strings[0].indexOf("#") + 1);
                        String user_name = strings[1];
                        String comp_date = strings[2];
                        String user_phone = strings[3];


                        // Only flag "0101" goes on to the query. Any other flag closes this page
                        // and opens the scan-fail page, carrying the scanResult field rather than
                        // the message's own string.
                        if (flag.equals("0101")) {
                            queryProvinceCode(custmidgenno, user_name, comp_date, user_phone);

                        } else {
                            //跳入扫描失败页面
                            finish();
                            paras.putString("ScanResult", scanResult);
                            goNext(ScanFailActivity.class, null, paras, false);
                        }

                    } else { //老二维码结构  1#1241243&19
                        finish();
                        paras.putString("ScanResult", scanResult);
                        goNext(ScanFailActivity.class, null, paras, false);

                    }

                    break;
            }
        }
    };


    /**
     * Created in initView only when province_code is "33101". It stays null otherwise, which is
     * why initListener checks it before use.
     */
    private EleSecondZJHelper eleSecondZJHelper;
    /**
     * The three PAYABLE_* fields are copied from the reply in successEleUserInfo, and only for 河南
     * or an H5 launch. showPromptDialog reads them and needs PAYABLE_FLAG to be non-null.
     */
    private String PAYABLE_AMT;//待缴费金额
    private String PAYABLE_DATE;//待缴费账期
    private String PAYABLE_FLAG;//待缴费状态
    /**
     * Raw scanned text kept from the intent. Every redirect to ScanFailActivity passes it on as
     * "ScanResult".
     */
    private String scanResult;

    /**
     * Picks one of three entry paths: an H5 launch, a scan launch (isScan extra), or a normal
     * launch that falls back to super.getIntents.
     */
    @Override
    protected void getIntents() {
        Intent intentget = getIntent();
        // On the H5 path isScan is forced to true. The query runs only when PROVINCE_CODE,
        // CUSTOME_ID and PAYABLE_DATE are all non-empty. The method returns either way, so the
        // scan and normal branches never run.
        if (skipFromH5()) {
            if (eleInfo == null) {
                eleInfo = new EleUserInfo();
            }
            phone = SharePreStore.get(context, "tempUserId");
            isScan = true;
            String province_code_str = intentget.getStringExtra("PROVINCE_CODE");
            String cusId_str = intentget.getStringExtra("CUSTOME_ID");
            String payableDate_str = intentget.getStringExtra("PAYABLE_DATE");
            if (!TextUtils.isEmpty(province_code_str) && !TextUtils.isEmpty(cusId_str) && !TextUtils.isEmpty(payableDate_str)) {
                // These are passed by position into the parameters named custmidgenno, user_name
                // and comp_date. An empty string goes in the phone slot.
                queryProvinceCode(province_code_str, cusId_str, payableDate_str, "");
            }
            return;
        }
        if (intentget != null) {
            phone = SharePreStore.get(context, "tempUserId");
            // A missing "isScan" extra counts as false and leads to the normal path at the bottom.
            isScan = intentget.getBooleanExtra("isScan", false);
            if (isScan) {
                // On the scan path, "ScanProvince" must be present: scanProvince.equals would throw on null.
                String result = intentget.getExtras().getString("ScanResult");
                String scanProvince = intentget.getExtras().getString("ScanProvince");
                scanResult = result;
                if (eleInfo == null) {
                    eleInfo = new EleUserInfo();
                }

                // This code gives its province code and user id directly from separate extras. The
                // date and phone are passed as null.
                if (scanProvince.equals("sbt=ELECTRIC")) {
                    String code = intentget.getExtras().getString("sbt=ELECTRIC_ProvinceCode");
                    String elecUserid = intentget.getExtras().getString("sbt=ELECTRIC_UserId");
                    queryProvinceCode(code, elecUserid, null, null);


                } else if (scanProvince.equals("0101")) {
                    OCRDecodePost(result);

                } else if (scanProvince.equals("http://code.scan.example/")) { //  二维码
                    int lastIndex = scanResult.lastIndexOf("/");
                    String s = scanResult.substring(lastIndex + 1);
                    String msg = StringBase64.decrypt(Atbash.decrypt(s));
                    // Same "flag#id&..." shape as in the handler. Only strings[1] is used here, so
                    // two '&' parts are enough.
                    if (msg.contains("&") && msg.contains("#")) {
                        String[] strings = msg.split("&");
                        String flag = strings[0].substring(0, strings[0].indexOf("#"));
                        String custmidgenno = strings[0].substring(strings[0].indexOf("#") + 1);
                        if (flag.equals("0101")) {
                            queryProvinceCode(custmidgenno, strings[1], null, null);
                        } else {
                            finish();
                            paras.putString("ScanResult", scanResult);
                            goNext(ScanFailActivity.class, null, paras, false);
                        }
                    } else {
                        // The other accepted shape is "flag#provinceCode". For "0701#X", the
                        // province "X" is handed to EleFirstActivity as "Scan_Province_Key". Any
                        // other flag, or text with no '#', goes to the scan-fail page.
                        if (msg.contains("#")) {
                            String[] strings = msg.split("#");
                            String flag = strings[0];
                            String province_code = strings[1];
                            if (flag.equals("0701")) {
                                finish();
                                paras.putString("Scan_Province_Key", province_code);
                                goNext(EleFirstActivity.class, null, paras, false);
                            } else {
                                finish();
                                paras.putString("ScanResult", scanResult);
                                goNext(ScanFailActivity.class, null, paras, false);
                            }
                        } else {
                            finish();
                            paras.putString("ScanResult", scanResult);
                            goNext(ScanFailActivity.class, null, paras, false);
                        }
                    }
                } else {  //老二维码结构  1#1241243&19
                    finish();
                    paras.putString("ScanResult", scanResult);
                    goNext(ScanFailActivity.class, null, paras, false);
                }
            } else {
                super.getIntents();
            }
        }
    }

    @Override
    protected void initView() {
        // Four rows start hidden, and the province checks below switch some of them back on.
        layout_lastbutbalance.setVisibility(View.GONE);
        layout_lastbuytime.setVisibility(View.GONE);
        layout_beijing.setVisibility(View.GONE);
        ll_yue.setVisibility(View.GONE);
        // 62101 shows both the payable row and the balance row. 35101 shows the payable row, plus
        // the arrow icon only when FJ_ARREA_REC has entries. Every other code shows the payable
        // row with the balance row hidden.
        if ("62101".equals(province_code)) {
            layout_yinjiao.setVisibility(View.VISIBLE);
            ll_yue.setVisibility(View.VISIBLE);

        } else if ("35101".equals(province_code)) {
            layout_yinjiao.setVisibility(View.VISIBLE);
            if (eleInfo.getFJ_ARREA_REC() != null && eleInfo.getFJ_ARREA_REC().size() > 0) {

                imv_yue_yinjiao.setVisibility(View.VISIBLE);
                imv_yue_yinjiao.setImageResource(R.drawable.to_right2);
            }

        } else {
            layout_yinjiao.setVisibility(View.VISIBLE);
            ll_yue.setVisibility(View.GONE);
        }
        String province = SharePreStore.get(context, "Province_Value");
        // The warning icon depends on the stored "Province_Value" preference, not on
        // province_code. It appears only when that value is 陕西 and user_flag is "01".
        if (!TextUtils.isEmpty(province) && province.equals("陕西") && "01".equals(user_flag)) {
            //欠费提示
            imv_yue_yinjiao.setVisibility(View.VISIBLE);
        }
        if ("64101".equals(province_code) ) {
            layout_yongdianliang.setVisibility(View.VISIBLE);
            layout_yongdian_date.setVisibility(View.VISIBLE);
        }
        if ("33101".equals(province_code) ) {
            // The helper takes over the "ll_common" container. After this, the common payment
            // block is hidden for this province.
            eleSecondZJHelper = new EleSecondZJHelper(this, this, (LinearLayout) findViewById(R.id.ll_common));
            eleSecondZJHelper.initView();
            pay_common = (LinearLayout) findViewById(R.id.pay_common);  //覆盖掉本类的用来隐藏公共的部分的控件
            pay_common.setVisibility(View.GONE);
        }
        // Any non-empty PROMPT text from the bill is shown in the prompt row, whatever the
        // province.
        if (!TextUtils.isEmpty(eleInfo.PROMPT)) {
            layout_hebei_prompt.setVisibility(View.VISIBLE);
            tv_hebei_prompt.setText(eleInfo.PROMPT);
        }
    }

    /**
     * 给根据扫码或卡号获取到数据赋值
     */
    private void setScanView() {
        // The base setView runs first, so this class's setView can overwrite the fields the base
        // filled in. successEleUserInfo sets isScan to true before calling this, so on that path
        // the small red card is always fetched.
        super.setView();
        setView();
        if (isScan) {
            getSmallRedCard();
        }
    }


    @Override
    protected void setView() {
        // TOTAL_PAY_BREACH is in fen. MoneyUtil.getBalanceDisplay formats it with two decimals for
        // the payable row.
        if (eleInfo.TOTAL_PAY_BREACH != null) {
            tv_yingjiao.setText(MoneyUtil.getBalanceDisplay(eleInfo.TOTAL_PAY_BREACH, 2));
        }

        if (isScan) {
            if (eleInfo.PROVINCE_CODE != null) {
                // An H5 launch shows the bill dialog and skips all the province handling below.
                if (skipFromH5()) {
                    showPromptDialog();
                    return;
                }
                if (eleInfo.PROVINCE_CODE.equals(Province.getProvince("福建"))) { //  福建
                    // Amounts are divided by 100 to turn fen into yuan. For example, "12345"
                    // becomes 123.45 and fills both the input and the pay label. A total of "0"
                    // leaves the fields untouched.
                    if (!"0".equals(eleInfo.TOTAL_PAY_BREACH)) {//总实缴金额
                        BigDecimal bigDecimal = BigDecimal.valueOf(Double.valueOf(eleInfo.TOTAL_PAY_BREACH)).divide(new BigDecimal(100));
                        et_money.setText(bigDecimal.toString());
                        findViewById(R.id.iv_clear_input).setVisibility(View.GONE);
                        tv_pay_money.setText(bigDecimal.toString());
                    }
                } else if (eleInfo.PROVINCE_CODE.equals(Province.getProvince("上海"))) {//  上海
                    // For 上海 the amount is fixed: the field can no longer be focused or edited,
                    // and the clear button is hidden.
                    isSendDate = false;
                    tv_yingjiao.setText(MoneyUtil.getBalanceDisplay(eleInfo.TOTAL_PAY_BREACH, 2));
                    BigDecimal bigDecimal = BigDecimal.valueOf(Double.valueOf(eleInfo.TOTAL_PAY_BREACH)).divide(new BigDecimal(100));
                    et_money.setText(bigDecimal.toString());
                    et_money.setFocusable(false);
                    et_money.setEnabled(false);
                    findViewById(R.id.iv_clear_input).setVisibility(View.GONE);
                    tv_pay_money.setText(bigDecimal.toString());
                    // When a penalty is present, the note shows it in yuan next to the amount.
                    if (!TextUtils.isEmpty(eleInfo.RCVBL_PENALTY)) {
                        tv_weiyue.setVisibility(View.VISIBLE);
                        tv_weiyue.setText("(含违约金" + MoneyUtil.getBalanceDisplay(eleInfo.RCVBL_PENALTY, 2) + "元)");
                    }
                } else if (eleInfo.PROVINCE_CODE.equals(Province.getProvince("河南"))) {//  河南
                    showPromptDialog();
                }
            }
        } else {
            // The normal (non-scan) path fills the base fields first. It then reads
            // eleInfo.PROVINCE_CODE with no null check, so a bill passed in by the caller must
            // carry it.
            super.setView();
            if (eleInfo.PROVINCE_CODE.equals(Province.getProvince("福建"))) { //  福建
                if (!"0".equals(eleInfo.TOTAL_PAY_BREACH)) {//总实缴金额
                    String string =
                            String.valueOf(new BigDecimal(eleInfo.TOTAL_PAY_BREACH).divide(new BigDecimal(100)).doubleValue());
                    et_money.setText(string);
                    tv_pay_money.setText(string);
                }
            } else if (eleInfo.PROVINCE_CODE.equals(Province.getProvince("上海"))) {//  上海
                // An empty total returns early, leaving the base values in place.
                if (TextUtils.isEmpty(eleInfo.TOTAL_PAY_BREACH)) return;
                BigDecimal bigDecimal = BigDecimal.valueOf(Double.valueOf(eleInfo.TOTAL_PAY_BREACH)).divide(new BigDecimal(100));
                et_money.setText(bigDecimal.toString());
                et_money.setEnabled(false);
                // input_money is taken back to fen from the field's own text: "123.45" becomes
                // 12345.0. This keeps it equal to the amount shown.
                input_money = new BigDecimal(et_money.getText().toString()).multiply(new BigDecimal(100)).doubleValue();
                findViewById(R.id.iv_clear_input).setVisibility(View.GONE);
                tv_pay_money.setText(bigDecimal.toString());
                if (!TextUtils.isEmpty(eleInfo.RCVBL_PENALTY)) {
                    tv_weiyue.setVisibility(View.VISIBLE);
                    tv_weiyue.setText("(含违约金" + MoneyUtil.getBalanceDisplay(eleInfo.RCVBL_PENALTY, 2) + "元)");
                }
            } else if (eleInfo.PROVINCE_CODE.equals(Province.getProvince("甘肃"))) {//  甘肃
                // For 甘肃, empty balance or total values show as zero instead of staying blank. The
                // row that allows paying from the balance is hidden.
                if (TextUtils.isEmpty(eleInfo.BALANCE)) {
                    tv_yue_balance.setText("0.00 元");
                } else {
                    tv_yue_balance.setText(MoneyUtil.getBalanceDisplay(eleInfo.BALANCE, 2) + "元");
                }
                if (TextUtils.isEmpty(eleInfo.TOTAL_PAY_BREACH)) {
                    tv_yingjiao.setText("0.00");
                } else {
                    tv_yingjiao.setText(MoneyUtil.getBalanceDisplay(eleInfo.TOTAL_PAY_BREACH, 2));
                }
                ll_allow_yue.setVisibility(View.GONE);
            } else if (eleInfo.PROVINCE_CODE.equals(Province.getProvince("浙江"))) {
                // Delegates filling the fields to the helper, which exists only if initView
                // created it for "33101".
                eleSecondZJHelper.setView(eleInfo);
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        if (!TextUtils.isEmpty(eleInfo.BALANCE)) {

        }
        // The helper attaches its listener to tv_apply only when it exists.
        if (eleSecondZJHelper != null) {
            eleSecondZJHelper.setListener(tv_apply);
        }
    }

    @Override
    public boolean checkInput() {
        String money;
        // For "33101" the amount is read from the field's tag, after focus is cleared, not from
        // its visible text.
        if ("33101".equals(province_code)) {
            et_money.clearFocus();
            money = (String) et_money.getTag();
        } else {
            money = et_money.getText().toString().trim();
        }
        // The check is yuanIndex > 0, so a trailing "元" is cut off ("1.21元" becomes "1.21"), but a string
        // that starts with "元" is left unchanged.
        int yuanIndex = money.indexOf("元");
        if(yuanIndex>0){  //  1.21元  -》  1.21
            money = money.substring(0,yuanIndex);
        }
        // An amount that is empty after trimming and cutting is refused with a toast.
        if ("".equals(money) || money == null) {
            alertToast("请输入正确的金额");
            return false;
        }
        // When amountOrToast returns null, the check stops with false.
        if (amountOrToast(money) == null) {
            return false;
        }
        // Both branches convert yuan to fen in the same way. For 上海 only, a zero amount gets the
        // "无欠费不需要交款" toast before the general zero check below. The scan branch puts the constant
        // first, so a null PROVINCE_CODE simply does not match.
        if (!isScan) {
            // Yuan to fen: "1.21" becomes 121.0. Text that is not numeric was refused above.
            input_money = new BigDecimal(money).multiply(new BigDecimal(100)).doubleValue(); //  * 100 元转分
            if (eleInfo.PROVINCE_CODE.equals(Province.getProvince("上海"))) {
                if ("0".equals(money) || input_money == 0) {
                    alertToast("无欠费不需要交款");
                    return false;
                }
            }
        } else {
            input_money = new BigDecimal(money).multiply(new BigDecimal(100)).doubleValue(); //  * 100 元转分
            if (Province.getProvince("上海").equals(eleInfo.PROVINCE_CODE)) {

                if ("0".equals(money) || input_money == 0) {
                    alertToast("无欠费不需要交款");
                    return false;
                }
            }
        }
        // Any zero amount that is still left is refused. For example, "0.00" does not equal "0"
        // but becomes 0.0 in fen, so it is caught here.
        if ("0".equals(money) || input_money == 0) {
            alertToast("请输入正确的金额");
            return false;
        }
        return true;
    }

    /**
     * 弹出提示对话框
     */
    private void showPromptDialog() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_pay_prompt);
        TextView tv_pay_details = (TextView) dialog.getWindow().findViewById(R.id.tv_pay_details);
        TextView tv_pay_yes = (TextView) dialog.getWindow().findViewById(R.id.tv_pay_yes);
        TextView tv_pay_no = (TextView) dialog.getWindow().findViewById(R.id.tv_pay_no);
        View view_line = (View) dialog.getWindow().findViewById(R.id.view_line);
        String month = "";
        // Drops the first four characters of PAYABLE_DATE, so a six-character value leaves its
        // last two as the month. An empty date leaves the month blank.
        if (!TextUtils.isEmpty(PAYABLE_DATE)) {
            month = PAYABLE_DATE.substring(4);
        }
        // Flag "0" never shows the dialog. The texts and listeners are still set up below.
        if (!PAYABLE_FLAG.equals("0")) {
            dialog.show();
        }

        // Flag "1" offers "pay all" or "only this month". Flag "2" offers to pay the other months.
        // Flag "3" only confirms, with the second button and its divider hidden. Any other flag
        // shows the error text with a single button.
        if (PAYABLE_FLAG.equals("1")) {
            tv_pay_details.setText("除" + month + "月份的账单，您还有其他月份的应交账单，是否一起交纳？");
            tv_pay_yes.setText("一起交纳");
            tv_pay_no.setText("只交当月");
        } else if (PAYABLE_FLAG.equals("2")) {
            tv_pay_details.setText("您" + month + "月份的账单已交纳，还有其它月份的应交账单，是否交纳？");
        } else if (PAYABLE_FLAG.equals("3")) {
            tv_pay_details.setText("您" + month + "月份的账单已交纳");
            tv_pay_yes.setText("确定");
            tv_pay_no.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        } else {
            tv_pay_details.setText("账单信息有误，请核实");
            tv_pay_yes.setText("确定");
            tv_pay_no.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }

        tv_pay_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PAYABLE_FLAG.equals("0")) {
                    isSendDate = false;
                    tv_yingjiao.setText(MoneyUtil.getBalanceDisplay(PAYABLE_AMT, 2));
                    et_money.setText(MoneyUtil.fenToYuan(PAYABLE_AMT));
                    dialog.dismiss();
                } else if (PAYABLE_FLAG.equals("1")) {//一起交纳
                    // "Pay all" uses the full TOTAL_PAY_BREACH. MoneyUtil.fenToYuan converts fen
                    // to the yuan value written into the input field.
                    isSendDate = false;
                    tv_yingjiao.setText(MoneyUtil.getBalanceDisplay(eleInfo.TOTAL_PAY_BREACH, 2));
                    et_money.setText(MoneyUtil.fenToYuan(eleInfo.TOTAL_PAY_BREACH));
                    dialog.dismiss();
                } else if (PAYABLE_FLAG.equals("2")) {
                    isSendDate = false;
                    tv_yingjiao.setText(MoneyUtil.getBalanceDisplay(eleInfo.TOTAL_PAY_BREACH, 2));
                    et_money.setText(MoneyUtil.fenToYuan(eleInfo.TOTAL_PAY_BREACH));
                    dialog.dismiss();
                } else if (PAYABLE_FLAG.equals("3")) {
                    // Flag "3" has nothing left to pay, so confirming closes the page.
                    isSendDate = false;
                    finish();
                } else {
                    isSendDate = false;
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_pay_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PAYABLE_FLAG.equals("0")) {
                    isSendDate = false;
                    finish();
                } else if (PAYABLE_FLAG.equals("1")) {//只交当月
                    // "Only this month" is the only choice that sets isSendDate to true. It fills
                    // in PAYABLE_AMT instead of the full total.
                    isSendDate = true;
                    tv_yingjiao.setText(MoneyUtil.getBalanceDisplay(PAYABLE_AMT, 2));
                    et_money.setText(MoneyUtil.fenToYuan(PAYABLE_AMT));
                    dialog.dismiss();
                } else if (PAYABLE_FLAG.equals("2")) {
                    // Declining the other months under flag "2" closes the page.
                    isSendDate = false;
                    finish();
                } else {
                    isSendDate = false;
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    private void queryProvinceCode(String custmidgenno, String user_name, String comp_date, String user_phone) {
        // Forwards the four values by position, plus powerUserType, to elecPre.getEleUserInfo.
        // Callers fill these slots differently: the H5 path passes a province code, a customer id
        // and a payable date.
        elecPre.getEleUserInfo(custmidgenno, user_name, comp_date, user_phone, powerUserType);
    }

    /**
     * OCR解析
     */
    public void OCRDecodePost(final String result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();

    }

    @Override
    public void successOrder(EleSubmitOrderResponse response) { //提交订单
        // The loading dialog is dismissed before the reply is checked, so it also closes when
        // success(response) is false.
        cancelLoadingDialog();
        if (success(response)) {
            String orderNo = response.getData().ORDNO;
            String payStatus = response.getData().PAY_STATUS;
            // Status "01" (unpaid) opens the payment-choice page, and "02" (paid) opens the
            // success page, both with request code 1. Any other status does nothing more.
            if (payStatus.equals("01")) {  //  待支付
                Intent intent = new Intent(this, PayChooseActivity.class);  //  跳入支付选择页面
                intent.putExtra("ORDNO", orderNo);
                intent.putExtra("SALE_ORDER_ID", response.getData().SALE_ORDER_ID);
                // str_pay_money is sent as the order amount in fen.
                intent.putExtra("ORDERAMOUNT", str_pay_money);//分
                intent.putExtra("PRODUCT_TYPE", "001");  //电费
                intent.putExtra("UseTreasurePay", false);  //隐藏掌银
                intent.putExtra("UseFastPay", true); //显示快捷
                intent.putExtra("UseHQBPay", true);  //显示活期宝
                intent.putExtra("useTreasureThird", true);  //电费视图显示掌银第三方合约
                intent.putExtra("ISMSGPWD", response.getData().ISMSGPWD);
                intent.putExtra("isNeedSuportFingerPay", true);
                intent.putExtra("CONS_SORT_CODE", response.getData().CONS_SORT_CODE);
                intent.putExtra("SALE_PAY_ID", response.getData().SALE_PAY_ID);
                intent.putExtra("TXNTYPE", response.getData().TXNTYPE);
                intent.putExtra("PAYMENT_TYPE", getPaymentType());
                // 得到返回页面所需要的优惠券金额字符串
                responseDeductionCouponString = response.getData().COUPON_AMOUNT;
                // 积分抵扣金额
                responseDeductionPointsString = response.getData().POINTS_AMOUNT;
                // Only this intent carries CLEAR_TOP | SINGLE_TOP. The success-page intent below
                // is started without them.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);  //将该页面上层页面全部销毁
                startActivityForResult(intent, 1);
            } else if (payStatus.equals("02")) {//已支付

                Intent intent = new Intent();
                // The success page gets the customer's id, name and address from eleInfo, and the
                // order's amounts, date and number from the reply. The order number is sent under
                // both ORDNO and PAYORDERID.
                intent.putExtra("CUSTOME_ID", eleInfo.CUSTOME_ID);  //户号
                intent.putExtra("CUSTOME_NAME", eleInfo.CUSTOME_NAME);  //  名称
                intent.putExtra("USE_ADDR", eleInfo.USE_ADDR);
                intent.putExtra("COMP_DATE", response.getData().COMP_DATE);
                intent.putExtra("TOTAL_AMOUNT", response.getData().TOTAL_AMOUNT);
                intent.putExtra("ORDERAMOUNT", response.getData().ORDERAMOUNT);
                intent.putExtra("POWER_WALDUC_AMOUNT", response.getData().POWER_WALDUC_AMOUNT);
                intent.putExtra("SHAKE_ACT_CODE", response.getData().SHAKE_ACT_CODE);//摇摇乐活动码
                intent.putExtra("ORDNO", response.getData().ORDNO);//订单号
                intent.putExtra("PAYORDERID", response.getData().ORDNO);//订单号
                intent.putExtra("user_flag", user_flag);
                intent.putExtra("CONS_SORT_CODE", response.getData().CONS_SORT_CODE);

                intent.setClass(this, EleResultSuccessActivity.class);
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void failOrder(ExceptionHandle.ResponeThrowable throwable) {
        // A failed order submission only dismisses the loading dialog.
        cancelLoadingDialog();
    }

    @Override
    public void signHuoQiBaoSuccess(SignHQBResponse result) {

    }

    @Override
    public void failElecUserInfo(ExceptionHandle.ResponeThrowable throwable) {

    }

    @Override
    public void successGetPayMethod(PayWayResponse response) {
    }

    @Override
    public void successEleUserInfo(EleUserInfoResponse response) {  //账单信息
        // A successful reply always switches the page into scan mode and replaces eleInfo.
        // province_code and POWER_USER_ID are taken from the new data, so later province checks
        // follow the reply.
        if (success(response)) {
            isScan = true;
            eleInfo = response.getData();
            province_code = eleInfo.PROVINCE_CODE;
            POWER_USER_ID = eleInfo.CUSTOME_ID;
            // Reads PROVINCE_CODE with no null check. The PAYABLE_* copy happens only here, for 河南
            // or an H5 launch.
            if (eleInfo.PROVINCE_CODE.equals(Province.getProvince("河南"))|| skipFromH5()) {
                PAYABLE_AMT = eleInfo.PAYABLE_AMT;
                PAYABLE_DATE = eleInfo.PAYABLE_DATE;
                PAYABLE_FLAG = eleInfo.PAYABLE_FLAG;
            }
            //拿到数据 对页面赋值
            setScanView();
        }
    }


    /**
     * @param eleUserInfo 跳转到非智能表第二页
     */
    public static void startAc(Activity activity, EleUserInfo eleUserInfo, String user_flag, boolean isScan, int requestCode) {
        // Launches this page for a result under the given request code. The user_flag extra is
        // added only when it is non-empty.
        Intent intent = new Intent(activity, EleSecondNoIntelligentActivity.class);
        intent.putExtra("eleInfo", eleUserInfo);
        intent.putExtra("isScan", isScan);
        if (!TextUtils.isEmpty(user_flag))
            intent.putExtra("user_flag", user_flag);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * True only when the launching intent carries the extra
     * "AllH5Activity_EleSecondNoIntelligentActivity" whose value equals that same key text. It
     * reads the inherited intent field, not getIntent().
     */
    private boolean skipFromH5() {
        String string = intent.getStringExtra("AllH5Activity_EleSecondNoIntelligentActivity");
        return "AllH5Activity_EleSecondNoIntelligentActivity".equals(string);
    }
}
