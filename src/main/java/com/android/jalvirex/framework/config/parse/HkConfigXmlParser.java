/*
 * Fills the inherited QuotationConfigBean in one pull-parser pass over the XML resource named by
 * the argument. Start tags create beans and copy attributes, with field and hfield sharing one
 * current bean. End tags file those beans: field and hfield beans are put by serno, and a function
 * gets its collected input, outset and output lists before it is stored by jsonFuncNo. The local
 * variables carry state from a start tag to its end tag, so each child bean joins whichever list
 * is current when its end tag is seen.
 */
package com.android.jalvirex.framework.config.parse;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.android.jalvirex.framework.config.FieldBean;
import com.android.jalvirex.framework.config.FunctionBean;
import com.android.jalvirex.framework.util.Log;
import com.android.jalvirex.framework.util.ResourceUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HkConfigXmlParser extends BaseQuotationXmlParser
{
	public HkConfigXmlParser(Context context)
	{
		super(context);
	}

	@Override
	public void parseXml(String xmlFileWithoutSuffix)
	{
		// The argument is a resource name without extension. A missing resource only logs and
		// returns, leaving the bean as it was.
		int resId = ResourceUtil.getResourceID(mContext, "xml", xmlFileWithoutSuffix);
		if (resId <= 0)
		{
			Log.d("can't find hkquotefunction.xml file in xml dir!!!,return");
			return;
		}

		XmlResourceParser xmlParser = mContext.getResources().getXml(resId);
		try
		{
			int eventType = xmlParser.getEventType();

			// 解析field和hfield的时候用
			FieldBean hfieldBean = null;

			// 解析function的时候用
			FunctionBean functionBean = null;
			FunctionBean.InputBean inputBean = null;
			ArrayList<FunctionBean.InputBean> inputBeans = null;
			FunctionBean.OutSetBean outSetBean = null;
			ArrayList<FunctionBean.OutSetBean> outSetBeans = null;
			FunctionBean.OutPutBean outPutBean = null;
			ArrayList<FunctionBean.OutPutBean> outPutBeans = null;

			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
					case XmlPullParser.START_TAG:
						String name = xmlParser.getName();
						if (name.equals("field"))
						{
							// 创建当前节点实体对象
							hfieldBean = new FieldBean();

							hfieldBean.setName(xmlParser.getAttributeValue(null, "name"));
							hfieldBean.setType(xmlParser.getAttributeValue(null, "type"));
							hfieldBean.setSerno(xmlParser.getAttributeValue(null, "serno"));
							hfieldBean.setDescription(xmlParser.getAttributeValue(null, "description"));
							// length is required on field, hfield, input, outset and output. A
							// missing or non-integer value throws NumberFormatException, which
							// neither catch block takes, so it leaves parseXml and keeps the
							// entries filed so far.
							hfieldBean.setLength(Integer.parseInt(xmlParser.getAttributeValue(null, "length")));
						}
						else if (name.equals("hfield"))
						{
							// 创建当前节点实体对象
							hfieldBean = new FieldBean();

							hfieldBean.setName(xmlParser.getAttributeValue(null, "name"));
							hfieldBean.setType(xmlParser.getAttributeValue(null, "type"));
							hfieldBean.setSerno(xmlParser.getAttributeValue(null, "serno"));
							hfieldBean.setDescription(xmlParser.getAttributeValue(null, "description"));
							hfieldBean.setLength(Integer.parseInt(xmlParser.getAttributeValue(null, "length")));
						}
						else if (name.equals("function"))
						{
							// Fresh lists here keep one function's outsets and outputs from
							// leaking into the next function when that one has no such block.
							functionBean = new FunctionBean();
							inputBeans = new ArrayList<FunctionBean.InputBean>();
							outSetBeans = new ArrayList<FunctionBean.OutSetBean>();
							outPutBeans = new ArrayList<FunctionBean.OutPutBean>();
							functionBean.setByteFuncNo(xmlParser.getAttributeValue(null, "byteFuncNo"));
							functionBean.setJsonFuncNo(xmlParser.getAttributeValue(null, "jsonFuncNo"));

							// 默认为mode = 0
							String modeString = xmlParser.getAttributeValue(null, "mode");
							// For example, mode="2" sets 2, while a missing or empty mode sets 0.
							if (TextUtils.isEmpty(modeString))
								functionBean.setMode(Integer.parseInt("0"));
							else
								functionBean.setMode(Integer.parseInt(modeString));

							// 没有配置isStockIndex时为false
							String value = xmlParser.getAttributeValue(null, "isStockIndex");
							// Boolean.parseBoolean gives true only for "true" in any case, so a
							// value such as "yes" sets false, the same as an absent attribute.
							if (!TextUtils.isEmpty(value))
								functionBean.setIsStockIndex(Boolean.parseBoolean(value));
							else
								functionBean.setIsStockIndex(false);
						}
						else if (name.equals("inputs"))
						{
							// A new list is made on a function and on an inputs tag, so a function
							// with no inputs block gets an empty list.
							inputBeans = new ArrayList<FunctionBean.InputBean>();
						}
						else if (name.equals("input"))
						{
							// 创建当前节点实体对象
							inputBean = new FunctionBean.InputBean();
							inputBean.setByteName(xmlParser.getAttributeValue(null, "byteName"));
							inputBean.setJsonName(xmlParser.getAttributeValue(null, "jsonName"));
							inputBean.setDefaultValue(xmlParser.getAttributeValue(null, "defaultValue"));
							inputBean.setLength(Integer.parseInt(xmlParser.getAttributeValue(null, "length")));
							inputBean.setType(xmlParser.getAttributeValue(null, "type"));
							inputBean.setDescription(xmlParser.getAttributeValue(null, "description"));
						}
						else if (name.equals("outsets"))
						{
							// Replacing the list means a second outsets block in one function
							// drops the outsets collected by the first.
							outSetBeans = new ArrayList<FunctionBean.OutSetBean>();
						}
						else if (name.equals("outset"))
						{
							// 创建当前节点实体对象
							outSetBean = new FunctionBean.OutSetBean();
							outSetBean.setName(xmlParser.getAttributeValue(null, "name"));
							outSetBean.setLength(Integer.parseInt(xmlParser.getAttributeValue(null, "length")));
							outSetBean.setType(xmlParser.getAttributeValue(null, "type"));
							outSetBean.setDescription(xmlParser.getAttributeValue(null, "description"));
						}
						else if (name.equals("outputs"))
						{
							outPutBeans = new ArrayList<FunctionBean.OutPutBean>();
						}
						else if (name.equals("output"))
						{
							// 创建当前节点实体对象
							outPutBean = new FunctionBean.OutPutBean();
							outPutBean.setJsonName(xmlParser.getAttributeValue(null, "jsonName"));
							outPutBean.setByteName(xmlParser.getAttributeValue(null, "byteName"));
							outPutBean.setType(xmlParser.getAttributeValue(null, "type"));
							outPutBean.setLength(Integer.parseInt(xmlParser.getAttributeValue(null, "length")));
							outPutBean.setDescription(xmlParser.getAttributeValue(null, "description"));
							String value = xmlParser.getAttributeValue(null, "unsign");
							// unsign is set only when present; otherwise the bean keeps its
							// default from OutPutBean.
							if (!TextUtils.isEmpty(value))
								outPutBean.setUnsign(Boolean.parseBoolean(value));
						}
						break;
					case XmlPullParser.END_TAG:
						String nodeName = xmlParser.getName();
						if ("field".equals(nodeName))
						{
							// Field end tags go through putFieldBean and hfield end tags through
							// putHFieldBean, each keyed by the serno read at the start tag.
							mQuotationConfigBean.putFieldBean(hfieldBean.getSerno(), hfieldBean);
						}
						else if ("input".equals(nodeName))
						{
							// The bean is added to whichever input list is current, so an input
							// outside an inputs block still joins the list made at the function
							// tag.
							inputBeans.add(inputBean);
						}
						else if ("outset".equals(nodeName))
						{
							outSetBeans.add(outSetBean);
						}
						else if ("output".equals(nodeName))
						{
							outPutBeans.add(outPutBean);
						}
						else if ("hfield".equals(nodeName))
						{
							mQuotationConfigBean.putHFieldBean(hfieldBean.getSerno(), hfieldBean);
						}
						else if ("function".equals(nodeName))
						{
							// The lists are attached as they stand, so a function with no outputs
							// carries an empty list rather than null.
							functionBean.setInputs(inputBeans);
							functionBean.setOutsets(outSetBeans);
							functionBean.setOutPuts(outPutBeans);
							// The function is stored under jsonFuncNo; byteFuncNo is only kept on
							// the bean.
							mQuotationConfigBean.putFunctionBean(functionBean.getJsonFuncNo(), functionBean);
						}
						break;
				}
				eventType = xmlParser.next();
			}
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Closing in finally releases the resource parser on a normal end, on a caught error,
			// and on an uncaught NumberFormatException.
			xmlParser.close();
		}
	}
}
