/*
 * Reuses the intelligent-usage signing activity without its layout, and for one province code
 * queries power information with the account number encrypted first; any other province code
 * closes the screen at once.
 */
package cn.com.zalnevex.pay.business.lifepay.elec;

import android.os.Bundle;

import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.IntelligentCommonSignActivity;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;

public class CommonAutoPayControll extends IntelligentCommonSignActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String provinceCode = getIntent().getStringExtra("provinceCode");
        String powerUserId = getIntent().getStringExtra("power_user_id");
        // The constant is on the left, so a missing provinceCode extra counts as a non-match and
        // ends in finish rather than an exception.
        if("33101".equals(provinceCode)){
            // 户号加密后查询用电信息
            intelligentPre.querypowerinfo(AtbashAndBas64cryptor.encryptor(powerUserId),provinceCode);
        }else{
            finish();
        }
    }

    @Override
    protected boolean isLayout() {
        return false;
    }
}
