/*
 * Java face of the native tchatsdk library, held as a lazily created singleton. Requests go down
 * through the native methods. The library calls back into the On* methods, which wrap their
 * arguments in event objects and post them on the default EventBus, so subscribers receive SDK
 * notifications without holding a reference to the SDK. The BASE_* constants are the notify codes
 * that arrive as notifyType in OnNotifyMessage.
 */
package com.jalvirex.tchat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Surface;

import com.jalvirex.tchat.event.CallEvent;
import com.jalvirex.tchat.event.NotifyEvent;
import com.jalvirex.tchat.event.TextEvent;
import com.jalvirex.tchat.event.TransBufferEvent;

import org.greenrobot.eventbus.EventBus;

public class TChatSdk {
    static
    {

        // Runs once when the class is initialised, so the library is loaded before any native
        // method on this class can be invoked.
        System.loadLibrary("tchatsdk");

    }

    /**
     * Every notify code is an offset from this base (0x04C8 = 1224). For example, BASE_CONNECT is
     * 1225, and BASE_LEAVEROOM (+6) is numerically below BASE_LINKCLOSE (+7) even though it is
     * declared after it.
     */
    public static final int BASE_MSG	 		= 0x04C8;

    public static final int BASE_CONNECT		 = BASE_MSG +1;
    public static final int BASE_LOGIN   		 = BASE_MSG +2;
    public static final int BASE_ENTERROOM		 = BASE_MSG +3;
    public static final int BASE_ROOMONLINEUSER = BASE_MSG +4;
    public static final int BASE_USERENTERROOM   = BASE_MSG +5;
    public static final int BASE_LINKCLOSE		 = BASE_MSG +7;
    public static final int BASE_LEAVEROOM 	 = BASE_MSG +6;

    public static final int BASE_USERAUDIOCTL   = BASE_MSG+8;   //userid,1:开麦，0:闭麦
    public static final int BASE_USERVIDEOCTL   = BASE_MSG+9;   //userid,1:开视频，0:关视频

    public static final int BASE_INITCHANNEL     	= BASE_MSG +10; //保留
    public static final int BASE_LOGOUT          	= BASE_MSG +11;   //注销用户
    public static final int BASE_NETQUALITY     	= BASE_MSG +12; //网络质量
    public static final int BASE_NETBITRATE      	= BASE_MSG +13; //速度:KBps

    /**
     * Null until the first getInstance call and never reset by the code here.
     */
    private static TChatSdk instance;

    public native int InitSDK(Context ctx,int callid);

    public native int Release();

    public native int Connect(String server,int port);

    public native int Login(String userId,String password);

    public native int EnterRoom(int MajorType,String RoomId);

    public native int EnterRoomEx(String RoomId,String roomPasswd);

    public native int[] GetRoomOnlineUser();

    public native int ShowUserVideo(int userId, Surface surface,boolean full);

    public native int StopUserVideo(int userId);

    public native int LeaveRoom();

    public native int Logout();

    /**
     * NetWorkStateReceiver calls this with the Wi-Fi flag first and the mobile-data flag second.
     */
    public native int NetWorkChanged(boolean isWifiNetwork,boolean isDataNetwork);

    public native int GetNetQuality(boolean isMediaStream);

    public native int GetSendRate(boolean isMediaStream);

    public native int GetRecvRate(boolean isMediaStream);

    public native int GetDeviceNum(int deviceType);

    public native String GetDeviceName(int deviceType,int index);

    public native String GetCurDevice(int deviceType);

    public native int SelectDevice(int deviceType,String deviceName);

    public native int AudioGetVolume(int waveType);

    public native int AudioSetVolume(int waveType,int vol);

    public native int EnableSpeaker(boolean bEnable);

    public native int TransBuffer(int userid,byte[] body,int bodylen);

    public native int SetServerAuthPass(String AuthPass);

    public native int SetSDKOptionInt(int optid,int optval);

    public native int SetSDKOptionString(int optid,String optval);

    public native int GetSDKOptionInt(int optid);

    public native String  GetSDKOptionString(int optid);

    public native String GetRoomName();

    public native int UserAudioControl(int controlUserId,boolean run);

    public native int UserVideoControl(int controlUserId,boolean run);

    public native int GetUserStateInt(int userId,int sub_type);

    public native String GetUserStateString(int userId,int sub_type);
    
    public native int ActiveCallLog(boolean enable);

    public native int SendTextMessage(int receiver,boolean isPublic,String textMsg);

    public native int CallControl(int controlType, int otherUserId, int rights, int mediaType, int roomId, String channelName);

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TChatSdk getInstance() {
        if (instance == null) {
            instance = new TChatSdk();
        }
        return instance;
    }

    /**
     * Reports whether the singleton exists without creating it, which lets the network receiver
     * ignore broadcasts that arrive before the SDK is used.
     */
    public static boolean isInstanced() {
        return (instance != null);
    }


    /**
     * Returns true only for a non-null context whose Wi-Fi NetworkInfo exists and is connected;
     * every other case yields false.
     */
    public boolean OnGetWifiStatus(Context context) {
        boolean isConnected=false;
        if(context!=null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // devices without this network type report no info
            isConnected = networkInfo != null && networkInfo.isConnected();
        }
        return isConnected;
    }

    /**
     * Same rules as OnGetWifiStatus, but applied to the mobile network type.
     */
    public boolean OnGetDataStatus(Context context){
        boolean isConnected=false;
        if(context!=null){
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // devices without this network type report no info
            isConnected = networkInfo != null && networkInfo.isConnected();
        }
        return isConnected;
    }

    /**
     * The userId argument ends up in the event's wparam slot. Codes other than the two sticky ones
     * reach only subscribers registered at the moment of posting.
     */
    public void OnNotifyMessage(int notifyType,int userId,int lParam)  {
        // room user list and link loss are sticky so late subscribers still receive them
        if(notifyType == BASE_ROOMONLINEUSER
                || notifyType == BASE_LINKCLOSE) {
            EventBus.getDefault().postSticky(new NotifyEvent(notifyType, userId, lParam));
        }
        else {
            EventBus.getDefault().post(new NotifyEvent(notifyType, userId, lParam));
        }
    }

    /**
     * Each of these callbacks posts a fresh non-sticky event built from its arguments in the same
     * order.
     */
    public void OnCallEventCallBack(int controlType,int eventType,int requestId,int rights,int mediaType,String mediaInfo){
        EventBus.getDefault().post(new CallEvent(controlType,eventType,requestId,rights,mediaType,mediaInfo));
    }

    public void OnTextMessageCallBack(int type,int userId,boolean broadcast,String textMsg){
        EventBus.getDefault().post(new TextEvent(type,userId,broadcast,textMsg));
    }

    /**
     * The byte array and its length are handed to TransBufferEvent as received from the caller.
     */
    public void OnTransBufferCallBack(int userId,byte[] body,int bodylen){
        EventBus.getDefault().post(new TransBufferEvent(userId,body,bodylen));
    }

}
