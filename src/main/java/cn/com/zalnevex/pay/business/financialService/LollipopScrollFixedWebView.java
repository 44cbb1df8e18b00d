/*
 * A WebView whose constructors all pass their context through getFixedContext, which gives Android
 * 5.0 to 5.1 a context built from a blank Configuration. While tracking touches, it compares
 * consecutive MOVE positions. When horizontal motion dominates, it asks its parents not to
 * intercept so the page gets the drag; otherwise it lets them intercept. Every touch event still
 * reaches the normal WebView handling.
 */
package cn.com.zalnevex.pay.business.financialService;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class LollipopScrollFixedWebView extends WebView {


    public LollipopScrollFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopScrollFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopScrollFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    public LollipopScrollFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Static so the constructors can call it inside super(...) before the instance exists. On API
     * 21 to 22 it returns a context whose configuration override is a new, empty Configuration; on
     * any other level the input comes back unchanged.
     */
    public static Context getFixedContext(Context context) {
        // Android 5.0~5.1 上使用新建配置的 Context 创建 WebView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    private float lastX;
    private float lastY;

    private String TAG = getClass().getSimpleName();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clearing the point on DOWN keeps a new gesture from being compared with where the last
        // one ended.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = 0;
            lastY = 0;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A zero/zero position counts as "no previous point", so the first MOVE only records a
            // position. The values are cleared on DOWN, so this happens on the first move of each
            // gesture, or when a move really ends at 0,0.
            if (lastX == 0 && lastY == 0) {
                lastX = event.getX();
                lastY = event.getY();
            } else {
                // Example: a move from (10,10) to (25,14) gives diffX 15 and diffY 4, so parents
                // are told not to intercept; a move to (12,30) gives diffX 2 and diffY 20, so they
                // may intercept again.
                float diffX = Math.abs(event.getX() - lastX);
                float diffY = Math.abs(event.getY() - lastY);
                if (diffX > diffY) {//判断是否以横向滑动为主
                    requestDisallowInterceptTouchEvent(true);//横向滑动，禁止父布局拦截，交给webview处理
                } else {
                    requestDisallowInterceptTouchEvent(false);//纵向滑动，允许父布局拦截
                }
            }
            // The point is updated after every MOVE, so each decision compares adjacent events,
            // not the gesture's start point.
            lastX = event.getX();
            lastY = event.getY();
        }
        // The event is always passed on, whatever was decided about the parent.
        return super.onTouchEvent(event);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
