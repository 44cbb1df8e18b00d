/*
 * Holds a title and two icon resource ids fixed at construction, which CommonTabLayout reads when
 * it builds and recolours tabs.
 */
package cn.com.zalnevex.pay.view.tablayout;

import cn.com.zalnevex.pay.view.tablayout.listener.CustomTabEntity;

/**
 * A tab: title and its icons when selected and not (0 for none).
 */
public class TabEntity implements CustomTabEntity {
    private final String title;
    private final int selectedIcon;
    private final int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
