/*
 * Holds the settings handed to a screen as one Serializable intent extra: user and organisation
 * fields, video server address, tip texts, capture switches and four raw query strings. Most
 * members are plain getters and setters. A few getters replace a null or empty value with a
 * default text or flag. The public createParameter methods each pass one stored query string to a
 * single private parser. That parser returns a key/value map seeded with the url field.
 */
package com.jalvirex.fxc.open.base;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable so OpenAcBaseActivity can read it back with getSerializableExtra under
 * BaseConstant.INTENT_TRANS_PARAMS.
 */
public class IntentTransformer implements Serializable {
    private String url;
    private String userId;
    private String moduleName;
    private String imgType;
    private String shortestTime;
    private String longestTime;
    private String userName;
    private String orgId;
    private String userType;
    private String netWorkStatus;
    /**
     * Primitive, so an unset seat id reads as 0 rather than null.
     */
    private int seatId;
    private String customId;
    private String videoTips;

    /**
     * Raw query strings of the form k1=v1&k2=v2, stored as given. Each is parsed only when its
     * matching createParameter method is called.
     */
    private String requestParam;
    private String requestParamSingle;
    private String requestParamVideo;
    private String requestParamFace;

    private String bizType;
    private String action;
    /**
     * Starts at 0 and changes only through setmRoomId.
     */
    private int mRoomId = 0;

    private String customTitleName;
    private String isMsgAppend;
    private String videoServerIP;
    private String videoServerPort;

    private String isShowHangUp;
    private String isShowHeadRect;

    private String showVideoKinds;
    private String serviceTipString;
    private String videoType;
    private String customInfo;
    private String fileUploadKey;

    private String topTips;
    private String bottomTips;
    private String watermarkImgName;
    private String lockTips;
    private String photographButtonText;

    /**
     * String flags that start as "1", so a transformer built without setting them reports "1" for
     * album, take and (below) face.
     */
    private String isAlbum = "1";
    private String isTake = "1";

    private String isFace = "1";

    /**
     * Starts at 1 and has no setter in this class. getIsAppUpload reads it only to test for 0,
     * while setIsAppUpload writes isUpload instead.
     */
    @Deprecated
    private int isAppUpload = 1;
    /**
     * Stored by setIsAppUpload and returned by getIsAppUpload whenever isAppUpload is not 0.
     */
    private int isUpload = 1;

    private String securitiesName;

    // 额外参数
    private Map<String, String> extParams;

    private String origin;
    private String appId;

    // 卡证识别后是否显示扫描信息确认页
    private boolean isNeedOcrAffirmView = true;

    private String level;

    private String isRejectToH5;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getOrigin() {
        return origin;
    }
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getAppId() {
        return appId;
    }
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getIsAlbum() {
        return isAlbum;
    }
    public void setIsAlbum(String album) {
        isAlbum = album;
    }

    public String getIsTake() {
        return isTake;
    }
    public void setIsTake(String take) {
        isTake = take;
    }

    /**
     * Returns 0 when the deprecated field holds 0; otherwise returns isUpload. Example: after
     * setIsAppUpload(0), isAppUpload is still 1, so the result comes from isUpload and is 0.
     */
    public int getIsAppUpload() {
        if (isAppUpload == 0) {
            return isAppUpload;
        }
        return isUpload;
    }

    /**
     * Writes isUpload, not the deprecated isAppUpload field, so the value set here is what the
     * getter returns while isAppUpload keeps its starting value.
     */
    public void setIsAppUpload(int appUpload) {
        isUpload = appUpload;
    }

    public String getPhotographButtonText() {
        // Null and "" both give the built-in label, so this getter never returns an empty button
        // text.
        return TextUtils.isEmpty(photographButtonText) ? "识别" : photographButtonText;
    }

    public void setPhotographButtonText(String photographButtonText) {
        this.photographButtonText = photographButtonText;
    }

    public String getLockTips() {
        // Same fallback rule as the button text: null or "" yields the built-in waiting text.
        return TextUtils.isEmpty(lockTips) ? "正在努力识别, 请稍等..." : lockTips;
    }

    public void setLockTips(String lockTips) {
        this.lockTips = lockTips;
    }

    public String getTopTips() {
        return topTips;
    }

    public void setTopTips(String topTips) {
        this.topTips = topTips;
    }

    public String getBottomTips() {
        return bottomTips;
    }

    public void setBottomTips(String bottomTips) {
        this.bottomTips = bottomTips;
    }

    public String getWatermarkImgName() {
        return watermarkImgName;
    }

    public void setWatermarkImgName(String watermarkImgName) {
        this.watermarkImgName = watermarkImgName;
    }

    public String getFileUploadKey() {
        // Null or "" yields "file_data", so this getter never returns an empty key name.
        return TextUtils.isEmpty(fileUploadKey) ? "file_data" : fileUploadKey;
    }

