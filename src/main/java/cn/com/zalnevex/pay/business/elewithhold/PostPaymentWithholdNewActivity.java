/*
 * Shows one electricity account's automatic payment setup, either to open it or to manage an
 * existing one, and lets the user order, add and upgrade the payment accounts used for it. The
 * launching intent supplies a QueryEntranceBean and a "type" extra; onCreate copies the bean's
 * fields, binds the views and, in open mode, requests the agreement configuration. Each onResume
 * clears both account lists and asks the presenter for payment methods, and
 * queryPaymentMethodSuccess splits them into a draggable opened list and a not-opened list. The
 * presenter answers through the implemented view interfaces, and most successful changes end by
 * issuing that same reload. Child screens report back through onActivityResult, where some result
 * codes close this screen and pass the result upward.
 */
package cn.com.zalnevex.pay.business.elewithhold;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import cn.com.zalnevex.pay.activity.user.realname.RealNameMainActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.agreementConfig.AgreementBusiness;
import cn.com.zalnevex.pay.business.agreementConfig.CheckNotice;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponseItemMode;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponse;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponseMode;
import cn.com.zalnevex.pay.business.agreementConfig.presentor.AgreementConfigPre;
import cn.com.zalnevex.pay.business.agreementConfig.view.AgreementConfigView;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.elewithhold.adapter.DragAdapter;
import cn.com.zalnevex.pay.business.elewithhold.adapter.MyListViewAdapter;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.UpgradeCreditCardActivity;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.UpgradeDepositCardActivity;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.GotoPaymentBean;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.GotoPaymentResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPaymentCancelSignResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPyamentResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.PaymentListBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.PaymentListResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.PaymentMethodBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.SetPayWayResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.SetPayWayResultBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.UpdatePaymentMethodResponse;
import cn.com.zalnevex.pay.business.elewithhold.presentor.EleWithHoldPre;
import cn.com.zalnevex.pay.business.elewithhold.utils.WithHoldBankCardSolveUtils;
import cn.com.zalnevex.pay.business.elewithhold.view.DragListView;
import cn.com.zalnevex.pay.business.elewithhold.view.IAutoPyament;
import cn.com.zalnevex.pay.business.elewithhold.view.IHuoQiBaoView;
import cn.com.zalnevex.pay.business.elewithhold.view.IPaymentStyleView;
import cn.com.zalnevex.pay.business.elewithhold.view.ISetPayWayView;
import cn.com.zalnevex.pay.business.elewithhold.view.IUpdataPayMethodView;
import cn.com.zalnevex.pay.business.elewithhold.view.MyListView;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceBean;
import cn.com.zalnevex.pay.business.payment.HQBPrompfDialog;
import cn.com.zalnevex.pay.business.payment.bean.SignHQBResponse;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.utils.DateUtils;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.TextViewUtil;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.bean.PayPasswordCheckerRespone;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnevex.views.library.view.RecommendedCourtesyLayout;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 自动交费管理——开通
 */
public class PostPaymentWithholdNewActivity extends BaseActivity implements View.OnClickListener, IAutoPyament, IPaymentStyleView, IUpdataPayMethodView, IHuoQiBaoView, AgreementConfigView, ISetPayWayView {

    private ImageView img_back;

    //解约
    private TextView tv_surrender;
    private TextView tv_usernumber;
    private TextView tv_username;
    private TextView tv_useraddress;
    private Button btn_open;
    private TextView tv_time;
    private TextView tv_argee;
    private ImageView iv_withhold_time_tip;
    private LinearLayout ll_open_time;
    private TextView tv_title;

