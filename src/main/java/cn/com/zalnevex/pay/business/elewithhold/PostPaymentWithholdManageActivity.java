/*
 * Manages the post-payment withholding signing for one electricity account and the ordering of the
 * cards that pay it. onCreate has to run getIntents, initData, findView, setListener and setView
 * in that order: the account fields are copied from the QueryEntranceBean in the intent, and the
 * views must exist before they are filled. Each onResume clears both card lists and asks
 * EleWithHoldPre for the payment methods. queryPaymentMethodSuccess splits the reply into an
 * opened, draggable list and a not-opened list. A finished drag calls notifyRefresh, which sends
 * the new order; the reorder, set-main-card and savings-sign callbacks all reload the lists. The
 * agreement configuration fetched in onCreate gates the open button, and result codes from child
 * screens are forwarded so the whole flow can close.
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
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.bill.details.DetailAllActivity;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.agreementConfig.AgreementBusiness;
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
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.DateUtils;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.TextViewUtil;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.bean.PayPasswordCheckerRespone;

import com.alibaba.android.arouter.launcher.ARouter;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电e宝后付费签约 管理
 */
public class PostPaymentWithholdManageActivity extends BaseActivity implements View.OnClickListener, IAutoPyament, IPaymentStyleView, IUpdataPayMethodView, IHuoQiBaoView, AgreementConfigView, ISetPayWayView {
    private ImageView img_back;
    private TextView iv_surrender;
    private TextView tv_powerunit; // 供电单位
    private TextView tv_usernumber; // 用电户号
    private TextView tv_username; // 户主姓名
    private TextView tv_useraddress; // 用电地址
    private TextView tv_pay_style; // 支付方式
    private RelativeLayout rl_add_pay_style; // 添加支付方式 灰色
    private Button btn_open; // 申请开通
    private ScrollView scrollview;
    private DragListView my_account_listView;
    private MyListView my_account_myListView;
    private RelativeLayout rl_add_account;// 添加账户
    private RelativeLayout rl_low_yue; // 切换方式
    private RelativeLayout rl_auto_pay; // 开通
    private RelativeLayout rl_post_pay; // 付费
    private TextView tv_auto_pay_introduce; // 电e宝自动交费服务协议
    private TextView tv_payment_record; // 交费记录
    private ImageView iv_pay_style; // 选择支付方式
    private TextView tv_pay_yue; // 可用xx余额支付
    private TextView tv_time; // 签约日期
    private LinearLayout ll_change_pay_style; // 切换支付账户
    private TextView tv_argee; // 同意电e宝自动交费服务协议
    private TextView tv_prompt; // 用电卡签约服务提示
    private MyListViewAdapter myListViewAdapter;
    private DragAdapter dragAdapter;
    /**
     * 自动交费
     */
    private EleWithHoldPre eleWithHoldPre;
    /**
     * 省份编码
     */
    private String PROVINCE_CODE;
    /**
     * Short province code, sent only to the surrender screen; the full PROVINCE_CODE field is sent
     * to every other screen and request.
     */
    private String province_code;
    private String MERCHANT_NAME;// 供电单位
    private String POWER_USER_ID; // 用电户号
    private String POWER_USER_NAME; // 户主名称
    private String POWER_USER_ADDR; // 用电地址
    private String MONEY_MIN; // 最低余额
    private String SIGN_ID; // 电e宝签约号
    /**
     * Text shown in tv_pay_yue under the current payment card.
     */
    private String MSG_FIGIN_ON; // 最新余额 需要签约的用电卡的缴费账户
    private String OPEN_DATE; // 签约日期
    private String MSG_TIP; // 用电卡签约服务提示
    private String BANK_CODE; // 银行图标
    private String BANK_ACC_NAME; // 银行名称和最后四位卡号
    private QueryEntranceBean queryEntranceBean;
    /**
     * Optional intent extra; when present it replaces the OPEN_DATE-based date in tv_time.
     */
    private String OPEN_TIME; //关闭界面使用的字段
    /**
     * Assigned "2005" in onCreate and sent as the business code of the agreement query.
     */
    private String BUSI_CODE;//协议查询走这个字段

