package cn.zalreria.iprotect.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.plugin.CKbdJniLib;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CKeyBoardTopLayer extends GLSurfaceView {
    public int defaultHandle = -1; // 默认负数，表示库绘制句柄出错
    public String defaultName = "ZalreRiaDefault";
    private boolean hasInitialized = false;

    private CKbdJniLib cKbdJniLib = null;

    public CKeyBoardTopLayer(Context context, AttributeSet attrs) {
        super(context, attrs);

        onConstruct(context);
    }

    public CKeyBoardTopLayer(Context context) {
        super(context);

        onConstruct(context);
    }

    public void onConstruct(Context context) {
        // The surface is placed above the window and uses an 8-bit alpha channel with a
        // translucent format, so undrawn pixels stay transparent.
        setZOrderOnTop(true); // this is key to make it transparent
        setEGLConfigChooser(8, 8, 8, 8, 16, 0); // this is also needed to make it transparent
        getHolder().setFormat(PixelFormat.TRANSLUCENT);

        // This default instance only supplies defaultHandle and drives the renderer until
        // onInitialize swaps in the named keyboard.
        cKbdJniLib = new CKbdJniLib(defaultName);
        defaultHandle = cKbdJniLib.kbd_handle;

        setRenderer(new CKeyBoardRenderer());
    }

    public void onInitialize(CEditTextAttrSet cEditTextAttrSet) {
        // This replaces the library object the renderer uses. Later GL callbacks act on the new
        // keyboard.
        cKbdJniLib = new CKbdJniLib(cEditTextAttrSet.name);
        hasInitialized = false;
    }

    class CKeyBoardRenderer implements GLSurfaceView.Renderer {

        @Override
        public void onSurfaceCreated(GL10 notUsed, EGLConfig config) {
            cKbdJniLib.setPopTopSurfaceCreated();
            hasInitialized = true;
        }

        @Override
        public void onSurfaceChanged(GL10 notUsed, int width, int height) {
            cKbdJniLib.setPopTopSurfaceChanged(width, height);
        }

        /**
         * If the surface was created before this layer got its library, the creation call is made
         * on the first frame. hasInitialized is reset whenever onInitialize swaps in a new library.
         */
        @Override
        public void onDrawFrame(GL10 notUsed) {
            if (!hasInitialized) {
                cKbdJniLib.setPopTopSurfaceCreated();
                hasInitialized = true;
            }
            cKbdJniLib.setPopTopDrawFrame();
        }
    }
}