    //先查询的数据
    private String province_code;
    /**
     * Copied from queryEntranceBean in initData, shown in the header and forwarded to the
     * confirmation, cancellation and submit requests.
     */
    private String POWER_USER_ID;
    private String POWER_USER_NAME;
    private String POWER_USER_ADDR;
    /**
     * Starts as the entry bean's signing id and is overwritten by a long touch on an opened
     * account before that id goes to the bank card handling.
     */
    private String SIGN_ID;
    private String OPEN_DATE;
    private String PROVINCE_CODE;
    private String MERCHANT_NAME;
    private String PURCHASE_TYPE; //签约时 购电方式
    /**
     * Presenter behind every payment-method request; its results come back through this activity's
     * callback methods.
     */
    private EleWithHoldPre eleWithHoldPre;
    /**
     * Opened payment methods in the order of the draggable list; notifyRefresh turns each index
     * plus one into the position it sends.
     */
    private List<PaymentMethodBean> list = new ArrayList<>();
    /**
     * Payment methods whose open status is not "1"; shown in the plain list below the draggable
     * one.
     */
    private List<PaymentMethodBean> list_not_open = new ArrayList<>();
    /**
     * Rebuilt on every payment-method load; notifyRefresh reads items from it, so it must exist
     * before that method runs.
     */
    private DragAdapter dragAdapter;
    /**
     * "withhold_manage" or "withhold_open" chooses the title, the visible controls, whether
     * agreements are fetched and what btn_open submits.
     */
    private String business_type;
    private DragListView my_account_listView;
    private MyListViewAdapter myListViewAdapter;
    private MyListView my_account_myListView;
    private QueryEntranceBean queryEntranceBean;
    /**
     * Held from upGradeBankCard until the gotoPayment callback forwards them to the upgrade
     * screen.
     */
    private String bank_code;
    private String bank_acc_name;
    private ImageView iv_right;
    private ScrollView scrollview;
    private RelativeLayout rl_add_account;
    private boolean isShowTip;

    private LinearLayout ll_open_agree;
    HQBPrompfDialog customDialog;

    private ViewGroup mAgreementConfigRootVG;
    private RecommendedCourtesyLayout ll_recommend_layout;

    private AgreementConfigPre mAgreementConfigPre;
    /**
     * Stays null until the agreement callback runs; while null, btn_open skips the agreement
     * check.
     */
    private AgreementConfigResponse mAgreementConfigResponse;

    /**
     * Passed to the bank card input screen when an account is added.
     */
    private String BUS_TYPE = "20";
    private String BUSI_CODE = "";

