/*
 * Runs a throttled socket speed test for one address configuration and passes the results to an
 * optional caller listener and to the station-switching steps inherited from BaseRouter. route
 * rejects calls that come within 500 ms of the last accepted one. It wraps the caller's listener
 * in an internal SpeedResponseListener, then starts either the plain full test or the
 * route-strategy "1" path, which may retest only the previously chosen address. The wrapper
 * forwards the results, starts a station switch unless mSpeedOptions.isOnlyShow is set, logs, and
 * then calls stationSwitchEnd. Inherited state used here includes mSpeedOptions, priorityValue,
 * timeFlagValue and isSpeedThreadPoolMode.
 */
package com.android.thinkive.framework.speed;

import com.android.jalvirex.framework.speed.SpeedResponseListener;
import com.android.jalvirex.framework.speed.SocketSpeedThread;
import com.android.jalvirex.framework.speed.BaseRouter;
import android.text.TextUtils;

import com.android.jalvirex.framework.ThreadManager;
import com.android.jalvirex.framework.config.AddressConfigBean;
import com.android.jalvirex.framework.speed.SocketSpeedThread.SocketSpeedListener;
import com.android.jalvirex.framework.speed.SocketSpeedThread.SocketSpeedResponse;
import com.android.jalvirex.framework.util.Log;
import com.android.jalvirex.framework.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 标准的测速模式 <br>
 */

public class StandardPattern extends BaseRouter {

    /** 上次发起测速的时间，两次测速间隔不足500ms视为频繁操作 */
    private long preTimeMillis;

    @Override
    public void route(AddressConfigBean addressConfigBean, SpeedResponseListener externalListener) {
        // A non-null request that arrives less than 500 ms after the last accepted one gets null
        // and is dropped. For example, with the last call at 10000 ms and this one at 10300 ms,
        // 300 < 500, so it is rejected. Rejected calls do not update preTimeMillis, so the window
        // always counts from the last accepted call.
        if (addressConfigBean != null && System.currentTimeMillis() - preTimeMillis < 500) {
            Log.d("Socket测速:URL_NAME:" + addressConfigBean.getName() + ",频繁操作测速无效！");
            if (externalListener != null) {
                externalListener.onResponseSpeedTime(null);
            }
            return;
        }
        // This stamp is taken before the null check, so a null bean also restarts the 500 ms
        // window.
        preTimeMillis = System.currentTimeMillis();

        // The throttle above skips a null bean, so a null bean always reaches this check.
        if (addressConfigBean == null) {
            Log.w("go to route but addressConfigBean is null !!! may be something wrong !!!");
            // stationSwitchEnd is still called, with the null bean, even though no speed test
            // runs.
            stationSwitchEnd(addressConfigBean);
            return;
        }
        // The caller's listener is not given to the base class; it is reached only through the
        // wrapper built below.
        super.route(addressConfigBean, null);

        // Both test paths report through this one listener, so forwarding, switching, logging and
        // stationSwitchEnd all happen in one place.
        final SpeedResponseListener speedListener = new SpeedResponseListener() {
            @Override
            public void onResponseSpeedTime(List<SocketSpeedResponse> response) {
                if (externalListener != null) {
                    // In show-only mode the real switch below is skipped, but the bean may still
                    // be switched using copies that carry only spentMillis, priority and
                    // urlAddress.
                    if (mSpeedOptions.isOnlyShow && response != null && response.size() > 0) {
                        List<SocketSpeedResponse> removeDurationList = new ArrayList<SocketSpeedResponse>();
                        for (SocketSpeedResponse speedTime : response) {
                            SocketSpeedResponse tempSpeedTime = new SocketSpeedResponse();
                            tempSpeedTime.spentMillis = speedTime.spentMillis;
                            tempSpeedTime.priority = speedTime.priority;
                            tempSpeedTime.urlAddress = speedTime.urlAddress;
                            removeDurationList.add(tempSpeedTime);
                        }

						// The check runs once per copied entry. stationSwitchStart runs on the
						// copies when the bean has no priority value, or when an entry is the
						// bean's priority address and measured INVALID_URL_SPEED_MILLIS. With an
						// empty priority value it therefore runs once for each entry.
						for (int i = 0; i < removeDurationList.size(); i++) {
                            SocketSpeedResponse speedTime = removeDurationList.get(i);
							if (TextUtils.isEmpty(addressConfigBean.getPriorityValue())
									|| (addressConfigBean.getPriorityValue().equals(speedTime.urlAddress)
									&& speedTime.spentMillis == SocketSpeedThread.INVALID_URL_SPEED_MILLIS)) {
                                stationSwitchStart(addressConfigBean, removeDurationList);
                            }
						}
                    }
                    // The caller's listener receives the original list, not the copies.
                    externalListener.onResponseSpeedTime(response);
                }

                // This list is filled only when Log.isDebug is set; otherwise outputLog gets an
                // empty list.
                List<SocketSpeedResponse> speedResult = new ArrayList<>();
                if (Log.isDebug) {
                    speedResult.addAll(response);
                }
                if (mSpeedOptions.isOnlyShow) {
                    Log.d("Socket测速:URL_NAME:" + addressConfigBean.getName()
                            + ",外部测速，仅是显示，不会真正的站点切换！！");
                } else {
                    // The real switch uses the uncopied results and runs only when isOnlyShow is
                    // false.
                    stationSwitchStart(addressConfigBean, response);
                }

                // isExternalSpeed is true exactly when the caller passed a listener.
                outputLog(addressConfigBean, externalListener != null, mSpeedOptions.isAutoRoute, speedResult);
                stationSwitchEnd(addressConfigBean);
            }
        };

        // Route strategy "1" takes the path that may reuse priorityValue; any other value,
        // including null, runs the full test directly. Both paths deliver to speedListener.
        if ("1".equals(addressConfigBean.getRouteStrategy())) {//期货专用
            stationSpeedStartForQH(addressConfigBean, externalListener != null, speedListener);
        } else {
            stationSpeedStart(addressConfigBean, externalListener != null, speedListener);
        }
    }


