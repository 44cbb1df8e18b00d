/*
 * Runs the screen where a power customer signs up for, or changes, a smart electricity service: a
 * warning threshold (in yuan or in days), an optional automatic withholding amount, one or two
 * contacts, and ID card proof. The order in onCreate matters. The views are bound first, then the
 * listeners are set, then the fields are filled from the AddPowerInfoBean passed in the intent.
 * The filled text is then snapshotted so later edits can be compared with it, and last the
 * agreement configuration is requested. Each later edit calls changeBtn, which records in allCheck
 * whether a field still equals its original value. In modify mode checkInfo uses that record to
 * refuse an unchanged submission, and then sends everything through the presenter's
 * costcontrolinfo. Money and threshold values from the server are shown divided by 100 and
 * multiplied by 100 again before they are sent.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.activity.treasure.bean.UploadImageResult;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.agreementConfig.AgreementBusiness;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponse;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponseMode;
import cn.com.zalnevex.pay.business.agreementConfig.presentor.AgreementConfigPre;
import cn.com.zalnevex.pay.business.agreementConfig.view.AgreementConfigView;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.AddPowerInfoBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.AddPowerInfoIDCardsBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.AddPowerInfoListBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.CostcontrolinfoResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.FilesBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.QattachmentlistResponse;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.UnauditdetailsResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.electricitywithhold.ElectricityWithHoldMangerActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.electricitywithhold.openresult.IntelligentAndWithHoldOPenedResultActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.electricitywithhold.openresult.ResultDisplayModel;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.presenter.IntelligentPaymentPre;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view.IIntelligentPaymentView;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceResponse;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.user.verify.idcard.sdk.IDCardScanActivity;
import cn.com.zalnevex.pay.moudle.user.verify.idcard.sdk.IdCardFileUtils;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BitmapUtils;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.NewNumberPickerWidget;
import cn.com.zalnevex.pay.utils.NumberPickerWidget;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.upload.UploadHelper;
import cn.com.zalnevex.pay.view.TextImageButton;

import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * 智能用电服务
 */
public class IntelligentPaymentServiceActivity extends BaseActivity implements View.OnClickListener,IIntelligentPaymentView,AgreementConfigView{

    /**
     * Event-bus subscription for cost-control events; onDestroy unregisters it from EleBusUtils
     * only when it is non-null.
     */
    private Observable<EleEvent.CostControl> observable;

    private LinearLayout img_back,ll_phonename2,ll_phonenum2,ll_intel_addcustom,ll_intel_save;

    private TextView customer_num, customer_name, tv_title, customer_address, tv_intell_dk_other, temp_yuan, tv_protocol,tv_intell_disp, tv_intell_look, tv_auth_name, tv_auth_cardnum, tv_intelligent_detail, tv_intel_yujing_picker;

    private EditText customer_telname1, customer_telphone1,customer_telname2, customer_telphone2;

    private NewNumberPickerWidget num_intel_daikou_picker;

    private TextImageButton tib_authfront,tib_authback;

    private ImageView img_rigth, help_img, help_img_daikou;

    private String withhold_amt;

    private RelativeLayout ll_intel_daikou;

    private ScrollView slv_intell;

    private boolean changeValue,isModify;

    private RadioGroup radiog_intell_oldornew;

    /**
     * Set true by the withholding picker's delete and add handlers when they step from a custom
     * value to a neighbouring list entry.
     */
    private boolean isIn,isInP;

    private List<String> rec = new ArrayList<String>();

    /**
     * Withholding amount choices shown in the picker: each server PD_VALUES entry divided by 100
     * and kept in server order, so "10000" becomes "100".
     */
    private List<String> rec2 = new ArrayList<String>();

    private LinearLayout linear_auth, linear_auth_display;

    private Button btn_confirm;

    private List<AddPowerInfoListBean> result;

    private AddPowerInfoBean addPowerInfoBean;
    private IntelligentPaymentPre intelligentPaymentPre;
    /**
     * Sent unchanged to costcontrolinfo; nothing on this screen changes it.
     */
    private String warning_mode="01";//默认金额
    /**
     * Read in initData: "02" forces a new ID photo upload, "01" shows the ID already on file.
     */
    private String is_upload;  //是否上传证件 01是 02否
    /**
     * Per-side state of the ID photos under FRONTPIC and BACKPIC. initData resets both to empty
     * strings, a successful scan stores the local image path, and a successful upload sets the
     * entry to null, which is what checkInfo tests for.
     */
    private Map<String,String> streamMap=new HashMap<>();
    public static final String FRONTPIC = "frontPic";
    public static final String BACKPIC = "backPic";
    /**
     * Threshold options by amount; each entry pairs a WARNING_BALANCE_REC value with the
     * BASE_TACTIC_NO_REC that checkYJ returns for it.
     */
    private List<AddPowerInfoListBean> rec_money;//自定义金额的值
    /**
     * Threshold options by number of days, with the same pairing checkYJ uses when warn_type is
     * "02".
     */
    private List<AddPowerInfoListBean> rec_day;  //自定义的时间
    /**
     * Only BUSI_CODE gets the initializer; PROVINCE_CODE stays null until onCreate copies the area
     * code into it.
     */
    private String PROVINCE_CODE,BUSI_CODE = "";
    private String base_tactic_no;
    /**
     * Set by the threshold dialog so its OK button knows which unit suffix to append; both OK and
     * cancel reset it to "0".
     */
    private String whichIsChecked="0"; //记录当前选中的金额还是天数(0金额 1天数)
    /**
     * "01" means the threshold is an amount, "02" means days. It picks the option list in checkYJ
     * and the help text, and is sent with the request.
     */
    private String warn_type = "01";
    /**
     * ID certificates already stored for this signing; the first entry is shown by default and is
     * what the chooser screen receives.
     */
    private ArrayList<AddPowerInfoIDCardsBean> certinfos;
    /**
     * identificate_flag is "01" when a stored certificate is used and "02" when new photos are
     * uploaded. defvalue is the withholding value the picker handlers step from; when it is null
     * they return at once.
     */
    private String identificate_flag,defvalue,default_yujjing;
    /**
     * Snapshots of the original threshold number and withholding value, for example "50" and
     * "200", compared against later picker values.
     */
    private String yj_picker_modify, dk_picker_modify;
    /**
     * Certificate id shown at start; choosing a different one marks the ID as changed.
     */
    private String sign_up_certinfo_id_modify;
    private AgreementConfigResponse mAgreementConfigResponse;
    /**
     * Tag to "still equals its original" flags. Only fields the user has touched get an entry, and
     * a field edited back to its original value is stored as true again.
     */
    private Map<String, Boolean> allCheck = new HashMap<>();
    private int currentChoose;
    private ViewGroup mAgreementConfigRootVG;
    private AgreementConfigPre mAgreementConfigPre;
    /**
     * File ids returned by successful front and back uploads; checkInfo sends them joined as
     * "id1,id2".
     */
    private String FILE_ID1, FILE_ID2;

