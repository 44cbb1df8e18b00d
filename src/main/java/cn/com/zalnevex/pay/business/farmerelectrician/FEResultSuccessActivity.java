/*
 * Shows the result screen after a successful payment and prints a receipt on request. onCreate
 * reads customer, order and payment values from the launching intent and then fills the views.
 * Tapping print first queries the bill through FEBillInfoPresenter, and a response that passes
 * success in getJXBillInfoSuccess goes on to checkJXBillInfo. That method turns PAYTIME into the
 * shared date field and picks a receipt by the stored PROVINCE_CODE: a fixed layout for 14101, two
 * copies for 32101, a bill detail view for 36101, and a generic layout for other codes. For other
 * codes with no usable stored operator name, the name is fetched from the server first.
 */
package cn.com.zalnevex.pay.business.farmerelectrician;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.farmerelectrician.bean.JXndgPrintBillModel;
import cn.com.zalnevex.pay.business.farmerelectrician.bean.JXndgPrintBillResponse;
import cn.com.zalnevex.pay.business.farmerelectrician.presenter.FEBillInfoPresenter;
import cn.com.zalnevex.pay.business.farmerelectrician.view.IBillnfoView;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoBean;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoResponse;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Acts as the click listener for the back, record, print and confirm views, and as the
 * IBillnfoView that receives the bill query result.
 */
public class FEResultSuccessActivity extends BaseActivity implements View.OnClickListener, IBillnfoView {

