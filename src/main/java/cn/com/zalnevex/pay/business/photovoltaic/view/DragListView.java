/*
 * Lets a user move a row of a PhotoItaicDragAdapter list by pressing it and lifting the finger
 * over another row. onTouchEvent remembers the row under the finger on down. On up, it moves that
 * item to the row under the finger, redraws the list and calls notifyRefresh on the adapter.
 */
package cn.com.zalnevex.pay.business.photovoltaic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import cn.com.zalnevex.pay.business.photovoltaic.adapter.PhotoItaicDragAdapter;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.PaymentMethodBean;

/**
 * Settlement account list whose rows can be dragged to a new place; the adapter is told to save
 * the new order when a row is dropped.
 */
public class DragListView extends ListView {

    /**
     * Row pressed at the last down event, or INVALID_POSITION when no move is pending.
     */
    private int mStartPosition = INVALID_POSITION;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PhotoItaicDragAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                int end = pointToPosition((int) ev.getX(), (int) ev.getY());
                // A move needs both ends on rows at different positions. For example, pressing row
                // 0 and lifting on row 2 removes item 0, so the former rows 1 and 2 shift up, and
                // then inserts it at index 2, after them.
                if (mStartPosition != INVALID_POSITION && end != INVALID_POSITION && end != mStartPosition
                        && getAdapter() instanceof PhotoItaicDragAdapter) {
                    PhotoItaicDragAdapter adapter = (PhotoItaicDragAdapter) getAdapter();
                    PaymentMethodBean temp = adapter.getItem(mStartPosition);
                    adapter.remove(temp);
                    adapter.insert(temp, end);
                    adapter.notifyDataSetChanged();
                    adapter.notifyRefresh();
                    mStartPosition = INVALID_POSITION;
                    // Consuming the up event skips the list's own handling of it, so its click
                    // handling for this release does not run.
                    return true;
                }
                mStartPosition = INVALID_POSITION;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
