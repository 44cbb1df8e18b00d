/*
 * Carries one card payload as plain data: login status and message strings, three flat lists of
 * HomeCardMenu entries, a list of HomePowerUserDetailData records and a grouped list of Functions.
 * The nested HomeCardMenu is the shared item type, so the flat lists and every Functions group
 * hold the same kind of object. No method builds or checks the lists. Each setter stores the list
 * it is given and each getter hands that same list back, so a list stays null until it is set.
 */
package com.zalnevex.homepage.bean;

import java.util.List;

public class HomeCardBean {

    /**
     * 登录状态
     */
    private String LOGIN_STATUS;
    /**
     * 登录信息
     */
    private String LOGIN_MESSAGE;
    /**
     * 卡片功能
     */
    private List<HomeCardMenu> RECOMMED_MENUS;
    /**
     * 卡片服务
     */
    private List<HomeCardMenu> NORMAL_MENUS;

    /**
     * Records of type HomePowerUserDetailData, kept apart from the menu lists and never compared
     * with them here.
     */
    private List<HomePowerUserDetailData> POWER_CARDS;

    /**
     * 其它编辑按钮等
     */
    private List<HomeCardMenu> OTHER_MENUS;

    /**
     * Grouped form of the menus: each Functions pairs a CLASSIFY_NAME with its own HomeCardMenu
     * list. Because menus compare by FUNCTION_NO, an entry here can be matched against one in the
     * flat lists.
     */
    private List<Functions> ALL_MENUS;

    public List<Functions> getALL_MENUS() {
        return ALL_MENUS;
    }

    public void setALL_MENUS(List<Functions> ALL_MENUS) {
        this.ALL_MENUS = ALL_MENUS;
    }

    public List<HomePowerUserDetailData> getPOWER_CARDS() {
        return POWER_CARDS;
    }

    public String getLOGIN_STATUS() {
        return LOGIN_STATUS;
    }

    public void setLOGIN_STATUS(String LOGIN_STATUS) {
        this.LOGIN_STATUS = LOGIN_STATUS;
    }

    public String getLOGIN_MESSAGE() {
        return LOGIN_MESSAGE;
    }

    public void setLOGIN_MESSAGE(String LOGIN_MESSAGE) {
        this.LOGIN_MESSAGE = LOGIN_MESSAGE;
    }

    public void setPOWER_CARDS(List<HomePowerUserDetailData> POWER_CARDS) {
        this.POWER_CARDS = POWER_CARDS;
    }

    public List<HomeCardMenu> getRECOMMED_MENUS() {
        return RECOMMED_MENUS;
    }

    public void setRECOMMED_MENUS(List<HomeCardMenu> RECOMMED_MENUS) {
        this.RECOMMED_MENUS = RECOMMED_MENUS;
    }

    public List<HomeCardMenu> getNORMAL_MENUS() {
        return NORMAL_MENUS;
    }

    public void setNORMAL_MENUS(List<HomeCardMenu> NORMAL_MENUS) {
        this.NORMAL_MENUS = NORMAL_MENUS;
    }

    public List<HomeCardMenu> getOTHER_MENUS() {
        return OTHER_MENUS;
    }

    public void setOTHER_MENUS(List<HomeCardMenu> OTHER_MENUS) {
        this.OTHER_MENUS = OTHER_MENUS;
    }

    /**
     * One menu entry. All its fields are text except FUNCTION_ICON_LOCAL, and its identity for
     * equals and hashCode is FUNCTION_NO alone.
     */
    public static class HomeCardMenu {

        /**
         * 功能编码
         */
        private String FUNCTION_NO;

        /**
         * 功能名称
         */
        private String FUNCTION_NAME;

        /**
         * 功能图标
         */
        private String FUNCTION_ICON;

        /**
         * 本地图片ID
         */
        private int FUNCTION_ICON_LOCAL;

        /**
         * 功能标签
         */
        private String FUNCTION_LABEL;

        /**
         * 功能类型
         */
        private String LINK_TYPE;

        private String PATH_LINK;

        /**
         * 渠道标识
         */
        private String CHANNEL_CODE;

        //登录类型，1：设备交互，2首页交互
        private String LOGIN_WAY;

