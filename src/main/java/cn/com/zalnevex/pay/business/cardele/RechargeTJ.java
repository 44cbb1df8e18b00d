/*
 * Shows a subscription dialog for the customer in HomePowerUserDetailData and submits the entered
 * phone number through ElecPre.tianjinSubcribe2. Both entry points first replace missing UP_BUY_PQ
 * or DOWN_BUY_PQ values in the shared data object with defaults, and both require a non-empty
 * MOBILEPHONE before the dialog opens. go() opens the dialog only when IS_DY_NEEDED is "1" and
 * stops with an error toast when it is empty, while goNew() sets it to "1" first. Each dialog
 * build creates a fresh presenter from the constructor's view, which must implement IElecView.
 */
package cn.com.zalnevex.pay.business.cardele;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.lifepay.elec.presentor.ElecPre;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IElecView;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.MyToast;
import cn.com.zalnevex.pay.view.TextViewExt;

import com.zalnevex.homepage.bean.HomePowerUserDetailData;
import com.msj.networkcore.mvp.view.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class RechargeTJ {
    private HomePowerUserDetailData data;
    private Activity mActivity;

    private ElecPre presenterElec;
    private IElecView iTJRechargeView;

    private IBaseView iBaseView;

    public RechargeTJ(Activity activity, IBaseView iBaseView, HomePowerUserDetailData data) {
        this.mActivity = activity;
        this.data = data;
        iTJRechargeView = (IElecView) iBaseView;
        this.iBaseView = iBaseView;
    }

    public void goNew() {

        // If either bound is empty both are reset, overwriting a non-empty one too: UP_BUY_PQ
        // "500" with DOWN_BUY_PQ "" becomes "1000000" and "0".
        if(TextUtils.isEmpty(data.UP_BUY_PQ) || TextUtils.isEmpty(data.DOWN_BUY_PQ)){
            data.UP_BUY_PQ = "1000000";
            data.DOWN_BUY_PQ = "0";
        }

        //是否需要订阅、是否需要短信验证 ，0:不需要，1:需要
        data.IS_DY_NEEDED = "1" ;

        // Because the flag was set just above, this branch runs on every call, so only an empty
        // MOBILEPHONE keeps the dialog closed.
        if("1".equals(data.IS_DY_NEEDED)){
            //订阅短信
            if (TextUtils.isEmpty(data.MOBILEPHONE)) {
                MyToast.showToast(mActivity, this.mActivity.getResources().getString(R.string.server_field_error));
                return;
            }
            showTJSubscribeDialog(data);
        }
    }

    public void go(){
        // A null or empty flag stops here with a toast; any value other than "1" passes but ends
        // without a dialog, after the bounds are defaulted.
        if (TextUtils.isEmpty(data.IS_DY_NEEDED)) {
            MyToast.showToast(mActivity, this.mActivity.getResources().getString(R.string.server_field_error));
            return;
        }

        if(TextUtils.isEmpty(data.UP_BUY_PQ) || TextUtils.isEmpty(data.DOWN_BUY_PQ)){
            data.UP_BUY_PQ = "1000000";
            data.DOWN_BUY_PQ = "0";
        }

        if("1".equals(data.IS_DY_NEEDED)){
            //订阅短信
            if (TextUtils.isEmpty(data.MOBILEPHONE)) {
                MyToast.showToast(mActivity, this.mActivity.getResources().getString(R.string.server_field_error));
                return;
            }
            showTJSubscribeDialog(data);
        }
    }

    /**
     * Replaced on each showTJSubscribeDialog call; the cancel handler dismisses whichever dialog
     * is current.
     */
    Dialog subDialog;
    private void showTJSubscribeDialog(HomePowerUserDetailData wrapper) {
        subDialog = new Dialog(mActivity);
        subDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        subDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        subDialog.setContentView(R.layout.dg_payforele_intelligence_tianjinsubscribe);

        TextView tv_custome_id = subDialog.getWindow().findViewById(R.id.tv_custome_id);
        // The customer id is stored encrypted and is decrypted only for display.
        tv_custome_id.setText(AtbashAndBas64cryptor.decrypt(wrapper.getCUSTOME_ID()));
        TextView tv_custome_name = subDialog.getWindow().findViewById(R.id.tv_custome_name);
        tv_custome_name.setText(wrapper.getCUSTOME_NAME());

        TextView tv_get_vcodeTextView = subDialog.getWindow().findViewById(R.id.tv_address);
        final TextViewExt textViewExt = new TextViewExt(tv_get_vcodeTextView,wrapper.getUSE_ADDR());

        final TextView tv_describe = subDialog.getWindow().findViewById(R.id.tv_describe);
        // Colors the first occurrence of 95598 in the layout's description text orange; the text
        // must contain it, since indexOf would return -1 and setSpan would throw.
        String str = tv_describe.getText().toString();
        SpannableString spannableString=new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(255, 108, 0));
        spannableString.setSpan( span, str.indexOf("95598") , str.indexOf("95598") + "95598".length() , Spannable.SPAN_INCLUSIVE_EXCLUSIVE );
        tv_describe.setText(spannableString);

        final EditText ev_subscribe_phone = subDialog.getWindow().findViewById(R.id.et_phone);
        // The phone field starts with MOBILEPHONE, which goNew and go have already required to be
        // non-empty.
        ev_subscribe_phone.setText(wrapper.MOBILEPHONE);

        presenterElec=new ElecPre(iTJRechargeView);

        subDialog.show();

        TextView tv_cancel = subDialog.getWindow().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        TextView tv_submit = subDialog.getWindow().findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone =  ev_subscribe_phone.getText().toString().trim();
                // Only the trimmed length is checked, so any 11 characters pass; for example "
                // 13800000000 " trims to 11 and is submitted.
                if(phone.length() != 11){
                    MyToast.showToast(mActivity,"请输入正确的手机号");
                }else{
                    // Reads the customer id and province code from the shared data field, which is
                    // the same object passed in as wrapper.
                    presenterElec.tianjinSubcribe2(phone,AtbashAndBas64cryptor.decrypt(data.getCUSTOME_ID()),data.getPROVINCE_CODE());
                }
                // Tracking runs after either branch, so a rejected number is still recorded as a
                // click.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }
}
