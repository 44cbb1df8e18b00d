/*
 * Draws the main key area through a CKbdJniLib on a GL surface and feeds it touch input. Each
 * onInitialize swaps in a library built from the attribute set's name and decides whether presses
 * vibrate. Touch actions become DOWN, UP, MOVE or POINTER_UP calls on the library. The status it
 * returns drives vibration, content refresh and the finish flow. The plaintext length goes to the
 * bound CEditTextView if there is one, otherwise to the update callback.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.plugin.CKbdJniLib;
import cn.zalreria.iprotect.service.CKeyBoardFinishCallBack;
import cn.zalreria.iprotect.service.CKeyBoardUpdateCallBack;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CKeyBoardView extends GLSurfaceView {
    public int defaultHandle = -1; // 默认负数，表示库绘制句柄出错
    public String defaultName = "ZalreRiaDefault";

    private CKbdJniLib cKbdJniLib;
    private CEditTextView cEditTextView;
    private CKeyBoardSet cKeyBoardSet;
    private Context ckbdContext;
    private String cKeyBoardName;
    private Vibrator vibrator = null;
    private CKeyBoardUpdateCallBack updateCallBack;
    private CKeyBoardFinishCallBack finishCallBack;

    /**
     * Holds a pointer id from getPointerId, not an index; on release it is compared with the
     * releasing pointer's id.
     */
    private int lastIndex = 0; // 该值用于记录上一个多点触点

    private final String TAG = "CKeyBoardView";

    public CKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        onConstruct(context);
    }

    public CKeyBoardView(Context context) {
        super(context);

        onConstruct(context);
    }

    public void onConstruct(Context context) {
        ckbdContext = context;

        // A library under the default name exists from construction, so the renderer and touch
        // handler have an object before onInitialize.
        cKbdJniLib = new CKbdJniLib(defaultName);
        // Keeps the construction-time library's handle; later onInitialize calls replace
        // cKbdJniLib but leave this value.
        defaultHandle = cKbdJniLib.kbd_handle;

        setRenderer(new CKeyBoardRenderer());
    }

    /**
     * Leaves the edit view and callbacks as they were registered before; only the library, name
     * and vibrator change.
     */
    public void onInitialize(CEditTextAttrSet cEditTextAttrSet) {
        cKbdJniLib = new CKbdJniLib(cEditTextAttrSet.name);
        cKeyBoardName = cKbdJniLib.kbd_name;
        // The vibrator is looked up only when the library reports vibration enabled; otherwise it
        // is cleared so touches never vibrate.
        if (cKbdJniLib.getKbdVibrator()) {
            vibrator = (Vibrator) ckbdContext
                    .getSystemService(Context.VIBRATOR_SERVICE);
        } else {
            vibrator = null;
        }
    }

    /**
     * 初始化参数
     */
    public void onInitialize(CEditTextView editTextView,
                             CEditTextAttrSet cEditTextAttrSet,
                             CKeyBoardFinishCallBack backListener) {
        cKbdJniLib = new CKbdJniLib(cEditTextAttrSet.name);
        cKeyBoardName = cKbdJniLib.kbd_name;
        if (cKbdJniLib.getKbdVibrator()) {
            vibrator = (Vibrator) ckbdContext
                    .getSystemService(Context.VIBRATOR_SERVICE);
        } else {
            vibrator = null;
        }

        // Binding an edit view makes updateContent report to it rather than to updateCallBack.
        cEditTextView = editTextView;
        finishCallBack = backListener;
    }

    /**
     * 注册全局键盘的回调
     */
    public void registerCKeyBoardName(CKeyBoardSet cKeyBoardSet,
                                      CKeyBoardUpdateCallBack updateListener,
                                      CKeyBoardFinishCallBack backListener) {
        updateCallBack = updateListener;
        finishCallBack = backListener;
        // The update callback is used only while no edit view is bound.
        this.cKeyBoardSet = cKeyBoardSet;
    }

    /**
     * 注册键盘作用的 CEditTextView
     */
    public void registerCEditTextView(CEditTextView editTextView,
                                      CKeyBoardFinishCallBack backListener) {
        // 若当前 editTextView 与所需注册的是同一个对象，直接返回即可。
        if (cEditTextView == editTextView) {
            // Returning early also keeps the existing finish callback when the same view is
            // registered again.
            return;
        }
        cEditTextView = editTextView;
        finishCallBack = backListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int touchStatus;

        int index = event.getActionIndex();
        int touchEvent = event.getActionMasked();

        switch (touchEvent) {
            case MotionEvent.ACTION_DOWN:
                touchStatus = cKbdJniLib.touchEvent(MotionEvent.ACTION_DOWN,
                        event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchStatus = cKbdJniLib.touchEvent(MotionEvent.ACTION_UP,
                        event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // MOVE reports the coordinates of the pointer at the action index.
                touchStatus = cKbdJniLib.touchEvent(MotionEvent.ACTION_MOVE,
                        event.getX(index), event.getY(index));
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Remembers which pointer pressed most recently. The library receives this as a
                // plain DOWN so the new key is pressed.
                lastIndex = event.getPointerId(index);
                touchStatus = cKbdJniLib.touchEvent(MotionEvent.ACTION_DOWN,
                        event.getX(index), event.getY(index)); // 新点击的按键
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Only releasing the most recently pressed pointer sends a full UP to the library.
                if (event.getPointerId(index) == lastIndex) {
                    touchStatus = cKbdJniLib.touchEvent(MotionEvent.ACTION_UP,
                            event.getX(index), event.getY(index));
                } else { // 当此处结束的触点与上一次操作的触点不一致时，仅结束当前触点状态。
                    touchStatus = cKbdJniLib.touchEvent(
                            MotionEvent.ACTION_POINTER_UP, event.getX(index), event.getY(index));
                }
                break;

            default:
                return super.onTouchEvent(event);
        }

        // This DOWN check matches only the primary pointer, so secondary presses do not vibrate or
        // refresh the content here. Releases of any pointer are handled below.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // -2 表示无需震动
            if (vibrator != null && touchStatus != -2) {
                // A 40 ms pulse per primary press.
                vibrator.vibrate(40L);
            }
            updateContent();
        }

        // Every release, of any pointer, ends in updateContent, whatever status the library
        // returned.
        if (touchEvent == MotionEvent.ACTION_UP
                || touchEvent == MotionEvent.ACTION_POINTER_UP) {
            // 1、2 表示输入结束
            if (touchStatus == 1
                    || touchStatus == 2) {
                // With an edit view bound, a finish callback that returns false stops
                // onFinishInput; with no callback, input finishes at once.
                if (cEditTextView != null) {// 有 cEditTextView 存在的情况
                    if (finishCallBack != null) {
                        if (finishCallBack.onFinish()) {
                            cEditTextView.onFinishInput();
                        }
                    } else {
                        cEditTextView.onFinishInput();
                    }
                } else {// 可能存在从全局函数调用过来
                    // With no edit view bound, the callback is only notified and its result is
                    // ignored.
                    if (finishCallBack != null) {
                        finishCallBack.onFinish();
                    }
                }
                updateContent();
            } else {
                updateContent();
            }
        }
        // Returning true for every handled action keeps the rest of the gesture coming to this
        // view.
        return true;
    }

    private void updateContent() {
        if (cEditTextView != null) {
            // The edit view receives only the length; the update callback also gets the keyboard
            // name and complexity.
            cEditTextView.updateContent(getPlaitextLen());
        } else {
            if (updateCallBack != null) {
                updateCallBack.onUpdate(cKeyBoardName, getPlaitextLen(),
                        getComplexDegree());
            }
        }
    }

    private int getPlaitextLen() {
        return cKbdJniLib.getPlaitextLen();
    }

    public char getComplexDegree() {
        return cKbdJniLib.getComplexDegree();
    }

    public String getCKeyBoardName() {
        return cKbdJniLib.kbd_name;
    }

    private class CKeyBoardRenderer implements GLSurfaceView.Renderer {

        @Override
        public void onSurfaceCreated(GL10 notUsed, EGLConfig config) {
            cKbdJniLib.setSurfaceCreated();
        }

        @Override
        public void onSurfaceChanged(GL10 notUsed, int width, int height) {
            cKbdJniLib.setSurfaceChanged(width, height, 1);
        }

        @Override
        public void onDrawFrame(GL10 notUsed) {
            // After onInitialize swaps libraries, the new object may not have seen surface
            // creation, so it is created on the next frame before drawing.
            if (!cKbdJniLib.isInitialized) {
                cKbdJniLib.setSurfaceCreated();
            }
            cKbdJniLib.setDrawFrame();
        }
    }
}
