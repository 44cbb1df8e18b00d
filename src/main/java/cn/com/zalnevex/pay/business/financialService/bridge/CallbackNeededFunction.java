/*
 * Declares the callbacks a host implements so the financial-service code can ask it to open
 * dialogs, pages or the system browser, query whether a service is available, start a payment,
 * handle back navigation, reset title bars and share content.
 */
package cn.com.zalnevex.pay.business.financialService.bridge;

/**
 * Every method returns void, so no result comes back through these calls; only shareContent takes
 * int arguments, and all the others take Strings.
 */
public interface CallbackNeededFunction {
    /** 跳转到：图片对话框*/
    void skipPictureDialog(String title, String url);

    /** 跳转到：系统通用对话框*/
    void skipDialog(String title, String msg, String button, String link, String is_require_user);

    /** 跳转到：生活缴费页面*/
    void gotoLifePay(String sdpdomain, String cookie, String uri, String transparameter, String stayoffservice);

    /** 跳转到：通用页面容器*/
    void skipNewTotalPageMessage();

    /** 跳转到：系统浏览器*/
    void openUrlInBrowser(String url);

    /** 查询服务是否可用*/
    void queryToJudgeServerAvailable(String appId, String type);

    /** 支付行为回调*/
    void startPay(String rsaSigned, String yzSigned);

    /** 处理返回事件*/
    void handleBackBySelf(String para1, String para2);

    /** 重置标题按钮事件*/
    void resetTitleView(String mTitle, String mHint, String mAction);

    /** 重置右菜单事件*/
    void resetRightTitleView(String model, String mTitle, String mAction);

    /** 分享事件*/
    void shareContent(int type, int channel, String content, String title, String imgurl, String desc, String link, String json);
}
