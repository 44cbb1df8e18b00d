/*
 * Turns a quotation socket response into JSON for the request that sent it. The fixed 33-byte
 * header is decoded first. parseBodyData then finds the request's FunctionBean configuration,
 * inflates the body if it is zlib-compressed, and reads the buffer in the order that configuration
 * lists its outsets and outputs, so every read has to match the wire layout exactly. Bitmap
 * outsets decide which field codes each record carries, and the FieldBean lengths and types from
 * ConfigManager decide how many bytes each code uses. Parsing keeps layout state in instance
 * fields that later steps read, and clearData resets the bitmap-derived part after the result
 * reaches the callback and the cache.
 */
package com.android.jalvirex.framework.network.packet.handler;

import com.android.thinkive.framework.network.packet.handler.ResponsePacketHandler;
import android.text.TextUtils;

import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.config.FieldBean;
import com.android.jalvirex.framework.config.FunctionBean;
import com.android.jalvirex.framework.config.QuotationConfigBean;
import com.android.jalvirex.framework.network.socket.QuotationPacketType;
import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.util.ArrayUtil;
import com.android.jalvirex.framework.util.ByteUtil;
import com.android.jalvirex.framework.util.ZLibUtil;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuotationPacketHandler extends ResponsePacketHandler {

    //报文字段名 field、kfield、sfield、hfield
    private String fieldName;
    //报文字段下标（1开始）的列表
    private ArrayList<String> mFieldList;
    /**
     * Code list from the most recent bitmap outset of any type ending in "field"; parseData uses
     * it when that outset's type name is registered in the url's field maps.
     */
    private ArrayList<String> fieldList;
    /**
     * Each typed list is set only when an outset's type equals that exact name. parseData decodes
     * the first non-null one in the order field, kfield, sfield, hfield.
     */
    private ArrayList<String> mKFieldList;
    private ArrayList<String> mSFieldList;
    private ArrayList<String> mHFieldList;
    /**
     * 当前请求
     */
    private SocketRequestBean mSocketRequestBean;
    /**
     * Request parameters. The "field" entry is a colon-separated list of requested codes, such as
     * "1:3:5", and it fixes the column order of every decoded record.
     */
    private HashMap<String, String> mParam;
    /**
     * 请求参数中的field列表
     **/
    private String[] mKFieldParamArray;
    /**
     * 输出子集个数
     **/
    private int mOutSetCount;

    /**
     * fieldData的条数
     **/
    private int mKCount;
    /**
     * 行情数据包的类型
     **/
    private QuotationPacketType mQuotationPacketType;

    /**
     * 请求该协议的配置文件,里面包含这次发请求的所有配置
     **/
    private FunctionBean mFunctionBean;
    /**
     * 是否为指数
     **/
    private boolean mIsStockIndex;

    /**
     * 要解析字段的服务器结果集,保存的是字段编码列表
     **/
    private ArrayList<ArrayList<String>> mFieldServerResultRowsList = new ArrayList<ArrayList<String>>();

    /**
     * Set from the last bitmap outset by obtainFieldNameType. Any value other than NOFIELD sends
     * parseData to the branch that uses fieldList together with the configured outputs.
     */
    private FieldNameType fieldNameType = FieldNameType.NOFIELD;

    /**
     * field类型
     */
    enum FieldNameType {
        /**
         * FIELD and KFIELD mean the outset type name was found in the fields map or the kfields
         * map of the url's quotation config; NOFIELD means neither.
         */
        FIELD, KFIELD, NOFIELD;
    }

    /**
     * Field类型
     **/
    enum FieldType {
        /**
         * Picks which ConfigManager table getFieldBean falls back to when the lookup by url name
         * and fieldName finds nothing.
         */
        FIELD, SFIELD, KFIELD, HFIELD;
    }

    /**
     * Fixed header size that is handed to parseHeaderData before any body bytes are read.
     */
    @Override
    public int returnHeaderLength() {
        return 33;
    }

    /**
     * Fills the inherited header fields from fixed offsets. msgType 2 later makes parseData
     * inflate the body, and a non-zero responseCode makes parseBodyData skip parsing and report
     * only an error text.
     */
    @Override
    public void parseHeaderData(byte[] headerData) {
        //1 消息类型，2为ZLIB压缩
        msgType = ArrayUtil.cutArray(headerData, 4, 5)[0];
        //4 包体长度
        dataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 5, 9));
        //4 压缩前数据长度
        origDataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 9, 13));
        //2 协议号
        funcNo = ByteUtil.bytesToShort(ArrayUtil.cutArray(headerData, 15, 17));
        //4 流水号
        flowNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 17, 21));
        //4 错误号
        responseCode = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 21, 25));
    }

    @Override
    public void parseBodyData(ByteBuffer bodyData, SocketRequestBean socketRequest) {
        // Without a request there is nothing to resolve configuration against, so neither the
        // callback nor the cache runs and the field state is left as it was.
        if (socketRequest == null) {
            return;
        }
        JSONObject dataJson = null;
        // Only a zero header code leads to the configuration lookup and parsing; any other code
        // goes straight to the error text below.
        if (responseCode == 0) {
            //报文字段内数据
            mParam = socketRequest.getParam();
            mSocketRequestBean = socketRequest;
            // The configuration is keyed by the request's funcno parameter, not by the header's
            // funcNo, which this local variable shadows.
            String funcNo = mParam.get("funcno");
            //行情协议类型
            mQuotationPacketType = socketRequest.getQuotationPacketType();

            // The lookup by url name comes first. If it finds no bean, the packet type is tried
            // when the request has one, otherwise the socket type.
            mFunctionBean = ConfigManager.getInstance().getFunctionBean(funcNo, socketRequest.getUrlName());
            if (mFunctionBean == null) {
                if (mQuotationPacketType != null) {
                    mFunctionBean = ConfigManager.getInstance().getFunctionBean(funcNo, mQuotationPacketType);
                } else {
                    mFunctionBean = ConfigManager.getInstance().getFunctionBean(funcNo, socketRequest.getSocketType());
                }
            }
            // The index flag set here turns on the 11-byte read for field code 24 in
            // buildFieldData.
            mIsStockIndex = mFunctionBean.isStockIndex();
            try {
                //报文转json
                dataJson = parseData(bodyData);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while parsing is reported as -2, whose text speaks of a wrong body
                // length. That covers a buffer underflow, a FieldBean lookup that returns null,
                // and a repeat row count that is not a number.
                responseCode = -2;
            }
        }
        // This block runs when responseCode is non-zero. dataJson is created here when parsing did
        // not produce one, so the error text is attached together with the error code.
        if (responseCode != 0) {
            if (dataJson == null) {
                dataJson = new JSONObject();
            }
            //根据responseCode来获取错误信息
            String errorMsg;
            // Whenever this switch runs, parsing has produced no JSON, so the resulting object
            // holds only error_info.
            switch (responseCode) {
                case -100:
                    errorMsg = "服务器正在初始化";
                    break;
                case -2:
                    errorMsg = "包体长度有误";
                    break;
                case -1:
                    errorMsg = "找不到股票代码";
                    break;
                default:
                    errorMsg = "行情其他未知错误";
                    break;
            }
            try {
                dataJson.put("error_info", errorMsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The callback and the cache get the same object. On success it holds errorInfo, errorNo
        // "0", results and any scalar values read from the outsets.
        responseCallBack(socketRequest, dataJson, responseCode);
        //缓存数据
        cacheData(dataJson, socketRequest);

        // The field lists are per-response state. They must be reset after every body, or a later
        // response would reuse the previous packet's field layout.
        clearData();
    }

    /**
     * @Description: 清理fieldList、kfieldList、type
     */
    private void clearData() {
        // Only the state that parseOutSet derives from bitmap outsets is reset here.
        mFieldList = null;
        mKFieldList = null;
        mSFieldList = null;
        mHFieldList = null;
        fieldName = null;
        fieldNameType = FieldNameType.NOFIELD;
        fieldList = null;
    }

    /**
     * 解析数据
     *
     * @param bodyData
     */
    private JSONObject parseData(ByteBuffer bodyData) throws Exception {
        //解析mFunctionBean
        ArrayList<FunctionBean.OutSetBean> outSets = mFunctionBean.getOutsets();
        JSONObject serviceResult = new JSONObject();
        // results is the caller's buffer, so reads move its position. For uncompressed bodies the
        // byte order already set on that buffer stays in effect.
        ByteBuffer results = bodyData;
        //2压缩需要解压
        if (msgType == 2) {
            // dataLen comes from the header. A negative value, or one larger than what remains,
            // becomes a BufferUnderflowException, which parseBodyData maps to -2.
            if (dataLen < 0 || dataLen > results.remaining()) {
                throw new BufferUnderflowException();
            }
            byte[] bytes = new byte[dataLen];
            results.get(bytes);
            // Only dataLen bytes are inflated. The new buffer is set to little-endian, so every
            // multi-byte read of the body follows that order.
            results = ByteBuffer.wrap(ZLibUtil.decompress(bytes));
            results.order(ByteOrder.LITTLE_ENDIAN);
        }
        //解析输出子集
        parseOutSet(results, outSets, serviceResult);
        JSONArray resultArr = new JSONArray();
        //获取outPuts节点对象
        ArrayList<FunctionBean.OutPutBean> outPuts = mFunctionBean.getOutPuts();
        if (outSets.size() > 0) {
            // Each iteration keeps reading where the previous one stopped. mOutSetCount is
            // assigned only when a count outset is read.
            for (int i = 0; i < mOutSetCount; i++) {
                //保存json数据的
                JSONObject dataJson = new JSONObject();
                JSONArray dataArr = new JSONArray();
                //需要超字段处理的
                if (fieldNameType != FieldNameType.NOFIELD) {
                    // This branch uses fieldList, the codes of the last bitmap outset. It stores
                    // the requested keys in mKFieldParamArray so that a fieldData output can lay
                    // out its K-line records.
                    mKFieldParamArray = mParam.get("field").split(":");
                    buildServerResult(fieldList);
                    //OutPuts数据转成JSON
                    if (outPuts != null && outPuts.size() > 0) {
                        buildOutPutData(outPuts, results, dataArr, dataJson);
                    } else {
                        buildFieldData(mKFieldParamArray, dataArr, results, FieldType.FIELD);
                    }
                } else if (mFieldList != null) {
                    String[] param = mParam.get("field").split(":");
                    //设置服务器返回数据的行数据
                    buildServerResult(mFieldList);
                    //field数据转成JSON
                    buildFieldData(param, dataArr, results, FieldType.FIELD);
                } else if (mKFieldList != null) {
                    //为K线
                    mKFieldParamArray = mParam.get("field").split(":");
                    //设置服务器返回数据的行数据
                    buildServerResult(mKFieldList);
                    //kfield数据转成JSON
                    buildFieldData(mKFieldParamArray, dataArr, results, FieldType.KFIELD);
                } else if (mSFieldList != null) {
                    String[] param = mParam.get("field").split(":");
                    //设置服务器返回数据的行数据
                    buildServerResult(mSFieldList);
                    //sfield数据转成JSON
                    buildFieldData(param, dataArr, results, FieldType.SFIELD);
                } else if (mHFieldList != null) {
                    String[] param = mParam.get("field").split(":");
                    //设置服务器返回数据的行数据
                    buildServerResult(mHFieldList);
                    //hfield数据转成JSON
                    buildFieldData(param, dataArr, results, FieldType.HFIELD);
                } else {
                    //OutPuts数据转成JSON
                    buildOutPutData(outPuts, results, dataArr, dataJson);
                }
                //封装JSON Data
                addJsonToResultList(resultArr, dataArr, dataJson);
            }
        } else {
            JSONObject dataJson = new JSONObject();
            JSONArray dataArr = new JSONArray();
            //OutPuts数据转成JSON
            buildOutPutData(outPuts, results, dataArr, dataJson);
            //封装JSON Data
            addJsonToResultList(resultArr, dataArr, dataJson);
        }
        // The success markers are strings, and the outset values that parseOutSet wrote sit beside
        // them in the same object.
        serviceResult.put("errorInfo", "");
        serviceResult.put("errorNo", "0");
        serviceResult.put("results", resultArr);
        return serviceResult;
    }

    /**
     * @Description: 根据模式添加一个json到要返回的json对象内
     * @Param [resultArr, dataArr, dataJson]
     * @return void
     */
    private void addJsonToResultList(JSONArray resultArr, JSONArray dataArr, JSONObject dataJson) {
        //添加一条数据，判断是否为数组格式
        if (mFunctionBean.getMode() == 1) {
            // Mode 1 gives one named object per record; any other mode gives positional arrays,
            // and the container that was not filled is dropped.
            resultArr.put(dataJson);
        } else {
            resultArr.put(dataArr);
        }
    }

    /**
     * 构建 field数据
     *
     * @param param    请求的字段列表
     * @param dataArr  field 返回的json数据
     * @param results  报文数据
     * @param fieldType
     */
    private void buildFieldData(String[] param, JSONArray dataArr, ByteBuffer results, FieldType fieldType) throws Exception {
        // Placeholders for SFIELD and KFIELD records are resolved with FIELD lookups, but their
        // values are read with the given type, so a placeholder and its value can come from
        // different tables.
        if (fieldType != FieldType.HFIELD) {
            initJsonArray(dataArr, param, FieldType.FIELD);
        } else {
            initJsonArray(dataArr, param, FieldType.HFIELD);
        }
        //行情报文返回的Field列表数据
        JSONObject codes;
        int index = 0;
        // Each row reads every returned field code in bitmap order, because that is the byte order
        // on the wire. The values are then placed in the order the request asked for. Keys that
        // were requested but not returned keep their placeholder value, and index keeps growing across
        // repeated rows.
        for (ArrayList<String> fieldResultRowArray : mFieldServerResultRowsList) {
            codes = new JSONObject();
            for (String values : fieldResultRowArray) {
                //字段
                FieldBean fieldsBean = getFieldBean(values, fieldType);
                //真实长度
                int length = fieldsBean.getLength();
                //指数的24号字段按11字节读取
                if (mIsStockIndex && values.equals("24") && fieldType == FieldType.FIELD) {
                    length = 11;
                }
                buildServiceResultDataMap(codes, fieldsBean.getType(), results, length, values);
            }
            // Example with field "1:3:5", bitmap codes 1 and 5, and one row: placeholders fill
            // slots 0 to 2, codes 1 and 5 land in slots 0 and 2, and slot 1 keeps its "0" or "-".
            // With repeatRowNum 2, the second row writes from slot 3, beyond the placeholders, and
            // JSONArray.put pads any skipped slot with null.
            for (String key : param) {
                if (codes.has(key)) {
                    dataArr.put(index, codes.opt(key));
                }
                index++;
            }
        }
    }

    /**
     * 构建 OutPut返回数据
     *
     * @param outPuts
     * @param bodyData
     * @param array
     * @param data
     * @throws Exception
     */
    private void buildOutPutData(ArrayList<FunctionBean.OutPutBean> outPuts, ByteBuffer bodyData,
                                 JSONArray array, JSONObject data) throws Exception {
        //字段类型
        String type;
        // index goes up only in array mode. buildJsonArray appends with put, so positions follow
        // the order of outPuts.
        int index = 0;
        for (FunctionBean.OutPutBean outPut : outPuts) {
            //字节长度
            int length = outPut.getLength();
            type = outPut.getType();
            boolean isUnsign = outPut.isUnsign();
            // A count output sets mKCount and adds nothing, so in array mode it takes no slot. It
            // has to come before the fieldData output that reads mKCount.
            if (mFunctionBean.getMode() == 1) {
                // json格式数据

                buildJsonObject(data, outPut.getJsonName(), type, bodyData, length, isUnsign);
            } else {
                // 返回数组需要顺序存储
                buildJsonArray(array, type, bodyData, length, isUnsign, index++);

            }
        }
    }


    /**
     * 设置要解析字段的服务器返回的结果
     *
     * @param fieldServiceResultArray 报文中返回的field编码列表
     */
    private void buildServerResult(ArrayList<String> fieldServiceResultArray) {
        //先生成一条字段，有可能返回多条相同
        mFieldServerResultRowsList = new ArrayList<ArrayList<String>>();
        // The same list instance is added for every repeated row, so each row decodes the same
        // codes, one after another, from the buffer.
        mFieldServerResultRowsList.add(fieldServiceResultArray);
        // repeatRowNum has to parse as an int. A value of 0 or 1 leaves a single row; a value of 3
        // leaves three references to the same codes.
        if (!TextUtils.isEmpty(mFunctionBean.getRepeatRowNum())) {
            int repeatRows = Integer.parseInt(mFunctionBean.getRepeatRowNum());
            for (int i = 1; i < repeatRows; i++) {
                mFieldServerResultRowsList.add(fieldServiceResultArray);
            }
        }
    }

    /**
     * 根据不同数据的字段获得FieldBean
     *
     * @param values
     * @param fieldType
     * @return
     */
    private FieldBean getFieldBean(String values, FieldType fieldType) {

        // The first lookup uses the url name plus fieldName, the type string of the last bitmap
        // outset. A match there takes precedence for all four kinds.
        FieldBean fieldsBean = ConfigManager.getInstance().getFieldsBean(mSocketRequestBean.getUrlName(), fieldName, values);
        //如果按照字段名获取不到，则按字段类型获取
        if (fieldsBean != null) {
            return fieldsBean;
        }

        // The fallback table depends on the kind. KFIELD always uses the socket type, while the
        // others use the packet type when the request has one. A null result makes the callers
        // throw on getLength or getType.
        switch (fieldType) {
            case FIELD:
                if (mQuotationPacketType != null) {
                    fieldsBean = ConfigManager.getInstance().getFieldBean(values, mQuotationPacketType);
                } else {
                    fieldsBean = ConfigManager.getInstance().getFieldBean(values, mSocketRequestBean.getSocketType());
                }
                break;
            case SFIELD:
                if (mQuotationPacketType != null) {
                    fieldsBean = ConfigManager.getInstance().getSFieldBean(values, mQuotationPacketType);
                } else {
                    fieldsBean = ConfigManager.getInstance().getSFieldBean(values, mSocketRequestBean.getSocketType());
                }
                break;
            case KFIELD:
                fieldsBean = ConfigManager.getInstance().getKFieldBean(values, mSocketRequestBean.getSocketType());
                break;
            case HFIELD:
                if (mQuotationPacketType != null) {
                    fieldsBean = ConfigManager.getInstance().getHFieldBean(values, mQuotationPacketType);
                } else {
                    fieldsBean = ConfigManager.getInstance().getHFieldBean(values, mSocketRequestBean.getSocketType());
                }
                break;
            default:
                break;
        }
        return fieldsBean;
    }

    /**
     * @param array             生成json数组
     * @param typeJson          类型名称
     * @param resultData        报文
     * @param length            当前字段长度
     * @param isUnsign          是否unsigned
     * @param index             index下标
     * @throws Exception
     */
    private void buildJsonArray(JSONArray array, String typeJson, ByteBuffer resultData, int length, boolean isUnsign, int index)
            throws Exception {
        // Every branch consumes its bytes before appending, which keeps the buffer in step with
        // outPuts. A type not listed here reads nothing and appends nothing.
        switch (typeJson) {
            case "int":
                int aIntTypeValue = resultData.getInt();
                // Example: a raw int of -1 is appended as 4294967295 when the output is marked
                // unsigned.
                if (isUnsign) {
                    array.put(getUnsignedInt(aIntTypeValue));
                } else {
                    array.put(aIntTypeValue);
                }
                break;
            case "count":
                mKCount = resultData.getInt();
                break;
            case "short":
                array.put(resultData.getShort());
                break;
            case "long":
                array.put(resultData.getLong());
                break;
            case "float":
                array.put(resultData.getFloat());
                break;
            case "double":
                array.put(resultData.getDouble());
                break;
            case "byte":
                byte[] byteTypeValue = new byte[length];
                resultData.get(byteTypeValue);
                // length bytes are consumed, but only the first one is kept, as a signed byte.
                array.put(byteTypeValue[0]);
                break;
            case "char":
                byte[] charTypeValue = new byte[length];
                resultData.get(charTypeValue);
                array.put(new String(charTypeValue, "GBK").trim());
                break;
            case "bool":
                byte[] boolTypeValue = new byte[length];
                resultData.get(boolTypeValue);
                // Only the first byte decides. Because it is signed, 0x00 and every byte from 0x80
                // upward count as false, and 0x01 to 0x7F count as true.
                if (boolTypeValue[0] < 1) {
                    array.put(false);
                } else {
                    array.put(true);
                }
                break;
            case "stock":
                byte[] stockCodeBytes = new byte[length];
                resultData.get(stockCodeBytes);
                // Stock codes are decoded as UTF-8 and get a colon after the second character, so
                // "AB1234" becomes "AB:1234". A string shorter than two characters makes insert
                // throw.
                String result = new String(stockCodeBytes, "UTF-8");
                StringBuilder builderJson = new StringBuilder(result);
                builderJson.insert(2, ":");
                array.put(builderJson.toString());
                break;
            case "fieldData":
                JSONArray kfieldResultArray = new JSONArray();
                //行情K线 - field解析
                for (int i = 0; i < mKCount; i++) {

                    JSONObject kfieldResultObject;
                    JSONArray kfieldResultMapArray = new JSONArray();

                    initJsonArray(kfieldResultMapArray, mKFieldParamArray, FieldType.KFIELD);

                    int j = 0;
                    for (ArrayList<String> fieldResultRowArray : mFieldServerResultRowsList) {
                        kfieldResultObject = new JSONObject();
                        for (String values : fieldResultRowArray) {
                            FieldBean fieldsBean = getFieldBean(values, FieldType.KFIELD);
                            int fieldLength = fieldsBean.getLength();
                            buildServiceResultDataMap(kfieldResultObject, fieldsBean.getType(), resultData, fieldLength, values);
                        }

                        //组装最终结果集
                        for (String key : mKFieldParamArray) {
                            if (kfieldResultObject.has(key)) {
                                kfieldResultMapArray.put(j, kfieldResultObject.opt(key));
                            }
                            j++;
                        }
                    }
                    kfieldResultArray.put(kfieldResultMapArray);
                }
                array.put(kfieldResultArray);
                break;
        }
    }

    /**
     * @param parentJson        父json对象
     * @param currentJsonName   当前json名称
     * @param currentJsonType   json类型
     * @param resultData        bytebuffer数据源
     * @param currentJsonLength 当前json 长度
     * @param isUnsignedInt     是否是无符号数字
     * @throws Exception
     */
    private void buildJsonObject(JSONObject parentJson, String currentJsonName, String currentJsonType,
                                 ByteBuffer resultData, int currentJsonLength, boolean isUnsignedInt) throws Exception {

        // Decodes the same way as buildJsonArray, but stores each value under the output's
        // jsonName. Putting a name that already exists replaces the earlier value.
        switch (currentJsonType) {
            case "int":
                int aIntTypeValue = resultData.getInt();
                if (isUnsignedInt) {
                    parentJson.put(currentJsonName, getUnsignedInt(aIntTypeValue));
                } else {
                    parentJson.put(currentJsonName, aIntTypeValue);
                }
                break;
            case "count":
                mKCount = resultData.getInt();

                break;
            case "short":
                parentJson.put(currentJsonName, resultData.getShort());
                break;
            case "long":
                parentJson.put(currentJsonName, resultData.getLong());
                break;
            case "float":
                parentJson.put(currentJsonName, resultData.getFloat());
                break;
            case "double":
                parentJson.put(currentJsonName, resultData.getDouble());
                break;
            case "byte":
                byte[] byteTypeValue = new byte[currentJsonLength];
                resultData.get(byteTypeValue);
                parentJson.put(currentJsonName, byteTypeValue[0]);
                break;
            case "char":
                byte[] charTypeValue = new byte[currentJsonLength];
                resultData.get(charTypeValue);
                parentJson.put(currentJsonName, new String(charTypeValue, "GBK").trim());
                break;
            case "bool":
                byte[] boolTypeValue = new byte[currentJsonLength];
                resultData.get(boolTypeValue);
                boolean value;
                if (boolTypeValue[0] < 1) {
                    value = false;
                } else {
                    value = true;
                }
                parentJson.put(currentJsonName, value);
                break;
            case "stock":
                byte[] stockCodeBytes = new byte[currentJsonLength];
                resultData.get(stockCodeBytes);
                String result = new String(stockCodeBytes, "UTF-8");
                StringBuilder builderJson = new StringBuilder(result);
                builderJson.insert(2, ":");
                parentJson.put(currentJsonName, builderJson.toString());
                break;
            case "fieldData":
                JSONArray kfieldResultArray = new JSONArray();
                JSONObject kfieldResultObject;
                //行情K线 - field解析
                for (int i = 0; i < mKCount; i++) {

                    JSONArray kfieldResultMapArray = new JSONArray();
                    initJsonArray(kfieldResultMapArray, mKFieldParamArray, FieldType.KFIELD);

                    int j = 0;
                    for (ArrayList<String> fieldResultRowArray : mFieldServerResultRowsList) {
                        kfieldResultObject = new JSONObject();
                        for (String values : fieldResultRowArray) {
                            FieldBean fieldsBean = getFieldBean(values, FieldType.KFIELD);
                            int fieldLength = fieldsBean.getLength();
                            buildServiceResultDataMap(kfieldResultObject, fieldsBean.getType(), resultData, fieldLength, values);
                        }

                        //组装最终结果集
                        for (String key : mKFieldParamArray) {
                            if (kfieldResultObject.has(key)) {
                                kfieldResultMapArray.put(j, kfieldResultObject.opt(key));
                            }
                            j++;
                        }
                    }
                    kfieldResultArray.put(kfieldResultMapArray);
                }
                parentJson.put(currentJsonName, kfieldResultArray);
                break;
        }
    }

    /**
     * 根据field以及type数据类型 放到服务器结果集map里面
     *
     * @param serviceResultMap  服务器结果集map
     * @param type              数据类型
     * @param bodyData          ByteBuffer解析的原始数据
     * @param numberCount       个数
     * @param field             字段名
     */
    private void buildServiceResultDataMap(JSONObject serviceResultMap, String type, ByteBuffer bodyData, int numberCount, String field)
            throws Exception {

        // Values are keyed by field code. int is always signed here, with no unsigned option. A
        // count type updates mKCount and stores nothing, and an unknown type reads no bytes.
        switch (type) {
            case "int":
                serviceResultMap.put(field, bodyData.getInt());
                break;
            case "count":
                mKCount = bodyData.getInt();
                break;
            case "short":
                serviceResultMap.put(field, bodyData.getShort());
                break;
            case "long":
                serviceResultMap.put(field, bodyData.getLong());
                break;
            case "float":
                serviceResultMap.put(field, bodyData.getFloat());
                break;
            case "double":
                serviceResultMap.put(field, bodyData.getDouble());
                break;
            case "byte":
                byte[] byteTypeValue = new byte[numberCount];
                bodyData.get(byteTypeValue);
                serviceResultMap.put(field, byteTypeValue[0]);
                break;
            case "char":
                byte[] charTypeValue = new byte[numberCount];
                bodyData.get(charTypeValue);
                String charValue = new String(charTypeValue, "GBK").trim();
                serviceResultMap.put(field, charValue);
                break;
            case "bool":
                byte[] boolTypeValue = new byte[numberCount];
                bodyData.get(boolTypeValue);
                boolean value;
                if (boolTypeValue[0] < 1) {
                    value = false;
                } else {
                    value = true;
                }
                serviceResultMap.put(field, value);
                break;
            case "stock":
                byte[] stockCodeBytes = new byte[numberCount];
                bodyData.get(stockCodeBytes);
                String result = new String(stockCodeBytes, "UTF-8");
                StringBuilder builder = new StringBuilder(result);
                builder.insert(2, ":");
                serviceResultMap.put(field, builder.toString());
                break;
            default:
                break;
        }
    }

    /**
     * @param targetArray   将数组初始化
     * @param keyArray      key
     * @param fieldType     field类型
     */
    private void initJsonArray(JSONArray targetArray, String[] keyArray, FieldType fieldType) {

        // Makes one slot per requested key, in request order: "-" for char, false for bool and the
        // string "0" for everything else, so a code that is not returned still holds a value of
        // that kind.
        for (String key : keyArray) {
            FieldBean fieldsBean = getFieldBean(key, fieldType);
            String typeKfield = fieldsBean.getType();
            //当为char类型时，需要赋初始值-
            if ("char".equals(typeKfield)) {
                targetArray.put("-");
            } else if ("bool".equals(typeKfield)) {
                targetArray.put(false);
            } else {
                targetArray.put("0");
            }
        }
    }

    /**
     * 解析行情Body
     *
     * @param buffer
     * @param subsets
     * @param json
     */

    private void parseOutSet(ByteBuffer buffer, ArrayList<FunctionBean.OutSetBean> subsets, JSONObject json)

            throws Exception {
        // Outsets are read strictly in configured order, and each recognized type consumes its
        // bytes. An unrecognized type consumes none.
        for (int i = 0; i < subsets.size(); i++) {
            FunctionBean.OutSetBean subset = subsets.get(i);
            String type = subset.getType();
            int length = subset.getLength();
            String name = subset.getName();
            // 子集个数
            if (type.equals("count")) {
                //返回个数
                mOutSetCount = buffer.getInt();
            } else if (type.endsWith("field")
            ) {
                //将返回字段信息获取
                byte[] field = new byte[length];
                // The bitmap is length bytes long. When there are several bitmap outsets,
                // fieldName, fieldList and fieldNameType reflect the last one.
                buffer.get(field);
                fieldName = type;
                //将报文按位解析，并且获取编码
                fieldList = parseFieldBytes(field);
                //判断是否为超字段
                fieldNameType = obtainFieldNameType(type);

                // The typed list is decoded again from the same bytes, so it is a separate list
                // instance from fieldList.
                if (type.equals("field")) {
                    mFieldList = parseFieldBytes(field);
                } else if (type.equals("kfield")) {
                    mKFieldList = parseFieldBytes(field);
                } else if (type.equals("sfield")) {
                    mSFieldList = parseFieldBytes(field);
                } else if (type.equals("hfield")) {
                    mHFieldList = parseFieldBytes(field);
                }
            } else if (type.equals("bool")) {
                byte[] boolTypeValue = new byte[length];
                buffer.get(boolTypeValue);
                boolean value;
                if (boolTypeValue[0] < 1) {
                    value = false;
                } else {
                    value = true;
                }
                json.put(name, value);
            } else if (name.equals("StockKey")
                    && type.equals("char")) {
                //不用处理
                byte[] stockKeyBytes = new byte[length];
                buffer.get(stockKeyBytes);
            } else if (type.equals("int")) {
                json.put(name, buffer.getInt());
            } else if (type.equals("short")) {
                json.put(name, buffer.getShort());
            } else if (type.equals("long")) {
                json.put(name, buffer.getLong());
            } else if (type.equals("float")) {
                json.put(name, buffer.getFloat());
            } else if (type.equals("double")) {
                json.put(name, buffer.getDouble());
            } else if (type.equals("byte")) {
                byte[] value = new byte[length];
                buffer.get(value);
                json.put(name, value[0]);
            } else if (type.equals("char")) {
                byte[] byteIndex = new byte[length];
                buffer.get(byteIndex);
                // Char outsets are GBK text. trim also removes trailing NUL padding, because it
                // strips every character up to U+0020.
                String charJson = new String(byteIndex, "GBK").trim();
                json.put(name, charJson);
            } else if (type.equals("stock")) {
                byte[] stockBytes = new byte[length];
                buffer.get(stockBytes);
                String result = new String(stockBytes, "UTF-8");
                StringBuilder builder = new StringBuilder(result);
                builder.insert(2, ":");
                json.put(name, builder.toString());
            }
        }

    }


    /**
     * 将报文按位解析
     * 并且获取编码
     *
     * @param field 报文中需要解析的字段
     * @return 字段数组
     */
    private ArrayList<String> parseFieldBytes(byte[] field) {

        ArrayList<String> fieldList = new ArrayList<String>();
        // Bits are read most significant first and numbered from 1 across the bytes, so {0xA0,
        // 0x01} gives "1", "3", "16". Shifting a negative byte sign-extends only above bit 7, so
        // the & 0x1 test holds for every j from 0 to 7.
        for (int i = 0; i < field.length; i++) {
            for (int j = 7; j >= 0; j--) {
                if ((((field[i]) >> (j)) & 0x1) == 1) {
                    int num = i * 8 + (7 - j) + 1;
                    fieldList.add(String.valueOf(num));
                }
            }
        }
        return fieldList;
    }

    /**
     * 获取Field的类型
     *
     * @param path 字段名
     * @return field的类型
     */
    private FieldNameType obtainFieldNameType(String path) {

        // The outset type name, such as "kfield", is looked up as a key in the url's fields map,
        // then in its kfields map. A missing config or no match gives NOFIELD.
        FieldNameType fieldName = FieldNameType.NOFIELD;
        QuotationConfigBean quotationConfigBean = ConfigManager.getInstance()
                .getQuotationConfigBean(mSocketRequestBean.getUrlName());
        if (quotationConfigBean != null) {
            if (quotationConfigBean.getmFieldsMap() != null) {
                if (quotationConfigBean.getmFieldsMap().containsKey(path)) {
                    fieldName = FieldNameType.FIELD;
                    return fieldName;
                }
            }
            if (quotationConfigBean.getmKFieldsMap() != null) {
                if (quotationConfigBean.getmKFieldsMap().containsKey(path)) {
                    return FieldNameType.KFIELD;
                }
            }
        }
        return fieldName;
    }

    /**
     * 转为无符号int
     *
     * @param input value
     * @return
     */
    private long getUnsignedInt(int input) {

        // Masking with a long keeps all 32 bits without sign extension, giving a value from 0 to
        // 4294967295.
        return input & 0xffffffffL;
    }

}
