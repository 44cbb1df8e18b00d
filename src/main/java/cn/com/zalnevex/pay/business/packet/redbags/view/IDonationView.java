/*
 * View callbacks for a donation screen: show or dismiss a donation dialog, set a maximum give
 * number, receive a list, toggle a button.
 */
package cn.com.zalnevex.pay.business.packet.redbags.view;

import com.msj.networkcore.mvp.view.IBaseView;

import java.util.ArrayList;
import java.util.Map;

public interface IDonationView extends IBaseView {
    void dissDonationDialog();
    void setMaxGiveNum(int number);
    void showDonationDialog(int number);
    void querySmallRedList(ArrayList<Map<String, Object>> list);
    void changeButton(boolean b);
}
