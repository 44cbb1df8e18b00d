/*
 * Runs the electricity-card and red-packet screens under Robolectric against one backend, whose
 * JSON store lives for the whole class and which the tests read and change directly. Each test
 * seeds the store (cards through addCard, packets through addPacket, gift records by hand), then
 * drives the screens with clicks and typed text. It follows started Intents with Joins, or feeds
 * answers back with receiveResult, and then checks the store rows that the screens' requests
 * changed. Cards, gift records and some request fields carry fen, while orders, balances and
 * packet rows carry yuan strings. The row finders cardRow, giftRow and householdRows return -1 or
 * an empty list while their row is absent, which lets waitFor poll them.
 */
package cn.com.zalnevex.pay.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.business.packet.electricard.BuyElectricCardActivity;
import cn.com.zalnevex.pay.business.packet.electricard.ECUseOrderActivity;
import cn.com.zalnevex.pay.business.packet.electricard.ECUseSuccessActivity;
import cn.com.zalnevex.pay.business.packet.electricard.ECardGiftActivity;
import cn.com.zalnevex.pay.business.packet.electricard.ECardGiftPhoneActivity;
import cn.com.zalnevex.pay.business.packet.electricardpayment.ElectriCardPayChooseActivity;
import cn.com.zalnevex.pay.business.packet.redbags.RedBagRecordActivity;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.SmallRedPackageBuyActivity;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.SmallRedPayChooesActivity;
import cn.com.zalnevex.pay.dialog.SmallRedPayActivity;
import cn.com.zalnevex.pay.activity.redsmallpackge.SmallRedBuySuccessActivity;
import cn.com.zalnevex.pay.activity.redsmallpackge.SmallRedGuidePayQuickAndSetPWDDialogActivity;
import cn.com.zalnevex.pay.business.packet.electricard.ECUseQueryActivity;
import cn.com.zalnevex.pay.business.packet.electricard.ElectricCardRecordActivity;
import cn.com.zalnevex.pay.business.packet.electricardpayment.BuyCardSuccessActivity;
import cn.com.zalnevex.pay.business.packet.electricardpayment.ElectriPayHavePWD;
import cn.com.zalnevex.pay.business.packet.redbags.RedBagDetailActivity;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.GivePhoneFriendActivity;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.GiveWeiXinFriendActivity;
import org.robolectric.shadows.ShadowDialog;

