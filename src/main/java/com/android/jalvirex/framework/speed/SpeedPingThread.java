/*
 * Pings a list of addresses on its own thread, turns each result into a SocketSpeedResponse with
 * the ping time as spentMillis, sorts the results fastest first and passes the sorted list to the
 * listener. Results are matched to addresses by index, so NetWorkUtil must return one numeric
 * string per address, in the same order.
 */
package com.android.jalvirex.framework.speed;

import com.android.jalvirex.framework.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * ping命令线程服务
 */
public class SpeedPingThread extends Thread {

    private ArrayList<String> urlAddress;

    private SpeedResponseListener listener;

    public SpeedPingThread(ArrayList<String> urlAddress, SpeedResponseListener listener) {
        this.urlAddress = urlAddress;
        this.listener = listener;
    }

    @Override
    public void run() {
        List<String> responseList = NetWorkUtil.pingAddressList(urlAddress);

        List<SocketSpeedThread.SocketSpeedResponse> speedResponsesResponse = new ArrayList<SocketSpeedThread.SocketSpeedResponse>();

        // Loops over the results rather than the addresses, so addresses beyond the last result
        // are left out; each result must parse as a long.
        for (int i = 0; i < responseList.size(); i++) {
            SocketSpeedThread.SocketSpeedResponse socketSpeedResponse = new SocketSpeedThread.SocketSpeedResponse();
            socketSpeedResponse.urlAddress = urlAddress.get(i);
            socketSpeedResponse.spentMillis = Long.parseLong(responseList.get(i));

            speedResponsesResponse.add(socketSpeedResponse);
        }

        // Sorts in ascending order of spentMillis, for example 30, 120, 10000, so the first entry
        // is the fastest address.
        Collections.sort(speedResponsesResponse, new Comparator<SocketSpeedThread.SocketSpeedResponse>() {
            @Override
            public int compare(SocketSpeedThread.SocketSpeedResponse response1, SocketSpeedThread.SocketSpeedResponse response2) {
                return (int)(response1.spentMillis - response2.spentMillis);
            }
        });

        // With a null listener the pings still run, but the results are discarded.
        if (listener != null) {
            listener.onResponseSpeedTime(speedResponsesResponse);
        }
    }
}
