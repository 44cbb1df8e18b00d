/*
 * Extends ListView so a row can be dragged by a handle on its right side and dropped at a new
 * index. On press, the row's drawing cache becomes a bitmap that is shown in a translucent,
 * untouchable window added through WindowManager. Each move repositions that window and
 * auto-scrolls when the finger is in the top or bottom third. On release, the window is removed
 * and the item is moved in the DragAdapter from the start position to the end position. The fields
 * carry drag state between touch events, and move and release only act while the floating image
 * exists.
 */
package cn.com.zalnevex.pay.business.elewithhold.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.elewithhold.adapter.DragAdapter;
import cn.com.zalnevex.pay.business.elewithhold.bean.PaymentMethodBean;

/**
 * 功能描述：可拖拽的listview
 */
public class DragListView extends ListView {

    private WindowManager wm;
    private WindowManager.LayoutParams lParams;
    private ImageView dragImageView;


    /**
     * Y thresholds for auto-scroll, set to one third and two thirds of the list height when a drag
     * starts.
     */
    private int upScroll;
    private int downScroll;
    /**
     * dragPoint is the touch's distance below the row top; dragOffset is the screen Y minus the
     * list-local Y. Together they keep the floating image aligned with the row.
     */
    private int dragPoint;
    private int dragOffset;
    /**
     * Time of the last ACTION_DOWN, used to ignore a press that comes within 500 ms of the
     * previous one.
     */
    private long DownTimeStart;
    private int mEndPosition;
    private int mStartPosition;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void startDrag(Bitmap bitmap, int y) {
        // The window is untouchable and unfocusable, so touches still reach the list, and it keeps
        // the screen on while it is shown.
        wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        lParams = new WindowManager.LayoutParams();
        lParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        lParams.alpha = 0.8f;
        lParams.gravity = Gravity.TOP;//设置位于屏幕Top层位置
        lParams.x = 0;
        // For example, y=300, row top 260 and raw Y 500 give dragPoint 40 and dragOffset 200, so
        // the window top is 300-40+200=460 on screen, over the original row.
        lParams.y = y - dragPoint + dragOffset;

        lParams.format = PixelFormat.TRANSLUCENT;
        lParams.windowAnimations = 0;

        dragImageView = new ImageView(getContext());
        if (!bitmap.isRecycled())
            dragImageView.setImageBitmap(bitmap);
        wm.addView(dragImageView, lParams);
    }



    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The timestamp is renewed even when a press is ignored, so a series of taps
                    // each under 500 ms apart keeps being ignored.
                    if ((System.currentTimeMillis() - DownTimeStart) <= 500) {
                        DownTimeStart = System.currentTimeMillis();
                        return true;
                    }
                    DownTimeStart = System.currentTimeMillis();

                    int x = (int) ev.getX();
                    int y = (int) ev.getY();
                    mStartPosition = mEndPosition = pointToPosition(x, y);


                    // Row views are indexed from the first visible row, so the adapter position is
                    // converted into a child index.
                    ViewGroup itemView = (ViewGroup) getChildAt(mStartPosition - getFirstVisiblePosition());
                    // Returning false on the down event gives up the rest of the gesture. For
                    // example, with a row 1000 px wide, a touch at x below 800 never starts a
                    // drag.
                    if (x < itemView.getWidth() * 4 / 5)
                        return false;
                    dragPoint = y - itemView.getTop();
                    dragOffset = (int) (ev.getRawY() - y);

                    //是否点击拖拽区域
                    LinearLayout dragView = ((LinearLayout) itemView.findViewById(R.id.rl_item_part));
                    // A drag also needs x to be left of the rl_item_part view's right edge plus 10
                    // px. Without that view, the press is consumed but no drag starts.
                    if (dragView != null && x < dragView.getRight() + 10) {
                        upScroll = getHeight() / 3;
                        downScroll = getHeight() * 2 / 3;
                        // Turning the cache off and on again makes getDrawingCache build a fresh
                        // snapshot of the row.
                        itemView.setDrawingCacheEnabled(false);
                        itemView.setDrawingCacheEnabled(true);
                        startDrag(itemView.getDrawingCache(), y);
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (dragImageView != null && mEndPosition != INVALID_POSITION)
                        doDrag((int) ev.getY());
                    break;

                case MotionEvent.ACTION_UP:
                    if (dragImageView != null && mEndPosition != INVALID_POSITION) {
                        int y1 = (int) ev.getY();
                        // The floating window is removed before the reorder, so the list redraws
                        // without the overlay.
                        stopDrag();
                        onDrag(y1);
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    // Cancel only removes the overlay; the adapter is not reordered.
                    stopDrag();
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception while handling an event is printed and the event still counts as
            // consumed.
            e.printStackTrace();
        }

        // super.onTouchEvent is never called, so ListView's own scrolling and click handling are
        // not applied to events that reach this method.
        return true;
    }

    /**
     * 松手时执行，在Up事件中执行
     * 这里换位子
     */
    private void onDrag(int y) {

        int pos = pointToPosition(0, y);
        if (pos != INVALID_POSITION) {
            mEndPosition = pos;
        }
        // 超过上边界定位为0,超过下边即为count-1
        if (y < getChildAt(0).getTop()) {
            mEndPosition = 0;
        } else if (y > getChildAt(getChildCount() - 1).getBottom()) {
            mEndPosition = getAdapter().getCount() - 1;
        }
        if (mEndPosition >= 0 && mEndPosition < getAdapter().getCount()) {
            DragAdapter adapter = (DragAdapter) getAdapter();
            PaymentMethodBean temp = adapter.getItem(mStartPosition);
            // The item is removed before it is inserted at mEndPosition. For example, moving index
            // 1 to 3 in five items puts it after the items that were at 2 and 3.
            adapter.remove(adapter.getItem(mStartPosition));
            adapter.insert(temp, mEndPosition);
            adapter.notifyDataSetChanged();
            // 更新value排序
            adapter.notifyRefresh();
        }
    }

    private void stopDrag() {
        if (dragImageView != null) {
            wm.removeView(dragImageView);
            dragImageView = null;
        }
    }

    private void doDrag(int y) {
        if (dragImageView != null) {
            lParams.y = y - dragPoint + dragOffset;
            wm.updateViewLayout(dragImageView, lParams);
        }

        int pos = pointToPosition(0, y);
        if (pos != INVALID_POSITION) {
            mEndPosition = pos;
        }

        int step = 0;
        // For example, with height 900 the thresholds are 300 and 600. At y=200, the row at
        // mEndPosition is placed 10 px lower each move, which scrolls toward earlier rows.
        if (y < upScroll) {
            step = 10;
        } else if (y > downScroll) {
            step = -10;
        }

        if (step != 0) {
            int top = 0;

            // If the target row is off screen, its offset falls back to 0 before the step is
            // added.
            if (getChildAt(mEndPosition - getFirstVisiblePosition()) != null) {
                top = getChildAt(mEndPosition - getFirstVisiblePosition()).getTop();
            }
            setSelectionFromTop(mEndPosition, top + step);
        }
    }

}
