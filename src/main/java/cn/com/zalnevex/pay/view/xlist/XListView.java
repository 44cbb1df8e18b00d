/*
 * onTouchEvent tracks vertical drags to grow a header row while the list is at its top. On release
 * it either starts a refresh, when the header has reached refreshHeight, or collapses the header.
 * A footer row, added with the first adapter, starts a load-more when tapped or when scrolling
 * stops with the last row visible. The refreshing and loadingMore flags block repeat callbacks
 * until stopRefresh or stopLoadMore clears them; these calls also reset the header height and the
 * footer text.
 */
package cn.com.zalnevex.pay.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-down refresh (a header that grows while pulled) and load-more (a footer,
 * tapped or reached by scrolling to the end). The listener is told; the owner calls
 * stopRefresh / stopLoadMore when its data is in.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Drag distance is divided by this, so the header grows slower than the finger: a 90 px move
     * adds 50 px.
     */
    private static final float PULL_RATIO = 1.8f;

    private IXListViewListener listener;
    private final LinearLayout header;
    private final TextView headerText;
    private final TextView footer;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean footerAdded;
    /**
     * Raw screen y of the previous touch event; it is set to -1 when a gesture ends.
     */
    private float lastY = -1;
    private int headerHeight;
    private final int refreshHeight;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Header height from which a release starts a refresh: 60 dp, which is 180 px at density
        // 3.
        refreshHeight = (int) (60 * density);
        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        headerText = new TextView(context);
        header.addView(headerText);
        // The header starts collapsed, 1 px tall and with its text hidden.
        setHeaderHeight(0);
        // The header is added, not selectable, before any adapter, so it is always row 0 and a
        // first visible position of 0 means the header is on screen.
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        footer.setText("\u67e5\u770b\u66f4\u591a");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The superclass setter registers this view as its own scroll listener, and
        // onScrollStateChanged uses that for scroll-triggered load-more.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only once even if setAdapter runs again, while its visibility
        // follows the current pullLoadEnable.
        if (!footerAdded) {
            addFooterView(footer, null, false);
            footerAdded = true;
        }
        footer.setVisibility(pullLoadEnable ? VISIBLE : GONE);
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Disabling collapses a partly pulled header; a refresh already running keeps its flag
        // until stopRefresh.
        if (!enable) setHeaderHeight(0);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
        // Puts the footer back to its idle text even if a load is still marked as running.
        footer.setText("\u67e5\u770b\u66f4\u591a");
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footer.setText("\u67e5\u770b\u66f4\u591a");
    }

    private void setHeaderHeight(int height) {
        headerHeight = Math.max(0, height);
        // The list's own layout params are kept (their view type keeps the header out of the rows' recycled views).
        AbsListView.LayoutParams lp = header.getLayoutParams() instanceof AbsListView.LayoutParams
                ? (AbsListView.LayoutParams) header.getLayoutParams() : new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1);
        // The row stays at least 1 px tall even when headerHeight is 0.
        lp.height = Math.max(1, headerHeight);
        header.setLayoutParams(lp);
        headerText.setVisibility(headerHeight > 0 ? VISIBLE : GONE);
        // While refreshing, the header shows the refreshing text; otherwise it shows one prompt
        // from refreshHeight up and another below it.
        if (refreshing) {
            headerText.setText("\u6b63\u5728\u5237\u65b0...");
        } else {
            headerText.setText(headerHeight >= refreshHeight ? "\u677e\u5f00\u5237\u65b0" : "\u4e0b\u62c9\u5237\u65b0");
        }
    }

    private void startLoadMore() {
        // No-op when load-more is disabled, a load is already running, or no listener is set, so
        // each load calls onLoadMore once.
        if (!pullLoadEnable || loadingMore || listener == null) return;
        loadingMore = true;
        footer.setText("\u6b63\u5728\u52a0\u8f7d...");
        listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is measured from the previous event, not from the down point, so the header
                // follows the finger step by step.
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The pull takes over only at the list's top, and only when moving down or when a
                // header is already open, so an upward drag shrinks the header before the list can
                // scroll.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (headerHeight > 0 || dy > 0)) {
                    setHeaderHeight(headerHeight + (int) (dy / PULL_RATIO));
                    // setSelection(0) holds the list at the header while it resizes, and returning
                    // true keeps ListView from also scrolling by the same move.
                    setSelection(0);
                    return true;
                }
                break;
            // Extra fingers going down or up neither end the pull nor reset lastY.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                break;
            // Any other action, such as UP or CANCEL, ends the gesture. At density 3, releasing
            // with the header at 200 px locks it at 180 and calls onRefresh; releasing at 120 px
            // collapses it.
            default:
                lastY = -1;
                if (!refreshing && headerHeight > 0) {
                    if (pullRefreshEnable && headerHeight >= refreshHeight && listener != null) {
                        refreshing = true;
                        setHeaderHeight(refreshHeight);
                        listener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so this fires when scrolling stops with
        // the footer row reached; startLoadMore then rejects disabled or busy states.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
