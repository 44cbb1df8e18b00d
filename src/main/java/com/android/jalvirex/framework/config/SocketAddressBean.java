/*
 * Holds one set of address settings: a list of server entries, a speed-test address and time, an
 * update name and address, and a version description. Each value is read and written only through
 * plain getters and setters, with no checks.
 */
package com.android.jalvirex.framework.config;

import java.util.ArrayList;

public class SocketAddressBean
{
	/**
	 * The setter keeps the caller's list itself rather than a copy, so later changes to that list
	 * show through getServerList.
	 */
	private ArrayList<AddressConfigBean> serverList;
	/**
	 * 测速地址
	 */
	private String speedUrl;
	/**
	 * 最新更新名称
	 */
	private String updateUrlName;
	/**
	 * 最新更新地址
	 */
	private String updateUrl;
	/**
	 * 版本描述
	 */
	private String description;
	/**
	 * 测速的时间
	 */
	private int speedTime;

	public ArrayList<AddressConfigBean> getServerList() {
		return serverList;
	}

	public void setServerList(ArrayList<AddressConfigBean> serverList) {
		this.serverList = serverList;
	}

	public String getSpeedUrl() {
		return speedUrl;
	}

	public void setSpeedUrl(String speedUrl) {
		this.speedUrl = speedUrl;
	}

	public String getUpdateUrlName() {
		return updateUrlName;
	}

	public void setUpdateUrlName(String updateUrlName) {
		this.updateUrlName = updateUrlName;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getSpeedTime() {
		return speedTime;
	}

	public void setSpeedTime(int speedTime) {
		this.speedTime = speedTime;
	}
}