    public void setFileUploadKey(String fileUploadKey) {
        this.fileUploadKey = fileUploadKey;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getServiceTipString() {
        return serviceTipString;
    }

    public void setServiceTipString(String serviceTipString) {
        this.serviceTipString = serviceTipString;
    }

    public String getShowVideoKinds() {
        return showVideoKinds;
    }

    public void setShowVideoKinds(String showVideoKinds) {
        this.showVideoKinds = showVideoKinds;
    }

    public String getIsShowHeadRect() {
        return isShowHeadRect;
    }

    public void setIsShowHeadRect(String isShowHeadRect) {
        this.isShowHeadRect = isShowHeadRect;
    }

    public String getIsShowHangUp() {
        return isShowHangUp;
    }

    public void setIsShowHangUp(String isShowHangUp) {
        this.isShowHangUp = isShowHangUp;
    }

    public String getVideoServerPort() {
        return videoServerPort;
    }

    public void setVideoServerPort(String videoServerPort) {
        this.videoServerPort = videoServerPort;
    }

    public String getVideoServerIP() {
        return videoServerIP;
    }

    public void setVideoServerIP(String videoServerIP) {
        this.videoServerIP = videoServerIP;
    }

    public String getIsMsgAppend() {
        return isMsgAppend;
    }

    public void setIsMsgAppend(String msgAppend) {
        isMsgAppend = msgAppend;
    }

    public String getCustomTitleName() {
        return customTitleName;
    }

    public void setCustomTitleName(String customTitleName) {
        this.customTitleName = customTitleName;
    }

    public String getIsRejectToH5() {
        // Null or "" reads as "0". Any other value, even one made only of spaces, is returned
        // unchanged.
        if (TextUtils.isEmpty(isRejectToH5)) {
            return "0";
        }
        return isRejectToH5;
    }

    public void setIsRejectToH5(String isRejectToH5) {
        this.isRejectToH5 = isRejectToH5;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setmRoomId(int mRoomId) {
        this.mRoomId = mRoomId;
    }

    public int getmRoomId() {
        return this.mRoomId;
    }

    public String getIsFace() {
        return isFace;
    }

    public void setIsFace(String face) {
        isFace = face;
    }

    public String getRequestParamFace() {
        return requestParamFace;
    }

    public void setRequestParamFace(String requestParamFace) {
        this.requestParamFace = requestParamFace;
    }

    public String getRequestParamVideo() {
        return requestParamVideo;
    }

    public void setRequestParamVideo(String requestParamVideo) {
        this.requestParamVideo = requestParamVideo;
    }

    public String getRequestParamSingle() {
        return requestParamSingle;
    }

    public void setRequestParamSingle(String requestParamSingle) {
        this.requestParamSingle = requestParamSingle;
    }

    public String getRequestParam() {
        return requestParam;
    }

    public void setRequestParam(String requestParam) {
        this.requestParam = requestParam;
    }

    public void setSecuritiesName(String securitiesName) {
        this.securitiesName = securitiesName;
    }

    public String getSecuritiesName() {
        return securitiesName;
    }

    public void setVideoTips(String videoTips) {
        this.videoTips = videoTips;
    }

    public String getVideoTips() {
        return videoTips;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public int getSeatId() {
        return seatId;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public String getNetWorkStatus() {
        return netWorkStatus;
    }

    public void setNetWorkStatus(String netWorkStatus) {
        this.netWorkStatus = netWorkStatus;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getShortestTime() {
        return shortestTime;
    }

    public void setShortestTime(String shortestTime) {
        this.shortestTime = shortestTime;
    }

    public String getLongestTime() {
        return longestTime;
    }

    public void setLongestTime(String longestTime) {
        this.longestTime = longestTime;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the stored map itself, which is null until setExtParams is called. setExtParams
     * keeps the caller's reference rather than a copy.
     */
    public Map<String, String> getExtParams() {
        return extParams;
    }

    public void setExtParams(Map<String, String> params) {
        this.extParams = params;
    }

    /**
     * Parses requestParam. The Face, Video and Single variants below differ only in which stored
     * query string they pass to the same parser.
     */
    public HashMap<String, String> createParameterMap() {
        return createParameterMap(requestParam);
    }

    /**
     * Builds a new map on each call, seeded with "url" from the field; the value may be null,
     * which HashMap accepts. A null or "" query leaves only that entry. Because query pairs are
     * put afterwards, a pair with key "url" replaces the seeded value. Example: "a=1&b&=2&url=x"
     * gives {url=x, a=1, ""=2}, and "b" is skipped. If an exception is thrown, it is printed and
     * the entries added so far are returned.
     */
    private HashMap<String, String> createParameterMap(String query) {
        HashMap<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("url", url);
        String[] params;
        try {
            if (!TextUtils.isEmpty(query)) {
                // split drops trailing empty strings. So "a=1&" yields a single pair, and "a="
                // splits into one piece, which is then skipped.
                params = query.split("&");
                int length = params.length;
                for (int i = 0; i < length; i++) {
                    // A pair without "=", such as "a", is skipped and parsing goes on with the
                    // next pair. "a=b=c" keeps only "b" as the value.
                    String[] key_value = params[i].split("=");
                    if (key_value.length < 2) {
                        continue;
                    }
                    parameterMap.put(key_value[0], key_value[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parameterMap;
    }

    public HashMap<String, String> createParameterMapFace() {
        return createParameterMap(requestParamFace);
    }

    public HashMap<String, String> createParameterVideo() {
        return createParameterMap(requestParamVideo);
    }

    public HashMap<String, String> createParameterSingle() {
        return createParameterMap(requestParamSingle);
    }

    /**
     * Defaults to true until a caller sets it to false.
     */
    public boolean getIsNeedOcrAffirmView() {
        return isNeedOcrAffirmView;
    }

    public void setIsNeedOcrAffirmView(boolean isNeedOcrAffirmView) {
        this.isNeedOcrAffirmView = isNeedOcrAffirmView;
    }
}
