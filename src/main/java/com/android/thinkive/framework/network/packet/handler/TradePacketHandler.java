/*
 * Handles 35-byte response headers for the exchange trade socket. Flow number and response code
 * follow the function number at offsets 19 and 23. The body is decoded with the AES key held by
 * the TradeSocketHelper singleton instead of a ConnectManager key. No constructor sets
 * mConnectManager, so unless setConnectManager is called first, responseCallBack skips removing
 * the flowNo timer and request and never starts the -4003 re-login.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.jalvirex.framework.network.packet.handler.IPacketHandler;
import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.network.socket.TradeSocketHelper;
import com.android.jalvirex.framework.util.ArrayUtil;
import com.android.jalvirex.framework.util.ByteUtil;
import com.android.jalvirex.framework.util.Log;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * @ClassName: TradePacketHandler.java
 * @Description: 证券（exchange版本）请求包头处理者
 */
public class TradePacketHandler extends ResponsePacketHandler {

    /**
     * 解析头部数据，主要是取data长度
     *
     * @param headerData
     */
    @Override
    public void parseHeaderData(byte[] headerData) {
        //压缩标志
        msgType = ArrayUtil.cutArray(headerData, 4, 5)[0];

        //数据内容长度
        dataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 5, 9));

        //解密后的长度
        origDataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 9, 13));

        //功能号
        funcNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 15, 19));

        //流水号
        flowNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 19, 23));

        // 返回码
        responseCode = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 23, 27));

        Log.e("td packet" + " funcNo = " + funcNo + " msgType = " + msgType
                + " dataLen = " + dataLen + " origDataLen = " + origDataLen
                + " responseCode = " + responseCode + " flowNo = " + flowNo);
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
            String aesKey = TradeSocketHelper.getInstance().getAESKey();
            // 根据加密方式处理数据
            jsonObject = decryptResponseDatas(msgType, contentArray, aesKey);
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
     * 返回头部数据长度
     *
     * @return
     */
    @Override
    public int returnHeaderLength() {
        return 35;
    }
}
