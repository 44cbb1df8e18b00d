package com.jalvirex.framework.support.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.jalvirex.framework.network.NetWorkState;
import com.android.jalvirex.framework.util.NetWorkUtil;

public class TKNetWorkUtil {

    /**
     * 判断网络状态类型
     * @param context
     * @return 网络状态的序号，未知时返回 9
     */
    public static int getNetWorkStatusTypeValue(Context context){
        NetWorkState state = NetWorkUtil.getNetWorkStatus(context);
        // Unknown becomes 9; any other state is its enum ordinal, so reordering NetWorkState
        // changes the values sent.
        return ((state == NetWorkState.NET_WORK_UNKNOWN) ? 9 : state.ordinal());
    }

    /**
     * 判断网络运营商
     * @param context
     * @return
     * -1  未知 | 模拟器
     *  1  中国联通
     *  0  中国移动
     *  2  中国电信
     *  3  其他
     */
    public static int getNetWorkAgentCode(Context context){
        // 移动：46000 46002; 联通：46001;电信：46003;
        String agentCode = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        // An empty operator string is treated like null and gives -1.
        if (agentCode != null && !agentCode.isEmpty()) {
            if (agentCode.equals("46000") || agentCode.equals("46002")) {
                return 0; // 移动
            } else if (agentCode.equals("46001")) {
                return 1; // 联通
            } else if (agentCode.equals("46003")) {
                return 2; // 电信
            } else {
                return 3; // 其他
            }
        } else {
            return -1; // 未知 | 模拟器
        }
    }
}
