/*
 * Fills a confirmation screen for an electricity payment. It prefills the amount from
 * eleInfo.TOTAL_PAY_BREACH and shows a tip icon that explains the suggested amount in a dialog.
 * checkInput parses the entered yuan into fen unless isScan is set, and refuses zero amounts, with
 * its own message for one province code. On a successful order, PAY_STATUS decides the next
 * screen: "01" opens PayChooseActivity and "02" opens EleResultSuccessActivity directly, both for
 * request code 1. Any other status leads nowhere once the dialog is closed.
 */
package cn.com.zalnevex.pay.business.lifepay.elec;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleSubmitOrderResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo;
import cn.com.zalnevex.pay.business.payment.PayChooseActivity;
import cn.com.zalnevex.pay.business.payment.bean.PayWayResponse;
import cn.com.zalnevex.pay.business.payment.bean.SignHQBResponse;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;

/**
 * 河南电费确认界面
 */
public class EleSecondHNActivity extends EleSecondBaseActivity {

    @Override
    protected void initView() {
        // Only the tip icon is bound here. Visibility of the shared rows is set in setView, after
        // the base setup.
        imv_monkey_tip = findViewById(R.id.imv_monkey_tip);
    }

    @Override
    protected void setView() {
        super.setView();
        // Hides the last-purchase, regional, balance and ll_yue rows and shows the tip icon.
        layout_lastbutbalance.setVisibility(View.GONE);
        layout_lastbuytime.setVisibility(View.GONE);//上次购电时间
        layout_beijing.setVisibility(View.GONE);
        layout_yinjiao.setVisibility(View.GONE);
        imv_monkey_tip.setVisibility(View.VISIBLE);
        ll_yue.setVisibility(View.GONE);
        // Prefilling is skipped for null and for the exact text "0". A value such as "00" is still
        // converted by MoneyUtil.fenToYuan and shown in both fields.
        if (eleInfo.TOTAL_PAY_BREACH != null && !"0".equals(eleInfo.TOTAL_PAY_BREACH)) {
            et_money.setText(MoneyUtil.fenToYuan(eleInfo.TOTAL_PAY_BREACH));
            tv_pay_money.setText(MoneyUtil.fenToYuan(eleInfo.TOTAL_PAY_BREACH));
        }
    }

