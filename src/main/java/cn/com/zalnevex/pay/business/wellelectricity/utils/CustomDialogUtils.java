/*
 * Builds and controls a themed Android Dialog from an inflated layout through a fluent Builder.
 * The caller gets a Builder from createBuilder and must call addLayout. It may then set the theme
 * and outside-touch cancelling, and calls builder() to create the dialog. show and dismiss only
 * work after builder(), because until then the dialog field is null. getView searches the same
 * inflated layout and caches each child it finds by id.
 */
package cn.com.zalnevex.pay.business.wellelectricity.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cn.com.zalnevex.pay.R;

public class CustomDialogUtils {

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private Context context;
        /**
         * Cache for getView lookups, keyed by view id.
         */
        private SparseArray<View> mViews;
        private View layout;
        private Dialog dialog;
        private int themeResId = R.style.dialog;
        private boolean canceledOnTouchOutside;

        public Builder(Context context) {
            this.context = context;
            mViews = new SparseArray<>();
        }

        public Builder addLayout(int layoutId) {
            // Inflated with no parent view; this must run before builder(), which throws
            // IllegalArgumentException when no layout has been set.
            this.layout = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        public Builder addStyle(int style) {
            this.themeResId = style;
            return this;
        }

        public Builder addCanceledOnTouchOutside(boolean isCance) {
            this.canceledOnTouchOutside = isCance;
            return this;
        }

        /**
         * Reads the theme, layout and cancel flag when it is called, so setters used afterwards do
         * not change a dialog that already exists; each call creates a new Dialog.
         */
        public Builder builder() {
            dialog = new Dialog(context, themeResId);
            if (layout == null) {
                throw new IllegalArgumentException("布局文件不能为空！");
            }
            dialog.setContentView(layout);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // 背景变暗
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Half-strength dimming of whatever is behind the dialog; it only takes effect once
            // the attributes are written back to the window.
            lp.dimAmount = 0.5f;
            dialog.getWindow().setAttributes(lp);
            // 点击外部是否关闭dialog
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return this;
        }

        public Builder show() {
            dialog.show();
            return this;
        }

        public Builder dismiss() {
            dialog.dismiss();
            return this;
        }

        public void clean() {
            if (mViews.size() > 0) {
                mViews.clear();
                mViews = null;
            }
        }

        /**
         * A child that is already cached is returned directly; otherwise it is found in the layout
         * and cached. A missing id gives null and is searched again on every call, because a
         * stored null looks the same as no entry. The cast is unchecked, so a wrong target type
         * fails only where the caller assigns it.
         */
        public <T extends View> T getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = layout.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (T) view;
        }
    }
}
