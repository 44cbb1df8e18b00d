/*
 * Extends the normal dialog with a message line and a list whose rows the caller builds through
 * ICreatItem. with presets a margin of 37 and turns off outside cancel. creatListItem must run
 * before the view is created, since convertView reads the stored count, list and builder once.
 */
package com.jalvirex.framework.support.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvirex.framework.support.R;
import com.jalvirex.framework.support.util.TKDensityUtil;

import java.util.List;

/**
 * <pre>
 *     desc   : 带标题列表内容对话框 (该对话框内容列表数量多则会出现ScrollView)
 * </pre>
 */
public class TkListDialog<E> extends TkNormalDialog {
    public static TkListDialog with(){
        Bundle bundle = new Bundle();
        bundle.putString("type", "type");
        TkListDialog tkListDialog = new TkListDialog();
        tkListDialog.setArguments(bundle);
        tkListDialog.setMargin(37);
        tkListDialog.setOutCancel(false);
        return tkListDialog;
    }

    @Override
    public int onContentLayoutResId() {
        return R.layout.tk_framework_list_dialog_content;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        super.convertView(holder, dialog);
        mScrollView = holder.getView(R.id.sv_listDialogScrollView);
        // Six or more rows cap the scroll view at a third of the screen height, for example 640 px
        // on a 1920 px screen; up to five rows keep the layout's own height.
        if(dataCount > 5){
            //大于五个item则出滚动
            mScrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,TKDensityUtil.getScreenHeight()/3));
        }
        mListItemParent = holder.getView(R.id.ll_listDialogParent);
        listDialogMessageView = holder.getView(R.id.tv_listDialogMessage);
        // Applies a message that was set before the view existed.
        if(!TextUtils.isEmpty(listDialogMessage)){
            setListDialogMessage(listDialogMessage);
        }
        if(mICreatItem != null){
            mICreatItem.onCreatListItem(datas,mListItemParent);
        }
    }

    private ICreatItem mICreatItem;
    private LinearLayout mListItemParent;
    private ScrollView mScrollView;
    private int dataCount;
    private List<E> datas;
    private String listDialogMessage;
    private TextView listDialogMessageView;

    public void setListDialogMessage(String message){
        this.listDialogMessage = message;
        // Before the view exists the text is only stored, and convertView applies it later.
        if(listDialogMessageView != null){
            listDialogMessageView.setText(message);
        }
    }

    public void creatListItem(List<E> list , ICreatItem iCreatItem){
        this.datas = list;
        // A null list throws here at size().
        this.dataCount = list.size();
        this.mICreatItem = iCreatItem;
    }

    public interface ICreatItem<T>{
        //这里的ViewGroup尽量设计成LinearLayout所以可以向上做转型，设置setOrientation等属性
        void onCreatListItem(List<T> datas, ViewGroup parent);
    }
}
