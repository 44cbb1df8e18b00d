/*
 * Takes an expected electricity spend for a well meter, submits it through WellElectricityHNPre,
 * and routes to payment, top-up or result screens based on the reply. onCreate reads the meter id,
 * province and flag from the intent and waits for the confirm click. onClick validates the amount,
 * and makeUsePowerHN branches on STATUS, then settle_way, then RETURN_CODE. The fields balance and
 * wellsbindpowerlistBean are filled by the ElecPre callback or by the 273 result from
 * ShowWellElectricityActivity. The "02" settle paths read both fields.
 */
package cn.com.zalnevex.pay.business.wellelectricity.heNan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.QueryUserInfoBean;
import cn.com.zalnevex.pay.activity.recharge.RechargeInputMsgActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.lifepay.elec.EleFirstActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfoResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.presentor.ElecPre;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoBean;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoResponse;
import cn.com.zalnevex.pay.business.wellelectricity.DealWellectricityActivity;
import cn.com.zalnevex.pay.business.wellelectricity.WellElectricityFailedActivity;
import cn.com.zalnevex.pay.business.wellelectricity.bean.WellsbindpowerlistBean;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.MakeUsePowerResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.WellsbindpowerlistRep;
import cn.com.zalnevex.pay.business.wellelectricity.pay.PayHavaPWDActivity;
import cn.com.zalnevex.pay.business.wellelectricity.pay.PaySetPWDActivity;
import cn.com.zalnevex.pay.business.wellelectricity.presenter.henan.WellElectricityHNPre;
import cn.com.zalnevex.pay.business.wellelectricity.view.henan.IWellElectircityView;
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

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class WellElectricityDetailHN extends BaseActivity implements View.OnClickListener, IWellElectircityView {
    private LinearLayout ll_wellelec_detail;
    private TextView tv_wellelec_detail;
    private ElecPre presenterElec;
    private String balance;
    private WellsbindpowerlistBean wellsbindpowerlistBean;
    private Button btn_well_elec_confirm;
    private EditText et_charge_hn;
    private TextView well_elec_num_hn;
    private TextView tv_title;
    /**
     * Wallet balance text. It starts from the BALANCE extra and is replaced by the formatted
     * DRW_BAL after a user-info query.
     */
    private String mMoneyStr = "0";
    private LinearLayout img_back;
    private WellElectricityHNPre wellElectricityHNPre;
    private String electric_meter_id;
    private String prov_code;
    private String submitted_charge;//提交时的金额
    private String type_flag;
    /**
     * Compared against "01" and "02" throughout. The "02" paths read balance and
     * wellsbindpowerlistBean, so those must be set before they run.
     */
    private String settle_way = "01";
    /**
     * Checked against resultCode, not requestCode, in onActivityResult; a screen returning 817 has
     * its data intent forwarded.
     */
    private int payRequest = 817;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wellelcdetail_hn);
        ActivityList.activityList.add(this);
        presenterElec = new ElecPre(this);
        wellElectricityHNPre = new WellElectricityHNPre(this);
        initView();
        setListener();
        // setData must run after initView because it writes the meter id into well_elec_num_hn.
        setData();
    }

    private void setData() {
        Intent intent = getIntent();
        if (intent != null) {
            electric_meter_id = intent.getStringExtra("ELECTRIC_METER_ID");
            well_elec_num_hn.setText(electric_meter_id);
            prov_code = intent.getStringExtra("PROV_CODE");
            type_flag = intent.getStringExtra("TYPE_FLAG");
            // Replaces the default "0"; getStringExtra returns null when BALANCE is absent.
            mMoneyStr = intent.getStringExtra("BALANCE");
        }
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        btn_well_elec_confirm.setOnClickListener(this);

    }

    private void initView() {
        well_elec_num_hn = findViewById(R.id.well_elec_num_hn);//户号
        img_back = findViewById(R.id.img_back);
        // This title id comes from the R class of com.zalnevex.htjcadsdk, not this app's R.
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("井井通电");
        et_charge_hn = findViewById(R.id.et_charge_hn);
        btn_well_elec_confirm = findViewById(R.id.btn_well_elec_confirm);
    }

    @Override
    public void onClick(View v) {
        // Both clickable views share this handler. The trailing analytics call covers every path
        // except the early returns, which make that call themselves.
        int vId = v.getId();
        if (vId == R.id.btn_well_elec_confirm) {
            String charge = et_charge_hn.getText().toString().trim();
            // An empty field falls back to the hint text, so the suggested amount is submitted
            // when the user types nothing.
            if (TextUtils.isEmpty(charge)) {
                charge = et_charge_hn.getHint().toString().trim();
            }

            if (TextUtils.isEmpty(charge)) {
                Toast.makeText(this, "预计使用费用不能为空", Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            try {
                // Parsed only to reject non-numeric text; the value is parsed again where it is
                // used.
                Float.parseFloat(charge);
            } catch (NumberFormatException e) {
                Toast.makeText(this, "预计使用费用格式不正确", Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // In settle mode 02 the amount is compared with the electricity account balance.
            // Commas are stripped first, so "1,234.50" parses as 1234.5.
            if (settle_way.equals("02")) {
                float yue_balance = Float.parseFloat(balance.replace(",", ""));// 用来判断预计使用电费是否超出电费余额
                // A non-numeric hint or input is rejected above, before it is parsed here and below.
                // Nothing shown here restricts the field's format.
                float xv_money = Float.parseFloat(charge);
                // Example: balance 30.00 and input 50 give 50 > 30, so the dialog offers bill
                // payment and no request is sent.
                if (xv_money > yue_balance) {
                    String msg = "户号" + wellsbindpowerlistBean.getPOWER_USER_ID() + "电费余额不足,请更换户号或到生活缴费中交纳电费后再使用";
                    showCustomDialog(WellElectricityDetailHN.this, msg, "去交费",
                            "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                                @Override
                                public void BtnYesOnClickListener(View v) {
                                    // paras is not declared in this class. It carries the province
                                    // code, the fixed area name and the account id to
                                    // EleFirstActivity.
                                    paras = new Bundle();
                                    paras.putString("AREA_CODE", prov_code);
                                    paras.putString("AREA_NAME", "河南");
                                    paras.putString("POWER_USER_ID",
                                            wellsbindpowerlistBean.getPOWER_USER_ID());
                                    invokeActivity(EleFirstActivity.class, null, paras, 0);
                                }

                                @Override
                                public void BtnCancleOnClickListener(View v) {

                                }

                                @Override
                                public void dismiss() {

                                }
                            });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

            }
            float xv_money = Float.parseFloat(charge);
            // Applies in both settle modes: an amount under 5 yuan, such as 4.99, only shows a
            // notice and nothing is sent.
            if (xv_money < 5) {
                String msg = "预计使用电费金额应不低于5元";
                showCustomDialog(WellElectricityDetailHN.this, msg, "知道啦", "", "提示信息",
                        new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View v) {
                            }

                            @Override
                            public void BtnCancleOnClickListener(View v) {
                            }

                            @Override
                            public void dismiss() {

                            }
                        });
            } else {
                submitted_charge = charge;
                // The amount goes out in fen via MoneyUtil.strYuan2strFen, and the reply comes
                // back through makeUsePowerHN.
                wellElectricityHNPre.makeUsePowerhn(
                        electric_meter_id,
                        MoneyUtil.strYuan2strFen(charge),
                        "", settle_way, prov_code, type_flag);
            }
        } else if (vId == R.id.img_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }


    /**
     * On success the bound-account list is passed as Serializable to ShowWellElectricityActivity
     * under request code 273. The user's pick comes back as result 273, and the back arrow returns
     * 274.
     */
    @Override
    public void wellsbindpowerlist(ApiResponse<WellsbindpowerlistRep> response) {
        if (success(response)) {
            List<WellsbindpowerlistBean> datas = response.getData().getREC();
            Intent intent = new Intent(WellElectricityDetailHN.this, ShowWellElectricityActivity.class);
            intent.putExtra("datas", (Serializable) datas);
            startActivityForResult(intent, 273);
        }
    }

    @Override
    public void makeUsePowerHN(ApiResponse<MakeUsePowerResponse> response) {
        // A failed success(response) check ends the handler without any further action.
        if (success(response)) {
            MakeUsePowerResponse data = response.getData();
            // Uses the value kept at the click, so edits made while the request was in flight
            // do not change the amount used here.
            String charge = submitted_charge != null ? submitted_charge : et_charge_hn.getText().toString().trim();
            // Same hint fallback as onClick, used when no submitted amount was recorded and the
            // field is empty.
            if (TextUtils.isEmpty(charge)) {
                charge = et_charge_hn.getHint().toString().trim();
            }

            // STATUS picks the branch. "02" offers a top-up, "04" and "05" only show MESSAGE, "01"
            // moves on to payment or result screens, and any other value does nothing.
            String status = data.getSTATUS();
            // The yuan amount is multiplied by 100 before longValue(). For example, 12.75
            // becomes 1275 fen.
            final long etCharge = BigDecimal.valueOf(Double.parseDouble(charge))
                    .multiply(BigDecimal.valueOf(100)).longValue();
            data.getPAYMENT_TYPE();
            if ("02".equals(status)) {
                showCustomDialog(WellElectricityDetailHN.this, data.getMESSAGE(),
                        "去交费", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {

                            @Override
                            public void BtnYesOnClickListener(View v) {
                                // In settle mode 01 the top-up goes to the wallet recharge screen
                                // through UpdateMsg2. In mode 02 it goes to the electricity bill
                                // screen for the bound account.
                                if (settle_way.equals("01")) {
                                    // A non-empty tag makes UpdateMsg2 open
                                    // RechargeInputMsgActivity after it refreshes the balance.
                                    UpdateMsg2("recharge");
                                } else if (settle_way.equals("02")) {
                                    paras = new Bundle();
                                    paras.putString("AREA_CODE", prov_code);
                                    paras.putString("AREA_NAME", "河南");
                                    paras.putString("POWER_USER_ID",
                                            wellsbindpowerlistBean.getPOWER_USER_ID());
                                    invokeActivity(EleFirstActivity.class, null, paras, 0);
                                }
                            }

                            @Override
                            public void BtnCancleOnClickListener(View v) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
            } else if ("04".equals(status)) {
                showCustomDialog(WellElectricityDetailHN.this, data.getMESSAGE(),
                        "确定", "", "提示信息", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View v) {
                            }

                            @Override
                            public void BtnCancleOnClickListener(View v) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
            } else if ("05".equals(status)) {
                showCustomDialog(WellElectricityDetailHN.this, data.getMESSAGE(),
                        "确定", "", "提示信息", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnCancleOnClickListener(View v) {

                            }

                            @Override
                            public void BtnYesOnClickListener(View v) {
                            }

                            @Override
                            public void dismiss() {

                            }
                        });
            } else if ("01".equals(status)) {
                // Settle mode 01 pays from the wallet. RETURN_CODE "01" leads to
                // PaySetPWDActivity, and "02" leads to PayHavaPWDActivity with PAY_MARK added.
                if ("01".equals(settle_way)) {
                            Intent intent = new Intent();
                            intent.putExtra("WELLS_TXN_ID", data.getWELLS_TXN_ID());
                            // Sent as the fen value computed above, not as the typed yuan text.
                            intent.putExtra("ET_CHARGE", String.valueOf(etCharge));
                            intent.putExtra("ELECTRIC_METER_ID", electric_meter_id);
                            intent.putExtra("PROV_CODE", data.getPROV_CODE());
                            if ("01".equals(data.getRETURN_CODE())) {
                                intent.setClass(WellElectricityDetailHN.this, PaySetPWDActivity.class);
                            } else if ("02".equals(data.getRETURN_CODE())) {
                                intent.putExtra("PAY_MARK", data.getPAY_MARK());
                                intent.setClass(WellElectricityDetailHN.this, PayHavaPWDActivity.class);
                            }
                            // Request code 818 makes onActivityResult start whatever intent the
                            // payment screen returns and then close this screen.
                            startActivityForResult(intent,818);
                }else if ("02".equals(settle_way)){
                    // Settle mode 02: RETURN_CODE "03" opens DealWellectricityActivity with flag
                    // "11" and the transaction id, and "04" opens WellElectricityFailedActivity.
                    // Both close this screen.
                    if("03".equals(data.getRETURN_CODE())){
                        intent.putExtra("ELECTRIC_METER_ID", electric_meter_id);
                        intent.putExtra("flag", "11");
                        intent.putExtra("PROV_CODE", data.getPROV_CODE());
                        intent.putExtra("WELLS_TXN_ID", data.getWELLS_TXN_ID());
                        intent.setClass(WellElectricityDetailHN.this, DealWellectricityActivity.class);
                        startActivity(intent);
                        finish();

                    }else  if("04".equals(data.getRETURN_CODE())){
                        Intent intent = new Intent();
                        intent.putExtra("whereFrom", true);
                        intent.setClass(WellElectricityDetailHN.this, WellElectricityFailedActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }


            }
        }
    }


    /**
     * ElecPre callback that fills balance for the settle mode 02 check. An empty BALANCE leaves
     * the earlier value in place.
     */
    @Override
    public void successEleUserInfo(EleUserInfoResponse rep) {
        if (success(rep)) {
            EleUserInfo data = rep.getData();
            if (!TextUtils.isEmpty(data.BALANCE)) {
                balance = MoneyUtil.getBalanceDisplay(data.BALANCE, 2);
            }

        }
    }

    /**
     * Refreshes the wallet balance from the user-info service and, when tojy is non-empty, opens
     * the recharge screen with it. The loading dialog stays up until onNext or onError.
     */
    private void UpdateMsg2(final String tojy) {
        showLoadingDialog();
        ApiRequestParam param=new ApiRequestParam();
        // The value stored under "tempSessionId" in SharePreStore is sent as the SESSIONID header.
        param.addHeader("SESSIONID",SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
        NetworkData.queryUserInfo2(param, new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfoBean userInfoBean) {
                // MBLNO and USRCNM are passed through AtbashAndBas64cryptor.decrypt and stored
                // back on the bean before anything reads them.
                userInfoBean.setMBLNO(AtbashAndBas64cryptor.decrypt(userInfoBean.getMBLNO()));
                userInfoBean.setUSRCNM(AtbashAndBas64cryptor.decrypt(userInfoBean.getUSRCNM()));
                cancelLoadingDialog();
                UserInfoResponse userInfoResponse=new UserInfoResponse();
                userInfoResponse.setData(userInfoBean);
                // The bare bean is wrapped with a header from getCorrectResponseHeader so the
                // shared success check can be applied to it like any other response.
                userInfoResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                if (success(userInfoResponse)) {
                    String drw_bal = userInfoResponse.getData().getDRW_BAL();
                    mMoneyStr = MoneyUtil.getBalanceDisplay(drw_bal, 2);
                    // mMoneyStr is updated even without a tag; only the screen change depends on
                    // tojy.
                    if (!TextUtils.isEmpty(tojy)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("DRW_BAL", MoneyUtil.getBalanceDisplay(drw_bal, 2));
                        Intent intent = new Intent(WellElectricityDetailHN.this, RechargeInputMsgActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Errors are wrapped as an ApiResponse and passed to success so they get the same
                // failure handling; the boolean result is ignored.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(response);

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Older route to the same balance refresh through RetrofitClient and FragmentBiz.getUserInfo.
     * It sets mMoneyStr and opens the recharge screen the same way, but without decrypting fields
     * or showing a loading dialog.
     */
    @Deprecated
    public void UpdateMsg(final String tojy) {
        RetrofitClient.execute(RetrofitClient.getInstance(getContext()).create(FragmentBiz.class)
                .getUserInfo("rest/hxuserinfomob/queryuserinfo",
                        GsonUtils.toJson(new ApiRequest(getContext(), true))),
                new BaseSubscriber<ApiResponse<QueryUserInfoBean>>(getContext()) {
            @Override
            public void onNext(ApiResponse<QueryUserInfoBean> response) {
                super.onNext(response);
                if (success(response)) {
                    String drw_bal = response.getData().getDRW_BAL();
                    mMoneyStr = MoneyUtil.getBalanceDisplay(drw_bal, 2);
                    if (!TextUtils.isEmpty(tojy)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("DRW_BAL", MoneyUtil.getBalanceDisplay(drw_bal, 2));
                        Intent intent = new Intent(WellElectricityDetailHN.this, RechargeInputMsgActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
            }
        });

    }

    /**
     * Handles three kinds of return: forwarded payment results, 274 from the list screen's back
     * arrow (no action), and 273 carrying the chosen account and its balance.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 817 or request code 818 leads here. The returned intent is started as is and
        // this screen closes; a null intent leaves the screen open.
        if (resultCode==payRequest || requestCode==818) {
              if(null!=data) {
                  startActivity(data);
                  finish();
              }

        }else if (resultCode == 274) { // 返回

        }else if (resultCode == 273) {
            // The raw balance is re-formatted only when non-empty, but the chosen bean is replaced
            // on every 273 result.
            String balance1 = data.getStringExtra("balance");
            if (!TextUtils.isEmpty(balance1)) {
                balance =MoneyUtil.getBalanceDisplay(data.getStringExtra("balance"), 2) ;
            }
            wellsbindpowerlistBean= (WellsbindpowerlistBean) data.getSerializableExtra("bean");
        }
    }
}
