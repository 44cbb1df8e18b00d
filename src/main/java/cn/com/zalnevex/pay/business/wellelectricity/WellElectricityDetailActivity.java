/*
 * Shows the details of one well electricity meter taken from Intent extras, takes an expected
 * usage amount, and asks the presenter to start a usage charge for that meter. onCreate builds the
 * views, wires the clicks and fills the fields, then creates the presenter, whose reply comes back
 * through makeUsePower. That method routes on the STATUS field to a payment screen, a top-up
 * prompt, a failure screen or a message dialog. The amount sent is kept in submitted_charge so the
 * reply uses the same figure the request carried. Payment screens are started for a result, and
 * the Intent they return is started in turn before this screen closes.
 */
package cn.com.zalnevex.pay.business.wellelectricity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.QueryUserInfoBean;
import cn.com.zalnevex.pay.activity.recharge.RechargeInputMsgActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoBean;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.MakeUsePowerResponse;
import cn.com.zalnevex.pay.business.wellelectricity.pay.PayHavaPWDActivity;
import cn.com.zalnevex.pay.business.wellelectricity.pay.PaySetPWDActivity;
import cn.com.zalnevex.pay.business.wellelectricity.presenter.WellElecltricityDetailPre;
import cn.com.zalnevex.pay.business.wellelectricity.view.IWellElectricityDetailView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.fragment.biz.FragmentBiz;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;

/**
 * Implements IWellElectricityDetailView so WellElecltricityDetailPre can call makeUsePower back
 * with the server reply, and acts as the click listener for the back button, the history icon and
 * the confirm button.
 */
