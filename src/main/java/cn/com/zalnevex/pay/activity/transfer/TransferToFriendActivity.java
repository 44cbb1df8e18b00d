/*
 * Screen for entering an amount to transfer to a contact. setView fills the payee and balance from
 * paras, a TextWatcher trims the amount to a money pattern, and the Next button validates it. A
 * valid amount is written into paras together with the transfer keys. PayPassChecker.check2 then
 * decides through its callback flag whether TransferDialog or UniUIDPayDialog opens, both with
 * request code 9. initView must run before setView, because setView uses the views it binds.
 */
package cn.com.zalnevex.pay.activity.transfer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Pattern;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftsWebActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.dialog.TransferDialog;
import cn.com.zalnevex.pay.dialog.UniUIDPayDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.BitmapUtils;
import cn.com.zalnevex.pay.utils.ClearEditTextInput;
import cn.com.zalnevex.pay.utils.HiAmt;
import cn.com.zalnevex.pay.utils.PayPassChecker;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 通讯录好友转账
 *
 */
public class TransferToFriendActivity extends BaseActivity {

    private EditText edt_mTransferMoney;

    private Button btn_Next;
    private LinearLayout img_back;
    private ImageView imgHead;
    private ImageView iv_clear_input;
    private String mTransferName;
    private String mTransferAccount;
    private String mTransferMoney;
    private TextView tv_Back;
    private TextView tv_Balance;
    private TextView tv_name;
    private TextView tv_account;
    private String imghead; //头像图片
    private String mRelFlg;
    private TextView tv_limit_explain;
    /**
     * Raw DRW_BAL string, shown as-is and possibly containing commas; it is parsed only when Next
     * is pressed.
     */
    private String mAccountMoney;
    private HiAmt hMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_friend_input);
        // Registers this instance in the shared static activity list.
        ActivityList.activityList.add(this);
        initView();
        setView();
    }

    private void initView() {
        View view = (View) findViewById(R.id.include_title);
        img_back = (LinearLayout) view.findViewById(R.id.img_back);
        // The title TextView is looked up inside the included title layout, using an id from the
        // com.zalnevex.htjcadsdk R class.
        TextView tv_title = (TextView) view.findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("向通讯录好友转账");
        tv_Balance = (TextView) findViewById(R.id.tv_wealth);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_account = (TextView) findViewById(R.id.tv_phoneNum);
        edt_mTransferMoney = (EditText) findViewById(R.id.input_transfer_money);
        btn_Next = (Button) findViewById(R.id.btn_transfer_next);
        imgHead = (ImageView) findViewById(R.id.imageView);
        iv_clear_input = (ImageView) findViewById(R.id.iv_clear_input);
        tv_limit_explain = (TextView) findViewById(R.id.tv_limit_explain);

        tv_limit_explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The web page URL is the DEBLIMIT config property with "?limit=transfer"
                // appended.
                bundle.putString("EXTRA_URL", PropertiesUtil.getConfigProperties("DEBLIMIT") + "?limit=transfer");
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(getContext(), ThreeGiftsWebActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void setView() {
        // When paras is null, none of the payee or balance fields are filled, but the listeners
        // below are still attached.
        if (null != paras) {
            mRelFlg = paras.getString("RELFLG");

            mAccountMoney = paras.getString("DRW_BAL");
            //TODO -- 如果余额金额的为空处理
            if (null != mAccountMoney && mAccountMoney.length() != 0) {
                tv_Balance.setText(mAccountMoney);
            }
            mTransferAccount = paras.getString("TRANSFERTARGET");
            // Keeps the first three characters, then "****", then everything from index 7 onward.
            // For "13812345678" this gives "138****5678". A target shorter than seven characters
            // makes substring(7) throw.
            String strFinal = mTransferAccount.substring(0, mTransferAccount.length() - mTransferAccount.substring(3).length()) + "****" + mTransferAccount.substring(7);
            imghead = paras.getString("TRANSFERIMAGE");
            tv_account.setText(strFinal);
            tv_name.setText(paras.getString("TRANSFERTAG"));
            // The avatar is drawn only when TRANSFERIMAGE is non-empty; it is decoded from Base64
            // by stringtoBitmap.
            if (!StringUtils.isEmpty(imghead)) {
                Bitmap bitmap = stringtoBitmap(imghead);
                imgHead.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(bitmap));
            }

        }
        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        edt_mTransferMoney.addTextChangedListener(new TextWatcher() {

            // Guards against re-entry: s.delete below fires afterTextChanged again, and the nested
            // call returns at once instead of validating a second time.
            private boolean isChanged;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    return;
                }
                String str = s.toString();
                isChanged = true;
                int len = str.length();
                if (len <= 0) {
                    isChanged = false;
                    return;
                }
                //匹配規則
                Pattern pt = Pattern.compile("^(([1-9]{1}\\d{0,6})|([0]{1}))(\\.(\\d){0,2})?$");
                boolean isMatch = pt.matcher(str).matches();
                //2.如果输入不匹配
                if (!isMatch) {
                    // Only one character is removed per edit. "0.123" starts with "0." and loses
                    // its last character, giving "0.12". "05" loses its leading zero, giving "5".
                    // "1.234" loses its last character, giving "1.23". A lone "0" always matches,
                    // so substring(1, 2) here always has a second character.
                    if ("0".equals(str.substring(0, 1))) { //若第一个字符是"0"
                        if (".".equals(str.substring(1, 2))) {
                            s.delete(len - 1, len);//若第二个是点则删除后输入的（小数点后一位开始）
                        } else {
                            s.delete(0, 1);//若第二个不是点，把第一个字符删除
                        }
                    } else {
                        s.delete(len - 1, len);//默认把后输入的字符删除
                    }
                }
                isChanged = false;
            }
        });

        btn_Next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nextToTransfer();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Links the clear icon to the amount field, with an empty string as the cleared value.
        ClearEditTextInput.clearEditTextInput(edt_mTransferMoney, iv_clear_input, "");
    }

    /**
     * 下一步转账界面
     */
    protected void nextToTransfer() {
        mTransferMoney = edt_mTransferMoney.getText().toString();
        if (!"".equals(mTransferMoney) && mTransferMoney != null) {
            hMoney = new HiAmt(mTransferMoney);
            // mAccountMoney comes from DRW_BAL with thousands separators stripped. If that extra
            // was absent, the balance comparison below is skipped.
            HiAmt accountMoney = StringUtils.isEmpty(mAccountMoney) ? null : new HiAmt(mAccountMoney.replaceAll(",", ""));
            // These four strings are the only zero amounts the input pattern accepts, so they are
            // matched as literals rather than parsed.
            if ("0".equals(mTransferMoney) || "0.".equals(mTransferMoney)
                    || "0.0".equals(mTransferMoney) || "0.00".equals(mTransferMoney)) {
                alertToast("金额不能为0！");
            } else if ("".equals(mTransferMoney) || mTransferMoney == null) {
                alertToast("金额不能为空！");
            } else if (accountMoney != null && hMoney.compareTo(accountMoney) > 0) {
                alertToast("您的账户余额不足，请充值");
            } else {
                paras.putString("MSMUSETYP", "6"); // MSMUSETYP:6-向通讯录好友转账)。==》6短信验证信息同支付密码短信，区分使用
                paras.putString("TRANSTYP", "1"); //1-转账===0-收款
                paras.putString("tig", "zhuanzhang");
                paras.putString("RCVUSRID", mTransferAccount); // 收款方加密的用户ID ====> 不加密
                paras.putString("PAYAMT", mTransferMoney); //转账的金额（本次交易金额）
                System.err.println(mTransferAccount + "-----" + mTransferMoney);
                // The progress dialog stays up while check2 runs and is hidden in its callback,
                // before either dialog is opened.
                showProgressDialog();
                PayPassChecker.check2(getApplicationContext() ,new PayPassChecker.CallBack(){

                    @Override
                    public void payPassExist(boolean exist) {
                        hideProgressDialog();
                        if(exist){
                            // Request code 9. Whatever the dialog returns arrives in
                            // onActivityResult, which acts only on FLAG_RSP_JUST_RETURN.
                            invokeActivity(TransferDialog.class ,null ,paras ,9);
                        }else {
                            // Only the UniUIDPayDialog path receives payType 2 in paras.
                            paras.putInt("payType" ,2);
                            invokeActivity(UniUIDPayDialog.class ,null ,paras ,9);
                        }
                    }
                });
            }
        } else {
            alertToast("金额不能为空！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves this screen open so the amount can be changed and submitted
        // again.
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            //如果在支付确认页点击注册，跳转进来；finish()确保返回键不会返回当前
            setResult(MainActivity.FLAG_RSP_JUST_RETURN, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog still showing when the activity is torn down.
        cancelLoadingDialog();
    }

    //字符串转图片
    public Bitmap stringtoBitmap(String str) {
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            // Invalid Base64 is caught below, and decodeByteArray returns null for bytes that are
            // not an image. In both cases the method returns null.
            byte[] bitmapArray = Base64.decode(str, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
