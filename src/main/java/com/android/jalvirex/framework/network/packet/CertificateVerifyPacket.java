/*
 * Builds a certificate handshake packet whose body is the client certificate bytes plus a fresh
 * 32-digit random string, RSA-encrypted with PKCS1 padding under the server certificate's public
 * key, and whose header holds a tag, a version and the plain and encrypted lengths. packingBody
 * must run before packingHeader because it fills both length fields, and sendPacket keeps that
 * order. Certificate asset paths come from system config, overridden per address, and certificate
 * bytes are AES-decrypted first when isEncrytCer is "1".
 */
package com.android.jalvirex.framework.network.packet;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.config.AddressConfigBean;
import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.network.socket.ConnectManager;
import com.android.jalvirex.framework.util.AESUtil;
import com.android.jalvirex.framework.util.ArrayUtil;
import com.android.jalvirex.framework.util.ByteUtil;
import com.android.jalvirex.framework.util.Constant;
import com.android.jalvirex.framework.util.FileUtil;
import com.android.jalvirex.framework.util.RSAUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

/**
 * 类说明： 证书验证报文 功能：客户端证书验证、加密密钥协商
 */
public class CertificateVerifyPacket implements IPacket {
    ConnectManager mConnectManager;
	private Context mContext;
	int mOrigDataLen;//原始数据长度
	int mDataLength;//返回数据长度

	String mClientRandNum;
	
	public String getClientRandNum() {
		return mClientRandNum;
	}

	public CertificateVerifyPacket(final Context context,ConnectManager connectManager) {
		super();
		this.mContext = context;
		this.mConnectManager = connectManager;
	}

	public void sendPacket(OutputStream os) throws Exception{
		// A null stream writes nothing and raises no error.
		if (os == null) {
			return;
		}
		byte[] byteMsgBody = packingBody();
		byte[] byteMsgHead = packingHeader();
		byte[] retByte = ArrayUtil.addArray(byteMsgHead, byteMsgBody);
		os.write(retByte);
		os.flush();
	}

	/**
	 * Unlike the trade header there is no message type, function number or flow number; with the
	 * sizes noted, the header is 2 + 4 + 4 + 4 = 14 bytes.
	 */
	@Override
	public byte[] packingHeader() {
		// 标识符 2 byte 证书验证标识
		byte[] mSign = "TH".getBytes();
		// 版本号 4 byte
		byte[] mVersionNo = ByteUtil.intToBytes(4);
		// 原始数据长度 4 byte
		byte[] mByteOriginMsgLen = ByteUtil.intToBytes(mOrigDataLen);
		// 返回数据长度 4 byte
		byte[] mReturnMsgLen = ByteUtil.intToBytes(mDataLength);

		byte[] tempByteMsgHead = ArrayUtil.addArray(mSign, mVersionNo);
		tempByteMsgHead = ArrayUtil.addArray(tempByteMsgHead, mByteOriginMsgLen);
		tempByteMsgHead = ArrayUtil.addArray(tempByteMsgHead, mReturnMsgLen);
		return tempByteMsgHead;
	}
	

	@Override
    public byte[] packingBody() throws Exception {
		PublicKey mPublicKey;

		byte[] clientCerByte = getCerBytes(getAssetCertPath("clientCer"));
		mClientRandNum = get32UUID();// 32位随机数
		byte[] plainTxt = ArrayUtil.addArray(clientCerByte, mClientRandNum.getBytes());
		// Length before encryption, e.g. a 1000-byte certificate plus 32 digit bytes gives 1032.
		mOrigDataLen = plainTxt.length;

		mPublicKey = getPubKeyByCer(getAssetCertPath("serverCer"));

		byte[] retByte = RSAUtil.encrypt(mPublicKey, plainTxt, RSAUtil.PKCS1Padding);
		// Length of the ciphertext, which is what follows the header, so the two length fields
		// usually differ.
		mDataLength = retByte.length;

		return retByte;
	}

