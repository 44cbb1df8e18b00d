/*
 * Wraps an inflated root view and caches its child views by id in a SparseArray, so repeated
 * lookups skip findViewById; every setter helper goes through getView.
 */
package com.jalvirex.framework.support.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * viewholder
 *
 */

public class ViewHolder {

    private View convertView;
    private SparseArray<View> views;

    private ViewHolder(View view) {
        this.convertView = view;
        views = new SparseArray<View>();
    }


    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }


    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A missing id is stored as null, which fails this check again, so absent views are
        // searched for on every call.
        if (null == view) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a wrong type fails with ClassCastException where the caller
        // assigns the result.
        return (T) view;
    }


    public View getConvertView() {
        return convertView;
    }


    public void setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
    }


    public void setText(int viewId, int strId) {
        TextView view = getView(viewId);
        view.setText(strId);
    }


    public void setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
    }


    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
    }


    public void setBackgroundResource(int viewId, int resId) {
        View view = getView(viewId);
        view.setBackgroundResource(resId);
    }


    public void setBackgroundColor(int viewId, int colorId) {
        View view = getView(viewId);
        view.setBackgroundColor(colorId);
    }
}
