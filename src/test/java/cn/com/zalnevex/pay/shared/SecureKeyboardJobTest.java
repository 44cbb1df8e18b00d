/*
 * Drives the secure keyboard under Robolectric: each test either puts a secure field on a real
 * activity or uses the keyboard service, opens a keyboard, and taps its key view with synthetic
 * touch events. Taps only land on keys after sizeKeys hands the keyboard a surface size, so every
 * typing path runs in the same order: open the keyboard, idle the looper, size, then tap computed
 * key centres. The backend is started once for the class. The checks read the field's length, its
 * verify result, its RSA-wrapped PIN, its measure value, or whether the keyboard is showing.
 */
package cn.com.zalnevex.pay.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;

import javax.crypto.Cipher;

import cn.com.zalnevex.pay.TestApp;
import cn.com.zalnevex.pay.activity.setting.aboutus.AboutUsActivity;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.plugin.CKbdJniLib;
import cn.zalreria.iprotect.service.CKeyBoardService;
import cn.zalreria.iprotect.view.CEditTextView;
import cn.zalreria.iprotect.view.CKeyBoardSet;
import cn.zalreria.iprotect.view.CKeyBoardView;

/** Tapping the secure field opens the keyboard; typed digits leave it only as RSA cipher text. */
@RunWith(RobolectricTestRunner.class)
public class SecureKeyboardJobTest {

    @BeforeClass
    public static void start() {
        TestApp.backend();
    }

    /**
     * Sends a down and an up at the same point, 50 ms apart, as one tap; the coordinates go
     * straight to the target view, so they are in that view's own pixels.
     */
    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Gives the field's keyboard the GL surface's size, which lays out its keys. */
    private static void sizeKeys(CEditTextView field) {
        try {
            // Catching Throwable also takes in Errors, so a failure inside the GL step stops here
            // instead of failing the test.
            new CKbdJniLib(field.getCEditTextName()).setSurfaceChanged(300, 400, 1);
        } catch (Throwable noGlHere) {
            // the size is kept before the GL call
        }
    }