    /**
     * Reads the whole asset into memory in 1024-byte chunks; a missing asset makes open throw.
     */
    private byte[] getCerBytes(String clientCerPath) throws Exception{
    	//读取证书文件字节，按配置解密
		InputStream inputStream = mContext.getAssets().open(clientCerPath); 
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1024);  
		byte[] buffer = new byte[1024];  
		int len = -1;  
		while ((len = inputStream.read(buffer)) != -1) {  
		    outputStream.write(buffer, 0, len);  
		}  
		inputStream.close();  
		outputStream.close();  
		byte[] cerByte = outputStream.toByteArray();
        String isEncrytCer = ConfigManager.getInstance().getSystemConfigValue("isEncrytCer");
        // Only the exact value "1" turns on decryption; a missing, empty or other value returns
        // the raw bytes.
        if (!TextUtils.isEmpty(isEncrytCer) && isEncrytCer.equals("1")) {
        	return AESUtil.decrypt(cerByte,Constant.AES_KEY.getBytes());
        }
		return cerByte;
    }
    
    /**
     * 功能：生成32位随机数
     */
    private String get32UUID() {
        // Each of the 32 characters is a decimal digit from SecureRandom, so the result is always
        // 32 ASCII bytes, with leading zeros kept.
        StringBuffer sb=new StringBuffer();
        SecureRandom rand = new SecureRandom();
        for(int i=0;i<32;i++){
            int j = rand.nextInt(10);
            sb.append(j);
        }
        return sb.toString();
    }
    
    /**
     * Starts from the system config value for certType and replaces it only when the
     * ConnectManager's address name is non-empty, a config bean exists for it and that bean's path
     * of the same type is non-empty; any certType other than clientCer or serverCer keeps the
     * system value.
     */
    private String getAssetCertPath(String certType) {
    	String assetCertPath;
    	assetCertPath = ConfigManager.getInstance().getSystemConfigValue(certType);
    	//从ConnectManager中获取 addressName 
    	String addressName = mConnectManager.getUrlName();
    	if (!TextUtils.isEmpty(addressName)) {
    		AddressConfigBean addressConfigBean = ConfigManager.getInstance().getAddressConfigBean(addressName);
    		if (addressConfigBean != null) {
    			if (certType.equals("clientCer") && !TextUtils.isEmpty(addressConfigBean.getClientCerPath())) {
    				assetCertPath = addressConfigBean.getClientCerPath();
    			} else if (certType.equals("serverCer") && !TextUtils.isEmpty(addressConfigBean.getServerCerPath())) {
    				assetCertPath = addressConfigBean.getServerCerPath();
    			}
    		}
    	}
		return assetCertPath;
    }

    public PublicKey getPubKeyByCer(final String serverCerPath) throws Exception {
        CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
        //服务器端公钥证书  是否加密
        Certificate cerCertificate;
        InputStream caInput;
        String isEncrytCer = ConfigManager.getInstance().getSystemConfigValue("isEncrytCer");
        // Encrypted certificates are decrypted, written under the app's files directory at the
        // same relative path, and parsed from that file; plain ones are parsed straight from the
        // asset.
        if (!TextUtils.isEmpty(isEncrytCer) && isEncrytCer.equals("1")) {
        	byte[] cerByte = getCerBytes(serverCerPath);
    		String filePath = JalvirexInitializer.getInstance().getContext().getFilesDir().getPath() + File.separator + serverCerPath;
    		FileUtil.writeFileByteArray(filePath,cerByte);
            caInput = new FileInputStream(filePath);
        } else {
            caInput = mContext.getAssets().open(serverCerPath);
        }
        // The finally closes the stream even when parsing throws.
        try {
            cerCertificate = cerFactory.generateCertificate(caInput);
        } finally {
            caInput.close();
        }
        return cerCertificate.getPublicKey();
    }

	@Override
	public int getFlowNo() {
		return 0;
	}
}