        // 需要打开H5功能的id
        private String WEB_VIEW_ID;

        public String getWEB_VIEW_ID() {
            return WEB_VIEW_ID;
        }

        public void setWEB_VIEW_ID(String WEB_VIEW_ID) {
            this.WEB_VIEW_ID = WEB_VIEW_ID;
        }

        /**
         * Primitive int, so it reads 0 on a new entry, where the String fields read null.
         */
        public int getFUNCTION_ICON_LOCAL() {
            return FUNCTION_ICON_LOCAL;
        }

        public void setFUNCTION_ICON_LOCAL(int FUNCTION_ICON_LOCAL) {
            this.FUNCTION_ICON_LOCAL = FUNCTION_ICON_LOCAL;
        }

        public String getLOGIN_WAY() {
            return LOGIN_WAY;
        }

        public void setLOGIN_WAY(String LOGIN_WAY) {
            this.LOGIN_WAY = LOGIN_WAY;
        }

        public String getLINK_TYPE() {
            return LINK_TYPE;
        }

        public void setLINK_TYPE(String LINK_TYPE) {
            this.LINK_TYPE = LINK_TYPE;
        }

        public String getCHANNEL_CODE() {
            return CHANNEL_CODE;
        }

        public void setCHANNEL_CODE(String CHANNEL_CODE) {
            this.CHANNEL_CODE = CHANNEL_CODE;
        }

        public String getPATH_LINK() {
            return PATH_LINK;
        }

        public void setPATH_LINK(String PATH_LINK) {
            this.PATH_LINK = PATH_LINK;
        }

        /**
         * Returns FUNCTION_LABEL. The getter is spelled getFUNCTION_LABLE while the setter is
         * setFUNCTION_LABEL, so callers must use these exact names.
         */
        public String getFUNCTION_LABLE() {
            return FUNCTION_LABEL;
        }

        public void setFUNCTION_LABEL(String FUNCTION_LABEL) {
            this.FUNCTION_LABEL = FUNCTION_LABEL;
        }

        public String getFUNCTION_ICON() {
            return FUNCTION_ICON;
        }

        public void setFUNCTION_ICON(String FUNCTION_ICON) {
            this.FUNCTION_ICON = FUNCTION_ICON;
        }

        public String getFUNCTION_NO() {
            return FUNCTION_NO;
        }

        public void setFUNCTION_NO(String FUNCTION_NO) {
            this.FUNCTION_NO = FUNCTION_NO;
        }

        public String getFUNCTION_NAME() {
            return FUNCTION_NAME;
        }

        public void setFUNCTION_NAME(String FUNCTION_NAME) {
            this.FUNCTION_NAME = FUNCTION_NAME;
        }

        /**
         * Two menus are equal when their FUNCTION_NO values are equal, whatever their names, icons
         * or links. For example, two entries with code "A1" but different FUNCTION_NAME compare
         * equal, so a HashSet keeps only one of them.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o instanceof HomeCardMenu) {
                HomeCardMenu other = (HomeCardMenu) o;
                // The receiver's FUNCTION_NO must be non-null because it is dereferenced directly;
                // a null code on the other side just gives false.
                return this.getFUNCTION_NO().equals(other.getFUNCTION_NO());
            } else {
                return false;
            }
        }

        /**
         * Uses only FUNCTION_NO so that it stays consistent with equals, and maps a null code to 0
         * so that hashing an unset entry does not fail.
         */
        @Override
        public int hashCode() {
            return FUNCTION_NO == null ? 0 : FUNCTION_NO.hashCode();
        }
    }

    public static class Functions {

        private String CLASSIFY_NAME;

        private List<HomeCardMenu> FUNCTION_LIST;

        public List<HomeCardMenu> getFUNCTION_LIST() {
            return FUNCTION_LIST;
        }

        public void setFUNCTION_LIST(List<HomeCardMenu> FUNCTION_LIST) {
            this.FUNCTION_LIST = FUNCTION_LIST;
        }

        public String getCLASSIFY_NAME() {
            return CLASSIFY_NAME;
        }

        public void setCLASSIFY_NAME(String CLASSIFY_NAME) {
            this.CLASSIFY_NAME = CLASSIFY_NAME;
        }
    }


}
