/*
 * Handles responses whose 84-byte header carries a flow number, message type, body length,
 * function number, response code and a 16-byte signature. parseBodyData checks the signature
 * against an MD5 over the connection's encrypt key and the raw body before decoding anything. A
 * mismatch ends the request with an error; a match leads to the shared decode, push, callback and
 * caching steps. The key comes from the ConnectManager passed to the constructor.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.jalvirex.framework.network.packet.handler.IPacketHandler;
import com.android.jalvirex.framework.network.socket.ConnectManager;
import com.android.jalvirex.framework.network.socket.SocketException;
import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.util.ArrayUtil;
import com.android.jalvirex.framework.util.ByteUtil;
import com.android.jalvirex.framework.util.EncryptUtil;
import com.android.jalvirex.framework.util.Log;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * @ClassName: TKSocketPacketHandler.java
 * @Description: 理财类请求包头处理者
 */

public class TKSocketPacketHandler extends ResponsePacketHandler {

    public TKSocketPacketHandler(ConnectManager manager) {
        super();
        this.mConnectManager = manager;
    }

    /**
     * 解析头部数据，主要是取data长度
     *
     * @param headerData
     */
    @Override
    public void parseHeaderData(byte[] headerData) {
        //流水号，原样返回，推送消息为-1
        flowNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 0, 4));

        //消息类型
        msgType = ArrayUtil.cutArray(headerData, 32, 33)[0];

        //数据内容长度
        dataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 33, 37));

        //内容解压缩后的原始长度
        origDataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 37, 41));

        //功能号
        funcNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 43, 47));

        // 返回码
        responseCode = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 47, 51));

        // 签名
        signature = new String(ArrayUtil.cutArray(headerData, 52, 68));
    }


    /**
     * 解析数据部分
     */
    @Override
    public void parseBodyData(ByteBuffer bodyBuffer, SocketRequestBean requestInfo) {
        JSONObject jsonObject = null;
        try {
            //复制内容字节
            byte[] contentArray = new byte[dataLen];
            bodyBuffer.get(contentArray);

            //全局随机密钥，供服务器对数据进行加密
            String globalEncryptKey = mConnectManager.getEncryptKey();

            //签名
            String sign = EncryptUtil.encryptToMD5(ArrayUtil.addArray(globalEncryptKey.getBytes(), contentArray)).substring(0, 16);

            //校验签名
            if (!signature.equals(sign)) {
                Log.e("socket验签失败，本地求出的MD5：" + sign + "，服务器响应头的MD5：" + signature);
                // On mismatch nothing is decoded, broadcast or cached.
                onSignatureError(requestInfo);
                return;
            }

            // 根据加密方式处理数据
            jsonObject = decryptResponseDatas(msgType, contentArray, globalEncryptKey);

            //如果流水号为-1代表服务器主动推送的数据
            if (flowNo == -1) {
                pushMessageHandler(jsonObject.toString());
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //传入请求实例和解密后的数据
        responseCallBack(requestInfo, jsonObject, responseCode);

        //将从服务器获取的最新数据保存到本地,供读缓存时使用
        cacheData(jsonObject, requestInfo);
    }


    /**
     * 验签失败时结束本次请求并通知请求方
     */
    private void onSignatureError(SocketRequestBean requestInfo) {
        // A failed signature on a push, or one with no request, is dropped silently. Otherwise the
        // flowNo timer and pending entry are removed, and the listener gets an error carrying the
        // header response code.
        if (flowNo == -1 || requestInfo == null) {
            return;
        }
        if (mConnectManager != null) {
            mConnectManager.removeRequestTimer(flowNo);
            mConnectManager.removeRequest(flowNo);
        }
        if (requestInfo.getListener() != null) {
            SocketException e = new SocketException("socket验签失败");
            e.setResponseCode(responseCode);
            requestInfo.getListener().onErrorResponse(e);
        }
    }

    /**
     * 返回头部数据长度
     *
     * @return
     */
    @Override
    public int returnHeaderLength() {
        return 84;
    }
}
