/*
 * Handles the server's certificate reply during the handshake. The body is RSA-decrypted with a
 * client private key loaded from an asset, then split into the server certificate and a 32-byte
 * server random number, and the certificate's MD5 must match that of the locally stored server
 * certificate. On a match the connection manager moves to the random-number verification state,
 * carrying both random numbers. Asset paths come from system config and can be overridden per
 * address, and assets are AES-decrypted when the isEncrytCer setting is "1".
 */
package com.android.jalvirex.framework.network.packet.handler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.config.AddressConfigBean;
import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.network.socket.ConnectManager;
import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.network.socket.state.VerifyRandNumState;
import com.android.jalvirex.framework.util.AESUtil;
import com.android.jalvirex.framework.util.ArrayUtil;
import com.android.jalvirex.framework.util.ByteUtil;
import com.android.jalvirex.framework.util.Constant;
import com.android.jalvirex.framework.util.EncryptUtil;
import com.android.jalvirex.framework.util.FileUtil;
import com.android.jalvirex.framework.util.RSAUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

public class CertificateVerifyPacketHandler implements IPacketHandler {

    Context mContext;
    /**
     * Passed unchanged to VerifyRandNumState together with the server's random number.
     */
    String mLocalRandNum;
    int dataLen;
    OutputStream outputStream;
    int origDataLen;
    ConnectManager connectManager;

    public CertificateVerifyPacketHandler(Context context, String localRandNum, ConnectManager connectManager){
        this.mContext = context;
        this.mLocalRandNum = localRandNum;
        this.connectManager = connectManager;
        this.outputStream = connectManager.getOutputStream();
    }

    @Override
    public int returnHeaderLength() {
        return 12;
    }

    @Override
    public int returnDataLength() {
        return dataLen;
    }

    @Override
    public void parseHeaderData(byte[] headData) {
        ByteUtil.bytesToInt(ArrayUtil.cutArray(headData, 0, 4));
        // 加密内容的原文长度
        origDataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headData,4,8));
        // 数据包体长度
        dataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headData,8,12));
    }

    @Override
    public void parseBodyData(ByteBuffer byteBuffer, SocketRequestBean requestBean) throws Exception {
        // 业务数据报文内容
        byte[] bodyData = new byte[this.dataLen];
        byteBuffer.get(bodyData);
        // The key file is reduced to its Base64 lines, then decoded and parsed as a PKCS#8 RSA
        // private key.
        String prikey = setPrivateKey(getAssetCertPath("privateKey"));
        byte[] keyBytes = Base64.decode(prikey, Base64.DEFAULT);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
        // The plaintext is split using origDataLen from the header: the certificate first, then
        // the last 32 bytes of that length as the random number.
        byte[] resultBytes = RSAUtil.decrypt(privateKey, bodyData, RSAUtil.PKCS1Padding);

        // With origDataLen 1032, bytes 0 to 1000 are the certificate and bytes 1000 to 1032 the
        // random number.
        byte[] rsaDecodeCer = ArrayUtil.cutArray(resultBytes, 0, origDataLen - 32);
        String localMd5 = EncryptUtil.encryptToMD5(getCerBytes(getAssetCertPath("serverCer")));
        String remoteMd5 = EncryptUtil.encryptToMD5(rsaDecodeCer);
        byte[] randNumBytes = ArrayUtil.cutArray(resultBytes, origDataLen - 32, origDataLen);
        String serverRandNum = new String(randNumBytes, "utf-8");
        // The certificate is compared by the MD5 of its raw bytes, not parsed; a mismatch throws
        // before any state change.
        if(!localMd5.equals(remoteMd5)){
            throw new Exception("证书校验失败!");
        }
        VerifyRandNumState verifyRandNumState = new VerifyRandNumState(mLocalRandNum, serverRandNum);
        connectManager.setState(verifyRandNumState);
        verifyRandNumState.request(connectManager);
    }

    /**
     * Starts from the system config value for this key. When the connection has a named address
     * with a config bean, a non-empty client, server or private key path there replaces it; other
     * keys are never overridden.
     */
    private String getAssetCertPath(String filePath){
        String path = ConfigManager.getInstance().getSystemConfigValue(filePath);
        String addressName = connectManager.getUrlName();
        if(!TextUtils.isEmpty(addressName)){
            AddressConfigBean addressConfigBean = ConfigManager.getInstance().getAddressConfigBean(addressName);
            if(null != addressConfigBean){
                if(filePath.equals("clientCer") && !TextUtils.isEmpty(addressConfigBean.getClientCerPath())){
                    path = addressConfigBean.getClientCerPath();
                }else if(filePath.equals("serverCer") && !TextUtils.isEmpty(addressConfigBean.getServerCerPath())){
                    path = addressConfigBean.getServerCerPath();
                }else if(filePath.equals("privateKey") && !TextUtils.isEmpty(addressConfigBean.getRsaPrivatePath())){
                    path = addressConfigBean.getRsaPrivatePath();
                }
            }
        }
        return path;
    }

    /**
     * 去掉首尾标签,只保留密钥
     */
    private String setPrivateKey(String filePath) throws Exception {
        InputStream inputStream = null;
        // When isEncrytCer is "1", the asset is AES-decrypted by getCerBytes and written as plain
        // text under the app files directory at the same relative path, then read from there;
        // otherwise the asset is read directly.
        String encrytCer = ConfigManager.getInstance().getSystemConfigValue("isEncrytCer");
        if(!TextUtils.isEmpty(encrytCer) && encrytCer.equals("1")){
            byte[] msgByte = getCerBytes(filePath);
            String targetFileName = JalvirexInitializer.getInstance().getContext().getFilesDir().getPath() + File.separator + filePath;
            FileUtil.writeFileByteArray(targetFileName, msgByte);
            inputStream = new FileInputStream(targetFileName);
        }else {
            inputStream = mContext.getAssets().open(filePath);
        }
        StringBuilder pubkey = new StringBuilder();
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader tBReader = new BufferedReader(inputStreamReader);
        String line = null;
        while ((line = tBReader.readLine()) != null) {
            // Header and footer lines such as PEM begin/end markers are dropped; every other line
            // is kept and followed by a newline.
            if (line.startsWith("--")) {
                continue;
            }
            pubkey.append(line);
            pubkey.append("\n");
        }
        inputStream.close();
        tBReader.close();
        // Removes the final newline; if every line was skipped the builder is empty and substring
        // throws.
        return pubkey.toString().substring(0, pubkey.toString().length() - 1);
    }

    /**
     * 解析.cer文件
     */
    private byte[] getCerBytes(String Cer) throws Exception {

        // Always reads from assets, then decrypts with Constant.AES_KEY only when isEncrytCer is
        // "1"; used for both the server certificate and the encrypted private key.
        InputStream in = mContext.getAssets().open(Cer);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
        byte[] buff = new byte[1024];
        int read = -1;
        // Copies in 1024-byte chunks until read returns -1.
        while ((read = in.read(buff)) != -1) {
            bos.write(buff, 0, read);
        }
        in.close();
        bos.close();
        byte[] byteMsg = bos.toByteArray();

        String encrytCer = ConfigManager.getInstance().getSystemConfigValue("isEncrytCer");
        if(!TextUtils.isEmpty(encrytCer) && encrytCer.equals("1")){
            byteMsg = AESUtil.decrypt(byteMsg, Constant.AES_KEY.getBytes());
        }

        return byteMsg;
    }
}
