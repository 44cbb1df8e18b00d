/*
 * Constant table with no behaviour. It groups integer ids by prefix: audio device sides, call
 * types, call event kinds, error codes, get and set option ids, user states and state selectors,
 * and device types. Values repeat across groups (1 appears in six of them), so a number only has
 * meaning together with the group or API it is used with.
 */
package com.jalvirex.tchat.utils;

public class DefineUtil {
    /**
     * Only two values, 1 and 2, are defined here. Anything else has no named meaning in this
     * table.
     */
    public static final int TKCC_AD_WAVEIN = 1;  //麦克风
    public static final int TKCC_AD_WAVEOUT = 2;  //扬声器

    /**
     * These overlap numerically with the audio device values above, so a 1 here is not
     * interchangeable with TKCC_AD_WAVEIN.
     */
    public static final int TKCC_CT_VIDEO = 1; //视频请求
    public static final int TKCC_CT_AUDIO = 2; //音频请求

    //视频申请
    public static final int TKCC_VIEDOCALL_EVENT_REQUEST = 1;  //      接收到一个视频连接请求
    /**
     * The call event values run 1 to 4 in the order request, reply, start, finish.
     */
    public static final int TKCC_VIEDOCALL_EVENT_REPLY = 2;  //      接收到一个视频连接回应信息，对方接受或拒绝请求
    public static final int TKCC_VIEDOCALL_EVENT_START = 3;  //      接收到一个视频播放通知
    public static final int TKCC_VIEDOCALL_EVENT_FINISH = 4;  //      接收到一个视频结束通知



    /**
     * Error codes are banded by hundreds: 0–2 and -1 general, 1xx connection, 2xx login, 3xx room,
     * 4xx user, 5xx stream, 6xx call, 7xx recording. The band of a code therefore shows which
     * stage failed.
     */
    public static final int TKCC_ERR_SUCCESS				= 0;	//              成功            //构造应答包
    public static final int TKCC_ERR_SYSTEM_MEMORYFAIL      = 1;    //              内存错误        //构造返回失败包
    public static final int TKCC_ERR_SYSTEM_BUSY			= 2;	//              系统忙          //构造返回失败包
    /**
     * This is the only negative code, so a test such as result < 0 matches just this one and not
     * the positive failures like 100 or 302.
     */
    public static final int TKCC_ERR_SYSTEM_UNKNOWN			= -1;	//              未知错误        //构造返回失败包

    /**
     * Both TKCC_ERR_CONNECT_AUTHFAIL (103) and TKCC_ERR_CERTIFY_FAIL (200) carry the same
     * description, so callers checking for authentication failure may need to test both.
     */
    public static final int TKCC_ERR_CONNECT_TIMEOUT			= 100;	//              网络连接超时    //服务器不返回状态
    public static final int TKCC_ERR_CONNECT_ABORT				=101;	        //  网络连接中断    //服务器不返回状态
    public static final int TKCC_ERR_CONNECT_DNSERROR			=102;	        //  DNS错误         //服务器不返回状态
    public static final int TKCC_ERR_CONNECT_AUTHFAIL			=103;	        //  认证失败        //服务器可返回
    public static final int TKCC_ERR_CONNECT_OLDVERSION			=104;	        //  版本过旧        //服务器可返回
    public static final int TKCC_ERR_CONNECT_EXPIRE			=105;	        //  证书过期        //服务器可返回
    public static final int TKCC_ERR_CONNECT_CHANGE			=106;	        //  主备参数切换    //服务器不返回状态

    public static final int TKCC_ERR_CERTIFY_FAIL			=200;	        //              认证失败        //服务器可返回
    public static final int TKCC_ERR_VISITOR_DENY			=201;	        //              游客登录不允许  //服务器可返回

    public static final int TKCC_ERR_ALRADY_LOGIN			= 202;	        //              用户已经登录    //服务器可返回

    public static final int TKCC_ERR_ROOM_PASSERR			=300;	        //              房间密码错      //服务器可返回
    public static final int TKCC_ERR_ROOM_FULLUSER			=301;	        //              房间用户已满    //服务器可返回
    public static final int TKCC_ERR_ROOM_ENTERFAIL			=302;	        //              进入房间失败    //服务器可返回
    public static final int TKCC_ERR_ROOM_IDINVALID			=303;	        //              房间ID非法      //服务器可返回
    public static final int TKCC_ERR_ROOM_ALREADYIN			=304;	        //              已在房间中
    public static final int TKCC_ERR_ROOM_NOTEXIST			=305;	        //              房间不存在

    public static final int TKCC_ERR_USER_NOTINROOM			=400;	        //              用户未进入房间  //服务器可返回
    public static final int TKCC_ERR_USER_OFFLINE			=401;	        //              用户不在线上    //服务器可返回
    public static final int TKCC_ERR_USER_IDINVALID			=402;	        //              用户ID非法      //服务器可返回

