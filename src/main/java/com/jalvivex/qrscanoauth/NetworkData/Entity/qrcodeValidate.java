package com.jalvivex.qrscanoauth.NetworkData.Entity;

import com.zalnevex.authorizationLogin.networkData.Entity.BaseEntity;

/**
 * 二维码校验的应答：code（0 成功）、msg
 */
public class qrcodeValidate extends BaseEntity<Object> {
}
