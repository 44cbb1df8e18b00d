/*
 * Shows a list of BottomMenu titles as tappable rows in a dialog anchored to the bottom of the
 * screen. with builds an instance that cancels on outside touch. setMenus and
 * setOnMenuClickListener must be called before the view is created, because convertView builds the
 * rows from the stored list once. A tap dismisses the dialog, reports the row's BottomMenu to the
 * listener and records the click with the analytics helper.
 */
package com.jalvirex.framework.support.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.jalvirex.framework.support.R;
import com.jalvirex.framework.support.model.BottomMenu;
import com.jalvirex.framework.support.util.TKDensityUtil;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 底部菜单类Dialog
 * </pre>
 */
public class TkBottomMenu extends BaseNiceDialog<TkBottomMenu>{

    private ArrayList<BottomMenu> menuArrayList;
    private String type;

    public static TkBottomMenu with(){
        Bundle bundle = new Bundle();
        // onCreate reads this argument back into type.
        bundle.putString("type", "type");
        TkBottomMenu tkBottomMenu = new TkBottomMenu();
        tkBottomMenu.setArguments(bundle);
        tkBottomMenu.setOutCancel(true);//外部点击可取消
        tkBottomMenu.setShowBottom(true);//底部显示
        return tkBottomMenu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        type = arguments.getString("type");
    }

    @Override
    public int intLayoutId() {
        return R.layout.tk_framework_support_dialog_bottom_menu_layout;
    }

    @Override
    public void convertView(ViewHolder holder, TkBottomMenu tkBottomMenu) {
        LinearLayout llParent = holder.getView(R.id.ll_parent);
        // A null list leaves the menu empty. The list is not saved, so after recreation from saved
        // state no rows are added.
        if(menuArrayList != null){
            for(int i=0;i<menuArrayList.size();i++) {
                //创建分割线
                View spiltView = new View(getContext());
                // Each row gets a divider above it, the first row included; the divider is
                // dp2px(0.5f) high and matches the parent width.
                int dp = TKDensityUtil.dp2px(0.5f);
                spiltView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp));
                spiltView.setBackgroundColor(0xffECECEC);
                //加载菜单项布局
                TextView textView = (TextView) mInflater.inflate(R.layout.tk_framework_support_menu_item_textview, null);
                BottomMenu bottomMenu = menuArrayList.get(i);
                textView.setText(bottomMenu.getTitle());
                //添加分割线 菜单项到的布局
                llParent.addView(spiltView);
                llParent.addView(textView);
                textView.setOnClickListener(new MyOnClickListener(bottomMenu));
            }
        }
    }

    public TkBottomMenu setMenus(ArrayList<BottomMenu> list) {
        this.menuArrayList = list;
        return this;
    }

    private OnMenuClickListener mOnMenuClickListener;
    public interface OnMenuClickListener{
        void onClick(View view , BottomMenu bottomMenu);
    }

    public TkBottomMenu setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.mOnMenuClickListener = onMenuClickListener;
        return this;
    }

    private class MyOnClickListener implements View.OnClickListener{

        private BottomMenu bottomMenu;

        public MyOnClickListener(BottomMenu bottomMenu) {
            this.bottomMenu = bottomMenu;
        }

        @Override
        public void onClick(View v) {
            // Dismissal is requested before the listener runs.
            TkBottomMenu.this.dismiss();

            if(mOnMenuClickListener!=null){
                mOnMenuClickListener.onClick(v , bottomMenu);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
