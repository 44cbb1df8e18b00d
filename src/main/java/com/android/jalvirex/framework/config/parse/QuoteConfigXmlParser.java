/*
 * Parses a named Android XML resource of quote definitions into the mQuotationConfigBean inherited
 * from BaseQuotationXmlParser. Each function tag becomes a FunctionBean holding its input, outset
 * and output lists, stored by jsonFuncNo. Type tags are added as TypeBeans, and field, kfield,
 * sfield and hfield tags go into four separate maps keyed by their serno. A start tag creates a
 * bean and reads its attributes into it, and the matching end tag commits it, so each bean is
 * complete only once its element closes. Numeric attributes that have no default throw on missing
 * or non-numeric text.
 */
package com.android.jalvirex.framework.config.parse;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.android.jalvirex.framework.config.FieldBean;
import com.android.jalvirex.framework.config.FunctionBean;
import com.android.jalvirex.framework.config.TypeBean;
import com.android.jalvirex.framework.util.Log;
import com.android.jalvirex.framework.util.ResourceUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 行情功能、返回字段配置解析
 */
public class QuoteConfigXmlParser extends BaseQuotationXmlParser {

    /**
     * Passes the context to the base class, which exposes it as the mContext used below.
     */
    public QuoteConfigXmlParser(Context context) {
        super(context);
    }

