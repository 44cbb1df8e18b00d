/*
 * Supplies icons for a second-level menu from a list fixed at construction, and a null list counts
 * as empty. Taps always run the shared menu logic, with no login check. Entry "C00000" uses its
 * local icon resource. Any other entry first gets a default drawable and then its URL icon. Every
 * icon has its badge hidden, and URL loading is always enabled.
 */
package cn.com.zalnevex.pay.fragment.firstpage.adapter;

import android.view.View;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.fragment.firstpage.HomeMenusHelper;

import com.zalnevex.homepage.bean.HomeCardBean;
import com.zalnevex.homepage.view.HomeCardMenuListView;
import com.zalnevex.homepage.view.TiconView;

import java.util.List;

public class TwoLevelListHandler extends HomeCardMenuListView.IconListAdapter {


    private Main2Activity context;
    private List<HomeCardBean.HomeCardMenu> menus;

    public TwoLevelListHandler(Main2Activity context, List<HomeCardBean.HomeCardMenu> menus) {
        this.context = context;
        this.menus = menus;
    }

    @Override
    public int getIconCount() {
        return  null != menus ?  menus.size() : 0;
    }

    @Override
    public void onItemClick(View v, int i) {

        // Unlike the card menus, this does not check the login state first.
        HomeMenusHelper.mainMenusLogic(context, menus.get(i));
    }

    @Override
    public void onBindView(TiconView icon, int i) {

        final HomeCardBean.HomeCardMenu menu = menus.get(i);

        // Entry "C00000" takes its icon from the local resource and gets no URL.
        if ("C00000".equals(menu.getFUNCTION_NO())){/*添加的默认资源*/

            icon.TIconTitle(menu.getFUNCTION_NAME())
                    .TResourceId(menu.getFUNCTION_ICON_LOCAL())
                    .titleColor("#FFFFFF")
                    .apply();

            icon.hideBage();
        }else {

            // The default drawable is set directly on the image view before the URL icon is
            // applied.
            icon.gettIcon().setImageResource(R.drawable.img_two_level_default);

            icon.TIconTitle(menu.getFUNCTION_NAME())
                    .TIconUrl(menu.getFUNCTION_ICON())
                    .titleColor("#FFFFFF")
                    .apply();

            icon.hideBage();
        }
    }

    @Override
    public boolean enableLoadFromUrl() {
        // Always true, so this list does not follow SkinManager.open the way the card menus do.
        return true;
    }
}
