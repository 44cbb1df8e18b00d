/*
 * Looks up the account's auto-pay entrance status, then routes to a payment, withhold or real-name
 * screen or shows a prompt, and closes itself. onCreate reads the account number and province code
 * from the intent and asks OpenAutoPayPresenter for the status. queryStatus and onError are the
 * IAutoPayView callbacks it implements. queryStatus turns the returned QueryEntranceBean into an
 * intent or a dialog. The intent and the purchase type are kept in fields so that dialog listeners
 * created inside queryStatus can still use them after it returns. Most paths end with the activity
 * finishing, usually through animationFinish.
 */
package cn.com.zalnevex.pay.business.lifepay.elec;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.treasure.activity.TreasureAutoPaymentActivity;
import cn.com.zalnevex.pay.activity.user.realname.RealNameMainActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.elewithhold.AdvancePaymentRuleSetActivity;
import cn.com.zalnevex.pay.business.elewithhold.AdvancePaymentWithholdManageActivity;
import cn.com.zalnevex.pay.business.elewithhold.AdvancePaymentWithholdNewActivity;
import cn.com.zalnevex.pay.business.elewithhold.PostPaymentRuleSetActivity;
import cn.com.zalnevex.pay.business.elewithhold.PostPaymentWithholdManageActivity;
import cn.com.zalnevex.pay.business.elewithhold.PostPaymentWithholdNewActivity;
import cn.com.zalnevex.pay.business.elewithhold.presentor.OpenAutoPayPresenter;
import cn.com.zalnevex.pay.business.elewithhold.view.IAutoPayView;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceResponse;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.utils.ActivityUtils;

public class CommonOpenAutoPayActivity extends BaseActivity implements IAutoPayView {
    //跳转目标
    private Intent goGntent;
    private OpenAutoPayPresenter presenter;
    //户号
    private String userNumber;
    //省份编码
    private String area_code;

