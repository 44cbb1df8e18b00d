/*
 * Builds an HttpAddressBean from an Android XML resource that lists rooms, each holding named
 * server entries with domain and IP addresses and connection settings. It then picks one room as
 * the priority room and, for each non-route server in that room, one address. The resource name
 * comes from the system config key "http-address-xml" and falls back to "http_address"; the
 * xmlName argument is not read. parseXml walks the pull events once: start tags create room and
 * server beans and read their attributes, end tags attach them to their parents, and the closing
 * rooms tag triggers the selection. getAddressConfigBean, getUrlName, getCertificatePath,
 * getAddressConfig and getAddressConfigValue read only the priority room, so they return null or
 * "" until a room has been chosen.
 */
package com.android.jalvirex.framework.config.parse;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.android.jalvirex.framework.config.AddressConfigBean;
import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.config.HttpAddressBean;
import com.android.jalvirex.framework.util.FormatUtil;
import com.android.jalvirex.framework.util.Log;
import com.android.jalvirex.framework.util.RandomUtil;
import com.android.jalvirex.framework.util.ResourceUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * http与服务器通信地址解析类
 * 解析后的数据基本来自于xml。
 */
public class HttpAddressParser implements IParse{
    /**
     * Used only to resolve and open the XML resource.
     */
    private Context mContext;
    /**
     * Created once per parser and filled in place by parseXml; room selection and every lookup
     * read and write this one instance, which getHttpAddressBean hands out by reference.
     */
    private HttpAddressBean mHttpAddressBean;

    public HttpAddressParser(Context context) {
        mContext = context;
        mHttpAddressBean = new HttpAddressBean();
    }

