/*
 * Builds the quotation configuration held by the base class from a function-description XML
 * resource named by xmlPath. Start tags create the current TypeBean, FieldBean, InputBean,
 * OutSetBean, OutPutBean or FunctionBean from their attributes. Matching end tags hand the
 * finished object to mQuotationConfigBean or to the open function's lists. Local variables carry
 * state between the two events, so each element must close before the next element of the same
 * kind opens. A function's input, outset and output lists are attached to it when the function end
 * tag is reached.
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

public class UniversalQuoteConfigXmlParser extends BaseQuotationXmlParser
{
	public UniversalQuoteConfigXmlParser(Context context)
	{
		super(context);
	}

	@Override
	public void parseXml(String xmlPath)
	{
		// The resource name is the xmlPath argument itself, looked up among the xml resources.
		final int resourceId = ResourceUtil.getResourceID(mContext, "xml", xmlPath);

		if (resourceId <= 0)
		{
			Log.d("can't find quotefunction.xml file in xml dir!!!,return");
			return;
		}

		final XmlResourceParser xmlPullParser = mContext.getResources().getXml(resourceId);
		try
		{
			int eventType = xmlPullParser.getEventType();
			TypeBean typeBean = null;
			// The field, sfield and hfield tags all fill fieldBean, and the end tag name decides
			// which map of mQuotationConfigBean receives it; kfield uses its own variable.
			FieldBean fieldBean = null;
			FieldBean kFieldBean = null;
			// These hold the names of the open fields and kfields groups. Each is set by its start
			// tag and cleared by its end tag, so a field end tag inside a group also files the
			// field under that group.
			String mFieldsName = null;
			String kFieldsName = null;
			ArrayList<FunctionBean.InputBean> inputs = null;
			FunctionBean.InputBean inputBean = null;
			ArrayList<FunctionBean.OutSetBean> outSets = null;
			FunctionBean.OutSetBean outSetBean = null;
			ArrayList<FunctionBean.OutPutBean> outPuts = null;
			FunctionBean.OutPutBean outPutBean = null;
			FunctionBean functionBean = null;
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
				case XmlPullParser.START_TAG:
					switch (xmlPullParser.getName())
					{
					//类型
					case "type":
						typeBean = new TypeBean();
						typeBean.setSerno(xmlPullParser.getAttributeValue(null, "serno"));
						typeBean.setDescription(xmlPullParser.getAttributeValue(null, "description"));
						break;
					//字段列表
					case "field":
						fieldBean = new FieldBean();
						fieldBean.setName(xmlPullParser.getAttributeValue(null, "name"));
						fieldBean.setType(xmlPullParser.getAttributeValue(null, "type"));
						fieldBean.setSerno(xmlPullParser.getAttributeValue(null, "serno"));
						fieldBean.setDescription(xmlPullParser.getAttributeValue(null, "description"));
						// Integer.parseInt throws NumberFormatException for a missing or
						// non-numeric length. Neither catch below handles it, so the exception
						// leaves parseXml after the finally block closes the parser.
						fieldBean.setLength(Integer.parseInt(xmlPullParser.getAttributeValue(null, "length")));
						break;
					//大盘字段列表
					case "sfield":
						fieldBean = new FieldBean();
						fieldBean.setName(xmlPullParser.getAttributeValue(null, "name"));
						fieldBean.setType(xmlPullParser.getAttributeValue(null, "type"));
						fieldBean.setSerno(xmlPullParser.getAttributeValue(null, "serno"));
						fieldBean.setDescription(xmlPullParser.getAttributeValue(null, "description"));
						fieldBean.setLength(Integer.parseInt(xmlPullParser.getAttributeValue(null, "length")));
						break;
					//通用字段表
					case "fields":
						mFieldsName = xmlPullParser.getAttributeValue(null, "name");
						break;
					//K线带时间戳的通用字段表
					case "kfields":
						kFieldsName = xmlPullParser.getAttributeValue(null, "name");
						break;
					//K线带时间戳的字段列表
					case "kfield":
						kFieldBean = new FieldBean();
						kFieldBean.setName(xmlPullParser.getAttributeValue(null, "name"));
						kFieldBean.setType(xmlPullParser.getAttributeValue(null, "type"));
						kFieldBean.setSerno(xmlPullParser.getAttributeValue(null, "serno"));
						kFieldBean.setDescription(xmlPullParser.getAttributeValue(null, "description"));
						kFieldBean.setLength(Integer.parseInt(xmlPullParser.getAttributeValue(null, "length")));
						break;
					//热度排行字段列表
					case "hfield":
						fieldBean = new FieldBean();
						fieldBean.setName(xmlPullParser.getAttributeValue(null, "name"));
						fieldBean.setType(xmlPullParser.getAttributeValue(null, "type"));
						fieldBean.setSerno(xmlPullParser.getAttributeValue(null, "serno"));
						fieldBean.setDescription(xmlPullParser.getAttributeValue(null, "description"));
						fieldBean.setLength(Integer.parseInt(xmlPullParser.getAttributeValue(null, "length")));
						break;
					//函数
					case "function":
						functionBean = new FunctionBean();
						inputs = new ArrayList();
						outSets = new ArrayList();
						outPuts = new ArrayList();
						functionBean.setByteFuncNo(xmlPullParser.getAttributeValue(null, "byteFuncNo"));
						functionBean.setJsonFuncNo(xmlPullParser.getAttributeValue(null, "jsonFuncNo"));
						functionBean.setRepeatRowNum(xmlPullParser.getAttributeValue(null, "repeatRowNum"));
						final String mode = xmlPullParser.getAttributeValue(null, "mode");

						// An absent or empty mode means mode 0; any other value must be an
						// integer.
						if (TextUtils.isEmpty(mode))
						{
							functionBean.setMode(Integer.parseInt("0"));
						}
						else
						{
							functionBean.setMode(Integer.parseInt(mode));
						}
						final String isStockIndex = xmlPullParser.getAttributeValue(null, "isStockIndex");

						// isStockIndex defaults to false, and Boolean.parseBoolean also gives
						// false for any text other than "true", ignoring case.
						if (!TextUtils.isEmpty(isStockIndex))
						{
							functionBean.setIsStockIndex(Boolean.parseBoolean(isStockIndex));
						}
						else
						{
							functionBean.setIsStockIndex(false);
						}
						break;
					//输入
					case "inputs":
						// The lists are created anew when a function starts and by their container
						// tags. A function without, for example, an "inputs" tag is therefore given
						// an empty list.
						inputs = new ArrayList();
						break;
					//输入元素
					case "input":
						inputBean = new FunctionBean.InputBean();
						inputBean.setByteName(xmlPullParser.getAttributeValue(null, "byteName"));
						inputBean.setJsonName(xmlPullParser.getAttributeValue(null, "jsonName"));
						inputBean.setDefaultValue(xmlPullParser.getAttributeValue(null, "defaultValue"));
						inputBean.setLength(Integer.parseInt(xmlPullParser.getAttributeValue(null, "length")));
						inputBean.setType(xmlPullParser.getAttributeValue(null, "type"));
						inputBean.setDescription(xmlPullParser.getAttributeValue(null, "description"));
						break;
					//输出
					case "outsets":
						outSets = new ArrayList();
						break;
					//输出自定义函数的项
					case "outset":
						outSetBean = new FunctionBean.OutSetBean();
						outSetBean.setName(xmlPullParser.getAttributeValue(null, "name"));
						outSetBean.setLength(Integer.parseInt(xmlPullParser.getAttributeValue(null, "length")));
						outSetBean.setType(xmlPullParser.getAttributeValue(null, "type"));
						outSetBean.setDescription(xmlPullParser.getAttributeValue(null, "description"));
						break;
					//输出
					case "outputs":
						outPuts = new ArrayList();
						break;
					//输出元素
					case "output":
						outPutBean = new FunctionBean.OutPutBean();
						outPutBean.setJsonName(xmlPullParser.getAttributeValue(null, "jsonName"));
						outPutBean.setByteName(xmlPullParser.getAttributeValue(null, "byteName"));
						outPutBean.setType(xmlPullParser.getAttributeValue(null, "type"));
						outPutBean.setLength(Integer.parseInt(xmlPullParser.getAttributeValue(null, "length")));
						outPutBean.setDescription(xmlPullParser.getAttributeValue(null, "description"));
						final String unsign = xmlPullParser.getAttributeValue(null, "unsign");
						// unsign is set only when the attribute is present; otherwise the bean
						// keeps its own default.
						if (!TextUtils.isEmpty(unsign))
						{
							outPutBean.setUnsign(Boolean.parseBoolean(unsign));
						}
						break;
					}
					break;
				case XmlPullParser.END_TAG:
					final String startTag = xmlPullParser.getName();
					if ("type".equals(startTag))
					{
						mQuotationConfigBean.addTypeBean(typeBean);
					}
					else if ("field".equals(startTag))
					{
						// A field is always stored by serno, and also in the named group maps when
						// it sits inside fields or kfields; both apply at once if the groups are
						// nested.
						mQuotationConfigBean.putFieldBean(fieldBean.getSerno(), fieldBean);

						if (!TextUtils.isEmpty(mFieldsName))
						{
							mQuotationConfigBean.putFieldsBean(mFieldsName, fieldBean.getSerno(), fieldBean);
						}
						if (!TextUtils.isEmpty(kFieldsName))
						{
							mQuotationConfigBean.putKFieldsBean(kFieldsName, fieldBean.getSerno(), fieldBean);
						}
					}
					else if ("fields".equals(startTag))
					{
						mFieldsName = null;
					}
					else if ("kfields".equals(startTag))
					{
						kFieldsName = null;
					}
					else if ("kfield".equals(startTag))
					{
						// A kfield goes only to the K-line map; it is not added to an enclosing
						// kfields group, which only field elements join.
						mQuotationConfigBean.putKFieldBean(kFieldBean.getSerno(), kFieldBean);
					}
					else if ("sfield".equals(startTag))
					{
						mQuotationConfigBean.putSFieldBean(fieldBean.getSerno(), fieldBean);
					}
					else if ("hfield".equals(startTag))
					{
						mQuotationConfigBean.putHFieldBean(fieldBean.getSerno(), fieldBean);
					}
					else if ("input".equals(startTag))
					{
						// Each item joins whichever list is currently open, created by the
						// function start tag or by its container tag.
						inputs.add(inputBean);
					}
					else if ("outset".equals(startTag))
					{
						outSets.add(outSetBean);
					}
					else if ("output".equals(startTag))
					{
						outPuts.add(outPutBean);
					}
					else if ("function".equals(startTag))
					{
						functionBean.setInputs(inputs);
						functionBean.setOutsets(outSets);
						functionBean.setOutPuts(outPuts);
						// Functions are keyed by jsonFuncNo, not byteFuncNo.
						mQuotationConfigBean.putFunctionBean(functionBean.getJsonFuncNo(), functionBean);
					}
					break;
				}
				eventType = xmlPullParser.next();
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
			// Closing in finally releases the resource parser whether parsing ended normally or by
			// a caught exception.
			xmlPullParser.close();
		}
	}
}
