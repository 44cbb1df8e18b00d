package cn.com.zalnevex.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.zalreria.iprotect.plugin.CKbdJniLib;
import cn.zalreria.iprotect.view.CEditTextView;
import cn.zalreria.iprotect.view.CKeyBoardView;
import cn.zalreria.iprotect.view.CPayEditTextView;

/**
 * Types into a secure field the way a user does: the field takes focus, its keyboard dialog opens and
 * each key of the text is tapped on the keyboard view (letters row layout of the keyboard engine:
 * digits, qwertyuiop, asdfghjkl, shift+zxcvbnm+del+ok; shift before an upper-case letter).
 */
public final class SecureKeys {
    private static final String[] ROWS = {"1234567890", "qwertyuiop", "asdfghjkl", "^zxcvbnm<>"};
    private static final String[] PAD = {"123", "456", "789", "<0>"};
    private static final int W = 1000, H = 400;

    private SecureKeys() {
    }

    /** The same on a pay-password box (digit pad 123/456/789/del 0 ok) through its topmost inner field: a re-initialized box stacks a new one. */
    public static void typeDigits(CPayEditTextView box, String digits) {
        for (int i = box.getChildCount() - 1; i >= 0; i--) {
            if (box.getChildAt(i) instanceof CEditTextView) {
                type((CEditTextView) box.getChildAt(i), digits, PAD);
                return;
            }
        }
    }

    /** The same on a secure field with the digit pad (123/456/789/del 0 ok). */
    public static void typePad(CEditTextView field, String digits) {
        type(field, digits, PAD);
    }

    public static void type(CEditTextView field, String text) {
        type(field, text, ROWS);
    }

    private static void type(CEditTextView field, String text, String[] rows) {
        // keyboards are kept per name for the JVM: an earlier test's screen (never destroyed) left its text
        field.clear();
        field.requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog kbd = ShadowDialog.getLatestDialog();
        CKeyBoardView view = TestApp.find(kbd.getWindow().getDecorView(), CKeyBoardView.class);
        // The GL surface gets no size under Robolectric: give the keyboard engine the size it draws at.
        new CKbdJniLib(field.getCEditTextName()).setSurfaceChanged(W, H, 1);
        for (char c : text.toCharArray()) {
            if (Character.isUpperCase(c)) {
                tap(view, '^', rows);
            }
            tap(view, Character.toLowerCase(c), rows);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(CKeyBoardView view, char key, String[] rows) {
        for (int r = 0; r < rows.length; r++) {
            int col = rows[r].indexOf(key);
            if (col >= 0) {
                float x = (col + 0.5f) * W / rows[r].length(), y = (r + 0.5f) * H / rows.length;
                long t = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new IllegalArgumentException("no key " + key);
    }

}