    /**
     * Order matters here: initData needs the views from intView, and editorChange must run after
     * initData so its snapshots hold the prefilled text and not empty fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_intelligent_paymentservice);
        ActivityList.activityList.add(this);
        intelligentPaymentPre = new IntelligentPaymentPre(this);
        intView();
        setListener();
        initData();
        editorChange();
        //请求协议
        PROVINCE_CODE = addPowerInfoBean.getAREA_CODE();
        BUSI_CODE = "2010";
        mAgreementConfigPre = new AgreementConfigPre(this);
        Map<String, String> params = new HashMap<>();
        params.put("CHANNEL_CODE", "1");
        params.put("BUSI_CODE", BUSI_CODE);
        // The province is sent only when the bean has an area code; otherwise the agreement query
        // goes out without it.
        if (!TextUtils.isEmpty(PROVINCE_CODE)) {
            params.put("PROVINCE_CODE", PROVINCE_CODE);
        }
        // The answer comes back through getConfiguredAgreementSuccessResponse or
        // getConfiguredAgreementErrorResponse.
        mAgreementConfigPre.getConfiguredAgreement2(true, params);
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        tv_intell_dk_other.setOnClickListener(this);
        // setFlags replaces the paint's whole flag set with the underline flag alone rather than
        // adding it.
        tv_intell_dk_other.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tib_authfront.setOnClickListener(this);
        tib_authback.setOnClickListener(this);
        help_img.setOnClickListener(this);
        help_img_daikou.setOnClickListener(this);
        tv_intell_look.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        img_rigth.setOnClickListener(this);
        temp_yuan.setOnClickListener(this);
        ll_intel_addcustom.setOnClickListener(this);
        linear_auth_display.setOnClickListener(this);

        // Each switch between the stored-ID and new-upload radio buttons goes through choose,
        // which swaps the visible ID panel.
        radiog_intell_oldornew.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                choose(checkedId);
            }
        });
    }

    /**
     * Requires the intent extra "data" holding an AddPowerInfoBean with a non-null user id, name
     * and address; their toString calls would throw otherwise.
     */
    private void initData() {
        addPowerInfoBean = (AddPowerInfoBean) getIntent().getSerializableExtra("data");
        customer_num.setText(addPowerInfoBean.getPOWER_USER_ID().toString().trim());
        customer_name.setText(addPowerInfoBean.getPOWER_USER_NAME().toString().trim());
        customer_address.setText(addPowerInfoBean.getPOWER_USER_ADDRESS().toString().trim());

        // SIGN_FLAG "02" is an existing signing: modify mode sends HANDLE_TYPE "02" and shows the
        // extra panel; any other value is a new signing sent as "01".
        if("02".equals(addPowerInfoBean.getSIGN_FLAG())){
            btn_confirm.setText("确认修改");
            addPowerInfoBean.setHANDLE_TYPE("02");
            ll_intel_save.setVisibility(View.VISIBLE);
        }else{
            addPowerInfoBean.setHANDLE_TYPE("01");
        }

        // ATTACHMENT_SET "0" means no ID proof is needed, so the hint and both photo buttons are
        // hidden.
        if ("0".equals(addPowerInfoBean.getATTACHMENT_SET())) {  //不需要认证
            tv_intell_disp.setVisibility(View.GONE);
            tib_authfront.setVisibility(View.GONE);
            tib_authback.setVisibility(View.GONE);
        }else {
            // Expects the front image at index 0 and the back at index 1 whenever the list is not
            // empty.
            List<FilesBean> files = addPowerInfoBean.getFILES();
            if (files != null && files.size() > 0) {
                if (!TextUtils.isEmpty(files.get(0).getFILE_CONTENT())) {
                    // This base64 value only lasts until both keys are reset to empty strings
                    // further down in this method; the decoded bitmap stays on the button.
                    streamMap.put(FRONTPIC,files.get(0).getFILE_CONTENT());
                    tib_authfront.setImageBitmap(BitmapUtils.base64ToBitmap(files.get(0).getFILE_CONTENT()));
                }
                if (!TextUtils.isEmpty(files.get(1).getFILE_CONTENT())) {
                    streamMap.put(BACKPIC,files.get(1).getFILE_CONTENT());
                    tib_authback.setImageBitmap(BitmapUtils.base64ToBitmap(files.get(1).getFILE_CONTENT()));
                }
            }
        }

        if (!TextUtils.isEmpty(addPowerInfoBean.getPOWER_CONTACTS1())) {
            customer_telname1.setText(addPowerInfoBean.getPOWER_CONTACTS1().toString().trim());
        }
        if (!TextUtils.isEmpty(addPowerInfoBean.getMOBILE_PHONE1())) {
            customer_telphone1.setText(addPowerInfoBean.getMOBILE_PHONE1().toString().trim());
        }

        // The second contact rows open on their own only in modify mode and only when a second
        // name or phone is on file; otherwise the "add contact" link stays.
        if ("02".equals(addPowerInfoBean.getSIGN_FLAG()) && (!TextUtils.isEmpty(addPowerInfoBean.getPOWER_CONTACTS2()) || !TextUtils.isEmpty(addPowerInfoBean.getMOBILE_PHONE2()))) {
            ll_intel_addcustom.setVisibility(View.GONE);
            ll_phonename2.setVisibility(View.VISIBLE);
            ll_phonenum2.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(addPowerInfoBean.getPOWER_CONTACTS2())) {
                customer_telname2.setText(addPowerInfoBean.getPOWER_CONTACTS2().toString().trim());
            }
            if (!TextUtils.isEmpty(addPowerInfoBean.getMOBILE_PHONE2())) {
                customer_telphone2.setText(addPowerInfoBean.getMOBILE_PHONE2().toString().trim());
            }

        }
        result = addPowerInfoBean.getREC();
        // The stored threshold is divided by 100 with integer division, so WARNING_BALANCE "5000"
        // with WARN_TYPE "01" shows "50 元". A non-numeric value throws NumberFormatException.
        if (!TextUtils.isEmpty(addPowerInfoBean.getWARN_TYPE()) && !TextUtils.isEmpty(addPowerInfoBean.getWARNING_BALANCE())) {
            if ("01".equals(addPowerInfoBean.getWARN_TYPE())) {  //按照金额
                warn_type = "01";
                tv_intel_yujing_picker.setText(Integer.valueOf(addPowerInfoBean.getWARNING_BALANCE())/100+" 元");
            } else if ("02".equals(addPowerInfoBean.getWARN_TYPE())) { //按照天数
                warn_type = "02";
                tv_intel_yujing_picker.setText(Integer.valueOf(addPowerInfoBean.getWARNING_BALANCE())/100+" 天");
            }
            // Keeps only the number before the space, for example "50", as the original threshold
            // for chooseYJ to compare with.
            yj_picker_modify = tv_intel_yujing_picker.getText().toString().split(" ")[0];
        }

        //是否开通代扣
        if ("0".equals(addPowerInfoBean.getWARNING_MODE_SET())) {
            ll_intel_daikou.setVisibility(View.GONE);
        }