    /**
     * Signing id of the card being upgraded, kept apart from SIGN_ID so the gotoPayment callback
     * forwards the one passed to upGradeBankCard.
     */
    private String sign_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_payment_withhold_post_new);
        // Registers this screen in the shared ActivityList.
        ActivityList.activityList.add(this);
        mAgreementConfigPre = new AgreementConfigPre(this);
        // Order matters: initData reads queryEntranceBean set by getIntents, and setListener and
        // setView need the views bound by findView.
        getIntents();
        initData();
        findView();
        setListener();
        setView();

    }

    public void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            // province_code holds the short province code used for submits; PROVINCE_CODE holds
            // the full one used for agreement, bank card and upgrade requests.
            queryEntranceBean = (QueryEntranceBean) intent.getSerializableExtra("queryEntranceBean");
            province_code = queryEntranceBean.getSHORT_PROVINCE_CODE();
            PROVINCE_CODE = queryEntranceBean.getPROVINCE_CODE();
            business_type = intent.getStringExtra("type");
            // Defaults to false, so the start-up tip dialog appears only when the caller asks for
            // it.
            isShowTip = intent.getBooleanExtra("isShowTip", false);
        } else {
            showSystemShortToast("数据异常");
            finish();
        }

    }

    private void initData() {
        eleWithHoldPre = new EleWithHoldPre(this);
        POWER_USER_ID = queryEntranceBean.getPOWER_USER_ID();
        POWER_USER_NAME = queryEntranceBean.getPOWER_USER_NAME();
        POWER_USER_ADDR = queryEntranceBean.getPOWER_USER_ADDR();
        SIGN_ID = queryEntranceBean.getSIGN_ID();
        OPEN_DATE = queryEntranceBean.getOPEN_DATE();
        MERCHANT_NAME = queryEntranceBean.getMERCHANT_NAME();
        PURCHASE_TYPE = queryEntranceBean.getPURCHASE_TYPE();
        eleWithHoldPre = new EleWithHoldPre(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing here keeps a reload after returning to the screen from adding onto the previous
        // items.
        if (!CollectionUtils.isEmpty(list) || !CollectionUtils.isEmpty(list_not_open)) {
            list.clear();
            list_not_open.clear();
        }
        // The response arrives in queryPaymentMethodSuccess, which rebuilds both lists and their
        // adapters.
        eleWithHoldPre.queryPaymentMethod2();
    }

    private void findView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_surrender = (TextView) findViewById(R.id.tv_surrender);
        tv_usernumber = (TextView) findViewById(R.id.tv_usernumber);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_useraddress = (TextView) findViewById(R.id.tv_useraddress);
        btn_open = (Button) findViewById(R.id.btn_open);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_argee = (TextView) findViewById(R.id.tv_argee);
        iv_withhold_time_tip = (ImageView) findViewById(R.id.iv_withhold_time_tip);
        ll_open_time = (LinearLayout) findViewById(R.id.ll_open_time);
        // The title view comes from a resource package other than this app's own R.
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        ll_open_agree = (LinearLayout) findViewById(R.id.ll_open_agree);
        // Placed after btn_open is bound because upDateOpenBtn touches that button.
        upDateOpenBtn(true);
        my_account_listView = (DragListView) findViewById(R.id.my_account_SwipeListView);
        my_account_myListView = (MyListView) findViewById(R.id.my_account_myListView);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        rl_add_account = (RelativeLayout) findViewById(R.id.rl_add_account);
        mAgreementConfigRootVG = (ViewGroup) findViewById(R.id.blb_agreement_root_vg);

        ll_recommend_layout = (RecommendedCourtesyLayout) findViewById(R.id.ll_recommend_layout);
        // The recommendation layout appears only in open mode and only when the bean's activity
        // list contains "11826"; every other case hides it.
        if (null != queryEntranceBean && null != queryEntranceBean.getACTIVITY_LIST() && "withhold_open".equals(business_type)) {
            if (queryEntranceBean.getACTIVITY_LIST().contains("11826")) {
                ll_recommend_layout.setVisibility(View.VISIBLE);
            } else {
                ll_recommend_layout.setVisibility(View.GONE);
            }
        } else {
            ll_recommend_layout.setVisibility(View.GONE);
        }

    }

    private void setListener() {
        img_back.setOnClickListener(this);
        tv_surrender.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        btn_open.setOnClickListener(this);
        tv_argee.setOnClickListener(this);
        iv_withhold_time_tip.setOnClickListener(this);
        // Asks the enclosing ScrollView not to intercept touches so dragging items in the list
        // does not scroll the page; returning false lets the list still handle the event.
        my_account_listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PostPaymentWithholdNewActivity.this.scrollview.requestDisallowInterceptTouchEvent(true);

                return false;
            }
        });
        rl_add_account.setOnClickListener(this);
    }


    private void setView() {
        tv_usernumber.setText(POWER_USER_ID);
        tv_username.setText(POWER_USER_NAME);
        tv_useraddress.setText(TextViewUtil.getStr(POWER_USER_ADDR));

        if ("withhold_manage".equals(business_type)) {
            tv_title.setText("自动交费管理");
            tv_surrender.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.GONE);
            ll_open_time.setVisibility(View.VISIBLE);
            // OPEN_DATE is parsed with the pattern yyyyMMddHHmmssSSS and shown as yyyy-MM-dd; if
            // formatting gives an empty string the layout's text stays.
            String str = DateUtils.formatDate(DateUtils.strToDate(OPEN_DATE, "yyyyMMddHHmmssSSS"), "yyyy-MM-dd");
            if (!TextUtils.isEmpty(str)) {
                tv_time.setText(str);
            }
            btn_open.setText("保存修改");
        } else if ("withhold_open".equals(business_type)) {
            tv_title.setText("开通自动交费");
            tv_surrender.setVisibility(View.GONE);
            iv_right.setVisibility(View.VISIBLE);
            ll_open_time.setVisibility(View.GONE);
            btn_open.setText("立即开通");
            // Agreements are fetched only in open mode, so in manage mode mAgreementConfigResponse
            // stays null and btn_open skips the agreement check.
            getAgreementContent();
        }

        // Purely informational: all three handlers are empty and the dialog just closes.
        if (isShowTip) {
            showCustomDialog(this, getResources().getString(R.string.tip_ele_auto_withhold_time_post_tip), "知道了", "", new PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnCancleOnClickListener(View view) {

                }

                @Override
                public void BtnYesOnClickListener(View view) {

                }

                @Override
                public void dismiss() {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_surrender:
                goActivity();
                break;
            case R.id.btn_open:
                // When agreement data is loaded, the required agreements under the root view are
                // checked; if showResultNotice returns false the click is tracked here because the
                // early return skips the tracking call at the end.
                if (mAgreementConfigResponse != null && mAgreementConfigResponse.getData() != null) {
                    LinkedHashMap<List<AgreementConfigResponseItemMode>, CheckNotice> res = AgreementBusiness.getBusinessCheckResult(
                            mAgreementConfigRootVG,
                            AgreementBusiness.convertServerDataToDisplayForm(((AgreementConfigResponseMode) mAgreementConfigResponse.getData()).getREC()),
                            this);
                    if (!AgreementBusiness.showResultNotice(res, this)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                // In open mode the stored real-name flag decides the path: "2", "3" or "4" go on
                // to the pay password check, whose answer arrives in queryIspwd; any other value
                // offers a dialog leading to real-name verification.
                if ("withhold_open".equals(business_type)){
                    String RELFLG = SharePreStore.get(PostPaymentWithholdNewActivity.this, "RELFLG");
                    if ("3".equals(RELFLG) || "2".equals(RELFLG) || "4".equals(RELFLG)){
                        eleWithHoldPre.queryIspwd2();
                    }else {
                        showCustomDialog(PostPaymentWithholdNewActivity.this, "请先进行实名认证", "去认证", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnCancleOnClickListener(View view) {

                            }

                            @Override
                            public void BtnYesOnClickListener(View view) {
                                Class clz = RealNameMainActivity.class;
                                // Opens the real-name screen with request code 2.
                                invokeActivity(clz, null, paras, 2);
                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    }
                }else {
                    // Manage mode submits directly once the recommendation input passes its check;
                    // the operation type comes from the bean's STATUS, and empty strings fill the
                    // positional slots between the user id and the referrer fields.
                    if (!ll_recommend_layout.checkRecommend()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    String REFERRER_NAME = ll_recommend_layout.getREFERRER_NAME();
                    String REFERRER_PHONE = ll_recommend_layout.getREFERRER_PHONE();
                    eleWithHoldPre.autoPyament2(Province.isWithHoldManageOrOpen(queryEntranceBean.getSTATUS()), province_code, POWER_USER_ID, "", "", "", "", "", "", "", "", "", "", "", "", REFERRER_NAME, REFERRER_PHONE);
                }
                break;
            case R.id.iv_right:
                AllProtocolActivity.launch(context,"帮助说明",AllProtocolConstant.WITH_HOLD_HELP,"");
                break;
            case R.id.tv_argee:
                AllProtocolActivity.launch(context,"电e宝自动交费服务协议", "https://static.service.example/mobresource/webhtml5/protocol/protocol.html?protocolId=7efcbe350d0f4990863424852e91c501", "");
                break;
            case R.id.rl_add_account:
                // Request code 2 is not checked on return; onActivityResult acts on result codes
                // only, reloading the lists on FLAG_RSP_JUST_RETURN.
                Intent intent1 = new Intent(this, InputBankCardNumberActivity.class);
                intent1.putExtra("BUS_TYPE", BUS_TYPE);
                intent1.putExtra("PROVINCE_CODE", PROVINCE_CODE);
                intent1.putExtra("AGREEMENT_SOURCE_TYPE", "04");
                startActivityForResult(intent1, 2);
                break;
            case R.id.iv_withhold_time_tip:
                showTipForWithHoldTime();
                break;
            default:
                break;
        }
        // Reached by every branch that breaks, so each handled click is tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Explains the withholding time in a dialog whose buttons do nothing beyond closing it.
     */
    private void showTipForWithHoldTime() {
        showCustomDialog(this, getResources().getString(R.string.tip_ele_auto_withhold_time_post_text), "我知道了", "", "提示", new PrompfDialog.UpdateOnclickListener() {
            @Override
            public void BtnCancleOnClickListener(View view) {

            }

            @Override
            public void BtnYesOnClickListener(View view) {

            }

            @Override
            public void dismiss() {

            }
        });
    }

    /**
     * Opens the cancellation screen with request code 112, passing the short province code and the
     * power user id.
     */
    public void goActivity() {
        Intent intent = new Intent(this, SurrenderDialogPostNewActivity.class);
        intent.putExtra("PROVINCE_CODE", province_code);
        intent.putExtra("POWER_USER_ID", POWER_USER_ID);
        startActivityForResult(intent, 112);
    }

    /**
     * Data STATUS "3" counts as failure and keeps the screen open; any other status returns result
     * 3001 to the caller and finishes.
     */
    @Override
    public void autoPyamentSuccess(AutoPyamentResponse res) {
        if (!success(res))
            return;
        if ("3".equals(res.getData().getSTATUS()))
            alertToast("修改签约信息失败，请稍后再试");
        else {
            showSystemShortToast("修改成功");
            setResult(3001, new Intent());
            finish();
        }
    }

    /**
     * Builds the next-step intent with the account details before the recommendation check; if the
     * check fails, nothing is started.
     */
    @Override
    public void queryIspwd(ApiResponse<PayPasswordCheckerRespone> res) {
        Intent intent = new Intent();
        String STATUS = res.getData().getPAY_PWD_FLAG();
        intent.putExtra("queryEntranceBean", queryEntranceBean);
        intent.putExtra("OPER_TYPE", Province.isWithHoldManageOrOpen(queryEntranceBean.getSTATUS()));
        intent.putExtra("PROVINCE_CODE", province_code);
        intent.putExtra("POWER_USER_ID", POWER_USER_ID);
        intent.putExtra("POWER_USER_NAME", POWER_USER_NAME);
        intent.putExtra("POWER_USER_ADDR", POWER_USER_ADDR);
        intent.putExtra("PURCHASE_TYPE", PURCHASE_TYPE);
        intent.putExtra("MERCHANT_NAME", MERCHANT_NAME);
        intent.putExtra("TRACTICCODE", "");
        if (!ll_recommend_layout.checkRecommend()) {
            return;
        }
        String REFERRER_NAME = ll_recommend_layout.getREFERRER_NAME();
        String REFERRER_PHONE = ll_recommend_layout.getREFERRER_PHONE();
        intent.putExtra("REFERRER_NAME", REFERRER_NAME);
        intent.putExtra("REFERRER_PHONE", REFERRER_PHONE);
        // PAY_PWD_FLAG "0" leads to the confirm-open screen and "1" to the screen that sets a pay
        // password first, both with request code 111.
        if ("0".equals(STATUS)) {
            intent.setClass(this, SureOpenDialogNewActivity.class);
        } else if ("1".equals(STATUS)) {
            intent.setClass(this, SetPaypwdAndPayForDialogActivity.class);
        }
        startActivityForResult(intent, 111);
    }

    /**
     * Background and clickability change together so the button's look matches whether it
     * responds; the shown code calls it only with true.
     */
    private void upDateOpenBtn(boolean enable) {
        if (enable) {
            btn_open.setBackgroundResource(R.drawable.bg_btn_treasure_out_blue);
            btn_open.setClickable(true);
        } else {
            btn_open.setBackgroundResource(R.drawable.bg_btn_treasure_out_gray);
            btn_open.setClickable(false);
        }
    }

    /**
     * Result codes are checked regardless of request code: 3001 and 3004 are passed up unchanged
     * and this screen finishes, while FLAG_RSP_JUST_RETURN clears and reloads the account lists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 3001) {
            setResult(resultCode, data);
            finish();
        }
        if (resultCode == 3004) {
            setResult(resultCode, data);
            finish();
        }
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            list.clear();
            list_not_open.clear();
            eleWithHoldPre.queryPaymentMethod2();
        }
    }

    /**
     * Builds "position,signId|" for each opened item with a non-empty id, drops the text from the
     * last separator on, and sends it as the new order; ids "A" and "B" give "1,A|2,B|" and then
     * "1,A|2,B". Positions count skipped items too, so an empty first id and "B" give "2,B".
     */
    public void notifyRefresh() {
        int size = list.size();
        String sign_ids = "";
        for (int i = 0; i < size; i++) {
            PaymentMethodBean item = dragAdapter.getItem(i);
            String sign_id = "";
            if (item != null) {
                sign_id = item.getSIGN_ID();
            }
            if (!TextUtils.isEmpty(sign_id)) {
                if (!TextUtils.isEmpty(sign_ids)) {
                    sign_ids += (i + 1) + "," + sign_id + "|";
                } else {
                    sign_ids += (i + 1) + "," + sign_id + "|";
                }
            }
        }
        int lastSeparator = sign_ids.lastIndexOf("|");
        sign_ids = sign_ids.substring(0, lastSeparator);
        eleWithHoldPre.updatePaymentMethod2(sign_ids);
    }

    /**
     * Stores the card fields before the request because the gotoPayment callback forwards them to
     * the upgrade screen.
     */
    public void upGradeBankCard(String sign_id, String bank_code, String bank_acc_name) {
        this.bank_code = bank_code;
        this.bank_acc_name = bank_acc_name;
        this.sign_id = sign_id;
        eleWithHoldPre.gotoPayment(sign_id);
    }


    @Override
    public void queryPaymentMethodSuccess(PaymentListResponse res) {
        if (!success(res))
            return;
        PaymentListBean data = res.getData();
        List<PaymentMethodBean> paymentMethodBeanList = data.getPAYMENT_LIST();
        if (!CollectionUtils.isEmpty(list) || !CollectionUtils.isEmpty(list_not_open)) {
            list.clear();
            list_not_open.clear();
        }
        for (int i = 0; i < paymentMethodBeanList.size(); i++) {
            PaymentMethodBean paymentMethodBean = paymentMethodBeanList.get(i);
            String OPEN_STATUS = paymentMethodBean.getOPEN_STATUS();
            // The entry with SIGN_ID "03" counts as opened only when both OPEN_STATUS_NEW and
            // SIGN_STATUS are "1"; every other entry is opened when OPEN_STATUS is "1".
            if ("03".equals(paymentMethodBean.getSIGN_ID())) {
                if ("1".equals(paymentMethodBean.getOPEN_STATUS_NEW()) && "1".equals(paymentMethodBean.getSIGN_STATUS())) {
                    list.add(paymentMethodBean);
                } else {
                    list_not_open.add(paymentMethodBean);
                }
            } else {
                if ("1".equals(OPEN_STATUS)) {
                    list.add(paymentMethodBean);
                } else {
                    list_not_open.add(paymentMethodBean);
                }
            }
        }

        // New adapters are created on every load instead of refreshing the old ones, so the
        // long-touch listener below is set again each time.
        dragAdapter = new DragAdapter(this, list, this);
        myListViewAdapter = new MyListViewAdapter(list_not_open, this, this);
        my_account_listView.setAdapter(dragAdapter);
        my_account_myListView.setAdapter(myListViewAdapter);
        // Called after the adapters are set, so the list heights are computed from the newly
        // loaded items.
        ViewUtil.setListViewHeightBasedOnChildren(my_account_listView);
        ViewUtil.setListViewHeightBasedOnChildren(my_account_myListView);
        dragAdapter.setOnItemLongTouchListener(new DragAdapter.OnItemLongTouchListener() {
            @Override
            public void itemLongTouch(View view, int i) {
                // Guards against an empty opened list before indexing it with the touched
                // position.
                if (CollectionUtils.isEmpty(list)) {
                    return;
                }
                SIGN_ID = list.get(i).getSIGN_ID();
                // Hands the touched account's signing id, with the presenter, to the shared bank
                // card handling utility.
                WithHoldBankCardSolveUtils.bankCradSolve(PostPaymentWithholdNewActivity.this, SIGN_ID, eleWithHoldPre);
            }
        });
    }

    @Override
    public void setPayWaySuccess(SetPayWayResponse res) {
        if (!success(res))
            return;
        SetPayWayResultBean data = res.getData();
        // RTN_CODE "0000" reports success and reloads the lists; "9999" reports failure; any other
        // code gives no feedback.
        if ("0000".equalsIgnoreCase(data.getRTN_CODE())) {
            showToast("成功");
            eleWithHoldPre.queryPaymentMethod2();
        } else if ("9999".equalsIgnoreCase(data.getRTN_CODE()))
            showToast("失败");

    }

    /**
     * Failures of the pay-way request are ignored; the lists stay as they were.
     */
    @Override
    public void setPayWayFailed(Throwable throwable) {

    }

    /**
     * The card type chooses the upgrade screen: "130001" opens the deposit card screen and
     * "130002" opens the credit card screen. Other values start nothing.
     */
    @Override
    public void gotoPayment(GotoPaymentResponse res) {
        // Nothing happens when the response fails the shared success check.
        if (!success(res))
            return;
        GotoPaymentBean data = res.getData();
        String CARD_TYPE = data.getCARD_TYPE();
        Intent intent = new Intent();
        if ("130001".equals(CARD_TYPE)) {
            intent.setClass(this, UpgradeDepositCardActivity.class);
        } else if ("130002".equals(CARD_TYPE)) {
            intent.setClass(this, UpgradeCreditCardActivity.class);
        } else {
            return;
        }
        intent.putExtra("gotoPaymentBean", data);
        intent.putExtra("bank_code", bank_code);
        intent.putExtra("bank_acc_name", bank_acc_name);
        intent.putExtra("PROVINCE_CODE", PROVINCE_CODE);
        intent.putExtra("SIGN_ID", sign_id);
        // The upgrade screen's result comes back through onActivityResult, where only its result
        // code matters.
        startActivityForResult(intent, 2017);
    }

    @Override
    public void updatePaymentMethodSuccess(UpdatePaymentMethodResponse res) {
        if (!success(res))
            return;
        // Clears both lists first so the reload that follows reflects the order the server now
        // holds.
        if (!CollectionUtils.isEmpty(list) || !CollectionUtils.isEmpty(list_not_open)) {
            list.clear();
            list_not_open.clear();
        }
        eleWithHoldPre.queryPaymentMethod2();
    }

    /**
     * Opens the given URL in the shared H5 page with its title bar hidden, all credentials passed
     * and sharing off; sign does the same for its URL.
     */
    public void gotodredge(String url) {
        ARouter.getInstance().build("/business/allh5").
                withString("URL", url).
                withBoolean("BOOLEAN_TITLE", false).
                withBoolean("BOOLEAN_ALL_CREDENTIALS", true).
                withBoolean("showShare", false).
                navigation();
    }

    public void sign(String url) {
        ARouter.getInstance().build("/business/allh5").
                withString("URL", url).
                withBoolean("BOOLEAN_TITLE", false).
                withBoolean("BOOLEAN_ALL_CREDENTIALS", true).
                withBoolean("showShare", false).
                navigation();
    }

    /**
     * 活期宝提示框
     *
     * @param context        上下文Activity
     * @param msg_cont       提示内容
     * @param txt_btn_ok     确定按钮文字
     * @param txt_btn_cancle 取消按钮文字
     * @param title          提示窗标题
     */
    public void showHQBDialog(BaseActivity context, String msg_cont, String txt_btn_ok, String txt_btn_cancle, String title, HQBPrompfDialog.UpdateOnclickListener onclickListener) {
        // Replaces any earlier dialog reference; the dialog cannot be dismissed by back or an
        // outside touch, so the caller's listener receives the outcome.
        customDialog = null;
        customDialog = new HQBPrompfDialog(context, R.style.transparentFrameWindowStyle2, txt_btn_ok, txt_btn_cancle, msg_cont, title);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.setUpdateOnClickListener(onclickListener);
        Window window = customDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Skipped while the activity is finishing, so no dialog is shown on a closing window.
        if (!isFinishing()) {
            customDialog.show();
        }
    }

    @Override
    public void signHuoQiBaoSuccess(SignHQBResponse response) {
        if (!success(response))
            return;
        // A successful sign reloads the payment methods so the newly signed account shows in the
        // right list.
        if (!CollectionUtils.isEmpty(list) || !CollectionUtils.isEmpty(list_not_open)) {
            list.clear();
            list_not_open.clear();
        }
        eleWithHoldPre.queryPaymentMethod2();

    }

    @Override
    public void getConfiguredAgreementSuccessResponse(AgreementConfigResponse res) {
        // Stored before the success check, so btn_open later uses whatever data this response
        // carries even after a failure.
        mAgreementConfigResponse = res;
        if (success(res)) {
            // Builds the agreement views inside the root group; the same group is later passed to
            // the agreement check on btn_open.
            AgreementBusiness.setAgreementConfigViews(mAgreementConfigResponse, mAgreementConfigRootVG, this);
            return;
        }
        showToast(getResources().getString(R.string.get_agreement_failed_notice));
    }

    @Override
    public void getConfiguredAgreementErrorResponse(ExceptionHandle.ResponeThrowable ex) {
        showToast(getString(R.string.get_agreement_failed_notice));
    }

    /**
     * Asks for channel "1" and business code "2005", adding the province only when it is
     * non-empty; the views are built in getConfiguredAgreementSuccessResponse.
     */
    private void getAgreementContent() {
        Map<String, String> bodys = new HashMap<>();
        bodys.put("CHANNEL_CODE", "1");
        BUSI_CODE = "2005";
        bodys.put("BUSI_CODE", "2005");
        if (!TextUtils.isEmpty(PROVINCE_CODE)) {
            bodys.put("PROVINCE_CODE", PROVINCE_CODE);
        }

        mAgreementConfigPre.getConfiguredAgreement2(true, bodys);
    }

    public void open3Fee() {
        String RELFLG = SharePreStore.get(PostPaymentWithholdNewActivity.this, "RELFLG");
        // The stored real-name flag is mapped for the page: "2", "3" or "4" become "1", "1" or "9"
        // become "0", and other values pass unchanged; "3", for example, yields IS_IDENTITY "1".
        if ("2".equals(RELFLG) || "3".equals(RELFLG) || "4".equals(RELFLG)) {
            RELFLG = "1";
        } else {
            if ("1".equals(RELFLG) || "9".equals(RELFLG)) {
                RELFLG = "0";
            }
        }
        // The page address is the configured HLWJR_IP base plus a path and a JSON data parameter
        // carrying the identity flag and the closing instruction.
        String IP = PropertiesUtil.getConfigProperties("HLWJR_IP") + "cgb/financial_supervise.html?data=" + "{\"IS_IDENTITY\":\"" + RELFLG + "\",\"ELECTRIC_PAGE\":\"closeWebView\"}";
        Intent intent = new Intent();
        intent.setClass(getContext(), AllH5Activity.class);
        intent.putExtra("URL", IP);
        intent.putExtra("BOOLEAN_TITLE", true);
        intent.putExtra("TITLE_NAME", "");
        intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
        startActivity(intent);
    }

    /**
     * Sends one signing id; the outcome arrives in setPayWaySuccess, which reloads the lists on
     * success.
     */
    public void setPayWay(String SIGN_ID) {
        Map<String, String> bodys = new HashMap<>();
        bodys.put("SIGN_ID", SIGN_ID);
        eleWithHoldPre.setPayWay2(bodys);
    }

    /**
     * A successful cancel-sign response causes no change on this screen.
     */
    @Override
    public void autoPaymentCancelSignSuccess(AutoPaymentCancelSignResponse response) {

    }
}
