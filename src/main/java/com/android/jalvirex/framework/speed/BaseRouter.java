/*
 * Chooses and remembers the preferred address for one address configuration. It times the
 * configuration's domains or addresses on SocketSpeedThread workers and hands ordered
 * SocketSpeedResponse lists to a SpeedResponseListener. stationSpeedStart begins a run: it tests
 * the domain list first and falls back to ipStationSpeed, which times the addresses and orders
 * them by speed, by shuffled priority or by config position, according to lbMode. Timed runs that
 * reach a listener keep an unsorted copy in cacheResponses, which the two stationReallocate
 * methods later re-prioritise without new tests. stationSwitchStart saves the head of a result
 * list to preferences under the config name plus PRIORITY_KEY, route reads it back onto the bean,
 * and stationSwitchEnd marks the run finished.
 */
package com.android.jalvirex.framework.speed;

import android.text.TextUtils;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.ThreadManager;
import com.android.jalvirex.framework.config.AddressConfigBean;
import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.util.FormatUtil;
import com.android.jalvirex.framework.util.Log;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.jalvirex.framework.util.RandomUtil;
import com.android.jalvirex.framework.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaseRouter implements IRoute {

    /**
     * Suffix appended to the config name to form the preferences key for the valid-address string
     * that stationSwitchStart writes and route logs.
     */
    static final String VALID_KEY = "_ValidValues";
    /**
     * Suffix for the preferences key that holds the preferred address. The value is stored either
     * plain or as a time string, "@@" and the address when routeStrategy is "1".
     */
    public static final String PRIORITY_KEY = "_PriorityValue";
    /**
     * Counts callbacks in the lbMode "2" address test. It belongs to the router rather than to one
     * run, and is set back to 0 after the sorted list is reported.
     */
    private int speedCount = 0;
    /**
     * Time part of the last "@@" entry read by getDiskPriorityValue; it keeps its previous value
     * when the stored entry has no "@@".
     */
    protected String timeFlagValue;
    /**
     * Preferred address last read from preferences by route, with any time part already removed.
     */
    protected String priorityValue;
    protected SpeedOptions mSpeedOptions = new SpeedOptions();
    /**
     * Copy of the last completed test's responses in arrival or config order; it is never sorted
     * itself, and the reallocate methods reorder a clone of it. ArrayList copies are shallow, so
     * priority changes made on its entries are visible in every list that shares those objects.
     */
    ArrayList<SocketSpeedThread.SocketSpeedResponse> cacheResponses = new ArrayList<>();
    /**
     * False while a timed run is in progress. stationSpeedStart sets it to false, and only
     * stationSwitchEnd sets it back to true.
     */
    protected boolean stationSpeedEndFlag = true;
    /**
     * When true, speed threads are submitted to ThreadManager's pool instead of each being started
     * as its own thread.
     */
    protected boolean isSpeedThreadPoolMode = false;

    public BaseRouter() {
        // Only the exact string "true" enables pool mode; any other value, including the default
        // "false" passed here, leaves it off.
        isSpeedThreadPoolMode = "true".equals(ConfigManager.getInstance().getSystemConfigValue("isSpeedThreadPoolMode", "false"));
    }

    @Override
    public BaseRouter addOptions(SpeedOptions options) {
        // Replaces the options object; stationSwitchEnd later calls clear on whichever options
        // object is current.
        mSpeedOptions = options;
        return this;
    }


    @Override
    public void route(AddressConfigBean addressConfigBean, final SpeedResponseListener listener) {
        // Reading the priority value also refreshes timeFlagValue when the stored entry carries a
        // time part.
        priorityValue = getDiskPriorityValue(addressConfigBean.getName());
        String validValue = PreferencesUtil.getString(JalvirexInitializer.getInstance().
                getContext(), addressConfigBean.getName() + VALID_KEY);
        Log.w(this.getClass().getSimpleName() + " " + addressConfigBean.getName() + " get " + PRIORITY_KEY + ": " + priorityValue);
        Log.w(this.getClass().getSimpleName() + " " + addressConfigBean.getName() + " get " + VALID_KEY + ": " + validValue);

        // An empty or missing stored value leaves the bean's own priority value in place.
        if (!TextUtils.isEmpty(priorityValue)) {
            addressConfigBean.setPriorityValue(priorityValue);
        }

    }

    private String getDiskPriorityValue(String name) {
        String diskPriorityValue = PreferencesUtil.getString(JalvirexInitializer.getInstance().
                getContext(), name + PRIORITY_KEY);
        if (!TextUtils.isEmpty(diskPriorityValue)) {
            if (diskPriorityValue.contains("@@")) {
                String[] cacheArray = diskPriorityValue.split("@@");
                timeFlagValue = cacheArray[0];
                diskPriorityValue = cacheArray[1];
            }

        }
        return diskPriorityValue;
    }

    /**
     * Returns true when there is no bean or the bean has no addresses, after first ending the run
     * through stationSwitchEnd; callers must stop on true. A false result guarantees a non-empty
     * address list, which ipStationSpeed relies on.
     */
    private boolean checkException(AddressConfigBean addressConfigBean) {
        if (addressConfigBean == null) {
            Log.w("addressConfigBean == null !!!");
            stationSwitchEnd(null);
            return true;
        }

        ArrayList<String> urlValues = addressConfigBean.getValue();

        if (urlValues == null || urlValues.size() <= 0) {
            Log.w("urlValues is empty !!!");
            stationSwitchEnd(addressConfigBean);
            return true;
        }
        return false;
    }

    /**
     * 执行切站后，分配优先级策略（所有域名都是可用的）
     */
    public void stationReallocateWithAllAvailable(final AddressConfigBean mConfigBean, final SpeedResponseListener mListener) {

        if (checkException(mConfigBean)) {
            return;
        }
        //优先级分配
        if (cacheResponses == null || cacheResponses.size() <= 0) {
            // With no cached run there is nothing to reorder, and the listener is not called.
            return;
        }

        // A single cached address is reported as it is, with time 1 and priority 0, in the cached
        // list itself rather than a copy.
        if (cacheResponses.size() == 1) {
            SocketSpeedThread.SocketSpeedResponse response = cacheResponses.get(0);
            response.spentMillis = 1;
            response.priority = 0;
            if (mListener != null) {
                mListener.onResponseSpeedTime(cacheResponses);
            }
            return;
        }
        // lbMode must be non-null, since a string switch on null throws NullPointerException. Any
        // value other than "0" to "3" leaves mode at -1, and no priorities change.
        String lbMode = mConfigBean.getLbMode();
        int mode = -1;
        switch (lbMode) {
            case "0":
                mode = 0;
                break;
            case "1":
                mode = 1;
                break;
            case "2":
                mode = 2;
                break;
            case "3":
                mode = 3;
                break;
        }
        switch (mode) {
            case 0:
                // The i-th index from the random list gets priority i, so the addresses end up in
                // shuffled order; entries already at MIN_PRIORITY keep it.
                ArrayList<Integer> mRandomList = RandomUtil.getRandomWithoutRepe(0, cacheResponses.size());
                for (int i = 0; i < mRandomList.size(); i++) {
                    SocketSpeedThread.SocketSpeedResponse response = cacheResponses.get(mRandomList.get(i));
                    if (response.priority != SocketSpeedThread.MIN_PRIORITY) {
                        response.priority = i;
                    }
                }
                break;
            // Modes 1 and 3 keep the priorities from the cached run.
            case 1:
                break;
            case 2:
                // Priority equals the config position, so three addresses get 0, 1 and 2.
                for (int i = 0; i < cacheResponses.size(); i++) {
                    SocketSpeedThread.SocketSpeedResponse response = cacheResponses.get(i);
                    if (response.priority != SocketSpeedThread.MIN_PRIORITY) {
                        response.priority = i;
                    }
                }
                break;
            case 3:

                break;
        }

        // Sorting a clone leaves cacheResponses in its original order. The entries are shared,
        // though, so the new priorities stay on the cached objects for the next reallocation.
        ArrayList<SocketSpeedThread.SocketSpeedResponse> cloneResponses = (ArrayList<SocketSpeedThread.SocketSpeedResponse>) cacheResponses.clone();
        Collections.sort(cloneResponses, new Comparator<SocketSpeedThread.SocketSpeedResponse>() {
            @Override
            public int compare(SocketSpeedThread.SocketSpeedResponse o1, SocketSpeedThread.SocketSpeedResponse o2) {
                // Ascending priority, so lower numbers are reported first.
                return (int) (o1.priority - o2.priority);
            }
        });
        if (mListener != null) {
            mListener.onResponseSpeedTime(cloneResponses);
        }

    }

    /**
     * 执行切站后，分配优先级策略（有部分域名是不可用的）
     */
    public void stationReallocateWithSpareAvailable(final AddressConfigBean mConfigBean, final SpeedResponseListener mListener) {
        if (checkException(mConfigBean)) {
            return;
        }
        //优先级分配
        if (cacheResponses == null || cacheResponses.size() <= 0) {
            return;
        }

        if (cacheResponses.size() == 1) {
            SocketSpeedThread.SocketSpeedResponse response = cacheResponses.get(0);
            response.spentMillis = 1;
            response.priority = 0;
            if (mListener != null) {
                mListener.onResponseSpeedTime(cacheResponses);
            }
            return;
        }
        // This is the address the bean currently prefers. In modes 0 and 2 it gets a priority
        // equal to the list size, which is above every index handed out, so it sorts after every
        // other reassigned address.
        String prioritySite = mConfigBean.getPriorityValue();
        String lbMode = mConfigBean.getLbMode();
        int mode = -1;
        switch (lbMode) {
            case "0":
                mode = 0;
                break;
            case "1":
                mode = 1;
                break;
            case "2":
                mode = 2;
                break;
            case "3":
                mode = 3;
                break;
        }
        switch (mode) {
            case 0:
                ArrayList<Integer> mRandomList = RandomUtil.getRandomWithoutRepe(0, cacheResponses.size());

                for (int i = 0; i < mRandomList.size(); i++) {
                    SocketSpeedThread.SocketSpeedResponse response = cacheResponses.get(mRandomList.get(i));
                    if (response.priority != SocketSpeedThread.MIN_PRIORITY) {
                        if (!response.urlAddress.equals(prioritySite)) {
                            response.priority = i;
                        } else {
                            response.priority = mRandomList.size();
                        }
                    }
                }
                break;
            case 1:
                break;
            case 2:
                // Example for addresses A, B and C with B preferred and none at MIN_PRIORITY: A
                // gets 0, B gets 3 and C gets 2, so the sorted report is A, C, B.
                for (int i = 0; i < cacheResponses.size(); i++) {
                    SocketSpeedThread.SocketSpeedResponse response = cacheResponses.get(i);
                    if (response.priority != SocketSpeedThread.MIN_PRIORITY) {
                        if (!response.urlAddress.equals(prioritySite)) {
                            response.priority = i;
                        } else {
                            response.priority = cacheResponses.size();
                        }
                    }
                }
                break;
            case 3:
                break;
        }
        // As in the all-available case, only the clone is sorted, and cacheResponses keeps its
        // order.
        ArrayList<SocketSpeedThread.SocketSpeedResponse> cloneResponses = (ArrayList<SocketSpeedThread.SocketSpeedResponse>) cacheResponses.clone();
        Collections.sort(cloneResponses, new Comparator<SocketSpeedThread.SocketSpeedResponse>() {
            @Override
            public int compare(SocketSpeedThread.SocketSpeedResponse o1, SocketSpeedThread.SocketSpeedResponse o2) {
                return (int) (o1.priority - o2.priority);
            }
        });
        if (mListener != null) {
            mListener.onResponseSpeedTime(cloneResponses);
        }
    }


    /**
     * 测速启动
     */
    protected void stationSpeedStart(final AddressConfigBean addressConfigBean, final boolean isExternalSpeed, final SpeedResponseListener listener) {
        // lbMode "-1" skips all testing: each address is reported at once in config order with
        // time 100 and priority 0. This path returns before the run is marked in progress and
        // before cacheResponses is updated; a null address list reports nothing.
        if ("-1".equals(addressConfigBean.getLbMode())) {//不测速
            ArrayList<SocketSpeedThread.SocketSpeedResponse> responses = new ArrayList<>();
            ArrayList<String> urlValues = addressConfigBean.getValue();
            if (urlValues != null) {
                for (int i = 0; i < urlValues.size(); i++) {
                    SocketSpeedThread.SocketSpeedResponse response = new SocketSpeedThread.SocketSpeedResponse();
                    response.urlAddress = urlValues.get(i);
                    response.spentMillis = 100;
                    response.priority = 0;
                    responses.add(response);
                }
                if (listener != null) {
                    listener.onResponseSpeedTime(responses);
                }
            }
            return;
        }

        // Marks a timed run in progress until stationSwitchEnd runs; checkException calls
        // stationSwitchEnd itself when it rejects the input.
        stationSpeedEndFlag = false;

        if (checkException(addressConfigBean)) {
            return;
        }
        // External tests go straight to the addresses, and a single address is then really timed
        // instead of being given a fixed time.
        if (isExternalSpeed) {
            ipStationSpeed(addressConfigBean, true, listener);//外部测速，不检测域名
            return;
        }
        ArrayList<String> domainList = addressConfigBean.getDomainList();
        if (domainList != null && domainList.size() > 0) {

            // With one domain, a single result decides the outcome. A failure time falls back to
            // timing the addresses, and any other time is cached and reported right away.
            if (domainList.size() == 1) {
                ArrayList<String> urlValues = addressConfigBean.getValue();
                if (urlValues == null || urlValues.size() == 0) {
                    addressConfigBean.setPriorityValue(domainList.get(0));
                } else {

                    final ArrayList<SocketSpeedThread.SocketSpeedResponse> responses = new ArrayList<>();
                    // Callbacks arrive on speed threads. The method is synchronized on this
                    // listener, so appends to the shared responses list happen one at a time.
                    SocketSpeedThread.SocketSpeedListener speedListener = new SocketSpeedThread.SocketSpeedListener() {

                        @Override
                        public synchronized void onSocketSpeedResponse(SocketSpeedThread.SocketSpeedResponse socketResponse) {
                            responses.add(socketResponse);
                            if (socketResponse.spentMillis == SocketSpeedThread.INVALID_URL_SPEED_MILLIS ||
                                    socketResponse.spentMillis == SocketSpeedThread.DATA_EXCEPTION_URL_SPEED_MILLIS) {
                                ipStationSpeed(addressConfigBean, isExternalSpeed, listener);
                            } else {
                                if (listener != null) {
                                    // Only a successful result is cached, and only when a listener
                                    // is present.
                                    cacheResponses = (ArrayList<SocketSpeedThread.SocketSpeedResponse>) responses.clone();
                                    listener.onResponseSpeedTime(responses);
                                }
                            }
                        }
                    };
                    // Each domain runs on a pool thread or on its own started thread, depending on
                    // isSpeedThreadPoolMode.
                    for (String domain : domainList) {
                        SocketSpeedThread socketSpeedThread = new SocketSpeedThread(domain, speedListener);
                        if (isSpeedThreadPoolMode) {
                            ThreadManager.getInstance().submit(socketSpeedThread);
                        } else {
                            socketSpeedThread.start();
                        }
                    }
                }
            } else {
                final ArrayList<SocketSpeedThread.SocketSpeedResponse> responses = new ArrayList<>();
                SocketSpeedThread.SocketSpeedListener speedListener = new SocketSpeedThread.SocketSpeedListener() {
                    @Override
                    public synchronized void onSocketSpeedResponse(SocketSpeedThread.SocketSpeedResponse socketResponse) {
                        responses.add(socketResponse);

                        // This waits until every domain has reported. Results are sorted by time,
                        // and only the fastest is checked for the 10000 or 9999 failure value. If the
                        // fastest timed out, all domains failed and the addresses are tested
                        // instead.
                        if (responses.size() >= domainList.size()) {
                            if (listener != null) {
                                // The cache is copied before sorting, so it keeps arrival order
                                // while the listener gets the list sorted by time.
                                cacheResponses = (ArrayList<SocketSpeedThread.SocketSpeedResponse>) responses.clone();
                                Collections.sort(responses, new Comparator<SocketSpeedThread.SocketSpeedResponse>() {
                                    @Override
                                    public int compare(SocketSpeedThread.SocketSpeedResponse o1, SocketSpeedThread.SocketSpeedResponse o2) {
                                        // Ascending time: results of 80, 35 and 200 ms sort to 35,
                                        // 80, 200, and only the head is checked for a failure
                                        // time.
                                        return (int) (o1.spentMillis - o2.spentMillis);
                                    }
                                });
                                if (responses.get(0).spentMillis == SocketSpeedThread.INVALID_URL_SPEED_MILLIS ||
                                        responses.get(0).spentMillis == SocketSpeedThread.DATA_EXCEPTION_URL_SPEED_MILLIS){
                                    ipStationSpeed(addressConfigBean, isExternalSpeed, listener);
                                }else {
                                    listener.onResponseSpeedTime(responses);
                                }
                            }
                        }
                    }
                };
                for (String domain : domainList) {
                    SocketSpeedThread socketSpeedThread = new SocketSpeedThread(domain, speedListener);
                    if (isSpeedThreadPoolMode) {
                        ThreadManager.getInstance().submit(socketSpeedThread);
                    } else {
                        socketSpeedThread.start();
                    }
                }
            }
        } else {
            // With no domains configured, the addresses are timed directly.
            ipStationSpeed(addressConfigBean, isExternalSpeed, listener);
        }

    }


    /**
     * Times the bean's addresses and reports them in the order lbMode selects. Callers pass only a
     * bean that passed checkException, so the address list is non-null and non-empty.
     */
    private void ipStationSpeed(final AddressConfigBean addressConfigBean, final boolean isExternalSpeed, final SpeedResponseListener listener) {
        final ArrayList<SocketSpeedThread.SocketSpeedResponse> responses = new ArrayList<>();

        final ArrayList<String> urlValues = addressConfigBean.getValue();

        // For a single address, an external test times it and reports the one result. Otherwise
        // the address is reported untested with time 1, and no priority is assigned here.
        if (urlValues.size() == 1) {
            if (isExternalSpeed) {
                SocketSpeedThread.SocketSpeedListener speedListener = new SocketSpeedThread.SocketSpeedListener() {
                    @Override
                    public synchronized void onSocketSpeedResponse(SocketSpeedThread.SocketSpeedResponse socketResponse) {
                        responses.add(socketResponse);

                        cacheResponses = (ArrayList<SocketSpeedThread.SocketSpeedResponse>) responses.clone();
                        if (listener != null) {
                            listener.onResponseSpeedTime(responses);
                        }

                    }
                };
                SocketSpeedThread socketSpeedThread = new SocketSpeedThread(urlValues.get(0), speedListener);

                if (isSpeedThreadPoolMode) {
                    ThreadManager.getInstance().submit(socketSpeedThread);
                } else {
                    socketSpeedThread.start();
                }
            } else {
                SocketSpeedThread.SocketSpeedResponse response = new SocketSpeedThread.SocketSpeedResponse();
                response.urlAddress = urlValues.get(0);
                response.spentMillis = 1;
                responses.add(response);
                if (listener != null) {

                    cacheResponses = (ArrayList<SocketSpeedThread.SocketSpeedResponse>) responses.clone();
                    listener.onResponseSpeedTime(responses);
                }
            }
            return;
        }
        // Same string-to-mode mapping as in the reallocate methods; "1", "3" and unknown values
        // reach the default branch below.
        String lbMode = addressConfigBean.getLbMode();
        int mode = -1;
        switch (lbMode) {
            case "0":
                mode = 0;
                break;
            case "1":
                mode = 1;
                break;
            case "2":
                mode = 2;
                break;
            case "3":
                mode = 3;
                break;
        }
        switch (mode) {
            case 0:
                // Random mode waits for every address and then shuffles the priorities. A result
                // carrying the invalid-URL time is first pinned to MIN_PRIORITY so the shuffle
                // skips it; the data-exception time is not pinned here.
                SocketSpeedThread.SocketSpeedListener speedListener = new SocketSpeedThread.SocketSpeedListener() {
                    @Override
                    public synchronized void onSocketSpeedResponse(SocketSpeedThread.SocketSpeedResponse socketResponse) {
                        if (socketResponse.spentMillis == SocketSpeedThread.INVALID_URL_SPEED_MILLIS) {
                            socketResponse.priority = SocketSpeedThread.MIN_PRIORITY;
                        }
                        responses.add(socketResponse);
                        if (responses.size() >= urlValues.size()) {
                            if (listener != null) {
                                //优先级随机
                                ArrayList<Integer> mRandomList = RandomUtil.getRandomWithoutRepe(0, responses.size());

                                for (int i = 0; i < mRandomList.size(); i++) {
                                    SocketSpeedThread.SocketSpeedResponse response = responses.get(mRandomList.get(i));
                                    if (response.priority != SocketSpeedThread.MIN_PRIORITY)
                                        response.priority = i;
                                }
                                // The cache copy is taken after priorities are set but before
                                // sorting.
                                cacheResponses = (ArrayList<SocketSpeedThread.SocketSpeedResponse>) responses.clone();
                                Collections.sort(responses, new Comparator<SocketSpeedThread.SocketSpeedResponse>() {
                                    @Override
                                    public int compare(SocketSpeedThread.SocketSpeedResponse o1, SocketSpeedThread.SocketSpeedResponse o2) {
                                        return (int) (o1.priority - o2.priority);
                                    }
                                });

                                listener.onResponseSpeedTime(responses);
                            }
                        }
                    }
                };
                for (String urlValue : urlValues) {
                    SocketSpeedThread mSpeedThreadNoPet = new SocketSpeedThread(urlValue, speedListener);
                    if (isSpeedThreadPoolMode) {
                        ThreadManager.getInstance().submit(mSpeedThreadNoPet);
                    } else {
                        mSpeedThreadNoPet.start();
                    }
                }
                break;
            // Java matches case 2 by value even though default is written before it, so default
            // serves only modes 1, 3 and -1.
            default:
                // Speed mode waits for every address, caches the results in arrival order, then
                // reports the fastest first; for example, 120, 300 and 40 ms are reported as 40,
                // 120, 300.
                final SocketSpeedThread.SocketSpeedListener speedListener_speed = new SocketSpeedThread.SocketSpeedListener() {
                    @Override
                    public synchronized void onSocketSpeedResponse(SocketSpeedThread.SocketSpeedResponse socketResponse) {
                        responses.add(socketResponse);
                        if (responses.size() >= urlValues.size()) {
                            if (listener != null) {

                                cacheResponses = (ArrayList<SocketSpeedThread.SocketSpeedResponse>) responses.clone();
                                Collections.sort(responses, new Comparator<SocketSpeedThread.SocketSpeedResponse>() {
                                    @Override
                                    public int compare(SocketSpeedThread.SocketSpeedResponse o1, SocketSpeedThread.SocketSpeedResponse o2) {
                                        return (int) (o1.spentMillis - o2.spentMillis);
                                    }
                                });
                                listener.onResponseSpeedTime(responses);
                            }
                        }
                    }
                };
                for (String urlValue : urlValues) {
                    SocketSpeedThread mSpeedThreadSpeed = new SocketSpeedThread(urlValue, speedListener_speed);
                    if (isSpeedThreadPoolMode) {
                        ThreadManager.getInstance().submit(mSpeedThreadSpeed);
                    } else {
                        mSpeedThreadSpeed.start();
                    }
                }
                break;
            case 2:
                // Position mode builds one response per address up front, with priority equal to
                // its config index. These objects are handed to the threads, and callbacks are
                // counted rather than appended.
                for (int i = 0; i < urlValues.size(); i++) {
                    SocketSpeedThread.SocketSpeedResponse response = new SocketSpeedThread.SocketSpeedResponse();
                    response.urlAddress = urlValues.get(i);
                    response.priority = i;
                    responses.add(response);
                }


                SocketSpeedThread.SocketSpeedListener speedListener_interval = new SocketSpeedThread.SocketSpeedListener() {
                    @Override
                    public synchronized void onSocketSpeedResponse(SocketSpeedThread.SocketSpeedResponse socketResponse) {
                        // Callbacks are counted under this listener's lock, and the round ends
                        // when the count reaches the number of addresses.
                        speedCount++;
                        if (socketResponse.spentMillis == SocketSpeedThread.INVALID_URL_SPEED_MILLIS) {
                            socketResponse.priority = SocketSpeedThread.MIN_PRIORITY;
                        }
                        // With three addresses, the third callback triggers the sort and the
                        // report, and the counter goes back to 0 so a later round on this router
                        // starts fresh.
                        if (speedCount >= responses.size()) {
                            if (listener != null) {
                                //优先级分配
                                cacheResponses = (ArrayList<SocketSpeedThread.SocketSpeedResponse>) responses.clone();
                                Collections.sort(responses, new Comparator<SocketSpeedThread.SocketSpeedResponse>() {
                                    @Override
                                    public int compare(SocketSpeedThread.SocketSpeedResponse o1, SocketSpeedThread.SocketSpeedResponse o2) {
                                        return (int) (o1.priority - o2.priority);
                                    }
                                });

                                speedCount = 0;

                                listener.onResponseSpeedTime(responses);
                            }
                        }
                    }
                };
                for (SocketSpeedThread.SocketSpeedResponse response : responses) {
                    // This constructor also receives the pre-built response entry for its address.
                    SocketSpeedThread mSpeedThreadInterval = new SocketSpeedThread(response.urlAddress, response, speedListener_interval);
                    if (isSpeedThreadPoolMode) {
                        ThreadManager.getInstance().submit(mSpeedThreadInterval);
                    } else {
                        mSpeedThreadInterval.start();
                    }
                }

                break;
        }
    }


    /**
     * 切站
     */
    public void stationSwitchStart(AddressConfigBean addressConfigBean, List<SocketSpeedThread.SocketSpeedResponse> responses) {
        // A null or empty list changes nothing, not even the stored valid-address string.
        if (responses == null || responses.size() == 0) return;
        // The head of the list is removed and becomes the new preferred address; this changes the
        // caller's list.
        SocketSpeedThread.SocketSpeedResponse spareResponse = responses.remove(0);
        // The string built from the remaining entries is stored under VALID_KEY for every lbMode,
        // before the mode switch.
        String validSite = FormatUtil.getSpeedValidAddressAndRemoveInvalid(responses);
        PreferencesUtil.putString(JalvirexInitializer.getInstance().
                getContext(), addressConfigBean.getName() + VALID_KEY, validSite);

        String routeStrategy = addressConfigBean.getRouteStrategy();
        String lbMode = addressConfigBean.getLbMode();
        // An lbMode outside "-1" to "3" only updates the valid-address string; a null lbMode would
        // throw in the string switch.
        switch (lbMode) {
            case "-1":
                PreferencesUtil.putString(JalvirexInitializer.getInstance().
                        getContext(), addressConfigBean.getName() + PRIORITY_KEY, spareResponse.urlAddress);
                addressConfigBean.setPriorityValue(spareResponse.urlAddress);
                addressConfigBean.setPrioritySpentMillis(spareResponse.spentMillis);
                addressConfigBean.setPriorityLevel(spareResponse.priority);
                break;
            case "0":
            case "2":

                // Route strategy "1" stores the current time and the address joined by "@@", the
                // form that getDiskPriorityValue splits back apart.
                if ("1".equals(routeStrategy)) {
                    String cacheStr = TimeUtils.getNowString() + "@@" + spareResponse.urlAddress;
                    PreferencesUtil.putString(JalvirexInitializer.getInstance().
                            getContext(), addressConfigBean.getName() + PRIORITY_KEY, cacheStr);
                } else {
                    PreferencesUtil.putString(JalvirexInitializer.getInstance().
                            getContext(), addressConfigBean.getName() + PRIORITY_KEY, spareResponse.urlAddress);
                }
                addressConfigBean.setPriorityValue(spareResponse.urlAddress);
                addressConfigBean.setPrioritySpentMillis(spareResponse.spentMillis);
                addressConfigBean.setPriorityLevel(spareResponse.priority);
                break;
            case "1":
            case "3":
                // When routing is on, modes 1 and 3 store the spare exactly as modes 0 and 2 do.
                if (addressConfigBean.isRoute()) {
                    if ("1".equals(routeStrategy)) {
                        String cacheStr = TimeUtils.getNowString() + "@@" + spareResponse.urlAddress;
                        PreferencesUtil.putString(JalvirexInitializer.getInstance().
                                getContext(), addressConfigBean.getName() + PRIORITY_KEY, cacheStr);
                    } else {
                        PreferencesUtil.putString(JalvirexInitializer.getInstance().
                                getContext(), addressConfigBean.getName() + PRIORITY_KEY, spareResponse.urlAddress);
                    }
                    addressConfigBean.setPriorityValue(spareResponse.urlAddress);
                    addressConfigBean.setPrioritySpentMillis(spareResponse.spentMillis);
                    addressConfigBean.setPriorityLevel(spareResponse.priority);
                } else {
                    // Otherwise the spare is put back at the end, and the index that
                    // RandomUtil.getRandom returns for the list size picks the entry written to
                    // the bean and to preferences.
                    responses.add(spareResponse);
                    int mRandom = RandomUtil.getRandom(responses.size());
                    addressConfigBean.setPriorityValue(responses.get(mRandom).urlAddress);
                    addressConfigBean.setPrioritySpentMillis(responses.get(mRandom).spentMillis);
                    addressConfigBean.setPriorityLevel(responses.get(mRandom).priority);
                    if ("1".equals(routeStrategy)) {
                        String cacheStr = TimeUtils.getNowString() + "@@" + addressConfigBean.getPriorityValue();
                        PreferencesUtil.putString(JalvirexInitializer.getInstance().
                                getContext(), addressConfigBean.getName() + PRIORITY_KEY, cacheStr);
                    } else {
                        PreferencesUtil.putString(JalvirexInitializer.getInstance().
                                getContext(), addressConfigBean.getName() + PRIORITY_KEY, addressConfigBean.getPriorityValue());
                    }
                }
                break;
        }
    }

    /**
     * 切站 ----- end
     */
    public void stationSwitchEnd(AddressConfigBean addressConfigBean) {
        // Marks the run finished and clears the current options; checkException also calls this
        // when it rejects input.
        stationSpeedEndFlag = true;
        if (mSpeedOptions != null) {
            mSpeedOptions.clear();
        }
    }

}