    @Override
    public boolean checkInput() {
        String str = et_money.getText().toString().trim();
        if (!"".equals(str) && str != null) {
            // When isScan is set, the text is not parsed again. The zero test at the end then uses
            // whatever value input_money already holds.
            if (!isScan) {
                //获取用户输入的money
                BigDecimal bg = amountOrToast(str);
                if (bg == null) {
                    return false;
                }
                // Yuan become fen, so "12.34" gives 1234.0.
                bg = bg.multiply(new BigDecimal(100));
                input_money = bg.doubleValue();
                // For the province code returned by Province.getProvince("上海"), a zero amount gets
                // a message that nothing is owed. Other province codes fall through to the generic
                // message below.
                if (eleInfo.PROVINCE_CODE.equals(Province.getProvince("上海")) && ("0".equals(str) || input_money == 0)) {
                    alertToast("无欠费不需要交款");
                    return false;
                }
            }
            // Applies in both the scanned and the typed case. Any amount that is "0" or evaluates
            // to zero is refused.
            if ("0".equals(str) || input_money == 0) {
                alertToast("请输入正确的金额");
                return false;
            }
        } else {
            // Empty or space-only text is refused.
            alertToast("请输入正确的金额");
            return false;
        }

        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The tip dialog has a single confirm label, and all three callbacks are empty, so closing
        // it triggers nothing on this screen.
        imv_monkey_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomDialog(EleSecondHNActivity.this, "智能用电用户为建议应交金额（包含30天平均电费）",
                        "知道了", "", "提示",
                        new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View view) {

                            }

                            @Override
                            public void BtnCancleOnClickListener(View view) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                // Reports the click to the Sensors Data analytics SDK after the dialog is shown.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void successOrder(EleSubmitOrderResponse response) {
        cancelLoadingDialog();
        if (success(response)) {
            final String ordno = response.getData().ORDNO;
            final String payStatus = response.getData().PAY_STATUS;
            // "01" means payment must still be made online. "02" means the order is already
            // settled. Any other status starts no screen.
            if (payStatus.equals("01")) {// 需要在线支付
                Intent intent = new Intent(this, PayChooseActivity.class);
                intent.putExtra("ORDNO", ordno);//生成的订单号
                intent.putExtra("SALE_ORDER_ID", response.getData().SALE_ORDER_ID);
                intent.putExtra("ORDERAMOUNT", str_pay_money);//用户支付金额
                intent.putExtra("PRODUCT_TYPE", "001");
                intent.putExtra("UseTreasurePay", false);
                intent.putExtra("UseFastPay", true);
                intent.putExtra("UseHQBPay", true);
                intent.putExtra("useTreasureThird", true);
                intent.putExtra("ISMSGPWD", response.getData().ISMSGPWD);
                intent.putExtra("isNeedSuportFingerPay", true);
                intent.putExtra("CONS_SORT_CODE", response.getData().CONS_SORT_CODE);
                intent.putExtra("SALE_PAY_ID", response.getData().SALE_PAY_ID);//缴费系统唯一ID
                intent.putExtra("TXNTYPE", response.getData().TXNTYPE);
                intent.putExtra("PAYMENT_TYPE", getPaymentType());
                responseDeductionCouponString = response.getData().COUPON_AMOUNT;
                responseDeductionPointsString = response.getData().POINTS_AMOUNT;
                // Unlike the launcher methods, this intent sets no CLEAR_TOP or SINGLE_TOP flags.
                startActivityForResult(intent, 1);
            } else if (payStatus.equals("02")) {// 直接代表成功
                // Customer details come from eleInfo and payment details from the response.
                Intent intent = new Intent();
                intent.putExtra("CUSTOME_ID", eleInfo.CUSTOME_ID);//户号
                intent.putExtra("CUSTOME_NAME", eleInfo.CUSTOME_NAME);//户名
                intent.putExtra("USE_ADDR", eleInfo.USE_ADDR);
                intent.putExtra("COMP_DATE", response.getData().COMP_DATE);//缴费时间
                intent.putExtra("TOTAL_AMOUNT", response.getData().TOTAL_AMOUNT);//缴费总金额
                intent.putExtra("ORDERAMOUNT", response.getData().ORDERAMOUNT);
                // Both amounts must be integer strings, or Long.parseLong throws
                // NumberFormatException. For example, "300" and "200" are passed on as "500".
                intent.putExtra("POWER_WALDUC_AMOUNT", (Long.parseLong(response.getData().POWER_WALDUC_AMOUNT) + Long.parseLong(response.getData().POINTS_AMOUNT)) + "");
                intent.putExtra("SHAKE_ACT_CODE", response.getData().SHAKE_ACT_CODE);
                intent.putExtra("ORDNO", response.getData().ORDNO);
                // The order number is sent under both ORDNO and PAYORDERID.
                intent.putExtra("PAYORDERID", response.getData().ORDNO);
                intent.putExtra("user_flag", user_flag);
                intent.putExtra("CONS_SORT_CODE", response.getData().CONS_SORT_CODE);
                // The target class is set after the extras are filled, on the same intent.
                intent.setClass(this, EleResultSuccessActivity.class);
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void failOrder(ExceptionHandle.ResponeThrowable e) {
        // A failed order only closes the dialog; no message is shown here.
        cancelLoadingDialog();
    }

    /**
     * 启动本界面
     */
    public static void startAc(Activity context, EleUserInfo eleInfo, int requestCode) {
        // Starts with CLEAR_TOP and SINGLE_TOP, so an existing instance in the task is reused and
        // receives the new eleInfo.
        Intent intent = new Intent(context, EleSecondHNActivity.class);
        intent.putExtra("eleInfo", eleInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, 0);

    }

    public static void startAc(Activity context, EleUserInfo eleInfo, int requestCode, boolean if_homePage) {
        Intent intent = new Intent(context, EleSecondHNActivity.class);
        intent.putExtra("eleInfo", eleInfo);
        // ifHomepage is static, so it is set before launch for whichever instance reads it. It is
        // also sent as an extra.
        ifHomepage = if_homePage;
        intent.putExtra("if_homepage", if_homePage);
        context.startActivityForResult(intent, 0);

    }

    /**
     * Pay-method results are not used on this screen.
     */
    @Override
    public void successGetPayMethod(PayWayResponse response) {

    }

    /**
     * Sign results are not used on this screen.
     */
    @Override
    public void signHuoQiBaoSuccess(SignHQBResponse response) {

    }
}
