package com.jalvirex.fxc.tchat.video.base;

/**
 * 与坐席之间透明通道消息的约定内容
 */
public class VideoConstants {
    /** 客户离开房间 */
    public static final String USER_LEAVE_ROOM = "USER_LEAVE_ROOM";

    /** 见证通过 */
    public static final String WITNESS_SUCCESS = "WITNESS_SUCCESS";

    /** 坐席刷新界面 */
    public static final String SEAT_REFRESH_IE = "SEAT_REFRESH_IE";
}
