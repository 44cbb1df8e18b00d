/*
 * Shows one-off prompt dialogs for the payment screens, and most methods build them the same way.
 * Each creates a plain Dialog, removes its title bar, makes its window background transparent,
 * sets a layout resource as content and shows it at once. It then looks up one view in that layout
 * and makes it close the dialog and report the click to the Sensors Data tracking helper. Some
 * variants first copy caller text into named TextViews. The date variant uses DateDialog instead
 * and writes the picked date into a caller's TextView. The class keeps no fields, so each call
 * creates an independent dialog and repeated calls stack dialogs.
 */
package cn.com.zalnevex.pay.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/*
 * 统一提示弹出框
 */
public class PromptDialog {
    /**
     * cvn2提示
     */
    public void showCVN2Prompt(Context context) {
        // The dialog is final so the anonymous click listener below can close this same instance.
        final Dialog dialog = new Dialog(context);
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own drawing visible, without
        // the default dialog frame around it.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_cvn2_prompt);
        dialog.show();
        // The view is found in the dialog's window after the layout is set. If the layout lacks
        // this id, the lookup yields null and setOnClickListener throws a NullPointerException.
        TextView tv_cvn2_dialog = (TextView) dialog.getWindow().findViewById(R.id.tv_cvn2_dialog);
        tv_cvn2_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Tracking runs after dismiss, so the click is still reported while the dialog is
                // closing.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
        });
    }

    /**
     * 有效期提示
     */
    public void showTimePrompt(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_prompt_validity_period);
        dialog.show();
        // The local keeps the cvn2 name but holds the validity-period layout's acknowledge view.
        TextView tv_cvn2_dialog = (TextView) dialog.getWindow().findViewById(R.id.dialog_prompt_validity_know);
        tv_cvn2_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
        });
    }

    /**
     * 系统日期控件
     */
    public void showDatePrompt(Context context,final TextView textView){
        // The style and the number 1 are passed to DateDialog unchanged; how they are used is up
        // to DateDialog.
        DateDialog applyDate = new DateDialog(context,R.style.DateDialog, 1);
        applyDate.setTitle("设置有效期");
        // Cancel only closes the picker and leaves the target TextView as it was.
        applyDate.setBackButton("取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        applyDate.setConfirmButton("确定",new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The value is read from DateDialog's static getDate, not from the applyDate
                // instance, and the text colour is then set to black. This listener does not call
                // dismiss itself.
                textView.setText(DateDialog.getDate());
                textView.setTextColor(Color.BLACK);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        applyDate.show();
    }

    /**
     * 查询密码提示
     */
    public void showSearchPWDPrompt(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dg_payforele_customer_pwd);
        dialog.show();
        // This id is shared with showHouseholdPrompt and both showGiftinsurancePrompt overloads,
        // so each of those layouts must define a view with it.
        TextView tv_cvn2_dialog = (TextView) dialog.getWindow().findViewById(R.id.tv_payforele_first_dialog_know);
        tv_cvn2_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
        });
    }

    /**
     * 户号提示
     */
    public void showHouseholdPrompt(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dg_payforele_customer_id);
        dialog.show();
        TextView tv_cvn2_dialog = (TextView) dialog.getWindow().findViewById(R.id.tv_payforele_first_dialog_know);
        tv_cvn2_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
        });
    }

    //户号忘记密码提示
    public void showHouseholdForgetPWDPrompt(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dg_household_forgetpassword);
        dialog.show();
        TextView tv_cvn2_dialog = (TextView) dialog.getWindow().findViewById(R.id.tv_household_forgetpwd_confirm);
        tv_cvn2_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
        });
    }

    //太保提示
    public void showGiftinsurancePrompt(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dg_giftinsurance_prompt);
        dialog.show();
        TextView tv_cvn2_dialog = (TextView) dialog.getWindow().findViewById(R.id.tv_payforele_first_dialog_know);
        tv_cvn2_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
        });
    }
    /**
     * Same as the overload above, except the caller picks the layout resource. That layout must
     * contain tv_payforele_first_dialog_know, otherwise the lookup below returns null and setting
     * the listener throws.
     */
    public void showGiftinsurancePrompt(Context context,int id) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(id);
        dialog.show();
        TextView tv_cvn2_dialog = (TextView) dialog.getWindow().findViewById(R.id.tv_payforele_first_dialog_know);
        tv_cvn2_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
        });
    }

    public void showGiftPrompt(Context context,String str) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dg_gift_prompt);
        dialog.show();
        // dg_gift_prompt must contain both tv_confirm and tv_describe; a missing one makes its
        // later call throw a NullPointerException.
        TextView tv_cvn2_dialog = (TextView) dialog.getWindow().findViewById(R.id.tv_confirm);
        TextView tv_describe = (TextView) dialog.getWindow().findViewById(R.id.tv_describe);
        // The caller's string replaces the layout's description text on the dialog that is already
        // showing.
        tv_describe.setText(str);
        tv_cvn2_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
        });
    }

    //余额查询提示
    public void showPayForEleBalancePrompt(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dg_payforele_balance);
        dialog.show();
        TextView tv_cvn2_dialog = (TextView) dialog.getWindow().findViewById(R.id.tv_confirm);
        tv_cvn2_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
        });
    }

    /**
     * The caller's title and info strings are written into tip_title and tip_content after the
     * dialog is shown.
     */
    public void showTip(Context context, String tipTitle, String tipInfo) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dg_show_info);
        dialog.show();
        TextView tipTitleTV = (TextView) dialog.getWindow().findViewById(R.id.tip_title);
        TextView tipInfoTV = (TextView) dialog.getWindow().findViewById(R.id.tip_content);
        tipTitleTV.setText(tipTitle);
        tipInfoTV.setText(tipInfo);
        // Here the close view is used as a plain View without a cast, so tip_dismiss does not have
        // to be a TextView.
        dialog.getWindow().findViewById(R.id.tip_dismiss).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void showSCPhonePrompt(Context context){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dg_sc_phone);
        dialog.show();
        TextView tv_cvn2_dialog = (TextView) dialog.getWindow().findViewById(R.id.tv_confirm);
        tv_cvn2_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
        });
    }

    public void showCustomSCPhonePrompt(Context context,String str){
        // Unlike showSCPhonePrompt, this builds the dialog with the CustomDialog theme and fills
        // tv_describe from the caller. It reuses the same dg_sc_phone layout and tv_confirm close
        // view.
        final Dialog dialog = new Dialog(context,R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dg_sc_phone);
        dialog.show();
        // Dialog.findViewById searches the same window content that getWindow().findViewById
        // searches elsewhere in this class.
        TextView tv_describe = (TextView)dialog.findViewById(R.id.tv_describe);
        tv_describe.setText(str);
        TextView tv_cvn2_dialog = (TextView) dialog.getWindow().findViewById(R.id.tv_confirm);
        tv_cvn2_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
        });
    }
}
