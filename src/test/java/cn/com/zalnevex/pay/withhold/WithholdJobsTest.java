package cn.com.zalnevex.pay.withhold;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.guide.merge.binding.ChooseEcProvinceActivity;
import cn.com.zalnevex.pay.business.elewithhold.AutoPaySignListActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.SelfTelephoneReplyInfoInputActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.SelfTelephoneReplyInfoSrueActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleFirstActivity;
import cn.com.zalnevex.pay.elecpay.ElecPayJobsTest;

/** P12 withholding and smart power use jobs, with the backend stand-in answering from its store. */
@RunWith(RobolectricTestRunner.class)
public class WithholdJobsTest {

    @BeforeClass
    public static void startBackend() {
        TestApp.backend();
    }

    /** J72: the pay page's "自动交费" opens the sign list; with no household signed it shows the auto-pay help page. */
    @Test
    public void j72_autoPaySignList() {
        ElecPayJobsTest.login();
        EleFirstActivity first = Robolectric.buildActivity(EleFirstActivity.class).setup().get();
        ElecPayJobsTest.click(first.findViewById(R.id.tv_right));
        AutoPaySignListActivity list = ElecPayJobsTest.follow(first, AutoPaySignListActivity.class);
        TestApp.waitFor("the sign list", () -> list.findViewById(R.id.webview_layout).getVisibility() == View.VISIBLE);
        assertEquals("自动交费", TestApp.text(list, R.id.tv_title));
    }

    private SelfTelephoneReplyInfoInputActivity resetForm(String pwd) {
        ElecPayJobsTest.login();
        SelfTelephoneReplyInfoInputActivity form = Robolectric.buildActivity(SelfTelephoneReplyInfoInputActivity.class).setup().get();
        ElecPayJobsTest.click(form.findViewById(R.id.add_account_area));
        Intent pick = TestApp.nextStarted(form);
        assertEquals(ChooseEcProvinceActivity.class.getName(), pick.getComponent().getClassName());
        org.robolectric.Shadows.shadowOf(form).receiveResult(pick, 0x51e,
                new Intent().putExtra("Province", "测试省").putExtra("ProvinceNumber", "35"));
        ((EditText) form.findViewById(R.id.add_account_number)).setText("3500000001");
        ((EditText) form.findViewById(R.id.add_account_password)).setText(pwd);
        ((EditText) form.findViewById(R.id.et_checkmsg)).setText("123456");
        ElecPayJobsTest.click(form.findViewById(R.id.btn_confirm));
        return form;
    }

    /** J79: the household, its query password and the SMS code are checked; the confirm screen shows the household. */
    @Test
    public void j79_resetByPhoneReply() {
        SelfTelephoneReplyInfoInputActivity form = resetForm("654321");
        SelfTelephoneReplyInfoSrueActivity sure = ElecPayJobsTest.follow(form, SelfTelephoneReplyInfoSrueActivity.class);
        assertEquals("3500000001", sure.getIntent().getStringExtra("POWER_USER_ID"));
        assertEquals("测试用户", sure.getIntent().getStringExtra("POWER_USER_NAME"));
    }

    @Test
    public void j79_shortQueryPasswordIsRefused() {
        resetForm("123");
        assertEquals("密码长度不正确", ShadowToast.getTextOfLatestToast());
    }
}
