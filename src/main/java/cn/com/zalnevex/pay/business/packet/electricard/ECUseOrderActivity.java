/*
 * Lets the user recharge an electricity account with an electric card, either one from their card
 * package (mode "0", sent by card number) or one entered by card password (mode "1"). The account
 * details come from intent extras. A card passed as "resInfo" fills the card panel directly;
 * otherwise ElectricCardPre queries cards by province, and cardByProvNext takes the first result
 * or, on an empty list, sets NoCard and shows the buy panel. The tv_choice toggle flips
 * useCardType and swaps which included panel is visible, and btn_confirm sends the recharge that
 * matches the current mode. A successful recharge opens ECUseSuccessActivity, and onActivityResult
 * handles the result codes that come back to this screen.
 */
package cn.com.zalnevex.pay.business.packet.electricard;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECCardByProvList;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECCardByProvRec;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECCardByProvResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECRecharge;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECRechargeResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardResInfo;
import cn.com.zalnevex.pay.business.packet.electricard.presentor.ElectricCardPre;
import cn.com.zalnevex.pay.business.packet.electricard.view.IECRechargeByNoView;
import cn.com.zalnevex.pay.business.packet.electricard.view.IECRechargeByPwdView;
import cn.com.zalnevex.pay.business.packet.electricard.view.IECardByProvView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 使用卡订单
 */
public class ECUseOrderActivity extends BaseActivity implements IECardByProvView, IECRechargeByPwdView, IECRechargeByNoView, View.OnClickListener {

    private ImageView img_back;
    private TextView tv_powerunit;
    private TextView tv_number;
    private TextView tv_username;
    private TextView tv_address;
    private TextView tv_choice;
    private Button btn_confirm;
    /**
     * The confirm button's original text colors, saved in findView so the toggle can restore them
     * after the disabled grey has been applied.
     */
    private ColorStateList confirmTextColors;

    /**
     * The three included panels (password input, chosen card, buy prompt) are shown one at a time
     * or not at all; code that changes their visibility sets all three together.
     */
    private LinearLayout include_electricard_inputcard;
    private EditText et_card_pwd;

    private LinearLayout include_electricard_usecard;
    private TextView tv_money;
    private TextView tv_company;
    private TextView tv_date;

    private LinearLayout include_electricard_choicecard;

    //标记无卡查询
    private boolean NoCard = false;

    private ElectricCardPre electricCardPre;
    /**
     * Compared only with the strings "0" and "1"; with any other value, confirm sends nothing and
     * the toggle just hides every panel.
     */
    private String useCardType;//0,使用卡包内充值卡，1使用卡密充值

    /**
     * These account values fill the header views and go into every recharge request; the first two
     * are also passed on to the success screen.
     */
    private String CUSTOME_ID;
    private String CUSTOME_NAME;
    private String USE_ADDR;
    private String POWERCOMPANYNM;
    private String ISSUERS_CODE;

