/*
 * Binds each HomeCardMenu to a TiconView that is created in code rather than inflated, passing it
 * the menu's title, link, label, icon URL and routing fields. A tap runs through a ProxyListener.
 * It checks login on the owning AllFunctionActiivty, sends the user to the login screen if there
 * is no session, and otherwise hands the menu to HomeMenusHelper.mainMenusLogic. The constructor
 * takes that activity type rather than a plain Context because the adapter calls its hasLoign and
 * goToLogin.
 */
package cn.com.zalnevex.pay.allfunction;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.fragment.firstpage.HomeMenusHelper;

import com.zalnevex.homepage.bean.HomeCardBean;
import com.zalnevex.homepage.proxy.ProxyListener;
import com.zalnevex.homepage.view.TiconView;

import java.util.List;

public class AllFunctionAdapter extends RecyclerView.Adapter<AllFunctionAdapter.FunctionHolder>{

    private List<HomeCardBean.HomeCardMenu> functionList;
    private AllFunctionActiivty context;

    public AllFunctionAdapter(AllFunctionActiivty context) {
        this.context = context;
    }

    public void setDatas(List<HomeCardBean.HomeCardMenu> functionList) {
        this.functionList = functionList;
        notifyDataSetChanged();
    }

    @Override
    public FunctionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TiconView ticonView = new TiconView(context);
        // Turns on URL loading so that the icon set through TIconUrl during binding can be
        // fetched.
        ticonView.setEnableLoadFromUrl(true);
        return new FunctionHolder(ticonView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid can be attached before setDatas is called.
        return functionList != null ? functionList.size() : 0;
    }

    @Override
    public void onBindViewHolder(FunctionHolder holder, final int position) {
        // homeCardMenu is final so that the click listener keeps the menu of this bind, not of a
        // later one.
        final HomeCardBean.HomeCardMenu homeCardMenu = functionList.get(position);
        TiconView ticonView = (TiconView) holder.itemView;
        ticonView.TIconTitle(homeCardMenu.getFUNCTION_NAME())
         .schema(homeCardMenu.getPATH_LINK())
         .TBadgeView(homeCardMenu.getFUNCTION_LABLE())
         .TIconUrl(homeCardMenu.getFUNCTION_ICON())
         .titleColor("#4A4A4A")
         .apply();
        ticonView.setFunctionNo(homeCardMenu.getFUNCTION_NO());
        ticonView.setCHANNEL_CODE(homeCardMenu.getCHANNEL_CODE());
        ticonView.setLINK_TYPE(homeCardMenu.getLINK_TYPE());
        ticonView.setLOGIN_WAY(homeCardMenu.getLOGIN_WAY());
        ticonView.setWEB_VIEW_ID(homeCardMenu.getWEB_VIEW_ID());
        ticonView.hideBage();
        ticonView.setOnClickListener(new ProxyListener() {
            @Override
            public boolean doClick(View v) {
                // Login is checked again on each tap, so a user who logs in and comes back can
                // open the menu without a rebind.
                if (!context.hasLoign()) {//判断有无登录
                    context.goToLogin();   // 否则跳转至登录页面
                    return false;
                }
                HomeMenusHelper.mainMenusLogic(context,homeCardMenu);      // 有则选择性执行相应菜单的跳转事件
                return true;
            }
        });
    }


    static class FunctionHolder  extends RecyclerView.ViewHolder {

        ImageView t_badge;

        ImageView t_imge_icon;

        TextView t_tv_title;
        public FunctionHolder(View itemView) {
            super(itemView);
            // Looks up views inside the TiconView by id; onBindViewHolder works on the TiconView
            // itself and does not read these fields.
            t_imge_icon = (ImageView) itemView.findViewById(R.id.t_imge_icon);
            t_tv_title = (TextView) itemView.findViewById(R.id.t_tv_title);
        }
    }
}
