/*
 * Shows a caller-chosen layout and hands the filling of it to a ViewConvertListener. It keeps that
 * listener across recreation by writing it to the saved state as a Serializable.
 */
package com.jalvirex.framework.support.dialog;

import android.os.Bundle;

/**
 * <pre>
 *     desc   : 自定义布局Dialog(显示什么内容由调用者来负责)
 * </pre>
 */
public class TkCustomDialog extends BaseNiceDialog{

    public static TkCustomDialog with(){
        return new TkCustomDialog();
    }

    private ViewConvertListener convertListener;

    @Override
    public int intLayoutId() {
        // Returns whatever setLayoutId stored, so setLayoutId must precede show; after recreation
        // the base class restores the value from saved state.
        return this.layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog baseNiceDialog) {
        if (convertListener != null) {
            convertListener.convertView(holder, baseNiceDialog);
        }
    }

    public TkCustomDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public TkCustomDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            convertListener = (ViewConvertListener) savedInstanceState.getSerializable("listener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable requires ViewConvertListener to be Serializable, and any state the
        // listener captures must also serialize when the state is written.
        outState.putSerializable("listener", convertListener);
    }
}