    /**
     * 有效期测速开始
     */
    private void stationSpeedStartForQH(final AddressConfigBean addressConfigBean, final boolean isExternalSpeed,
                                        final SpeedResponseListener speedResultListener) {

        // External requests always get a full test and skip both the time check and the
        // saved-address shortcut.
        if (isExternalSpeed) {
            //直接测速
            stationSpeedStart(addressConfigBean, isExternalSpeed, speedResultListener);
            return;
        }
        // Today's midnight is built as "yyyy-MM-dd 00:00:00" text, and TimeUtils.getDate offsets
        // it using 20 and 3600000 ms (one hour) to get the borderline.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String todayStr = TimeUtils.getNowString(dateFormat);
        String fileDateStr = todayStr + " 00:00:00";

        Date borderlineDate = TimeUtils.getDate(fileDateStr, 20L, 3600000);
        Date nowDate = TimeUtils.getNowDate();

        // saveDate stays null when timeFlagValue is empty, which skips the reset below.
        Date saveDate = null;
        if (!TextUtils.isEmpty(timeFlagValue)) {
            saveDate = TimeUtils.string2Date(timeFlagValue);
        }

        // priorityValue is cleared, forcing a full test, only when the borderline has already
        // passed now and the saved time lies before it. A saved time after the borderline keeps
        // the address.
        if (saveDate != null && nowDate.getTime() > borderlineDate.getTime()) {
            Log.d("2-负载模式-Socket测速:nowDate:" + true);
            if (saveDate.getTime() < borderlineDate.getTime()) {
                Log.w("达到了时间阈值，需要重新测速选择网关 !!!");
                Log.d("Socket测速:URL_NAME:" + addressConfigBean.getName() + ",达到了时间阈值,重新全部测速！");
                priorityValue = null;
            } else {
                Log.w("未达到了时间阈值，不需要重新测速选择网关 !!!");
            }
            Log.w(String.format("nowDate = %s borderlineDate = %s  saveDate = %s priorityValue = %s", nowDate.toString(),
                    borderlineDate.toString(), saveDate.toString(), priorityValue));
        }

        // When an address is saved, only that one is tested first.
        if (!TextUtils.isEmpty(priorityValue)) {// 端口优先级有存储，先测速之前的
            SocketSpeedThread socketSpeedThread = new SocketSpeedThread(priorityValue, new SocketSpeedListener() {
                @Override
                public void onSocketSpeedResponse(SocketSpeedResponse responseBean) {
                    // A reachable saved address ends the test with a one-element list. An
                    // unreachable one falls back to testing every address, with isExternalSpeed
                    // false.
                    if (responseBean.spentMillis != SocketSpeedThread.INVALID_URL_SPEED_MILLIS) {
                        Log.d("Socket测速:URL_NAME:" + addressConfigBean.getName()
                                + ",期货负载测速模式，之前站点是通的则只需要测速当前一个站点！");
                        List<SocketSpeedResponse> tempResult = new ArrayList<SocketSpeedResponse>();
                        tempResult.add(responseBean);
                        speedResultListener.onResponseSpeedTime(tempResult);
                    } else {
                        Log.w("priorityValue is enabled doSpeed()");
                        Log.d("Socket测速:URL_NAME:" + addressConfigBean.getName()
                                + ",因之前站点测速不通，所以重新全部测速！");
                        //之前测速的站点不通，需要全部测速
                        stationSpeedStart(addressConfigBean, false, speedResultListener);
                    }
                }
            });
            // This flag chooses between the ThreadManager pool and a dedicated thread; either way
            // the result arrives later through the listener.
            if (isSpeedThreadPoolMode) {
                ThreadManager.getInstance().submit(socketSpeedThread);
            } else {
                socketSpeedThread.start();
            }
        } else {//端口优先级为空
            stationSpeedStart(addressConfigBean, false, speedResultListener);
        }
    }


