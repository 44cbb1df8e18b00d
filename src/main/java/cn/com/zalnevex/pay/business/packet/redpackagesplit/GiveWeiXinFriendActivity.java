/*
 * Lets the user give electricity-fee red packets to WeChat contacts, either as a lucky split of a
 * total (REGIFT_MODE "2") or as equal packets of a single value (REGIFT_MODE "1"). Each resume
 * asks RedPackPre for the balance. The first successful reply stores the balance in whole yuan and
 * only then installs the input watchers and selects the lucky mode. Edits and the confirm button
 * run checkInputRule, which sets isShare; a valid confirm opens a bottom popup whose choice sets
 * tofriend and calls RedPackageSplitPre. That presenter's success callback shares the returned
 * link to WeChat through OneKeyShare.
 */
package cn.com.zalnevex.pay.business.packet.redpackagesplit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.bean.GiveToWeiXinFriendResponse;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.presenter.RedPackageSplitPre;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.view.IGiveWeiXinFriendView;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.view.IRedPackageView;
import cn.com.zalnevex.pay.business.redpackage.bean.RedPackBlance;
import cn.com.zalnevex.pay.business.redpackage.bean.RedenvelopesResponse;
import cn.com.zalnevex.pay.business.redpackage.presentor.RedPackPre;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.wxShare.OneKeyShare;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * @Description: 赠送给微信好友页面
 */
public class GiveWeiXinFriendActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,IGiveWeiXinFriendView, IRedPackageView {

    private LinearLayout img_back;// 返回按钮
    private TextView tv_title;// 标题
    private EditText et_red_package_sum;// 电费小红包金额或者电费小红包单个金额
    private EditText et_red_package_count;// 电费小红包数量
    private Button btn_sure;// 确定按钮
    private RadioButton rb_luck_red_package;// 电费拼手气红包
    private RadioButton rb_normal_red_package;// 普通红包

    /**
     * Creates the gift on the server; its reply comes back in giveToWeiXinFriendSuccess.
     */
    private RedPackageSplitPre pre;

    private View popContentView;// 弹窗的布局
    private PopupWindow share_popupWindow;// 弹窗
    private LinearLayout ll_parent;//弹窗的父布局

    /**
     * These three hold the cleaned input from the latest check, and shareRedPackage reads them
     * rather than the fields, so they must be refreshed by checkInputRule before sharing.
     */
    private String  REGIFT_AMOUNT;// 小红包的总金额
    private String  PAR_VALUE;// 小红包的单个面值
    private String  GOODS_NUM;//电费小红包的数量

    /**
     * Loads the packet balance; its reply arrives in getRedPackageCountSuccess.
     */
    private RedPackPre redBagPre;
    private TextView tv_momey_show;
    private String CAN_USE_SUM = "0"; // 可用金额
    /**
     * Stays 0 until the first balance reply, so until then any positive amount fails the
     * greater-than-available rule.
     */
    private int CAN_USE_SUM_INT; // 可用金额（整元）

    private TextView tv_can_use_red;

    // "1" 普通红包，"2" 拼手气红包
    private  String REGIFT_MODE = "1";

    RadioGroup rg;

    /**
     * Result of the last checkInputRule run; it decides whether the confirm button opens the share
     * popup, and a mode switch resets it to false.
     */
    private Boolean isShare=false;//输入是否符合分享规则

    // true 分享给微信好友，false 分享到朋友圈
    private Boolean tofriend=false;

