/*
 * Wraps an inflated contact-entry row with two EditText fields, one for a power-use contact name
 * and one for a phone number, and offers checks and getters on their trimmed text. Each check
 * reads the current field text and returns an empty string on success or a message constant on
 * failure, so callers test the result with isEmpty. checkNotEmpty also stores its outcome in a
 * flag that isAllEmpty reports, so that flag means something only after checkNotEmpty has run.
 * showSendCode reveals an optional verification-code area held in a ViewStub.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.sh;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.com.zalnevex.pay.R;

import java.util.List;

public class CustomLinearLayoutForSHIntell extends LinearLayout {
    private EditText editTextForContact;
    private EditText editTextForNum;
    /**
     * Set only by checkNotEmpty and stays false until that method first runs.
     */
    private boolean isempty;
    public static final String CONTACTTEMPTY = "请输入用电联系人姓名";
    public static final String PHNENUMEMPTY = "请输入用电联系人手机号码";
    public static final String SMCODEEMPTY = "请输入验证码";

    public static final String CONTACTINFONOTEMPTY = "用电联系人和手机号必须同时为空";
    public static final String PHONENUMEVALIDATE = "请输入11位手机号";
    private final LayoutInflater layoutInflater;
    private LinearLayout linearLayout;
    private ViewStub viewStub;

    public CustomLinearLayoutForSHIntell(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        layoutInflater = LayoutInflater.from(context);
        // Inflated with no parent, so the row reaches this layout only through the addView call
        // below.
        linearLayout =(LinearLayout) layoutInflater.inflate(R.layout.item_sh_child, null, false);
        addView(linearLayout);
        // Must follow the inflation above because it walks linearLayout's children to find the two
        // EditText fields.
        findEditorText();
    }

    public void setText(String contact, String num) {
        editTextForContact.setText(contact);
        editTextForNum.setText(num);
    }

    private void findEditorText() {
        // Depends on the exact structure of item_sh_child: children 0 and 1 must be LinearLayouts
        // whose child at index 1 is the EditText, and reordering the XML breaks these casts.
        LinearLayout llsthiv = (LinearLayout) linearLayout.getChildAt(0);
        editTextForContact = (EditText) llsthiv.getChildAt(1);
        LinearLayout llsthase = (LinearLayout) linearLayout.getChildAt(1);
        editTextForNum = (EditText) llsthase.getChildAt(1);
    }

    public View showSendCode(){
        if (viewStub == null) {
            viewStub = (ViewStub) linearLayout.findViewById(R.id.viewstub_send_message);
        }
        // ViewStub.inflate replaces the stub in its parent, so a second call on the same row
        // throws; call this once per row.
        return viewStub.inflate();
    }


    public String checkNotEmpty() {
        String contactName = editTextForContact.getText().toString().trim();
        String num = editTextForNum.getText().toString().trim();
        // Passes when both fields are blank or both are filled; for example, a name with no number
        // sets isempty to false and returns CONTACTINFONOTEMPTY.
        if ((TextUtils.isEmpty(contactName) && TextUtils.isEmpty(num))||(!TextUtils.isEmpty(contactName)&&!TextUtils.isEmpty(num)))
        {
            isempty = true;
            return "";
        }else {
            isempty = false;
            return CONTACTINFONOTEMPTY;
        }
    }
    /**
        * 检查用电联系人和手机号是否都为空，通过返回true
        * @return
     */
    public boolean checkAllEmpty() {
        String contactName = editTextForContact.getText().toString().trim();
        String num = editTextForNum.getText().toString().trim();
        if ((TextUtils.isEmpty(contactName) && TextUtils.isEmpty(num)))
        {
            return true;
        }else {
            return false;
        }
    }


    public String checkContactNotEmpty() {
        String contactName = editTextForContact.getText().toString().trim();
        if (TextUtils.isEmpty(contactName)) {
            return CONTACTTEMPTY;
        }
        return "";
    }

    public String checkPhoneNumEmpty() {
        String num = editTextForNum.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            return PHNENUMEMPTY;
        }
        return "";
    }

    public String checkPhoneNum() {
        String num = editTextForNum.getText().toString().trim();
        // Checks only the length: ten characters such as "1234567890" fail, while eleven or more
        // pass.
        if (num.length()<11) {
            return PHONENUMEVALIDATE;
        }
        return "";
    }

    /**
     * Despite the name, this is true after checkNotEmpty found both fields empty or both filled.
     */
    public boolean isAllEmpty(){
        return isempty;
    }

    public String getContact() {
        String contactName = editTextForContact.getText().toString().trim();
        if (!TextUtils.isEmpty(contactName)) {
            return contactName;
        }
        return "";
    }

    public String getContactNum() {
        String contactNum = editTextForNum.getText().toString().trim();
        if (!TextUtils.isEmpty(contactNum)) {
            return contactNum;
        }
        return "";
    }

    public String checkIsDifferWith(List<String> strings) {
        String newNum = editTextForNum.getText().toString().trim();
        if(strings!=null){
            for(String otherNum:strings){
                if(otherNum==null||TextUtils.isEmpty(otherNum)){
                    continue;
                }
                // The field value is trimmed but list entries are compared as given, so an entry
                // with surrounding spaces never matches.
                if(otherNum.equals(newNum)){
                    return "新增的联系人手机号码不能与其他的手机号码重复";
                }
            }
        }
        return "";
    }
}
