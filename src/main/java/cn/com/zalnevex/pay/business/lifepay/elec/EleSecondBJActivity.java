/*
 * Fills a confirmation screen for an electricity purchase from the EleUserInfo in eleInfo. It
 * shows the last purchase time and amount, the repair, deduction and ladder-repair figures, then
 * checks the amount typed into et_money before an order is submitted. The views, eleInfo, the
 * money fields and str_pay_money are inherited from EleSecondBaseActivity. checkInput relies on
 * setView having already loaded bujiao_money and koujian_money. A successful order response always
 * leads to PayChooseActivity, with the order identifiers and fixed payment switches, started for
 * request code 1.
 */
package cn.com.zalnevex.pay.business.lifepay.elec;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleSubmitOrderResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo;
import cn.com.zalnevex.pay.business.payment.PayChooseActivity;
import cn.com.zalnevex.pay.business.payment.bean.PayWayResponse;
import cn.com.zalnevex.pay.business.payment.bean.SignHQBResponse;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import com.msj.networkcore.utils.ExceptionHandle;

import java.math.BigDecimal;

/**
 * 北京电费确认界面
 */
public class EleSecondBJActivity extends EleSecondBaseActivity {

    @Override
    protected void initView() {
        // Turns on the last-purchase rows and both region blocks and hides ll_yue and
        // layout_yinjiao. These inherited views must already be bound when this runs.
        layout_lastbutbalance.setVisibility(View.VISIBLE);
        layout_lastbuytime.setVisibility(View.VISIBLE);//上次购电时间
        layout_beijing.setVisibility(View.VISIBLE);
        ll_yue.setVisibility(View.GONE);
        layout_yinjiao.setVisibility(View.GONE);
        layout_beijing_p.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setView() {
        // The base setup runs first, so the texts set below are written after it and take effect.
        super.setView();
        tv_lasttime.setText(eleInfo.LAST_ELEC_TIME);
        tv_lasttimemoney.setText(MoneyUtil.getBalanceDisplay(eleInfo.LAST_ELEC_AMT, 2) + " 元");
        // TextUtils.isEmpty is true for null as well as "". Writing "0" back into eleInfo keeps
        // Double.parseDouble from throwing NumberFormatException and makes the row show a zero
        // amount.
        if (TextUtils.isEmpty(eleInfo.REPAIR_AMT)) {
            eleInfo.REPAIR_AMT = "0";
        }
        // Kept in a field because checkInput adds it to the entered amount.
        bujiao_money = Double.parseDouble(eleInfo.REPAIR_AMT);
        tv_bujiao.setText(MoneyUtil.getBalanceDisplay(eleInfo.REPAIR_AMT, 2) + " 元");
        if (TextUtils.isEmpty(eleInfo.DEDUCTION_AMT)) {
            eleInfo.DEDUCTION_AMT = "0";
        }
        // Kept in a field because checkInput subtracts it from the entered amount.
        koujian_money = Double.parseDouble(eleInfo.DEDUCTION_AMT);
        tv_koujian.setText(MoneyUtil.getBalanceDisplay(eleInfo.DEDUCTION_AMT, 2) + " 元");
        // The ladder repair amount is only displayed and takes no part in the purchase check.
        if (TextUtils.isEmpty(eleInfo.REPAIR_LADDER_AMT)) {
            eleInfo.REPAIR_LADDER_AMT = "0";
        }
        tv_bujiao_p.setText(MoneyUtil.getBalanceDisplay(eleInfo.REPAIR_LADDER_AMT, 2) + " 元");
        // A missing ladder year-month leaves the row blank instead of failing.
        if (TextUtils.isEmpty(eleInfo.REPAIR_LADDER_YM)) {
            eleInfo.REPAIR_LADDER_YM = "";
        }
        tv_koujian_p.setText(eleInfo.REPAIR_LADDER_YM);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public boolean checkInput() {
        String str = et_money.getText().toString().trim();
        if (!"".equals(str) && str != null) {
            //获取用户输入的money
            BigDecimal bg = amountOrToast(str);
            // A null result means amountOrToast rejected the text, so no second toast is shown
            // here.
            if (bg == null) {
                return false;
            }
            // Entered text is in yuan; multiplying by 100 gives fen, so "12.34" becomes 1234.0. A
            // non-numeric string is rejected with a toast before this point.
            bg = bg.multiply(new BigDecimal(100));
            input_money = bg.doubleValue();
            // The numeric test catches inputs that are not the literal "0". For example, "0.00"
            // gives 0.0 and is refused.
            if ("0".equals(str) || input_money == 0) {
                alertToast("请输入正确的金额");
                return false;
            } else {
                //计算应充值的金额  当应冲金额小于0时提示  必须大于XX元

                rubiao_money = input_money + bujiao_money - koujian_money;
                // The net amount is the entered amount plus the repair amount minus the deduction.
                // For example, 1000 + 200 - 1500 = -300, which is not above zero, so the purchase
                // is refused.
                if (rubiao_money <= 0) {
                    // The message gives the lowest acceptable amount as deduction minus repair,
                    // rounded with Math.round. With the numbers above this is 1500 - 200 = 1300,
                    // formatted by getBalanceDisplay to two places.
                    alertToast("购电金额必须大于" + MoneyUtil.getBalanceDisplay(Math.round(koujian_money - bujiao_money), 2) + "元");
                    return false;
                }
            }
        } else {
            // An empty field, including one holding only spaces, is refused with the same message
            // as a zero amount.
            alertToast("请输入正确的金额");
            return false;
        }

        // Reached only when the amount parsed, is not zero and leaves a positive net amount.
        return true;
    }

    @Override
    public void successOrder(EleSubmitOrderResponse response) {
        // The loading dialog is closed before the result is checked, so it also closes when the
        // response reports failure.
        cancelLoadingDialog();
        // This screen opens payment for any successful response and never looks at PAY_STATUS.
        if (success(response)) {
            final String ordno = response.getData().ORDNO;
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
            // The coupon and points amounts stay on this activity in inherited fields; they are
            // not put into the intent.
            responseDeductionCouponString = response.getData().COUPON_AMOUNT;
            responseDeductionPointsString = response.getData().POINTS_AMOUNT;
            // With CLEAR_TOP and SINGLE_TOP, an existing PayChooseActivity in the task is reused.
            // Activities above it are removed and it receives the intent through onNewIntent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void failOrder(ExceptionHandle.ResponeThrowable e) {
        // A failed order only closes the dialog; no message is shown here.
        cancelLoadingDialog();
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

    /**
     * 启动本界面
     */
    public static void startAc(Activity context, EleUserInfo eleInfo, int requestCode) {
        // The caller gets this screen's result under the requestCode it passes in.
        Intent intent = new Intent(context, EleSecondBJActivity.class);
        intent.putExtra("eleInfo", eleInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, requestCode);

    }

    public static void startAc(Activity context, EleUserInfo eleInfo, int requestCode, boolean if_homePage) {
        Intent intent = new Intent(context, EleSecondBJActivity.class);
        intent.putExtra("eleInfo", eleInfo);
        // ifHomepage is static, so it is assigned before launch and is shared by every instance of
        // the base activity. The same flag also travels in the intent.
        ifHomepage = if_homePage;
        intent.putExtra("if_homepage", if_homePage);
        context.startActivityForResult(intent, 0);

    }

}
