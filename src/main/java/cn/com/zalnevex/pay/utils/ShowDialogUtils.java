/*
 * Builds, configures and shows two kinds of centered modal dialog that share one window style, and
 * returns the dialog so the caller can dismiss it later. A dialog is shown only while the given
 * activity is not finishing; otherwise it is still returned, unshown. The caller must check
 * isShowing() before treating the returned dialog as visible.
 */
package cn.com.zalnevex.pay.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.photovoltaic.PhotovoltaicSignListActivity;

public class ShowDialogUtils {
    /**
     * The message dialog cannot be cancelled by back press or by touching outside it, so it closes
     * only through its own controls or the caller.
     */
    public static CustomDialog showMuchContentDialog(Activity activity, Context mContext, String title, String content, String confirmText, String cancleText, boolean showCancle, CustomDialog.DiaogClickListener diaogClickListener) {
        CustomDialog diaog = new CustomDialog(mContext, R.style.transparentFrameWindowStyle2,
                title, content, confirmText, cancleText, showCancle);
        diaog.setCanceledOnTouchOutside(false);
        diaog.setCancelable(false);
        diaog.setDiaogClickListener(diaogClickListener);

        diaog.getWindow().setGravity(Gravity.CENTER);
        if (!activity.isFinishing()) {
            diaog.show();
        }
        return diaog;
    }

    /**
     * Unlike the dialog above, this one blocks only outside touches and leaves back-press
     * cancelling at its default.
     */
    public static CustomDialogHasCheckbox showHasCheckBoxDialog(PhotovoltaicSignListActivity activity, Context mContext, String title, String content, String confirmText, String cancleText, CustomDialogHasCheckbox.UpdateOnclickListener  updateOnclickListener) {
        CustomDialogHasCheckbox diaog = new CustomDialogHasCheckbox(mContext, R.style.transparentFrameWindowStyle2,
                title, content, confirmText, cancleText);
        diaog.setCanceledOnTouchOutside(false);
        diaog.setUpdateOnClickListener(updateOnclickListener);

        diaog.getWindow().setGravity(Gravity.CENTER);
        if (!activity.isFinishing()) {
            diaog.show();
        }
        return diaog;
    }

}
