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
import cn.com.zalnevex.pay.business.elewithhold.AdvancePaymentWithholdNewActivity;
import cn.com.zalnevex.pay.business.elewithhold.AutoPaySignListActivity;
import cn.com.zalnevex.pay.business.elewithhold.PostPaymentWithholdNewActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.TimeStatus;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.UnauditdetailsSHResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.sh.IntelligentPaymentStatusSHActivity;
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

    /** The sign list's tap on a household asks the entrance query; its answer opens the withholding screen. */
    private <T extends Activity> T fromEntrance(String household, Class<T> type) {
        ElecPayJobsTest.login();
        AutoPaySignListActivity list = Robolectric.buildActivity(AutoPaySignListActivity.class).setup().get();
        try {
            java.lang.reflect.Field f = AutoPaySignListActivity.class.getDeclaredField("presenter");
            f.setAccessible(true);
            ((cn.com.zalnevex.pay.business.elewithhold.presentor.IAutoPaySignListPresenter) f.get(list))
                    .getStatusCode2(household, "35", "");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return ElecPayJobsTest.follow(list, type);
    }

    /** J73: an unsigned prepaid household opens the prepaid withholding screen to sign it. */
    @Test
    public void j73_prepaidWithholding() {
        AdvancePaymentWithholdNewActivity page = fromEntrance("3500000001", AdvancePaymentWithholdNewActivity.class);
        assertEquals("开通自动交费", TestApp.text(page, R.id.tv_title));
        assertEquals("3500000001", TestApp.text(page, R.id.tv_usernumber));
    }

    /** J74: an unsigned postpaid household opens the postpaid withholding screen. */
    @Test
    public void j74_postpaidWithholding() {
        PostPaymentWithholdNewActivity page = fromEntrance("3500000002", PostPaymentWithholdNewActivity.class);
        assertEquals("开通自动交费", TestApp.text(page, R.id.tv_title));
        assertEquals("3500000002", TestApp.text(page, R.id.tv_usernumber));
    }

    /** J77: the Shanghai status screen shows the application the sign-up query returned, with its progress. */
    @Test
    public void j77_shanghaiStatus() {
        UnauditdetailsSHResp data = new UnauditdetailsSHResp();
        data.setPOWER_USER_ID("3100000001");
        data.setPOWER_USER_NAME("测试用户");
        data.setSIGN_APPLY_FLAG("04");
        data.setWARNING_BALANCE("5000");
        TimeStatus node = new TimeStatus();
        node.setNODE_NAME("提交申请");
        node.setNODE_BEGIN_TIME("2024-01-01");
        data.setREC_NODE(new java.util.ArrayList<>(java.util.Collections.singletonList(node)));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), IntelligentPaymentStatusSHActivity.class)
                .putExtra("data", data).putExtra("flag", "1");
        IntelligentPaymentStatusSHActivity page = Robolectric.buildActivity(IntelligentPaymentStatusSHActivity.class, intent).setup().get();
        assertEquals("3100000001", TestApp.text(page, R.id.tv_sh_client_id_result));
        assertEquals("50元", TestApp.text(page, R.id.tv_sh_client_alert_amount_result));
        assertEquals("您的申请已审批通过，正在为您进行签约处理，请耐心等待...", TestApp.text(page, R.id.tv_sh_intell_detail));
        assertEquals(1, ((android.widget.LinearLayout) page.findViewById(R.id.ll_sh_status_container)).getChildCount());
    }
}
