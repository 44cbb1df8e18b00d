/*
 * Reminds the user to set a payment password unless a stored preference marks the level as "1" or
 * the user has opted out. The dialog either opens the password screen or stores the opt-out so
 * later calls return early.
 */
package cn.com.zalnevex.pay.utils;

import android.os.Bundle;
import android.view.View;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.setting.pwd.PwdWriteOldActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.dialog.PrompfDialog;

public class RemindDialogUtils {

    /**
     * 判断网点支付密码是否合适
     */
    public static final void ifSetSixPaypwd(final BaseActivity activity){

        final Bundle mBundle = new Bundle();
        //用户选择过不再提醒时,这里不提醒
        if("1".equals(SharePreStore.get(activity, "DONT_REMIND"))){
            return;
        }
        // Any stored value other than "1", including none, triggers the reminder.
        if(!"1".equals(SharePreStore.get(activity.getContext(),"PAY_PWD_LV"))){
            activity.showCustomDialog(activity, activity.getResources().getString(R.string.setSixpwd),
                    "立即设置", "不再提醒", "提示", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void BtnYesOnClickListener(View view) {
                            mBundle.putString("BUS_TYPE","update_paypwd");
                            // The bundle carries BUS_TYPE set to update_paypwd, and 16 is the
                            // request code passed to invokeActivity for this launch.
                            activity.invokeActivity(PwdWriteOldActivity.class,null,mBundle,16);
                            dismiss();
                        }

                        @Override
                        public void BtnCancleOnClickListener(View view) {
                            // Saving "1" under DONT_REMIND makes the early return above skip every
                            // later call.
                            SharePreStore.save(activity, "DONT_REMIND","1");
                            dismiss();
                        }

                        @Override
                        public void dismiss() {

                        }
                    });

        }

    }
}
