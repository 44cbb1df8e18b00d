/*
 * Shows one shared-use meter's details, received as Intent extras, and lets the user start a
 * session by entering an expected charge in yuan. On submit, onClick resolves the amount, falling
 * back to the field's hint, and rejects values under 50. It stores the raw text in
 * submitted_charge, converts it with MoneyUtil.strYuan2strFen and passes it to the presenter's
 * makeUsePower2. The view callback makeUsePower then branches on the returned STATUS: it opens a
 * payment screen, offers a top-up through UpdateMsg2, opens WellElectricityFailedActivity, or
 * shows the server message. The activity registers itself in ActivityList so that
 * WellElectricityFailedActivity can remove it later.
 */
package cn.com.zalnevex.pay.business.nightmarket;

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
    private EditText et_charge;
    private Button btn_well_elec_confirm;
    /**
     * Created at the end of onCreate, so it exists before any click can reach the submit branch
     * that calls it.
     */
    private WellElecltricityDetailPre wellElecltricityDetailPre;
    private String electric_meter_id;//电表号
    /**
     * Compared against the result code, not the request code, in onActivityResult. The payment
     * screens are launched with the literal request code 818.
     */
    private int  payRequest=817;
    private ImageView img_right;
    /**
     * Read only in initData, where the value "02" hides the history icon.
     */
    private String isWellMaster;
    /**
     * Taken from the PROVINCE_CODE extra and sent unchanged as the last argument of makeUsePower2.
     */
    private String province_code;
    /**
     * Null until a submit passes validation. makeUsePower reads it so the payment amount matches
     * the amount that was actually sent.
     */
    private String submitted_charge;//提交时的金额
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wellelec_detail);
        // initView must run before initData, because initData writes into the views and may hide
        // img_right.
        initView();
        setListener();
        initData();
        ActivityList.activityList.add(this);//加入到Activity列表
        wellElecltricityDetailPre=new WellElecltricityDetailPre(this);
    }

    /**
     * Copies each extra straight into its TextView. Apart from the meter id, province code and
     * ISWELLMASTER, the values are only displayed and not kept.
     */
    private void initData() {
        Intent intent=getIntent();
        if(null!=intent){
             // The meter id is kept in a field because the history screen and the payment screens
             // both receive it later.
             electric_meter_id=intent.getStringExtra("ELECTRIC_METER_ID");//电表号
            well_elec_num.setText(electric_meter_id);

            String address=intent.getStringExtra("ELECTRIC_ADDRESS");//地址
            well_elec_addr.setText(address);
            String CONS_NO=intent.getStringExtra("CONS_NO");//户号
            well_elec_HH.setText(CONS_NO);

            String CONTACT_NAME=intent.getStringExtra("CONTACT_NAME");//联系人名称
            well_elec_contact.setText(CONTACT_NAME);
            String CONTACT_MOBILE=intent.getStringExtra("CONTACT_MOBILE");//联系人手机号
            well_elec_tel.setText(CONTACT_MOBILE);

            String T_FACTOR=intent.getStringExtra("T_FACTOR");//综合倍率
            well_elec_Comprehensive.setText(T_FACTOR+"倍");
            String KWH_PRC=intent.getStringExtra("KWH_PRC");//电费单价
            well_elec_price.setText(KWH_PRC+"元/度");
            String CRURRENT_CODE=intent.getStringExtra("CRURRENT_CODE");//当前表码
            well_elec_tablecode.setText(CRURRENT_CODE);

           isWellMaster=intent.getStringExtra("ISWELLMASTER");

            province_code=intent.getStringExtra("PROVINCE_CODE");//省

            // When ISWELLMASTER is "02", the history icon is hidden.
            if("02".equals(isWellMaster)){
                img_right.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The title view comes from another module's R class, so its id must exist in the inflated
     * ac_wellelec_detail layout.
     */
    private void initView() {
        tv_title=findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("共享用电");
        img_back=findViewById(R.id.img_back);
        well_elec_num=findViewById(R.id.well_elec_num);
        well_elec_addr=findViewById(R.id.well_elec_addr);
        well_elec_HH=findViewById(R.id.well_elec_HH);
        well_elec_contact=findViewById(R.id.well_elec_contact);
        well_elec_tel=findViewById(R.id.well_elec_tel);
        well_elec_Comprehensive=findViewById(R.id.well_elec_Comprehensive);
        well_elec_price=findViewById(R.id.well_elec_price);
        well_elec_tablecode=findViewById(R.id.well_elec_tablecode);
        et_charge=findViewById(R.id.et_charge);
        btn_well_elec_confirm=findViewById(R.id.btn_well_elec_confirm);
        img_right=findViewById(R.id.img_right);
        // Puts the bill icon on the right-hand header button, which opens WellHistoryDetail.
        img_right.setBackground(getResources().getDrawable((R.drawable.ac_well_bill)));
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        img_right.setOnClickListener(this);
        btn_well_elec_confirm.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                Intent intent=new Intent(this, WellHistoryDetail.class);
                intent.putExtra("ELECTRICMETERID",electric_meter_id);
                startActivity(intent);
                break;
            case R.id.btn_well_elec_confirm://提交
                // If the field is empty, the hint text becomes the amount. For example, an empty
                // field with a hint of 100 submits 100.
                String et_charge_text=et_charge.getText().toString().trim();
                if(TextUtils.isEmpty(et_charge_text)){
                    et_charge_text=et_charge.getHint().toString().trim();
                }
                // Both the resolved text and the hint must be non-empty. An empty hint therefore
                // leads to the "cannot be empty" toast even when the user typed an amount.
                if(!TextUtils.isEmpty(et_charge_text)&&!TextUtils.isEmpty(et_charge.getHint().toString().trim())) {
                    // Float.parseFloat throws NumberFormatException on non-numeric text, which
                    // shows a toast and sends no request.
                    float charge;
                    try {
                        charge = Float.parseFloat(et_charge_text);
                    } catch (NumberFormatException e) {
                        Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                        // break leaves the switch, so the analytics call at the end of onClick
                        // still runs for this click.
                        break;
                    }
                    // The minimum is 50 in entered units: 49.9 only shows the notice dialog, while
                    // 50 goes on to the request. The dialog's listeners do nothing, so it is
                    // informational.
                    if ( charge< 50) {
                        showCustomDialog(this, "预计使用电费金额应不低于50元", "知道啦","", "提示信息", new PrompfDialog.UpdateOnclickListener() {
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
                        String et_charge_str= MoneyUtil.strYuan2strFen(et_charge_text);//使用总费用
                        // Stored just before the request so that the callback computes payfee from
                        // the same text that was sent.
                        submitted_charge=et_charge_text;
                       // The third argument is always an empty string in this path.
                       wellElecltricityDetailPre.makeUsePower2(electric_meter_id, et_charge_str,"",province_code);

                    }
                }else {
                    Toast.makeText(this, "预计使用费用不能为空", Toast.LENGTH_SHORT).show();
                    // Tracked here because the return below skips the shared tracking call at the
                    // end of onClick.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                break;
        }
        // Every path except the empty-amount return reaches this point, including back and history
        // clicks.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void makeUsePower(ApiResponse<MakeUsePowerResponse> response) {
        if(success(response)){
            if(null==response){
                return;
            }
            MakeUsePowerResponse makeUsePowerResponse=response.getData();
            // Uses the value kept at submit time, so edits made while the request was in flight
            // do not change payfee.
            String et_charge_text=submitted_charge!=null?submitted_charge:et_charge.getText().toString().trim();
            if(TextUtils.isEmpty(et_charge_text)){
                et_charge_text=et_charge.getHint().toString().trim();
            }
            String status=makeUsePowerResponse.getSTATUS();//支付状态
            // Converts the yuan text to a whole number of hundredths by truncation. For example,
            // "88.5" gives 8850, and "12.345" gives 1234.5, stored as 1234. This is computed
            // before the status check, so it runs for every non-null response.
            long payfee=BigDecimal.valueOf(Double.parseDouble(et_charge_text)).multiply(BigDecimal.valueOf(100)).longValue();
            String payfee_0=String.valueOf(payfee);//使用总费用

            if(TextUtils.isEmpty(status)){
                return;
            }
            // On "01", PAYMENT_TYPE chooses the screen: "01" opens PaySetPWDActivity and "02"
            // opens PayHavaPWDActivity. Both receive the order id, the amount and the meter id.
            if("01".equals(status)){

                Intent toIntent = new Intent();
                String paymentType=makeUsePowerResponse.getPAYMENT_TYPE();//支付类型
                toIntent.putExtra("WELLS_TXN_ID",makeUsePowerResponse.getPAY_ORDER_ID());//订单号
                // Carries payfee_0, which is derived here from the submitted yuan text rather than
                // from the string sent in the request.
                toIntent.putExtra("ET_CHARGE",payfee_0);//使用总费用
                toIntent.putExtra("ELECTRIC_METER_ID",electric_meter_id);//电表号

                if ("01".equals(paymentType)){
                    toIntent.setClass(this, PaySetPWDActivity.class);
                }else if ("02".equals(paymentType)){
                    toIntent.setClass(this, PayHavaPWDActivity.class);
                }
                // Request code 818 is what onActivityResult matches to act on the payment screen's
                // result.
                startActivityForResult(toIntent,818);


            }else if("02".equals(status)){//余额不足
                // Shows the server's MESSAGE text. The confirm button starts UpdateMsg2, which
                // leads to the recharge screen, and cancel just closes the dialog.
                showCustomDialog(this, makeUsePowerResponse.getMESSAGE(), "去充值", "取消", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View view) {
                        UpdateMsg2();//跳转充值
                    }

                    @Override
                    public void BtnCancleOnClickListener(View view) {

                    }

                    @Override
                    public void dismiss() {

                    }
                });

            }else if("03".equals(status)){
                // flag "01" makes WellElectricityFailedActivity show the power-on failure text
                // with this contact's name and mobile. This screen then finishes.
                Intent intent=new Intent(this, WellElectricityFailedActivity.class);
                intent.putExtra("flag","01");
                intent.putExtra("CONTACT_NAME",makeUsePowerResponse.getCONTACT_NAME());//联系人名称
                intent.putExtra("CONTACT_MOBILE",makeUsePowerResponse.getCONTACT_MOBILE());//联系人手机号
                startActivity(intent);
                finish();
            }else if("04".equals(status)){
                // Statuses "04" and "05" behave the same way: a single-button dialog showing
                // MESSAGE, with no further action.
                showCustomDialog(this, makeUsePowerResponse.getMESSAGE(), "确定", "", "提示信息", new PrompfDialog.UpdateOnclickListener() {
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
            }else if("05".equals(status)){
                showCustomDialog(this, makeUsePowerResponse.getMESSAGE(), "确定", "", "提示信息", new PrompfDialog.UpdateOnclickListener() {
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
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches any result whose code equals payRequest, or any result for request 818. A
        // non-null returned Intent is launched as-is and this screen closes. Null data leaves this
        // screen open.
        if(resultCode==payRequest||requestCode==818){
            if(null!=data) {
                startActivity(data);
                finish();
            }
        }
    }

    /**
     * Fetches the user's info and opens RechargeInputMsgActivity with the balance. The loading
     * dialog is closed only in onNext or onError, not in onComplete.
     */
    private void UpdateMsg2(){
        showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        String SESSIONID = SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId");
        // The session id stored under "tempSessionId" is sent as the SESSIONID header.
        apiRequestParam.addHeader("SESSIONID", SESSIONID);

        NetworkData.queryUserInfo2(apiRequestParam, new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(UserInfoBean userInfoBean) {
                // The mobile number and name fields are replaced with their decrypted values
                // before the bean is wrapped.
                userInfoBean.setMBLNO(AtbashAndBas64cryptor.decrypt(userInfoBean.getMBLNO()));
                userInfoBean.setUSRCNM(AtbashAndBas64cryptor.decrypt(userInfoBean.getUSRCNM()));

                cancelLoadingDialog();
                UserInfoResponse userInfoResponse=new UserInfoResponse();
                userInfoResponse.setData(userInfoBean);
                // Wraps the raw bean in a UserInfoResponse with a header from
                // HttpCompatibleInterfaceTools, so it can go through the same success() check as
                // other API responses.
                userInfoResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                if(success(userInfoResponse)){

                    String getDRW_BAL=userInfoResponse.getData().getDRW_BAL();//卡片余额

                    Bundle bundle=new Bundle();
                    // The balance is formatted by MoneyUtil.getBalanceDisplay with 2 as its second
                    // argument and passed under the DRW_BAL key.
                    bundle.putString("DRW_BAL",MoneyUtil.getBalanceDisplay(getDRW_BAL,2));
                    Intent intent =new Intent(WellElectricityDetailActivity.this,RechargeInputMsgActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The error is converted into an ApiResponse and passed to success(), the same
                // check used for normal responses. Nothing is opened in this case.
                ApiResponse wrapErrorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(wrapErrorResponse);

            }

            @Override
            public void onComplete() {

            }
        });


    }
    /**
     * 跳转到充值菜单
     */
    @Deprecated
    public void UpdateMsg() {
        // Sends the queryuserinfo request through RetrofitClient with an ApiRequest serialized to
        // JSON. On success it follows the same balance-to-recharge steps as UpdateMsg2, without
        // the decryption step.
        RetrofitClient.execute(RetrofitClient.getInstance(getContext()).create(FragmentBiz.class).getUserInfo(
                "rest/hxuserinfomob/queryuserinfo", GsonUtils.toJson(new ApiRequest(getContext(), true))), new BaseSubscriber<ApiResponse<QueryUserInfoBean>>(getContext()) {
            @Override
            public void onNext(ApiResponse<QueryUserInfoBean> response) {
                // The base subscriber's onNext runs first, before the success check and
                // navigation.
                super.onNext(response);
                if (success(response)) {


                    String getDRW_BAL=response.getData().getDRW_BAL();//获取卡片余额
                    Bundle bundle=new Bundle();
                    bundle.putString("DRW_BAL",MoneyUtil.getBalanceDisplay(getDRW_BAL,2));

                    Intent intent =new Intent(WellElectricityDetailActivity.this,RechargeInputMsgActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);

            }
        });
    }
}
