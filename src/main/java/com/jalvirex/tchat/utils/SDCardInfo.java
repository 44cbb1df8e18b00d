/*
 * Mutable pair holding a storage card's mount point and whether it is mounted.
 */
package com.jalvirex.tchat.utils;

/**
 * 存储卡挂载信息
 */
public class SDCardInfo {
    private String mountPoint;
    private boolean mounted;

    public String getMountPoint() {
        return mountPoint;
    }

    public void setMountPoint(String mountPoint) {
        this.mountPoint = mountPoint;
    }

    public boolean isMounted() {
        return mounted;
    }

    public void setMounted(boolean mounted) {
        this.mounted = mounted;
    }
}
