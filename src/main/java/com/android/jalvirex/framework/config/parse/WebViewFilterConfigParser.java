/*
 * Loads the webview_filter XML resource into a name-to-value map from item tags and a list of
 * ModuleConfigBean from module tags, which the two getters expose. A module is added to the list
 * when its end tag is read.
 */
package com.android.jalvirex.framework.config.parse;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.android.jalvirex.framework.config.ModuleConfigBean;
import com.android.jalvirex.framework.util.Log;
import com.android.jalvirex.framework.util.ResourceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WebViewFilterConfigParser
	implements IParse
{
	private Context mContext;
	private ArrayList<ModuleConfigBean> mModuleConfigInfo;
	private HashMap<String, String> mItemConfig;

	public WebViewFilterConfigParser(Context context)
	{
		mContext = context;

		mModuleConfigInfo = new ArrayList<ModuleConfigBean>();
		mItemConfig = new HashMap<String, String>();
	}

	@Override
	public void parseXml(String path)
	{
		// The path argument is ignored; the resource is always webview_filter.
		final int resourceId = ResourceUtil.getResourceID(mContext, "xml", "webview_filter");

		if (resourceId <= 0)
		{
			Log.d("can't find webview_filter.xml file in xml dir!!!,return");
			return;
		}

		final XmlResourceParser xmlPullParser = mContext.getResources().getXml(resourceId);
		try
		{
			int eventType = xmlPullParser.getEventType();
			ModuleConfigBean moduleConfigBean = null;

			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
				case XmlPullParser.START_TAG:
					final String startTag = xmlPullParser.getName();

					if ("item".equals(startTag))
					{
						final String name = xmlPullParser.getAttributeValue(null, "name");

						final String value = xmlPullParser.getAttributeValue(null, "value");
						// A repeated item name overwrites the earlier value.
						mItemConfig.put(name, value);
					}
					else if ("module".equals(startTag))
					{
						moduleConfigBean = new ModuleConfigBean();
						moduleConfigBean.setModuleName(xmlPullParser.getAttributeValue(null, "name"));
						moduleConfigBean.setServer(xmlPullParser.getAttributeValue(null, "server"));
						moduleConfigBean.setDescription(xmlPullParser.getAttributeValue(null, "description"));
					}
					break;
				case XmlPullParser.END_TAG:
					final String endTag = xmlPullParser.getName();

					if ("module".equals(endTag))
					{
						// Neither collection is cleared before parsing, so calling parseXml again
						// appends the modules a second time.
						mModuleConfigInfo.add(moduleConfigBean);
					}
					break;
				default:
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
			xmlPullParser.close();
		}
	}

	public String getWebViewFilterConfigValue(String item)
	{
		// Returns null for an item name that was not in the XML.
		return mItemConfig.get(item);
	}

	public ArrayList<ModuleConfigBean> getWebViewFilterModuleConfig()
	{
		// Returns the internal list itself, so changes made by a caller are seen by later calls.
		return mModuleConfigInfo;
	}

	@Override
	public void release()
	{

	}
}
