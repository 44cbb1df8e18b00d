/*
 * A single-line EditText that takes input from its own keyboard popup (CKeyBoardSet) instead of
 * the system input method, and forwards configuration and ciphertext requests to the CKbdJniLib
 * instance that popup returns. Construction finds the host Activity and registers a screen-off
 * receiver. initialize must then be called: it builds the keyboard and posts a delayed measurement
 * that decides how far the root view must shift up. On focus, the system input method is hidden,
 * the clipboard is saved and blanked, and two delayed handler messages shift the layout and show
 * the keyboard. Losing focus, an outside touch, screen-off or invisibility hides the keyboard and
 * undoes the shift, and losing focus also restores the clipboard. onDestroy must be called to
 * unregister the receiver and drop pending messages.
 */
package cn.zalreria.iprotect.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.plugin.CKbdJniLib;
import cn.zalreria.iprotect.service.CKeyBoardFinishCallBack;

import java.util.UUID;

/**
 * 软键盘输入框控件
 * 
 * 用于软键盘元件的输入显示控制<br />
 * 该控件需要通过 {@code initialize} 方法进行初始化后才能使用
 * 
 * @see EditText
 * @see CKbdJniLib
 * @see CKeyBoardSet
 */
public class CEditTextView extends EditText {

	private static final int delayTime = 120;
	
	private Context	 		cETContext;		//软键盘输入框本地上下文
	private Activity 		activity;		//文本框的所属Activity对象
	private CKeyBoardSet 	cKeyBoardSet;	//软键盘的容器控件
	private CKbdJniLib 		cKbdJniLib;		//软键盘控件的java类库
	/**
	 * Set only in initStatusBarHeight. The shift and unshift code touches it only when
	 * cEditTextPush is nonzero, and that value is set in the same measurement, so no layout call
	 * happens before measuring.
	 */
	private View			rootView;		//顶级View
	
    private int delayCEditText;		//推移文本框前的延时（毫秒）
    private int delayCKeyBoard;		//软盘弹出前的时间（毫秒）
    private int delaySystemInput;	//普通输入框弹出前的时间（毫秒）
    private int statusBarHeight = 0;//状态栏高度
    private int screenHeight = 0;   //屏幕可视高度
    private int screenWidth = 0;    //屏幕可视宽度
    private int cEditTextHeight = 0;//输入框到屏幕底部的距离
    private int cKeyBoardHeight = 0;//软键盘高度
    /**
     * Example: with a visible height of 1920 the keyboard is assumed to be 960 tall. If the
     * Activity-case distance from the field to the bottom is 720, the push is 960 - 720 = 240
     * pixels. It stays 0 when the field already sits above the keyboard zone.
     */
    private int cEditTextPush = 0;  //根视图上移多少像素
	/**
	 * Captured on focus gain and written back on focus loss with SOFT_INPUT_IS_FORWARD_NAVIGATION
	 * ORed in.
	 */
	private int softInputMode;		//当前Activity中软输入设置的模式
	private Thread cursorThread;	//显示/隐藏光标的多线程
	
	/**
	 * The 1000-range codes drive layout and keyboard opening, and the 2000-range codes drive
	 * cursor blinking. hideCKeyBoardView removes the pending push and show messages, so a quick
	 * hide cancels an open that is still scheduled.
	 */
	private final int HANDLE_PUSH_CEDITTEXT 	= 1000;
	private final int HANDLE_SHOW_CKEYBOARD 	= 1001;
	private final int HANDLE_INIT_STATUS_HEIGHT = 1002;
	private final int HANDLE_SHOW_SYSTEM_INPUT	= 1003;
	private final int HANDLE_SHOW_CURSOR	 	= 2000;
	private final int HANDLE_HIDE_CURSOR		= 2001;
	
	/**
	 * This control's own copy of the caller's attributes; the attribute setters below write into
	 * it.
	 */
	private CEditTextAttrSet cTextAttrSet;
	/**
	 * Guards getValue and getPinValue, and stops a second initialize call from building another
	 * keyboard.
	 */
	private boolean hasInitialize = false;
	
	private CKeyBoardFinishCallBack finishCallBack = null;
	private final String notInitialize = "uninitialized";
	