    // true 输入监听和默认模式已设置
    private boolean viewInited=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity in the shared static ActivityList.activityList.
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_give_weixin_friend);

        // Presenters are built first, and listeners are attached after initView because
        // setListener uses the views it fills.
        initData();
        initView();
        setListener();
    }

    private void initData() {
        pre = new RedPackageSplitPre(this);
        redBagPre=new RedPackPre(this);
    }

    private void initView() {
        rg = findViewById(R.id.rg);
        rb_luck_red_package = findViewById(R.id.rb_luck_red_package);
        rb_normal_red_package = findViewById(R.id.rb_normal_red_package);

        img_back = (LinearLayout) findViewById(R.id.img_back);
        // The title id is taken from the R class of the com.zalnevex.htjcadsdk package, not this
        // app's R.
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        et_red_package_sum = findViewById(R.id.et_red_package_sum);
        et_red_package_count = findViewById(R.id.et_red_package_count);
        btn_sure = findViewById(R.id.btn_sure);

        // The popup layout is inflated once with no parent and reused by every PopupWindow that
        // showPopupWindow creates; its buttons are wired in setListener.
        popContentView = LayoutInflater.from(this).inflate(R.layout.pop_aboutus_share, null);
        ll_parent = findViewById(R.id.ll_parent);
        tv_momey_show = findViewById(R.id.tv_momey_show);
        tv_can_use_red=findViewById(R.id.tv_can_use_red);

    }

    private void setListener() {
        img_back.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        rg.setOnCheckedChangeListener(this);

        popContentView.findViewById(R.id.tv_share_circle).setOnClickListener(this);
        popContentView.findViewById(R.id.tv_share_friend).setOnClickListener(this);
        popContentView.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    }

    /**
     * Called only once, from the first successful balance reply; the radio group listener is
     * already attached, so checking the lucky button runs onCheckedChanged and sets REGIFT_MODE to
     * "2".
     */
    private void setView() {
        tv_title.setText("赠送给微信好友");
        rb_luck_red_package.setChecked(true);
        et_red_package_sum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Validates on every edit with the current mode, so each keystroke can raise a
                // toast.
                checkInputRule(REGIFT_MODE);
            }
        });

        et_red_package_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkInputRule(REGIFT_MODE);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the balance on every resume, including the return from WeChat after a share.
        refresh();
    }

    public void refresh(){
        redBagPre.getRedPackCount(true);
    }

    @Override
    public void onClick(View view) {
        // A click that comes too soon after the last one is ignored but still reported to the
        // analytics tracker.
        if (ViewUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.btn_sure:
                // The keyboard is hidden before the bottom popup is shown over the inputs.
                hideKeySoft(btn_sure);
                // 校验填写信息

                if(checkInputInfo()){
                    // checkInputInfo only rejects empty fields; the limits are enforced here, and
                    // isShare then decides whether the popup appears.
                    checkInputRule(REGIFT_MODE);
                    if(isShare){
                        showPopupWindow(ll_parent);
                    }
                }else {
                    // Rules still run on whichever field is filled, so the user can see a rule
                    // toast along with the empty-field toast.
                    checkInputRule(REGIFT_MODE);
                }

                break;

            case R.id.tv_share_circle:
                // Stored before the request because the asynchronous reply reads it in
                // giveToWeiXinFriendSuccess to pick the share target.
                tofriend=false;
                shareRedPackage(REGIFT_MODE);
                // These three buttons live inside the popup, so share_popupWindow has already been
                // created by showPopupWindow when they are tapped.
                share_popupWindow.dismiss();
                break;

            case R.id.tv_share_friend:
                tofriend=true;
                shareRedPackage(REGIFT_MODE);
                share_popupWindow.dismiss();
                break;

            case R.id.tv_share_cancel:
                share_popupWindow.dismiss();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    // 判断填写的金额或者个数是否为空
    private boolean checkInputInfo(){
        // Amount and par value both come from the same field; mode "2" reads it as a total and
        // mode "1" as a single value.
        REGIFT_AMOUNT = RedPackageInputNumberUtils.rightInputNumber(et_red_package_sum.getText().toString());
        PAR_VALUE = RedPackageInputNumberUtils.rightInputNumber(et_red_package_sum.getText().toString());
        GOODS_NUM = RedPackageInputNumberUtils.rightInputNumber(et_red_package_count.getText().toString());

        if(TextUtils.isEmpty(REGIFT_AMOUNT)||TextUtils.isEmpty(PAR_VALUE)){
            alertToast("金额不能为空");
            return false;
        }
        if(TextUtils.isEmpty(GOODS_NUM)){
            alertToast("红包个数不能为空");
            return false;
        }
        return true;
    }


    // 根据输入的金额和个数校验规则，并更新是否可分享的状态
    private  void checkInputRule(String REGIFT_MODE){
        // Checks run in order and the first failure shows a toast, sets isShare false and returns.
        // A passing step sets isShare true, and checks on empty fields are skipped. Example in
        // mode "2" with a 50 yuan balance: amount "10" and count "3" pass every step (10 ≤ 50, 1 ≤
        // 10 ≤ 200, 3 ≤ 200, 10 ≥ 3).
        REGIFT_AMOUNT= RedPackageInputNumberUtils.rightInputNumber(et_red_package_sum.getText().toString());
        PAR_VALUE=RedPackageInputNumberUtils.rightInputNumber(et_red_package_sum.getText().toString());
        GOODS_NUM= RedPackageInputNumberUtils.rightInputNumber(et_red_package_count.getText().toString());

        if ("2".equals(REGIFT_MODE)) {
            // 拼手气红包
            if(!TextUtils.isEmpty(REGIFT_AMOUNT)){
                // The decimal test comes before parsing because Integer.parseInt throws on text
                // like "1.5".
                if(REGIFT_AMOUNT.contains(".")){
                    alertToast("输入金额不能为小数");
                    isShare=false;
                    return;
                }
                isShare=true;
                if(Integer.parseInt(REGIFT_AMOUNT) > CAN_USE_SUM_INT){

                    alertToast("输入金额大于可用金额");
                    isShare=false;
                    return;
                }
                isShare=true;
                if(Integer.parseInt(REGIFT_AMOUNT) < 1){
                    alertToast("电费小红包最小使用单位为1元");
                    isShare=false;
                    return;
                }
                isShare=true;
                if(Integer.parseInt(REGIFT_AMOUNT) > 200){
                    alertToast("电费小红包每次最多使用200元");
                    isShare=false;
                    return;
                }
                isShare=true;
            }


            if(!TextUtils.isEmpty(GOODS_NUM)){
                // The packet count is capped at 200 in both modes.
                if(Integer.parseInt(GOODS_NUM) > 200){
                    alertToast("单次最多可赠送200元电费小红包");
                    isShare=false;
                    return;
                }
                isShare=true;
            }

            if(!TextUtils.isEmpty(GOODS_NUM)&&!TextUtils.isEmpty(REGIFT_AMOUNT)){
                // The total must be at least the count so every packet can get a whole yuan; for
                // example, 5 yuan for 6 packets is rejected.
                if(Integer.parseInt(REGIFT_AMOUNT) < Integer.parseInt(GOODS_NUM)){
                    alertToast("总金额是否≥红包个数");
                    isShare=false;
                    return;
                }
                isShare=true;
            }


        }else if("1".equals(REGIFT_MODE)){
            // 普通红包
            if(!TextUtils.isEmpty(PAR_VALUE)){
                if(PAR_VALUE.contains(".")){
                    alertToast("输入金额不能为小数");
                    isShare=false;
                    return;
                }
                isShare=true;
                if(Integer.parseInt(PAR_VALUE) > CAN_USE_SUM_INT){
                    alertToast("输入金额大于可用金额");
                     isShare=false;
                   return;
                }
                isShare=true;
                if(Integer.parseInt(PAR_VALUE) < 1){
                    alertToast("电费小红包最小使用单位为1元");
                      isShare=false;
                    return;
                }
                isShare=true;
                if(Integer.parseInt(PAR_VALUE) > 200){
                    alertToast("电费小红包”每次最多使用200元");
                     isShare=false;
                    return;
                }
                isShare=true;
            }

            if(!TextUtils.isEmpty(GOODS_NUM)){
                if(Integer.parseInt(GOODS_NUM) > 200){
                    alertToast("单次最多可赠送200元电费小红包");
                    isShare=false;
                    return;
                }
                isShare=true;
            }

            if(!TextUtils.isEmpty(GOODS_NUM)&&!TextUtils.isEmpty(PAR_VALUE)){

                // The product is compared in whole yuan with the balance; for example, value 10
                // with count 6 gives 60, which fails against a 50 yuan balance.
                if(Integer.parseInt(PAR_VALUE)*Integer.parseInt(GOODS_NUM) > CAN_USE_SUM_INT){
                    alertToast("发送红包总金额大于账户可用余额");
                    isShare=false;
                    return;
                }
                isShare=true;
            }
        }
    }

    // 分享电费小红包
    public void shareRedPackage(String mode) {

        // Appending "00" turns whole yuan into fen text. In mode "1", value "10" and count "3"
        // send total "3000" and par value "1000". Mode "2" sends its total and an empty par value.
        if ("1".equals(mode)) {

            String REGIFT_AMOUNT_TOTAL=""+(Integer.parseInt(PAR_VALUE)*Integer.parseInt(GOODS_NUM));

            pre.giveToWeiXinFriend(REGIFT_AMOUNT_TOTAL + "00", GOODS_NUM, PAR_VALUE + "00", mode);

        } else if ("2".equals(mode)) {
            // 拼手气红包
            pre.giveToWeiXinFriend(REGIFT_AMOUNT + "00", GOODS_NUM, "", mode);

        }
    }

    // 显示popwindow
    private void showPopupWindow(View view) {
        // A new window is built on each confirm around the shared content view; focusable lets it
        // take key input while open.
        share_popupWindow = new PopupWindow(popContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        share_popupWindow.setFocusable(true);
        share_popupWindow.setOutsideTouchable(false);
        share_popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored to ll_parent and shown along the bottom edge of the window.
        share_popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);


    }

    public void gotoWeiXin(boolean isFriend, String urlPath) {
        // The gray icon is used as the share thumbnail; isFriend picks a friend chat when true and
        // the moments feed when false.
        Bitmap bmp = BitmapFactory.decodeResource(GiveWeiXinFriendActivity.this.getResources(), R.drawable.weixin_share_icon_gray);
        //分享
        OneKeyShare oks = new OneKeyShare();
        oks.setTitle("送您电费小红包");
        oks.setUrl(urlPath);
        oks.setText("送您电费小红包，快来电e宝交电费吧！");
        oks.setBitmap(bmp);
        oks.shareWeiXin(isFriend);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Switching modes relabels the amount field and clears isShare, but keeps the typed text;
        // it is checked again on the next edit or confirm.
        switch (checkedId) {
            case R.id.rb_luck_red_package:
                rb_luck_red_package.setTextColor(Color.WHITE);
                rb_normal_red_package.setTextColor(Color.parseColor("#4A90E2"));
                tv_momey_show.setText("总金额");
                REGIFT_MODE="2";
                isShare=false;
                break;

            case R.id.rb_normal_red_package:

                rb_normal_red_package.setTextColor(Color.WHITE);
                rb_luck_red_package.setTextColor(Color.parseColor("#4A90E2"));
                REGIFT_MODE="1";
                tv_momey_show.setText("单个金额");
                isShare=false;
                break;
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId);
    }

    @Override
    public void giveToWeiXinFriendSuccess(GiveToWeiXinFriendResponse baseResponse) {
        // Only when success accepts the reply is the returned receive link shared, to the target
        // chosen in the popup.
        if (success(baseResponse)) {
            String yhq_RECEIVE_LINK = baseResponse.getData().getYHQ_RECEIVE_LINK();
            gotoWeiXin(tofriend, yhq_RECEIVE_LINK);
        }
    }

    @Override
    public void integralExchangeRedBagSuccess(RedenvelopesResponse baseResponse) {

    }

    @Override
    public void getRedPackageCountSuccess(ApiResponse<RedPackBlance> baseResponse) {
        if (success(baseResponse)) {
            RedPackBlance data = baseResponse.getData();
            // 可用金额
            CAN_USE_SUM = data.getBALANCE();
            // MoneyUtil formats the raw balance with two decimals for display.
            tv_can_use_red.setText("可用金额："+ MoneyUtil.getBalanceDisplay(CAN_USE_SUM, 2)+"元");
            // The balance is in fen; the rules compare it with whole yuan. This throws if the
            // balance text is not a plain integer.
            CAN_USE_SUM_INT=Integer.parseInt(CAN_USE_SUM)/100;
            // Because refresh runs on every resume, this flag keeps setView from adding another
            // pair of text watchers on each later balance reply.
            if(!viewInited){
                viewInited=true;
                setView();
            }
        }
    }

    @Override
    public void queryIntegralSuccess(ApiResponse<RedPackBlance> baseResponse) {

    }
    //隐藏键盘
    public void hideKeySoft(View view){
        // The keyboard is dismissed using the window token of the given view.
        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
