/*
 * Holds one named server address entry: its address lists, the preferred address with its timing
 * and level, routing and load-balancing modes, certificate and key file paths, and request
 * settings such as timeout and retry count. Every field is filled through a setter with no checks.
 * List getters hand back the stored list itself, so a caller's edits change this bean. Besides
 * plain fields, it exposes the shared isSpeeded flag and reads the last preferred address saved to
 * preferences.
 */
package com.android.jalvirex.framework.config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.speed.IRoute;
import com.android.jalvirex.framework.util.PreferencesUtil;

/** 服务器地址配置：名称、地址列表、优选地址、测速与负载均衡参数 */
public class AddressConfigBean {

    private String name;
    private String description;
    /**
     * Address lists as parsed; all four lists are null until their setters run.
     */
    private ArrayList<String> value;
    private ArrayList<String> domainList;
    private ArrayList<String> ipList;
    private ArrayList<String> validValue;
    /**
     * In-memory preferred address. It is separate from the value read by getDiskPriorityValue, and
     * setting it does not write preferences.
     */
    private String priorityValue;
    /**
     * Timing and level that go with priorityValue; both stay 0 until set.
     */
    private long prioritySpentMillis;
    private long priorityLevel;
    private boolean route;
    /**
     * Modes are kept as raw strings, not checked against any set of values.
     */
    private String lbMode;
    private String lbModeDescription;
    private String vityifyMode;
    private String vityifyModeDescription;
    private String routeStrategy;
    /**
     * Routing strategy object; null unless setRouter is called.
     */
    private IRoute router;
    /**
     * File paths only; this bean never opens them.
     */
    private String clientCerPath;
    private String serverCerPath;
    private String rsaPrivatePath;
    private String certificatePath;
    private String refServerName;
    private String socketType;
    private String speedPath;
    /**
     * ConfigManager uses this as the XML resource name for the address's quotation config. When it
     * is null or empty, no parser is built for the address.
     */
    private String functionConfig;
    private String method;
    /**
     * Both default to 0 until set; no range is enforced.
     */
    private int timeout;
    private int retry;
    /**
     * Never replaced after construction, so every holder of the returned AtomicBoolean sees the
     * same state and can use compareAndSet to let only one caller take a one-time step.
     */
    private AtomicBoolean isSpeeded = new AtomicBoolean(false);

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<String> getValue() {
        return value;
    }

    public void setValue(ArrayList<String> value) {
        this.value = value;
    }

    public ArrayList<String> getDomainList() {
        return domainList;
    }

    public void setDomainList(ArrayList<String> domainList) {
        this.domainList = domainList;
    }

    public ArrayList<String> getIpList() {
        return ipList;
    }

    public void setIpList(ArrayList<String> ipList) {
        this.ipList = ipList;
    }

    public void setValidValue(ArrayList<String> validValue) {
        this.validValue = validValue;
    }

    public String getPriorityValue() {
        return priorityValue;
    }

    public void setPriorityValue(String priorityValue) {
        this.priorityValue = priorityValue;
    }

    public long getPrioritySpentMillis() {
        return prioritySpentMillis;
    }

    public void setPrioritySpentMillis(long prioritySpentMillis) {
        this.prioritySpentMillis = prioritySpentMillis;
    }

    public long getPriorityLevel() {
        return priorityLevel;
    }

    public void setPriorityLevel(long priorityLevel) {
        this.priorityLevel = priorityLevel;
    }

    public boolean isRoute() {
        return route;
    }

    public void setRoute(boolean route) {
        this.route = route;
    }

    public String getLbMode() {
        return lbMode;
    }

    public void setLbMode(String lbMode) {
        this.lbMode = lbMode;
    }

    public void setLbModeDescription(String lbModeDescription) {
        this.lbModeDescription = lbModeDescription;
    }

    public String getVityifyMode() {
        return vityifyMode;
    }

    public void setVityifyMode(String vityifyMode) {
        this.vityifyMode = vityifyMode;
    }

    public void setVityifyModeDescription(String vityifyModeDescription) {
        this.vityifyModeDescription = vityifyModeDescription;
    }

    public String getRouteStrategy() {
        return routeStrategy;
    }

    public void setRouteStrategy(String routeStrategy) {
        this.routeStrategy = routeStrategy;
    }

    public IRoute getRouter() {
        return router;
    }

    public void setRouter(IRoute router) {
        this.router = router;
    }

    public String getClientCerPath() {
        return clientCerPath;
    }

    public void setClientCerPath(String clientCerPath) {
        this.clientCerPath = clientCerPath;
    }

    public String getServerCerPath() {
        return serverCerPath;
    }

    public void setServerCerPath(String serverCerPath) {
        this.serverCerPath = serverCerPath;
    }

    public String getRsaPrivatePath() {
        return rsaPrivatePath;
    }

    public void setRsaPrivatePath(String rsaPrivatePath) {
        this.rsaPrivatePath = rsaPrivatePath;
    }

    public String getCertificatePath() {
        return certificatePath;
    }

    public void setCertificatePath(String certificatePath) {
        this.certificatePath = certificatePath;
    }

    public String getRefServerName() {
        return refServerName;
    }

    public void setRefServerName(String refServerName) {
        this.refServerName = refServerName;
    }

    public String getSocketType() {
        return socketType;
    }

    public void setSocketType(String socketType) {
        this.socketType = socketType;
    }

    public String getSpeedPath() {
        return speedPath;
    }

    public void setSpeedPath(String speedPath) {
        this.speedPath = speedPath;
    }

    public String getFunctionConfig() {
        return functionConfig;
    }

    public void setFunctionConfig(String functionConfig) {
        this.functionConfig = functionConfig;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getRetry() {
        return retry;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    /**
     * Returns the live flag, not a snapshot.
     */
    public AtomicBoolean getIsSpeeded() {
        return isSpeeded;
    }

    /** 上次优选并保存在本地的地址（name_PriorityValue） */
    public String getDiskPriorityValue() {
        // Reads storage on every call with the key name plus "_PriorityValue". For example, the
        // name "quote" gives "quote_PriorityValue", and a null name yields "null_PriorityValue".
        return PreferencesUtil.getString(JalvirexInitializer.getInstance().getContext(), name + "_PriorityValue");
    }
}
