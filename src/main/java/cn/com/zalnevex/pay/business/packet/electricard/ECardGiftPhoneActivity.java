/*
 * Sends a selected electric card to a phone number. The card arrives in the launching intent's
 * extras under "resInfo"; the number is typed or picked from a contacts screen, and Next is
 * enabled only for input longer than ten characters. Next checks the number and asks
 * ElectricCardPre.queryIsRegister whether it belongs to a registered user; the answer sets the
 * wording of a confirmation dialog, whose OK button calls giveSubmit. A successful gift shows a
 * toast and closes the screen.
 */
package cn.com.zalnevex.pay.business.packet.electricard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.redsmallpackge.SmallRedGiftContactsActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECardGiftPhoneResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECardIsRegisterResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardResInfo;
import cn.com.zalnevex.pay.business.packet.electricard.presentor.ElectricCardPre;
import cn.com.zalnevex.pay.business.packet.electricard.view.IECardGiftView;
import cn.com.zalnevex.pay.business.packet.electricard.view.IECardPhoneIsRegisterView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.DateUtils;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;

import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 手机号赠送界面
 */
public class ECardGiftPhoneActivity extends BaseActivity implements IECardGiftView,
        IECardPhoneIsRegisterView, View.OnClickListener {
    // 返回
    private ImageView tv_Back;
    // 选择联系人
    private ImageView iv_linkman;
    // 输入转赠账户
    private EditText edt_mTransferAccount;
    // 下一步按钮
    private Button btn_Next;
    /**
     * The last number taken from the field or the contact picker, with its contact name; linkName
     * is kept only while the typed number still equals linkNum.
     */
    private String linkNum;
    private String linkName;
    private ElectricCardPre electricCardPre;
    // 用户选择的转赠充值卡
    private ElectricCardResInfo resInfo;
    private String IS_REGISTER;

    /** 用户唯一标识 */
    private String userId;
    private String name;

    private String otherName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smallred_gift_phone);
        ActivityList.activityList.add(this);
        initView();
    }

    private void initView() {
        // Preferences and the card are read only when the base class supplied paras; paras is then
        // replaced by this screen's own launch extras, which are later forwarded to the contact
        // picker.
        if (null != paras) {
            userId = SharePreStore.get(context, "tempUserId");
            otherName = SharePreStore.get(context, "ALSNM");
            name = SharePreStore.get(context, "USRCNM");

            paras = getIntent().getExtras();
            resInfo = (ElectricCardResInfo) intent.getExtras().getSerializable("resInfo");
        }
        tv_Back = (ImageView) findViewById(R.id.iv_back);
        iv_linkman = (ImageView) findViewById(R.id.iv_linkman);
        edt_mTransferAccount = (EditText) findViewById(R.id.input_transfer_account);
        btn_Next = (Button) findViewById(R.id.btn_transfer_next);
        btn_Next.setBackgroundResource(R.drawable.bg_btn_card_blue);
        electricCardPre = new ElectricCardPre(this);
        // Next starts disabled until the field holds enough text.
        changeButton(false);
        edt_mTransferAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Eleven or more characters enable Next, so an 11-digit number qualifies; ten or
                // fewer disable it.
                if (s.length() > 10) {
                    changeButton(true);
                } else {
                    changeButton(false);
                }
            }
        });
        tv_Back.setOnClickListener(this);
        btn_Next.setOnClickListener(this);
        iv_linkman.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_linkman:
                //好友列表
                invokeActivity(SmallRedGiftContactsActivity.class, null, paras, 13);
                break;
            case R.id.btn_transfer_next:
                nextToGiving();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 开始转赠
     */
    protected void nextToGiving() {
        String input = edt_mTransferAccount.getText().toString();
        // A number edited after a contact was picked no longer matches linkNum, so the contact's
        // name is dropped and the dialog falls back to the masked number.
        if (!input.equals(linkNum)) {
            linkName = null;
        }
        linkNum = input;
        if ("".equals(linkNum) || null == linkNum) {
            alertToast("对方账号不能为空");
            return;
        }
        // Any input that is not a mobile number is rejected before the registration query.
        if (!StringUtils.isMobileNO(linkNum)) {
            alertToast("请输入正确的对方账号");
            return;
        }
        // The answer arrives in successPhoneIsRegister or showFailedErrorPhoneIsRegister.
        electricCardPre.queryIsRegister(linkNum);
    }

    /**
     * 显示Dialog 用于确认手机号赠送的信息
     *
     * @param isRegister 是否注册用户 true为注册 false为未注册
     * @param contact    要接收者的手机号
     */
    private void showDialog(boolean isRegister, final String contact, String name) {
        RelativeLayout view =
                (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_electricard_gift, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        TextView tv_money, tv_company, tv_date, tv_warn, tv_detail;
        Button btn_cancel, btn_ok;
        tv_money = (TextView) view.findViewById(R.id.tv_money);
        tv_company = (TextView) view.findViewById(R.id.tv_company);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_warn = (TextView) view.findViewById(R.id.tv_warn);
        tv_detail = (TextView) view.findViewById(R.id.tv_detail);

        // Masks the middle of the number by keeping the first 3 characters, adding "****" and
        // keeping the characters from index 7 on. For example, "13812345678" becomes
        // "138****5678". A contact shorter than 7 characters is shown unmasked.
        String contactTemp = contact.length() < 7 ? contact
                : contact.substring(0, contact.length() - contact.substring(3).length()) + "****" + contact.substring(7);

        String denomination = resInfo.getDENOMINATION();
        String money = "" + Integer.valueOf(denomination) / 100;
        String datetime = resInfo.getVALIDITY();
        String date = DateUtils.formatDate(DateUtils.strToDate(datetime, "yyyyMMdd"), "yyyy-MM-dd");
        tv_money.setText(money + "元");
        tv_company.setText(resInfo.getPROV_NAME());
        tv_date.setText(date);
        // A registered recipient is named by the picked contact name when there is one and by the
        // masked number otherwise; an unregistered recipient gets a remind-to-register message.
        // The detail line is hidden either way.
        if (isRegister) {
            if (!TextUtils.isEmpty(name)) {
                tv_warn.setText("送给 “" + name + "” 1张电费充值卡!");
            } else {
                tv_warn.setText("送给 “" + contactTemp + "” 1张电费充值卡!");
            }
            tv_detail.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(name)) {
                tv_warn.setText("您的好友非注册用户，快去提醒Ta注册电e宝领取吧！");
            } else {
                tv_warn.setText("您的好友非注册用户，快去提醒Ta注册电e宝领取吧！");
            }
            tv_detail.setVisibility(View.GONE);
        }

        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        btn_ok = (Button) view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends type "1" with the unmasked number; ECardGiftPhoneActivity.this.name is the
                // sender's name from preferences, because the parameter name holds the recipient's
                // contact name.
                electricCardPre.giveSubmit(userId, ECConfig.Sale, resInfo.getCARD_NO(),
                        contact, "1", userId, otherName, ECardGiftPhoneActivity.this.name);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void changeButton(boolean clickable) {
        if (!clickable) {
            btn_Next.setClickable(false);
            btn_Next.setEnabled(false);
            btn_Next.setBackgroundResource(R.drawable.bg_btn_regift_gray);
        } else {
            btn_Next.setClickable(true);
            btn_Next.setEnabled(true);
            btn_Next.setBackgroundResource(R.drawable.bg_btn_card_blue);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that returns FLAG_RSP_JUST_RETURN has that code and its data passed on to
        // this screen's caller, and this screen closes.
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            setResult(MainActivity.FLAG_RSP_JUST_RETURN, data);
            finish();
        }
        //选择联系人返回
        if (13 == resultCode) {
            // The picked number fills the field and the cursor moves to its end; setText also
            // fires the TextWatcher, after which changeButton(true) enables Next whatever the
            // number's length.
            linkNum = data.getStringExtra("LinkmanNum");
            linkName = data.getStringExtra("LinkmanName");
            //给编辑框赋值.
            edt_mTransferAccount.setText(linkNum);
            edt_mTransferAccount.setSelection(linkNum.length());
            changeButton(true);
        }
    }

    @Override
    public void successPhoneIsRegister(ECardIsRegisterResponse response) {
        if (success(response)) {
            String isRegister = response.getData().getIS_REGISTER();
            // "0" opens the unregistered dialog and "1" the registered one; any other value opens
            // no dialog.
            if (isRegister.equals("0")) {
                showDialog(false, linkNum, linkName);
            } else if (isRegister.equals("1")) {
                showDialog(true, linkNum, linkName);
            }
        }
    }

    @Override
    public void showFailedErrorPhoneIsRegister(ExceptionHandle.ResponeThrowable e) {
        showSystemShortToast(e.message);
    }

    /** IECardGiftView */
    @Override
    public void successGiveSubmit(ECardGiftPhoneResponse response) {
        if (success(response)) {
            response.getData().getRECEIVE_URL();
            // Closing returns to the caller; when that is the gift list, its onResume fetches page
            // 1 again.
            showToast("转赠成功!");
            finish();
        }
    }

    @Override
    public void showFailedErrorGiveSubmit(ExceptionHandle.ResponeThrowable e) {
        showSystemShortToast(e.message);
    }
}
