/*
 * Shows the digital-currency payment methods for one order and drives the chosen payment through
 * to a result. onCreate builds the views, then reads the order number and amount from the
 * launching intent and loads the method list for the current area code. If that list is empty, an
 * entry for opening a wallet is shown instead. A tapped method either gets a preorder token after
 * a phone-state permission check and hands it to a bank app, an H5 page or the ElecPay SDK, or
 * goes to a password screen for sub-wallet payment. Results come back through onActivityResult,
 * onNewIntent or onResume, and several paths end in queryPayResult, which returns the order status
 * to the caller and finishes.
 */
package cn.com.zalnevex.pay.business.payment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.h5.DCPayH5Activity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.payment.adapter.PayDCListAdapter;
import cn.com.zalnevex.pay.business.payment.adapter.PayDCListItemAdapter;
import cn.com.zalnevex.pay.business.payment.bean.PayDCEntity;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.business.payment.bean.PreorderBean;
import cn.com.zalnevex.pay.business.payment.bean.QueryPayResultBean;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.fragment.firstpage.HomeMenusHelper;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.utils.AppUtil;
import cn.com.zalnevex.pay.utils.DeviceUtils;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.SystemUtil;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.bean.PayPasswordCheckerRespone;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.example.caller.BankABCCaller;
import com.example.elecpaysdk.ElecPay;
import com.example.elecpaysdk.PaySuccessCallback;
import com.zalnevex.homepage.bean.HomeCardBean;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.zalnevex.networkcomponent.crypt.SM4Utils;
import com.zalnevex.views.library.emptyLayout.EmptyLayoutFrame;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PayDCListActivity extends BaseActivity {

    private RecyclerView rvContainer;

    private PayDCListAdapter mAdapter;

    private EmptyLayoutFrame empty_vg;

    private ImageView img_back;

    private LinearLayout ll_pay_dc_wallet;

    /**
     * Order number read once in initData and reused by the preorder request, the sub-wallet extras
     * and every queryPayResult call. It stays null if initData returns early.
     */
    private String ORDNO;

    /**
     * Order amount taken from the launching intent and sent unchanged as AMOUNT in the preorder
     * request and as an extra to the password screens.
     */
    private String ORDERAMOUNT;

    /**
     * SM4 key and IV bytes, chosen between the test and release strings in dcReadyPayPre. They
     * must be set before dcPayPre encrypts the device identifiers.
     */
    private byte[] key_icbc;
    private byte[] vector_icbc;

    // SM4 wants 16 characters each (the bank's own test pair is not in this source)
    private String key_icbc_test = "icbc0test0key001";
    private String vector_icbc_test = "icbc00test0iv001";

    //正式
    private String key_icbc_release = "<ICBC_RELEASE_KEY>";
    private String vector_icbc_release = "<ICBC_RELEASE_IV>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen in the shared ActivityList so code holding that list can reach it.
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_pay_dc_list);
        // initView must run before initData, because getEncyList uses empty_vg, the adapter and
        // the wallet entry, which initView creates.
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is required so that getIntent in dealABCDCIntentData sees the new extras
        // rather than the intent the screen was first started with.
        setIntent(intent);
        dealABCDCIntentData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also checked on resume, which follows onNewIntent. The extra is removed once it is read,
        // so one return is handled only once. A normal first launch has no such extra, so nothing
        // happens.
        dealABCDCIntentData();
    }

    /**
     * 农行数字人民币支付返回
     */
    private void dealABCDCIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("from_bankabc_param")) {
                // A fixed scheme and host are added only so that Uri can split the returned
                // parameter string and getQueryParameter can read STT and Msg from it.
                Uri cancel = Uri.parse("http://abcdc.payapp.example?" + intent.getStringExtra("from_bankabc_param"));
                // The extra is dropped before acting on it, so the next onResume does not query or
                // toast again.
                intent.removeExtra("from_bankabc_param");
                String status = cancel.getQueryParameter("STT");
                // STT "0000" means the status is queried from the server for ORDNO. Any other
                // value, including a missing one, only shows the returned Msg text.
                if ("0000".equals(status)) {//成功，去查单。
                    queryPayResult(ORDNO);
                } else {
                    alertToast(cancel.getQueryParameter("Msg"));
                }
            }
        }
    }

    private void initView() {
        ll_pay_dc_wallet = (LinearLayout) findViewById(R.id.ll_pay_dc_wallet);
        ll_pay_dc_wallet.setOnClickListener(v -> {
            // The tap is ignored when ViewUtil.isFastClick() returns true, so repeated taps do not
            // open the guide page more than once.
            if (ViewUtil.isFastClick()){
                return;
            }
            // The release or test guide page is chosen by PropertiesUtil.isReleaseMode().
            String url = PropertiesUtil.isReleaseMode() ? "https://mobres.payapp.example/mobresource/webhtml5/sgecny/guide.html" : "https://test.payapp.example:29943/mobresource/webhtml5/sgecny/guide.html";
            // Builds a menu descriptor with link type, login way, channel and an outlink title,
            // and lets HomeMenusHelper.mainMenusLogic open it the same way a home menu entry would
            // be opened.
            HomeCardBean.HomeCardMenu data = new HomeCardBean.HomeCardMenu();
            data.setLINK_TYPE("02");
            data.setLOGIN_WAY("01");
            data.setCHANNEL_CODE("jrkjy_dfjr_ded");
            data.setWEB_VIEW_ID("deb://business.dlb.com/outlink?type=0001&title=开通数字人民币钱包");
            data.setPATH_LINK(url);
            HomeMenusHelper.mainMenusLogic(PayDCListActivity.this, data);
        });
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("数字人民币支付");
        empty_vg = findViewById(R.id.empty_vg);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayDCListActivity.this.finish();
            }
        });
        rvContainer = findViewById(R.id.rv_dc_container);
        rvContainer.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter reports each tap with its group type. "dc" items go through the permission
        // check and preorder. "subwallet" items go to the password check. Any other group only
        // shows an error toast.
        mAdapter = new PayDCListAdapter(this, new PayDCListItemAdapter.onItemViewClick() {
            @Override
            public void onClick(String cashierType, PayDCEntity.RECBean.PAYMENTLISTBean model) {
                if ("dc".equals(cashierType)) {
                    dcReadyPayPre(model);
                } else if ("subwallet".equals(cashierType)) {
                    dcMoneyBagPay(model);
                } else {
                    alertToast("支付方式分组错误");
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvContainer.setLayoutManager(layoutManager);
        rvContainer.setAdapter(mAdapter);
    }

    private void initData() {
        // Without an area code the list request is never sent, and ORDNO and ORDERAMOUNT stay
        // null.
        if (TextUtils.isEmpty(Province.adCode)) {
            alertToast("获取位置信息失败，请重新定位");
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // ORDNO is read through getExtras while ORDERAMOUNT uses getStringExtra. Both read the
            // same extras bundle.
            ORDNO = extras.getString("ORDNO");
            ORDERAMOUNT = intent.getStringExtra("ORDERAMOUNT");
        }
        getEncyList(ORDNO, Province.adCode, "ELECTRICITY");
    }

    private void getEncyList(String ORDNO, String ADCODE, String CASHIER_TYPE) {
        // The loading state is shown until onNext hides it or onError replaces it with the empty
        // image.
        empty_vg.showLoading();
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("ORDNO", ORDNO);
        param.addBody("ADCODE", ADCODE);
        param.addBody("CASHIER_TYPE", CASHIER_TYPE);
        NetworkData.getEncyList(param, new Observer<PayDCEntity>() {
            @Override
            public void onNext(PayDCEntity payDCEntity) {
                empty_vg.setGone();
                // A null or empty REC shows the wallet-opening entry and leaves the adapter
                // untouched. Otherwise the entry is hidden and the whole entity is handed to the
                // adapter, which is then fully refreshed.
                if (payDCEntity.getREC() == null || payDCEntity.getREC().size() == 0) {
                    ll_pay_dc_wallet.setVisibility(View.VISIBLE);
                } else {
                    ll_pay_dc_wallet.setVisibility(View.GONE);
                    mAdapter.setPayDCEntity(payDCEntity);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                empty_vg.showEmpty(R.drawable.coupon_none_pic, "服务器错误，请稍后再试。");
                // The wrapped error is passed to the base class's success handler, after the empty
                // view has been set.
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    private void dcReadyPayPre(PayDCEntity.RECBean.PAYMENTLISTBean model) {
        // The key pair is chosen fresh on every tap, so it always matches the current release mode
        // before dcPayPre runs.
        if (PropertiesUtil.isReleaseMode()) {
            key_icbc = key_icbc_release.getBytes();
            vector_icbc = vector_icbc_release.getBytes();
        } else {
            key_icbc = key_icbc_test.getBytes();
            vector_icbc = vector_icbc_test.getBytes();
        }
        // Only the no-argument onPermissionGranted continues to dcPayPre. The varargs overload and
        // onRationalShow do nothing, and a denial shows a toast without sending any request.
        PermissionUtil.getInstance().request(PayDCListActivity.this, new String[]{
                Manifest.permission.READ_PHONE_STATE
        }, new PermissionResultCallBack() {
            @Override
            public void onRationalShow(String... permissionsName) {

            }

            @Override
            public void onPermissionGranted(String... permissionsName) {
            }

            @Override
            public void onPermissionGranted() {
                dcPayPre(model);
            }

            @Override
            public void onPermissionDenied(String... strings) {
                alertToast("无法获取设备信息，请允许相关权限。");
            }
        });
    }

    private void dcPayPre(PayDCEntity.RECBean.PAYMENTLISTBean model) {
        showProgressDialog();
        String imei = "";
        // On API levels above P (Android 10 and later), reading the IMEI is restricted, so a
        // unique device ID from DeviceUtils is encrypted instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            imei = SM4Utils.encryptCBC(DeviceUtils.getUniqueDeviceId(), key_icbc, vector_icbc, false);
        } else {
            imei = SM4Utils.encryptCBC(SystemUtil.getIMEI(getContext()), key_icbc, vector_icbc, false);
        }
        // The MAC address is encrypted with the same key and IV as the device ID.
        String mac = SM4Utils.encryptCBC(SystemUtil.getMacAddress(), key_icbc, vector_icbc, false);
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("AMOUNT", ORDERAMOUNT);
        apiRequestParam.addBody("DC_CODE", model.getBANK_CODE());
        apiRequestParam.addBody("ORDER_ID", ORDNO);
        apiRequestParam.addBody("IMEI", imei);
        // The IP field is sent as a fixed value and is not read from the device.
        apiRequestParam.addBody("IP", "1022D63486E1E2B79F5DB4B2B84837CF");
        apiRequestParam.addBody("MAC", mac);

        NetworkData.getPreorderBean(apiRequestParam, new Observer<PreorderBean>() {
            @Override
            public void onNext(PreorderBean bean) {
                cancelLoadingDialog();
                // Only STATUS "1" counts as a token being issued. Every branch below also rejects
                // an empty DC_TOKEN before using it.
                if ("1".equals(bean.getSTATUS())) {
                    if (DCBankCodeConfig.ABCDC_MOBILE_CODE.equals(model.getBANK_CODE())) {//农行数字人民币
                        if (!TextUtils.isEmpty(bean.getDC_TOKEN())) {
                            // The bank app is started only if BankABCCaller reports it is
                            // available. This app's package name and this activity's class name
                            // are passed with the token, and the reply is read later from the
                            // from_bankabc_param extra in dealABCDCIntentData.
                            if (BankABCCaller.isBankABCAvaiable(PayDCListActivity.this)) {
                                String dcToken = bean.getDC_TOKEN();
                                BankABCCaller.startBankABC(PayDCListActivity.this, AppUtil.getPackageName(PayDCListActivity.this), "cn.com.zalnevex.pay.business.payment.PayDCListActivity", "pay", dcToken);
                            } else {
                                alertToast("没安装农行掌银，或已安装农行掌银版本不支持");
                            }
                        } else {
                            alertToast("获取TOKEN不能为空，请稍后再试...");
                        }
                    } else if (DCBankCodeConfig.CCBDC_MOBILE_CODE.equals(model.getBANK_CODE())) {//建行数字人民币
                        if (!TextUtils.isEmpty(bean.getDC_TOKEN())) {
                            String dcToken = bean.getDC_TOKEN();
                            // For these bank codes, the token is opened as the page URL in
                            // DCPayH5Activity. Its result comes back through the DC_PAY_ACT_BACK
                            // branch of onActivityResult.
                            startDCH5Activity(model.getBANK_CODE(), dcToken);
                        } else {
                            alertToast("获取TOKEN不能为空，请稍后再试...");
                        }
                    } else if (DCBankCodeConfig.PSBCDC_MOBILE_CODE.equals(model.getBANK_CODE())) {//邮储数字人民币
                        if (!TextUtils.isEmpty(bean.getDC_TOKEN())) {
                            String dcToken = bean.getDC_TOKEN();
                            startDCH5Activity(model.getBANK_CODE(), dcToken);
                        } else {
                            alertToast("获取TOKEN不能为空，请稍后再试...");
                        }
                    } else if (DCBankCodeConfig.ICBCDC_MOBILE_CODE.equals(model.getBANK_CODE())) {//工行数字人民币
                        if (!TextUtils.isEmpty(bean.getDC_TOKEN())) {
                            String dcToken = bean.getDC_TOKEN();
                            startDCH5Activity(model.getBANK_CODE(), dcToken);
                        } else {
                            alertToast("获取TOKEN不能为空，请稍后再试...");
                        }
                    } else if (DCBankCodeConfig.BCMDC_MOBILE_CODE.equals(model.getBANK_CODE())) {//交行数字人民币
                        if (!TextUtils.isEmpty(bean.getDC_TOKEN())) {
                            String dcToken = bean.getDC_TOKEN();
                            startDCH5Activity(model.getBANK_CODE(), dcToken);
                        } else {
                            alertToast("获取TOKEN不能为空，请稍后再试...");
                        }
                    } else if (DCBankCodeConfig.BOCDC_MOBILE_CODE.equals(model.getBANK_CODE())) {//中行数字人民币
                        if (!TextUtils.isEmpty(bean.getDC_TOKEN())) {
                            // This bank code goes through the ElecPay SDK, not a page or a bank
                            // app.
                            startBOCPay(bean.getDC_TOKEN());
                        } else {
                            alertToast("获取TOKEN不能为空，请稍后再试...");
                        }
                    } else {
                        // A bank code that matches none of the DCBankCodeConfig constants has no
                        // payment path here.
                        alertToast("暂无此支付方式，请从新选择或稍后再试。");
                    }
                } else {
                    alertToast("获取TOKEN失败，请稍后再试...");
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    private void dcMoneyBagPay(PayDCEntity.RECBean.PAYMENTLISTBean model) {
        // Sub-wallet payment always starts with the pay-password check.
        queryIspwd2(model);
    }

    public void queryIspwd2(final PayDCEntity.RECBean.PAYMENTLISTBean model) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(PayDCListActivity.this, "tempSessionId"));
        showProgressDialog();
        NetworkData.payPasswordChecker2(
                apiRequestParam, new Observer<PayPasswordCheckerRespone>() {
                    //成功
                    @Override
                    public void onNext(PayPasswordCheckerRespone respone) {
                        cancelLoadingDialog();
                        // Order number, bank code and amount are added before the target screen is
                        // chosen from PAY_PWD_FLAG: "1" goes to DCPaySetPwdActivity and "0" goes
                        // to DCPayHavePwdActivity.
                        intent.putExtra("ORDNO", ORDNO);
                        intent.putExtra("BANK_CODE", model.getBANK_CODE());
                        intent.putExtra("ORDERAMOUNT", ORDERAMOUNT);
                        if ("1".equals(respone.getPAY_PWD_FLAG())) {//未设置
                            intent.setClass(PayDCListActivity.this, DCPaySetPwdActivity.class);
                        } else if ("0".equals(respone.getPAY_PWD_FLAG())) {//已设置
                            intent.setClass(PayDCListActivity.this, DCPayHavePwdActivity.class);
                        }
                        // Request code 1 is not checked in onActivityResult. The wallet screens
                        // report back through the ELE_DC_MONEY_BAG_PAY result codes.
                        startActivityForResult(intent, 1);
                    }

                    //失败
                    @Override
                    public void onError(Throwable e) {
                        cancelLoadingDialog();
                        success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    private void startDCH5Activity(String DC_CODE, String dcToken) {
        Intent intent = new Intent();
        intent.putExtra("dc_code", DC_CODE);
        intent.setClass(PayDCListActivity.this.getContext(), DCPayH5Activity.class);
        // The token is passed under EXTRA_URL, together with the order ID and an empty title.
        intent.putExtra("EXTRA_URL", dcToken);
        intent.putExtra("ORDER_ID", ORDNO);
        intent.putExtra("TITLE_NAME", "");
        // Request code 1 is shared with the sub-wallet screens. Routing back here depends only on
        // the result code.
        startActivityForResult(intent, 1);
    }

    private void startBOCPay(String dcToken) {
        // A return scheme and ELE_BOC_RESULTCODE are passed, and the SDK reply is decoded in the
        // ELE_BOC_RESULTCODE branch of onActivityResult.
        ElecPay.getInstance().payOrder(this, dcToken, "debapp://com.zalnevex.bocpay?", ResultCodeManage.ELE_BOC_RESULTCODE);
    }

    private void queryPayResult(String mOrdno) {
        showProgressDialog();
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("ORDNO", mOrdno);
        NetworkData.queryPayResult(param, new Observer<QueryPayResultBean>() {
            @Override
            public void onNext(QueryPayResultBean bean) {
                cancelLoadingDialog();
                // The same amounts are sent twice: as separate extras and inside one PayResult
                // object stored under "PayResult".
                Intent intent = new Intent();
                intent.putExtra("COMP_DATE", bean.getTITLE_TIME());
                intent.putExtra("TOTAL_AMOUNT", bean.getTOTAL_AMOUNT());
                intent.putExtra("ORDERAMOUNT", bean.getPAY_AMOUNT());
                intent.putExtra("POWER_WALDUC_AMOUNT", bean.getWALDUC_AMOUNT());
                intent.putExtra("MINUS_AMOUNT", bean.getMINUS_AMOUNT());
                intent.putExtra("PAYORDERID", ORDNO);
                intent.putExtra("ORDNO", ORDNO);
                String ORDERSTATUS = bean.getSTATUS();
                PayResult payResult = new PayResult();
                payResult.setCOMP_DATE(bean.getTITLE_TIME());
                payResult.setTOTAL_AMOUNT(bean.getTOTAL_AMOUNT());
                payResult.setORDERAMOUNT(bean.getPAY_AMOUNT());
                payResult.setPOWER_WALDUC_AMOUNT(bean.getWALDUC_AMOUNT());
                payResult.setPAYORDERID(ORDNO);
                intent.putExtra("PayResult", payResult);
                // Status "02" and "03" are kept as they are, and every other status becomes "04".
                // For example, "05" or null is reported as "04". All three cases return
                // PAYMENT_RESULT and finish the screen.
                if ("02".equals(ORDERSTATUS)) {
                    payResult.setORDERSTATUS("02");
                    setResult(ResultCodeManage.PAYMENT_RESULT, intent);
                } else if ("03".equals(ORDERSTATUS)) {
                    payResult.setORDERSTATUS("03");
                    setResult(ResultCodeManage.PAYMENT_RESULT, intent);
                } else {
                    payResult.setORDERSTATUS("04");
                    setResult(ResultCodeManage.PAYMENT_RESULT, intent);
                }
                finish();
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // On failure the error message is shown and the screen stays open, so the user can
                // choose again.
                alertToast(e.getMessage());
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Processing and success results from the next screen are passed straight to this screen's
        // caller, and this screen closes.
        if (resultCode == ResultCodeManage.ELE_ENTERPRISE_PROCESSING) {
            setResult(resultCode, data);
            this.finish();
        } else if (resultCode == ResultCodeManage.ELE_ENTERPRISE_SUCCESSED) {
            setResult(resultCode, data);
            this.finish();
        } else if (resultCode == ResultCodeManage.ELE_ENTERPRISE_TO_PAYCHOOSEACT) {
            alertToast("支付失败，请稍后再试。");
            queryPayResult(ORDNO);
        } else if (resultCode == DCPayH5Activity.DC_PAY_ACT_BACK) {//数字人民币支付从H5返回
            setResult(DCPayH5Activity.DC_PAY_ACT_BACK, data);
            this.finish();
        } else if (resultCode == ResultCodeManage.ELE_DC_MONEY_BAG_PAY_SUCCESS) {//通过数字人民币钱包支付成功。
            // Success and failure from the sub-wallet screens both lead to a server query, because
            // the order status comes from the server reply, not the result code.
            queryPayResult(ORDNO);
        } else if (resultCode == ResultCodeManage.ELE_DC_MONEY_BAG_PAY_FAILED) {//通过数字人民币钱包支付失败。
            queryPayResult(ORDNO);
        } else if (resultCode == ResultCodeManage.ELE_BOC_RESULTCODE) {//中行支付回调结果
            // The SDK reduces the returned data to a code. "10", "01", "02" and "03" trigger a
            // server query, "999" and "04" only show a toast, and an empty or unknown code is
            // ignored.
            ElecPay.getInstance().handleIntentAndCallBack(data, new PaySuccessCallback() {
                @Override
                public void onComplete(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        switch (s) {
                            case "999":
                                alertToast("取消支付");
                                break;
                            case "10":
                                queryPayResult(ORDNO);
                                break;
                            case "01":
                                queryPayResult(ORDNO);
                                break;
                            case "02":
                                queryPayResult(ORDNO);
                                break;
                            case "03":
                                queryPayResult(ORDNO);
                                break;
                            case "04":
                                alertToast("支付失败");
                                break;
                        }
                    }
                }
            });
        }
    }
}
