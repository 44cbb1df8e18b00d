package com.jalvivex.qrscanoauth.NetworkData.Entity;

import com.zalnevex.authorizationLogin.networkData.Entity.BaseEntity;

/**
 * 扫码确认/取消登录的应答：code（0 成功）、msg
 */
public class loginEntity extends BaseEntity<Object> {
}