        if ("1".equals(addPowerInfoBean.getWARNING_MODE_SET())) {

            if (addPowerInfoBean.getPD_VALUES() != null && addPowerInfoBean.getPD_VALUES().size() > 0) {
                List<String> pdValules = addPowerInfoBean.getPD_VALUES();
                for (int i = 0; i < pdValules.size(); i++) {
                    String value = pdValules.get(i);
                    rec2.add( String.valueOf(Integer.valueOf(value)/100));
                }

            }
            num_intel_daikou_picker.setNumberList(rec2);
            if (!TextUtils.isEmpty(addPowerInfoBean.getWITHHOLD_AMT())) {
                // A saved WITHHOLD_AMT "20000" shows as "200". It becomes the picker's default
                // only if "200" is one of the rec2 choices.
                num_intel_daikou_picker.setValue( String.valueOf(Integer.valueOf(addPowerInfoBean.getWITHHOLD_AMT()) /100));
                for (int i = 0; i < rec2.size(); i++) {
                    String value=String.valueOf(Integer.valueOf(addPowerInfoBean.getWITHHOLD_AMT())/100);
                    if (value.equals(rec2.get(i))) {
                        try {
                            num_intel_daikou_picker.setDefaultValue(String.valueOf(Integer.valueOf(addPowerInfoBean.getWITHHOLD_AMT())/100));
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
            } else {
                // Without a saved amount the first choice becomes the default; an empty list
                // throws here and the exception is only printed.
                try {
                    num_intel_daikou_picker.setDefaultValue(rec2.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Snapshot of the starting withholding value, compared after every add, delete or
            // custom entry.
            dk_picker_modify = num_intel_daikou_picker.getValues();
            // The add button is handled here only after a custom amount has set defvalue; it moves
            // to the next larger list entry. With rec2 [50,100,200] and defvalue "150", entries 50
            // and 100 are skipped, 200 is chosen and defvalue becomes "200". The next press finds
            // "200" as the last entry and clears defvalue.
            num_intel_daikou_picker.setBtnOnClickListener(new NumberPickerWidget.OnBtnClickListener() {
                @Override
                public void onBtnClick() {  //跳到比当前值大的下一个可选值
                    num_intel_daikou_picker.btn_del.setClickable(true);
                    if (TextUtils.isEmpty(defvalue)) {
                        return;
                    }
                    String value = defvalue;
                    int value1 = Integer.valueOf(value);
                    for (int i = 0; i < rec2.size(); i++) {
                        // When the current value matches the first or last entry it is reapplied
                        // and stepping ends; a match in the middle only clears defvalue and leaves
                        // the picker as it is.
                        if (rec2.get(i).equals(value)) { //当选择添加的是最后的一个或最小的一个
                            if (i == rec2.size() - 1 || i == 0) {
                                try {
                                    num_intel_daikou_picker.setDefaultValue(rec2.get(i));
                                    defvalue = null;
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            } else {  //中间的就不用改变了
                                if (i < rec2.size() - 1) {
                                    defvalue = null;
                                    break;
                                }
                            }
                        } else {
                            int realValue = Integer.valueOf(rec2.get(i));
                            // A custom value larger than every entry, such as "900" against
                            // [50,100,200], is shown again and the add button is disabled.
                            if (i == rec2.size() - 1 && realValue < value1) {
                                num_intel_daikou_picker.setValue(value);
                                num_intel_daikou_picker.btn_add.setClickable(false);
                            }
                            if (realValue > value1) {
                                try {
                                    num_intel_daikou_picker.setDefaultValue(rec2.get(i));
                                    defvalue = rec2.get(i);
                                    isInP = true;
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                    // Records whether the withholding value still equals the one shown at start;
                    // checkModify reads this.
                    if (!dk_picker_modify.equals(num_intel_daikou_picker.getValues())) {
                        changeBtn("dk_picker_modify", false);
                    } else {
                        changeBtn("dk_picker_modify", true);
                    }
                }
            });

            // Mirror of the add handler: it scans from the end for the largest entry below
            // defvalue. With [50,100,200] and "150", 200 is skipped and 100 is chosen.
            num_intel_daikou_picker.setBtnDelOnClickListener(new NumberPickerWidget.OnBtnDelClickListener() {
                @Override
                public void onBtnDelClick() {
                    num_intel_daikou_picker.btn_add.setClickable(true);
                    int i = 0;
                    if (TextUtils.isEmpty(defvalue)) {
                        return;
                    }
                    String value = defvalue;
                    int value1 = Integer.valueOf(value);
                    for (i = rec2.size() - 1; i >= 0; i--) {
                        if (rec2.get(i).equals(value)) {
                            if (i == 0 || i == rec2.size() - 1) {
                                try {
                                    num_intel_daikou_picker.setDefaultValue(rec2.get(i));
                                    defvalue = null;
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            } else {
                                if (i > 0) {
                                    defvalue = null;
                                    break;
                                }
                            }
                        } else {
                            int realValue = Integer.valueOf(rec2.get(i));
                            // A custom value smaller than every entry, such as "20", is shown
                            // again and the delete button is disabled.
                            if (i == 0 && realValue > value1) {
                                num_intel_daikou_picker.setValue(value);
                                num_intel_daikou_picker.btn_del.setClickable(false);
                            }
                            if (realValue < value1) {
                                try {
                                    num_intel_daikou_picker.setDefaultValue(rec2.get(i));
                                    isIn = true;
                                    defvalue = rec2.get(i);
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                    if (!dk_picker_modify.equals(num_intel_daikou_picker.getValues())) {
                        changeBtn("dk_picker_modify", false);
                    } else {
                        changeBtn("dk_picker_modify", true);
                    }
                }
            });
        }
        /**
         * 是否需要上传证件
         */
        streamMap.put(FRONTPIC,"");
        streamMap.put(BACKPIC,"");
        rec_money = addPowerInfoBean.getREC();
        rec_day = addPowerInfoBean.getREC_DAY();
        is_upload=addPowerInfoBean.getIS_UPLOAD();
        // In forced-upload mode the radio choice is hidden and only the photo panel shows.
        if ("02".equals(is_upload)) { //必须要上传证件，单选框隐藏
            radiog_intell_oldornew.setVisibility(View.GONE);
            linear_auth.setVisibility(View.VISIBLE);
            tv_intell_disp.setText("请提交您的身份证照片，由电力公司进行信息归档");
            linear_auth_display.setVisibility(View.GONE);
            identificate_flag = "02";

        }else if("01".equals(is_upload)){//显示选择身份证信息
            // Shows the first stored certificate; its id goes into the name view's tag, which
            // checkInfo sends when identificate_flag is "01". A null or empty list is caught and
            // leaves the fields blank.
            try {
                certinfos = addPowerInfoBean.getCERTINFOS();
                identificate_flag = "01";
                tv_auth_name.setText(certinfos.get(0).getCERT_NAME());
                tv_auth_cardnum.setText(certinfos.get(0).getCERT_NO());
                tv_auth_name.setTag(certinfos.get(0).getSIGN_UP_CERTINFO_ID());
                sign_up_certinfo_id_modify = certinfos.get(0).getSIGN_UP_CERTINFO_ID();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 核对预警阀值
     *
     * @return
     */
    private String checkYJ() {
        String yj = tv_intel_yujing_picker.getText().toString().split(" ")[0];
        String real = String.valueOf(Integer.valueOf(yj) * 100);
        if (warn_type.equals("01")) {//查询金额
            for (AddPowerInfoListBean bean : rec_money) {
                if (bean.getWARNING_BALANCE_REC().equals(real)) {
                    return bean.getBASE_TACTIC_NO_REC();
                }
            }
        } else if (warn_type.equals("02")) {
            for (AddPowerInfoListBean bean : rec_day) {
                if (bean.getWARNING_BALANCE_REC().equals(real)) {
                    return bean.getBASE_TACTIC_NO_REC();
                }
            }
        }
        return addPowerInfoBean.getBASE_TACTIC_NO();
    }


    /**
     * Must run before setListener and initData, which use every field bound here.
     */
    private void intView() {
        img_back = (LinearLayout) findViewById(R.id.back);
        ll_intel_addcustom= (LinearLayout) findViewById(R.id.ll_intel_addcustom);
        ll_phonename2 = (LinearLayout) findViewById(R.id.ll_phonename2);
        ll_phonenum2 = (LinearLayout) findViewById(R.id.ll_phonenum2);
        customer_num = (TextView) findViewById(R.id.customer_num);
        customer_name = (TextView) findViewById(R.id.customer_name);
        customer_address = (TextView) findViewById(R.id.customer_address);
        tv_intell_dk_other = (TextView) findViewById(R.id.tv_intell_dk_other);
        customer_telname1 = (EditText) findViewById(R.id.customer_telname1);
        customer_telphone1 = (EditText) findViewById(R.id.customer_telphone1);
        customer_telname2 = (EditText) findViewById(R.id.customer_telname2);
        customer_telphone2 = (EditText) findViewById(R.id.customer_telphone2);
        num_intel_daikou_picker = (NewNumberPickerWidget) findViewById(R.id.num_intel_daikou_picker);
        tib_authfront = (TextImageButton) findViewById(R.id.tib_authfront);
        tib_authback = (TextImageButton) findViewById(R.id.tib_authback);
        help_img = (ImageView) findViewById(R.id.help_img);
        help_img_daikou = (ImageView) findViewById(R.id.help_img_daikou);
        tv_intelligent_detail = (TextView) findViewById(R.id.tv_intelligent_detail);
        tv_intell_look = (TextView) findViewById(R.id.tv_intell_look);
        tv_intell_disp = (TextView) findViewById(R.id.tv_intell_disp);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        ll_intel_save= (LinearLayout) findViewById(R.id.ll_intel_save);
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        img_rigth = (ImageView) findViewById(R.id.img_right);
        img_rigth.setVisibility(View.VISIBLE);
        img_rigth.setImageDrawable(getResources().getDrawable(R.drawable.img_toast));
        ll_intel_daikou = (RelativeLayout) findViewById(R.id.ll_intel_daikou);
        slv_intell = (ScrollView) findViewById(R.id.slv_intell);
        // The title view is looked up with a resource id from another module's R class.
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_intel_yujing_picker = (TextView) findViewById(R.id.tv_intel_yujing_picker);
        temp_yuan = (TextView) findViewById(R.id.temp_yuan);
        tv_title.setText("智能用电服务");
        radiog_intell_oldornew = (RadioGroup) findViewById(R.id.radiog_intell_oldornew);
        linear_auth = (LinearLayout) findViewById(R.id.linear_auth);
        linear_auth_display = (LinearLayout) findViewById(R.id.linear_auth_display);
        tv_auth_name = (TextView) findViewById(R.id.tv_auth_name);
        tv_auth_cardnum = (TextView) findViewById(R.id.tv_auth_cardnum);
        mAgreementConfigRootVG = (ViewGroup) findViewById(R.id.blb_agreement_root_vg);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_intell_dk_other:
                chooseMonkey();
                break;
            case R.id.temp_yuan:
                chooseYJ();
                break;
            // currentChoose records 1 for the front and 2 for the back; the side passed to the
            // scanner is 0 for the front and 1 for the back.
            case R.id.tib_authfront:
                currentChoose =1;
                scanIDCard(0);
                break;
            case R.id.tib_authback:
                currentChoose = 2;
                scanIDCard(1);
                break;
            case R.id.help_img:{
                String str = "";
                // The help text follows the current threshold unit; an unknown warn_type shows an
                // empty message.
                if ("01".equals(warn_type)) {
                    str="当您的电费余额低于预警阀值时，将会向您的预留手机、站内信发送电费预警信息";
                } else if ("02".equals(warn_type)) {
                    str="当您的电费可用天数低于预警值时，将会向您的预留手机、站内信发送电费预警信息";
                }
                showCustomDialog(this, str, "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View v) {

                    }

                    @Override
                    public void BtnCancleOnClickListener(View v) {
                    }

                    @Override
                    public void dismiss() {
                    }
                });
                break;
            }
            case R.id.help_img_daikou:{
                String str = "代扣金额：如果您开通自动交费，当您的电费余额低于预警阀值时，将按照您设置的代扣金额，从您的账户中扣款并为您自动充值。未开通自动交费则不会从您账户中扣款。";
                showCustomDialog(this, str, "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View v) {

                    }

                    @Override
                    public void BtnCancleOnClickListener(View v) {
                    }

                    @Override
                    public void dismiss() {
                    }
                });
                break;
            }
            // The answer arrives in unauditdetails, which opens the status screen.
            case R.id.tv_intell_look:
                intelligentPaymentPre.unauditdetails(addPowerInfoBean.getAREA_CODE(), addPowerInfoBean.getPOWER_USER_ID());
                break;
            case R.id.btn_confirm:
                // Presses closer together than 400 ms are ignored, so one tap cannot send two
                // requests.
                if(!OnClickUtil.isFastDoubleClick(400)){
                    // An empty string means the contact rules passed; otherwise the returned text
                    // is shown and nothing is sent.
                    String remind_mobile=checkPhoneAndContacts();
                    if(!TextUtils.isEmpty(remind_mobile)){
                        showCustomDialog(this, remind_mobile, "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {

                            @Override
                            public void BtnYesOnClickListener(View v) {

                            }

                            @Override
                            public void BtnCancleOnClickListener(View v) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    }else{
                        checkInfo();
                    }
                }
                break;
            case R.id.tv_protocol:
                // The area code is formatted into the protocol URL template, so each area gets its
                // own agreement page.
                AllProtocolActivity.launch(context,
                        "低压电力智能用电服务协议",
                        String.format(AllProtocolConstant.INTELLIGENT_INTRO, addPowerInfoBean.getAREA_CODE()),
                        "");
                break;
            case R.id.img_right:
                AllProtocolActivity.launch(context,"帮助说明",AllProtocolConstant.SKIP_URL_COST_CONTROL_INTRODUCE,"");
                break;
            // Showing the second contact rows also changes which rules checkPhoneAndContacts
            // applies.
            case R.id.ll_intel_addcustom:
                ll_phonename2.setVisibility(View.VISIBLE);
                ll_phonenum2.setVisibility(View.VISIBLE);
                ll_intel_addcustom.setVisibility(View.GONE);
                break;
            // Opens the certificate chooser with request code 1382; it answers with result code 1,
            // 2 or 3, handled in onActivityResult. It needs certinfos with at least one entry.
            case  R.id.linear_auth_display:
                Intent in = new Intent();
                in.setClass(IntelligentPaymentServiceActivity.this, IntellgentChooseIDInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", certinfos);
                bundle.putString("signUpCertinfoID", certinfos.get(0).getSIGN_UP_CERTINFO_ID());
                in.putExtras(bundle);
                startActivityForResult(in, 1382);
                break;
            default:
                break;
        }

    }

    /**
     * Asks for camera and storage permissions, then launches the scanner with request code 101.
     * onActivityResult accepts only result code 100 from it. On denial nothing happens.
     */
    private void scanIDCard(final int side) {
        PermissionUtil.getInstance().request(this, new
                        String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionResultCallBack() {
                    @Override
                    public void onRationalShow(String... permissions) {

                    }

                    @Override
                    public void onPermissionDenied(String... permissions) {

                    }

                    @Override
                    public void onPermissionGranted(String... permissions) {
                        Intent intent = new Intent(IntelligentPaymentServiceActivity.this, IDCardScanActivity.class);
                        intent.putExtra("AuthRealNameInActivity_IDCardScanActivity", "AuthRealNameInActivity_IDCardScanActivity");
                        intent.putExtra("side", side);
                        intent.putExtra("isvertical", true);
                        DispatchActivityUtils.launchForResult(IntelligentPaymentServiceActivity.this, intent, 101);
                    }
                    @Override
                    public void onPermissionGranted() {

                    }
                });
    }

    /**
     * Checks run in this order, and each failure returns early: photos, changes in modify mode,
     * agreements. Only then are the tactic number and withholding amount worked out and the
     * request sent.
     */
    private void checkInfo() {
        //身份证信息是要提交什么
        if (linear_auth.getVisibility() == View.VISIBLE) {//图片认证显示
            if("1".equals(addPowerInfoBean.getATTACHMENT_SET())){
                // An entry becomes null only after that side's upload succeeds, so a non-null
                // value, even an empty string, means that side still has to be uploaded.
                if (streamMap.get(FRONTPIC) != null ) {
                    alertToast("身份证正面图片未上传");
                    return;
                }
                if (streamMap.get(BACKPIC) != null) {
                    alertToast("身份证反面图片未上传");
                    return;
                }
            }

        }
        // In modify mode at least one tracked field must differ from its original; otherwise only
        // a toast is shown.
        if("02".equals(addPowerInfoBean.getSIGN_FLAG())) {
            if(!checkModify()){
                Toast.makeText(context, "您的签约信息未更改", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        base_tactic_no = checkYJ();
        withhold_amt = "";
        // The withholding picker shows yuan and the server takes hundredths, so "200" is sent as
        // "20000".
        if (addPowerInfoBean.getWARNING_MODE_SET().equals("1")) {
            withhold_amt = String.valueOf(Integer.valueOf(num_intel_daikou_picker.getValues()) * 100);
        }

        // The agreement check applies only once the configuration has loaded with data. If
        // AgreementBusiness reports that the required agreements are not accepted, the request is
        // not sent.
        if (mAgreementConfigResponse != null && mAgreementConfigResponse.getData() != null
                && !AgreementBusiness.showResultNotice(AgreementBusiness.getBusinessCheckResult(mAgreementConfigRootVG,
                AgreementBusiness.convertServerDataToDisplayForm(((AgreementConfigResponseMode) mAgreementConfigResponse.getData()).getREC()),
                this), this)) {
            return;
        }


        // The two calls differ only in the file-id argument: the stored-certificate path sends
        // none, and the upload path sends both ids joined by a comma.
        if (linear_auth.getVisibility() == View.GONE) {
            intelligentPaymentPre.costcontrolinfo(addPowerInfoBean.getAREA_CODE(), addPowerInfoBean.getPOWER_USER_ID(),
                    customer_telname1.getText().toString().trim(), customer_telphone1.getText().toString().trim(), customer_telname2.getText().toString().trim(), customer_telphone2.getText().toString().trim(), addPowerInfoBean.getHANDLE_TYPE(), base_tactic_no, getRealStr(tv_intel_yujing_picker.getText().toString()),
                    warn_type, warning_mode, withhold_amt, addPowerInfoBean.getFILE_TYPE(), "", "", "", identificate_flag, identificate_flag.equals("01") ? (String) tv_auth_name.getTag() : "");
        } else {//显示
            intelligentPaymentPre.costcontrolinfo(addPowerInfoBean.getAREA_CODE(), addPowerInfoBean.getPOWER_USER_ID(),
                    customer_telname1.getText().toString().trim(), customer_telphone1.getText().toString().trim(), customer_telname2.getText().toString().trim(), customer_telphone2.getText().toString().trim(), addPowerInfoBean.getHANDLE_TYPE(), base_tactic_no, getRealStr(tv_intel_yujing_picker.getText().toString()),
                    warn_type, warning_mode, withhold_amt, addPowerInfoBean.getFILE_TYPE(), FILE_ID1 + "," + FILE_ID2, "", "", identificate_flag, identificate_flag.equals("01") ? (String) tv_auth_name.getTag() : "");
        }
    }
    /**
     * Returns true as soon as any tracked field is flagged as changed. An empty map, where nothing
     * was touched, returns false.
     */
    private boolean checkModify() {
        for(Map.Entry<String,Boolean> entry:allCheck.entrySet()){
            if(!entry.getValue()){
                return true;
            }
        }
        return false;
    }

    /**
     * The scan result is checked first. The switch then runs on the result code alone, whatever
     * the request code, and takes the chooser's codes 1, 2 and 3; code 100 from the scanner
     * matches none of its cases.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent datas) {
        super.onActivityResult(requestCode, resultCode, datas);
        if (requestCode == 101 && resultCode == 100) {
            if (datas != null) {
                int side = datas.getIntExtra("side", 0);
                loadImage(side);
            }
        }
        switch (resultCode) {
            case 1:  //选择要显示的身份证信息
                if (datas != null) {
                    AddPowerInfoIDCardsBean item = (AddPowerInfoIDCardsBean) datas.getSerializableExtra("checkedItem");
                    tv_auth_name.setText(item.getCERT_NAME());
                    tv_auth_cardnum.setText(item.getCERT_NO());
                    tv_auth_name.setTag(item.getSIGN_UP_CERTINFO_ID());
                    // The chosen certificate counts as a change only when its id differs from the
                    // one shown at start.
                    if (!sign_up_certinfo_id_modify.equals(tv_auth_name.getTag())) {
                        changeBtn("sign_up_certinfo_id_modify", false);
                    } else {
                        changeBtn("sign_up_certinfo_id_modify", true);
                    }
                }
                break;
            // The chooser asked to add a new ID: the photo panel replaces the stored-certificate
            // choice and the ID is marked as changed straight away.
            case 2:    //切换到添加界面
                radiog_intell_oldornew.setVisibility(View.GONE);
                linear_auth.setVisibility(View.VISIBLE);
                tv_intell_disp.setText("请提交您的身份证照片，由电力公司进行信息归档");
                certinfos = (ArrayList<AddPowerInfoIDCardsBean>) datas.getSerializableExtra("datas");
                changeBtn("sign_up_certinfo_id_modify", false);
                break;
            case 3:   //选择成功，回显选择的信息
                certinfos = (ArrayList<AddPowerInfoIDCardsBean>) datas.getSerializableExtra("datas");
                tv_auth_name.setText(certinfos.get(0).getCERT_NAME());
                tv_auth_cardnum.setText(certinfos.get(0).getCERT_NO());
                tv_auth_name.setTag(certinfos.get(0).getSIGN_UP_CERTINFO_ID());
                if (!sign_up_certinfo_id_modify.equals(tv_auth_name.getTag())) {
                    changeBtn("sign_up_certinfo_id_modify", false);
                } else {
                    changeBtn("sign_up_certinfo_id_modify", true);
                }
                break;
        }

    }

    /**
     * Runs on the UI thread. It decodes the image the scanner saved at the fixed path for that
     * side, records the path in streamMap, shows the bitmap and starts the upload. If the file
     * does not exist, nothing is recorded or uploaded.
     */
    private void loadImage(final int side) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (side == 0) {
                    ByteArrayOutputStream bos = BitmapUtils.imgToByteArrayOutputStream(IdCardFileUtils.IMAGE_FRONT_PATH);
                    Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bos.toByteArray()));
                    File imageFileFront = new File(IdCardFileUtils.IMAGE_FRONT_PATH);
                    if (imageFileFront.exists()) {
                        streamMap.put(FRONTPIC, IdCardFileUtils.IMAGE_FRONT_PATH);
                        tib_authfront.setBackground(BitmapUtils.bitmap2Drawable(bitmap));
                        tib_authfront.setText("");
                        // The scroll is posted so it runs after the new background has been laid
                        // out, and the view ends at the bottom.
                        slv_intell.post(new Runnable() {
                            @Override
                            public void run() {
                                slv_intell.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                        uploadImage("0");
                    }
                } else if (side == 1) {
                    ByteArrayOutputStream bos = BitmapUtils.imgToByteArrayOutputStream(IdCardFileUtils.IMAGE_BACK_PATH);
                    Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bos.toByteArray()));
                    File imageFileBack = new File(IdCardFileUtils.IMAGE_BACK_PATH);
                    if (imageFileBack.exists()) {
                        streamMap.put(BACKPIC, IdCardFileUtils.IMAGE_BACK_PATH);
                        tib_authback.setBackground(BitmapUtils.bitmap2Drawable(bitmap));
                        tib_authback.setText("");
                        slv_intell.post(new Runnable() {
                            @Override
                            public void run() {
                                slv_intell.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                        uploadImage("1");
                    }
                }

            }
        });

    }

    /**
     * Every radio button is first reset to the blue text colour and only the checked one is turned
     * white. Then the matching ID panel is shown, and identificate_flag is set to what checkInfo
     * will send.
     */
    private void choose(int checkId) {
        for (int i = 0; i < radiog_intell_oldornew.getChildCount(); i++) {
            RadioButton constant = (RadioButton) radiog_intell_oldornew.getChildAt(i);
            constant.setTextColor(Color.parseColor("#4A90E2"));
            if (checkId == constant.getId()) {
                constant.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
        if (checkId == R.id.radio_intell_old) {//选择已签约身份证信息

            //根据id判断是否显示
            if (!sign_up_certinfo_id_modify.equals(tv_auth_name.getTag())) {
                changeBtn("sign_up_certinfo_id_modify", false);
            } else {
                changeBtn("sign_up_certinfo_id_modify", true);
            }
            identificate_flag = "01";
            if (linear_auth.getVisibility() == View.VISIBLE) {
                linear_auth.setVisibility(View.GONE);
            }
            if (linear_auth_display.getVisibility() == View.GONE) {
                linear_auth_display.setVisibility(View.VISIBLE);
            }
        } else if (checkId == R.id.radio_intell_new) { //上传身份证信息
            identificate_flag = "02";

            //查询当前集合有多少张身份证照片
            int size = certinfos.size();
            // A user may keep at most five stored ID photo sets; with four, a new upload is
            // allowed, and with five the dialog asks them to reuse one.
            if (size < 5) { //小于五张目前个人能存储五张
                changeBtn("sign_up_certinfo_id_modify", false);
                linear_auth.setVisibility(View.VISIBLE);
                linear_auth_display.setVisibility(View.GONE);
            } else if (size >= 5) {
                showCustomDialog(this, "您已上传5个身份证照片，请使用已上传的身份证照片，或者删除已上传的照片后再上传", "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View v) {
                        // Confirming the dialog checks the first radio button, which triggers
                        // choose again through the group's listener.
                        RadioButton constant = (RadioButton) radiog_intell_oldornew.getChildAt(0);
                        constant.setChecked(true);
                    }

                    @Override
                    public void BtnCancleOnClickListener(View v) {
                    }

                    @Override
                    public void dismiss() {
                    }
                });
            }
        }
    }

    /**
     * Only the shared success check runs; no data from this reply is used.
     */
    @Override
    public void qattachmentList(ApiResponse<QattachmentlistResponse> result) {
        success(result);
    }

    /**
     * SIGN_STATUS "1" with QUERY_SIGN_STATUS "00" opens the withholding manager only when
     * WITHHOLD_STATUS is "5" or "3". QUERY_SIGN_STATUS "01" shows the failure result page and
     * closes this screen. SIGN_STATUS "0" shows FAILE_REASON in a dialog, and any other
     * combination does nothing.
     */
    @Override
    public void costcontrolinfo(ApiResponse<CostcontrolinfoResp> result) {
        if (success(result)) {
            String sign_STATUS = result.getData().getSIGN_STATUS();
            if ("1".equals(sign_STATUS)) {
                final String queryStatus = result.getData().getQUERY_SIGN_STATUS();
                if("00".equals(queryStatus)){
                    //代扣状态
                    final String withholdStatus = result.getData().getWITHHOLD_STATUS();
                    if("5".equals(withholdStatus) || "3".equals(withholdStatus)){
                        String proCode=result.getData().getSHORT_PRO_CODE();
                        ElectricityWithHoldMangerActivity.startElectricityWithHoldManagerActivity(IntelligentPaymentServiceActivity.this,result.getData(),proCode, addPowerInfoBean.getPOWER_USER_ID(), addPowerInfoBean.getPOWER_USER_NAME(), addPowerInfoBean.getPOWER_USER_ADDRESS());
                    }
                }else if("01".equals(queryStatus)){
                    IntelligentAndWithHoldOPenedResultActivity.launchActivity(this, new ResultDisplayModel(true,"2", "自动交费签约失败", result.getData().getMSG_TIP(), "智能用电签约",
                            addPowerInfoBean.getAREA_CODE()));
                    finish();
                }
            } else if ("0".equals(sign_STATUS)) {
                showCustomDialog(this, result.getData().getFAILE_REASON(), "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {

                    @Override
                    public void BtnYesOnClickListener(View v) {

                    }

                    @Override
                    public void BtnCancleOnClickListener(View v) {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
            }
        }

    }

    @Override
    public void unauditdetails(ApiResponse<UnauditdetailsResp> result) {
        if (success(result)) {
            Intent in = new Intent();
            in.putExtra("data", result.getData());
            in.setClass(IntelligentPaymentServiceActivity.this, IntelligentPaymentStatusActivity.class);
            startActivity(in);
        }

    }

    /**
     * Shows the raw STATUS value from the upload reply as a toast.
     */
    @Override
    public void upLoadSuccess(ApiResponse<UploadImageResult> result) {
        if (success(result)) {
            String status = result.getData().STATUS;
            Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dialog for entering a custom withholding amount. Typing clears input that starts with 0 and
     * caps anything above 1000. Submitting accepts 50 or more, puts it in the picker and makes it
     * defvalue, so the add and delete buttons then step from it.
     */
    public void chooseMonkey() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = getLayoutInflater().inflate(R.layout.ac_intell_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mParams.alpha = 8.0f;
        mParams.dimAmount = 0.5f;
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mWindow.setAttributes(mParams);
        Button btn_submit = (Button) view.findViewById(R.id.btn_submit);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        final EditText ed = (EditText) view.findViewById(R.id.ed_intell_money);
        ed.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String mon = s.toString();
                if (!TextUtils.isEmpty(mon)) {
                    float real = 0.0f;
                    // A leading 0 is cleared right away, so entries such as "050" or "0.5" never
                    // reach the parse.
                    if (mon.startsWith("0")) {
                        Toast.makeText(context, "请输入正确金额", Toast.LENGTH_SHORT).show();
                        ed.setText("");
                        return;
                    } else {
                        real = Float.parseFloat(mon);
                        if (real > 1000) {
                            // Typing "1500" becomes "1000" with the cursor after its four
                            // characters. The setText call runs this watcher again with "1000",
                            // which is not above the cap, so it stops there.
                            ed.setText("1000");
                            ed.setSelection(4);
                        } else {
                            real = Float.parseFloat(mon);
                        }
                    }
                }
            }
        });

        dialog.show();
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mon = ed.getText().toString().trim();
                if (!TextUtils.isEmpty(mon)) {
                    float real = 0.0f;
                    if (mon.startsWith("0")) {
                        Toast.makeText(context, "最少输入50元", Toast.LENGTH_SHORT).show();
                    } else {
                        real = Float.parseFloat(mon);
                        // For example "30" is refused with the 50-yuan minimum message, while "80"
                        // is applied even if it is not in rec2.
                        if (real < 50) {
                            Toast.makeText(context, "最少输入50元", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                num_intel_daikou_picker.setValue(mon);
                                if (!dk_picker_modify.equals(mon)) {
                                    changeBtn("dk_picker_modify", false);
                                } else {
                                    changeBtn("dk_picker_modify", true);
                                }

                                defvalue = mon;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
                // The dialog closes whether or not the amount was accepted.
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Dialog for choosing the warning threshold, either from amount options in yuan or day
     * options. Switching the unit changes warn_type at once. OK writes the chosen value with its
     * unit into the label and records whether it differs from the original; cancel restores the
     * unit.
     */
    private void chooseYJ() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = getLayoutInflater().inflate(R.layout.ac_intell_dialog_choose, null);
        dialog.setContentView(view);
        WindowManager.LayoutParams mParams = dialog.getWindow().getAttributes();
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mParams.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(mParams);
        dialog.setCanceledOnTouchOutside(false);

        Button btn_cancle = (Button) view.findViewById(R.id.tv_intell_cancle);
        Button btn_ok = (Button) view.findViewById(R.id.tv_intell_ok);
        final RadioButton rmoney = (RadioButton) view.findViewById(R.id.rb_intell_money);
        final RadioButton rday = (RadioButton) view.findViewById(R.id.rb_intell_day);
        final RadioGroup rg_intell_yujin = (RadioGroup) view.findViewById(R.id.rg_intell_yujin);
        final TextView tv_intell_category = (TextView) view.findViewById(R.id.tv_intell_category);
        final NewNumberPickerWidget num_intel_yujing_picker = (NewNumberPickerWidget) view.findViewById(R.id.num_intel_yujing_picker);
        LinearLayout ll_intell_category = (LinearLayout) view.findViewById(R.id.ll_intell_category);
        final String warn_type_opened = warn_type;
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling restores the unit that was in effect when the dialog opened, so it
                // keeps matching the label shown on the screen.
                warn_type = warn_type_opened;
                whichIsChecked = "0";
                dialog.dismiss();
            }
        });
        // Display copies of the option lists, each value divided by 100; entries that are not
        // numbers are skipped.
        final List<String> rec_money_temp = new ArrayList<>();
        final List<String> rec_day_temp = new ArrayList<>();
        // The money/day switch is shown only when both kinds of option exist.
        if (rec_money.size() == 0 || rec_day.size() == 0) {    //没有金额或没有天数时隐藏类别选择
            ll_intell_category.setVisibility(View.GONE);
        }

        if (rec_money.size() > 0) {
            for (int i = 0; i < rec_money.size(); i++) {
                try {
                    rec_money_temp.add(String.valueOf(Integer.valueOf(rec_money.get(i).getWARNING_BALANCE_REC()) / 100));
                } catch (NumberFormatException e) {
                    Log.e("NumberFormatException", "NumberFormatException");
                }
            }
            num_intel_yujing_picker.setNumberList(rec_money_temp);
            try {
                num_intel_yujing_picker.setDefaultValue(rec_money_temp.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (rec_day.size() > 0) {
            for (int i = 0; i < rec_day.size(); i++) {
                try {
                    rec_day_temp.add(String.valueOf(Integer.valueOf(rec_day.get(i).getWARNING_BALANCE_REC()) / 100));
                } catch (NumberFormatException e) {
                    Log.e("NumberFormatException", "NumberFormatException");
                }
            }
            // With day options only, the dialog opens in day mode, and warn_type becomes "02"
            // before the user confirms.
            if (rec_money == null || rec_money.size() == 0) {
                whichIsChecked = "1";
                warn_type = "02";
                tv_intell_category.setText("天");
                num_intel_yujing_picker.setNumberList(rec_day_temp);
                try {
                    num_intel_yujing_picker.setDefaultValue(rec_day_temp.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The unit listener is attached only when the switch is visible, so with one option list
        // the unit chosen at opening stays fixed.
        if (ll_intell_category.getVisibility() != View.GONE) {
            rg_intell_yujin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == rmoney.getId()) {
                        tv_intell_category.setText("元");
                        whichIsChecked = "0";
                        warn_type = "01";
                        num_intel_yujing_picker.clear();
                        num_intel_yujing_picker.setNumberList(rec_money_temp);
                        try {
                            num_intel_yujing_picker.setDefaultValue(rec_money_temp.get(0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (checkedId == rday.getId()) {
                        tv_intell_category.setText("天");
                        warn_type = "02";
                        whichIsChecked = "1";
                        num_intel_yujing_picker.clear();
                        num_intel_yujing_picker.setNumberList(rec_day_temp);
                        try {
                            num_intel_yujing_picker.setDefaultValue(rec_day_temp.get(0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        btn_ok.setOnClickListener(new View.OnClickListener() { //0代表金额     1代表天数
            @Override
            public void onClick(View v) {
                String yujin=null;
                // whichIsChecked picks the suffix, so "30" becomes "30 元" or "30 天"; checkYJ and
                // getRealStr later split on that space.
                if(whichIsChecked.equals("0"))
                    yujin = num_intel_yujing_picker.getValues() +" 元";
                else
                    yujin = num_intel_yujing_picker.getValues() +" 天";
                tv_intel_yujing_picker.setText(yujin);
                whichIsChecked = "0";
                // TextUtils.equals also handles a null snapshot, which is the case when the bean
                // had no saved threshold.
                if (!TextUtils.equals(yj_picker_modify, num_intel_yujing_picker.getValues())) {
                    changeBtn("yj_picker_modify", false);
                } else {
                    changeBtn("yj_picker_modify", true);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Each contact field's text is snapshotted now, after initData has filled it. Every later edit
     * records whether the field equals that snapshot, so typing a name and then deleting it back
     * counts as unchanged.
     */
    public void editorChange() {
        final String customer_telname1_modify = customer_telname1.getText().toString();
        customer_telname1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!customer_telname1_modify.equals(s.toString())) {
                    changeBtn("customer_telname1_modify", false);
                } else {
                    changeBtn("customer_telname1_modify", true);
                }
            }
        });
        final String customer_telphone1_modify = customer_telphone1.getText().toString();
        customer_telphone1.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                if (!customer_telphone1_modify.equals(s.toString())) {
                    changeBtn("customer_telphone1_modify", false);
                } else {
                    changeBtn("customer_telphone1_modify", true);
                }
            }
        });
        final String customer_telname2_modify = customer_telname2.getText().toString();
        customer_telname2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!customer_telname2_modify.equals(s.toString())) {
                    changeBtn("customer_telname2_modify", false);
                } else {
                    changeBtn("customer_telname2_modify", true);
                }
            }
        });

        final String customer_telphone2_modify = customer_telphone2.getText().toString();
        customer_telphone2.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!customer_telphone2_modify.equals(s.toString())) {
                    changeBtn("customer_telphone2_modify", false);
                } else {
                    changeBtn("customer_telphone2_modify", true);
                }
            }
        });
    }

    /**
     * The last call for a tag wins, and checkModify looks only at these stored flags.
     */
    public void changeBtn(String tag, boolean flag) { //记录各项是否与原值一致（false表示已修改）
        allCheck.put(tag, flag);
    }

    /**
     * A concrete subclass gives Gson a class that carries the generic response type, which a plain
     * ApiResponse class literal could not.
     */
    private static class UploadImageResultResponse extends ApiResponse<UploadImageResult> {

    }

    /**
     * Uploads one ID side through NetworkData with the session id in a header and the streamMap
     * value in the body. On STATUS "2" it stores the returned id and nulls that side's entry, so
     * checkInfo counts the side as uploaded.
     */
    private void uploadImage2(final String type) {
        showLoadingDialog(false,"加载中");
        ApiRequestParam params = new ApiRequestParam();
        params.addHeader("SESSIONID", (String) SharePreStore.get(this.context,"tempSessionId"));
        params.addBody("OCR_AUTH", "01");
        if ("0".equals(type)) {
            params.addBody("FRONTPIC", streamMap.get(FRONTPIC));
        }else if("1".equals(type)){
            params.addBody("BACKPIC", streamMap.get(BACKPIC));
        }

        // The current time is sent both plain and in encoded form in the same request.
        long time = System.currentTimeMillis();
        params.addBody("REQUEST_CODE", String.valueOf(time));
        String requestEncode = AtbashAndBas64cryptor.encryptor(String.valueOf(time));
        params.addBody("REQUEST_ENCODE", requestEncode);
        params.addBody("OCR_AUTH", "01");
        NetworkData.uploadImageResult(params, new Observer<UploadImageResult>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UploadImageResult t) {
                cancelLoadingDialog();
                ApiResponse<UploadImageResult> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(t);
                if (success(response)) {
                    UploadImageResult imageResult = response.getData();
                    if ("2".equals(imageResult.STATUS)) {
                        if ("0".equals(type)) {
                            FILE_ID1 = imageResult.FILE_ID1;
                            streamMap.put("frontPic", null);
                        }else if("1".equals(type)){
                            streamMap.put("backPic", null);
                            // The back side's id is also read from FILE_ID1, the same reply field
                            // the front uses.
                            FILE_ID2 = imageResult.FILE_ID1;
                        }
                        changeBtn("sign_up_certinfo_id_modify",false);
                    } else {
                        alertToast(imageResult.MESSAGE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
            }

            @Override
            public void onComplete() {
            cancelLoadingDialog();
            }
        });
    }

    /**
     * 上传身份证正反面
     *
     * @param type 0为身份证正面 1为身份证反面
     */

    @Deprecated
    private void uploadImage(final String type) {
        showLoadingDialog(false,"加载中");
        final Map parms = new HashMap<>();
        if ("0".equals(type)) {
            parms.put(FRONTPIC.toUpperCase(), streamMap.get(FRONTPIC));
        } else if ("1".equals(type)) {
            parms.put(BACKPIC.toUpperCase(), streamMap.get(BACKPIC));
        }
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("SESSIONID", (String) SharePreStore.get(this.context, "tempSessionId"));
        long time = System.currentTimeMillis();
        headerMap.put("REQUEST_CODE", String.valueOf(time));
        String requestEncode = AtbashAndBas64cryptor.encryptor(String.valueOf(time));
        headerMap.put("REQUEST_ENCODE", requestEncode);
        headerMap.put("OCR_AUTH", "01");
        showLoadingDialog(false,"加载中");
        UploadHelper.upload("rest/uploaderidentity/uploadidentityBatch", parms, headerMap)
                .subscribe(
                        new Action1<String>() {
                            @Override
                            public void call(String s) {
                                cancelLoadingDialog();
                                // The reply string is parsed with Gson into the subclass declared
                                // above so that getData returns an UploadImageResult.
                                UploadImageResultResponse response = GsonUtils.gsonToBean(s, UploadImageResultResponse.class);
                                if (success(response)) {
                                    UploadImageResult imageResult = response.getData();
                                    if ("2".equals(imageResult.STATUS)) {
                                        if ("0".equals(type)) {
                                            FILE_ID1 = imageResult.FILE_ID1;
                                            streamMap.put(FRONTPIC, null);
                                        } else if ("1".equals(type)) {
                                            streamMap.put(BACKPIC, null);
                                            FILE_ID2 = imageResult.FILE_ID1;
                                        }
                                        // A new upload counts as a change in the ID, so modify
                                        // mode lets the submission through.
                                        changeBtn("sign_up_certinfo_id_modify",false);
                                    } else {
                                        alertToast(imageResult.MESSAGE);
                                    }
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                cancelLoadingDialog();
                                alertToast(throwable.getMessage());
                            }
                        }
                );
    }

    @Override
    protected void onDestroy() {
        if (observable != null) {
            EleBusUtils.getInstance().unregister(EleEvent.CostControl.class, observable);
        }
        super.onDestroy();
    }

    /**
     * Turns a label such as "50 元" into the server value "5000"; text whose first word is not an
     * integer throws NumberFormatException.
     */
    public String getRealStr(String image) {
        String[] str=image.split(" ");
        return String.valueOf(Integer.valueOf(str[0])*100);
    }

    /**
     * Returns the message to show, or an empty string when the contacts are acceptable. With only
     * the first row showing, both its name and phone are required. With both rows showing, each
     * row must be complete or empty and at least one field must be filled. For example name1 "A"
     * with an empty phone1 gives the missing-number message.
     */
    public String checkPhoneAndContacts(){
        String customer_telname1 = this.customer_telname1.getText().toString().trim();
        String customer_telphone1 = this.customer_telphone1.getText().toString().trim();
        String customer_telname2 = this.customer_telname2.getText().toString().trim();
        String customer_telphone2 = this.customer_telphone2.getText().toString().trim();

        if(ll_phonename2.getVisibility() != View.VISIBLE){
            if(TextUtils.isEmpty(customer_telname1) && TextUtils.isEmpty(customer_telphone1)){
                return  "请输入用电联系人及其手机号码";
            }else if(TextUtils.isEmpty(customer_telname1)){
                return "请输入用电联系人";
            }else if(TextUtils.isEmpty(customer_telphone1)){
                return "请输入用电联系人手机号";
            }
        }else   if(ll_phonename2.getVisibility() == View.VISIBLE){
            if((TextUtils.isEmpty(customer_telname1)&&!TextUtils.isEmpty(customer_telphone1))|| (TextUtils.isEmpty(customer_telname2)&&!TextUtils.isEmpty(customer_telphone2))){
                return  "请输入用电联系人";
            }else if((!TextUtils.isEmpty(customer_telname1)&&TextUtils.isEmpty(customer_telphone1))|| (!TextUtils.isEmpty(customer_telname2)&&TextUtils.isEmpty(customer_telphone2))){
                return  "请输入用电联系人号码";
            }
            else if(TextUtils.isEmpty(customer_telname1) && TextUtils.isEmpty(customer_telphone1)&&TextUtils.isEmpty(customer_telname2)&&TextUtils.isEmpty(customer_telphone2)){
                return  "请输入用电联系人及其手机号码";
            }
        }
        return "";
    }

    /**
     * The response is stored even on failure; checkInfo uses it only when it holds data.
     */
    @Override
    public void getConfiguredAgreementSuccessResponse(AgreementConfigResponse response) {
        mAgreementConfigResponse = response;
        if (success(mAgreementConfigResponse)) {
            AgreementBusiness.setAgreementConfigViews(mAgreementConfigResponse, mAgreementConfigRootVG, this);
        } else {
            showToast(getResources().getString(R.string.get_agreement_failed_notice));
        }
    }

    @Override
    public void getConfiguredAgreementErrorResponse(ExceptionHandle.ResponeThrowable t) {
        // A failed agreement request leaves the response null, so checkInfo skips the agreement
        // check.
        showToast(getString(R.string.get_agreement_failed_notice));
    }

    /**
     * Entrance status is not used on this screen.
     */
    @Override
    public void queryStatus(QueryEntranceResponse response) {

    }

}
