/*
 * Lays out a horizontal row of product views, all sharing the width equally, from a
 * ProductAdapter. setAdapter links the adapter back to this view. Each later call to the adapter's
 * notfiyDataChange clears every child and, per position, creates a view, gives it a click handler
 * forwarding to onItemClick, adds it and then binds it. Clicks still pass the ProxyListener 500 ms
 * lockout but are never counted.
 */
package com.zalnevex.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnevex.homepage.proxy.ProxyListener;

public class ProductDisplayView extends LinearLayout {
    private ProductAdapter productAdapter;

    public ProductDisplayView(Context context) {
        this(context, null);
    }

    public ProductDisplayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOrientation(HORIZONTAL);
    }

    public void setAdapter(ProductAdapter adapter) {
        productAdapter = adapter;
        adapter.attachView(this);
    }

    private void updateItem() {
        for (int i = 0; i < productAdapter.getItemCount(); i++) {
            View view = productAdapter.onCreateView(i);
            // Zero width with weight 1 and no weight sum splits the row evenly: three items in 900
            // px get 300 px each.
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            int finalI = i;
            view.setOnClickListener(new ProxyListener() {
                @Override
                public boolean doClick(View v) {
                    if (productAdapter != null) {
                        productAdapter.onItemClick(v, finalI);
                    }
                    return false; // 不进行点击统计
                }
            });
            addView(view, layoutParams);
            // Bound after addView, so the view already has its parent and layout params.
            productAdapter.onBindView(view, i);
        }
    }

    private void nofityDataChange() {
        if (this.getChildCount() != 0) {
            removeAllViews();
        }
        updateItem();
    }


    public static abstract class ProductAdapter {
        // 监听数量变化
        private ProductDisplayView productDisplayView;

        private void attachView(ProductDisplayView layout) {
            // Set only by setAdapter, which must run before notfiyDataChange is called.
            productDisplayView = layout;
        }

        // onCreateView and fill data in onBindView(ViewHolder pattern)
        public abstract View onCreateView(int position);

        public abstract void onBindView(View view, int position);

        public final void notfiyDataChange() {
            productDisplayView.nofityDataChange();
        }

        public abstract void onItemClick(View view, int position);

        public abstract int getItemCount();
    }

    /**
     * 子View宽度填满、高度自适应
     */
    @Override
    protected LinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Used only for children added with params of another type; items from updateItem keep
        // their weight.
        LayoutParams lp = super.generateLayoutParams(p);
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        return lp;
    }


}