    /**
     * Entries go into mQuotationConfigBean as each end tag arrives, so a failure partway through
     * leaves the entries committed before it in place.
     */
    @Override
    public void parseXml(String xmlName) {
        // The argument is used directly as the name of a resource of type "xml"; a result of zero
        // or below means not found, and nothing is parsed.
        int resID = ResourceUtil.getResourceID(mContext, "xml", xmlName);
        if (resID <= 0) {
            Log.d("can't find quotefunction.xml file in xml dir!!!,return");
            return;
        }
        // Closed in the finally block however parsing ends.
        XmlResourceParser xmlResourceParser = mContext.getResources().getXml(resID);
        // 2.解析xml文件
        try {
            int eventType = xmlResourceParser.getEventType();
            // Each cursor holds the bean or list of the element currently open, and the end tags
            // read them; field, sfield and hfield can share fieldBean because each one is
            // committed at its own end tag before the next begins.
            TypeBean typeBean = null;
            FieldBean fieldBean = null;
            FieldBean kFieldBean = null;
            FunctionBean functionBean = null;
            ArrayList<FunctionBean.InputBean> inputBeanList = null;
            FunctionBean.InputBean inputBean = null;
            ArrayList<FunctionBean.OutSetBean> outsSetBeanList = null;
            FunctionBean.OutSetBean outsSetBean = null;
            ArrayList<FunctionBean.OutPutBean> outPutBeanList = null;
            FunctionBean.OutPutBean outPutBean = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        switch (xmlResourceParser.getName()) {
                            case "function":
                                // Fresh lists at each function start keep functions from sharing
                                // lists, even when a later inputs, outsets or outputs tag replaces
                                // one of them again.
                                functionBean = new FunctionBean();
                                inputBeanList = new ArrayList<>();
                                outsSetBeanList = new ArrayList<>();
                                outPutBeanList = new ArrayList<>();
                                // Absent attributes are read as null and stored as such.
                                functionBean.setByteFuncNo(xmlResourceParser.getAttributeValue
                                        (null, "byteFuncNo"));
                                functionBean.setJsonFuncNo(xmlResourceParser.getAttributeValue
                                        (null, "jsonFuncNo"));
                                functionBean.setRepeatRowNum(xmlResourceParser.getAttributeValue
                                        (null, "repeatRowNum"));
                                String mode = xmlResourceParser.getAttributeValue(null, "mode");
                                if(TextUtils.isEmpty(mode)){
                                    // A missing or empty mode becomes 0; other text goes through
                                    // parseInt, so "2" gives 2, and non-numeric text throws
                                    // NumberFormatException, which the catches below do not
                                    // handle.
                                    functionBean.setMode(Integer.parseInt("0"));
                                }else{
                                    functionBean.setMode(Integer.parseInt(mode));
                                }

                                String isStockIndex = xmlResourceParser.getAttributeValue(null,
                                        "isStockIndex");
                                // Only "true" in any letter case sets true; absent, empty or other
                                // text gives false.
                                if (!TextUtils.isEmpty(isStockIndex)) {
                                    functionBean.setIsStockIndex(Boolean.parseBoolean(isStockIndex));
                                }else{
                                    functionBean.setIsStockIndex(false);
                                }

                                break;
                            case "inputs":
                                // Each inputs, outsets or outputs tag starts a fresh list; a
                                // function without one of these blocks gets an empty list.
                                inputBeanList = new ArrayList<>();
                                break;
                            case "input":
                                inputBean = new FunctionBean.InputBean();
                                inputBean.setByteName(xmlResourceParser.getAttributeValue(null,
                                        "byteName"));
                                inputBean.setJsonName(xmlResourceParser.getAttributeValue(null,
                                        "jsonName"));
                                inputBean.setDefaultValue(xmlResourceParser.getAttributeValue(null,
                                        "defaultValue"));
                                // length has no default: a missing or non-numeric value throws
                                // NumberFormatException out of parseXml after the finally closes
                                // the parser, and the same holds for every length read below.
                                inputBean.setLength(Integer.parseInt(xmlResourceParser
                                        .getAttributeValue(null, "length")));
                                inputBean.setType(xmlResourceParser.getAttributeValue(null, "type"));
                                inputBean.setDescription(xmlResourceParser.getAttributeValue(null,
                                        "description"));
                                break;
                            case "outsets":
                                outsSetBeanList = new ArrayList<>();
                                break;
                            case "outset":
                                outsSetBean = new FunctionBean.OutSetBean();
                                outsSetBean.setName(xmlResourceParser.getAttributeValue(null,
                                        "name"));
                                outsSetBean.setLength(Integer.parseInt(xmlResourceParser
                                        .getAttributeValue(null, "length")));
                                outsSetBean.setType(xmlResourceParser.getAttributeValue(null,
                                        "type"));
                                outsSetBean.setDescription(xmlResourceParser.getAttributeValue
                                        (null, "description"));
                                break;
                            case "outputs":
                                outPutBeanList = new ArrayList<>();
                                break;
                            case "output":
                                outPutBean = new FunctionBean.OutPutBean();
                                outPutBean.setJsonName(xmlResourceParser.getAttributeValue
                                        (null, "jsonName"));
                                outPutBean.setByteName(xmlResourceParser.getAttributeValue
                                        (null, "byteName"));
                                outPutBean.setType(xmlResourceParser.getAttributeValue
                                        (null, "type"));
                                outPutBean.setLength(Integer.parseInt(xmlResourceParser.
                                        getAttributeValue(null, "length")));
                                outPutBean.setDescription(xmlResourceParser.getAttributeValue
                                        (null, "description"));

                                String unSign = xmlResourceParser.getAttributeValue(null,
                                        "unsign");
                                // Without an unsign attribute the output bean keeps whatever value
                                // it was created with.
                                if (!TextUtils.isEmpty(unSign)) {
                                    outPutBean.setUnsign(Boolean.parseBoolean(unSign));
                                }
                                break;
                            case "type":
                                typeBean = new TypeBean();
                                // Type beans carry only serno and description.
                                typeBean.setSerno(xmlResourceParser.getAttributeValue(null, "serno"));
                                typeBean.setDescription(xmlResourceParser.getAttributeValue(null,
                                        "description"));
                                break;
                            case "field":
                                fieldBean = new FieldBean();
                                fieldBean.setName(xmlResourceParser.getAttributeValue(null,
                                        "name"));
                                fieldBean.setType(xmlResourceParser.getAttributeValue(null,
                                        "type"));
                                fieldBean.setSerno(xmlResourceParser.getAttributeValue(null,
                                        "serno"));
                                fieldBean.setDescription(xmlResourceParser.getAttributeValue(null,
                                        "description"));
                                fieldBean.setLength(Integer.parseInt(xmlResourceParser
                                        .getAttributeValue(null, "length")));
                                break;
                            case "kfield":
                                // kfield has its own cursor and its own map, so it is committed
                                // separately from the other three field kinds.
                                kFieldBean = new FieldBean();
                                kFieldBean.setName(xmlResourceParser.getAttributeValue(null,
                                        "name"));
                                kFieldBean.setType(xmlResourceParser.getAttributeValue(null,
                                        "type"));
                                kFieldBean.setSerno(xmlResourceParser.getAttributeValue(null,
                                        "serno"));
                                kFieldBean.setDescription(xmlResourceParser.getAttributeValue(null,
                                        "description"));
                                kFieldBean.setLength(Integer.parseInt(xmlResourceParser
                                        .getAttributeValue(null, "length")));
                                break;
                            case "sfield":
                                // sfield and hfield read the same attributes as field; only the
                                // map they go into at the end tag differs.
                                fieldBean = new FieldBean();
                                fieldBean.setName(xmlResourceParser.getAttributeValue(null,
                                        "name"));
                                fieldBean.setType(xmlResourceParser.getAttributeValue(null,
                                        "type"));
                                fieldBean.setSerno(xmlResourceParser.getAttributeValue(null,
                                        "serno"));
                                fieldBean.setDescription(xmlResourceParser.getAttributeValue(null,
                                        "description"));
                                fieldBean.setLength(Integer.parseInt(xmlResourceParser
                                        .getAttributeValue(null, "length")));
                                break;
                            case "hfield":
                                fieldBean = new FieldBean();
                                fieldBean.setName(xmlResourceParser.getAttributeValue(null,
                                        "name"));
                                fieldBean.setType(xmlResourceParser.getAttributeValue(null,
                                        "type"));
                                fieldBean.setSerno(xmlResourceParser.getAttributeValue(null,
                                        "serno"));
                                fieldBean.setDescription(xmlResourceParser.getAttributeValue(null,
                                        "description"));
                                fieldBean.setLength(Integer.parseInt(xmlResourceParser
                                        .getAttributeValue(null, "length")));
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String endName = xmlResourceParser.getName();
                        // Each end tag commits the bean its start tag built; other tags, including
                        // inputs, outsets and outputs, need nothing here because their lists
                        // already serve as cursors.
                        if ("type".equals(endName)) {
                            mQuotationConfigBean.addTypeBean(typeBean);
                        } else if ("field".equals(endName)) {
                            // Fields are keyed by their serno value; what a repeated serno does is
                            // up to the config bean's put method.
                            mQuotationConfigBean.putFieldBean(fieldBean.getSerno(), fieldBean);
                        } else if ("kfield".equals(endName)) {
                            mQuotationConfigBean.putKFieldBean(kFieldBean.getSerno(), kFieldBean);
                        } else if ("sfield".equals(endName)) {
                            mQuotationConfigBean.putSFieldBean(fieldBean.getSerno(), fieldBean);
                        } else if ("hfield".equals(endName)) {
                            mQuotationConfigBean.putHFieldBean(fieldBean.getSerno(), fieldBean);
                        } else if ("input".equals(endName)) {
                            // input, outset and output are added to the current lists, so each
                            // needs an enclosing function or list tag that created its list first.
                            inputBeanList.add(inputBean);
                        } else if ("outset".equals(endName)) {
                            outsSetBeanList.add(outsSetBean);
                        } else if ("output".equals(endName)) {
                            outPutBeanList.add(outPutBean);
                        } else if ("function".equals(endName)) {
                            // At the function end, whatever the three list cursors hold is
                            // attached, and the function is stored under its jsonFuncNo.
                            functionBean.setInputs(inputBeanList);
                            functionBean.setOutsets(outsSetBeanList);
                            functionBean.setOutPuts(outPutBeanList);
                            mQuotationConfigBean.putFunctionBean(functionBean.getJsonFuncNo(),
                                    functionBean);
                        }
                        break;
                }
                // Advances to the next event; the loop stops at END_DOCUMENT.
                eventType = xmlResourceParser.next();
            }
        } catch (XmlPullParserException e) {
            // Pull and IO errors are printed and swallowed; entries committed before the error
            // stay in mQuotationConfigBean.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            xmlResourceParser.close();
        }
    }
}
