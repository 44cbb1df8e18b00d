/*
 * Callback that binds a dialog's views in convertView; it is Serializable so it stays with the
 * dialog's saved state.
 */
package com.jalvirex.framework.support.dialog;

import java.io.Serializable;

/**
 * 自定义对话框内容：在对话框视图生成后填充/绑定视图（随对话框状态保存，需可序列化）
 */
public abstract class ViewConvertListener implements Serializable {
    private static final long serialVersionUID = 1L;

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