    /**
     * 输出Log
     */
    private void outputLog(AddressConfigBean bean, boolean isExternalSpeed, boolean isAutoReConnectSpeed,
                           List<SocketSpeedResponse> speedResult) {
        // 日志输出
        if (bean != null) {
            // Nothing is built unless Log.isDebug is set, the same condition under which route
            // fills speedResult.
            if (Log.isDebug) {
                String lbMode = bean.getLbMode();

                // Maps lbMode to a label. Any value not listed, including null, gets the last
                // label: "2" gives "2-主备模式" and "3" gives "3-最优智能模式".
                String temp = "-1".equals(lbMode) ? lbMode + "-不进行测速的模式"
                        : "0".equals(lbMode) ? lbMode + "-随机轮询模式"
                        : "2".equals(lbMode) ? lbMode + "-主备模式"
                        : "1".equals(lbMode) ? lbMode + "-顺序轮询缺省实为最优智能模式"
                        : lbMode + "-最优智能模式";


                String routeStrategy = bean.getRouteStrategy();
                // Strategy "1" marks the same path that route sends to stationSpeedStartForQH.
                if ("1".equals(routeStrategy)) {
                    temp += "（期货负载测速）";
                }
                String urlName = "urlName='" + bean.getName() + "',";
                String lbModeMsg = "lbMode='" + temp + "',";
                String isExternalSpeedMsg = "isExternalSpeed='" + isExternalSpeed + "',";
                String isAutoReConnectSpeedMsg = "isAutoReConnectSpeed='" + isAutoReConnectSpeed + "',";
                String priorityValueMsg = "priorityValue='" + bean.getPriorityValue() + "',";
                String prioritySpentMillisMsg = "prioritySpentMillis='" + bean.getPrioritySpentMillis() + "',";
                String priorityLevelMsg = "priorityLevel='" + bean.getPriorityLevel() + "',";
                String speedResultMsg = "speedResult=" + speedResult;
                // The priority fields are read after route's listener has run stationSwitchStart,
                // so they show the bean's state at that point.
                Log.d("Socket测速结果:"
                        + (urlName + lbModeMsg + isExternalSpeedMsg + isAutoReConnectSpeedMsg + priorityValueMsg
                        + prioritySpentMillisMsg + priorityLevelMsg + speedResultMsg));
            }
        }
    }


}
