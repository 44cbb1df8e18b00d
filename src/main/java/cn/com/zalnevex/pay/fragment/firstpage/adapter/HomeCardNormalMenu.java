/*
 * Supplies icons to a card menu list. Each icon is built from a HomeCardMenu entry with a dark
 * title colour. A tap runs the shared menu logic when the activity reports a login, and otherwise
 * sends the user to login. setDatas must run before the list asks for a count, because
 * getIconCount reads the list directly.
 */
package cn.com.zalnevex.pay.fragment.firstpage.adapter;

import android.view.View;

import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.fragment.firstpage.HomeMenusHelper;
import cn.com.zalnevex.pay.skin.SkinManager;

import com.zalnevex.homepage.bean.HomeCardBean;
import com.zalnevex.homepage.view.HomeCardMenuListView;
import com.zalnevex.homepage.view.TiconView;

import java.util.List;

public class HomeCardNormalMenu extends HomeCardMenuListView.IconListAdapter {

    private List<HomeCardBean.HomeCardMenu> datas;
    private Main2Activity context;

    /**
     * Replaces the entries and tells the list to rebuild its icons.
     */
    public void setDatas(List<HomeCardBean.HomeCardMenu> datas) {
        this.datas = datas;
        notifyDataChange();
    }

    public HomeCardNormalMenu(Main2Activity context) {

        if (null != context){
            this.context = context;
        }
    }

    @Override
    public int getIconCount() {
        return datas.size();
    }

    @Override
    public void onItemClick(View v, int i) {

        // Logged-out taps only trigger the login flow, so no menu action runs.
        if (context.hasLoign()){
            HomeMenusHelper.mainMenusLogic(context, datas.get(i));
        }else {
            context.goToLogin();
        }
    }

    @Override
    public void onBindView(TiconView icon, int i) {
        HomeCardBean.HomeCardMenu menu = datas.get(i);
        // The builder calls stage the title, local icon, link, badge and remote icon, and apply()
        // sets them on the view.
        icon.TIconTitle(menu.getFUNCTION_NAME())
                .TResourceId(menu.getFUNCTION_ICON_LOCAL())
                .schema(menu.getPATH_LINK())
                .TBadgeView(menu.getFUNCTION_LABLE())
                .TIconUrl(menu.getFUNCTION_ICON())
                .titleColor("#4A4A4A")
                .apply();

        icon.setFunctionNo(menu.getFUNCTION_NO());
    }

    @Override
    public boolean enableLoadFromUrl() {

        // Remote icon loading is turned off while SkinManager.open is true.
        return !SkinManager.open;
    }
}