/** Electricity cards and red packets, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // TestApp.assertShown; one sandbox for the class's backend
public class PacketJobsTest {

    /**
     * One backend serves the whole class, and its store keeps each test's additions. Tests
     * therefore give their cards distinct passwords and compare counts and sums before and after
     * rather than fixed values.
     */
    @BeforeClass
    public static void startBackend() {
        TestApp.backend();
    }

    @Before
    public void signIn() {
        TestApp.login();
    }

    private static JsonObject household() {
        // The row is looked up on each call, so a test sees the store's current household.
        return TestApp.backend().store.find("households", "POWER_USER_ID", "3500000001");
    }

    private static String addCard(String pwd) {
        // The card number is C followed by the password, so distinct passwords give distinct cards
        // that find can look up. DENOMINATION is in fen: 5000 is the 50 yuan that the use test
        // subtracts.
        JsonObject card = new JsonObject();
        card.addProperty("USER_ID", "U20240001");
        card.addProperty("CARD_NO", "C" + pwd);
        card.addProperty("CARD_PWD", pwd);
        card.addProperty("DENOMINATION", "5000");
        card.addProperty("PROV_NAME", "福建");
        card.addProperty("ISSUERS_CODE", "35101");
        // 0 marks an unused card; the tests treat 1 as used.
        card.addProperty("STATUS", "0");
        card.addProperty("VALIDITY", "20301231");
        // The card is appended to the store's live list, so any screen loaded after this lists it.
        TestApp.backend().store.list("ecards").add(card);
        return "C" + pwd;
    }

    /** The card shop with the province chosen (as the province screen answers) and its two cards listed. */
    private static BuyElectricCardActivity cardShop() {
        BuyElectricCardActivity a = Robolectric.buildActivity(BuyElectricCardActivity.class).setup().get();
        // Tapping the area starts the province screen for a result. The test never builds that
        // screen and sends its answer itself, with the province's name and number.
        a.findViewById(R.id.rl_choice_place).performClick();
        TestApp.waitFor("the province screen", () -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(chooser, 1310, new Intent().putExtra("Province", "福建").putExtra("ProvinceNumber", "35101"));
        // Cleared so that a later peekNextStartedActivity sees only what the shop starts next.
        shadowOf(a).clearNextStartedActivities();
        ListView cards = a.findViewById(R.id.lv_electri_list);
        // The province must list exactly two cards.
        TestApp.waitFor("the cards", () -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2);
        return a;
    }

    /** The use screen, once its card query answered with the pack's cards: the card password typed in 使用卡密充值 mode and confirmed. */
    private static ECUseOrderActivity useCard(ECUseOrderActivity a, String pwd) {
        // tv_money fills only when the card query answers.
        TestApp.waitFor("the pack's card", () -> !TestApp.text(a, R.id.tv_money).isEmpty());
        assertEquals(false, a.findViewById(R.id.et_card_pwd).isShown()); // card-pack mode asks no password
        TestApp.assertShown("tv_choice", a.findViewById(R.id.tv_choice));
        a.findViewById(R.id.tv_choice).performClick();
        TestApp.assertShown("et_card_pwd", a.findViewById(R.id.et_card_pwd));
        ((EditText) a.findViewById(R.id.et_card_pwd)).setText(pwd);
        TestApp.assertShown("btn_confirm", a.findViewById(R.id.btn_confirm));
        // 4.5:1 is the WCAG contrast minimum for normal text, asked of every enabled word checked
        // in this class.
        org.junit.Assert.assertTrue("立即使用 readable", TestApp.contrast(a.findViewById(R.id.btn_confirm)) >= 4.5);
        a.findViewById(R.id.btn_confirm).performClick();
        return a;
    }

    /** The area chooser of each screen that shows it (coal-to-electric's, the card shop's, the card use's, the bills', the forgotten query password's): its title on top, one 返回, which a tap closes. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void areaChooserShowsItsTitleOnTopAndGoesBack() {
        // Each entry pairs a screen class with the id of the control that opens its area chooser.
        Object[][] forms = {{cn.com.zalnevex.pay.business.coalmodification.CoalModificationActivity.class, R.id.ll_coal_modification_province},
                {BuyElectricCardActivity.class, R.id.rl_choice_place}, {ECUseQueryActivity.class, R.id.ly_payforele_first_area},
                {cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.AddBillNetActivity.class, R.id.add_account_area},
                {cn.com.zalnevex.pay.activity.forgetpassword.ForgetHouseholdPassword.class, R.id.ly_payforele_first_selectprovinces}};
        for (Object[] f : forms) {
            android.app.Activity form = Robolectric.buildActivity(((Class<?>) f[0]).asSubclass(android.app.Activity.class)).setup().get();
            android.view.View control = form.findViewById((Integer) f[1]);
            if (control instanceof cn.com.zalnevex.pay.view.CommonItem) {
                control = ((cn.com.zalnevex.pay.view.CommonItem) control).getMinorText(); // the item's area text is what listens
            }
            // openChooser taps the control, waits for the started Intent and builds the chooser
            // from it.
            android.app.Activity chooser = Joins.openChooser(form, control);
            String name = chooser.getClass().getName();
            android.view.View title = chooser.findViewById(R.id.tv_title);
            TestApp.assertShown(name + " title", title);
            assertEquals("选择地区", ((android.widget.TextView) title).getText().toString());
            // at and list hold window coordinates as {x, y}; at is reused below for the 返回 view.
            int[] at = new int[2], list = new int[2];
            title.getLocationInWindow(at);
            chooser.findViewById(R.id.country_lvcountry).getLocationInWindow(list);
            // The title's bottom edge must not pass the list's top, so the title cannot cover the
            // first rows.
            org.junit.Assert.assertTrue(name + ": the title on top of the list", at[1] + title.getHeight() <= list[1]);
            java.util.List<android.view.View> backs = new java.util.ArrayList<>(), searches = new java.util.ArrayList<>();
            TestApp.find(chooser.getWindow().getDecorView(), v -> {
                if (v.isShown() && v instanceof android.widget.TextView && "返回".equals(((android.widget.TextView) v).getText().toString())) {
                    backs.add(v);
                } else if (v.isShown() && (v instanceof cn.com.zalnevex.pay.selector.ClearEditText || v instanceof cn.com.zalnevex.pay.selector.SideBar)) {
                    searches.add(v);
                }
                return false;
            });
            assertEquals(name + ": one 返回", 1, backs.size());
            // Comparing the lists also checks the order in which the walk met the two views.
            assertEquals(name + ": one search field and one A-Z bar, the wired ones", java.util.Arrays.asList(chooser.findViewById(R.id.sidrbar),
                    chooser.findViewById(R.id.filter_edit)), searches);
            TestApp.assertShown(name + " 返回", backs.get(0));
            backs.get(0).getLocationInWindow(at);
            // The centre of the 返回 view in window coordinates, where both touch events land.
            float x = at[0] + backs.get(0).getWidth() / 2f, y = at[1] + backs.get(0).getHeight() / 2f;
            long t = android.os.SystemClock.uptimeMillis();
            // A real DOWN and UP pair sent through the decor view goes through hit-testing, so the
            // test fails if another view covers 返回, which performClick would not notice.
            chooser.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            chooser.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            // The click runs after the UP event is handled, so the main looper is idled before the
            // finish is checked.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            org.junit.Assert.assertTrue(name + " closes on 返回", chooser.isFinishing());
        }
    }

    /** With 8 cards on the card tab, 密码充值 opens the use screen; a card's password used there on a household (not the pack's first card) lowers what it owes by the card's value, and the card shows in the card records as a top-up. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void useCardByPasswordLowersWhatHouseholdOwes() {
        // Seven cards plus the one used below make the eight the tab must list.
        for (int i = 0; i < 7; i++) {
            addCard("7777000" + i);
        }
        addCard("77771111");
        // What the household owes before the use, as a BigDecimal so the subtraction below is
        // exact.
        java.math.BigDecimal owed = new java.math.BigDecimal(household().get("OWED").getAsString());
        org.robolectric.android.controller.ActivityController<cn.com.zalnevex.pay.business.packet.PacketActivity> tab =
                Robolectric.buildActivity(cn.com.zalnevex.pay.business.packet.PacketActivity.class).setup();
        cn.com.zalnevex.pay.business.packet.PacketActivity packets = tab.get();
        packets.findViewById(R.id.packet_tv_eleCard).performClick();
        androidx.viewpager.widget.ViewPager pager = packets.findViewById(R.id.viewpager_packet);
        for (int i = 0; i < 60; i++) { // the frames that draw the pager's scroll to the card tab
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            pager.computeScroll();
        }
        for (int tabWord : new int[] {R.id.packet_tv_eleCard, R.id.packet_tv_redBag}) { // the chosen tab's word and the other's
            org.junit.Assert.assertTrue("tab readable", TestApp.contrast(packets.findViewById(tabWord)) >= 4.5);
        }
        ListView cards = packets.findViewById(R.id.electricCard_list);
        // Two of the adapter's rows are not cards, so eight cards means a count of ten or more.
        TestApp.waitFor("the cards", () -> cards.getAdapter() != null && cards.getAdapter().getCount() - 2 >= 8);
        // getChildAt takes an index among the laid-out children, so the first card's list
        // position, right after the headers, is shifted by the first visible position.
        android.view.View first = cards.getChildAt(cards.getHeaderViewsCount() - cards.getFirstVisiblePosition());
        TestApp.assertShown("first card", first);
        org.junit.Assert.assertTrue("使用 readable", TestApp.contrast(first.findViewById(R.id.tv_toUse)) >= 4.5);
        // The row's bottom must fit within the list's height, so the first card is not cut off.
        org.junit.Assert.assertTrue("the first card's row shows whole", first.getBottom() <= cards.getHeight());
        TestApp.assertShown("tv_useCard", packets.findViewById(R.id.tv_useCard));
        TestApp.assertShown("ly_rechargeByPwd", packets.findViewById(R.id.ly_rechargeByPwd));
        packets.findViewById(R.id.ly_rechargeByPwd).performClick();
        // Joins.started drains the started Intents until the use query screen's Intent appears.
        ECUseQueryActivity query = Robolectric.buildActivity(ECUseQueryActivity.class, Joins.started(packets, ECUseQueryActivity.class)).setup().get();
        // The packet screen goes through pause, stop and destroy, as leaving it would, before the
        // use flow goes on.
        tab.pause().stop().destroy();
        query.findViewById(R.id.ly_payforele_first_area).performClick();
        // The chooser's answer is sent straight back, with the same result code and extras that
        // cardShop uses.
        shadowOf(query).receiveResult(shadowOf(query).getNextStartedActivityForResult().intent, 1310,
                new Intent().putExtra("Province", "福建").putExtra("ProvinceNumber", "35101")); // as the province screen answers
        TestApp.assertShown("et_payforele_first_usernumber", query.findViewById(R.id.et_payforele_first_usernumber));
        ((EditText) query.findViewById(R.id.et_payforele_first_usernumber)).setText("3500000001");
        query.findViewById(R.id.btn_payforele_first_confirm).performClick();
        // The typed password belongs to the last card added, not the pack's first card.
        ECUseOrderActivity a = useCard(Robolectric.buildActivity(ECUseOrderActivity.class, Joins.started(query, ECUseOrderActivity.class)).setup().get(), "77771111");
        Joins.started(a, ECUseSuccessActivity.class);
        // The card's 50 yuan comes off the debt, floored at zero: owed 80.00 becomes 30.00, and
        // owed 30.00 becomes 0.00. Both sides are set to two places, so 30 and 30.00 compare equal
        // as strings.
        assertEquals(owed.subtract(new java.math.BigDecimal("50")).max(java.math.BigDecimal.ZERO).setScale(2).toPlainString(),
                new java.math.BigDecimal(household().get("OWED").getAsString()).setScale(2).toPlainString());
        // Polled until the store marks the card used with STATUS 1.
        TestApp.waitFor("the card used", () -> "1".equals(TestApp.backend().store.find("ecards", "CARD_NO", "C77771111").get("STATUS").getAsString()));
        ElectricCardRecordActivity records = Robolectric.buildActivity(ElectricCardRecordActivity.class).setup().get();
        ListView list = records.findViewById(R.id.electricCard_list);
        // The records screen writes the number after a colon and a space, while the card tab
        // writes it after a space only; cardRow matches the whole text exactly.
        TestApp.waitFor("the card's record", () -> cardRow(list, "卡号: C77771111") > 0);
        android.view.View row = list.getAdapter().getView(cardRow(list, "卡号: C77771111"), null, list);
        assertEquals("充值", ((android.widget.TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("50元", ((android.widget.TextView) row.findViewById(R.id.tv_moneySum)).getText().toString());
        BuyElectricCardActivity shop = Robolectric.buildActivity(BuyElectricCardActivity.class).setup().get(); // the buy screen's history of uses names the issuer; a row fills the province box
        ListView history = shop.findViewById(R.id.lv_history);
        TestApp.waitFor("the uses", () -> history.getAdapter() != null && history.getAdapter().getCount() > 0);
        assertEquals("福建", ((android.widget.TextView) history.getAdapter().getView(0, null, history).findViewById(R.id.item_parforele_province)).getText().toString());
        // Tapping the history row copies its province into the province box.
        history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
        assertEquals("福建", TestApp.text(shop, R.id.tv_provice));
    }

    /** The list position of the card row whose card number reads `text`; -1 while there is none. */
    private static int cardRow(ListView list, String text) {
        // Header and footer rows are skipped. getView with no recycled view builds a detached row
        // for each position, so rows off screen are read too.
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            if (text.equals(((android.widget.TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_cardNo)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /** A card tapped on the card tab is used on household 3500000002 (the province picker lists the issuers): its debt is paid from the card and the card reads 已使用. */
    @Test
    public void cardTappedOnTheCardTabIsUsedAndReadsUsed() {
        addCard("52526363");
        org.robolectric.android.controller.ActivityController<cn.com.zalnevex.pay.business.packet.PacketActivity> packets =
                Robolectric.buildActivity(cn.com.zalnevex.pay.business.packet.PacketActivity.class).setup();
        packets.get().findViewById(R.id.packet_tv_eleCard).performClick();
        ListView cards = packets.get().findViewById(R.id.electricCard_list);
        // Polled because the card tab's list fills only after its query answers.
        TestApp.waitFor("the card's row", () -> cardRow(cards, "卡号 C52526363") > 0);
        int at = cardRow(cards, "卡号 C52526363");
        // performItemClick with a built row view runs the list's item listener as a tap would.
        cards.performItemClick(cards.getAdapter().getView(at, null, cards), at, at);
        ECUseQueryActivity query = Robolectric.buildActivity(ECUseQueryActivity.class, Joins.started(packets.get(), ECUseQueryActivity.class)).setup().get();
        query.findViewById(R.id.ly_payforele_first_area).performClick();
        // The province chooser started for a result is built, and its list is awaited to check
        // that the issuers load. No answer is sent back, and the query goes ahead with the
        // household number alone.
        ListView provinces = Robolectric.buildActivity(cn.com.zalnevex.pay.business.packet.ChooseEcProvinceActivity.class,
                shadowOf(query).getNextStartedActivityForResult().intent).setup().get().findViewById(R.id.country_lvcountry);
        TestApp.waitFor("the provinces", () -> provinces.getAdapter() != null && provinces.getAdapter().getCount() > 0);
        ((EditText) query.findViewById(R.id.et_payforele_first_usernumber)).setText("3500000002");
        query.findViewById(R.id.btn_payforele_first_confirm).performClick();
        ECUseOrderActivity order = Robolectric.buildActivity(ECUseOrderActivity.class, Joins.started(query, ECUseOrderActivity.class)).setup().get();
        // The order screen must stay open for this card and household.
        assertEquals(false, order.isFinishing());
        order.findViewById(R.id.btn_confirm).performClick();
        Joins.started(order, ECUseSuccessActivity.class);
        // The household's debt becomes exactly zero; signum ignores scale, so 0 and 0.00 both
        // pass.
        assertEquals(0, new java.math.BigDecimal(TestApp.backend().store.find("households", "POWER_USER_ID", "3500000002").get("OWED").getAsString()).signum());
        packets.pause().resume(); // back on the card tab
        // The row's use label is polled, because the list reloads after its query answers.
        TestApp.waitFor("the card used", () -> "已使用".equals(((android.widget.TextView) cards.getAdapter()
                .getView(cardRow(cards, "卡号 C52526363"), null, cards).findViewById(R.id.tv_toUse)).getText().toString()));
        int used = cardRow(cards, "卡号 C52526363");
        cards.setSelection(used); // the used card's row on the screen, laid out again with its new state
        // 100 ms of main-looper time lets the list lay out around the selected row before its
        // child is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        org.junit.Assert.assertTrue("已使用 readable", TestApp.contrast(cards.getChildAt(used - cards.getFirstVisiblePosition()).findViewById(R.id.tv_toUse)) >= 4.5);
        packets.pause().stop().destroy();
    }

    /** The use screen lists each use of the user's cards on household 3500000003 (not another user's use there); a row opens the use form for it, and a long-press 删除 drops that use, also from the list loaded again. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void useScreenListsTheHouseholdsUsedAndDeletesOne() {
        JsonObject other = new JsonObject(); // another user's card used on the same household
        other.addProperty("USER_ID", "U20240002");
        other.addProperty("ID", "U-other");
        other.addProperty("ELE_CUSTOMER_NO", "3500000003");
        TestApp.backend().store.list("ecardUses").add(other);
        addCard("84840001");
        addCard("84840002");
        ECUseQueryActivity query = Robolectric.buildActivity(ECUseQueryActivity.class).setup().get();
        // The province is picked through the real chooser rather than by sending an answer back.
        Joins.pickArea(query, query.findViewById(R.id.ly_payforele_first_area), "福建");
        ((EditText) query.findViewById(R.id.et_payforele_first_usernumber)).setText("3500000003");
        query.findViewById(R.id.btn_payforele_first_confirm).performClick();
        // The first card's password is used on the household, and the success screen must start.
        Joins.started(useCard(Robolectric.buildActivity(ECUseOrderActivity.class, Joins.started(query, ECUseOrderActivity.class)).setup().get(), "84840001"), ECUseSuccessActivity.class);
        // After this user's one use, the household shows a single row, so the other user's use
        // there is not listed.
        android.view.View row = useRow(1);
        assertEquals("郑三", ((android.widget.TextView) row.findViewById(R.id.item_parforele_username)).getText().toString());
        assertEquals("测试市测试路3号", ((android.widget.TextView) row.findViewById(R.id.item_parforele_useraddress)).getText().toString());
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0); // the form filled with the household, to use the next card there
        // The row's context is the use screen built in useRow, which is the activity that starts
        // the order screen.
        ECUseOrderActivity order = Robolectric.buildActivity(ECUseOrderActivity.class, Joins.started((android.app.Activity) row.getContext(), ECUseOrderActivity.class)).setup().get();
        // The order screen opens with the household's number already filled in.
        assertEquals("3500000003", TestApp.text(order, R.id.tv_number));
        Joins.started(useCard(order, "84840002"), ECUseSuccessActivity.class);
        // There are now two uses, and the long press goes to the first of them.
        row = useRow(2);
        row.performLongClick();
        // The long press's dialog must show 删除 before it is tapped.
        TestApp.assertShown("删除", ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        ListView uses = (ListView) row.getParent();
        // The list in place drops to one row. useRow(1) then opens the screen anew, to check that
        // the store lost the use as well.
        TestApp.waitFor("the row dropped", () -> householdRows(uses).size() == 1);
        useRow(1);
    }

    /** The use screen opened anew, once it lists `uses` uses on household 3500000003 (its record panel shown): the first one's row, shown. */
    private static android.view.View useRow(int uses) {
        // A new screen is built on each call, so its list comes from a fresh query.
        ECUseQueryActivity a = Robolectric.buildActivity(ECUseQueryActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_history);
        // Polls until the count is exact; a larger count keeps waiting.
        TestApp.waitFor(uses + " uses listed", () -> householdRows(list).size() == uses);
        TestApp.assertShown("lny_payforele_first_record", a.findViewById(R.id.lny_payforele_first_record));
        // Scrolls to the first matching row and idles the looper, so that row is laid out as a
        // child.
        list.setSelection(householdRows(list).get(0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The child index is the list position less the first visible position.
        android.view.View row = list.getChildAt(householdRows(list).get(0) - list.getFirstVisiblePosition());
        TestApp.assertShown("the household's row", row);
        return row;
    }

    /** The positions of the use list's rows that read household 3500000003. */
    private static java.util.List<Integer> householdRows(ListView list) {
        java.util.List<Integer> at = new java.util.ArrayList<>();
        // Each adapter position is read through a fresh row view, and it counts only if its
        // household number matches exactly.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if ("3500000003".equals(((android.widget.TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_parforele_usernumber)).getText().toString())) {
                at.add(i);
            }
        }
        return at;
    }

    /** Rule: an empty card password is refused with the screen's own message. */
    @Test
    public void emptyCardPasswordIsRefused() {
        // The screen is opened as the query screen would start it, with a household number and a
        // use type of 1.
        Intent in = new Intent().putExtra("CUSTOME_ID", "3500000001").putExtra("useCardType", "1");
        ECUseOrderActivity a = Robolectric.buildActivity(ECUseOrderActivity.class, in).setup().get();
        // Switches to password mode with nothing typed.
        a.findViewById(R.id.tv_choice).performClick();
        a.findViewById(R.id.btn_confirm).performClick();
        assertEquals("卡密为空", ShadowToast.getTextOfLatestToast());
    }

    /** A card's details, looked up by its number, show it; 立即使用 there opens the use screen. */
    @Test
    public void cardDetailsOpenTheUseScreen() {
        // The detail screen gets only the card number and loads the rest; its prompt names the
        // province from the store row.
        String no = addCard("77772222");
        cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardResInfo card = new cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardResInfo();
        card.setCARD_NO(no);
        cn.com.zalnevex.pay.business.packet.electricard.ECardDetailActivity d = Robolectric.buildActivity(
                cn.com.zalnevex.pay.business.packet.electricard.ECardDetailActivity.class, new Intent().putExtra("resInfo", card)).setup().get();
        TestApp.waitFor("the card", () -> no.equals(TestApp.text(d, R.id.electricCard_detail_tv_cardNo)));
        assertEquals("此充值卡仅用于福建地区电费交纳", TestApp.text(d, R.id.electricCard_detail_tv_promptDetail));
        cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.click(d.findViewById(R.id.electricCard_detail_tv_useCard));
        Joins.started(d, ECUseQueryActivity.class);
    }

    /** The cards to give are listed from the store. */
    @Test
    public void giftScreenListsTheUsersCards() {
        addCard("66662222");
        ECardGiftActivity a = Robolectric.buildActivity(ECardGiftActivity.class).setup().get();
        ListView list = a.findViewById(R.id.electricCard_list);
        TestApp.waitFor("the cards", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    /** A card used after the gift list loaded is refused when given to a phone, stays the user's, and the list reloaded no longer offers it. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void usedCardIsRefusedAndNoLongerOffered() {
        // The card's number is the key for every lookup below.
        String no = addCard("39391234");
        org.robolectric.android.controller.ActivityController<ECardGiftActivity> gift = Robolectric.buildActivity(ECardGiftActivity.class).setup();
        ListView list = gift.get().findViewById(R.id.electricCard_list);
        TestApp.waitFor("the card's row", () -> giftRow(list, no) > 0);
        org.junit.Assert.assertFalse(gift.get().findViewById(R.id.btn_buy).isShown()); // 购买电费卡 is for a user without cards
        TestApp.backend().store.find("ecards", "CARD_NO", no).addProperty("STATUS", "1"); // used on another phone meanwhile
        int at = giftRow(list, no);
        android.widget.Button off = gift.get().findViewById(R.id.electricCard_gift_btn_phone); // no card chosen yet
        // While disabled, the button has to reach only 3:1, not the 4.5:1 asked of enabled text.
        org.junit.Assert.assertTrue("gift button readable", !off.isEnabled() && TestApp.contrast(off) >= 3);
        // The stale card is still chosen here, because the list has not reloaded since its status
        // changed.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        TestApp.assertShown("electricCard_gift_btn_phone", gift.get().findViewById(R.id.electricCard_gift_btn_phone));
        gift.get().findViewById(R.id.electricCard_gift_btn_phone).performClick();
        ECardGiftPhoneActivity phone = Robolectric.buildActivity(ECardGiftPhoneActivity.class, Joins.started(gift.get(), ECardGiftPhoneActivity.class)).setup().get();
        TestApp.assertShown("input_transfer_account", phone.findViewById(R.id.input_transfer_account));
        ((EditText) phone.findViewById(R.id.input_transfer_account)).setText("13800000002");
        TestApp.assertShown("btn_transfer_next", phone.findViewById(R.id.btn_transfer_next));
        phone.findViewById(R.id.btn_transfer_next).performClick();
        // The transfer asks for confirmation in a dialog, polled until its OK button exists.
        TestApp.waitFor("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        TestApp.resetToasts();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The server's refusal of the used card arrives as this exact toast.
        TestApp.waitFor("the refusal", () -> "电费卡不存在或已使用".equals(ShadowToast.getTextOfLatestToast()));
        // The card stays with its first owner.
        assertEquals("U20240001", TestApp.backend().store.find("ecards", "CARD_NO", no).get("USER_ID").getAsString());
        gift.pause().resume();
        // count > 0 keeps an empty list, seen mid-reload, from passing as success, since giftRow
        // returns -1 for it too.
        TestApp.waitFor("the list reloaded", () -> list.getAdapter().getCount() > 0 && giftRow(list, no) < 0);
    }

    /** The gift list position of card `no`'s row; -1 while there is none. */
    private static int giftRow(ListView list, String no) {
        // The gift list writes 卡号 with a full-width colon and no space, unlike the other two
        // screens.
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            if (("卡号：" + no).equals(((android.widget.TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_date)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /** Rule: giving to an empty account is refused with the screen's message. */
    @Test
    public void giftToEmptyAccountIsRefused() {
        // With the account field left empty, the tap must be refused with this exact message.
        ECardGiftPhoneActivity a = Robolectric.buildActivity(ECardGiftPhoneActivity.class,
                new Intent().putExtra("resInfo", new cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardResInfo())).setup().get();
        a.findViewById(R.id.btn_transfer_next).performClick();
        assertEquals("对方账号不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** The red-packet records list the user's packets. */
    @Test
    public void redPacketRecordsShowThePackets() {
        RedBagRecordActivity a = Robolectric.buildActivity(RedBagRecordActivity.class).setup().get();
        ListView list = a.findViewById(R.id.smallRed_list);
        TestApp.waitFor("the records", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    /** The buy screen as the home menu's red-packet item opens it: num packets ordered; the Intent of the pay chooser it opens. */
    private static Intent orderPackets(String num) {
        // homeMenu routes the link the way the home grid does, so the buy screen gets whatever the
        // menu passes it.
        SmallRedPackageBuyActivity buy = Robolectric.buildActivity(SmallRedPackageBuyActivity.class,
                Joins.homeMenu("deb://links.example/package")).setup().get();
        ((EditText) buy.findViewById(R.id.et_sum_num)).setText(num);
        android.widget.TextView sure = buy.findViewById(R.id.btn_sure); // on: the white word on btn_background_orange
        TestApp.assertShown("btn_sure", sure);
        org.junit.Assert.assertTrue("立即购买 readable", TestApp.contrast(sure) >= 4.5);
        sure.performClick();
        // The pay chooser is started for a result; it is polled because the order request answers
        // first.
        TestApp.waitFor("the pay choice", () -> shadowOf(buy).peekNextStartedActivityForResult() != null);
        return shadowOf(buy).getNextStartedActivityForResult().intent;
    }

    /** The home menu's red-packet item opens the buy screen; three one-yuan packets paid from the balance add three packets. */
    @Test
    public void buyRedPacketsAndPayFromBalance() {
        JsonObject user = TestApp.backend().store.find("users", "USER_ID", "U20240001");
        java.math.BigDecimal bal = new java.math.BigDecimal(user.get("DRW_BAL").getAsString());
        int packets = TestApp.backend().store.list("packets").size();
        Intent choose = orderPackets("3");
        // Three one-yuan packets make an order of 3.00, found by the order number that the
        // chooser's Intent carries.
        assertEquals("3.00", TestApp.backend().store.find("bizOrders", "ORDNO", choose.getStringExtra("ORDERNO")).get("ORDERAMOUNT").getAsString());
        // the chooser shows the balance; tapping it asks the pay mark and opens the pay screen with it
        SmallRedPayChooesActivity chooser = Robolectric.buildActivity(SmallRedPayChooesActivity.class, choose).setup().get();
        // Chooses payment from the account balance.
        chooser.findViewById(R.id.item_account).performClick();
        TestApp.waitFor("the pay screen", () -> shadowOf(chooser).peekNextStartedActivityForResult() != null);
        SmallRedPayActivity pay = Robolectric.buildActivity(SmallRedPayActivity.class,
                shadowOf(chooser).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(false, pay.findViewById(R.id.pwd_edt_new_style).isShown()); // the classic field alone
        cn.com.zalnevex.pay.SecureKeys.type(pay.findViewById(R.id.cedt_payPwd), "123456");
        pay.findViewById(R.id.btn_submit).performClick();
        TestApp.waitFor("the payment", pay::isFinishing);
        // The balance drops by exactly 3 yuan; for example, 100.00 becomes 97.00.
        assertEquals(bal.subtract(new java.math.BigDecimal("3")).toPlainString(),
                new java.math.BigDecimal(user.get("DRW_BAL").getAsString()).toPlainString());
        // One new packet row for each of the three ordered.
        assertEquals(packets + 3, TestApp.backend().store.list("packets").size());
    }

    /** A user without a pay password buys two packets by card: the card's sheet sends the SMS code, sets the six-digit password and pays; the card pays 2.00, the user gets two packets and keeps the kind chosen. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void packetsBoughtByCardSetThePayPassword() {
        JsonObject user = TestApp.backend().store.find("users", "USER_ID", "U20240001");
        // JsonObject.remove returns the value it removed, kept for the finally block; with both
        // fields gone, the user has no pay password.
        com.google.gson.JsonElement pwd = user.remove("PAY_PWD"), kind = user.remove("PAY_PWD_LV");
        try {
            JsonObject card = TestApp.backend().store.find("cards", "CARDID", "C0001");
            java.math.BigDecimal before = new java.math.BigDecimal(card.get("BALANCE").getAsString());
            int packets = TestApp.backend().store.list("packets").size();
            Intent choose = orderPackets("2");
            JsonObject order = TestApp.backend().store.find("bizOrders", "ORDNO", choose.getStringExtra("ORDERNO"));
            SmallRedPayChooesActivity chooser = Robolectric.buildActivity(SmallRedPayChooesActivity.class, choose).setup().get();
            ListView cards = chooser.findViewById(R.id.item_redpackage_way_listview);
            // Polls the child count, since the card rows are laid out only after the card list
            // answers.
            TestApp.waitFor("the cards", () -> cards.getChildCount() > 0);
            TestApp.assertShown("card", cards.getChildAt(0));
            cards.getChildAt(0).performClick();
            TestApp.waitFor("the set-and-pay sheet", () -> shadowOf(chooser).peekNextStartedActivityForResult() != null);
            SmallRedGuidePayQuickAndSetPWDDialogActivity sheet = Robolectric.buildActivity(SmallRedGuidePayQuickAndSetPWDDialogActivity.class,
                    shadowOf(chooser).getNextStartedActivityForResult().intent).setup().get();
            // The sheet's own flow runs the SMS code, then sets the new six-digit password, then
            // pays.
            TestApp.setPayPasswordAndPay(sheet, "校验码发送成功，请在1分钟内输入", "135790");
            // The success screen is started for a result, and that result is what is polled.
            TestApp.waitFor("the payment", () -> shadowOf(sheet).peekNextStartedActivityForResult() != null);
            assertEquals(SmallRedBuySuccessActivity.class.getName(),
                    shadowOf(sheet).getNextStartedActivityForResult().intent.getComponent().getClassName());
            // The order's STATUS reads 02 once it is paid, as the balance test below also waits
            // for.
            assertEquals("02", order.get("STATUS").getAsString());
            // BigDecimal.equals compares scale too, so the stored balance must keep the scale of
            // the earlier value less 2.
            assertEquals(before.subtract(new java.math.BigDecimal("2")), new java.math.BigDecimal(card.get("BALANCE").getAsString()));
            assertEquals(packets + 2, TestApp.backend().store.list("packets").size());
            assertEquals("1", user.has("PAY_PWD_LV") ? user.get("PAY_PWD_LV").getAsString() : ""); // the six-digit sheet the user's next pay shows
        } finally {
            // The removed fields go back even when the test fails, so later tests keep a user with
            // a pay password.
            user.add("PAY_PWD", pwd);
            user.add("PAY_PWD_LV", kind);
        }
    }

    /** Choose the province and two different cards, buy: an order of 150.00 goes to the pay screen; paid (balance, pay password) it issues both cards and shows the success screen. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void paidCardOrderIssuesEveryCard() {
        BuyElectricCardActivity a = cardShop();
        android.widget.TextView off = a.findViewById(R.id.btn_buy_cards); // no card chosen: Color.GRAY on bg_btn_electric_card_grey, 3:1 as a switched-off control
        org.junit.Assert.assertTrue("提交购买 readable", TestApp.contrast(off) >= 3);
        ListView cards = a.findViewById(R.id.lv_electri_list);
        // Adds the first two denominations; the test expects them to total 150 yuan.
        cards.getAdapter().getView(0, null, cards).findViewById(R.id.item_electri_info_btn_add).performClick();
        cards.getAdapter().getView(1, null, cards).findViewById(R.id.item_electri_info_btn_add).performClick();
        a.findViewById(R.id.btn_buy_cards).performClick();
        // The pay screen is started plainly, not for a result; cardShop cleared the earlier
        // Intents, so this peek sees it.
        TestApp.waitFor("the pay screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(ElectriCardPayChooseActivity.class.getName(), in.getComponent().getClassName());
        // PAYAMOUNT is in fen: 15000 for the order's 150.00.
        assertEquals("15000", in.getStringExtra("PAYAMOUNT"));
        JsonObject order = TestApp.backend().store.find("bizOrders", "ORDNO", in.getStringExtra("ORDNO"));
        assertNotNull(order);
        assertEquals("150.00", order.get("ORDERAMOUNT").getAsString());
        JsonObject user = TestApp.backend().store.find("users", "USER_ID", "U20240001");
        java.math.BigDecimal bal = new java.math.BigDecimal(user.get("DRW_BAL").getAsString());
        ElectriCardPayChooseActivity choose = Robolectric.buildActivity(ElectriCardPayChooseActivity.class, in).setup().get();
        // The balance line fills when the balance query answers; only then are the shown balance
        // and the hidden shortfall note checked.
        TestApp.waitFor("the balance", () -> !TestApp.text(choose, R.id.tv_account_balance).isEmpty());
        assertEquals(true, choose.findViewById(R.id.tv_account_balance).isShown());
        assertEquals(false, choose.findViewById(R.id.tv_balance_notenough).isShown());
        choose.findViewById(R.id.rl_account_balance).performClick();
        Intent toPay = Joins.started(choose, ElectriPayHavePWD.class);
        ElectriPayHavePWD pay = Robolectric.buildActivity(ElectriPayHavePWD.class, toPay).setup().get();
        assertEquals(false, pay.findViewById(R.id.pwd_edt_new_style).isShown()); // the classic field alone
        TestApp.assertShown("edt_smsCode", pay.findViewById(R.id.edt_smsCode));
        ((EditText) pay.findViewById(R.id.edt_smsCode)).setText("123456");
        // Cleared so that any toast after the submit comes from the payment.
        TestApp.resetToasts();
        cn.com.zalnevex.pay.SecureKeys.type(pay.findViewById(R.id.cedt_paypwd), "123456");
        pay.findViewById(R.id.btn_submit).performClick();
        // The wait stops on either the paid status or a toast, so a refusal ends it at once; the
        // next line then demands that no toast appeared.
        TestApp.waitFor("the payment", () -> "02".equals(order.get("STATUS").getAsString()) || ShadowToast.getTextOfLatestToast() != null);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        Joins.started(pay, BuyCardSuccessActivity.class);
        assertEquals(bal.subtract(new java.math.BigDecimal("150")).toPlainString(),
                new java.math.BigDecimal(user.get("DRW_BAL").getAsString()).toPlainString());
        int issued = 0;
        // Counts this order's pending card rows with STATUS 1; both cards must be issued.
        for (com.google.gson.JsonElement e : TestApp.backend().store.list("ecardsPending")) {
            issued += order.get("ORDNO").getAsString().equals(e.getAsJsonObject().get("ITEM_ID").getAsString())
                    && "1".equals(e.getAsJsonObject().get("STATUS").getAsString()) ? 1 : 0;
        }
        assertEquals(2, issued);
    }

    /** A count longer than an int pasted into a card's box is capped at the 100 cards a denomination allows, and the total follows. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void pastedLongCardCountIsCappedAt100() {
        BuyElectricCardActivity a = cardShop();
        ListView cards = a.findViewById(R.id.lv_electri_list);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The first row's count box, read after the looper was idled above so the list has laid
        // out its children.
        EditText count = cards.getChildAt(0).findViewById(R.id.item_electri_info_et_count);
        TestApp.assertShown("item_electri_info_et_count", count);
        TestApp.resetToasts();
        // Eleven digits exceed Integer.MAX_VALUE (2147483647), so a plain int parse of this text
        // would fail. The box must end at 100, and the toast must state the cap.
        count.setText("99999999999");
        assertEquals("单种面额最多可购买100张", ShadowToast.getTextOfLatestToast());
        assertEquals("100", count.getText().toString());
        String denomination = ((cn.com.zalnevex.pay.business.packet.electricard.bean.ElectriCardInfoBean) cards.getAdapter().getItem(0)).getDENOMINATION();
        // The expected total is the denomination string to two places, followed by 元. That is what
        // 100 cards cost when d is read in fen: 100 × 5000 fen = 5000.00元.
        assertEquals(new java.math.BigDecimal(denomination).setScale(2).toPlainString() + "元", TestApp.text(a, R.id.tv_sum_price));
    }

    /** A card given to a registered friend's phone, confirmed in the dialog, becomes the friend's. */
    @Test
    public void giftMovesTheCardToTheFriend() {
        // The card is stored so the server can find it; the bean below carries only what the
        // screen shows.
        addCard("44448888");
        cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardResInfo card =
                new cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardResInfo();
        card.setCARD_NO("C44448888");
        card.setDENOMINATION("5000");
        card.setPROV_NAME("福建");
        card.setVALIDITY("20301231");
        ECardGiftPhoneActivity a = Robolectric.buildActivity(ECardGiftPhoneActivity.class,
                new Intent().putExtra("resInfo", card)).setup().get();
        ((EditText) a.findViewById(R.id.input_transfer_account)).setText("13800000002");
        a.findViewById(R.id.btn_transfer_next).performClick();
        TestApp.waitFor("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        // The dialog names the friend's number with its middle four digits masked, and one card.
        assertEquals("送给 “138****0002” 1张电费充值卡!",
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The card's USER_ID turns to the friend's id once the transfer answers.
        TestApp.waitFor("the gift", () -> "U20240002".equals(
                TestApp.backend().store.find("ecards", "CARD_NO", "C44448888").get("USER_ID").getAsString()));
    }

    /**
     * Sums AMOUNT over the user's rows with STATUS 0. The result's scale follows the amounts
     * added, and it is 0 when nothing matches.
     */
    private static java.math.BigDecimal unusedPackets(String userId) {
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        for (com.google.gson.JsonElement e : TestApp.backend().store.list("packets")) {
            JsonObject p = e.getAsJsonObject();
            if (userId.equals(p.get("USER_ID").getAsString()) && "0".equals(p.get("STATUS").getAsString())) {
                sum = sum.add(new java.math.BigDecimal(p.get("AMOUNT").getAsString()));
            }
        }
        return sum;
    }

    /** A new unused 4-yuan packet of the test user. */
    private static void addPacket() {
        // System.nanoTime gives each added packet its own id within the run.
        JsonObject p = new JsonObject();
        p.addProperty("USER_ID", "U20240001");
        p.addProperty("PACKET_ID", "P" + System.nanoTime());
        p.addProperty("AMOUNT", "4.00");
        p.addProperty("STATUS", "0");
        p.addProperty("EXPIRE", "20301231");
        TestApp.backend().store.list("packets").add(p);
    }

    /** The phone-friend gift screen: `yuan` of the user's packets sent to phone (after the packets have loaded). */
    private static void givePackets(String phone, String yuan) {
        addPacket();
        GivePhoneFriendActivity a = Robolectric.buildActivity(GivePhoneFriendActivity.class).setup().get();
        // The available-amount line starts with 可用金额 once the packets load.
        TestApp.waitFor("the packets", () -> TestApp.text(a, R.id.tv_can_use_red).startsWith("可用金额"));
        ((EditText) a.findViewById(R.id.et_frind_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.et_red_package_sum)).setText(yuan);
        try {
            Thread.sleep(1100); // the screen's fast-click window
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Taken after the screen loaded and just before sending, so the wait below compares
        // against the packets this gift draws from.
        java.math.BigDecimal before = unusedPackets("U20240001");
        a.findViewById(R.id.btn_sure).performClick();
        // The wait needs both the 赠送成功 dialog and a drop in the sender's unused sum.
        TestApp.waitFor("the gift", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null
                && "赠送成功".equals(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString())
                && unusedPackets("U20240001").compareTo(before) < 0);
    }

    /** The packet screen's 转赠 with its popup's `item` (手机好友, 微信好友) pressed: the gift screen `screen` it starts. */
    private static Intent giveFrom(int item, Class<? extends android.app.Activity> screen) {
        cn.com.zalnevex.pay.business.packet.PacketActivity packets =
                Robolectric.buildActivity(cn.com.zalnevex.pay.business.packet.PacketActivity.class).setup().get();
        // The packet sum appears once the screen's query answers, and only then is 转赠 tapped.
        TestApp.waitFor("the packets", () -> !TestApp.text(packets, R.id.tv_red_package_sum).isEmpty());
        packets.findViewById(R.id.tv_give).performClick();
        // The 转赠 popup is the application's latest popup window, and `item` picks the entry inside
        // it.
        android.view.View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item);
        TestApp.assertShown("转赠 " + ((android.widget.TextView) v).getText(), v);
        v.performClick();
        return Joins.started(packets, screen);
    }

    /** 转赠's 手机好友 on the packet screen opens the phone-friend gift; sending 7 yuan to a registered friend lowers the sender's packets by 7 and raises the friend's by 7. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void sendingPacketsMovesTheAmountToTheFriend() {
        // Reaching the phone-friend screen through 转赠 checks the route; the gift itself runs on a
        // new screen in givePackets.
        giveFrom(R.id.tv_phone, GivePhoneFriendActivity.class);
        // givePackets adds a 4.00 packet before sending, so the sender's expected start includes
        // it: 10.00 held becomes 14.00, and then 7.00 after the gift.
        java.math.BigDecimal mine = unusedPackets("U20240001").add(new java.math.BigDecimal("4.00"));
        java.math.BigDecimal friend = unusedPackets("U20240002");
        givePackets("13800000002", "7");
        // setScale(2) is needed because BigDecimal.equals compares scale, and the sum's scale
        // follows the rows added.
        assertEquals(mine.subtract(new java.math.BigDecimal("7.00")), unusedPackets("U20240001").setScale(2));
        assertEquals(friend.add(new java.math.BigDecimal("7.00")), unusedPackets("U20240002").setScale(2));
    }

    /** After a gift of 2 yuan the records draw every row, and the gift's row opens its details. */
    @Test
    public void giftRecordOpensItsDetails() {
        givePackets("13800000002", "2");
        RedBagDetailActivity d = giftDetails("2.00");
        // How many packets made up the 2 yuan may vary, so only the total is fixed.
        assertEquals(true, TestApp.text(d, R.id.tv_donation_info).matches("本次一共赠送\\d+张， 共2元"));
    }

    /** The details of a gift of 10.50 yuan (packets of 5.00 and 5.50, amounts in fen) keep the jiao: 10.5元, 5.5元, not 10元, 5元. */
    @Test
    public void giftDetailsKeepTheFractionOfAYuan() {
        // System.nanoTime keeps the record id unique within the run.
        String id = "G" + System.nanoTime();
        JsonObject g = new JsonObject();
        g.addProperty("USER_ID", "U20240001");
        g.addProperty("RECORD_ID", id);
        g.addProperty("RECORD_MARK", "转赠给13800000002");
        g.addProperty("REGITE_TIME", "20240105123000");
        // Amounts are in fen: 1050 is 10.50 yuan, made of 500 and 550.
        g.addProperty("AMOUNT", "1050");
        g.addProperty("RECEIVED_AMT", "1050");
        g.addProperty("TICKET_NUM", "2");
        g.addProperty("RECEIVE_NUM", "2");
        g.addProperty("RECEIVE_STATUS", "1");
        g.addProperty("GIFT_RESOURCE", "10002");
        com.google.gson.JsonArray tickets = new com.google.gson.JsonArray(), took = new com.google.gson.JsonArray();
        // One ticket and one receipt per packet, of 500 and 550 fen.
        for (String fen : new String[]{"500", "550"}) {
            JsonObject t = new JsonObject();
            t.addProperty("PAY_VALUE", fen);
            t.addProperty("WALLET_COUNT", "1");
            tickets.add(t);
            JsonObject r = new JsonObject();
            r.addProperty("RECEIVE_TIME", "20240105123000");
            r.addProperty("RECEIVE_NAME", "李四");
            r.addProperty("PER_VAL", fen);
            took.add(r);
        }
        g.add("TICKET_REC", tickets);
        g.add("RECEIVE_REC", took);
        TestApp.backend().store.list("packetGifts").add(g);
        RedBagDetailActivity d = Robolectric.buildActivity(RedBagDetailActivity.class,
                new Intent().putExtra("RECORD_ID", id)).setup().get(); // as a record row opens it
        TestApp.waitFor("the details", () -> !TestApp.text(d, R.id.tv_donation_info).isEmpty());
        // 1050 fen shows as 10.5元 and 550 fen as 5.5元: the jiao are kept and trailing zeros
        // dropped.
        assertEquals("本次一共赠送2张， 共10.5元 5元1张, 5.5元1张", TestApp.text(d, R.id.tv_donation_info) + " " + TestApp.text(d, R.id.tv_donation_info_detail));
        ListView taken = d.findViewById(R.id.lv_receive);
        // Receipt 1 is the 550-fen packet.
        assertEquals("李四领取了5.5元", ((android.widget.TextView) taken.getAdapter().getView(1, null, taken).findViewById(R.id.tv_content)).getText().toString());
    }

    /** The records as the packet screen's records item opens them, the row of the gift of `money` tapped: its details, loaded. */
    private static RedBagDetailActivity giftDetails(String money) {
        RedBagRecordActivity a = Robolectric.buildActivity(RedBagRecordActivity.class,
                new Intent().putExtra("RES_OUT", "02")).setup().get(); // as the packet screen's records item starts it
        ListView list = a.findViewById(R.id.smallRed_list);
        // The loop below reads only positions 1 to count − 2, so more than two rows are needed.
        TestApp.waitFor("the records", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        int gift = -1;
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            // A row counts as a gift when its arrow is visible and its amount matches; the last
            // such row is kept.
            if (row.findViewById(R.id.id_right_arrow).getVisibility() == android.view.View.VISIBLE
                    && money.equals(((android.widget.TextView) row.findViewById(R.id.item_money_tv)).getText().toString())) {
                gift = i;
            }
        }
        // performItemClick with a null view runs the list's item listener for that position.
        list.performItemClick(null, gift, gift);
        RedBagDetailActivity d = Robolectric.buildActivity(RedBagDetailActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        TestApp.waitFor("the details", () -> !TestApp.text(d, R.id.tv_donation_info).isEmpty());
        return d;
    }

    /** 转赠's 微信好友 (checked 拼手气红包 readable) shares 3 yuan as 3 lucky packets with a WeChat friend, listed 1元3张; 撤销赠送 on the gift's details, confirmed, cancels it and the 3 yuan come back. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void wechatGiftRevokedGivesThePacketsBack() {
        addPacket();
        // giveFrom opens the share gift screen through 转赠's popup, and the screen is built from
        // that Intent.
        GiveWeiXinFriendActivity give = Robolectric.buildActivity(GiveWeiXinFriendActivity.class, giveFrom(R.id.tv_weixin, GiveWeiXinFriendActivity.class)).setup().get();
        TestApp.waitFor("the packets", () -> TestApp.text(give, R.id.tv_can_use_red).startsWith("可用金额"));
        android.widget.RadioButton kind = give.findViewById(R.id.rb_luck_red_package);
        // The lucky-packet kind must be checked by default and must reach 4.5:1.
        org.junit.Assert.assertTrue("拼手气红包 readable", kind.isChecked() && TestApp.contrast(kind) >= 4.5);
        TestApp.assertShown("et_red_package_sum", give.findViewById(R.id.et_red_package_sum));
        ((EditText) give.findViewById(R.id.et_red_package_sum)).setText("3");
        TestApp.assertShown("et_red_package_count", give.findViewById(R.id.et_red_package_count));
        ((EditText) give.findViewById(R.id.et_red_package_count)).setText("3");
        // Read before the share; the wait below expects exactly 3 yuan less.
        java.math.BigDecimal before = unusedPackets("U20240001");
        TestApp.assertShown("btn_sure", give.findViewById(R.id.btn_sure));
        cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.click(give.findViewById(R.id.btn_sure));
        // The share sheet is the latest popup window after 确定.
        android.view.View friend = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share_friend);
        TestApp.assertShown("tv_share_friend", friend);
        org.junit.Assert.assertTrue("微信好友 reads on the share sheet's panel", TestApp.contrast((android.widget.TextView) friend) >= 4.5);
        cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.click(friend);
        // compareTo rather than equals, so that values such as 5.00 and 5 match.
        TestApp.waitFor("the share", () -> unusedPackets("U20240001").compareTo(before.subtract(new java.math.BigDecimal("3"))) == 0);
        RedBagDetailActivity d = giftDetails("3.00");
        assertEquals("本次一共赠送3张， 共3元 1元3张", TestApp.text(d, R.id.tv_donation_info) + " " + TestApp.text(d, R.id.tv_donation_info_detail));
        TestApp.assertShown("撤销赠送", d.findViewById(R.id.btn_cancel_donation));
        d.findViewById(R.id.btn_cancel_donation).performClick();
        android.view.View ok = ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok);
        TestApp.assertShown("确定撤销", ok);
        ok.performClick();
        // Waits for both the success toast and the hiding of the cancel button, so a second revoke
        // is not offered.
        TestApp.waitFor("the gift cancelled", () -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()) && !d.findViewById(R.id.btn_cancel_donation).isShown());
        // The 3 yuan come back, and the unused sum equals its value from before the share.
        assertEquals(0, before.compareTo(unusedPackets("U20240001")));
    }

    /** Rule: a WeChat gift of a yuan more than the packets held is refused on 确定 with the screen's message, and no share is offered. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void wechatGiftAboveThePacketsIsRefused() {
        GiveWeiXinFriendActivity give = Robolectric.buildActivity(GiveWeiXinFriendActivity.class).setup().get();
        TestApp.waitFor("the packets", () -> TestApp.text(give, R.id.tv_can_use_red).startsWith("可用金额"));
        // One whole yuan above what is held: 12.40 held rounds down to 12 and gives 13.
        String yuan = unusedPackets("U20240001").setScale(0, java.math.RoundingMode.DOWN).add(java.math.BigDecimal.ONE).toPlainString();
        TestApp.assertShown("et_red_package_sum", give.findViewById(R.id.et_red_package_sum));
        ((EditText) give.findViewById(R.id.et_red_package_sum)).setText(yuan);
        TestApp.assertShown("et_red_package_count", give.findViewById(R.id.et_red_package_count));
        ((EditText) give.findViewById(R.id.et_red_package_count)).setText("1");
        TestApp.resetToasts();
        TestApp.assertShown("btn_sure", give.findViewById(R.id.btn_sure));
        cn.com.zalnevex.pay.elecpay.ElecPayJobsTest.click(give.findViewById(R.id.btn_sure));
        assertEquals("输入金额大于可用金额", ShadowToast.getTextOfLatestToast());
        // No share popup may be showing, and a null popup also passes.
        android.widget.PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(false, share != null && share.isShowing());
    }

    /** The user's newest packet (the store keeps them in the order they came). */
    private static JsonObject newestPacket() {
        // The last element of the live list, since the store appends.
        com.google.gson.JsonArray all = TestApp.backend().store.list("packets");
        return all.get(all.size() - 1).getAsJsonObject();
    }

    /** 4 yuan of points typed on the packet screen (100 points a fen) become a 4-yuan packet; too few points are refused. */
    @Test
    public void pointsExchangeAddsAPacket() {
        JsonObject user = TestApp.backend().store.find("users", "USER_ID", "U20240001");
        // 52000 points are 520 fen, that is 5.20 yuan, at 100 points a fen.
        user.addProperty("POINTS", "52000");
        cn.com.zalnevex.pay.business.packet.PacketActivity a =
                Robolectric.buildActivity(cn.com.zalnevex.pay.business.packet.PacketActivity.class).setup().get();
        // Polled until the packet screen's exchange field exists.
        TestApp.waitFor("the packet screen", () -> a.findViewById(R.id.et_red_count) != null);
        ((EditText) a.findViewById(R.id.et_red_count)).setText("4");
        a.findViewById(R.id.tv_integral_exchange).performClick();
        TestApp.waitFor("the success toast", () -> "兑换成功,电费小红包1-5分钟内到账!".equals(ShadowToast.getTextOfLatestToast()));
        // 4 yuan is 400 fen, or 40000 points, so 52000 less 40000 leaves 12000.
        TestApp.waitFor("the exchange", () -> "12000".equals(user.get("POINTS").getAsString()));
        assertEquals("4.00", newestPacket().get("AMOUNT").getAsString());
        assertEquals("U20240001", newestPacket().get("USER_ID").getAsString());
        user.addProperty("POINTS", "5000"); // spent elsewhere: half a yuan is left
        ((EditText) a.findViewById(R.id.et_red_count)).setText("1");
        a.findViewById(R.id.tv_integral_exchange).performClick();
        // One yuan needs 10000 points, more than the 5000 left, so the exchange is refused and the
        // points stay.
        TestApp.waitFor("the refusal", () -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5000", user.get("POINTS").getAsString());
    }

    /** 52000 points buy 5 whole yuan: an amount above it typed on the packet screen is cut to 5 with the screen's message. */
    @Test
    public void pointsExchangeAmountIsCutToWhatThePointsBuy() {
        // 52000 points buy 520 fen: 5 whole yuan, with 20 fen over.
        TestApp.backend().store.find("users", "USER_ID", "U20240001").addProperty("POINTS", "52000");
        cn.com.zalnevex.pay.business.packet.PacketActivity a =
                Robolectric.buildActivity(cn.com.zalnevex.pay.business.packet.PacketActivity.class).setup().get();
        TestApp.waitFor("the packet screen", () -> a.findViewById(R.id.et_red_count) != null);
        EditText count = a.findViewById(R.id.et_red_count);
        // The text is set anew on each poll, so a cut that depends on the loaded points is seen
        // once they arrive.
        TestApp.waitFor("the cut amount", () -> {
            count.setText("9");
            return "5".equals(count.getText().toString());
        });
        assertEquals("您最多可兑换5元电费小红包", ShadowToast.getTextOfLatestToast());
    }

    /** The shipped exchange page's bridge calls read the points, exchange 3 yuan and open the received packets, which list it first and show their total. */
    @Test
    public void exchangePageExchangesThroughItsBridge() throws Exception {
        JsonObject user = TestApp.backend().store.find("users", "USER_ID", "U20240001");
        user.addProperty("POINTS", "30500");
        cn.com.zalnevex.pay.business.packet.redbags.ExChangeRedBagH5Activity a = Robolectric.buildActivity(
                cn.com.zalnevex.pay.business.packet.redbags.ExChangeRedBagH5Activity.class).setup().get();
        android.webkit.WebView web = a.findViewById(R.id.h5_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        a.getAssets().open(url.substring("file:///android_asset/".length())).close(); // the page is shipped
        // getSession gives the page the session id that the next calls send.
        String session = pageCall(web, "getSession", "{}").getString("content");
        String points = pageCall(web, "requestAysnc", "{\"apiUrl\":\"rest/wallet/redenvelopes\",\"apiParams\":{\"SESSIONID\":\"" + session + "\"}}").getString("content");
        // The points read back equal the 30500 set above.
        assertEquals("30500", new org.json.JSONObject(points).getString("INTEGRAL_COUNT"));
        // RED_ENVELOPES_COUNT 300 is in fen: 3.00 yuan, which costs 30000 points at 100 a fen and
        // leaves 500 of 30500.
        pageCall(web, "requestAysnc", "{\"apiUrl\":\"rest/wallet/redenvelopes\",\"apiParams\":{\"SESSIONID\":\"" + session
                + "\",\"RED_ENVELOPES_COUNT\":\"300\"}}");
        assertEquals("500", user.get("POINTS").getAsString());
        assertEquals("3.00", newestPacket().get("AMOUNT").getAsString());
        // goToActivity names the screen class to start.
        pageCall(web, "goToActivity", "{\"controllerName-android\":\"cn.com.zalnevex.pay.activity.redpackage.ReceiveRedpacketActivity\"}");
        android.app.Activity r = Robolectric.buildActivity(cn.com.zalnevex.pay.activity.redpackage.ReceiveRedpacketActivity.class,
                Joins.started(a, cn.com.zalnevex.pay.activity.redpackage.ReceiveRedpacketActivity.class)).setup().get();
        cn.com.zalnevex.pay.view.listview.RefreshListView received = r.findViewById(R.id.lv_received_list);
        // Polled until the refreshing list has created its inner list.
        TestApp.waitFor("the received packets", () -> received.getListView() != null);
        // Row 0 holds the newest packet, the 3.00 from the exchange.
        android.view.View row = received.getListView().getAdapter().getView(0, null, received.getListView());
        assertEquals("3.00", ((android.widget.TextView) row.findViewById(R.id.SINGLE_AMOUNT)).getText().toString());
        assertEquals("来自 积分兑换", ((android.widget.TextView) row.findViewById(R.id.SENDER)).getText().toString());
        java.math.BigDecimal all = java.math.BigDecimal.ZERO; // every packet the user holds, used or not
        for (com.google.gson.JsonElement e : TestApp.backend().store.list("packets")) {
            all = "U20240001".equals(e.getAsJsonObject().get("USER_ID").getAsString()) ? all.add(new java.math.BigDecimal(e.getAsJsonObject().get("AMOUNT").getAsString())) : all;
        }
        // The total shown counts every packet the user holds, to two places.
        assertEquals(all.setScale(2).toPlainString(), TestApp.text(r, R.id.tv_sended_redpacket_money));
    }

    /** Sends the page's bridge message (prompt "msj://receive_msg?...") and waits for the answer's params. */
    private static org.json.JSONObject pageCall(android.webkit.WebView web, String name, String params) throws Exception {
        // A unique callback id lets the wait find this call's answer among the evaluated scripts.
        String id = "js_" + System.nanoTime();
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver"); // the WebView's hidden prompt receiver
        // JsPromptResult needs a receiver, and a proxy whose every method returns null serves as
        // one, so confirming or cancelling the prompt does nothing.
        android.webkit.JsPromptResult result = android.webkit.JsPromptResult.class.getConstructor(receiver).newInstance(
                java.lang.reflect.Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (proxy, m, args) -> null));
        // The message goes to the page's chrome client as a prompt, the channel the page's bridge
        // reads. Interface name, callback id and params travel as one JSON after the prefix.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), "msj://receive_msg?{\"interfaceName\":\"" + name
                + "\",\"callbackId\":\"" + id + "\",\"params\":" + params + "}", "", result);
        // The answer comes back as evaluated script that contains the callback id, polled until
        // that script is the last one run.
        TestApp.waitFor(name, () -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(id));
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The answer wraps its JSON in a call; the text between the first ( and the last ) is
        // parsed, and its params object is returned.
        return new org.json.JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))).getJSONObject("params");
    }

    /** Rule: more than 500 packets at once is capped at 500 with the screen's message. */
    @Test
    public void redPacketCountIsCappedAt500() {
        // Cleared so that the cap message read below comes from this screen.
        TestApp.resetToasts();
        SmallRedPackageBuyActivity buy = Robolectric.buildActivity(SmallRedPackageBuyActivity.class).setup().get();
        ((EditText) buy.findViewById(R.id.et_sum_num)).setText("600");
        assertEquals("单次最多购买500个", ShadowToast.getTextOfLatestToast());
        // 600 is cut to the 500 cap.
        assertEquals("500", ((EditText) buy.findViewById(R.id.et_sum_num)).getText().toString());
    }
}
