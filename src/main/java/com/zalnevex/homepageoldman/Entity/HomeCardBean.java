/*
 * Carries the home screen's menu and card payload. The full menu set is grouped by category in
 * Functions, three flat HomeCardMenu lists sit beside it, and a list of HomePowerUserDetailData
 * cards and login status text complete it. NetworkDataOld builds it from the response string
 * through HomePageOldManBiz. HomeCardMenu defines identity by FUNCTION_NO alone, so collections
 * that use equals or hashCode treat menus sharing a number as the same entry, whichever list they
 * came from.
 */
package com.zalnevex.homepageoldman.Entity;

import java.util.List;

/**
 * Unlike the other entities here, it does not extend BaseEntity, and every list field starts null
 * rather than empty until set.
 */
public class HomeCardBean {

    private List<Functions> ALL_MENUS; // 所有的菜单

    /**
     * Reuses the per-account detail type, so each card has the same fields as a standalone detail
     * response.
     */
    private List<HomePowerUserDetailData> POWER_CARDS;

    private String LOGIN_STATUS;

    private String LOGIN_MESSAGE;
    private List<HomeCardMenu> RECOMMED_MENUS;// 推荐菜单
    private List<HomeCardMenu> NORMAL_MENUS;// 常用菜单
    private List<HomeCardMenu> OTHER_MENUS;// 便民服务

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
     * A named category holding its own menu list; ALL_MENUS nests menus one level deep through
     * this type.
     */
    public static class Functions {

        private List<HomeCardMenu> FUNCTION_LIST; // 该分类下的菜单

        private String CLASSIFY_NAME;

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

    public static class HomeCardMenu {
        private String WEB_VIEW_ID;
        private String FUNCTION_ICON;

        /**
         * An int rather than a string, so it reads 0 when unset; it is kept apart from the
         * FUNCTION_ICON string.
         */
        private int FUNCTION_ICON_LOCAL;
        private String FUNCTION_LABEL;

        private String FUNCTION_NO;// 菜单编号
        private String FUNCTION_NAME;// 菜单名称
        private String PATH_LINK;
        private String CHANNEL_CODE;
        private String LINK_TYPE;// 链接参数
        private String LOGIN_WAY;//登录方式

        public String getWEB_VIEW_ID() {
            return WEB_VIEW_ID;
        }

        public void setWEB_VIEW_ID(String WEB_VIEW_ID) {
            this.WEB_VIEW_ID = WEB_VIEW_ID;
        }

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
         * Returns FUNCTION_LABEL, but the getter is spelled differently from the setter, so
         * callers must use getFUNCTION_LABLE to read what setFUNCTION_LABEL stored.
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
         * Two menus are equal when their FUNCTION_NO strings are equal, whatever their names,
         * links or icons. For example, two entries with the same number but different
         * FUNCTION_NAME values compare equal, so contains or remove on a list matches either one.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj instanceof HomeCardMenu) {
                HomeCardMenu meau = (HomeCardMenu) obj;
                return this.getFUNCTION_NO().equals(meau.getFUNCTION_NO());
            }
            return false;
        }

        /**
         * Mirrors equals by hashing only FUNCTION_NO, with a null number giving 0, so equal menus
         * land in the same bucket as HashSet and HashMap require.
         */
        @Override
        public int hashCode() {
            return FUNCTION_NO == null ? 0 : FUNCTION_NO.hashCode();
        }
    }
}
