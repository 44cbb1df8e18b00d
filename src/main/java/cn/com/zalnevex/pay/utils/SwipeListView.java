/*
 * Handles one touch gesture at a time. ACTION_DOWN records the start point and the row under it,
 * and closes any other open row. ACTION_UP or CANCEL decides whether the gesture was a horizontal
 * swipe and, if so, scrolls that row's content to show or hide its right-hand view. Rows do not
 * follow the finger during the move; they jump on release. At most one row is open at a time,
 * tracked in openedRow.
 */
package cn.com.zalnevex.pay.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * List whose rows slide left to uncover a right-hand view (e.g. a delete button) of
 * getRightViewWidth() pixels; sliding is on only after setDeleteAble(true).
 */
public class SwipeListView extends ListView {
    private final int rightViewWidth;
    private boolean deleteAble;
    private float downX;
    private float downY;
    private View openedRow;
    private View touchedRow;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 80dp converted to pixels, so 160 px at density 2.
        rightViewWidth = (int) (80 * context.getResources().getDisplayMetrics().density);
    }

    public int getRightViewWidth() {
        return rightViewWidth;
    }

    public void setDeleteAble(boolean deleteAble) {
        this.deleteAble = deleteAble;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!deleteAble) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                int position = pointToPosition((int) downX, (int) downY);
                // Child views are indexed from the first visible row, so the adapter position is
                // shifted by getFirstVisiblePosition. A touch on no row leaves touchedRow null,
                // and the release then does nothing.
                touchedRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                if (openedRow != null && openedRow != touchedRow) {
                    openedRow.scrollTo(0, 0);
                    openedRow = null;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = ev.getX() - downX;
                // Needs more horizontal than vertical travel and more than a quarter of the width.
                // At 160 px, a release 50 px left of the press with 10 px vertical travel opens
                // the row.
                if (touchedRow != null && Math.abs(dx) > Math.abs(ev.getY() - downY) && Math.abs(dx) > rightViewWidth / 4f) {
                    if (dx < 0) {
                        // scrollTo shifts the row's content left, so the right-hand view must be
                        // laid out past the row's visible width.
                        touchedRow.scrollTo(rightViewWidth, 0);
                        openedRow = touchedRow;
                    } else {
                        touchedRow.scrollTo(0, 0);
                        openedRow = null;
                    }
                    // Turning the release into a cancel stops the list from treating the swipe as
                    // a row click.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
