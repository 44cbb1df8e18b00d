/*
 * Gives each tab its title plus selected and unselected icon values.
 */
package cn.com.zalnevex.pay.view.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