    @Test
    public void digitsTypedOnTheKeyboardComeOutAsCipherText() throws Exception {
        CEditTextView field = fieldOnAScreen("pay-pwd");

        tap(field, 5, 5);
        // The keyboard dialog is shown through posted work, so the looper must run before the
        // latest dialog is read.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The most recently created dialog is expected to be this field's keyboard, so no other
        // dialog may open between the tap and this read.
        Dialog keyboard = ShadowDialog.getLatestDialog();
        assertTrue(keyboard instanceof CKeyBoardSet && keyboard.isShowing());
        CKeyBoardView keys = TestApp.find(keyboard.getWindow().getDecorView(), CKeyBoardView.class);
        assertNotNull(keys);
        // Sizing comes after the dialog exists and before any key tap, because the key grid used
        // below depends on that size.
        sizeKeys(field);
        // The 300 by 400 surface is read as three 100-pixel columns and four 100-pixel rows, and a
        // key is tapped at its centre (k*100+50, r*100+50): '5' at row 1, column 1 is tapped at
        // (150, 150), '0' at (150, 350).
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"DEL", "0", "OK"}};
        // For each digit the whole grid is scanned and only the cell whose label matches is
        // tapped; DEL and OK are never tapped.
        for (char c : "135790".toCharArray()) {
            for (int r = 0; r < 4; r++) {
                for (int k = 0; k < 3; k++) {
                    if (rows[r][k].equals(String.valueOf(c))) tap(keys, k * 100 + 50, r * 100 + 50);
                }
            }
        }
        // Six taps give length 6, the field's six-digit limit set in fieldOnAScreen.
        assertEquals(6, field.getLength());
        assertEquals(0, field.verify());

        // A fresh 1024-bit pair per run: only the public modulus is handed to the field, as
        // hexadecimal, and the private key stays in the test for decryption.
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        KeyPair pair = g.generateKeyPair();
        BigInteger n = ((RSAPublicKey) pair.getPublic()).getModulus();
        assertTrue(field.publicKeyAppModulus(n.toString(16)));
        String cipher = field.getPinValue("SYS01");
        // The returned text must not hold the typed digits in the clear.
        assertTrue(!cipher.contains("135790"));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        // Base64 decoding then PKCS#1 v1.5 decryption must give the typed digits followed by the
        // string passed to getPinValue.
        assertEquals("135790SYS01", new String(rsa.doFinal(Base64.getDecoder().decode(cipher)), "UTF-8"));
    }

    /** The keyboard on its own, built on a context that is not an Activity's, opens too. */
    @Test
    public void keyboardOpensOnAContextOutsideAnActivity() {
        // Only the application context backs this dialog; onInitialize with a named attribute set
        // is called before show.
        CKeyBoardSet keyboard = new CKeyBoardSet(RuntimeEnvironment.getApplication());
        CEditTextAttrSet attributes = new CEditTextAttrSet();
        attributes.name = "service-pwd";
        keyboard.onInitialize(attributes);
        keyboard.show();
        assertTrue(keyboard.isShowing());
        assertNotNull(TestApp.find(keyboard.getWindow().getDecorView(), CKeyBoardView.class));
    }

    /** A six-digit secure field on a screen. */
    private static CEditTextView fieldOnAScreen(String name) {
        // setup() takes the host activity through create, start and resume, so the content frame
        // exists when the field is added.
        Activity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        CEditTextView field = new CEditTextView(host);
        ((FrameLayout) host.findViewById(android.R.id.content)).addView(field);
        InitCEditTextView.initNumberCEdit(field, name, (short) 6, (short) 6);
        return field;
    }

    /** Opens the field's own keyboard and taps its "1". */
    private static void typeOne(CEditTextView field) {
        tap(field, 5, 5);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        sizeKeys(field);
        // (50, 50) is the centre of row 0, column 0 in the 300 by 400 grid, which is the '1' key.
        tap(TestApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CKeyBoardView.class), 50, 50);
    }

    /** The same PIN gives the same measure value only under the same hash random. */
    @Test
    public void measureValueTakesTheFieldsHashRandom() {
        // Distinct names give each field its own keyboard and entry, so each field holds its own
        // typed '1'.
        CEditTextView first = fieldOnAScreen("hash-pwd-1"), second = fieldOnAScreen("hash-pwd-2");
        first.setHashRandom("A1");
        second.setHashRandom("B2");
        typeOne(first);
        typeOne(second);
        // The same single digit under different randoms must give different measure values.
        assertFalse(first.getMeasureValue().equals(second.getMeasureValue()));
        // Changing the random after typing changes the result, which shows the measure value is
        // worked out from the current random when it is read.
        second.setHashRandom("A1");
        assertEquals(first.getMeasureValue(), second.getMeasureValue());
    }

    /** Taps "1" on the keyboard view that the keyboard service keeps in a window, sized as the field's. */
    private static void tapOneOnTheServiceKeys(CEditTextView field) {
        // Takes the first CKeyBoardView among the views the window manager shadow holds; get()
        // throws, failing the test, when the service has added none.
        View keys = ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE)))
                .getViews().stream().filter(v -> v instanceof CKeyBoardView).findFirst().get();
        // The service's keys are sized through the field's name, so the same 300 by 400 grid puts
        // '1' at (50, 50).
        sizeKeys(field);
        tap(keys, 50, 50);
    }

    /** The keyboard service shown by a field's name: the field's check finds it shown and a typed digit reaches the update callback. */
    @Test
    public void serviceKeyboardShownByNameTellsItsCallbacks() {
        // setupService creates the service before any call reaches it.
        CKeyBoardService service = Robolectric.setupService(CKeyBoardService.class);
        CEditTextView field = fieldOnAScreen("service-pwd");
        StringBuilder updates = new StringBuilder();
        // The update callback appends whether the reported name is this field's, then the reported
        // length, so one typed digit leaves the log ending in true1.
        service.showCKeyBoardView(field.getCEditTextName(), 0,
                (name, length, degree) -> updates.append(name.equals(field.getCEditTextName())).append(length), () -> true);
        // The keyboard is shown through posted work; the looper runs before the shown check.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(service.isShowCKeyBoardView(field));

        tapOneOnTheServiceKeys(field);
        assertTrue(updates.toString(), updates.toString().endsWith("true1"));
    }

    /** The keyboard service shown for a field: the field finds it shown and a digit typed on it goes into the field. */
    @Test
    public void serviceKeyboardShownForAFieldTypesIntoIt() {
        CKeyBoardService service = Robolectric.setupService(CKeyBoardService.class);
        CEditTextView field = fieldOnAScreen("service-field-pwd");
        // Here the field itself is passed with a null callback, and the shown check follows with
        // no looper idle.
        service.showCKeyBoardView(field, 0, null);
        assertTrue(service.isShowCKeyBoardView(field));

        tapOneOnTheServiceKeys(field);
        assertEquals(1, field.getLength());
    }

    @Test
    public void keyboardClosesWhenFocusMovesToAnotherField() {
        // The plain EditText is added before the secure field so that focus has somewhere else to
        // move.
        Activity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        FrameLayout content = host.findViewById(android.R.id.content);
        EditText other = new EditText(host);
        content.addView(other);
        CEditTextView field = new CEditTextView(host);
        content.addView(field);
        InitCEditTextView.initNumberCEdit(field, "login-pwd", (short) 6, (short) 6);

        tap(field, 5, 5);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        Dialog keyboard = ShadowDialog.getLatestDialog();
        assertTrue(keyboard instanceof CKeyBoardSet && keyboard.isShowing());

        // Moving focus to the plain field must close the keyboard once the looper has run.
        other.requestFocus();
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(keyboard.isShowing());
        // The field's onDestroy is called once the check is done.
        field.onDestroy();
    }
}