	/**
	 * Clipboard content saved at focus gain; null when there is nothing to restore.
	 */
	private ClipData clipData = null;
	private final String TAG = "CEditTextView";
	
	/* 新建实例 */
	public CEditTextView(Context context) {
		super(context);
		// All three constructors end in the same setup, so every instance registers the screen-off
		// receiver.
		onConstruction(context);
	}
	public CEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		onConstruction(context);
	}
	public CEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		onConstruction(context);
	}
	
	/**
	 * 外部不允许调用
	 */
	private void onConstruction(Context context) {
		cETContext = context;
		activity   = getActivity(cETContext);
		
		// showCKeyBoardView applies the same shift itself. With these defaults the keyboard
		// message (120 ms) runs before the push message (180 ms), which then repeats the shift
		// already in place.
		delayCEditText  = 180;
		delayCKeyBoard  = 120;
		delaySystemInput= 360;
		
		// Registration happens per instance at construction, so each instance needs a matching
		// onDestroy to unregister.
		registerScreenStateReceiver();
		
		// The interceptor returns false from onCreateActionMode, so no selection toolbar with copy
		// or paste ever starts; long-click is disabled as well.
		setCustomSelectionActionModeCallback(new ActionModeCallBackInterceptor());
		setLongClickable(false);
	}
	
	/**
	 * 该控件需首先调用{@code initialize}方法进行初始化<br />
	 * 初始化后才能使用该控件
	 * 
	 * @param attrSet 软键盘输入框的属性参数集
	 */
	public void initialize(CEditTextAttrSet attrSet) {
		initialize(attrSet, null);
	}
	
	/**
	 * 该控件需首先调用{@code initialize}方法进行初始化<br />
	 * 初始化后才能使用该控件
	 * 
	 * @param attrSet       软键盘输入框的属性参数集
	 * @param finishHandler {@code CKeyBoardFinishCallBack} 软键盘输入完成后的回调函数
	 */
	public void initialize(CEditTextAttrSet attrSet, CKeyBoardFinishCallBack finishHandler) {
		// A name still equal to the placeholder is replaced by a random UUID, so fields left at
		// that name get distinct names. This changes the caller's attribute object before it is
		// copied.
		if (attrSet.name.equals("CC-iProtect plugin"))
			attrSet.name = UUID.randomUUID().toString();			
		
		cTextAttrSet = new CEditTextAttrSet(attrSet);
		setSingleLine(); // 强制控件只显示一行字符串
		setTextColor(cTextAttrSet.textColor);
		
		// The keyboard and library are created only on the first call. Later calls update the text
		// color and replace the attribute copy, but keep the keyboard that was built from the
		// earlier copy.
		if (!hasInitialize) {
			cKeyBoardSet = new CKeyBoardSet(cETContext);
			cKbdJniLib   = cKeyBoardSet.onInitialize(this, cTextAttrSet, finishHandler);
		}
		finishCallBack = finishHandler;
		// Measurement is posted 240 ms later rather than done here. Until that message runs,
		// cEditTextPush stays 0, so opening the keyboard shifts nothing.
		hasInitialize = true;
		
		//异步获取View状态栏高度
		handler.sendEmptyMessageDelayed(HANDLE_INIT_STATUS_HEIGHT, 240);
	}
	
	/**
	 * 控件销毁时需调用此函数
	 */
	public void onDestroy() {
		// Order matters: stop the receiver, stop the blink thread, then drop every queued message
		// so no push, show or measurement runs after destruction, and finally dismiss a visible
		// keyboard. Because of the unregister step, this should run only once.
		unregisterScreenStateReceiver();
		if (null != cursorThread) cursorThread.interrupt();
		handler.removeCallbacksAndMessages(null);
		if (cKeyBoardSet != null) {
			if (cKeyBoardSet.isShowing()) cKeyBoardSet.dismiss();
		}
	}
	
	/**
	 * 根据传入的输入长度更新显示内容和输入光标的位置
	 * 
	 * @param length 外部传入的输入长度
	 */
	public void updateContent(int length) {
		// The field only ever shows mask characters. For example, length 3 with maskChar '*' gives
		// "***", and length 0 gives an empty field.
		String text = "";
		for (int i = 0; i < length; ++i) 
			text += cTextAttrSet.maskChar;
		setText(text);
		// Places the cursor after the last mask character.
		setSelection(length());
	}
	
	/**
	 * 输入完成时调用此方法，关闭软键盘
	 */
	public void onFinishInput() {
		hideCKeyBoardView();
	}
	
	//递归查找Activity上下文
	private Activity getActivity(Context context) {
		// Unwraps the ContextWrapper chain until it reaches an Activity or a context that is not a
		// wrapper; in the second case it returns null.
		while (!(context instanceof Activity) && context instanceof ContextWrapper)
			context = ((ContextWrapper)context).getBaseContext();
		return ((context instanceof Activity) ? (Activity)context : null);
	}
	
	//获取当前状态栏高度
	private void initStatusBarHeight() {
		// A zero height counts as not yet measured. When frame.top really is 0, a later initialize
		// measures again.
		if (0 == statusBarHeight) {
			// With an Activity context, the shifted view is the first child of the content frame;
			// otherwise it is this view's own root.
			if (cETContext instanceof Activity)
				rootView = ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
			else
				rootView = getRootView();
			
			Rect frame = new Rect();
			// In the visible display frame, top is where content starts below the status bar, and
			// bottom and right give the visible height and width.
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			statusBarHeight = frame.top;
			screenHeight    = frame.bottom;
			screenWidth     = frame.right;
			// The keyboard is assumed to cover the lower half of the visible screen.
			cKeyBoardHeight = screenHeight / 2;
			
			Rect viewFrame = new Rect();
			getGlobalVisibleRect(viewFrame);
			int[] location = new int[2];
			getLocationOnScreen(location);
			// The Activity case measures from the field's top edge to the bottom. The other case
			// also subtracts the field's visible height, so it measures from the field's bottom
			// edge.
			if (cETContext instanceof Activity) {
				Log.e(TAG, "instanceof Activity");
				cEditTextHeight = screenHeight - location[1];
			}
			else {
				Log.e(TAG, "not instanceof Activity");
				cEditTextHeight = screenHeight - location[1] - (viewFrame.bottom - viewFrame.top);
			}
			if (cEditTextHeight < cKeyBoardHeight)
				cEditTextPush = cKeyBoardHeight - cEditTextHeight;
			
			Log.e(TAG, "screenHeight    - " + frame.bottom);
			Log.e(TAG, "cEditTextHeight - " + cEditTextHeight);
			Log.e(TAG, "cEditTextPush   - " + cEditTextPush);
			Log.e(TAG, "viewFrame top   - " + viewFrame.top);
			Log.e(TAG, "viewFrame btm   - " + viewFrame.bottom);
			Log.e(TAG, "location  btm   - " + location[1]);
		}
	}
	
	//向上挪动屏幕(弹出软键盘前)
	private synchronized void pushCEditTextView() {
		// Moves rootView directly with layout() to a frame offset upward by the push. Nothing
		// happens when no push was computed.
		if (0 != cEditTextPush)
			rootView.layout(0, -cEditTextPush, screenWidth, screenHeight-cEditTextPush);
	}
	
	//弹出软键盘
	private synchronized void showCKeyBoardView() {
		// Repeats the shift so the keyboard opens over a shifted layout even if the push message
		// has not run yet.
		if (0 != cEditTextPush)
			rootView.layout(0, -cEditTextPush, screenWidth, screenHeight-cEditTextPush);

		cKeyBoardSet.show();
		// With outsideClose set, every descendant gets touchListener, so an ACTION_UP on any other
		// view hides the keyboard.
		if (cTextAttrSet.outsideClose) {
			if (cETContext instanceof Activity)
				dispatchOnTouch((ViewGroup) activity.getWindow().getDecorView());
			else
				dispatchOnTouch((ViewGroup) getRootView());
		}

		// Only one blink thread runs at a time; a new one starts when the previous one was
		// interrupted by a hide.
		if (null == cursorThread || !cursorThread.isAlive()) {
			cursorThread = new Thread(new Runnable() {
				public void run() {
					try {
						while (true) {
							// Every half second it posts hide and then show cursor messages.
							// setCursorVisible runs in the handler rather than on this thread. An
							// interrupt during sleep ends the loop.
							Thread.sleep(500);
							handler.sendEmptyMessage(HANDLE_HIDE_CURSOR);
							Thread.sleep(500);
							handler.sendEmptyMessage(HANDLE_SHOW_CURSOR);
						}
					} catch (InterruptedException e) {}
				}
			});
			cursorThread.start();
		}
	}
	
	//隐藏软键盘
	public void hideCKeyBoardView() {
        // Assumes initialize has run, because cKeyBoardSet is dismissed without a null check. The
        // focus-change caller checks for null; the screen-off receiver and the INVISIBLE case act
        // only while the field has focus, which a non-initialized field clears at once.
        handler.removeMessages(HANDLE_PUSH_CEDITTEXT);
        handler.removeMessages(HANDLE_SHOW_CKEYBOARD);
        if (null != cursorThread && cursorThread.isAlive())
        	cursorThread.interrupt();
		
		// Restores the full-screen frame only if a shift was ever applied.
		if (0 != cEditTextPush)
			rootView.layout(0, 0, screenWidth, screenHeight);
		
		cKeyBoardSet.dismiss();
	}
	
	// 该方法用于拦截外部触摸事件，以隐藏软键盘
	// 子View内又有子View时递归处理
	private void dispatchOnTouch(ViewGroup group) {
		// Walks the tree depth first and attaches the same listener to every child, nested groups
		// included.
		if (null == group) return;
		int childCount = group.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			View child = group.getChildAt(i);
			child.setOnTouchListener(touchListener);
			if (child instanceof ViewGroup)
				dispatchOnTouch((ViewGroup) child);
		}
	}
	
	//关闭界面后 关闭软键盘
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		// Only INVISIBLE while focused triggers this; GONE does not.
		if (View.INVISIBLE == visibility && hasFocus()) {
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
			hideCKeyBoardView();
		}
		super.onVisibilityChanged(changedView, visibility);
	}

	//当焦点变化时 打开或关闭软键盘
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (focused) {
			// A focused field that was never initialized gives focus up at once, so none of the
			// steps below run.
			if (null == cKbdJniLib || null == cTextAttrSet) {
				clearFocus();
				return;
			}

			int inputType = getInputType();
			setInputType(InputType.TYPE_NULL);
			setInputType(inputType);
			setCursorVisible(true);
			softInputMode = activity.getWindow().getAttributes().softInputMode;
			
			//屏蔽系统输入
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			// Hides any system input method so only the custom keyboard takes input.
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
			
			//延时推移文本框并打开软盘
			if (null != cKbdJniLib && null != cTextAttrSet) {
				// With clearWhenOpenKbd set, both the library's plaintext and the masked display
				// are reset before opening.
				if (cTextAttrSet.clearWhenOpenKbd) {
					cKbdJniLib.clearPlaintext();
					updateContent(0);
				}
				handler.sendEmptyMessageDelayed(HANDLE_PUSH_CEDITTEXT, delayCEditText);
				handler.sendEmptyMessageDelayed(HANDLE_SHOW_CKEYBOARD, delayCKeyBoard);
			}
			
			// 保存并清空剪切板
			ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The current clip is kept and replaced by an empty plain-text clip while the field
            // has focus. If the clipboard held nothing, clipData stays null and the blank clip is
            // not replaced on focus loss.
            clipData = cmb.getPrimaryClip();
            cmb.setPrimaryClip(ClipData.newPlainText("", ""));
		}
		else {
			//关闭系统软盘
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			
			if (null != cKeyBoardSet) hideCKeyBoardView();
			setCursorVisible(false);
			// Restores the mode saved at focus gain.
			activity.getWindow().setSoftInputMode(softInputMode | WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION);
			
			// 恢复剪切板
			if (null != clipData) {
				ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setPrimaryClip(clipData);
				clipData = null;
			}
		}
	};
	
	//禁止粘贴复制剪切
	@Override
	public boolean onTextContextMenuItem(int id) {
		// Returning false ignores every context menu action, such as cut, copy, paste or select
		// all.
		return false;
	}

	//禁用长按弹出系统菜单
	boolean canCopy()         { return false; }
	boolean canCut()          { return false; }
	boolean canPaste()        { return false; }
	boolean canSelectText()   { return false; }
	boolean textCanBeSelected() { return false; }
	boolean canSelectAllText(){ return false; }
 	/**
 	 * Disables spelling-suggestion popups on this field.
 	 */
 	@Override
	public boolean isSuggestionsEnabled() { return false; }
	
	private class ActionModeCallBackInterceptor implements ActionMode.Callback {
		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {return false;}
		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {return false;};
		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {return false;};
		@Override
		public void onDestroyActionMode(ActionMode mode) {};
	}

	// 用于切换系统软键盘
    private Handler inputMethodHandler = new Handler() {
        @Override
		public void handleMessage(Message msg) {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    };
	/* 外部控件的触屏监听 */
    private OnTouchListener touchListener = new View.OnTouchListener() {
		// Acts only on ACTION_UP. If the keyboard is open, an up on this field passes through,
		// while an up elsewhere hides the keyboard; for a plain EditText it also toggles the
		// system input method after delaySystemInput. If the keyboard is closed, an up on this
		// field schedules the same delayed shift and open as a focus gain.
		@Override
        public boolean onTouch(View v, MotionEvent event) {
        	//第一步：如果当前触屏事件不是抬起动作，就退出
        	if (event.getAction() != MotionEvent.ACTION_UP) {
	            return false;
        	}
        	
			//第二步：如果软盘已打开，分两种情况
        	if (cKeyBoardSet.isShowing()) {
        		//情况一：是当前文本框触屏抬起，那么不需要有特殊处理
        		//情况二：是非当前文本框触屏抬起，那么需要隐藏软盘
        		if (v == CEditTextView.this)
        			return false;
        		
        		hideCKeyBoardView();

        		//情况二：是普通输入框，延时后弹出系统软键盘
        		if (!(v instanceof CEditTextView)) {
        			//判断如果是 普通EditText输入框时
	        		if (v instanceof EditText) {
	        			if (event.getAction() == MotionEvent.ACTION_UP) {
	        	            handler.sendEmptyMessageDelayed(HANDLE_SHOW_SYSTEM_INPUT, delaySystemInput);
				        }
	        		}
        		}
        	}
        	//第三步：如果软盘已关闭
        	else {
        		if (v == CEditTextView.this) {
	        		//推移文本框后，打开软键盘
	        		handler.sendEmptyMessageDelayed(HANDLE_PUSH_CEDITTEXT, delayCEditText);
		            handler.sendEmptyMessageDelayed(HANDLE_SHOW_CKEYBOARD, delayCKeyBoard);
		            // Returning true consumes the up event on this field; every other path returns
		            // false, so the touched view handles it as usual.
		            return true;
        		}
        	}
	        return false;
        }
    };
    /* 广播监听器 */
	private final BroadcastReceiver screenStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Turning the screen off hides the keyboard, but only while this field holds focus.
			if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				if (!hasFocus()) return;
				hideCKeyBoardView();
			}
		}
	};
	/* 注册广播监听器 */
	private void registerScreenStateReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// Registered on the Activity, so the Activity must still exist when onDestroy unregisters
		// it.
		activity.registerReceiver(screenStateReceiver, filter);
	}
	/* 注销广播监听器 */
	private void unregisterScreenStateReceiver() {
		activity.unregisterReceiver(screenStateReceiver);
	}
	/* 自定义Handler */
	private Handler handler = new Handler() {
		// Created without a Looper, so it uses the constructing thread's looper, normally the UI
		// thread, and all layout and cursor changes run there.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLE_PUSH_CEDITTEXT : pushCEditTextView(); break;
			case HANDLE_SHOW_CKEYBOARD : showCKeyBoardView(); break;
			case HANDLE_INIT_STATUS_HEIGHT: initStatusBarHeight(); break;
			case HANDLE_SHOW_SYSTEM_INPUT: {
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
				// Brings up the system input method for the plain EditText touched while the
				// custom keyboard was open.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			}
			case HANDLE_SHOW_CURSOR: setCursorVisible(true); break;
			case HANDLE_HIDE_CURSOR: setCursorVisible(false); break;
			default: break;
			}
		}
	};
	
	/**
	 * 获取软键盘输入框名称
	 */
	public String getCEditTextName() {
		// Null before initialize.
		return (null != cKbdJniLib) ? cKbdJniLib.kbd_name : null;
	}

	/**
	 * 获取加密后的密文
	 * 
	 * @param  strOaep 传给加密接口的参数
	 * @return 返回软键盘加密后的密文
	 * @throws Exception 未初始化或获取密文失败时的异常
	 * @see    CKbdJniLib
	 * @see    #initialize(CEditTextAttrSet)
	 * @see    #initialize(CEditTextAttrSet, CKeyBoardFinishCallBack)
	 */
	public String getValue(String strOaep) throws Exception {
		// Not initialized throws an exception with the uninitialized text. A missing library
		// returns null. A null ciphertext throws with the library's last error as the message.
		if (!hasInitialize) throw new Exception(notInitialize);
		if (null == cKbdJniLib) return null;
		
		String value = cKbdJniLib.getCiphertext(strOaep);
		if (null == value) throw new Exception("" + lastError());
		return value;
	}
	
	/**
	 * 获取加密后的PIN密文
	 * 
	 * @param  strOaep 传给加密接口的参数
	 * @return 返回软键盘加密后的PIN密文
	 * @throws Exception 未初始化或获取密文失败时的异常
	 * @see    CKbdJniLib
	 * @see    #initialize(CEditTextAttrSet)
	 * @see    #initialize(CEditTextAttrSet, CKeyBoardFinishCallBack)
	 */
	public String getPinValue(String strOaep) throws Exception {
		// Same checks and failure handling as getValue, using the PIN ciphertext call.
		if (!hasInitialize) throw new Exception(notInitialize);
		if (null == cKbdJniLib) return null;
		
		String value = cKbdJniLib.getPinCiphertext(strOaep);
		if (null == value) throw new Exception("" + lastError());
		return value;
	}
	
	/**
	 * 设置RSA加密公钥(模数)
	 * 
	 * @param  strPublicKey 公钥字符串
	 * @return 操作是否成功
	 * @see    CKbdJniLib
	 */
	public boolean publicKeyModulus(String strPublicKey) {
		// The key setters here and below return false when the library is missing; otherwise they
		// return the library's result.
		return (null != cKbdJniLib) && cKbdJniLib.publicKeyModulus(strPublicKey);
	}
	
	/**
	 * 设置RSA加密公钥(DER编码)
	 * 
	 * @param  strPublicKey 公钥字符串
	 * @return 操作是否成功
	 * @see    CKbdJniLib
	 */
	public boolean publicKeyDER(String strPublicKey) {
		return (null != cKbdJniLib) && cKbdJniLib.publicKeyDER(strPublicKey);
	}
	
	/**
	 * 设置RSA加密公钥(BLOB)
	 * 
	 * @param  strPublicKey 公钥字符串
	 * @return 操作是否成功
	 * @see    CKbdJniLib
	 */
	public boolean publicKeyBlob(String strPublicKey) {
		return (null != cKbdJniLib) && cKbdJniLib.publicKeyBlob(strPublicKey);
	}
	
	/**
	 * 设置应用层RSA加密公钥(模数)
	 * 
	 * @param  strPublicKey 公钥字符串
	 * @return 操作是否成功
	 * @see    CKbdJniLib
	 */
	public boolean publicKeyAppModulus(String strPublicKey) {
		return (null != cKbdJniLib) && cKbdJniLib.publicKeyAppModulus(strPublicKey);
	}
	
	/**
	 * 设置应用层RSA加密公钥(DER编码)
	 * 
	 * @param  strPublicKey 公钥字符串
	 * @return 操作是否成功
	 * @see    CKbdJniLib
	 */
	public boolean publicKeyAppDER(String strPublicKey) {
		return (null != cKbdJniLib) && cKbdJniLib.publicKeyAppDER(strPublicKey);
	}
	
	/**
	 * 设置应用层RSA加密公钥(BLOB)
	 * 
	 * @param  strPublicKey 公钥字符串
	 * @return 操作是否成功
	 * @see    CKbdJniLib
	 */
	public boolean publicKeyAppBlob(String strPublicKey) {
		return (null != cKbdJniLib) && cKbdJniLib.publicKeyAppBlob(strPublicKey);
	}
	
	/**
	 * 设置ECC公钥
	 * 
	 * @param  curve        第一个公钥参数
	 * @param  strPublicKey 第二个公钥参数
	 * @return 操作是否成功
	 * @see    CKbdJniLib
	 */
	public boolean publicKeyECC(String curve, String strPublicKey) {
		return (null != cKbdJniLib) && cKbdJniLib.publicKeyECC(curve, strPublicKey);
	}
	
	/**
	 * 软键盘密文验证<br />
	 * 软键盘调用该方法来验证密文正确性
	 * 
	 * @return 返回密文验证结果，未初始化时返回-1
	 * @see    CKbdJniLib
	 */
	public short verify() {
		// -1 means uninitialized; any other value comes from the library.
		return (null != cKbdJniLib) ? cKbdJniLib.verify() : -1;
	}
	
	/**
	 * 清除上一次输入的数据
	 * 
	 * @see    CKbdJniLib
	 */
	public void clear() {
		// Clears the library's plaintext and the masked text together so the displayed length
		// matches; does nothing before initialize.
		if (null == cKbdJniLib) return;
		
		cKbdJniLib.clearPlaintext();
		setText("");
		setSelection(0);
	}
	
	/**
	 * 获取用户输入密码的字符个数
	 * 
	 * @see    CKbdJniLib
	 */
	public short getLength() {
		// Reports 0 before initialize, the same as an empty entry.
		return (null != cKbdJniLib) ? cKbdJniLib.getPlaitextLen() : 0;
	}
	
	/**
	 * 获取软键盘版本
	 * 
	 * @return 软键盘版本
	 * @see    CKbdJniLib
	 */
	public long getVersion() {
		return (null != cKbdJniLib) ? cKbdJniLib.getVersion() : 0;
	}
	
	/**
	 * 获取安全级别
	 * 
	 * @return 软键盘的安全级别
	 * @see    CKbdJniLib
	 */
	public char getComplexDegree() {
		// Returns 'W' when there is no library.
		return (null != cKbdJniLib) ? cKbdJniLib.getComplexDegree() : 'W';
	}
	
	/**
	 * 获取软键盘上一次操作的错误码
	 * 
	 * @see    CKbdJniLib
	 */
	public String lastError() {
		return (null != cKbdJniLib) ? cKbdJniLib.lastError() : null;
	}
	
	/**
	 * 设置挑战码
	 * 
	 * @param  random 挑战码
	 * @see    CKbdJniLib
	 */
	public void setChallengeCode(byte[] random) {
		if (null == cKbdJniLib) return;
		
		cKbdJniLib.setChallengeCode(random);
	}
	
	/**
	 * 获取加密后的PIN码
	 * 
	 * @see    CKbdJniLib
	 */
	public byte[] getEncryptedPinCode() {
		// Null before initialize.
		return (null != cKbdJniLib) ? cKbdJniLib.getEncryptedPinCode() : null;
	}
	
	/**
	 * 设置计算因子
	 * 
	 * @param  factor 计算参数
	 * @see    CKbdJniLib
	 */
	public void setCalcFactor(String factor) {
		if (null == cKbdJniLib) return;
		
		cKbdJniLib.setCalcFactor(factor);
	}
	
	/**
	 * 设置软键盘内容显示模式
	 * 
	 * @param contentType 软键盘内容类型
	 * @see   CKbdJniLib
	 */
	public void setContentType(short contentType) {
		// Must be called after initialize: cTextAttrSet is null before then, and this line runs
		// before the library check. The same holds for the other setters that record into
		// cTextAttrSet.
		cTextAttrSet.contentType = contentType;
		if (null == cKbdJniLib) return;
		
		cKbdJniLib.setContentType(contentType);
	}
	
	/**
	 * 设置软键盘类型
	 * 
	 * @param  softkbdType 软键盘类型
	 * @see    CKbdJniLib
	 */
	public void setSoftkbdType(short softkbdType) {
		cTextAttrSet.softkbdType = softkbdType;
		if (null == cKbdJniLib) return;
		
		cKbdJniLib.setKbdType(softkbdType);
	}

	/**
	 * 设置软键盘样式
	 * 
	 * @param  softkbdStype 软键盘样式
	 * @see    CKbdJniLib
	 */
	public void setSoftkbdStype(short softkbdStype) {
		cTextAttrSet.softkbdStype = softkbdStype;
		if (null == cKbdJniLib) return;
		
		cKbdJniLib.setKbdStyle(softkbdStype);
	}
	
	/**
	 * 设置软键盘模式
	 * 
	 * @param softkbdMode 软键盘模式
	 * @see   CKbdJniLib
	 */
	public void setSoftkbdMode(short softkbdMode) {
		cTextAttrSet.softkbdMode = softkbdMode;
		if (null == cKbdJniLib) return;
		
		cKbdJniLib.setKbdMode(softkbdMode);
	}
	
	/**
	 * 设置软键盘密码域中所能包含的字符范围
	 * 
	 * @param accepts 字符范围
	 * @see   CKbdJniLib
	 */
	public void setAccepts(String accepts) {
		cTextAttrSet.accepts = accepts;
		if (null == cKbdJniLib) return;
		
		cKbdJniLib.setAccepts(accepts);
	}
	
	/**
	 * 设置软键盘的密码域中限制输入字符的最大长度
	 * 
	 * @param maxLength 最大可输入长度
	 * @see   CKbdJniLib
	 */
	public void setMaxLength(short maxLength) {
		cTextAttrSet.maxLength = maxLength;
		if (null == cKbdJniLib) return;
		
		cKbdJniLib.setMaxLength(maxLength);
	}
	
	/**
	 * 设置软键盘的密码域中限制输入字符的最小长度
	 * 
	 * @param minLength 最小可输入长度
	 * @see   CKbdJniLib
	 */
	public void setMinLength(short minLength) {
		cTextAttrSet.minLength = minLength;
		if (null == cKbdJniLib) return;
		
		cKbdJniLib.setMinLength(minLength);
	}
	
	/**
	 * 设置密钥保护控件工作模式
	 * 
	 * @param  mode 密钥保护控件工作模式
	 * @see    CKbdJniLib
	 */
	public void setMode(short mode) {
		// This setter and the next three pass straight to the library and are not recorded in
		// cTextAttrSet.
		if (null == cKbdJniLib) return;
		
		cKbdJniLib.setMode(mode);
	}
	
	/**
	 * 设置密钥保护控件的算法
	 * 
	 * @param  algorithmCode 算法对应值
	 * @see    CKbdJniLib
	 */
	public void setAlgorithmCode(String algorithmCode) {
		if (null == cKbdJniLib) return;
		
		cKbdJniLib.setAlgorithmCode(algorithmCode);
	}
	
	/**
	 * 设置哈希随机数
	 * 
	 * @param  random 随机数
	 * @see    CKbdJniLib
	 */
	public void setHashRandom(String random) {
		if (null == cKbdJniLib) return;
		
		cKbdJniLib.setHashRandom(random);
	}
	
	/**
	 * 设置软键盘的字典过滤字符串
	 * 
	 * @param  filter 字典过滤字符串
	 * @see    CKbdJniLib
	 */
	public void setDictionaryFilter(String filter) {
		if (null == cKbdJniLib) return;
		
		cKbdJniLib.setDictionaryFilter(filter);
	}
	
	/**
	 * 获取软键盘度量值
	 * 
	 * @return 返回密钥保护控件的度量值
	 * @see    CKbdJniLib
	 */
	public String getMeasureValue() {
		return (null != cKbdJniLib) ? cKbdJniLib.getMeasureValue() : null;
	}
	
	/**
	 * 设置软键盘完成的模式
	 * 
	 * @param  finishMode 软键盘完成的模式
	 * @see    CKbdJniLib
	 */
	public void setFinishMode(short finishMode) {
		cTextAttrSet.finishMode = finishMode;
		if (null == cKbdJniLib) return;
		
		cKbdJniLib.setFinishMode(finishMode);
	}
	
	/**
	 * 设置软件盘的缩放比率
	 * 
	 * @param zoomOutScaleX 软键盘的宽度缩放比
	 * @param zoomOutScaleY 软键的高度缩放比
	 */
	public void setZoomOut(float zoomOutScaleX, float zoomOutScaleY) {
		// Only updates the attribute copy; nothing is passed to the library here.
		cTextAttrSet.isZoomOut = true;
		cTextAttrSet.zoomOutScaleX = zoomOutScaleX;
		cTextAttrSet.zoomOutScaleY = zoomOutScaleY;
	}
}
