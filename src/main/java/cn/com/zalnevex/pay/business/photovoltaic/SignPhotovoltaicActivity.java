/*
 * Collects a region, a generation account number and a query password, checks them, and asks
 * IPhotovoltaicDetailPre to add the station. The region list comes from IPhotovoltaicPre through
 * showAreaListDialog, and the chosen code is kept in area_code. On submit, the plain number and
 * password are stored in fields while encoded copies go to the presenter. When the presenter
 * answers through showSignInfo, those stored values are passed on to
 * PhotovoltaicSignDetailActivity. Of the view callbacks, only showAreaListDialog, showErrorText
 * and showSignInfo have bodies.
 */
package cn.com.zalnevex.pay.business.photovoltaic;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.AddPowerGenNoResponse;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.ProvinceResponse;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.SignSuccessModel;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.UpdateSettleListResponse;
import cn.com.zalnevex.pay.business.photovoltaic.presenter.IPhotovoltaicDetailPre;
import cn.com.zalnevex.pay.business.photovoltaic.presenter.IPhotovoltaicPre;
import cn.com.zalnevex.pay.business.photovoltaic.pwd.ForgetHouseholdPassword;
import cn.com.zalnevex.pay.business.photovoltaic.view.IPhotovoltaicDetailView;
import cn.com.zalnevex.pay.business.photovoltaic.view.IPhotovoltaicView;
import cn.com.zalnevex.pay.dialog.BottomListDialog;
import cn.com.zalnevex.pay.dialog.TipDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.view.EncryptEditText;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SignPhotovoltaicActivity extends BaseActivity implements View.OnClickListener, IPhotovoltaicView, IPhotovoltaicDetailView {

    IPhotovoltaicPre iPhotovoltaicPre;
    /**
     * QUERY_PWD and GEN_POWER_NO hold the plain values from the last submit that passed the
     * checks, for use in showSignInfo.
     */
    private String QUERY_PWD;
    private String GEN_POWER_NO;
    LinearLayout rl_user_area;
    TextView tv_user_area;
    ImageView iv_arrow_right;
    EncryptEditText enet_addnum_from;
    EncryptEditText enet_addnum_to;
    EditText enet_password;
    TextView tv_forgetpwd;
    Button btn_next;
    /**
     * Empty until a region is chosen, and submit is refused while it is empty.
     */
    String area_code = "";
    TextView tv_error_text;
    IPhotovoltaicDetailPre iPhotovoltaicDetailPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenters are built before the layout; they are first used from clicks, after initView
        // has run.
        iPhotovoltaicPre = new IPhotovoltaicPre( this, this);
        iPhotovoltaicDetailPre = new IPhotovoltaicDetailPre(this);
        setContentView(R.layout.ac_sign_photovoltaic);
        ActivityList.activityList.add(this);
        initView();
        initData();
    }

    private void initData() {
        btn_next.setOnClickListener(this);
        tv_forgetpwd.setOnClickListener(this);
        iv_arrow_right.setOnClickListener(this);
        rl_user_area.setOnClickListener(this);
        // Each input's right icon opens a help dialog: type 0 gives the generation-number text and
        // type 1 the account-number text.
        enet_addnum_from.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDialog.show(SignPhotovoltaicActivity.this, "如何知道发电户号?", getTipMessage(0));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        enet_addnum_to.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDialog.show(SignPhotovoltaicActivity.this, "如何知道户号?", getTipMessage(1));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Colors the first "95598" in the chosen string resource blue. The span runs from index to
     * index + 5, which is the length of that literal.
     */
    private SpannableStringBuilder getTipMessage(int type){
        String msg;
        if(type == 1)
            msg = getResources().getString(R.string.usernumber_tipsdialog_message);
        else
            msg = getResources().getString(R.string.fa_usernumber_tipsdialog_message);
        SpannableStringBuilder styledText = new SpannableStringBuilder(msg);
        int index = styledText.toString().indexOf("95598");
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#4A90E2"));
        styledText.setSpan(blueSpan, index, index + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    private void initView(){
        rl_user_area = (LinearLayout) findViewById(R.id.rl_userarea);
        tv_user_area = (TextView) findViewById(R.id.tv_userarea);
        iv_arrow_right = (ImageView) findViewById(R.id.right_arrow);
        enet_addnum_from = (EncryptEditText) findViewById(R.id.add_number_from);
        enet_addnum_to = (EncryptEditText) findViewById(R.id.add_number_to);
        enet_password = (EditText) findViewById(R.id.user_password);
        tv_forgetpwd = (TextView) findViewById(R.id.forget_psw);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        tv_error_text = (TextView) findViewById(R.id.text_error);
    }

    /**
     * The list is cast to ArrayList so it can go into the Bundle, so the presenter must pass an
     * ArrayList of Parcelable entities.
     */
    @Override
    public void showAreaListDialog(List<ProvinceResponse.Entity> list) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("province", (ArrayList<? extends Parcelable>) list);
        BottomListDialog dialog = BottomListDialog.newInstance(args);
        dialog.show(getFragmentManager(), "dialog");
        dialog.setIChooseAreaListener(new BottomListDialog.IChooseAreaListener() {
            @Override
            public void choose(String code, String name) {
                tv_user_area.setText(name);
                area_code = code;
            }

        });
    }

    @Override
    public void showErrorText(String msg) {
        tv_error_text.setText(msg);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.right_arrow:
            case R.id.rl_userarea:
                iPhotovoltaicPre.getProvience();
                break;
            case R.id.forget_psw:
                // Opens the password screen with request code 16 and the inherited paras.
                invokeActivity(ForgetHouseholdPassword.class,null,paras,16);
                break;
            case R.id.btn_next:
                // The number is trimmed, but the password is read exactly as typed, spaces
                // included.
                String fromNum = enet_addnum_from.getCommonEdit().getText().toString().trim();
                // toNum is the text of the password field, enet_password.
                String toNum = enet_password.getText().toString();
                // Checks run in order (region, then number, then password), and the first failure
                // shows a toast and returns. Each early return records the click itself, because
                // it skips the tracking call at the end.
                if (TextUtils.isEmpty(area_code)) {
                    showToast("请选择地区");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(fromNum)) {
                    showToast("请输入发电户号");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The password must be 6 to 10 characters long, inclusive: "12345" and any
                // 11-character entry are refused, while "123456" passes.
                if (TextUtils.isEmpty(toNum) || (toNum != null && toNum.length() < 6) || (toNum != null && toNum.length() > 10)) {
                    showToast("请输入正确的查询密码");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Plain values are kept for the detail screen, while encoded copies go into the
                // server request.
                this.QUERY_PWD =  toNum;
                this.GEN_POWER_NO = fromNum;
                check("0", area_code, AtbashAndBas64cryptor.encryptor(toNum), AtbashAndBas64cryptor.encryptor(fromNum));
                // The password box is cleared right after sending, whatever the result.
                enet_password.setText("");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void check(String type, String areaCode, String pwd, String userCode){
        // Sends the area_code field together with the encoded password and number.
        iPhotovoltaicDetailPre.addPower(area_code, pwd, userCode);
    }

    /**
     * Runs when the add request succeeds. TYPE "0" marks a new signing for the detail screen,
     * which receives the plain values stored at submit.
     */
    @Override
    public void showSignInfo(AddPowerGenNoResponse result) {
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", "0");
        bundle.putString("AREA_CODE", area_code);
        bundle.putString("QUERY_PWD", QUERY_PWD);
        bundle.putString("GEN_POWER_NO", GEN_POWER_NO);
        Intent intent = new Intent(this, PhotovoltaicSignDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * These callbacks are required by the view interfaces and take no action on this screen.
     */
    @Override
    public void onQuerySignInfoFial() {

    }

    @Override
    public void onSignSuccess(ApiResponse<SignSuccessModel> result) {

    }

    @Override
    public void updateSettleListSuccess(ApiResponse<UpdateSettleListResponse> result) {

    }

    @Override
    public void sendCodeNext(ApiResponse result) {

    }
}