    /**
     * Reads the whole resource in one pass; room and address choice happen inside the loop when
     * the closing rooms tag arrives, so a second call writes into the same bean and replaces its
     * room list and priority room.
     */
    @Override
    public void parseXml(String xmlName) {
        // 1.找到xml文件，获取xmlPullparser
        //优先使用系统配置中指定的xml文件名
        String assetConfig = ConfigManager.getInstance().getSystemConfigValue("http-address-xml");
        if (TextUtils.isEmpty(assetConfig)){
            assetConfig = "http_address";
        }
        // ResourceUtil is asked for a resource of type "xml" with this name; a result of zero or
        // below counts as not found, and parsing is skipped, leaving mHttpAddressBean with no
        // rooms.
        int resID = ResourceUtil.getResourceID(mContext, "xml", assetConfig);
        if (resID <= 0) {
            Log.d("can't find http_address.xml file in xml dir!!!,return");
            return;
        }
        // The parser starts at START_DOCUMENT and is closed in the finally block whatever happens
        // below.
        XmlResourceParser xmlResourceParser = mContext.getResources().getXml(resID);
        // 2.解析xml文件
        try {
            int eventType = xmlResourceParser.getEventType();
            // Cursors for the element being built: the rooms list, the current room's server list,
            // the current room and the current server. The end-tag branch attaches them, which
            // relies on server nesting inside room and room inside rooms.
            ArrayList<HttpAddressBean.Room> roomList = null;
            ArrayList<AddressConfigBean> addressConfigBeanList = null;
            HttpAddressBean.Room room = null;
            AddressConfigBean configBean = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String name = xmlResourceParser.getName();
                        // Tag names match case-sensitively; any other tag is ignored here, though
                        // the elements inside it are still visited.
                        if (name.equals("rooms")) {
                            roomList = new ArrayList<>();
                            // getAttributeValue yields null for an absent attribute, so missing
                            // top-level attributes are stored as null.
                            mHttpAddressBean.setDescription(xmlResourceParser.getAttributeValue(null, "description"));
                            mHttpAddressBean.setSpeedUrl(xmlResourceParser.getAttributeValue(null,"speedUrl"));
                            String time = xmlResourceParser.getAttributeValue(null,"speedTime");
                            try {
                                // A missing speedTime gives parseInt(null), which throws just like
                                // non-numeric text; both land in the catch and use 1000, so "500"
                                // gives 500 and "abc" gives 1000.
                                int i = Integer.parseInt(time);
                                mHttpAddressBean.setSpeedTime(i);
                            }catch (Exception e){
                                mHttpAddressBean.setSpeedTime(1000);
                            }
                            mHttpAddressBean.setUpdateUrl(xmlResourceParser.getAttributeValue
                                    (null, "updateUrl"));
                            mHttpAddressBean.setUpdateCompanyId(xmlResourceParser.getAttributeValue
                                    (null, "updateCompanyId"));
                            mHttpAddressBean.setUpdateSystemId(xmlResourceParser.getAttributeValue
                                    (null, "updateSystemId"));
                            mHttpAddressBean.setRoomMode(xmlResourceParser.getAttributeValue
                                    (null, "roomMode"));
                        }else if (name.equals("room")) {
                            // A new list for each room keeps rooms from sharing server lists.
                            addressConfigBeanList = new ArrayList<>();
                            room = new HttpAddressBean.Room();
                            room.setDescription(xmlResourceParser.getAttributeValue(null,
                                    "description"));
                            room.setName(xmlResourceParser.getAttributeValue(null, "name"));
                            // state has no fallback: a missing or non-numeric value throws
                            // NumberFormatException, which neither catch below handles, so it
                            // leaves parseXml after the finally closes the parser.
                            room.setState(Integer.parseInt(xmlResourceParser.getAttributeValue
                                    (null, "state")));
                            room.setMainSite(xmlResourceParser.getAttributeValue(null, "mainsite"));
                        } else if (name.equals("server")) {
                            configBean = new AddressConfigBean();
                            configBean.setName(xmlResourceParser.getAttributeValue(null, "name"));
                            // parseBoolean returns true only for "true" in any letter case; an
                            // absent route attribute reads as false.
                            boolean isRoute = Boolean.parseBoolean(xmlResourceParser
                                    .getAttributeValue(null, "route"));
                            configBean.setRoute(isRoute);
                            configBean.setDescription(xmlResourceParser.getAttributeValue(null,
                                    "description"));
                            //添加domain地址
                            ArrayList<String> stringList = FormatUtil.getAddressList
                                    (xmlResourceParser.getAttributeValue(null, "domain"));
                            configBean.setDomainList(stringList);
                            //添加ip地址
                            ArrayList<String> ppStringList = FormatUtil.getAddressList
                                    (xmlResourceParser.getAttributeValue(null, "ip"));
                            configBean.setIpList(ppStringList);
                            //添加所有地址（域名和Ip）
                            ArrayList<String> allStringList = new ArrayList<>();
                            // The combined value list holds domains first, then IPs: domains [d1,
                            // d2] and ips [i1] give [d1, d2, i1].
                            allStringList.addAll(stringList);
                            allStringList.addAll(ppStringList);
                            configBean.setValue(allStringList);
                            //连接服务器的超时时间
                            String timeout = xmlResourceParser.getAttributeValue(null, "timeout");
                            // A timeout that is present but not numeric throws
                            // NumberFormatException out of parseXml, as state does.
                            if (TextUtils.isEmpty(timeout)) {
                                //没有设置超时时设为-1
                                configBean.setTimeout(-1);
                            } else {
                                configBean.setTimeout(Integer.parseInt(timeout));
                            }
                            //连接服务器失败之后的重试设置
                            String reTry = xmlResourceParser.getAttributeValue(null, "retry");
                            if (TextUtils.isEmpty(reTry)) {
                                // An absent or empty retry means 0 retries; a non-numeric one
                                // throws, as timeout does.
                                configBean.setRetry(0);
                            } else {
                                configBean.setRetry(Integer.parseInt(reTry));
                            }
                            //处理连接服务器的方法 get post
                            String method = xmlResourceParser.getAttributeValue(null, "method");
                            if (TextUtils.isEmpty(method)) {
                                // The method text is stored as written, with no case change; only
                                // an absent or empty value yields "post".
                                configBean.setMethod("post");
                            } else {
                                configBean.setMethod(method);
                            }
                            configBean.setCertificatePath(xmlResourceParser.getAttributeValue(null,
                                    "certificatePath"));
                            // Copies the speedUrl read from the enclosing rooms tag, which is
                            // already set because that start tag comes first.
                            configBean.setSpeedPath(mHttpAddressBean.getSpeedUrl());
                            // validValue starts as an empty list for each server.
                            configBean.setValidValue(new ArrayList<String>());
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        String endName = xmlResourceParser.getName();
                        // End tags do the committing: a server joins its room's list, a room
                        // receives that list and joins the rooms list, and the end of rooms stores
                        // the list and picks the priority room right away rather than at
                        // END_DOCUMENT.
                        if (endName.equals("server")) {
                            //添加一个具体的服务器
                            addressConfigBeanList.add(configBean);
                        } else if (endName.equals("room")) {
                            //设置机房的服务器列表
                            room.setServerList(addressConfigBeanList);
                            //添加一个机房
                            roomList.add(room);
                        } else if (endName.equals("rooms")) {
                            mHttpAddressBean.setRoomList(roomList);
                            initSetRoomAddress();
                        }
                        break;
                }
                // next() moves to the following event; the loop stops at END_DOCUMENT.
                eventType = xmlResourceParser.next();
            }
        } catch (XmlPullParserException e) {
            // Pull and IO errors are printed and swallowed, so whatever was set before the error
            // stays in mHttpAddressBean; if the closing rooms tag was never reached, no room list
            // is stored and no room is chosen.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            xmlResourceParser.close();
        }
    }

    /**
     * 初始化正在使用的机房
     */
    private void initSetRoomAddress() {
        //所有的机房
        ArrayList<HttpAddressBean.Room> allRoomList = mHttpAddressBean.getRoomList();
        //存放主机房的集合
        ArrayList<HttpAddressBean.Room> primaryRoomList = new ArrayList<>();
        //存放备机房的集合
        ArrayList<HttpAddressBean.Room> backUpList = new ArrayList<>();
        //分类集合
        for (HttpAddressBean.Room room : allRoomList) {
            //状态为1的为主机房
            if (room.getState() == 1) {
                // Example: rooms A(state 1), B(state 0) and C(state 1) split into primary [A, C]
                // and backup [B]; any state other than 1 counts as backup.
                primaryRoomList.add(room);
            } else {
                backUpList.add(room);
            }
        }
        int randomNumber;
        //随机选出一个机房
        if (primaryRoomList.size() > 0) {
            // The random result is used as a list index, so it must fall in 0..size-1; a backup
            // room is chosen only when no room has state 1.
            randomNumber = RandomUtil.getRandom(primaryRoomList.size());
            mHttpAddressBean.setPriorityRoom(primaryRoomList.get(randomNumber));
        } else if (backUpList.size() > 0) {
            randomNumber = RandomUtil.getRandom(backUpList.size());
            mHttpAddressBean.setPriorityRoom(backUpList.get(randomNumber));
        } else {
            // With no rooms at all the priority room stays unset, and the lookup methods keep
            // returning null or "".
            return;
        }
        //从选中的机房之服务器中选出一个地址
        ArrayList<AddressConfigBean> serverList = mHttpAddressBean.getPriorityRoom()
                .getServerList();
        // Only servers in the chosen room get a priority address here; servers in the other rooms
        // get none from this method.
        if (serverList != null && serverList.size() > 0) {
            for (AddressConfigBean configBean : serverList) {
                //route为true的不参与地址选择
                if (configBean.isRoute()) {
                    // Route servers are skipped, so this method gives them no priority value.
                    continue;
                }
                randomChoiceAddress(configBean);
            }
        }
    }

    /**
     * 随机选一个地址赋值给Bean，优先选域名
     *
     * @param configBean
     */
    private void randomChoiceAddress(AddressConfigBean configBean) {
        ArrayList<String> domainList = configBean.getDomainList();
        ArrayList<String> ipList = configBean.getIpList();
        // Domains win whenever at least one exists; IPs are used only when the domain list is
        // empty, so domains [] and ips [i1, i2] yield i1 or i2 at random.
        if (domainList.size() > 0) {
            int domainRandom = RandomUtil.getRandom(domainList.size());
            configBean.setPriorityValue(domainList.get(domainRandom));
        } else {
            int ipRandom = RandomUtil.getRandom(ipList.size());
            configBean.setPriorityValue(ipList.get(ipRandom));
        }
    }

    /**
     * 获取http地址的Config
     * @param name 地址功能名称
     * @return AddressConfigBean,返回相应名称的Config数据。
     */
    public AddressConfigBean getAddressConfigBean(String name){
        AddressConfigBean configBean = null;
        HttpAddressBean.Room priorityRoom = mHttpAddressBean.getPriorityRoom();
        if (priorityRoom == null){
            return null;
        }

        // Returns the first server in list order whose name equals the argument exactly, or null
        // when none matches.
        ArrayList<AddressConfigBean> configBeanList = priorityRoom.getServerList();
        for (AddressConfigBean addressConfigBean : configBeanList){
            if (addressConfigBean.getName().equals(name)){
                configBean = addressConfigBean;
                break;
            }
        }
        return configBean;
    }

    /**
     * Finds the first server, in list order, whose chosen address contains url as a substring, so
     * a priority value "host:8080" matches url "host"; returns that server's certificatePath, or
     * null when nothing matches.
     */
    public String getCertificatePath(String url) {
        if (mHttpAddressBean == null || mHttpAddressBean.getPriorityRoom() == null ||
                mHttpAddressBean.getPriorityRoom().getServerList() == null) {
            return null;
        }
        String certificatePath = null;
        ArrayList<AddressConfigBean> configBeanList = mHttpAddressBean.getPriorityRoom().getServerList();
        for (AddressConfigBean addressConfigBean : configBeanList){
            // Servers with no chosen address, such as route servers, are passed over by the null
            // check.
            if (addressConfigBean.getPriorityValue() != null &&
                    addressConfigBean.getPriorityValue().contains(url)) {
                certificatePath = addressConfigBean.getCertificatePath();
                break;
            }
        }
        return certificatePath;
    }

    /**
     * 根据地址获取当前机房中对应服务器配置的名称
     *
     * @param url 地址
     * @return
     */
    public String getUrlName(String url) {
        // Uses the same substring match as getCertificatePath but returns the matching server's
        // name.
        String name = null;
        // Unlike getCertificatePath, this does no null check on the server list.
        if (mHttpAddressBean.getPriorityRoom() == null) {
            return null;
        }
        ArrayList<AddressConfigBean> configBeans = mHttpAddressBean.getPriorityRoom().getServerList();
        for (AddressConfigBean bean : configBeans) {
            if (bean.getPriorityValue() != null && bean.getPriorityValue().contains(url)) {
                name = bean.getName();
                break;
            }
        }
        return name;
    }

    /**
     * 获取所有业务配置
     *
     * @return
     */
    public ArrayList<AddressConfigBean> getAddressConfig() {
        // Returns the priority room's own list rather than a copy, so changes made by the caller
        // show up in later lookups.
        if (mHttpAddressBean.getPriorityRoom() != null) {
            return mHttpAddressBean.getPriorityRoom().getServerList();
        } else {
            return null;
        }
    }

    /**
     * Nothing to free: the XML parser is already closed at the end of parseXml.
     */
    @Override
    public void release() {

    }

    /**
     * 获取指定名称的业务配置
     *
     * @param name
     * @return
     */
    public String getAddressConfigValue(String name) {
        // Returns "" when there is no room, no list or no name match; otherwise it returns the
        // matched server's priority value, and for a route server that is whatever the bean holds,
        // since no address was picked for it.
        if (mHttpAddressBean.getPriorityRoom() == null ||
                mHttpAddressBean.getPriorityRoom().getServerList() == null) {
            return "";
        }
        String value = "";
        ArrayList<AddressConfigBean> ipConfigList = mHttpAddressBean.getPriorityRoom()
                .getServerList();
        for (AddressConfigBean config : ipConfigList) {
            if (config.getName().equals(name)) {
                value = config.getPriorityValue();
                break;
            }
        }
        return value;
    }

    /**
     * 切换机房
     */
    public void changeRoom(){
        // Acts only when the current room is a backup (state not 1). It moves to the first other
        // room, in list order, with state 1, so current A(0) with B(1) and C(1) switches to B;
        // from a primary room it does nothing. Server addresses are not picked again.
        if (mHttpAddressBean.getPriorityRoom() != null && mHttpAddressBean.getPriorityRoom().getState() != 1){
            for (HttpAddressBean.Room room : mHttpAddressBean.getRoomList()){
                if (!mHttpAddressBean.getPriorityRoom().getName().equals(room.getName())){
                    if (room.getState() == 1){
                        mHttpAddressBean.setPriorityRoom(room);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Switches only to a room with exactly this name and state 1 and returns true; an unknown name
     * or a backup room gives false and leaves the current room as it is.
     */
    public boolean changeRoom(String roomName){
        for (HttpAddressBean.Room room : mHttpAddressBean.getRoomList()){
            if (room.getName().equals(roomName) && room.getState() == 1){
                mHttpAddressBean.setPriorityRoom(room);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the same bean this parser fills and reads, not a copy.
     */
    public HttpAddressBean getHttpAddressBean(){
        return mHttpAddressBean;
    }


    /**
     * 获得当前机房
     *
     * @return
     */
    public HttpAddressBean.Room getCurrentRoom() {
        return mHttpAddressBean.getPriorityRoom();
    }

    /**
     * 获得所有机房
     *
     * @return
     */
    public ArrayList<HttpAddressBean.Room> getAllRoom() {
        return mHttpAddressBean.getRoomList();
    }

    /**
     * 根据机房名称获得机房
     *
     * @param roomName
     * @return
     */
    public HttpAddressBean.Room getRoom(String roomName) {
        // Returns the first room whose name equals the argument exactly, or null.
        for (HttpAddressBean.Room room : mHttpAddressBean.getRoomList()) {
            if (room.getName().equals(roomName)) {
                return room;
            }
        }
        return null;
    }
}
