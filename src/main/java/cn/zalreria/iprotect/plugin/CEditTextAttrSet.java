package cn.zalreria.iprotect.plugin;

/**
 * Attributes of one secure input field and its keyboard.
 * softkbdType: 0 letters and digits, 2 and 3 digits only.
 */
public class CEditTextAttrSet {
    /** The default name; CEditTextView replaces it with a random one. */
    public String name = "CC-iProtect plugin";
    public int textColor = 0xff000000;
    public short softkbdType = 0;
    public short softkbdView = 0;
    public short softkbdStype = 0;
    public short softkbdMode = 0;
    /** Regular expression the whole input must match; null or empty accepts anything. */
    public String accepts = null;
    public boolean kbdRandom = false;
    public boolean clearWhenOpenKbd = false;
    public short contentType = 0;
    public short maxLength = 20;
    public short minLength = 0;
    public char maskChar = '*';
    public short finishMode = 0;
    public boolean kbdVibrator = false;
    public boolean outsideClose = true;
    public boolean switchMode = false;
    public boolean isZoomOut = false;
    public float zoomOutScaleX = 1f;
    public float zoomOutScaleY = 1f;

    public CEditTextAttrSet() {
    }

    public CEditTextAttrSet(CEditTextAttrSet o) {
        name = o.name;
        textColor = o.textColor;
        softkbdType = o.softkbdType;
        softkbdView = o.softkbdView;
        softkbdStype = o.softkbdStype;
        softkbdMode = o.softkbdMode;
        accepts = o.accepts;
        kbdRandom = o.kbdRandom;
        clearWhenOpenKbd = o.clearWhenOpenKbd;
        contentType = o.contentType;
        maxLength = o.maxLength;
        minLength = o.minLength;
        maskChar = o.maskChar;
        finishMode = o.finishMode;
        kbdVibrator = o.kbdVibrator;
        outsideClose = o.outsideClose;
        switchMode = o.switchMode;
        isZoomOut = o.isZoomOut;
        zoomOutScaleX = o.zoomOutScaleX;
        zoomOutScaleY = o.zoomOutScaleY;
    }
}