public class WellElectricityDetailActivity extends BaseActivity implements View.OnClickListener, IWellElectricityDetailView {
    private TextView tv_title;
    private LinearLayout img_back;
    private TextView well_elec_num;
    private TextView well_elec_addr;
    private TextView well_elec_HH;
    private TextView well_elec_contact;
    private TextView well_elec_tel;
    private TextView well_elec_Comprehensive;
    private TextView well_elec_price;
    private TextView well_elec_tablecode;
    private Button btn_well_elec_confirm;
    private EditText et_charge;
    /**
     * Read from the ELECTRIC_METER_ID extra; it is sent in the charge request, forwarded to the
     * payment screen and passed to the history screen as ELECTRICMETERID.
     */
    private String electric_meter_id;
    //用电缴费跳转返回
    private int payRequest = 817;
    private ImageView img_right;
    //判断该用户是否为是否为户主
    private String isWellMaster;
    //省行政代码
    private String  province_code;
    /**
     * Set only just before a request is sent, so it stays null until the first amount passes
     * validation; makeUsePower then falls back to the input field.
     */
    private String submitted_charge;//提交时的金额
    private WellElecltricityDetailPre wellElecltricityDetailPre;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wellelec_detail);
        initView();
        setListener();
        initData();
        ActivityList.activityList.add(this);
        wellElecltricityDetailPre = new WellElecltricityDetailPre(this);
    }

    /**
     * Copies each extra into its view; a missing extra gives null, and for the factor and price
     * fields string concatenation then shows the text "null" before the unit suffix.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent!=null) {
            electric_meter_id = intent.getStringExtra("ELECTRIC_METER_ID");
            well_elec_num.setText(electric_meter_id);

            String electric_address = intent.getStringExtra("ELECTRIC_ADDRESS");
            well_elec_addr.setText(electric_address);

            String CONS_NO = intent.getStringExtra("CONS_NO");
            well_elec_HH.setText(CONS_NO);

            String contact_name = intent.getStringExtra("CONTACT_NAME");
            well_elec_contact.setText(contact_name);

            String contact_mobile = intent.getStringExtra("CONTACT_MOBILE");
            well_elec_tel.setText(contact_mobile);

            String t_factor = intent.getStringExtra("T_FACTOR");
            well_elec_Comprehensive.setText(t_factor+"倍");

            String kwh_prc = intent.getStringExtra("KWH_PRC");
            well_elec_price.setText(kwh_prc+"元/度");

            String crurrent_code = intent.getStringExtra("CRURRENT_CODE");
            well_elec_tablecode.setText(crurrent_code);

            isWellMaster = intent.getStringExtra("ISWELLMASTER");
            province_code = intent.getStringExtra("PROVINCE_CODE");
            // Putting the constant first keeps a missing extra from throwing; any value other than
            // "02", null included, leaves the history icon visible.
            if ("02".equals(isWellMaster)){
                img_right.setVisibility(View.GONE);
            }
        }
    }

    private void initView() {
        tv_title =  findViewById(R.id.tv_title);
        tv_title.setText("井井通电");
        img_back = findViewById(R.id.img_back);
        well_elec_num = findViewById(R.id.well_elec_num);
        well_elec_addr = findViewById(R.id.well_elec_addr);
        well_elec_HH = findViewById(R.id.well_elec_HH);
        well_elec_contact = findViewById(R.id.well_elec_contact);
        well_elec_tel = findViewById(R.id.well_elec_tel);
        well_elec_Comprehensive = findViewById(R.id.well_elec_Comprehensive);
        well_elec_price = findViewById(R.id.well_elec_price);
        well_elec_tablecode = findViewById(R.id.well_elec_tablecode);
        et_charge = findViewById(R.id.et_charge);
        btn_well_elec_confirm = findViewById(R.id.btn_well_elec_confirm);
        img_right = findViewById(R.id.img_right);
        // The icon is drawn here before initData runs, so initData may still hide it afterwards.
        img_right.setBackground(getResources().getDrawable(R.drawable.ac_well_bill));
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        img_right.setOnClickListener(this);
        btn_well_elec_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_well_elec_confirm:    //预计缴费
                // An empty field falls back to the hint text, so the hint acts as a default
                // amount.
                String etCharge = et_charge.getText().toString().trim();
                if (TextUtils.isEmpty(etCharge)){
                    etCharge = et_charge.getHint().toString().trim();
                }
                // Both the resolved amount and the hint must be non-empty, so an empty hint shows
                // the notice even when an amount was typed.
                if (TextUtils.isEmpty(etCharge) || TextUtils.isEmpty(et_charge.getHint().toString().trim())){
                    Toast.makeText(this,"预计使用费用不能为空",Toast.LENGTH_SHORT).show();
                    break;
                }

                // Float.parseFloat throws on text that is not a number, such as a hint that is not
                // numeric; such text shows a notice and no request is sent.
                float aFloat;
                try {
                    aFloat = Float.parseFloat(etCharge);
                } catch (NumberFormatException e) {
                    Toast.makeText(this,"请输入正确的金额",Toast.LENGTH_SHORT).show();
                    break;
                }
                // Amounts below 50 only open an information dialog whose buttons do nothing beyond
                // closing it; for example 49.9 is rejected and 50 is sent.
                if (aFloat <50){
                    showCustomDialog(this, "预计使用电费金额应不低于50元", "知道啦", "", "提示信息", new PrompfDialog.UpdateOnclickListener() {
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
                }else {
                    // Stored before the request so makeUsePower reads the submitted figure; the
                    // amount is converted with MoneyUtil.strYuan2strFen and the third argument is
                    // an empty string.
                    submitted_charge = etCharge;
                    wellElecltricityDetailPre.makeUsePower2(electric_meter_id,MoneyUtil.strYuan2strFen(etCharge),"",province_code);
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                Intent intent = new Intent(this, WellHistoryDetail.class);
                intent.putExtra("ELECTRICMETERID",electric_meter_id);
                startActivity(intent);
                break;
        }
        // Runs after the switch for every click, including those stopped by a validation break,
        // because break only leaves the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /** 电费预计实现*/
    @Override
    public void makeUsePower(ApiResponse<MakeUsePowerResponse> beanApiResponse) {
        // success comes from BaseActivity; when it returns false nothing else runs and the
        // response data is not read.
        if (!success(beanApiResponse)) {
            return;
        }
        MakeUsePowerResponse data = beanApiResponse.getData();

        // Uses the value kept at submit time, so edits made while the request was in flight
        // do not change what is forwarded to the payment screen.
        String etCharge = submitted_charge != null ? submitted_charge : et_charge.getText().toString().trim();
        if (TextUtils.isEmpty(etCharge)){
            etCharge = et_charge.getHint().toString().trim();
        }

        String status = data.getSTATUS();
        // The entered yuan amount is multiplied by 100 before being truncated to whole fen, so
        // 50.75 becomes 5075, keeping the fractional part as the request in onClick does.
        long charge = BigDecimal.valueOf(Double.parseDouble(etCharge)).multiply(BigDecimal.valueOf(100L)).longValue();

        // An empty or missing STATUS ends the method with no screen change and no dialog.
        if (!TextUtils.isEmpty(status)){
            // "01" means the order was accepted: the order id, the amount in fen, the meter id and
            // the contact details go to a payment screen.
            if ("01".equals(status)){
                Intent intent = new Intent();
                String paymentType = data.getPAYMENT_TYPE();
                intent.putExtra("WELLS_TXN_ID",data.getPAY_ORDER_ID());
                intent.putExtra("ET_CHARGE",String.valueOf(charge));
                intent.putExtra("ELECTRIC_METER_ID",electric_meter_id);
                intent.putExtra("CONTACT_NAME",data.getCONTACT_NAME());
                intent.putExtra("CONTACT_MOBILE",data.getCONTACT_MOBILE());
                // PAYMENT_TYPE "01" opens the screen for setting a payment password and "02" the
                // screen for entering an existing one.
                if ("01".equals(paymentType)){
                    intent.setClass(this, PaySetPWDActivity.class);
                }else if ("02".equals(paymentType)){
                    intent.setClass(this, PayHavaPWDActivity.class);
                }
                // Request code 818 is the value onActivityResult checks to forward the payment
                // result.
                startActivityForResult(intent, 818);
            }else
            if ("02".equals(status)){
                // "02" shows the server MESSAGE with a top-up button; choosing it runs UpdateMsg2,
                // which fetches the balance and opens the recharge screen, while cancel only
                // closes the dialog.
                showCustomDialog(this, data.getMESSAGE(), "去充值", "取消", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View view) {
                        UpdateMsg2();
                    }

                    @Override
                    public void BtnCancleOnClickListener(View view) {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
            }else if ("03".equals(status)){
                // "03" opens the failure screen with flag "01" and the contact details, then
                // finishes this screen so going back does not return here.
                Intent intent = new Intent(this, WellElectricityFailedActivity.class);
                intent.putExtra("flag","01");
                intent.putExtra("CONTACT_NAME",data.getCONTACT_NAME());
                intent.putExtra("CONTACT_MOBILE",data.getCONTACT_MOBILE());
                startActivity(intent);
                finish();
            }else if ("04".equals(status)){
                showCustomDialog(this, data.getMESSAGE(), "确定", "", "提示信息", new PrompfDialog.UpdateOnclickListener() {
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
            }else if ("05".equals(status)){
                showCustomDialog(this, data.getMESSAGE(), "确定", "", "提示信息", new PrompfDialog.UpdateOnclickListener() {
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
            }else if ("06".equals(status)){

            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Entered when the result code is 817 or the request was 818; the returned Intent is
        // started as the next screen and this one finishes, while a null Intent leaves this screen
        // open.
        if (resultCode == payRequest|| requestCode==818){
            if (data!=null) {
                startActivity(data);
                finish();
            }
        }
    }

    /**
     * 电费充值
     */
    private void UpdateMsg2() {
        // The loading dialog shown here is closed in onNext or onError, each before it handles its
        // result.
        showLoadingDialog();
        ApiRequestParam listApiRequest = new ApiRequestParam();
        // The SESSIONID header is read from shared preferences under the key tempSessionId.
        listApiRequest.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        NetworkData.queryUserInfo2(listApiRequest, new Observer<UserInfoBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfoBean userInfoBean) {
                // MBLNO and USRCNM are run through AtbashAndBas64cryptor.decrypt and written back
                // onto the same bean before it is wrapped.
                String mblNo = AtbashAndBas64cryptor.decrypt(userInfoBean.getMBLNO());
                userInfoBean.setMBLNO(mblNo);
                String usr = AtbashAndBas64cryptor.decrypt(userInfoBean.getUSRCNM());
                userInfoBean.setUSRCNM(usr);
                cancelLoadingDialog();
                UserInfoResponse userInfo = new UserInfoResponse();
                userInfo.setData(userInfoBean);
                // The observer receives a bare bean, so it is wrapped in a UserInfoResponse with
                // the header from getCorrectResponseHeader to let the shared success check apply
                // to it.
                userInfo.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                boolean success = success(userInfo);
                if(!success){
                    return;
                }
                String drw_bal = userInfo.getData().getDRW_BAL();
                Bundle bundle = new Bundle();
                // The balance is formatted by MoneyUtil.getBalanceDisplay with 2 as its second
                // argument and passed to the recharge screen under the DRW_BAL key.
                bundle.putString("DRW_BAL", MoneyUtil.getBalanceDisplay(drw_bal, 2));
                Intent intent1 = new Intent(WellElectricityDetailActivity.this, RechargeInputMsgActivity.class);
                intent1.putExtras(bundle);
                startActivity(intent1);
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Errors are wrapped into an ApiResponse and passed to success, so a failed
                // request is reported through the same check as a failed reply.
                ApiResponse errorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(errorResponse);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Deprecated
    public void UpdateMsg() {
        BaseSubscriber<ApiResponse<QueryUserInfoBean>> subscriber = new BaseSubscriber<ApiResponse<QueryUserInfoBean>>(getContext()) {

            @Override
            public void onNext(ApiResponse<QueryUserInfoBean> loginBeanApiResponse) {
                // The BaseSubscriber handler is called first, then the shared success check
                // decides whether the recharge screen opens.
                super.onNext(loginBeanApiResponse);
                boolean success = WellElectricityDetailActivity.this.success(loginBeanApiResponse);
                if(!success){
                    return;
                }
                String drw_bal = loginBeanApiResponse.getData().getDRW_BAL();
                Bundle bundle = new Bundle();
                bundle.putString("DRW_BAL", MoneyUtil.getBalanceDisplay(drw_bal, 2));
                Intent intent1 = new Intent(WellElectricityDetailActivity.this, RechargeInputMsgActivity.class);
                intent1.putExtras(bundle);
                WellElectricityDetailActivity.this.startActivity(intent1);


            }

            @Override
            public void onCompleted() {
                super.onCompleted();

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);

            }

        };
        // The request body is an ApiRequest built for this context and serialized by GsonUtils,
        // posted to the queryuserinfo path through the FragmentBiz interface.
        RetrofitClient.execute(RetrofitClient.getInstance(getContext()).create(FragmentBiz.class)
                .getUserInfo("rest/hxuserinfomob/queryuserinfo", GsonUtils.toJson(new ApiRequest(getContext(), true))), subscriber);
    }

}