    /**
     * Purchase type from the last status response: "01" picks the Advance… screens and "02" the
     * Post… screens, and any other value leaves the target class unset.
     */
    private String purchase_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new OpenAutoPayPresenter(this);
        Intent intent = getIntent();
        userNumber = intent.getStringExtra("power_user_id");
        area_code = intent.getStringExtra("provinceCode");
        // Starts the status lookup with the two extras and a fixed "0"; what happens next is
        // decided in queryStatus and onError.
        presenter.getStatusCode2(userNumber, area_code,"0");
    }

    @Override
    public void queryStatus(QueryEntranceResponse queryEntranceResponse) {
        // A failed response skips all routing and closes with a fade-out.
        if(success(queryEntranceResponse)) {
            QueryEntranceBean data = queryEntranceResponse.getData();
            String status = data.getSTATUS();
            purchase_type = data.getPURCHASE_TYPE();
            String msg_tip = data.getMSG_TIP();
            // The bean and both codes go into every target; statuses "1" and "2" put PROVINCE_CODE
            // again below, replacing the value set here.
            goGntent = new Intent();
            goGntent.putExtra("queryEntranceBean", data);
            goGntent.putExtra("PROVINCE_CODE", data.getPROVINCE_CODE());
            goGntent.putExtra("POWER_USER_ID", data.getPOWER_USER_ID());
            String SUPPORT_NEW_DK = data.getSUPPORT_NEW_DK();
            // Cases that set a class on goGntent are launched by the availability check after the
            // switch. Dialog cases instead close or launch from their listener callbacks.
            switch (status) {
                case "0":
                    // Status "0" only informs: the server's MSG_TIP is shown and every dialog
                    // action, dismissal included, closes the activity.
                    showCustomDialog(this, msg_tip, "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void dismiss() {
                            animationFinish();
                        }

                        @Override
                        public void BtnYesOnClickListener(View view) {
                            animationFinish();
                        }

                        @Override
                        public void BtnCancleOnClickListener(View view) {
                            animationFinish();
                        }
                    });
                    break;
                case "1":
                    // For status "1" the full province code put above is replaced by the short
                    // code, while status "2" puts the full code again. IS_OPEN passes the status
                    // number on to TreasureAutoPaymentActivity.
                    goGntent.putExtra("PROVINCE_CODE", data.getSHORT_PROVINCE_CODE());
                    goGntent.putExtra("IS_OPEN", "1");
                    goGntent.setClass(CommonOpenAutoPayActivity.this, TreasureAutoPaymentActivity.class);
                    break;
                case "2":
                    goGntent.putExtra("PROVINCE_CODE", data.getPROVINCE_CODE());
                    goGntent.putExtra("IS_OPEN", "2");
                    goGntent.setClass(CommonOpenAutoPayActivity.this, TreasureAutoPaymentActivity.class);
                    break;
                case "3":
                    goGntent.putExtra("type", "withhold_manage");
                    // The screen is chosen by purchase type and by whether
                    // Province.isNewWithHoldProvice accepts SUPPORT_NEW_DK with the short province
                    // code. For example, "02" with an accepting check gives
                    // PostPaymentWithholdNewActivity, and "01" with a rejecting check gives
                    // AdvancePaymentWithholdManageActivity.
                    if ("01".equals(purchase_type)) {
                        if (Province.isNewWithHoldProvice(SUPPORT_NEW_DK, queryEntranceResponse.getData().getSHORT_PROVINCE_CODE())) {
                            goGntent.setClass(CommonOpenAutoPayActivity.this, AdvancePaymentWithholdNewActivity.class);
                        } else {
                            goGntent.setClass(CommonOpenAutoPayActivity.this, AdvancePaymentWithholdManageActivity.class);
                        }

                    } else if ("02".equals(purchase_type)) {
                        if (Province.isNewWithHoldProvice(SUPPORT_NEW_DK, queryEntranceResponse.getData().getSHORT_PROVINCE_CODE())) {
                            goGntent.setClass(CommonOpenAutoPayActivity.this, PostPaymentWithholdNewActivity.class);
                        } else {
                            goGntent.setClass(CommonOpenAutoPayActivity.this, PostPaymentWithholdManageActivity.class);
                        }
                    }
                    break;
                case "4":
                    // Status "4" asks first. On continue, Province.goPaymentRuleSetActivity sets
                    // the target on goGntent and the activity is started directly from the
                    // listener, because the check after the switch has already run by the time the
                    // button is pressed.
                    showCustomDialog(this, msg_tip, "继续", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void dismiss() {
                            animationFinish();
                        }

                        @Override
                        public void BtnYesOnClickListener(View view) {
                            Province.goPaymentRuleSetActivity(getContext(), purchase_type, goGntent, queryEntranceResponse.getData().getSHORT_PROVINCE_CODE(),
                                    status, SUPPORT_NEW_DK);
                            startActivity(goGntent);
                            animationFinish();
                        }

                        @Override
                        public void BtnCancleOnClickListener(View view) {
                            animationFinish();
                        }
                    });

                    break;
                case "5":
                    // Status "5" fills goGntent the same way as the status "4" continue button,
                    // but without asking, and leaves the launch to the check after the switch.
                    Province.goPaymentRuleSetActivity(getContext(), purchase_type, goGntent, queryEntranceResponse.getData().getSHORT_PROVINCE_CODE(), status, SUPPORT_NEW_DK);
                    break;
                case "6":
                    // Status "6" shows MSG_TIP with confirm and cancel, and both simply close.
                    showCustomDialog(this, msg_tip, "确定", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void dismiss() {
                            animationFinish();
                        }

                        @Override
                        public void BtnYesOnClickListener(View view) {
                            animationFinish();
                        }

                        @Override
                        public void BtnCancleOnClickListener(View view) {
                            animationFinish();
                        }
                    });
                    break;
                // Statuses "7" and "8" show a fixed message instead of MSG_TIP and have no title.
                // Confirming calls onResume directly and then closes.
                case "7":  //已在其他渠道签约
                    showCustomDialog(this, "您在其他渠道签约代扣，本渠道代扣已解除。", "确定", "", "", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void dismiss() {
                            animationFinish();
                        }

                        @Override
                        public void BtnYesOnClickListener(View view) {
                            onResume();
                            animationFinish();
                        }

                        @Override
                        public void BtnCancleOnClickListener(View view) {
                            animationFinish();
                        }
                    });
                    break;
                case "8": //仅支持低压费控居民
                    showCustomDialog(this, "自动交费仅支持低压费控居民用户。", "确定", "", "", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void dismiss() {
                            animationFinish();
                        }

                        @Override
                        public void BtnYesOnClickListener(View view) {
                            onResume();
                            animationFinish();
                        }

                        @Override
                        public void BtnCancleOnClickListener(View view) {
                            animationFinish();
                        }
                    });
                    break;
                case "9":
                    // Status "9" offers real-name verification. Confirming opens
                    // RealNameMainActivity with a new intent, so the prepared goGntent is not
                    // used.
                    showCustomDialog(this, "开通代扣需先进行实名认证。", "去认证", "取消", "", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void dismiss() {
                            animationFinish();
                        }

                        @Override
                        public void BtnYesOnClickListener(View view) {
                            Intent intent = new Intent();
                            intent.setClass(CommonOpenAutoPayActivity.this, RealNameMainActivity.class);
                            startActivity(intent);
                            animationFinish();
                        }

                        @Override
                        public void BtnCancleOnClickListener(View view) {
                            animationFinish();
                        }
                    });
                    break;

                case "10":  //预付费新签约
                    // Statuses "10" and "11" skip the isNewWithHoldProvice check and go straight
                    // to the new-signing screens, with isShowTip set to true.
                    goGntent.putExtra("type", "withhold_manage");
                    goGntent.putExtra("isShowTip", true);
                    goGntent.setClass(CommonOpenAutoPayActivity.this, AdvancePaymentWithholdNewActivity.class);
                    break;
                case "11": //后付费新签约
                    goGntent.putExtra("type", "withhold_manage");
                    goGntent.putExtra("isShowTip", true);
                    goGntent.setClass(CommonOpenAutoPayActivity.this, PostPaymentWithholdNewActivity.class);
                    break;

                default:
                    break;
            }
            // Only an intent that ActivityUtils.isIntentAvailable accepts is launched, with
            // request code 111, and the activity finishes right after starting it.
            if (ActivityUtils.isIntentAvailable(CommonOpenAutoPayActivity.this, goGntent)) {
                startActivityForResult(goGntent, 111);
                animationFinish();
            }
        }else{
            animationFinish();
            // Runs after animationFinish, so this later override replaces its zero animations with
            // a fade-out of the closing screen.
            overridePendingTransition(0,R.anim.fade_out);
        }

    }


    /**
     * 无动画关闭界面
     */
    protected void animationFinish() {
        // Passing 0 for both enter and exit right after finish suppresses the default transition.
        // Callers that want a fade-out override it again afterwards.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void goNext(String result) {
        //占位
    }


    @Override
    public void onError() {
        // An error from the lookup closes the screen with the same fade-out as a failed response.
        animationFinish();
        overridePendingTransition(0, R.anim.fade_out);
    }

    /**
     * Sets the target on the given intent without starting it. A key starting with "32" together
     * with status "4" gives type withhold_manage and a new-signing screen. Any other combination
     * gives withhold_open and the new-signing screen only when isNewWithHoldProvice accepts the
     * key, otherwise the rule-set screen. Example: a key starting with "32", status "5", purchase
     * type "01" and a rejecting check fail the first test and end at
     * AdvancePaymentRuleSetActivity.
     */
    private void GoPaymentRuleSetActivity(String purchase_type, Intent goGntent, String key, String status, String support_new_dk) {
        if (!TextUtils.isEmpty(key) && key.startsWith("32") && "4".equals(status)) {
            goGntent.putExtra("type", "withhold_manage");
            if ("01".equals(purchase_type)) {
                goGntent.setClass(this, AdvancePaymentWithholdNewActivity.class);
            } else if ("02".equals(purchase_type)) {
                goGntent.setClass(this, PostPaymentWithholdNewActivity.class);
            }
        } else {
            goGntent.putExtra("type", "withhold_open");
            if ("01".equals(purchase_type)) {
                // The emptiness test keeps a null or empty key away from isNewWithHoldProvice and
                // falls back to the rule-set screen.
                if (!TextUtils.isEmpty(key) && Province.isNewWithHoldProvice(support_new_dk, key)) {
                    goGntent.setClass(this, AdvancePaymentWithholdNewActivity.class);
                } else {
                    goGntent.setClass(this, AdvancePaymentRuleSetActivity.class);
                }
            } else if ("02".equals(purchase_type)) {
                if (!TextUtils.isEmpty(key) && Province.isNewWithHoldProvice(support_new_dk, key)) {
                    goGntent.setClass(this, PostPaymentWithholdNewActivity.class);
                } else {
                    goGntent.setClass(this, PostPaymentRuleSetActivity.class);
                }
            }
        }
    }
}