    public static final int TKCC_ERR_STREAM_TIMEOUT			=500;	        //              通话超时                //服务器可返回
    public static final int TKCC_ERR_STREAM_PENDING			=501;	        //              P2P对象排队等待中       //服务器可返回

    public static final int TKCC_ERR_CALL_DENY				=600;	                //                      呼叫被拒绝(可能已经呼叫)       //服务器可返回
    public static final int TKCC_ERR_CALL_BUSY				=601;	                //                      呼叫对象忙                      //服务器可返回
    public static final int TKCC_ERR_CALL_REFUSE			=602;	                //                      呼叫对象拒绝                    //服务器可返回
    public static final int TKCC_ERR_CALL_CANCEL			=603;	                //                      取消呼叫（呼叫消息丢失）        //服务器可返回

    public static final int TKCC_ERR_RECORD_CREATEFAIL      =700;	        //              录像创建错误                    //服务器可返回



    //Sign the Set Get options
    public static final int TKCC_SO_CORESDK_MAIN_VERSION	= 0x00000001;       //				INT-Only
    /**
     * Option ids are not contiguous in declaration order. TKCC_SO_CORESDK_STAGE_VERSION is 0x27
     * yet sits among 0x01–0x03, and the list has gaps such as 0x0E–0x22.
     */
    public static final int TKCC_SO_CORESDK_SUB_VERSION		= 0x00000002;       //				INT-Only
    public static final int TKCC_SO_CORESDK_BUILD_TIME		= 0x00000003;       //				INT-Only
    public static final int TKCC_SO_CORESDK_STAGE_VERSION	= 0x00000027;       //				INT-Only
    public static final int TKCC_SO_TMPDIR_RECORD			= 0x00000004;
    public static final int TKCC_SO_TMPDIR_SNAPSHOT			= 0x00000005;
    public static final int TKCC_SO_TMPDIR_CORESDK			= 0x00000006;
    /**
     * The existing annotations tag some options as integer-only or boolean. A boolean-tagged
     * option still has only an int id here, and no string variant is named for it.
     */
    public static final int TKCC_SO_RECONNECT				= 0x00000007;       //				Boolean
    public static final int TKCC_SO_LOG_LEVEL				= 0x00000008;
    public static final int TKCC_SO_LOCAL_VIDEO_BITRATE		= 0x00000009;       //				int-only
    public static final int TKCC_SO_LOCAL_VIDEO_FPS			= 0x0000000A;       //				int-only
    public static final int TKCC_SO_LOCAL_VIDEO_GOP			= 0x0000000B;       //				int-only
    public static final int TKCC_SO_LOCAL_VIDEO_WIDTH		= 0x0000000C;       //				int-only
    public static final int TKCC_SO_LOCAL_VIDEO_HEIGHT		= 0x0000000D;       //				int-only
    public static final int TKCC_SO_ENABLE_AUDIO_TRANS		= 0x00000023;       //              int-only
    public static final int TKCC_SO_VIDEO_STRECH_FILLING	= 0x0000002A;       //              int-only

    //user state
    public static final  int TKCC_USERSTATE_UNKNOWN			=	0;          //没有用户
    /**
     * The state values 0 to 4 describe where a user is, while the selectors below (1 to 5) pick
     * which attribute to query. The two ranges overlap, so a state value must not be passed where
     * a selector is expected.
     */
    public static final  int TKCC_USERSTATE_CONNECTED			=	1;
    public static final  int TKCC_USERSTATE_LOGINED			=	2;
    public static final  int TKCC_USERSTATE_INROOM				=	3;
    public static final  int TKCC_USERSTATE_LINKCLOSED			=	4;

    /**
     * According to the annotations, selectors 1 to 3 are integer-valued, while nickname and device
     * type belong to the other, non-int attributes.
     */
    public static final  int TKCC_USERSTATE_USERID				=	1;          //Int Only,for 1,2,3
    public static final  int TKCC_USERSTATE_USERSTATUS			=	2;          //Int Only,for 1,2,3
    public static final  int TKCC_USERSTATE_RECORDING			=	3;          //Int Only,for 1,2,3
    public static final  int TKCC_USERSTATE_NICKNAME			=	4;          //Enative for other sate            get
    public static final  int TKCC_USERSTATE_DEVICETYPE			=	5;          //                                                  get

    /**
     * The device type ids run 1 to 3 and again reuse the same numbers as the audio device and call
     * type groups.
     */
    public static final int TKCC_DT_VIDEOCAPTURE = 1;  //视频获取设备
    public static final int TKCC_DT_AUDIOCAPTURE = 2;  //音频获取设备
    public static final int TKCC_DT_AUDIOPLAYER = 3;  //音频播放设备
}
