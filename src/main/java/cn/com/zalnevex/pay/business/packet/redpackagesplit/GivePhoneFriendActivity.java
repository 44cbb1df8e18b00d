/*
 * Gives small red packets to a friend identified by phone number. Each resume asks the balance
 * presenter for the available amount and keeps it as a whole-yuan ceiling. Each edit of the amount
 * field re-runs the amount rules, which set the shared isShare flag. The confirm button sends the
 * gift only when the phone and amount checks pass and isShare is true, appending "00" to the
 * whole-yuan amount. A contacts picker, opened after the contacts permission is granted, fills the
 * phone field through the activity result.
 */
package cn.com.zalnevex.pay.business.packet.redpackagesplit;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.activity.redsmallpackge.SmallRedGiftContactsActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.packet.PacketActivity;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.bean.GiveToPhoneFriendResponse;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.presenter.RedPackageSplitPre;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.view.IGiveToPhoneFriendView;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.view.IRedPackageView;
import cn.com.zalnevex.pay.business.redpackage.bean.RedPackBlance;
import cn.com.zalnevex.pay.business.redpackage.bean.RedenvelopesResponse;
import cn.com.zalnevex.pay.business.redpackage.presentor.RedPackPre;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.ViewUtil;

import com.zalnevex.core.utils.android.OnClickUtil;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

public class GivePhoneFriendActivity extends BaseActivity implements View.OnClickListener, IGiveToPhoneFriendView, IRedPackageView {


    private TextView tv_help_desc;
    private TextView tv_can_use_red;
    private LinearLayout ll_buy_now;
    private EditText et_red_package_sum;
    private EditText et_frind_phone;
    private Button btn_sure;

