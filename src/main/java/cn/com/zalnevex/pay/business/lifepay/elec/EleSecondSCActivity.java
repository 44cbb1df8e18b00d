/*
 * Fills a confirmation screen for an electricity payment that also shows a contact phone field
 * next to the amount. checkInput parses the entered yuan into fen and refuses empty or zero
 * amounts. It only warns about a doubtful phone number and still allows submission. On a
 * successful order, PAY_STATUS "01" opens PayChooseActivity and "02" opens
 * EleResultSuccessActivity, both for request code 1, while any other status starts nothing. Views,
 * eleInfo, the money fields and the launch flag all come from EleSecondBaseActivity.
 */
package cn.com.zalnevex.pay.business.lifepay.elec;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleSubmitOrderResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo;
import cn.com.zalnevex.pay.business.payment.PayChooseActivity;
import cn.com.zalnevex.pay.business.payment.bean.PayWayResponse;
import cn.com.zalnevex.pay.business.payment.bean.SignHQBResponse;

import com.msj.networkcore.utils.ExceptionHandle;

import java.math.BigDecimal;

/**
 * 四川电费确认界面
 */
public class EleSecondSCActivity extends EleSecondBaseActivity {

    @Override
    protected void initView() {
        // Shows ll_yue and the phone block with its tip text and divider, and hides the prompt
        // icon and the last-purchase and regional rows.
        layout_lastbutbalance.setVisibility(View.GONE);
        layout_lastbuytime.setVisibility(View.GONE);//上次购电时间
        layout_beijing.setVisibility(View.GONE);
        ll_yue.setVisibility(View.VISIBLE);
        layout_yinjiao.setVisibility(View.GONE);
        ll_phone.setVisibility(View.VISIBLE);
        imv_phone_prompt.setVisibility(View.GONE);
        tv_phone_tip.setVisibility(View.VISIBLE);
        view_phone.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setView() {
        super.setView();
        // The phone label text is set after the base setup so it takes effect.
        tv_useless_phone.setText("联系电话");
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
            // A null result means amountOrToast rejected the text and has already shown a toast.
            if (bg == null) {
                return false;
            }
            // 100.0 is exact as a double, so this equals multiplying by 100. For example, "8.5"
            // gives 850.0 fen.
            bg = bg.multiply(new BigDecimal(100.0));
            input_money = bg.doubleValue();
            // "0.0" is not the literal "0", but it parses to zero and is refused here as well.
            if ("0".equals(str) || input_money == 0) {
                alertToast("请输入正确的金额");
                return false;
            }
        } else {
            // Empty or space-only text is refused.
            alertToast("请输入正确的金额");
            return false;
        }

        // 手机号不正确时只做提示，不阻止提交
        String phone = et_phone.getText().toString();
        // Only the length and first digit are checked: anything of 11 or more characters that
        // starts with "1" passes. For example, "12345" is too short and triggers the toast.
        if (phone.length() < 11 || !phone.startsWith("1")) {
            showToast("请输入正确的手机号码");
        }

        return true;
    }

    @Override
    public void successOrder(EleSubmitOrderResponse response) {
        cancelLoadingDialog();
        if (success(response)) {
            final String ordno = response.getData().ORDNO;
            final String payStatus = response.getData().PAY_STATUS;
            // Unlike the other payment screens, fast pay is off here and no ISMSGPWD extra is
            // sent.
            if (payStatus.equals("01")) {// 代表需要充值
                Intent intent = new Intent(this, PayChooseActivity.class);
                intent.putExtra("ORDNO", ordno);//生成的订单号
                intent.putExtra("SALE_ORDER_ID", response.getData().SALE_ORDER_ID);
                intent.putExtra("ORDERAMOUNT", str_pay_money);//用户支付金额
                intent.putExtra("PRODUCT_TYPE", "001");
                intent.putExtra("UseTreasurePay", false);
                intent.putExtra("UseFastPay", false);
                intent.putExtra("UseHQBPay", true);
                intent.putExtra("useTreasureThird", true);
                intent.putExtra("isNeedSuportFingerPay", true);
                intent.putExtra("CONS_SORT_CODE", response.getData().CONS_SORT_CODE);
                intent.putExtra("SALE_PAY_ID", response.getData().SALE_PAY_ID);//缴费系统唯一ID
                intent.putExtra("TXNTYPE", response.getData().TXNTYPE);
                intent.putExtra("PAYMENT_TYPE", getPaymentType());
                // The coupon and points amounts stay on this activity in inherited fields rather
                // than in the intent.
                responseDeductionCouponString = response.getData().COUPON_AMOUNT;
                responseDeductionPointsString = response.getData().POINTS_AMOUNT;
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
                // The amount is passed on as received, with no points amount added.
                intent.putExtra("POWER_WALDUC_AMOUNT", response.getData().POWER_WALDUC_AMOUNT);
                intent.putExtra("SHAKE_ACT_CODE", response.getData().SHAKE_ACT_CODE);
                intent.putExtra("ORDNO", response.getData().ORDNO);
                // The order number is sent under both ORDNO and PAYORDERID.
                intent.putExtra("PAYORDERID", response.getData().ORDNO);
                intent.putExtra("user_flag", user_flag);
                intent.putExtra("CONS_SORT_CODE", response.getData().CONS_SORT_CODE);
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
        Intent intent = new Intent(context, EleSecondSCActivity.class);
        intent.putExtra("eleInfo", eleInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, 0);

    }

    public static void startAc(Activity context, EleUserInfo eleInfo, int requestCode, boolean if_homePage) {
        Intent intent = new Intent(context, EleSecondSCActivity.class);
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
