/*
 * Picks a priority room and then a working address for each server entry in the HTTP address
 * configuration, and announces both steps with local broadcasts. routeNetworkAddressSpeed starts a
 * timer thread that forces the finish broadcast after the configured speed time. It also starts a
 * worker thread that may run socket routing, builds the room collections in initHttpRouteData, and
 * then either speed-tests the main-site addresses of several rooms, takes the only main-site room,
 * or picks a room at random. Once a room is set, onChoicePriorityRoomFinish seeds random addresses
 * and broadcasts the room choice. startHttpAddrSpeed then tests each server's domains, falling
 * back to its IPs, and counts down mAddressBeanCount. speedFinishFlag is checked under the
 * instance lock by both threads, so the finish broadcast goes out at most once after each start.
 */
package com.android.jalvirex.framework.speed;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.config.AddressConfigBean;
import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.config.HttpAddressBean;
import com.android.jalvirex.framework.util.Log;
import com.android.jalvirex.framework.util.RandomUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新版地址测速选择业务类。<br>
 * 新版本地址测速已支持多机房选择，本类实现根据地址信息启动测速流程并选择出地址返回服务于具体网络请求的功能。<br>
 */
public class NetworkAddrRouter {

    /**
     * 地址测速（选择）完成通知action
     */
    public static final String ACTION_NETWORK_ADDR_SPEED_FINISH = "action_network_addr_speed_finish";

    /**
     * 优先机房选择完成通知action，这个通知只带业务优先机房的。<br>
     */
    public static final String ACTION_NETWORK_PRIORITY_ROOM_CREATE_FINISH = "action_network_priority_room_route_finish";

    /**
     * 此类持有的HttpAddress实体类
     */
    private HttpAddressBean mHttpAddressBean;
    /**
     * Maps every domain and IP of a room's main-site address to that room, so a speed result for
     * an address can be traced back to its room. If two rooms share an address, HashMap.put keeps
     * the room added last.
     */
    private HashMap<String, HttpAddressBean.Room> mMainSiteValueOfRoomMap;
    /**
     * Rooms whose main-site addresses have not failed yet. A room is added once per non-empty
     * domain or IP list, so a room with both lists appears twice here.
     */
    private ArrayList<HttpAddressBean.Room> mMainSiteValueOfRoomMapTemp;
    /**
     * Room mode "1" lets the first main-site address that answers decide the room. In any other
     * mode, the room is picked at random among usable rooms once every result is in.
     */
    private String mRoomMode;
    /**
     * The main-site address of each legal room, in config order; its size decides which branch the
     * worker thread takes.
     */
    private ArrayList<AddressConfigBean> mMainSiteList;
    private HashMap<AddressConfigBean, HttpAddressBean.Room> mMainSiteRoomMap;
    private ArrayList<HttpAddressBean.Room> mAllRooms;
    /**
     * Rooms whose state was 1 before any test changed it; used as the second fallback in
     * randomChoiceRoom.
     */
    private ArrayList<HttpAddressBean.Room> mUsableRoomsBeforeRoute;
    /**
     * Room named in the cache from an earlier run, or null; used only when every room test fails.
     */
    private HttpAddressBean.Room mCachePriorityRoom;

    /**
     * The config bean is read once here, so the singleton keeps working on the bean that existed
     * when it was first created.
     */
    private NetworkAddrRouter() {
        mHttpAddressBean = ConfigManager.getInstance().getHttpAddressBean();// 获取Http地址配置信息
    }

    /**
     * The instance is built when Holder is first loaded, which happens on the first call here.
     */
    public static synchronized NetworkAddrRouter getInstance() {//惰性模式
        return NetworkAddrRouter.Holder.sInstance;
    }

