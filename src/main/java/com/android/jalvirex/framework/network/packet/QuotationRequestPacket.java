/*
 * Builds the binary request for a quotation function from a FunctionBean looked up in
 * ConfigManager. The constructor resolves that bean and derives the branch id and quotation
 * function number from its byte function number. packingBody walks the bean's input list in order,
 * takes each value from mParam or the input's default, and encodes it by its configured type into
 * typed or fixed-size bytes. packingHeader writes a "TK"-prefixed header whose two length fields
 * both read mDataLength as it stands when the header is built.
 */
package com.android.jalvirex.framework.network.packet;

import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.config.FunctionBean;
import com.android.jalvirex.framework.network.socket.QuotationPacketType;
import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.util.ArrayUtil;
import com.android.jalvirex.framework.util.ByteUtil;

import java.util.ArrayList;

public class QuotationRequestPacket extends RequestPacket {

    private FunctionBean mFunctionBean;
    private short mQuotationFuncNo;

    public QuotationRequestPacket(SocketRequestBean bean) {
        super(bean);
        // Three lookups are tried in turn: by URL name first, and only if that returns null, by
        // the bean's quotation packet type, or by mSocketType when no packet type is set.
        mFunctionBean = ConfigManager.getInstance().getFunctionBean(mJsonFuncNo,
                bean.getUrlName());
        if (mFunctionBean == null) {
            QuotationPacketType type = bean.getQuotationPacketType();
            if (type != null) {
                mFunctionBean = ConfigManager.getInstance().getFunctionBean(
                        mJsonFuncNo, type);
            } else {
                mFunctionBean = ConfigManager.getInstance().getFunctionBean(
                        mJsonFuncNo, mSocketType);
            }
        }
        String byteFuncNo = mFunctionBean.getByteFuncNo();
        // The first character of the byte function number becomes the branch id and the whole
        // string becomes the quotation function number, so "2001" yields branch 2 and function
        // 2001; a string that does not parse as a short throws NumberFormatException.
        mBranchId = Short.parseShort(byteFuncNo.substring(0, 1));
        mQuotationFuncNo = Short.parseShort(byteFuncNo);
    }

    @Override
    public byte[] packingHeader() {
        // Header order is prefix, version, one type byte left at zero, data length, the same
        // mDataLength again in the compression-space field, branch id, quotation function number,
        // flow number, a zero resend count, then the custom header.
        byte[] quotationCodeArr = "TK".getBytes();

        // 协议版本号
        int defalutVersion = 0x00010000;
        byte[] versionArr = ByteUtil.intToBytes(defalutVersion);

        // 交易类型
        byte[] tradeTypeArr = new byte[1];

        // 交易内容
        byte[] dataLengthArr = ByteUtil.intToBytes(mDataLength);

        // 申请压缩空间
        byte[] applyZipSpaceArr = ByteUtil.intToBytes(mDataLength);

        // 功能号
        byte[] funcNoArr = ByteUtil.shortToBytes(mBranchId);

        // 行情功能号
        byte[] quotationFunArr = ByteUtil.shortToBytes(this.mQuotationFuncNo);

        // 流水号
        byte[] idArr = ByteUtil.intToBytes(mFlowNo);

        // 重发次数
        byte[] repeatByteArr = ByteUtil.intToBytes(0);

        // 自定义请求头
        byte[] customHeaderArr = buildServerChannelToHeader(8);

        // 封装上面的byte[]
        byte[] byteTemp = quotationCodeArr;
        byteTemp = ArrayUtil.addArray(byteTemp, versionArr);
        byteTemp = ArrayUtil.addArray(byteTemp, tradeTypeArr);
        byteTemp = ArrayUtil.addArray(byteTemp, dataLengthArr);
        byteTemp = ArrayUtil.addArray(byteTemp, applyZipSpaceArr);
        byteTemp = ArrayUtil.addArray(byteTemp, funcNoArr);
        byteTemp = ArrayUtil.addArray(byteTemp, quotationFunArr);
        byteTemp = ArrayUtil.addArray(byteTemp, idArr);
        byteTemp = ArrayUtil.addArray(byteTemp, repeatByteArr);
        byteTemp = ArrayUtil.addArray(byteTemp, customHeaderArr);

        return byteTemp;

    }

    @Override
    public byte[] packingBody() throws Exception {
        byte[] body = new byte[0];

        // Inputs are encoded in list order and concatenated, so the configured input order is the
        // order of fields in the body.
        ArrayList<FunctionBean.InputBean> inputBeans = mFunctionBean.getInputs();
        for (int i = 0; i < inputBeans.size(); i++) {
            FunctionBean.InputBean inputBean = inputBeans.get(i);
            int length = inputBean.getLength();
            String type = inputBean.getType();
            String jsonName = inputBean.getJsonName();
            // A parameter missing from mParam falls back to the input's default value;
            // buildByteArray then calls value.contains, so a null default throws
            // NullPointerException.
            String value = mParam.get(jsonName);

            if (value == null) {
                value = inputBean.getDefaultValue();
            }

            // Because body starts empty, both branches give the same result as plain
            // concatenation.
            if (i >= 1) {
                body = ArrayUtil.addArray(body, buildByteArray(type, value, length));
            } else {
                body = buildByteArray(type, value, length);
            }
        }

        return body;
    }

