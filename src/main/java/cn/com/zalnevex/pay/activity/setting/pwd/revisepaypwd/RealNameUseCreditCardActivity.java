/*
 * Reuses the debit card verification page and adds the CVN2 and expiry date fields of a credit
 * card. onCreate shows the two rows the parent hides. addCardFields, which the parent calls before
 * committing, rejects empty values and adds both fields encrypted to the request.
 */
package cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;

import com.zalnevex.networkcomponent.ApiRequestParam;

/**
 * 重置支付密码：以信用卡做实名验证，比储蓄卡多 CVN2 与有效期
 */
public class RealNameUseCreditCardActivity extends RealNameUseDebitCardActivity {
    private EditText et_cvn2, et_validityDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent finishes when paras is null, so the extra setup is skipped for a page that is
        // already closing.
        if (isFinishing()) {
            return;
        }
        findViewById(R.id.ly_cvn2).setVisibility(View.VISIBLE);
        findViewById(R.id.ly_validityDate).setVisibility(View.VISIBLE);
        et_cvn2 = findViewById(R.id.et_cvn2);
        et_validityDate = findViewById(R.id.et_validityDate);
    }

    @Override
    protected boolean addCardFields(ApiRequestParam param) {
        String cvn2 = et_cvn2.getText().toString().trim();
        String date = et_validityDate.getText().toString().trim();
        if ("".equals(cvn2)) {
            alertToast("请填写CVN2码");
            return false;
        }
        if ("".equals(date)) {
            alertToast("请填写有效期");
            return false;
        }
        // Encrypted with the same AtbashAndBas64cryptor call the parent uses for the name, ID and
        // card number.
        param.addBody("CVN2", AtbashAndBas64cryptor.encryptor(cvn2));
        param.addBody("CRDEXPDT", AtbashAndBas64cryptor.encryptor(date));
        return true;
    }
}