    /**
     * 启动地址测速和选择，所有的测速选优和机房选择完成之后会通过BroadCast发出通知，之后外部业务可从HttpAddressBean中拿到优先机房和地址的priorityValue来服务于请求。</br>
     * 另外在配置的测速时间到达后，会强制发出测速完成的通知。</br>
     */
    public void routeNetworkAddressSpeed() {
        // Cleared so this run can send its finish broadcast; both the timer and onSpeedFinish set
        // it again.
        speedFinishFlag = false;

        // Thread.sleep takes milliseconds, so speedTime is the timeout in milliseconds.
        int speedTime = mHttpAddressBean.getSpeedTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(speedTime);
                } catch (Exception e) {

                }
                // Runs even if the sleep was interrupted, so the finish broadcast still goes out
                // however far the tests have got.
                onSpeedForceFinish();
            }
        }).start();
        new Thread() {
            @Override
            public void run() {
                super.run();
                //支持socket测速，并且为了兼容没配置的用户默认是可以socket测速的
                String isSupportSocketEnable = ConfigManager.getInstance().getSystemConfigValue("supportSocketEnable", "true");
                // The "true" default keeps socket routing on when the key is absent from the
                // system config.
                if ("true".equals(isSupportSocketEnable)) {
                    engineSocketPrioritySpeed();//引擎测速
                }

                // initHttpRouteData has to run before both branches because it fills mMainSiteList
                // and mMainSiteRoomMap, which the else branch reads.
                if (initHttpRouteData()) {//多个机房配置了主应用，先测速选出机房
                    Log.d("新版地址测速，开始对可用的机房进行测速，以选出最优机房");
                    routeRoomByMainSite(mMainSiteList, mRoomRouteListener);
                } else {
                    // A false result means zero or one main-site room. mMainSiteList is a fresh
                    // list even when no rooms exist, so size() is safe here.
                    if (mMainSiteList.size() == 1) {
                        //只有一个配置了主应用的机房
                        mHttpAddressBean.setPriorityRoom(mMainSiteRoomMap.get(mMainSiteList.get(0)));
                        onChoicePriorityRoomFinish();
                        startHttpAddrSpeed();
                    } else {
                        //无主应用机房
                        if (mHttpAddressBean.getRoomList() != null && mHttpAddressBean.getRoomList().size() > 0) {
                            Log.w("新版地址测速，没有配置具有主应用的可用机房数据！");
                            randomChoiceRoom();
                        } else {
                            Log.w("新版地址测速，没有配置机房数据！");
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * 此处要做的内容有：</br>
     * 有机房:
     * 1.读取缓存机房，有测速前缓存机房，和测速前可用的机房集合。</br>
     * 2.找到配置了主应用的所有机房。</br>
     * 3.判断机房中包含主应用的个数<br>
     * <p/>
     * 无机房:
     * 没有机房，这样的数据是异常数据。</br>
     *
     * @return true, 表示需要进行机房测速, false不需要测速, 配置了主应用的机房数量小于等于1则不需测速。
     */
    private boolean initHttpRouteData() {
        // Every collection is rebuilt on each run, so entries from an earlier run cannot leak into
        // this one.
        mRoomMode = mHttpAddressBean.getRoomMode();
        mMainSiteValueOfRoomMap = new HashMap<>();
        mMainSiteValueOfRoomMapTemp = new ArrayList<>();
        mMainSiteList = new ArrayList<>();
        mMainSiteRoomMap = new HashMap<>();
        mAllRooms = new ArrayList<>();
        mUsableRoomsBeforeRoute = new ArrayList<>();

        // Replaces the empty list with the config's own room list; the null and empty checks below
        // guard this reference.
        mAllRooms = mHttpAddressBean.getRoomList();
        if (mAllRooms != null && mAllRooms.size() > 0) {
            for (HttpAddressBean.Room room : mAllRooms) {
                if (checkRoomLegal(room)) {
                    AddressConfigBean address = findMainSiteFromRoom(room);
                    if (address != null) {
                        mMainSiteList.add(address);
                        mMainSiteRoomMap.put(address, room);
                        putAddressValueAndRoomToMap(address.getDomainList(), room);
                        putAddressValueAndRoomToMap(address.getIpList(), room);
                    }

                    // Only legal rooms are recorded, and their state is read before any test
                    // rewrites it.
                    if (room.getState() == 1) {
                        mUsableRoomsBeforeRoute.add(room);
                    }
                }
            }

            String cacheRoomName = HttpRouteCacheManager.getInstance().getCachePriorityRoom();
            // Resolved against the current room list; a cached name that is no longer configured
            // gives null.
            mCachePriorityRoom = findRoomByName(cacheRoomName);
            if (Log.isDebug) {
                StringBuilder roomListBuilder = new StringBuilder();
                for (HttpAddressBean.Room room : mAllRooms) {
                    roomListBuilder.append(room.getName()).append("、");
                }
                if (roomListBuilder.length() > 0) {
                    // Drops the trailing separator; for rooms A and B the log reads "A、B".
                    roomListBuilder.deleteCharAt(roomListBuilder.length() - 1);
                }

                Log.d("新版地址测速，测速前的机房数据：" + roomListBuilder.toString());
                Log.d("新版地址测速，上次缓存的优先机房：" + cacheRoomName);
            }

            // Example: three legal rooms, two of them with a main site, give a list size of 2, so
            // true is returned and the rooms are tested.
            return mMainSiteList.size() > 1;
        } else {
            return false;
        }
    }

    /**
     * 随机选择一个机房去用：优先从测速可用的机房中选，其次从测速前可用的机房中选，最后从所有机房中选。
     */
    private void randomChoiceRoom() {
        ArrayList<HttpAddressBean.Room> usableRoom = new ArrayList<>();
        // Room states may already have been updated by the room test (1 on success, 0 on failure),
        // so this tier reflects this run's results.
        for (HttpAddressBean.Room room : mAllRooms) {
            if (room.getState() == 1) {
                usableRoom.add(room);
            }
        }
        if (usableRoom.size() > 0) {
            // The random value is used as an index into usableRoom, so it is expected to fall in 0
            // to size minus 1.
            int randomIndex = RandomUtil.getRandom(usableRoom.size());
            mHttpAddressBean.setPriorityRoom(usableRoom.get(randomIndex));

            Log.d("新版地址测速，从可用机房中，随机选取了一个机房：" + mHttpAddressBean.getPriorityRoom().getName());
        } else {
            if (mUsableRoomsBeforeRoute != null && mUsableRoomsBeforeRoute.size() > 0) {
                int randomIndex = RandomUtil.getRandom(mUsableRoomsBeforeRoute.size());
                mHttpAddressBean.setPriorityRoom(mUsableRoomsBeforeRoute.get(randomIndex));

                Log.d("新版地址测速，从测速前配置的可用机房中，随机选取了一个机房：" + mHttpAddressBean.getPriorityRoom().getName());
            } else {
                // Last fallback, used when no room is usable now or before the test; any
                // configured room can be chosen.
                int randomIndex = RandomUtil.getRandom(mAllRooms.size());
                mHttpAddressBean.setPriorityRoom(mAllRooms.get(randomIndex));

                Log.d("新版地址测速，从所有机房中，随机选取了一个机房：" + mHttpAddressBean.getPriorityRoom().getName());
            }
        }

        // Seeds addresses and broadcasts the room choice before the per-address test starts, so
        // requests can already use the room.
        onChoicePriorityRoomFinish();

        startHttpAddrSpeed();
    }

    private void putAddressValueAndRoomToMap(ArrayList<String> addressList, HttpAddressBean.Room room) {
        if (addressList != null && addressList.size() > 0) {
            for (String address : addressList) {
                mMainSiteValueOfRoomMap.put(address, room);
            }
            // Added once per non-empty list, which is why a room can appear twice in the temp
            // list.
            mMainSiteValueOfRoomMapTemp.add(room);
        }
    }

    /**
     * 对各机房主应用的所有地址进行测速，以选择机房。<br>
     */
    private void routeRoomByMainSite(ArrayList<AddressConfigBean> servers, IOnHttpSpeedResultListener listener) {
        // All rooms' main-site domains and IPs are flattened into one list and tested together.
        // Results are mapped back to rooms through mMainSiteValueOfRoomMap.
        ArrayList<String> multiAddress = new ArrayList<>();
        for (AddressConfigBean addr : servers) {
            multiAddress.addAll(addr.getDomainList());
            multiAddress.addAll(addr.getIpList());
        }
        HttpSpeedRouter httpSpeedRouter = new HttpSpeedRouter(true);
        httpSpeedRouter.setSpeedPath(mHttpAddressBean.getSpeedUrl());
        httpSpeedRouter.speedMultiAddress(listener, multiAddress);
    }

    private HttpAddressBean.Room findRoomByName(String name) {
        // A null or empty name returns null without scanning the rooms.
        if (TextUtils.isEmpty(name))
            return null;
        ArrayList<HttpAddressBean.Room> rooms = mHttpAddressBean.getRoomList();
        if (null != rooms && rooms.size() > 0) {
            for (HttpAddressBean.Room room : rooms) {
                // The first room with a matching name wins.
                if (name.equals(room.getName())) {
                    return room;
                }
            }
        }
        return null;
    }

    /**
     * 机房需要配置主应用，并且地址集合不为空。
     */
    private boolean checkRoomLegal(HttpAddressBean.Room room) {
        if (room == null) {
            return false;
        }
        // A room is legal only with a non-empty main-site name and at least one server;
        // findMainSiteFromRoom relies on both.
        return !TextUtils.isEmpty(room.getMainSite()) && room.getServerList() != null && room.getServerList().size() > 0;
    }

    /**
     * 在机房的地址集合中找到名称与主应用相同的地址。
     */
    private AddressConfigBean findMainSiteFromRoom(HttpAddressBean.Room room) {
        // Returns the first server whose name equals the main-site name; null if none matches, in
        // which case the room is still recorded by its state.
        for (AddressConfigBean addr : room.getServerList()) {
            if (room.getMainSite().equals(addr.getName())) {
                return addr;
            }
        }
        return null;
    }

    /**
     * A single listener is reused across runs, so its two flags carry over until onAllFinish
     * resets them.
     */
    private IOnHttpSpeedResultListener mRoomRouteListener = new IOnHttpSpeedResultListener() {
        private boolean isFirstSuccess = true;//首次成功
        private boolean isAllFailed = false;//是否失败

        @Override
        public void onSuccess(String address) {
            //拿到mainName匹配到的机房
            HttpAddressBean.Room finalRoom = mMainSiteValueOfRoomMap.get(address);
            // Only in room mode "1" does the first main-site address to answer fix the priority
            // room at once, cache its name for the next launch and start the per-address speed
            // test; isFirstSuccess makes this happen once per run and is reset in onAllFinish.
            if (isFirstSuccess && "1".equals(mRoomMode)) {
                Log.d("新版地址测速，Http机房选择首次成功，地址：" + address + "，选择的优先机房：" + finalRoom.getName());
                isFirstSuccess = false;
                HttpRouteCacheManager.getInstance().putCachePriorityRoom(finalRoom.getName());
                mHttpAddressBean.setPriorityRoom(finalRoom);
                onChoicePriorityRoomFinish();
                startHttpAddrSpeed();
            }

            // Records the room as usable in every mode, for a later randomChoiceRoom.
            finalRoom.setState(1);
            Log.d("新版地址测速，记录可用Http机房，地址：" + address + "，机房名称：" + finalRoom.getName());
        }

        @Override
        public void onFailed(String address) {
            //拿到mainName匹配到的机房
            HttpAddressBean.Room finalRoom = mMainSiteValueOfRoomMap.get(address);
            // State 0 takes the room out of the first tier of randomChoiceRoom.
            finalRoom.setState(0);

            Log.d("新版地址测速，记录不可用Http机房，地址：" + address + "，机房名称：" + finalRoom.getName());

            // ArrayList.remove(Object) drops only the first matching entry, so a room listed for
            // both domains and IPs stays until both have failed.
            mMainSiteValueOfRoomMapTemp.remove(finalRoom);
            // In mode "1", once a room has been fixed, a failure only updates the room's state and
            // leaves the chosen room alone.
            if (!isFirstSuccess && "1".equals(mRoomMode)) {
                return;
            }
            // Picks a random room that still has untried main-site addresses. If none is left, the
            // failed room itself stays set, so the priority room is never empty.
            if (mMainSiteValueOfRoomMapTemp.size() > 0) {
                int size = mMainSiteValueOfRoomMapTemp.size();
                int randomIndex = RandomUtil.getRandom(size);
                mHttpAddressBean.setPriorityRoom(mMainSiteValueOfRoomMapTemp.get(randomIndex));
            } else {
                mHttpAddressBean.setPriorityRoom(finalRoom);
            }

            // Until a room is fixed, each failure re-rolls a random priorityValue for every address
            // of the newly chosen room, so requests made before the test ends still have an address.
            initHttpAddress();
        }

        @Override
        public void onAllFailed() {
            Log.d("新版地址测速，Http机房选择测速全部失败！");
            // Lets onAllFinish know a room was already chosen here, so it does not choose again.
            isAllFailed = true;
            // The cached room from the last run is preferred over a random choice when every room
            // test fails.
            if (mCachePriorityRoom != null) {
                mHttpAddressBean.setPriorityRoom(mCachePriorityRoom);
                Log.d("新版地址测速，选取了上次缓存的机房：" + mCachePriorityRoom.getName());
                onChoicePriorityRoomFinish();
                startHttpAddrSpeed();
            } else {
                randomChoiceRoom();
            }
        }

        @Override
        public void onAllFinish() {
            isFirstSuccess = true;
            // When onAllFailed has already chosen a room in this run, only the flag is cleared.
            if (isAllFailed) {
                isAllFailed = false;
                return;
            }

            // Outside mode "1", the room is drawn at random once all results are in, which favours
            // rooms that answered (state 1).
            if (!"1".equals(mRoomMode)) {
                randomChoiceRoom();
            }
        }
    };

    /**
     * 优先机房选择流程完成。<br>
     * 1.初始化http地址列表。<br>
     * 2.广播通知机房选择完成。<br>
     */
    private void onChoicePriorityRoomFinish() {
        // Fills every server's priorityValue before the broadcast, so receivers find an address
        // for each server right away.
        initHttpAddress();

        Log.d("新版地址测速，广播通知机房选择流程完成。");

        Intent httpAddressSpeedFinishIntent = new Intent(ACTION_NETWORK_PRIORITY_ROOM_CREATE_FINISH);
        LocalBroadcastManager.getInstance(JalvirexInitializer.getInstance().getContext()).sendBroadcast(httpAddressSpeedFinishIntent);
    }

    /**
     * 对优先机房的serverList中的地址进行测速，内部会单独调用域名测速和IP测速的方法。<br>
     */
    private void startHttpAddrSpeed() {
        HttpAddressBean.Room priorityRoom = mHttpAddressBean.getPriorityRoom();
        ArrayList<AddressConfigBean> addressList = priorityRoom.getServerList();
        if (addressList != null && addressList.size() > 0) {
            // The counter starts at the server count and goes down once per address through
            // onSpeedFinish, so the finish broadcast fires once every address is settled.
            mAddressBeanCount = addressList.size();
            for (AddressConfigBean addr : addressList) {
                // Only servers marked for routing are speed-tested; the others get a random
                // address and count as finished.
                if (addr.isRoute()) {
                    // A server that already won a test in an earlier run keeps that address and
                    // counts as finished without a new test.
                    if (addr.getIsSpeeded().get()) { //避免重复测速
                        onSpeedFinish();

                        Log.d("新版地址测速，地址[" + addr.getName() + "]已经选取过地址，不需要再选取地址，当前地址为：" + addr.getPriorityValue());
                    } else {
                        speedDomainAddress(addr);
                    }
                } else {
                    randomChoiceAddress(addr);
                    onSpeedFinish();

                    Log.d("新版地址测速，地址[" + addr.getName() + "]未配置需要选择地址，随机选取地址：" + addr.getPriorityValue());
                }
            }
        }
    }

    private void randomChoiceAddress(AddressConfigBean addr) {
        ArrayList<String> domainAddressList = addr.getDomainList();
        ArrayList<String> ipAddressList = addr.getIpList();
        // Domains take precedence over IPs; the IP list is used only when the domain list is
        // empty.
        if (domainAddressList.size() > 0) {
            int size = domainAddressList.size();
            int randomIndex = RandomUtil.getRandom(size);
            addr.setPriorityValue(domainAddressList.get(randomIndex));
        } else {
            int size = ipAddressList.size();
            int randomIndex = RandomUtil.getRandom(size);
            addr.setPriorityValue(ipAddressList.get(randomIndex));
        }
    }

    private boolean speedFinishFlag = false;
    private int mAddressBeanCount = 0;//尚未结束测速选择的地址个数

    private synchronized void onSpeedFinish() {
        // Callers include listener callbacks and the worker thread, so the decrement runs under
        // the instance lock. Using <= 0 means extra calls after zero cannot send a second
        // broadcast.
        mAddressBeanCount--;
        if (mAddressBeanCount <= 0) {
            // Shared with onSpeedForceFinish, so whichever reaches this point first sends the only
            // finish broadcast.
            if (!speedFinishFlag) {
                Intent httpAddressSpeedFinishIntent = new Intent(ACTION_NETWORK_ADDR_SPEED_FINISH);
                LocalBroadcastManager.getInstance(JalvirexInitializer.getInstance().getContext()).sendBroadcast(httpAddressSpeedFinishIntent);

                speedFinishFlag = true;
            }
        }

        Log.d("新版地址测速，一个地址测速结束，还有" + mAddressBeanCount + "个地址没结束。");
    }

    private synchronized void onSpeedForceFinish() {
        // Fires the finish broadcast regardless of how many servers are still being tested.
        if (!speedFinishFlag) {
            Intent httpAddressSpeedFinishIntent = new Intent(ACTION_NETWORK_ADDR_SPEED_FINISH);
            LocalBroadcastManager.getInstance(JalvirexInitializer.getInstance().getContext()).sendBroadcast(httpAddressSpeedFinishIntent);
            speedFinishFlag = true;
        }

        Log.d("新版地址测速，一个地址测速结束，还有" + mAddressBeanCount + "个地址没结束。");
    }

    /**
     * One listener per server entry. It keeps its own copies of the IP and domain lists so failed
     * addresses can be removed without changing the config.
     */
    private class OnHttpAddressSpeedListener implements IOnHttpSpeedResultListener {
        AddressConfigBean mAddressConfigBean;
        ArrayList<String> ipListTemp = new ArrayList<String>();
        ArrayList<String> domainListTemp = new ArrayList<String>();

        private OnHttpAddressSpeedListener(AddressConfigBean address) {
            mAddressConfigBean = address;
            ipListTemp.clear();
            domainListTemp.clear();
            if (mAddressConfigBean != null && mAddressConfigBean.getIpList() != null) {
                ipListTemp.addAll(mAddressConfigBean.getIpList());
            }
            if (mAddressConfigBean != null && mAddressConfigBean.getDomainList() != null) {
                domainListTemp.addAll(mAddressConfigBean.getDomainList());
            }
        }

        @Override
        synchronized public void onSuccess(String address) {
            // The first successful address wins and counts the server as finished once; later
            // successes are only logged.
            if (!mAddressConfigBean.getIsSpeeded().get()) {
                mAddressConfigBean.setPriorityValue(address);
                mAddressConfigBean.getIsSpeeded().getAndSet(true);

                onSpeedFinish();

                Log.d("新版地址测速，地址[" + mAddressConfigBean.getName() + "]选择成功，选择的是：" + mAddressConfigBean.getPriorityValue());
            } else {
                Log.d("新版地址测速，地址[" + mAddressConfigBean.getName() + "]选择成功，选择的是：" + mAddressConfigBean.getPriorityValue() + "，但之前已经有过成功地址了。");
            }
        }

        @Override
        public void onFailed(String address) {
            //失败的地址移除后，从剩余地址中随机选取一个
            if (domainListTemp != null && domainListTemp.size() > 0) {
                domainListTemp.remove(address);
                if (domainListTemp.size() > 0) {
                    int size = domainListTemp.size();
                    int randomIndex = RandomUtil.getRandom(size);
                    mAddressConfigBean.setPriorityValue(domainListTemp.get(randomIndex));
                } else {
                    mAddressConfigBean.setPriorityValue(address);
                }
            } else if (ipListTemp != null && ipListTemp.size() > 0) {
                ipListTemp.remove(address);
                if (ipListTemp.size() > 0) {
                    int size = ipListTemp.size();
                    int randomIndex = RandomUtil.getRandom(size);
                    mAddressConfigBean.setPriorityValue(ipListTemp.get(randomIndex));
                } else {
                    mAddressConfigBean.setPriorityValue(address);
                }
            }
        }

        @Override
        public void onAllFailed() {
            // Counts the server as finished and falls back to a random domain, or an IP when there
            // are no domains.
            onSpeedFinish();
            randomChoiceAddress(mAddressConfigBean);

            Log.d("新版地址测速，地址[" + mAddressConfigBean.getName() + "]选择全部失败，随机选择了：" + mAddressConfigBean.getPriorityValue());
        }

        @Override
        public void onAllFinish() {

        }
    }

    /**
     * For domain tests: when every domain fails, the server moves on to IP testing instead of
     * finishing, and the IP stage later reports the finish.
     */
    private class OnHttpDomainAddressSpeedListener extends OnHttpAddressSpeedListener {
        private OnHttpDomainAddressSpeedListener(AddressConfigBean address) {
            super(address);
        }

        @Override
        public void onAllFailed() {
            // Passing true lets speedIPAddress finish the server itself when there are no IPs to
            // test.
            speedIPAddress(mAddressConfigBean, true);
        }
    }

    private void speedDomainAddress(AddressConfigBean addr) {
        // checkBeforeDomainSpeed may settle the server itself (one domain, no IPs) or hand it to
        // IP testing; in both cases it returns false.
        if (!checkBeforeDomainSpeed(addr)) {
            return;
        }
        ArrayList<String> addressList = addr.getDomainList();
        OnHttpDomainAddressSpeedListener onHttpAddressSpeedListener = new OnHttpDomainAddressSpeedListener(addr);
        HttpSpeedRouter router = new HttpSpeedRouter(false);
        router.setSpeedPath(mHttpAddressBean.getSpeedUrl());
        router.speedMultiAddress(onHttpAddressSpeedListener, addressList);
    }

    private void speedIPAddress(AddressConfigBean addr, boolean isFromDomain) {
        ArrayList<String> addressList = addr.getIpList();
        // More than one IP is speed-tested; a single IP is taken directly, with no test.
        if (addressList != null && addressList.size() > 1) {
            OnHttpAddressSpeedListener onHttpAddressSpeedListener = new OnHttpAddressSpeedListener(addr);
            HttpSpeedRouter router = new HttpSpeedRouter(false);
            router.setSpeedPath(mHttpAddressBean.getSpeedUrl());
            router.speedMultiAddress(onHttpAddressSpeedListener, addressList);
        } else if (addressList != null && addressList.size() == 1) {
            addr.setPriorityValue(addressList.get(0));
            onSpeedFinish();

            Log.d("新版地址测速，地址[" + addr.getName() + "]选择成功，选择了唯一IP地址，domain测速是否失败：" + isFromDomain + "，选择的地址是：" + addr.getPriorityValue());
        }

        // The domain stage failed and there are no IPs, so the server is counted as finished and
        // given a random domain.
        if (isFromDomain && (addressList == null || addressList.size() == 0)) {
            onSpeedFinish();
            randomChoiceAddress(addr);

            Log.d("新版地址测速，地址[" + addr.getName() + "]选择全部失败，随机选择了：" + addr.getPriorityValue());
        }
    }

    private boolean checkBeforeDomainSpeed(AddressConfigBean addr) {
        //只有一个domain且IP集合为空时直接使用该domain地址；没有domain时走IP测速
        ArrayList<String> domainList = addr.getDomainList();
        // Returns true only when a domain test is worth running: several domains, or one domain
        // along with IPs. Example: one domain and IPs [x, y] gives true.
        if (domainList != null && domainList.size() > 0) {
            if (domainList.size() == 1) {
                ArrayList<String> ipList = addr.getIpList();
                if (ipList == null || ipList.size() == 0) {
                    addr.setPriorityValue(domainList.get(0));
                    onSpeedFinish();

                    Log.d("新版地址测速，地址[" + addr.getName() + "]选择成功，只配了一个domain地址，选择的是：" + addr.getPriorityValue());
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            // Without domains the server goes straight to IP testing, with isFromDomain set to
            // false.
            speedIPAddress(addr, false);
            return false;
        }
    }

    /**
     * 机房选择完后，为优先机房ServerList中的每个地址随机选取一个初始的priorityValue，优先使用domain地址，没有domain时使用ip地址。
     */
    private void initHttpAddress() {
        HttpAddressBean.Room room = mHttpAddressBean.getPriorityRoom();
        // No room yet means there is nothing to seed; this can happen when onFailed fires before
        // any room is set.
        if (room == null) {
            return;
        }
        //优先机房中ServerList集合
        ArrayList<AddressConfigBean> mServerList = room.getServerList();
        ArrayList<String> addressList = null;
        // Each server gets a random domain, or a random IP when it has no domains, as a stand-by
        // address until testing settles it.
        for (AddressConfigBean serverBean : mServerList) {
            addressList = serverBean.getDomainList();
            ArrayList<String> ipAddressList = serverBean.getIpList();
            if (addressList.size() > 0) {
                int size = addressList.size();
                int randomIndex = RandomUtil.getRandom(size);
                serverBean.setPriorityValue(addressList.get(randomIndex));
            } else {
                int size = ipAddressList.size();
                int randomIndex = RandomUtil.getRandom(size);
                serverBean.setPriorityValue(ipAddressList.get(randomIndex));
            }
        }
    }

    private void engineSocketPrioritySpeed() {
        // Runs on the worker thread before HTTP routing. Entries without a value or router are
        // skipped, and each remaining entry is passed to its own router with a null second
        // argument.
        ArrayList<AddressConfigBean> serverList = ConfigManager.getInstance().getSocketAddressBean().getServerList();
        if (null == serverList || serverList.size() == 0) {
            return;
        }
        for (AddressConfigBean addressConfigBean : serverList) {
            if (addressConfigBean == null || addressConfigBean.getValue() == null || addressConfigBean.getRouter() == null) {
                continue;
            }
            addressConfigBean.getRouter().route(addressConfigBean, null);
        }
    }

    /**
     * The JVM initializes this class on its first access, which makes creating the singleton lazy
     * and thread-safe.
     */
    private static final class Holder {//声明内部类，private修饰

        private static final NetworkAddrRouter sInstance = new NetworkAddrRouter(); //加final修饰
    }

}
