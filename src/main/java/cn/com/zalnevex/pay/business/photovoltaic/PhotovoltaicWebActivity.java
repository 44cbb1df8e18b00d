package cn.com.zalnevex.pay.business.photovoltaic;

import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftsWebActivity;

/**
 * H5 pages of the photovoltaic (solar generation) business. The JS bridge marks calls from this
 * page as photovoltaic; the title bar works as on the other H5 pages, and the right button has
 * no colour of its own.
 */
public class PhotovoltaicWebActivity extends ThreeGiftsWebActivity {

    public void resetRightTitleView(String rightBtn, String rightTitle, String method) {
        resetRightTitleView(rightBtn, rightTitle, method, null);
    }
}
