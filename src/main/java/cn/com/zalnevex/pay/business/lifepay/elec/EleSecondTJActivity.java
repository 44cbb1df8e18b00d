/*
 * A second-entry electricity payment screen built on EleSecondBaseActivity. It hides the
 * last-purchase, balance and related rows, and shows the phone row only as grey read-only text. It
 * validates the typed amount and converts it from yuan to cents, then acts on the order-submission
 * result. On success the order's PAY_STATUS picks the next screen: "01" opens PayChooseActivity
 * with the order and payment options, and "02" opens EleResultSuccessActivity with the account and
 * payment details, both with request code 1. The static startAc methods open this screen with the
 * EleUserInfo under the "eleInfo" extra.
 */
package cn.com.zalnevex.pay.business.lifepay.elec;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleOrderResult;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleSubmitOrderResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo;
import cn.com.zalnevex.pay.business.payment.PayChooseActivity;
import cn.com.zalnevex.pay.business.payment.bean.PayWayResponse;
import cn.com.zalnevex.pay.business.payment.bean.SignHQBResponse;

import com.msj.networkcore.utils.ExceptionHandle;

import java.math.BigDecimal;

/**
 * 二次录入电费界面
 */
public class EleSecondTJActivity extends EleSecondBaseActivity {

    @Override
    protected void initView() {
        // Does not call super.initView(); it only hides these five rows on this screen.
        layout_lastbutbalance.setVisibility(View.GONE);
        layout_lastbuytime.setVisibility(View.GONE);
        layout_beijing.setVisibility(View.GONE);
        ll_yue.setVisibility(View.GONE);
        layout_yinjiao.setVisibility(View.GONE);
    }
    @Override
    protected void setView() {
        // super.setView() runs first, so the phone-row changes below override whatever the base
        // class set.
        super.setView();
        // The row stays visible, but its tip, input field and prompt icon are hidden, leaving only
        // the tv_useless_phone text, greyed with rgb(177, 176, 176).
        ll_phone.setVisibility(View.VISIBLE);
        tv_phone_tip.setVisibility(View.GONE);
        et_phone.setVisibility(View.GONE);
        imv_phone_prompt.setVisibility(View.GONE);
        TextView tv_phone = (TextView) findViewById(R.id.tv_useless_phone);
        tv_phone.setTextColor(Color.rgb(177, 176, 176));
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public boolean checkInput() {
        // Empty input takes the else branch and gets the same toast as a zero amount.
        String tag = et_money.getText().toString().trim();
        if (!"".equals(tag)&&tag!=null){
            // amountOrToast returns null when the text is not an acceptable amount, and validation
            // then ends with false.
            BigDecimal ddd = amountOrToast(tag);
            if (ddd == null) {
                return false;
            }
            // Converts yuan to cents: "12.5" becomes 1250, which is stored in input_money as
            // 1250.0 for the base class to use.
            ddd = ddd.multiply(new BigDecimal(100));
            input_money = ddd.doubleValue();
            // "0", "0.00" or any amount that comes to 0 cents is rejected.
            if ("0".equals(tag)||input_money == 0){
                alertToast("请输入正确的金额");
                return false;
            }
        }
        else {
            alertToast("请输入正确的金额");
            return false;
        }
        return true;
    }

    @Override
    public void signHuoQiBaoSuccess(SignHQBResponse data) {

    }

    /**提交订单成功回调/生成订单*/
    @Override
    public void successOrder(EleSubmitOrderResponse data) {
        // The loading dialog is closed before the response is checked, so it is dismissed whether
        // or not success(data) passes.
        cancelLoadingDialog();
        if(success(data)){
            String ordno = data.getData().ORDNO;
            String pay_status = data.getData().PAY_STATUS;//支付类型
            // "01" goes to the payment chooser and "02" goes straight to the result screen; any
            // other status leaves this screen as it is.
            if(pay_status.equals("01")){
                Intent intent = new Intent(this, PayChooseActivity.class);
                intent.putExtra("ORDNO",ordno);//订单号
                intent.putExtra("SALE_ORDER_ID",data.getData().SALE_ORDER_ID);//销售订单号
                intent.putExtra("ORDERAMOUNT", str_pay_money);
                intent.putExtra("PRODUCT_TYPE", "001");//户主类型
                intent.putExtra("UseTreasurePay", false);//是否使用存管支付
                intent.putExtra("UseFastPay", true);//是否使用快捷支付
                intent.putExtra("UseHQBPay", true);//是否使用活期宝支付
                intent.putExtra("useTreasureThird", true);//是否使用账户支付
                intent.putExtra("isNeedSuportFingerPay", true);//是否需要判断设备是否支持持指纹登录
                intent.putExtra("CONS_SORT_CODE", data.getData().CONS_SORT_CODE);//用电分类
                intent.putExtra("SALE_PAY_ID", data.getData().SALE_PAY_ID);
                intent.putExtra("TXNTYPE", data.getData().TXNTYPE);//交易类型
                intent.putExtra("PAYMENT_TYPE", getPaymentType());
                // The coupon and points deduction amounts returned with the order are kept in the
                // inherited fields before the chooser opens.
                responseDeductionCouponString = data.getData().COUPON_AMOUNT;
                responseDeductionPointsString = data.getData().POINTS_AMOUNT;
                startActivityForResult(intent,1);
            }else if(pay_status.equals("02")){
                Intent intent = new Intent();
                intent.putExtra("CUSTOME_ID",eleInfo.CUSTOME_ID);//用点户号
                intent.putExtra("CUSTOME_NAME",eleInfo.CUSTOME_NAME);//缴费人姓名
                intent.putExtra("USE_ADDR",eleInfo.USE_ADDR);//缴费地址
                intent.putExtra("COMP_DATE",data.getData().COMP_DATE);//缴费时间
                intent.putExtra("TOTAL_AMOUNT",data.getData().TOTAL_AMOUNT);//缴费金额
                intent.putExtra("ORDERAMOUNT",data.getData().ORDERAMOUNT);//实缴 电费金额
                intent.putExtra("POWER_WALDUC_AMOUNT",data.getData().POWER_WALDUC_AMOUNT);//优惠金额
                intent.putExtra("SHAKE_ACT_CODE",data.getData().SHAKE_ACT_CODE);//抽奖次数
                intent.putExtra("ORDNO",data.getData().ORDNO);//订单号
                // PAYORDERID carries the same ORDNO as the ORDNO extra.
                intent.putExtra("PAYORDERID",data.getData().ORDNO);
                intent.putExtra("user_flag",user_flag);//上次缴费户号分类
                intent.putExtra("CONS_SORT_CODE",data.getData().CONS_SORT_CODE);//用电分类
                intent.setClass(this, EleResultSuccessActivity.class);
                startActivityForResult(intent,1);
            }
        }
    }

    /**提交订单失败回调/生成订单*/
    @Override
    public void failOrder(ExceptionHandle.ResponeThrowable responeThrowable) {
        // Only the loading dialog is dismissed; the error itself is not shown here.
        cancelLoadingDialog();
    }

    @Override
    public void successGetPayMethod(PayWayResponse data) {

    }

    /**
     * Opens this screen for a result with request code 0 and CLEAR_TOP|SINGLE_TOP, so an existing
     * instance in the task is brought forward instead of a new one being stacked.
     */
    public static void startAc(Activity context, EleUserInfo entrustPayData, int requestCode) {
        Intent intent = new Intent(context,EleSecondTJActivity.class);
        intent.putExtra("eleInfo",entrustPayData);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent,0);
    }
    public static void startAc(Activity context, EleUserInfo entrustPayData, int requestCode,boolean ifHomepage) {
        Intent intent = new Intent(context,EleSecondTJActivity.class);
        intent.putExtra("eleInfo",entrustPayData);
        // The flag is stored in a static field shared by every instance as well as in the
        // "if_homepage" extra; this overload adds no launch flags.
        EleSecondTJActivity.ifHomepage = ifHomepage;
        intent.putExtra("if_homepage", ifHomepage);
        context.startActivityForResult(intent,0);
    }
}