    /**
     * Card number used in card-package mode, set from resInfo, from the first card of the province
     * query, or from a card picked in ECCardRecordByProvActivity; while it is null, confirm sends
     * nothing in that mode.
     */
    private String CARD_NO;
    private ElectricCardResInfo electricCardResInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);//添加到全局页面列表
        setContentView(R.layout.ac_electricard_use_order);

        // The presenter must exist before setView, which may start the province card query through
        // it.
        electricCardPre = new ElectricCardPre(this);

        // Order matters: the extras must be read before setView copies them into the views, and
        // findView must run before setListener and setView touch the widgets.
        getIntents();
        findView();
        setListener();
        setView();
    }

    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            CUSTOME_ID = intent.getStringExtra("CUSTOME_ID");
            CUSTOME_NAME = intent.getStringExtra("CUSTOME_NAME");
            USE_ADDR = intent.getStringExtra("USE_ADDR");
            POWERCOMPANYNM = intent.getStringExtra("POWERCOMPANYNM");
            ISSUERS_CODE = intent.getStringExtra("ISSUERS_CODE");

            if (TextUtils.isEmpty(CUSTOME_ID) || TextUtils.isEmpty(CUSTOME_NAME) || TextUtils.isEmpty(USE_ADDR) || TextUtils.isEmpty(POWERCOMPANYNM) || TextUtils.isEmpty(ISSUERS_CODE)) {
                finish();//必要参数为空则关闭页面
            }

            useCardType = intent.getStringExtra("useCardType");
            useCardType = "0";
            // A card passed here lets setView skip the province card query.
            electricCardResInfo = (ElectricCardResInfo) intent.getSerializableExtra("resInfo");
        }
    }

    private void findView() {
        img_back = (ImageView) findViewById(R.id.iv_back);
        tv_powerunit = (TextView) findViewById(R.id.tv_powerunit);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_choice = (TextView) findViewById(R.id.tv_choice);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        confirmTextColors = btn_confirm.getTextColors();

        include_electricard_inputcard = (LinearLayout) findViewById(R.id.include_electricard_inputcard);
        et_card_pwd = (EditText) findViewById(R.id.et_card_pwd);

        include_electricard_usecard = (LinearLayout) findViewById(R.id.include_electricard_usecard);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_date = (TextView) findViewById(R.id.tv_date);

        include_electricard_choicecard = (LinearLayout) findViewById(R.id.include_electricard_choicecard);
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        tv_choice.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        include_electricard_usecard.setOnClickListener(this);
        include_electricard_choicecard.setOnClickListener(this);
    }

    private void setView() {
        tv_powerunit.setText(POWERCOMPANYNM);
        tv_number.setText(CUSTOME_ID);
        tv_username.setText(CUSTOME_NAME);
        tv_address.setText(USE_ADDR);

        if (electricCardResInfo != null) {// 已传入电子卡信息
            CARD_NO = electricCardResInfo.getCARD_NO();
            //面额单位是分，这里要除以100
            tv_money.setText(Integer.valueOf(electricCardResInfo.getDENOMINATION()).intValue() / 100 + "");
            tv_company.setText(electricCardResInfo.getPROV_NAME());

            String validity = electricCardResInfo.getVALIDITY();
            // The first eight characters are split 4+2+2 and joined by slashes, e.g. "12345678"
            // becomes 1234/56/78; shorter values leave the date view as it was.
            if (validity.length() >= 8) {
                tv_date.setText("\u6709\u6548\u671f\uff1a" + validity.substring(0, 4) + "/" + validity.substring(4, 6) + "/" + validity.substring(6, 8));
            }

            // Only the chosen-card panel is shown because a card is already known, and NoCard
            // stays false, so confirm can recharge with CARD_NO.
            include_electricard_choicecard.setVisibility(View.GONE);
            include_electricard_usecard.setVisibility(View.VISIBLE);
            include_electricard_inputcard.setVisibility(View.GONE);
        } else {
            //发起电子卡查询
            String tokenId = SharePreStore.get(context, "tempUserId");
            // The answer arrives in cardByProvNext; until it does, CARD_NO stays null, so confirm
            // sends nothing in card-package mode.
            electricCardPre.cardQueryByProv(tokenId, ECConfig.Sale, "1", "1", ISSUERS_CODE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:// 去使用充值
                if ("0".equals(useCardType)) {
                    //充值之前，选择电子卡，无卡查询不发起充值
                    if (!NoCard && CARD_NO != null) {
                        //使用卡包内充值卡充值
                        String tokenId = SharePreStore.get(context, "tempUserId");
                        // Recharges using the selected card's number; the answer goes to
                        // rechargeByNoNext.
                        electricCardPre.rechargeByNo(tokenId, ECConfig.Recharge, CARD_NO, ISSUERS_CODE, CUSTOME_ID, CUSTOME_NAME, USE_ADDR);
                    }
                } else if ("1".equals(useCardType)) {
                    //发送卡密充值
                    String cardPwd = et_card_pwd.getText().toString().trim();
                    if (!TextUtils.isEmpty(cardPwd)) {
                        String tokenId = SharePreStore.get(context, "tempUserId");
                        // The trimmed password is sent and the answer goes to rechargeByPwdNext;
                        // an empty or whitespace-only entry shows a toast instead.
                        electricCardPre.rechargeByPwd(tokenId, ECConfig.Recharge, cardPwd, ISSUERS_CODE, CUSTOME_ID, CUSTOME_NAME, USE_ADDR);
                    } else {
                        alertToast("\u5361\u5bc6\u4e3a\u7a7a");
                    }
                }
                break;
            case R.id.include_electricard_usecard:// 从卡包中获得卡
                Intent intent = new Intent(this, ECCardRecordByProvActivity.class);
                intent.putExtra("ISSUERS_CODE", ISSUERS_CODE);
                // onActivityResult reads a picked card only from a result with code 8003.
                startActivityForResult(intent, 1);
                break;
            case R.id.include_electricard_choicecard:// 购买电子卡
                Intent intent2 = new Intent(this, ECEmptyToBuyActivity.class);
                // Started without expecting a result, so onActivityResult is not called for it.
                startActivity(intent2);
                break;
            case R.id.tv_choice:
                // Every panel is hidden and confirm is reset to its enabled look first, so each
                // branch below only has to show its own panel.
                include_electricard_inputcard.setVisibility(View.GONE);
                include_electricard_choicecard.setVisibility(View.GONE);
                include_electricard_usecard.setVisibility(View.GONE);
                btn_confirm.setBackgroundResource(R.drawable.bg_btn_card_blue);
                btn_confirm.setTextColor(confirmTextColors);
                if ("0".equals(useCardType)) {// 选择卡密充值
                    tv_choice.setText("\u9009\u62e9\u5361\u5305\u5185\u5145\u503c\u5361");
                    include_electricard_inputcard.setVisibility(View.VISIBLE);
                    // The mode is flipped after the panel is chosen, so each click alternates: "0"
                    // moves to password entry and "1" moves back to the card package.
                    useCardType = "1";
                } else if ("1".equals(useCardType)) {// 选择卡包内充值卡
                    tv_choice.setText("\u4f7f\u7528\u5361\u5bc6\u5145\u503c");
                    // With no card in the package, the buy panel is shown and confirm is greyed
                    // out again; clicks still reach onClick, which sends nothing while NoCard is
                    // true.
                    if (NoCard) {
                        include_electricard_choicecard.setVisibility(View.VISIBLE);
                        btn_confirm.setBackgroundResource(R.drawable.bg_btn_card_charge_disabled);
                        btn_confirm.setTextColor(Color.rgb(170, 170, 170));
                    } else {
                        include_electricard_usecard.setVisibility(View.VISIBLE);
                    }
                    useCardType = "0";
                }
                break;
        }
        // Every click, including back, is reported to the analytics tracker after it has been
        // handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void cardByProvError(ExceptionHandle.ResponeThrowable throwable) {

    }

    @Override
    public void cardByProvNext(ECCardByProvResponse response) {
        if (success(response)) {
            // A non-empty list means the user owns at least one card for this issuer, and only the
            // first one is used.
            if (response.getData().getREC().size() != 0) {
                include_electricard_choicecard.setVisibility(View.GONE);
                // The panel follows the mode: password mode, chosen before this answer or kept
                // from an earlier recharge, keeps its password panel.
                if ("1".equals(useCardType)) {
                    include_electricard_usecard.setVisibility(View.GONE);
                    include_electricard_inputcard.setVisibility(View.VISIBLE);
                } else {
                    include_electricard_usecard.setVisibility(View.VISIBLE);
                    include_electricard_inputcard.setVisibility(View.GONE);
                }
                // The first card becomes the recharge card, and clearing NoCard lets confirm send
                // a card-package recharge again.
                CARD_NO = response.getData().getREC().get(0).CARD_NO;
                NoCard = false;
                //面额单位是分，这里要除以100
                tv_money.setText(Integer.valueOf(response.getData().getREC().get(0).DENOMINATION).intValue() / 100 + "");
                tv_company.setText(response.getData().getREC().get(0).PROV_NAME);

                // Formatted the same 4+2+2 way as in setView.
                String validity = response.getData().getREC().get(0).VALIDITY;
                if (validity.length() >= 8) {
                    tv_date.setText("\u6709\u6548\u671f\uff1a" + validity.substring(0, 4) + "/" + validity.substring(4, 6) + "/" + validity.substring(6, 8));
                }
            } else {
                // An empty list sets NoCard so confirm sends nothing in card-package mode; the
                // panels are cleared and then the current mode decides what to show.
                NoCard = true;
                include_electricard_choicecard.setVisibility(View.GONE);
                include_electricard_usecard.setVisibility(View.GONE);
                include_electricard_inputcard.setVisibility(View.GONE);

                // Card-package mode shows the buy panel and greys out confirm, while password mode
                // keeps the password panel usable because it needs no owned card.
                if ("0".equals(useCardType)) {
                    tv_choice.setText("\u4f7f\u7528\u5361\u5bc6\u5145\u503c");
                    include_electricard_choicecard.setVisibility(View.VISIBLE);
                    btn_confirm.setBackgroundResource(R.drawable.bg_btn_card_charge_disabled);
                    btn_confirm.setTextColor(Color.rgb(170, 170, 170));
                } else if ("1".equals(useCardType)) {
                    tv_choice.setText("\u9009\u62e9\u5361\u5305\u5185\u5145\u503c\u5361");
                    include_electricard_inputcard.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void rechargeByPwdError(ExceptionHandle.ResponeThrowable throwable) {
    }

    @Override
    public void rechargeByPwdNext(ECRechargeResponse response) {
        if (success(response)) {
            // Both recharge paths end the same way once the response passes success().
            gotoSuccess(response);
        }
    }

    @Override
    public void rechargeByNoError(ExceptionHandle.ResponeThrowable throwable) {
    }

    @Override
    public void rechargeByNoNext(ECRechargeResponse response) {
        if (success(response)) {
            gotoSuccess(response);
        }
    }

    public void gotoSuccess(ECRechargeResponse response) {
        Intent gotoSuccess = new Intent(this, ECUseSuccessActivity.class);
        gotoSuccess.putExtra("CUSTOME_ID", CUSTOME_ID);
        gotoSuccess.putExtra("CUSTOME_NAME", CUSTOME_NAME);
        // DENOMINATION is passed as the response holds it, without the division by 100 used for
        // the on-screen amount.
        gotoSuccess.putExtra("DENOMINATION", response.getData().DENOMINATION);

        // Uses request code 1, the same as the card picker, so onActivityResult tells the two
        // apart only by result code.
        startActivityForResult(gotoSuccess, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8003 carries a picked card, which replaces CARD_NO and the shown amount, province and
        // validity.
        if (resultCode == 8003) {
            CARD_NO = data.getStringExtra("CARD_NO");

            // Integer division by 100 truncates, e.g. "5000" shows 50 and "150" shows 1.
            tv_money.setText(Integer.valueOf(data.getStringExtra("DENOMINATION")).intValue() / 100 + "");
            tv_company.setText(data.getStringExtra("PROV_NAME"));

            String validity = data.getStringExtra("VALIDITY");
            if (validity.length() >= 8) {
                tv_date.setText("\u6709\u6548\u671f\uff1a" + validity.substring(0, 4) + "/" + validity.substring(4, 6) + "/" + validity.substring(6, 8));
            }
        } else if (resultCode == 8001) {
            // 8001 is passed on to this screen's own caller with the same data, and then this
            // screen closes.
            setResult(8001, data);
            finish();
        } else if (resultCode == 8002) {
            //发起电子卡查询
            String tokenId = SharePreStore.get(context, "tempUserId");
            // 8002 repeats the province card query, so cardByProvNext refreshes the default card
            // and NoCard.
            electricCardPre.cardQueryByProv(tokenId, ECConfig.Sale, "1", "1", ISSUERS_CODE);
        }
    }

}