    /**
     * 处理堆积数据报文
     */
    private byte[] buildByteArray(String type, String value, int length) {
        byte[] byteArray = new byte[0];
        // A "|"-separated value is encoded piece by piece with the same type and length, so "1|2"
        // with type int yields two int encodings back to back; a "stocks" value is therefore split
        // here, and buildStocksTypeByteArray receives one code per call on this path.
        if (value.contains("|")) {
            String[] temp = value.split("\\|");

            for (String tempValue : temp) {
                byteArray = ArrayUtil.addArray(byteArray, buildSingleByteArray(type, tempValue, length));
            }
        } else {
            byteArray = buildSingleByteArray(type, value, length);
        }

        return byteArray;
    }

    /**
     * 处理非堆积数据报文，根据配置文件的type和value，将value转换为报文
     */
    private byte[] buildSingleByteArray(String type, String value, int length) {
        // Unknown types and "stock" return this single zero byte. Types byte, char and bool write
        // into a zero-filled buffer of the configured length, so short values are padded with
        // zeros; char copies the string's platform-default bytes, and a longer string makes
        // arraycopy throw.
        byte[] temp = new byte[1];

        if (type.equals("int")) {
            temp = ByteUtil.intToBytes(Integer.parseInt(value));
        } else if (type.equals("short")) {
            temp = ByteUtil.shortToBytes(Short.parseShort(value));
        } else if (type.equals("long")) {
            temp = ByteUtil.longToBytes(Long.parseLong(value));
        } else if (type.equals("float")) {
            temp = ByteUtil.floatToBytes(Float.parseFloat(value));
        } else if (type.equals("double")) {
            temp = ByteUtil.doubleToBytes(Double.parseDouble(value));
        } else if (type.equals("byte")) {
            temp = new byte[length];
            temp[0] = (byte) Integer.parseInt(value);
        } else if (type.equals("char")) {
            temp = new byte[length];
            System.arraycopy(value.getBytes(), 0, temp, 0, value.getBytes().length);
        } else if (type.equals("bool")) {
            temp = new byte[length];
            boolean bValue = Boolean.parseBoolean(value);
            if (bValue == true) {
                temp[0] = 1;
            } else {
                temp[0] = 0;
            }
        } else if (type.equals("type")) {
            temp = buildTypeByteArray(value, length);
        } else if (type.endsWith("field")) {
            temp = buildFieldByteArray(value, length);
        } else if (type.equals("stocks")) {
            temp = buildStocksTypeByteArray(value, length);
        } else if (type.equals("stock")) {
            // 保留默认的单字节
        } else if (type.equals("kline")) {
            temp = buildKLineTypeByteArray(value, length);
        } else if (type.equals("count")) {
            temp = ByteUtil.intToBytes(Integer.parseInt(value));
        }

        return temp;
    }

    /**
     * 构建field请求参数
     */
    private byte[] buildFieldByteArray(String value, int length) {
        int offset;
        byte[] fieldArr = new byte[length];
        // Each colon-separated number is a 1-based bit position, filled most significant bit
        // first: with "1:10" and length 2, position 1 sets 0x80 in byte 0 and position 10 (offset
        // 9, x 1, y 1) sets 0x40 in byte 1, giving {0x80, 0x40}; positions beyond length*8 throw
        // ArrayIndexOutOfBoundsException.
        String[] typeStates = value.split(":");
        for (int i = 0; i < typeStates.length; i++) {
            offset = Integer.parseInt(typeStates[i]);
            offset = offset - 1;

            int x = offset / 8;

            int y = offset % 8;
            fieldArr[x] |= 1 << (7 - y);
        }

        return fieldArr;
    }

    /**
     * 构建Type请求参数
     */
    private byte[] buildTypeByteArray(String value, int length) {
        int offset;
        byte[] typeArr = new byte[length];
        String[] typeStates = value.split(":");
        for (int i = 0; i < typeStates.length; i++) {
            // Same bit layout as buildFieldByteArray but with 0-based positions, so "0:9" with
            // length 2 gives {0x80, 0x40}.
            offset = Integer.parseInt(typeStates[i]);
            int x = offset / 8;

            int y = offset % 8;
            typeArr[x] |= 1 << (7 - y);
        }

        return typeArr;
    }

    /**
     * 构建复数stocks请求参数
     */
    private byte[] buildStocksTypeByteArray(String value, int length) {
        byte[] stockCodeArr = new byte[length];
        String[] stocks = value.split("\\|");
        for (int i = 0; i < stocks.length; i++) {
            // Colons are stripped and each code is copied into its own zero-padded block of length
            // bytes; "a:b|c" with length 4 gives "ab" and "c", each padded to 4 bytes, 8 bytes in
            // all.
            String stockCode = stocks[i].replace(":", "");

            if (i >= 1) {
                byte[] code = new byte[length];
                System.arraycopy(stockCode.getBytes(), 0, code, 0, stockCode.getBytes().length);
                stockCodeArr = ArrayUtil.addArray(stockCodeArr, code);
            } else {
                stockCodeArr = new byte[length];
                System.arraycopy(stockCode.getBytes(), 0, stockCodeArr, 0, stockCode.getBytes().length);
            }
        }

        return stockCodeArr;
    }

    /**
     * 构建KLine请求参数
     */
    private byte[] buildKLineTypeByteArray(String value, int length) {
        // day, week and month map to the ints 1, 2 and 3; any other value returns length zero
        // bytes.
        byte[] kLineArr = new byte[length];
        if (value.equals("day")) {
            kLineArr = ByteUtil.intToBytes(1);
        } else if (value.equals("week")) {
            kLineArr = ByteUtil.intToBytes(2);
        } else if (value.equals("month")) {
            kLineArr = ByteUtil.intToBytes(3);
        }

        return kLineArr;

    }
}