    /**
     * Normalised amount text, rewritten by both checkInputInfo and checkInputRule before it is
     * sent.
     */
    private String red_package_sum;
    private String phone_number;
    private String CAN_USE_SUM;     //账户可用红包
    /**
     * Whole-yuan ceiling derived from CAN_USE_SUM. It stays 0 until the first balance response
     * arrives, so before then any amount of 1 or more fails the ceiling rule.
     */
    private int CAN_USE_SUM_INT;
    private RedPackageSplitPre redPackageSplitPre;
    private RedPackPre redBagPre;
    private LinearLayout img_back;
    private TextView tv_title;
    private ImageView iv_phone_list;
    /**
     * Set only by checkInputRule: true when the last checked amount passed every rule, and it
     * gates the send on confirm.
     */
    private Boolean isShare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_give_phone_friend);
        // Order matters: the presenters and views must exist before the listeners are attached and
        // the text watcher is installed.
        initData();
        initView();
        setListener();
        setView();
    }

    private void initData() {
        redPackageSplitPre = new RedPackageSplitPre(this);
        redBagPre = new RedPackPre(this);
    }

    private void initView() {
        tv_help_desc = findViewById(R.id.tv_help_desc);
        tv_can_use_red = findViewById(R.id.tv_can_use_red);
        ll_buy_now = findViewById(R.id.ll_buy_now);
        et_red_package_sum = findViewById(R.id.et_red_package_sum);
        et_frind_phone = findViewById(R.id.et_frind_phone);
        iv_phone_list = findViewById(R.id.iv_phone_list);
        btn_sure = findViewById(R.id.btn_sure);
        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);

    }


    private void setListener() {
        img_back.setOnClickListener(this);
        ll_buy_now.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        tv_help_desc.setOnClickListener(this);
        iv_phone_list.setOnClickListener(this);
    }


    private void setView() {
        tv_title.setText("赠送给手机好友");
        // Every edit re-validates the amount, so isShare tracks the current text and rule toasts
        // appear while the user types.
        et_red_package_sum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputRule();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is reloaded on every resume, including the return from the buy screen, so
        // the ceiling follows any purchase.
        refresh();
    }

    public void refresh() {
        redBagPre.getRedPackCount(true);
    }



    @Override
    public void onClick(View view) {
        // A rapid repeat click is still reported to analytics but otherwise ignored.
        if (ViewUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            //购买红包
            case R.id.ll_buy_now:
                Intent intent = new Intent(context, SmallRedPackageBuyActivity.class);
                // Request code 13 is shared with the contacts picker; the result is matched on
                // resultCode instead.
                startActivityForResult(intent, 13);
                break;
            case R.id.tv_help_desc:

                AllProtocolActivity.launch(context, "帮助说明", AllProtocolConstant.RED_PACLAGE_HELP, "", false);

                break;
            case R.id.btn_sure:


                // checkInputInfo refreshes red_package_sum and phone_number first, and isShare
                // must already be true from the rule check. For example, typing 50 sends "5000".
                // If either check fails, the rules run again so the amount's reason is shown.
                if (checkInputInfo() && isShare) {
                    redPackageSplitPre.giveToPhoneFriend(phone_number, red_package_sum + "00");
                } else {
                    checkInputRule();
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_phone_list:
                goToFriendList();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public Boolean checkInputInfo() {
        // Normalised by RedPackageInputNumberUtils; an empty result counts as no amount entered.
        red_package_sum = RedPackageInputNumberUtils.rightInputNumber(et_red_package_sum.getText().toString());
        phone_number = et_frind_phone.getText().toString();

        if (TextUtils.isEmpty(red_package_sum)) {
            alertToast("红包金额不能为空");
            return false;
        }

        if (TextUtils.isEmpty(phone_number)) {
            alertToast("好友手机号不能为空");
            return false;
        }

        // Only a minimum length of 11 is enforced here, so longer input passes this check.
        if (phone_number.length() < 11) {
            alertToast("请输入正确的手机号");
            return false;
        }


        return true;
    }


    private void checkInputRule() {
        red_package_sum = RedPackageInputNumberUtils.rightInputNumber(et_red_package_sum.getText().toString());
        if (!TextUtils.isEmpty(red_package_sum)) {
            isShare = true;
            // The decimal check runs first, so a value such as 1.5 is rejected before any parseInt
            // call.
            if (red_package_sum.contains(".")) {
                alertToast("输入金额不能为小数");
                isShare = false;
                return;
            }
            // The comparison is in whole yuan: a balance of 15000 fen gives a ceiling of 150, so
            // 151 is rejected and 150 goes on to the next checks.
            if (Integer.parseInt(red_package_sum) > CAN_USE_SUM_INT) {
                alertToast("赠送金额不能大于红包总金额");
                isShare = false;
                return;
            }
            // Together with the 200 cap below, the accepted range is 1 to the smaller of 200 and
            // the ceiling.
            if (Integer.parseInt(red_package_sum) < 1) {
                alertToast("电费小红包最小使用单位为1元");
                isShare = false;
                return;
            }
            if (Integer.parseInt(red_package_sum) > 200) {
                alertToast("电费小红包每次最多使用200元");
                isShare = false;
                return;
            }
        } else {
            isShare = false;
        }
    }


    /**
     * 异步启动 通讯录
     */
    private void goToFriendList() {
        // Repeat taps that OnClickUtil detects within the 400 interval are ignored.
        if (!OnClickUtil.isFastDoubleClick(400)) {
            PermissionUtil.getInstance().request(this, new String[]{Manifest.permission.READ_CONTACTS}, new PermissionResultCallBack() {
                @Override
                public void onPermissionGranted() {
                    // Only the no-argument grant callback opens the picker; denial and the other
                    // callbacks do nothing.
                    Intent intent = new Intent(GivePhoneFriendActivity.this, SmallRedGiftContactsActivity.class);
                    startActivityForResult(intent, 13);

                }

                @Override
                public void onPermissionDenied(String... permissions) {

                }

                @Override
                public void onPermissionGranted(String... permissions) {

                }

                @Override
                public void onRationalShow(String... permissions) {

                }


            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branches on resultCode 13 rather than requestCode, because the buy screen and the
        // contacts picker both start with request code 13.
        if (13 == resultCode) {
            String linkmanNum = data.getStringExtra("LinkmanNum");
            data.getStringExtra("LinkmanName");
            // An empty number leaves the phone field unchanged and only shows a toast.
            if (!TextUtils.isEmpty(linkmanNum)) {
                et_frind_phone.setText(linkmanNum);
                et_frind_phone.setSelection(linkmanNum.length());
            } else {
                alertToast("无法获取此手机号信息");
            }
        }
    }

    @Override
    public void giveToPhoneFriendSuccess(GiveToPhoneFriendResponse response) {
        // An IS_REGIFT value of "0" shows a failure toast, and "1" shows a success dialog whose
        // confirm opens PacketActivity and closes this screen. Any other value does nothing.
        if (success(response)) {
            String is_REGIFT = response.getData().getIS_REGIFT();
            if ("0".equals(is_REGIFT)) {
                alertToast("转赠失败");
            } else if ("1".equals(is_REGIFT)) {
                showCustomDialog(this, "赠送成功", "确定", "", "提示信息", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View view) {
                        startActivity(new Intent(GivePhoneFriendActivity.this, PacketActivity.class));
                        finish();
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
    public void getRedPackageCountSuccess(ApiResponse<RedPackBlance> response) {
        if (success(response)) {
            // The integer division below truncates, so a BALANCE of 12345 gives a ceiling of 123
            // whole yuan and 124 is rejected.
            CAN_USE_SUM = response.getData().getBALANCE();
            tv_can_use_red.setText("可用金额：" + MoneyUtil.getBalanceDisplay(CAN_USE_SUM, 2) + "元");
            // The balance is in fen and must be an integer string or parseInt throws; the displayed
            // text is formatted with 2 decimals from the same value. The rule compares whole yuan.
            CAN_USE_SUM_INT = Integer.parseInt(CAN_USE_SUM) / 100;
        }
    }

    /**
     * Required by IRedPackageView; this screen takes no action on integral exchange results.
     */
    @Override
    public void integralExchangeRedBagSuccess(RedenvelopesResponse response) {

    }

    /**
     * Required by IRedPackageView; integral balance queries are not used on this screen.
     */
    @Override
    public void queryIntegralSuccess(ApiResponse<RedPackBlance> response) {

    }
}
