/*
 * Runs a secure keyboard whose state lives in a static map keyed by name. Every instance made with
 * the same name reads and changes one Kbd: its settings, its plaintext and its layout. touchEvent
 * maps a point to a key of the lazily built layout and edits the plaintext. The text is exposed as
 * a length, a complexity grade, a SHA-256 measure, a verify code, or RSA PKCS#1 v1.5 cipher text
 * under the key set by publicKeyModulus or publicKeyDER. Two GL surfaces draw the keyboard, the
 * key grid through setDrawFrame and the pressed-key strip through setPopTopDrawFrame, and each
 * needs its surface created and sized first.
 */
package cn.zalreria.iprotect.plugin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLES10;
import android.opengl.GLUtils;
import android.view.MotionEvent;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * The secure keyboard's engine, kept per keyboard name: every CKbdJniLib made with the same name
 * shares one keyboard (the view that takes the touches and the field that reads the cipher text).
 * It lays out the keys, keeps the typed plaintext only here, draws the keys on the GL surface and
 * hands out the plaintext only as RSA (PKCS#1 v1.5) cipher text under the public key it was given.
 */
public class CKbdJniLib {
    /**
     * Key ids for the delete, done and shift keys. They sit in the layout rows beside single
     * characters and are matched in touchEvent and keysBitmap.
     */
    public static final String DEL = "DEL";
    public static final String OK = "OK";
    public static final String SHIFT = "SHIFT";

    public String kbd_name;
    /**
     * Copied from the shared Kbd, so all instances with one name report the same handle.
     */
    public int kbd_handle;
    public boolean isInitialized;

    private final Kbd kbd;

    /**
     * Never emptied, so a keyboard's state, plaintext included, outlives the instances that use
     * it. Only the constructor touches the map, under the map's own lock.
     */
    private static final Map<String, Kbd> KEYBOARDS = new HashMap<>();

    public CKbdJniLib(String name) {
        synchronized (KEYBOARDS) {
            Kbd k = KEYBOARDS.get(name);
            if (k == null) {
                // The handle is the map size plus one at creation, so the first name gets 1 and
                // the second gets 2.
                k = new Kbd(KEYBOARDS.size() + 1);
                KEYBOARDS.put(name, k);
            }
            kbd = k;
        }
        kbd_name = name;
        kbd_handle = kbd.handle;
    }

    /** One keyboard's state. */
    private static class Kbd {
        final int handle;
        final StringBuilder plain = new StringBuilder();
        /**
         * 0 or less turns off the length limits in touchEvent and verify.
         */
        short type, style, mode, contentType, finishMode, maxLength = 20, minLength;
        String accepts, calcFactor, algorithmCode, hashRandom, dictionaryFilter, lastError;
        /**
         * popMode starts true, so the pressed-key strip shows until it is turned off.
         */
        boolean random, popMode = true, switchMode, vibrator, shift;
        byte[] challenge;
        PublicKey publicKey;
        /**
         * rows() builds this lazily; it is set back to null when the type or randomness changes,
         * so the next call rebuilds it.
         */
        List<String[]> rows;
        int width, height;
        /**
         * pressed names the key under the finger, used for the highlight and the strip; dirty
         * tells setDrawFrame to render and upload a fresh key bitmap.
         */
        String pressed;
        boolean dirty = true;
        /**
         * GL texture name of the key grid; 0 means none yet.
         */
        int texture;

        Kbd(int handle) {
            this.handle = handle;
        }
    }

    // ---- input ----

    private List<String[]> rows() {
        // Built once and cached, so a shuffled layout keeps its order until setKbdType or
        // setKbdRandom changes a value.
        if (kbd.rows == null) {
            List<String> digits = new ArrayList<>();
            for (char c = '0'; c <= '9'; c++) digits.add(String.valueOf(c));
            // Shuffling the ten digits before placing them moves every digit key, both on the
            // number pad and in the top row of the letter layout.
            if (kbd.random) Collections.shuffle(digits);
            List<String[]> keyRows = new ArrayList<>();
            // Types 2 and 3 get a 3-by-4 pad with DEL, the tenth digit and OK on the bottom row.
            // Every other type gets rows of 10, 10, 9 and 10 keys.
            if (kbd.type == 2 || kbd.type == 3) {
                keyRows.add(new String[]{digits.get(1), digits.get(2), digits.get(3)});
                keyRows.add(new String[]{digits.get(4), digits.get(5), digits.get(6)});
                keyRows.add(new String[]{digits.get(7), digits.get(8), digits.get(9)});
                keyRows.add(new String[]{DEL, digits.get(0), OK});
            } else {
                // Digits one to nine come first and the tenth digit last; unshuffled, the row
                // reads 1234567890.
                List<String> first = new ArrayList<>(digits.subList(1, 10));
                first.add(digits.get(0));
                keyRows.add(first.toArray(new String[0]));
                keyRows.add("qwertyuiop".split(""));
                keyRows.add("asdfghjkl".split(""));
                List<String> last = new ArrayList<>();
                last.add(SHIFT);
                Collections.addAll(last, "zxcvbnm".split(""));
                last.add(DEL);
                last.add(OK);
                keyRows.add(last.toArray(new String[0]));
            }
            kbd.rows = keyRows;
        }
        return kbd.rows;
    }

    /**
     * Splits the surface into equal row heights and, within each row, equal key widths. Example:
     * on a 300x400 pad, a touch at (250, 310) gives row = 310*4/400 = 3 and col = 250*3/300 = 2,
     * which is OK.
     */
    private String keyAt(float x, float y) {
        // Before setSurfaceChanged gives a size, no key can be hit.
        if (kbd.width <= 0 || kbd.height <= 0) return null;
        List<String[]> keyRows = rows();
        int row = (int) (y * keyRows.size() / kbd.height);
        // Points off the surface give null; for example, y equal to the height gives a row index
        // equal to the row count.
        if (row < 0 || row >= keyRows.size()) return null;
        String[] keys = keyRows.get(row);
        int col = (int) (x * keys.length / kbd.width);
        if (col < 0 || col >= keys.length) return null;
        return keys[col];
    }

    /**
     * A touch on the keyboard. Returns -2 when no key was hit, 1 when the done key was released,
     * 2 when a key release filled the field up to maxLength, else 0.
     */
    public int touchEvent(int action, float x, float y) {
        // The key is looked up at each event's own point, so a release acts on the key under the
        // finger at release, not the one pressed down.
        String key = keyAt(x, y);
        if (action == MotionEvent.ACTION_DOWN) {
            kbd.pressed = key;
            kbd.dirty = true;
            return key == null ? -2 : 0;
        }
        // A move changes neither the highlight nor the text; it only reports whether the finger is
        // over a key.
        if (action == MotionEvent.ACTION_MOVE) {
            return key == null ? -2 : 0;
        }
        // Any other action, such as UP or CANCEL, ends the press and clears the highlight; only an
        // UP over a key edits the text.
        kbd.pressed = null;
        kbd.dirty = true;
        if (action != MotionEvent.ACTION_UP || key == null) {
            return -2;
        }
        // Locked so that clearPlaintext on another thread cannot interleave with an edit.
        synchronized (kbd.plain) {
            if (OK.equals(key)) {
                // The done key does not run verify(); the caller decides what a return of 1 means.
                return 1;
            }
            if (DEL.equals(key)) {
                // DEL on empty text does nothing and still returns 0.
                if (kbd.plain.length() > 0) kbd.plain.deleteCharAt(kbd.plain.length() - 1);
                return 0;
            }
            if (SHIFT.equals(key)) {
                kbd.shift = !kbd.shift;
                return 0;
            }
            // When the text is full, the key is rejected without appending. Example: with
            // maxLength 6 and six characters typed, a seventh key returns 2 and the text stays six
            // long.
            if (kbd.maxLength > 0 && kbd.plain.length() >= kbd.maxLength) {
                return 2;
            }
            // Shift gives the next letter in upper case.
            kbd.plain.append(kbd.shift ? key.toUpperCase() : key);
            // Shift lasts for one appended character; digits pass through toUpperCase unchanged
            // but still clear it.
            kbd.shift = false;
            // Only the digit pads return 2 on the character that reaches the limit; the letter
            // layout returns 0 then and 2 on the next key.
            if ((kbd.type == 2 || kbd.type == 3) && kbd.maxLength > 0 && kbd.plain.length() >= kbd.maxLength) {
                return 2;
            }
        }
        return 0;
    }

    public void clearPlaintext() {
        synchronized (kbd.plain) {
            kbd.plain.setLength(0);
        }
    }

    public short getPlaitextLen() {
        // Reads the length without the plain lock.
        return (short) kbd.plain.length();
    }

    /** 'W' one kind of character, 'M' two, 'S' three (digits, letters, others). */
    public char getComplexDegree() {
        boolean hasDigit = false, hasLetter = false, hasOther = false;
        for (int i = 0; i < kbd.plain.length(); i++) {
            char c = kbd.plain.charAt(i);
            if (Character.isDigit(c)) hasDigit = true;
            else if (Character.isLetter(c)) hasLetter = true;
            else hasOther = true;
        }
        // Empty text counts zero kinds and grades 'W'. Example: "abc12" has letters and digits,
        // two kinds, so it grades 'M'.
        int kinds = (hasDigit ? 1 : 0) + (hasLetter ? 1 : 0) + (hasOther ? 1 : 0);
        return kinds >= 3 ? 'S' : kinds == 2 ? 'M' : 'W';
    }

    /**
     * Hex SHA-256 of the hash random (when one is set) followed by the typed text: two fields with
     * the same hash random holding the same text have the same value.
     */
    public String getMeasureValue() {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            // When a hash random is set, it is hashed first as a prefix, then the text, both as
            // UTF-8.
            if (kbd.hashRandom != null) sha.update(kbd.hashRandom.getBytes("UTF-8"));
            byte[] digest = sha.digest(kbd.plain.toString().getBytes("UTF-8"));
            // %064x pads with leading zeros, so the result is 64 hex digits even when the digest
            // starts with zero bytes.
            return String.format("%064x", new BigInteger(1, digest));
        } catch (Exception e) {
            return null;
        }
    }

    /** -1 empty, 0 valid, 1 shorter than minLength, 2 longer than maxLength, 3 not accepted. */
    public short verify() {
        String plain = kbd.plain.toString();
        // Empty is checked first, so -1 is returned even when minLength is 0.
        if (plain.isEmpty()) return -1;
        if (plain.length() < kbd.minLength) return 1;
        // This can hold if maxLength was lowered after typing, because touchEvent only stops
        // appending once the limit is reached.
        if (kbd.maxLength > 0 && plain.length() > kbd.maxLength) return 2;
        // String.matches needs the whole text to match the pattern.
        if (kbd.accepts != null && !kbd.accepts.isEmpty() && !plain.matches(kbd.accepts)) return 3;
        return 0;
    }

    // ---- cipher ----

    private boolean setKey(PublicKey key, String error) {
        // A failed load stores null and so drops any earlier key; a success clears lastError.
        kbd.publicKey = key;
        kbd.lastError = key == null ? error : null;
        return key != null;
    }

    private static PublicKey rsaModulus(String hexOrBase64) {
        try {
            BigInteger n;
            // Text made only of hex digits is read as hex; anything else is Base64-decoded into an
            // unsigned big-endian number.
            if (hexOrBase64.matches("[0-9a-fA-F]+")) {
                n = new BigInteger(hexOrBase64, 16);
            } else {
                n = new BigInteger(1, Base64.getMimeDecoder().decode(hexOrBase64));
            }
            // The exponent is fixed at 65537. Any parse or key error returns null, which setKey
            // records in lastError.
            return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(n, BigInteger.valueOf(65537)));
        } catch (Exception e) {
            return null;
        }
    }

    private static PublicKey rsaDer(String base64) {
        try {
            // Expects the DER SubjectPublicKeyInfo that X509EncodedKeySpec takes, not a bare RSA
            // key structure.
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(base64)));
        } catch (Exception e) {
            return null;
        }
    }

    /** RSA modulus, hex (or Base64), public exponent 65537. */
    public boolean publicKeyModulus(String key) {
        // Surrounding whitespace is trimmed; null input clears the key and sets lastError.
        return setKey(key == null ? null : rsaModulus(key.trim()), "bad public key modulus");
    }

    /** RSA public key, Base64 X.509 DER. */
    public boolean publicKeyDER(String key) {
        return setKey(key == null ? null : rsaDer(key.trim()), "bad public key DER");
    }

    public boolean publicKeyBlob(String key) {
        // Unlike a failed modulus or DER load, this and publicKeyECC leave any earlier key in
        // place.
        kbd.lastError = "public key blob not supported";
        return false;
    }

    public boolean publicKeyAppModulus(String key) {
        // The App variants follow the same paths as the plain ones.
        return publicKeyModulus(key);
    }

    public boolean publicKeyAppDER(String key) {
        return publicKeyDER(key);
    }

    public boolean publicKeyAppBlob(String key) {
        return publicKeyBlob(key);
    }

    public boolean publicKeyECC(String curve, String key) {
        kbd.lastError = "ECC public key not supported";
        return false;
    }

    private byte[] encrypt(String suffix) {
        if (kbd.publicKey == null) {
            kbd.lastError = "public key not set";
            return null;
        }
        try {
            // PKCS#1 v1.5 padding is random, so the same text gives different cipher text on each
            // call. The input must fit one block, the modulus bytes minus 11 (245 bytes for a
            // 2048-bit key); otherwise doFinal throws and null is returned.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, kbd.publicKey);
            // The suffix is joined before UTF-8 encoding, so it counts toward the block limit.
            String text = kbd.plain.toString() + (suffix == null ? "" : suffix);
            return cipher.doFinal(text.getBytes("UTF-8"));
        } catch (Exception e) {
            kbd.lastError = "encrypt failed: " + e.getMessage();
            return null;
        }
    }

    /** Base64 of RSA(plaintext + factor); factor null uses the calc factor. Null on error. */
    public String getCiphertext(String factor) {
        // A non-null factor, even an empty one, replaces the calc factor. Example: with text
        // "1234" and calc factor "ab", a null factor encrypts "1234ab" and "" encrypts "1234".
        byte[] c = encrypt(factor != null ? factor : kbd.calcFactor);
        return c == null ? null : Base64.getEncoder().encodeToString(c);
    }

    public String getPinCiphertext(String factor) {
        return getCiphertext(factor);
    }

    public void setChallengeCode(byte[] random) {
        // Stored as given, not copied, so later changes to the array show in getEncryptedPinCode.
        kbd.challenge = random;
    }

    /** RSA(plaintext + hex of the challenge code). */
    public byte[] getEncryptedPinCode() {
        StringBuilder hex = new StringBuilder();
        // Each byte becomes two upper-case hex digits, so {0x0A, (byte) 0xFF} gives "0AFF". With
        // no challenge, the text is encrypted alone. The result is raw bytes, not Base64.
        if (kbd.challenge != null) for (byte b : kbd.challenge) hex.append(String.format("%02X", b));
        return encrypt(hex.toString());
    }

    public long getVersion() {
        return 1L;
    }

    public String lastError() {
        return kbd.lastError;
    }

    // ---- settings ----

    public void setCalcFactor(String factor) {
        kbd.calcFactor = factor;
    }

    public void setContentType(short contentType) {
        kbd.contentType = contentType;
    }

    public void setKbdType(short type) {
        // Only a real change drops the layout, so setting the same type keeps a shuffled order;
        // dirty forces a redraw.
        if (kbd.type != type) kbd.rows = null;
        kbd.type = type;
        kbd.dirty = true;
    }

    public void setKbdStyle(short style) {
        kbd.style = style;
    }

    public void setKbdMode(short mode) {
        kbd.mode = mode;
    }

    public void setKbdRandom(boolean random) {
        // A change makes the next rows() call rebuild the layout, shuffled or in order.
        if (kbd.random != random) kbd.rows = null;
        kbd.random = random;
    }

    public void setPopMode(boolean popMode) {
        kbd.popMode = popMode;
    }

    public void setSwitchMode(boolean switchMode) {
        kbd.switchMode = switchMode;
    }

    public void setKbdVibrator(boolean vibrator) {
        kbd.vibrator = vibrator;
    }

    public boolean getKbdVibrator() {
        return kbd.vibrator;
    }

    public void setAccepts(String accepts) {
        kbd.accepts = accepts;
    }

    public void setMaxLength(short maxLength) {
        kbd.maxLength = maxLength;
    }

    public void setMinLength(short minLength) {
        kbd.minLength = minLength;
    }

    public void setMode(short mode) {
        // Writes the same field as setKbdMode.
        kbd.mode = mode;
    }

    public void setAlgorithmCode(String algorithmCode) {
        kbd.algorithmCode = algorithmCode;
    }

    public void setHashRandom(String hashRandom) {
        kbd.hashRandom = hashRandom;
    }

    public void setDictionaryFilter(String filter) {
        kbd.dictionaryFilter = filter;
    }

    public void setFinishMode(short finishMode) {
        kbd.finishMode = finishMode;
    }

    // ---- drawing (GL ES 1.x context of the GLSurfaceView) ----

    public void setSurfaceCreated() {
        // A new GL context has no textures from an earlier one, so the texture name is reset and
        // the grid is uploaded again on the next frame.
        isInitialized = true;
        kbd.texture = 0;
        kbd.dirty = true;
    }

    public void setSurfaceChanged(int width, int height, int scale) {
        // keyAt uses these sizes as well as drawing, so touches map to keys only after this call.
        kbd.width = width;
        kbd.height = height;
        kbd.dirty = true;
        GLES10.glViewport(0, 0, width, height);
    }

    public void setDrawFrame() {
        if (kbd.width <= 0 || kbd.height <= 0) return;
        // Renders and uploads only after a change (touch, resize or type) or when no texture
        // exists; otherwise the cached texture is drawn again.
        if (kbd.dirty || kbd.texture == 0) {
            kbd.texture = upload(kbd.texture, keysBitmap());
            kbd.dirty = false;
        }
        drawTexture(kbd.texture, Color.rgb(230, 230, 230));
    }

    /**
     * The strip's size and texture belong to each instance, not to the shared Kbd as the key grid
     * does.
     */
    private int popWidth, popHeight, popTexture;
    private String popShown;

    public void setPopTopSurfaceCreated() {
        popTexture = 0;
        popShown = null;
    }

    public void setPopTopSurfaceChanged(int width, int height) {
        popWidth = width;
        popHeight = height;
        GLES10.glViewport(0, 0, width, height);
    }

    /** The strip above the keys shows the pressed key while the finger is down. */
    public void setPopTopDrawFrame() {
        // With popMode off or no finger down, the strip is just cleared to transparent.
        String p = kbd.popMode ? kbd.pressed : null;
        if (p == null || popWidth <= 0 || popHeight <= 0) {
            GLES10.glClearColor(0f, 0f, 0f, 0f);
            GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
            return;
        }
        // The bitmap is rebuilt only when the pressed key changes. It shows the key id itself, so
        // DEL, OK and SHIFT appear as those words.
        if (!p.equals(popShown) || popTexture == 0) {
            Bitmap b = Bitmap.createBitmap(popWidth, popHeight, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(popHeight * 0.8f);
            new Canvas(b).drawText(p, popWidth / 2f, popHeight * 0.85f, paint);
            popTexture = upload(popTexture, b);
            popShown = p;
        }
        drawTexture(popTexture, Color.TRANSPARENT);
    }

    private Bitmap keysBitmap() {
        Bitmap b = Bitmap.createBitmap(kbd.width, kbd.height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint key = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextAlign(Paint.Align.CENTER);
        text.setColor(Color.BLACK);
        List<String[]> keyRows = rows();
        // Example: 400 px high with 4 rows gives 100 px rows and 40 px text, with the baseline 65
        // px into each row.
        float rowH = kbd.height / (float) keyRows.size();
        text.setTextSize(rowH * 0.4f);
        for (int i = 0; i < keyRows.size(); i++) {
            String[] keys = keyRows.get(i);
            float colW = kbd.width / (float) keys.length;
            for (int j = 0; j < keys.length; j++) {
                key.setColor(keys[j].equals(kbd.pressed) ? Color.LTGRAY : Color.WHITE);
                // Each key is inset 4 px from its cell on every side, with 8 px rounded corners;
                // the pressed key is light grey.
                c.drawRoundRect(new RectF(j * colW + 4, i * rowH + 4, (j + 1) * colW - 4, (i + 1) * rowH - 4), 8, 8, key);
                // DEL, OK and SHIFT are drawn with fixed labels instead of their ids.
                String label = DEL.equals(keys[j]) ? "\u2190" : OK.equals(keys[j]) ? "\u5b8c\u6210" : SHIFT.equals(keys[j]) ? "\u21e7" : keys[j];
                c.drawText(label, (j + 0.5f) * colW, (i + 0.65f) * rowH, text);
            }
        }
        return b;
    }

    private static int upload(int texture, Bitmap bitmap) {
        int[] t = {texture};
        // A new name is generated only for texture 0; otherwise the existing texture is bound and
        // overwritten.
        if (texture == 0) GLES10.glGenTextures(1, t, 0);
        GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, t[0]);
        GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_LINEAR);
        GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER, GLES10.GL_LINEAR);
        GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, bitmap, 0);
        // The bitmap is recycled here, so callers must not use it after upload.
        bitmap.recycle();
        return t[0];
    }

    /**
     * A full-viewport quad in clip space, drawn with identity matrices. The UVs place bitmap row
     * 0, which GL stores at t=0, at the top of the screen.
     */
    private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] UV = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private static FloatBuffer buffer(float[] f) {
        // glVertexPointer reads direct, native-order storage; a new buffer is made on every draw.
        FloatBuffer b = ByteBuffer.allocateDirect(f.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        b.put(f).position(0);
        return b;
    }

    private static void drawTexture(int texture, int clear) {
        // The ARGB clear colour is split into 0..1 channels; rgb(230,230,230) gives about 0.9
        // grey.
        GLES10.glClearColor(Color.red(clear) / 255f, Color.green(clear) / 255f, Color.blue(clear) / 255f, Color.alpha(clear) / 255f);
        GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
        GLES10.glMatrixMode(GLES10.GL_PROJECTION);
        GLES10.glLoadIdentity();
        GLES10.glMatrixMode(GLES10.GL_MODELVIEW);
        GLES10.glLoadIdentity();
        GLES10.glEnable(GLES10.GL_TEXTURE_2D);
        GLES10.glEnable(GLES10.GL_BLEND);
        // A source factor of GL_ONE fits the premultiplied alpha of Android bitmaps, so
        // transparent pixels keep the cleared background.
        GLES10.glBlendFunc(GLES10.GL_ONE, GLES10.GL_ONE_MINUS_SRC_ALPHA);
        GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, texture);
        GLES10.glEnableClientState(GLES10.GL_VERTEX_ARRAY);
        GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
        GLES10.glVertexPointer(2, GLES10.GL_FLOAT, 0, buffer(QUAD));
        GLES10.glTexCoordPointer(2, GLES10.GL_FLOAT, 0, buffer(UV));
        GLES10.glDrawArrays(GLES10.GL_TRIANGLE_STRIP, 0, 4);
        GLES10.glDisableClientState(GLES10.GL_VERTEX_ARRAY);
        GLES10.glDisableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
    }
}