    /**
     * 跳转到添加支付方式页面
     */
    private final int REQUEST_CODE = 1111;
    /**
     * 获取到的数据
     */
    private List<PaymentMethodBean> list = new ArrayList<>();
    /**
     * Cards that are not opened, shown in the non-draggable list; rebuilt on every payment-method
     * reply together with list.
     */
    private List<PaymentMethodBean> list_not_open = new ArrayList<>();
    /**
     * Business type passed to InputBankCardNumberActivity when an account is added.
     */
    private String BUS_TYPE = "20"; // 添加账户时使用的
    /**
     * Replaced by a new instance on each showHQBDialog call.
     */
    HQBPrompfDialog customDialog;
    //配置协议
    private AgreementConfigPre mAgreementConfigPre;
    /**
     * Null until the agreement callback arrives; while it is null, btn_open closes the screen
     * without any agreement check.
     */
    private AgreementConfigResponse mAgreementConfigResponse;
    private ViewGroup mAgreementConfigRootVG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_payment_withhold_manage);
        getIntents();
        initData();
        findView();
        setListener();
        setView();
        // The agreement query is sent after the views exist, because its success callback fills
        // mAgreementConfigRootVG.
        mAgreementConfigPre = new AgreementConfigPre(this);
        Map<String, String> array = new HashMap<>();
        array.put("CHANNEL_CODE", "1");
        BUSI_CODE = "2005";
        array.put("BUSI_CODE", BUSI_CODE);
        // PROVINCE_CODE is added to the parameters only when it is non-empty, so the query can
        // also be sent without it.
        if (!TextUtils.isEmpty(PROVINCE_CODE)) array.put("PROVINCE_CODE", PROVINCE_CODE);
        mAgreementConfigPre.getConfiguredAgreement2(true, array);
    }

    public void getIntents() {
        // PROVINCE_CODE receives the full province code and province_code the short one; OPEN_TIME
        // is a separate string extra.
        Intent intent = getIntent();
        if (intent != null) {
            queryEntranceBean = (QueryEntranceBean) intent.getSerializableExtra("queryEntranceBean");
            PROVINCE_CODE = queryEntranceBean.getPROVINCE_CODE(); // 全省的
            province_code = queryEntranceBean.getSHORT_PROVINCE_CODE();
            OPEN_TIME = intent.getStringExtra("OPEN_TIME");
        } else {
            showSystemShortToast("数据异常");
            finish();
        }
    }

    /**
     * Copies the account, card, signing-date and tip fields out of queryEntranceBean, so
     * getIntents must run first; setView later reads only these copies.
     */
    private void initData() {
        eleWithHoldPre = new EleWithHoldPre(this);
        MERCHANT_NAME = queryEntranceBean.getMERCHANT_NAME();
        POWER_USER_ID = queryEntranceBean.getPOWER_USER_ID();
        POWER_USER_NAME = queryEntranceBean.getPOWER_USER_NAME();
        POWER_USER_ADDR = queryEntranceBean.getPOWER_USER_ADDR();
        MONEY_MIN = queryEntranceBean.getMONEY_MIN();
        SIGN_ID = queryEntranceBean.getSIGN_ID();
        MSG_FIGIN_ON = queryEntranceBean.getMSG_FIGIN_ON();
        OPEN_DATE = queryEntranceBean.getOPEN_DATE();
        BANK_CODE = queryEntranceBean.getBANK_CODE();
        BANK_ACC_NAME = queryEntranceBean.getBANK_ACC_NAME();
        eleWithHoldPre = new EleWithHoldPre(this);
        MSG_TIP = queryEntranceBean.getMSG_TIP();
    }

    /**
     * 获取当前用户绑定的用电卡信息
     */
    @Override
    protected void onResume() {
        // Runs on the first display and on every return from another screen; the lists are emptied
        // first so the reply of queryPaymentMethod2 replaces them rather than adding to them.
        super.onResume();
        if (!CollectionUtils.isEmpty(list)) {
            list.clear();
        }
        if (!CollectionUtils.isEmpty(list_not_open)) {
            list_not_open.clear();
        }
        eleWithHoldPre.queryPaymentMethod2(); // 清空重新获取
    }

    private void findView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        iv_surrender = (TextView) findViewById(R.id.iv_surrender);
        tv_powerunit = (TextView) findViewById(R.id.tv_powerunit);
        tv_usernumber = (TextView) findViewById(R.id.tv_usernumber);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_useraddress = (TextView) findViewById(R.id.tv_useraddress);
        tv_pay_style = (TextView) findViewById(R.id.tv_pay_style); // 支付方式
        rl_add_pay_style = (RelativeLayout) findViewById(R.id.rl_add_pay_style); // 添加支付方式
        btn_open = (Button) findViewById(R.id.btn_open);
        rl_low_yue = (RelativeLayout) findViewById(R.id.rl_low_yue);
        rl_auto_pay = (RelativeLayout) findViewById(R.id.rl_auto_pay);
        rl_post_pay = (RelativeLayout) findViewById(R.id.rl_post_pay);
        tv_auto_pay_introduce = (TextView) findViewById(R.id.tv_auto_pay_introduce);
        tv_payment_record = (TextView) findViewById(R.id.tv_payment_record);
        iv_pay_style = (ImageView) findViewById(R.id.iv_pay_style);
        tv_pay_yue = (TextView) findViewById(R.id.tv_pay_yue);
        tv_time = (TextView) findViewById(R.id.tv_time);
        ll_change_pay_style = (LinearLayout) findViewById(R.id.ll_change_pay_style);
        tv_argee = (TextView) findViewById(R.id.tv_argee);
        tv_prompt = (TextView) findViewById(R.id.tv_prompt);
        // The draggable list is found under the id my_account_SwipeListView.
        my_account_listView = (DragListView) findViewById(R.id.my_account_SwipeListView);
        my_account_myListView = (MyListView) findViewById(R.id.my_account_myListView);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        rl_add_account = (RelativeLayout) findViewById(R.id.rl_add_account);
        mAgreementConfigRootVG = (ViewGroup) findViewById(R.id.blb_agreement_root_vg);
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        iv_surrender.setOnClickListener(this);
        rl_add_pay_style.setOnClickListener(this);
        btn_open.setOnClickListener(this);
        tv_auto_pay_introduce.setOnClickListener(this);
        tv_payment_record.setOnClickListener(this);
        tv_argee.setOnClickListener(this);
        ll_change_pay_style.setOnClickListener(this);
        // Touches on the draggable list stop the enclosing ScrollView from taking over the
        // gesture, so a vertical drag reorders items instead of scrolling the page.
        my_account_listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollview.requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event unconsumed, so the list still gets it for its
                // own drag and click handling.
                return false;
            }
        });
        rl_add_account.setOnClickListener(this);
    }

    /**
     * 设置初始值
     */
    private void setView() {
        // Only the post-payment section is visible; the low-balance and auto-pay sections are
        // hidden.
        rl_low_yue.setVisibility(View.GONE);
        rl_auto_pay.setVisibility(View.GONE);
        rl_post_pay.setVisibility(View.VISIBLE); // 后付费默认显示签约信息
        tv_powerunit.setText(MERCHANT_NAME); // 供电单位
        tv_usernumber.setText(POWER_USER_ID); // 用电户号
        tv_username.setText(POWER_USER_NAME); // 户主姓名
        tv_useraddress.setText(TextViewUtil.getStr(POWER_USER_ADDR)); // 用电地址
        tv_pay_style.setText(BANK_ACC_NAME); // 支付方式
        AsynImageLoader.getInstance().showBankImageAsyn(iv_pay_style, BANK_CODE, R.drawable.bank2_ic); // 银行图标  bank2_ic
        tv_pay_yue.setText(MSG_FIGIN_ON);
        // OPEN_DATE is parsed with the pattern yyyyMMddHHmmssSSS and shown as yyyy-MM-dd; tv_time
        // is set only when the formatted text is non-empty.
        String time = DateUtils.formatDate(DateUtils.strToDate(OPEN_DATE, "yyyyMMddHHmmssSSS"), "yyyy-MM-dd");// 日期转换
        if (!TextUtils.isEmpty(time)) {
            tv_time.setText(time);
        }

        // A non-null OPEN_TIME is formatted the same way and overwrites tv_time, even when its
        // formatted result is empty.
        if (OPEN_TIME != null) {
            time = DateUtils.formatDate(DateUtils.strToDate(OPEN_TIME, "yyyyMMddHHmmssSSS"), "yyyy-MM-dd");// 日期转换
            tv_time.setText(time);
        }
        // 设置申请开通按钮状态
        btn_open.setVisibility(View.VISIBLE);
        // 设置提示语
        if (!TextUtils.isEmpty(MSG_TIP)) {
            tv_prompt.setText(MSG_TIP);
        } else {
            tv_prompt.setText(this.getResources().getString(R.string.tip_ele_auto_post));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.iv_surrender:
                // The surrender screen starts with request code 112; its outcome is handled in
                // onActivityResult by result code only.
                Intent surrenderIntent = new Intent(this, SurrenderDialogPostNewActivity.class);
                surrenderIntent.putExtra("PROVINCE_CODE", province_code); // 省简写 sc
                surrenderIntent.putExtra("POWER_USER_ID", POWER_USER_ID); // 用电户号
                startActivityForResult(surrenderIntent, 112);
                break;
            case R.id.rl_add_account: // 添加账户
                // Adds a bank account with request code 2, agreement source type "04" and
                // BUS_TYPE; a FLAG_RSP_JUST_RETURN result later reloads the lists.
                Intent intentAddBank = new Intent(this, InputBankCardNumberActivity.class);
                intentAddBank.putExtra("BUS_TYPE", BUS_TYPE);
                intentAddBank.putExtra("PROVINCE_CODE", PROVINCE_CODE);//"全省的"
                intentAddBank.putExtra("AGREEMENT_SOURCE_TYPE", "04");
                startActivityForResult(intentAddBank, 2);
                break;
            case R.id.btn_open:
                // When the agreement data has loaded, the displayed agreements are checked. If
                // showResultNotice returns false, the click is tracked here and the method
                // returns, so the screen stays open. Otherwise the screen finishes.
                if (mAgreementConfigResponse != null && mAgreementConfigResponse.getData() != null) {
                    if (!AgreementBusiness.showResultNotice(AgreementBusiness.getBusinessCheckResult(mAgreementConfigRootVG,
                            AgreementBusiness.convertServerDataToDisplayForm(((AgreementConfigResponseMode) mAgreementConfigResponse.getData()).getREC()), this), this)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                finish();
                break;
            // No break, so tapping the agree text opens the same protocol page as the protocol
            // link below.
            case R.id.tv_argee: // 同意电e宝自动缴费服务协议
                // 进入协议
            case R.id.tv_auto_pay_introduce: // 电e宝自动交费服务协议
                // 进入电e宝自动交费服务协议
                AllProtocolActivity.launch(context, "电e宝自动交费服务协议",
                        "https://mobres.example/mobresource/webhtml5/protocol/protocol.html?protocolId=7efcbe350d0f4990863424852e91c501", "");
                break;
            case R.id.tv_payment_record: // 查看交费记录
                // paras is an inherited Bundle that is created on first use. The treasureAutoPay
                // flag "1" is added to it before the detail list opens.
                if (paras == null) {
                    paras = new Bundle();
                }
                paras.putString("treasureAutoPay", "1");
                invokeActivity(DetailAllActivity.class, null, paras, 0);
                break;
            case R.id.ll_change_pay_style: // 切换支付方式
                // Opens payment-style selection with REQUEST_CODE; a selected card comes back as
                // result code 3003.
                Intent intent = new Intent(this, AddPaymentStyleActivity.class);
                intent.putExtra("PROVINCE_CODE", PROVINCE_CODE);
                startActivityForResult(intent,REQUEST_CODE);
                break;
            default:
                break;
        }
        // Records the click for every branch that reaches the end; the btn_open early return makes
        // its own call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void autoPyamentSuccess(AutoPyamentResponse autoPyamentResponse) {
        // After a successful change, result 3001 is returned, the same code onActivityResult
        // treats as leaving the flow, so callers further up also close.
        if (success(autoPyamentResponse)) {
            showSystemShortToast("修改成功");
            Intent intent = new Intent();
            setResult(3001, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results 3001 and 3004 are passed on unchanged to this screen's caller, and this screen
        // finishes.
        if (resultCode == 3001) { // 退出电e宝，回到首页
            setResult(resultCode, data);
            finish();
        }
        //验证是否开户失败
        if (resultCode == 3004) {
            setResult(resultCode, data);
            finish();
        }
        // Result 3003 carries the chosen PaymentMethodBean. Its bank name, icon and balance text
        // are shown, but the locals shadow the fields of the same names, so BANK_CODE,
        // MSG_FIGIN_ON and BANK_ACC_NAME keep their entrance values.
        if (resultCode == 3003) {
            PaymentMethodBean paymentMethodBean = (PaymentMethodBean) data.getSerializableExtra("paymentMethodBean");
            String BANK_CODE = paymentMethodBean.getBANK_CODE();
            paymentMethodBean.getSIGN_ID();
            String MSG_FIGIN_ON = paymentMethodBean.getMSG_FIGIN_ON();
            String BANK_ACC_NAME = paymentMethodBean.getBANK_ACC_NAME();
            tv_pay_style.setText(BANK_ACC_NAME);
            AsynImageLoader.getInstance().showBankImageAsyn(iv_pay_style, BANK_CODE, R.drawable.bank2_ic); // 银行图标  bank2_ic
            tv_pay_yue.setText(MSG_FIGIN_ON);
        }
        // A plain return after adding an account empties both lists and queries them again.
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            list.clear();
            list_not_open.clear();
            eleWithHoldPre.queryPaymentMethod2(); // 清空重新获取
        }
    }

    // ======================= 拖动排序相关方法  ====================================
    public void notifyRefresh() { // 拖动结束后刷新数据  拼接sign_id 传递到后台
        // Builds "position,signId" pairs joined by "|" in the adapter's current order. Positions
        // are 1-based item indexes. For sign ids A and B it builds "1,A|2,B|", and the trailing
        // bar is cut to give "1,A|2,B". An item with an empty id is skipped but keeps its number:
        // A, empty, C gives "1,A|3,C".
        String sign_id = "";
        // The count comes from list while the items come from dragAdapter, which is created in
        // queryPaymentMethodSuccess; both hold the same list object.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            PaymentMethodBean paymentMethodBean = dragAdapter.getItem(i);
            String item_sign_id = "";
            if (paymentMethodBean != null) {
                item_sign_id = paymentMethodBean.getSIGN_ID();
            }
            if (!TextUtils.isEmpty(item_sign_id)) {
                if (!TextUtils.isEmpty(sign_id)) {
                    sign_id = sign_id + (i + 1) + "," + item_sign_id + "|";
                } else {
                    sign_id = (i + 1) + "," + item_sign_id + "|";
                }
            }
        }
        // When no item has a sign id, no reorder request is sent.
        if (TextUtils.isEmpty(sign_id)) {
            return;
        }
        // Drops the last "|" so the string ends with a sign id.
        sign_id = sign_id.substring(0, sign_id.lastIndexOf("|"));
        eleWithHoldPre.updatePaymentMethod2(sign_id);
    }


    // ======================== 接口回调   =============================================

    /**
     * 用电卡签约管理接口成功回调
     *
     * @param paymentListResponse
     */
    @Override
    public void queryPaymentMethodSuccess(PaymentListResponse paymentListResponse) {
        // The reply is first emptied into list and list_not_open, so they hold exactly this
        // response and nothing from an earlier load.
        if (success(paymentListResponse)) {
            PaymentListBean paymentListBean = paymentListResponse.getData();
            List<PaymentMethodBean> payment_list = paymentListBean.getPAYMENT_LIST();
            if (!CollectionUtils.isEmpty(list) || !CollectionUtils.isEmpty(list_not_open)) {
                list.clear();
                list_not_open.clear();
            }
            // Items whose SIGN_ID is "03" count as opened only when OPEN_STATUS_NEW and
            // SIGN_STATUS are both "1". Every other item counts as opened when OPEN_STATUS is "1".
            // All the rest go to list_not_open.
            for (int i = 0; i < payment_list.size(); i++) {
                PaymentMethodBean paymentMethodBean = payment_list.get(i);
                String open_STATUS = paymentMethodBean.getOPEN_STATUS(); // 1 已开通
                if ("03".equals(paymentMethodBean.getSIGN_ID())){
                    if ("1".equals(paymentMethodBean.getOPEN_STATUS_NEW())&&"1".equals(paymentMethodBean.getSIGN_STATUS())){
                        list.add(paymentMethodBean); // 需要展示的数据
                    }else {
                        list_not_open.add(paymentMethodBean); // 未开通的
                    }
                }else {
                    if ("1".equals(open_STATUS)) { // 需要展示的数据
                        list.add(paymentMethodBean);
                    } else {
                        list_not_open.add(paymentMethodBean);
                    }
                }

            }

            // 已开通的  可拖动排序
            dragAdapter = new DragAdapter(this, list, this);
            // 未开通的
            myListViewAdapter = new MyListViewAdapter(list_not_open, this, this);

            my_account_listView.setAdapter(dragAdapter);
            my_account_myListView.setAdapter(myListViewAdapter);
            // Both lists sit inside the ScrollView, so each is sized to the full height of its
            // children instead of scrolling on its own.
            ViewUtil.setListViewHeightBasedOnChildren(my_account_listView);
            ViewUtil.setListViewHeightBasedOnChildren(my_account_myListView);

            // 设置长按监听
            dragAdapter.setOnItemLongTouchListener(new DragAdapter.OnItemLongTouchListener() {
                @Override
                public void itemLongTouch(View view, int i) {
                    // Uses position i from the callback as an index into list; nothing happens
                    // when list is empty.
                    if (!CollectionUtils.isEmpty(list)) {
                        SIGN_ID = list.get(i).getSIGN_ID();
                        WithHoldBankCardSolveUtils.bankCradSolve(PostPaymentWithholdManageActivity.this, SIGN_ID, eleWithHoldPre);
                    }
                }
            });

        }
    }

    /**
     * 去补缴接口
     *
     * @param gotoPaymentResponse
     */
    @Override
    public void gotoPayment(GotoPaymentResponse gotoPaymentResponse) {
        // CARD_TYPE "130001" opens the deposit-card upgrade and "130002" the credit-card upgrade;
        // any other type returns without navigating.
        if (success(gotoPaymentResponse)) {
            // 根据返回值跳转对应的补缴界面
            GotoPaymentBean gotoPaymentBean = gotoPaymentResponse.getData();
            String card_TYPE = gotoPaymentBean.getCARD_TYPE(); // 准贷记卡，贷记卡
            Intent gotoPaymentIntnet = new Intent();
            if ("130001".equals(card_TYPE)) { // 准贷记卡跳转界面
                gotoPaymentIntnet.setClass(this, UpgradeDepositCardActivity.class);
            } else if ("130002".equals(card_TYPE)) { // 贷记卡跳转界面
                gotoPaymentIntnet.setClass(this, UpgradeCreditCardActivity.class);
            } else {
                return;
            }
            gotoPaymentIntnet.putExtra("gotoPaymentBean", gotoPaymentBean);
            // bank_code, bank_acc_name and sign_id are the fields set by upGradeBankCard, which
            // issues this request, so they describe the card being upgraded.
            gotoPaymentIntnet.putExtra("bank_code", bank_code);
            gotoPaymentIntnet.putExtra("bank_acc_name", bank_acc_name);
            gotoPaymentIntnet.putExtra("PROVINCE_CODE", PROVINCE_CODE);
            gotoPaymentIntnet.putExtra("SIGN_ID", sign_id);
            startActivityForResult(gotoPaymentIntnet, 2017);
        }
    }

    /**
     * 菜单栏排序服务接口##电e宝
     *
     * @param updatePaymentMethodResponse
     */
    @Override
    public void updatePaymentMethodSuccess(UpdatePaymentMethodResponse updatePaymentMethodResponse) {
        // After a successful reorder, both lists are emptied and loaded again so they show the
        // order the server now holds.
        if (success(updatePaymentMethodResponse)) {
            if (!CollectionUtils.isEmpty(list) || !CollectionUtils.isEmpty(list_not_open)) {  // 清空之前数据 重新加载
                list.clear();
                list_not_open.clear();
            }
            eleWithHoldPre.queryPaymentMethod2(); // 清空重新获取  展示活期宝数据
        }
    }

    /**
     * 跳转 H5时使用
     *
     * @param url
     */
    public void gotodredge(String url) {
        // Opens the shared H5 page route with the URL, no native title, full credentials and
        // sharing off.
        ARouter.getInstance().build("/business/allh5").withString("URL", url).withBoolean("BOOLEAN_TITLE", false).withBoolean("BOOLEAN_ALL_CREDENTIALS", true).withBoolean("showShare", false).navigation();
    }

    // ========================   活期宝开通相关   ==============================
    // 银行卡升级信息
    private String bank_code;
    /**
     * Card being upgraded; written by upGradeBankCard and read when the gotoPayment reply arrives.
     */
    private String sign_id;
    private String bank_acc_name;

    /**
     * 银行卡升级：记录卡信息后调用去补缴接口
     */
    public void upGradeBankCard(String sign_id, String bank_code, String bank_acc_name) {
        // The card details are saved before the request is sent, because the reply callback
        // gotoPayment needs them to build its intent.
        this.bank_code = bank_code;
        this.bank_acc_name = bank_acc_name;
        this.sign_id = sign_id;
        eleWithHoldPre.gotoPayment(sign_id);
    }

    /**
     * 凭证升级 去签约
     *
     * @param url
     */
    public void sign(String url) {
        // Same route and flags as gotodredge.
        ARouter.getInstance().build("/business/allh5").withString("URL", url).withBoolean("BOOLEAN_TITLE", false).withBoolean("BOOLEAN_ALL_CREDENTIALS", true).withBoolean("showShare",false).navigation();
    }

    /**
     * 开通提示 (签约做排序动作)
     *
     * @param baseActivity
     * @param title
     * @param text
     * @param button
     */
    public void showHQBDialog(BaseActivity baseActivity, String title, String text, String button, String button2, HQBPrompfDialog.UpdateOnclickListener onclickListener) {
        // The dialog cannot be dismissed by back or by an outside tap, so it closes only through
        // its buttons. It is centred and shown only while the activity is not finishing.
        customDialog = null;
        customDialog = new HQBPrompfDialog(baseActivity,
                R.style.transparentFrameWindowStyle2, text, button, title, button2);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.setUpdateOnClickListener(onclickListener);
        Window window = customDialog.getWindow();
        // 居中显示
        window.setGravity(Gravity.CENTER);
        if (!this.isFinishing()) {
            customDialog.show();
        }
    }


    /**
     * 活期宝开通后更新统计数据接口
     *
     * @param signHQBResponse
     */
    @Override
    public void signHuoQiBaoSuccess(SignHQBResponse signHQBResponse) {
        // After a successful savings-account signing, both lists are emptied and loaded again.
        if (success(signHQBResponse)) {
            if (!CollectionUtils.isEmpty(list) || !CollectionUtils.isEmpty(list_not_open)) {  // 清空之前数据 重新加载
                list.clear();
                list_not_open.clear();
            }
            eleWithHoldPre.queryPaymentMethod2(); // 清空重新获取  展示活期宝数据
        }
    }


    //========================================  协议相关 ======================================================
    @Override
    public void getConfiguredAgreementErrorResponse(ExceptionHandle.ResponeThrowable errorMessage) {
        // A failed agreement request leaves mAgreementConfigResponse unchanged and only shows a
        // notice.
        showToast(getString(R.string.get_agreement_failed_notice));
    }

    @Override
    public void getConfiguredAgreementSuccessResponse(AgreementConfigResponse agreementConfigResponse) {
        // The response is kept even when it is not a success, so btn_open still checks against its
        // data whenever getData is non-null.
        this.mAgreementConfigResponse = agreementConfigResponse;
        if (success(mAgreementConfigResponse)) {
            AgreementBusiness.setAgreementConfigViews(mAgreementConfigResponse, mAgreementConfigRootVG,this);
        } else {
            showToast(this.getResources().getString(R.string.get_agreement_failed_notice));
        }
    }

    /**
     * 开通3号费率
     */
    public void open3Fee() {
        // Maps the stored RELFLG to IS_IDENTITY. "2", "3" and "4" become "1", "1" and "9" become
        // "0", and any other stored value is passed through unchanged.
        String relationflag = SharePreStore.get(this, "RELFLG");
        String identity = relationflag;
        if ("2".equals(relationflag) || "3".equals(relationflag) || "4".equals(relationflag)) { // 实时代表
            identity = "1";
        } else if ("1".equals(relationflag)) { // 本人
            identity = "0";
        } else if ("9".equals(relationflag)) { // 其他
            identity = "0";
        }
        // The page address is the configured HLWJR_IP base plus a fixed path. The data parameter
        // is a JSON object built by string concatenation, carrying IS_IDENTITY and ELECTRIC_PAGE
        // set to closeWebView.
        String url = PropertiesUtil.getConfigProperties("HLWJR_IP") + "cgb/financial_supervise.html?data=" + "{\"IS_IDENTITY\":\"" + identity + "\",\"ELECTRIC_PAGE\":\"closeWebView\"}";
        Intent intent = new Intent();
        intent.setClass(getContext(), AllH5Activity.class);
        intent.putExtra("URL", url);
        // Unlike the ARouter routes above, this page opens with a title bar and an empty title
        // name.
        intent.putExtra("BOOLEAN_TITLE", true);
        intent.putExtra("TITLE_NAME", "");
        intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
        startActivity(intent);
    }

    // ============== 设置主扣   ========================================================

    /**
     * 设置为主扣卡
     *
     * @param sign_id
     */
    public void setPayWay(String sign_id) {
        // Sends only the chosen SIGN_ID; the reply arrives in setPayWaySuccess.
        Map<String, String> param = new HashMap<>();
        param.put("SIGN_ID", sign_id);  // 详情中的sign_id
        eleWithHoldPre.setPayWay2(param);
    }

    @Override
    public void setPayWaySuccess(SetPayWayResponse setPayWayResponse) {
        // RTN_CODE "0000" shows success and reloads the payment methods. "9999" shows failure. Any
        // other code gives no feedback and no reload.
        if (success(setPayWayResponse)) {
            SetPayWayResultBean data = setPayWayResponse.getData();
            String rtn_code = data.getRTN_CODE();
            if ("0000".equalsIgnoreCase(rtn_code)) {
                showToast("成功");
                eleWithHoldPre.queryPaymentMethod2();
            } else if ("9999".equalsIgnoreCase(rtn_code)) {
                showToast("失败");
            }
        }
    }

    /**
     * Failures of the set-main-card request get no handling here.
     */
    @Override
    public void setPayWayFailed(Throwable throwable) {

    }

    @Override
    public void autoPaymentCancelSignSuccess(AutoPaymentCancelSignResponse autoPaymentCancelSignResponse) {

    }


    /**
     * The body is empty, so password-check replies delivered here cause no action.
     */
    @Override
    public void queryIspwd(ApiResponse<PayPasswordCheckerRespone> response) {


    }
}