    /**
     * Filled by getIntents; ORDNO is set to "" before printing when it is null or empty.
     */
    private String CUSTOME_ID, CUSTOME_NAME, USE_ADDR, PAYTIME, TOTAL_AMOUNT, ORDNO;
    private LinearLayout img_back;
    private PayResult payResult;
    private TextView tv_right, tv_date, tv_customername, tv_customeraddress, tv_purchasemoney, tv_print;
    /**
     * Built in onCreate with this activity as its view; oldPrint's 36101 branch sends its bill
     * query through it.
     */
    private FEBillInfoPresenter presenter;
    private Button btn_confirm;
    private TextView tv_title;
    /**
     * The formatted payment time that the receipt builders print; checkJXBillInfo or oldPrint must
     * set it before any of them run, or a null prints as "null".
     */
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_farmerele_success);
        presenter = new FEBillInfoPresenter(this);
        // getIntents and findView must both run before setListener and setView, which read the
        // views and the values these two calls fill.
        getIntents();
        findView();
        setListener();
        setView();
    }

    //获取intent值
    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            payResult = (PayResult) intent.getSerializableExtra("PayResult");
            CUSTOME_ID = intent.getStringExtra("CUSTOME_ID");
            CUSTOME_NAME = intent.getStringExtra("CUSTOME_NAME");
            USE_ADDR = intent.getStringExtra("USE_ADDR");
            ORDNO = intent.getStringExtra("ORDNO");
            // A PayResult extra wins over the loose extras for amount and time, so the loose
            // TOTAL_AMOUNT and PAYTIME extras are only read when no PayResult was passed.
            if (payResult != null) {
                TOTAL_AMOUNT = payResult.TOTAL_AMOUNT;
                PAYTIME = payResult.PAYTIME;
            } else {
                TOTAL_AMOUNT = intent.getStringExtra("TOTAL_AMOUNT");
                PAYTIME = intent.getStringExtra("PAYTIME");
            }
        }
    }

    private void findView() {
        img_back = findViewById(R.id.ll_back);
        tv_right = findViewById(R.id.tv_right);
        tv_date = findViewById(R.id.tv_date);
        tv_customername = findViewById(R.id.tv_customername);
        tv_customeraddress = findViewById(R.id.tv_customeraddress);
        tv_purchasemoney = findViewById(R.id.tv_purchasemoney);
        tv_print = findViewById(R.id.tv_print);
        btn_confirm = findViewById(R.id.btn_confirm);
        // The title view is looked up with a resource id from the com.zalnevex.htjcadsdk R class,
        // not this app's R.
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_print.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    private void setView() {
        if (!TextUtils.isEmpty(PAYTIME)) {
            // Times shorter than 8 characters are shown as they are; longer ones use only their
            // first 8 digits, so "12345678xx" is shown as "1234年56月78日".
            if (PAYTIME.length() < 8) {
                tv_date.setText(PAYTIME);
            } else {
                tv_date.setText(PAYTIME.substring(0, 4) + "年" + PAYTIME.substring(4, 6) + "月" + PAYTIME.substring(6, 8) + "日");
            }
        } else {
            tv_date.setText("");
        }
        tv_customername.setText(CUSTOME_NAME);
        tv_customeraddress.setText(USE_ADDR);
        tv_purchasemoney.setText(MoneyUtil.getBalanceDisplay(TOTAL_AMOUNT, 2) + " 元");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("收费记录");
        tv_title.setText("社会化代收");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                Intent intent_list = new Intent(this, FEChargeAnnalActivity.class);
                startActivity(intent_list);
                // Finishing here means pressing back on the record list does not return to this
                // result screen.
                finish();
                break;
            case R.id.tv_print:
                checkPirintReceipt();
                break;
            case R.id.btn_confirm:
                finish();
                break;
        }
        // Runs after the switch, so every click, matched or not, is reported to the SensorsData
        // tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 旧的打印收据方式
     */
    @Deprecated
    private void oldPrint() {
        // The 14-character form yyyyMMddHHmmss becomes "yyyy-MM-dd HH:mm:ss"; a shorter or null
        // PAYTIME throws inside the try and leaves date as "".
        try {
            date = PAYTIME.substring(0, 4) + "-" + PAYTIME.substring(4, 6) + "-" +
                    PAYTIME.substring(6, 8) + " " + PAYTIME.substring(8, 10) + ":" +
                    PAYTIME.substring(10, 12) + ":" + PAYTIME.substring(12, 14);
        } catch (Exception e) {
            date = "";
        }
        if (TextUtils.isEmpty(ORDNO)) {
            ORDNO = "";
        }
        String pro_code = SharePreStore.get(context, "PROVINCE_CODE");
        Intent intent_print = new Intent(context, BluetoothPrintActivity.class);
        // Builds and starts the receipt inline for each province code; for 36101 it only starts
        // the bill query, and the printing happens later in checkJXBillInfo.
        if ("14101".equals(pro_code)) {
            //山西
            intent_print.putExtra("BluetoothPrint", "\n\n      " + Province.getFEProviceCompanyName(pro_code) + "\n       电力客户交费凭条  \n" +
                    "\t         （用户存根）\n" +
                    "代收员账号: " + StringUtils.blurMobileNo(SharePreStore.get(getContext(), "MBLNO")) + "\n" +
                    "用电户号: " + CUSTOME_ID + "\n" +
                    "客户名称: " + CUSTOME_NAME + "\n" +
                    "用电地址: " + USE_ADDR + "\n" +
                    "交费金额: " + MoneyUtil.getBalanceDisplay(TOTAL_AMOUNT, 2) + "元\n" +
                    "交易流水号: " + ORDNO + "\n" +
                    "交费结果: 成功\n" +
                    "交费时间: " + date + "\n" +
                    "温馨提示：如有疑问，请致电4007095598，欢迎您下载注册电e宝，电e宝是国家电网公司自有全网通互联网电费代收服务平台，面向用电客户提供“交费+理财”综合服务。\n\n");
            startActivity(intent_print);
        } else if ("32101".equals(pro_code)) {
            //江苏
            String operatorName = "";
            // The stored name is read again each time, and the literal text "null" counts as no
            // name.
            if (!TextUtils.isEmpty(SharePreStore.get(context, "USRCNM")) && !"null".equals(SharePreStore.get(context, "USRCNM"))) {
                operatorName = SharePreStore.get(context, "USRCNM");
            }
            intent_print.putExtra("BluetoothPrint", "\n\n     " + Province.getFEProviceCompanyName(pro_code) +
                    "\n\n用电户号: " + CUSTOME_ID +
                    "\n客户名称: " + CUSTOME_NAME +
                    "\n客户地址: " + USE_ADDR +
                    "\n交费时间: " + date +
                    "\n交费金额: " + MoneyUtil.getBalanceDisplay(TOTAL_AMOUNT, 2) +
                    "元\n操作人员: " + operatorName + "\n谢谢使用!\n\n\n\n\n" +
                    "     " + Province.getFEProviceCompanyName(pro_code) +
                    "\n\n用电户号: " + CUSTOME_ID +
                    "\n客户名称: " + CUSTOME_NAME +
                    "\n客户地址: " + USE_ADDR +
                    "\n交费时间: " + date +
                    "\n交费金额: " + MoneyUtil.getBalanceDisplay(TOTAL_AMOUNT, 2) +
                    "元\n操作人员: " + SharePreStore.get(context, "USRCNM") + "\n谢谢使用!\n\n\n");
            startActivity(intent_print);
        } else if ("36101".equals(pro_code)) {
            //江西
            presenter.getJXPrintBill2(CUSTOME_ID, ORDNO, pro_code);
        } else {
            if (!TextUtils.isEmpty(SharePreStore.get(context, "USRCNM")) && !"null".equals(SharePreStore.get(context, "USRCNM"))) {
                //其他省份
                String operatorName = SharePreStore.get(context, "USRCNM");
                intent_print.putExtra("BluetoothPrint", "\n\n     " + Province.getFEProviceCompanyName(pro_code) +
                        "\n\n用电户号: " + CUSTOME_ID +
                        "\n客户名称: " + CUSTOME_NAME +
                        "\n客户地址: " + USE_ADDR +
                        "\n交费时间: " + date +
                        "\n交费金额: " + MoneyUtil.getBalanceDisplay(TOTAL_AMOUNT, 2) +
                        "元\n操作人员: " + operatorName + "\n谢谢使用!\n\n\n");
                startActivity(intent_print);
            } else {
                //本地没有操作人员姓名，先查询用户信息
                showLoadingDialog();
                ApiRequestParam param = new ApiRequestParam();
                param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
                NetworkData.queryUserInfo2(param, new Observer<UserInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserInfoBean bean) {
                        // Both fields of the bean are run through AtbashAndBas64cryptor.decrypt
                        // before use.
                        bean.setMBLNO(AtbashAndBas64cryptor.decrypt(bean.getMBLNO()));
                        bean.setUSRCNM(AtbashAndBas64cryptor.decrypt(bean.getUSRCNM()));
                        cancelLoadingDialog();
                        UserInfoResponse response = new UserInfoResponse();
                        response.setData(bean);
                        // The bare bean is wrapped in a UserInfoResponse with the header from
                        // getCorrectResponseHeader so that the shared success check can be applied
                        // to it.
                        response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());

                        if (success(response)) {

                            String usrcnm = response.getData().getUSRCNM();
                            String operatorName = "";
                            if (!TextUtils.isEmpty(usrcnm) && !"null".equals(usrcnm)) {
                                operatorName = usrcnm;
                            }
                            intent_print.putExtra("BluetoothPrint", "\n\n     " + Province.getFEProviceCompanyName(pro_code) +
                                    "\n\n用电户号: " + CUSTOME_ID +
                                    "\n客户名称: " + CUSTOME_NAME +
                                    "\n客户地址: " + USE_ADDR +
                                    "\n交费时间: " + date +
                                    "\n交费金额: " + MoneyUtil.getBalanceDisplay(TOTAL_AMOUNT, 2) +
                                    "元\n操作人员: " + operatorName + "\n谢谢使用!\n\n\n");
                            startActivity(intent_print);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelLoadingDialog();
                        ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                        // The result is ignored; the wrapped error goes through the same success
                        // check as a normal response.
                        success(response);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
    }

    /**
     * 先查询账单，再根据不同省份打印收据
     */
    private void checkPirintReceipt() {
        // A fresh presenter is made on each tap, and the stored province code is passed with the
        // customer id and order number for every province, not just 36101.
        new FEBillInfoPresenter(this).getJXPrintBill2(CUSTOME_ID, ORDNO, SharePreStore.get(context, "PROVINCE_CODE"));
    }

    /**
     * Generic single-copy receipt used for provinces without their own layout. The operator name
     * printed here is the one passed in; an empty or "null" value prints as blank.
     */
    private void commonPirintReceipt(Intent intent_print, String pro_code, String usrcnm) {
        String operatorName = "";
        if (!TextUtils.isEmpty(usrcnm) && !"null".equals(usrcnm)) {
            operatorName = usrcnm;
        }

        // The text is handed to BluetoothPrintActivity in the "BluetoothPrint" extra; the trailing
        // blank lines come before the next receipt begins.
        intent_print.putExtra("BluetoothPrint", "\n\n     " + Province.getFEProviceCompanyName(pro_code) +
                "\n\n用电户号: " + CUSTOME_ID +
                "\n客户名称: " + CUSTOME_NAME +
                "\n客户地址: " + USE_ADDR +
                "\n交费时间: " + date +
                "\n交费金额: " + MoneyUtil.getBalanceDisplay(TOTAL_AMOUNT, 2) +
                "元\n操作人员: " + operatorName + "\n谢谢使用!\n\n\n");
        startActivity(intent_print);
    }

    private void commonPirintReceiptForJiangSu(Intent intent_print, String pro_code) {
        // The operator name is read from the stored USRCNM, not passed in, with the same empty and
        // "null" rule as the generic receipt.
        String operatorName = "";
        if (!TextUtils.isEmpty(SharePreStore.get(context, "USRCNM")) && !"null".equals(SharePreStore.get(context, "USRCNM"))) {
            operatorName = SharePreStore.get(context, "USRCNM");
        }

        // Prints the same receipt twice, separated by extra blank lines, and both copies use the
        // same operator name.
        intent_print.putExtra("BluetoothPrint", "\n\n     " + Province.getFEProviceCompanyName(pro_code) +
                "\n\n用电户号: " + CUSTOME_ID +
                "\n客户名称: " + CUSTOME_NAME +
                "\n客户地址: " + USE_ADDR +
                "\n交费时间: " + date +
                "\n交费金额: " + MoneyUtil.getBalanceDisplay(TOTAL_AMOUNT, 2) +
                "元\n操作人员: " + operatorName + "\n谢谢使用!\n\n\n\n\n" +
                "     " + Province.getFEProviceCompanyName(pro_code) +
                "\n\n用电户号: " + CUSTOME_ID +
                "\n客户名称: " + CUSTOME_NAME +
                "\n客户地址: " + USE_ADDR +
                "\n交费时间: " + date +
                "\n交费金额: " + MoneyUtil.getBalanceDisplay(TOTAL_AMOUNT, 2) +
                "元\n操作人员: " + operatorName + "\n谢谢使用!\n\n\n");
        startActivity(intent_print);
    }

    /**
     * The stored MBLNO is printed masked as the collector account. ORDNO must already be normalised,
     * because a null value would be printed as the text "null".
     */
    private void commonPirintReceiptForShanXi(Intent intent_print, String pro_code) {
        // Unlike the other layouts, this one also prints the transaction number and a fixed
        // success result, and it has no operator name line.
        intent_print.putExtra("BluetoothPrint", "\n\n      " + Province.getFEProviceCompanyName(pro_code) + "\n       电力客户交费凭条  \n" +
                "\t         （用户存根）\n" +
                "代收员账号: " + StringUtils.blurMobileNo(SharePreStore.get(context, "MBLNO")) + "\n" +
                "用电户号: " + CUSTOME_ID + "\n" +
                "客户名称: " + CUSTOME_NAME + "\n" +
                "用电地址: " + USE_ADDR + "\n" +
                "交费金额: " + MoneyUtil.getBalanceDisplay(TOTAL_AMOUNT, 2) + "元\n" +
                "交易流水号: " + ORDNO + "\n" +
                "交费结果: 成功\n" +
                "交费时间: " + date + "\n" +
                "温馨提示：如有疑问，请致电4007095598，欢迎您下载注册电e宝，电e宝是国家电网公司自有全网通互联网电费代收服务平台，面向用电客户提供“交费+理财”综合服务。\n\n");
        startActivity(intent_print);
    }

    //账单查询成功
    @Override
    public void getJXBillInfoSuccess(JXndgPrintBillResponse response) {
        // Nothing is printed when the response fails the success check.
        if (success(response)) {
            checkJXBillInfo(response);
        }
    }

    private void checkJXBillInfo(JXndgPrintBillResponse response) {
        try {
            // Must run before the receipt builders below, since they all print the date field; a
            // PAYTIME shorter than 14 characters or null gives "".
            date = PAYTIME.substring(0, 4) + "-" + PAYTIME.substring(4, 6) + "-" +
                    PAYTIME.substring(6, 8) + " " + PAYTIME.substring(8, 10) + ":" +
                    PAYTIME.substring(10, 12) + ":" + PAYTIME.substring(12, 14);
        } catch (Exception e) {
            date = "";
        }

        if (TextUtils.isEmpty(ORDNO)) {
            ORDNO = "";
        }
        //根据不同省份打印不同内容的收据
        String pro_code = SharePreStore.get(context, "PROVINCE_CODE");
        // Created for every province code, but the 36101 branch shows the bill detail instead and
        // never starts this intent.
        Intent intent_print = new Intent(context, BluetoothPrintActivity.class);
        if ("14101".equals(pro_code)) {
            //山西
            commonPirintReceiptForShanXi(intent_print, pro_code);
        } else if ("32101".equals(pro_code)) {
            //江苏
            commonPirintReceiptForJiangSu(intent_print, pro_code);
        } else if ("36101".equals(pro_code)) {
            //江西
            JXndgPrintBillModel data = response.getData();
            // The detail bill is shown only when RETURN_CODE is exactly "1"; any other value,
            // including null, shows the failure toast.
            if ("1".equals(data.getRETURN_CODE())) {
                JXPrintBillUtils.showDetailBill(this, data);
            } else {
                alertToast("查询数据失败");
            }
        } else {
            // A stored name is used directly; an empty name or the text "null" triggers a server
            // lookup of the user info first.
            if (!TextUtils.isEmpty(SharePreStore.get(context, "USRCNM")) && !"null".equals(SharePreStore.get(context, "USRCNM"))) {
                //其他省份
                commonPirintReceipt(intent_print, pro_code, SharePreStore.get(context, "USRCNM"));
            } else {
                //本地没有操作人员姓名，先查询用户信息
                queryUserInfo2PirintReceipt(intent_print, pro_code);
            }
        }
    }

    private void queryUserInfo2PirintReceipt(Intent intent_print, String pro_code) {
        ApiRequestParam param = new ApiRequestParam();
        // The request carries the stored tempSessionId as its SESSIONID header.
        param.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        NetworkData.queryUserInfo2(param, new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The dialog is shown when the subscription starts and hidden in onNext or
                // onError.
                showLoadingDialog();
            }

            @Override
            public void onNext(UserInfoBean bean) {
                cancelLoadingDialog();
                UserInfoResponse response = new UserInfoResponse();
                response.setData(bean);
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                if (success(response)) {
                    // Only USRCNM is decrypted here; commonPirintReceipt then applies the empty
                    // and "null" rule to the decrypted value.
                    String usrcnm = AtbashAndBas64cryptor.decrypt(response.getData().getUSRCNM());
                    commonPirintReceipt(intent_print, pro_code, usrcnm);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // The result is ignored, so a failed lookup prints no receipt.
                success(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
