/*
 * Reads the catalog XML resource into a map keyed by catalog name and item name joined with a
 * pipe, so a lookup needs both names. parseXml finds the resource by its fixed name and walks the
 * pull events. It remembers the current catalog name on each catalog tag and stores one
 * CatalogBean per item tag. getCatelogBean joins the two names the same way to read an entry back.
 */
package com.android.jalvirex.framework.config.parse;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.android.jalvirex.framework.config.CatalogBean;
import com.android.jalvirex.framework.util.Log;
import com.android.jalvirex.framework.util.ResourceUtil;

import java.io.IOException;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析目录配置文件，每一项以 "catalog名|item名" 为键保存。
 */
public class CatalogXmlParser implements IParse
{
	private static final String CONFIG_FILE_NAME = "tk_catalog_config";
	private Context mContext;
	private LinkedHashMap<String, CatalogBean> itemHashMaps;

	public CatalogXmlParser(Context context)
	{
		mContext = context;
		itemHashMaps = new LinkedHashMap<String, CatalogBean>();
	}

	@Override
	public void parseXml(String configFile)
	{
		int resId = ResourceUtil.getResourceID(mContext, "xml", CONFIG_FILE_NAME);
		if (resId <= 0)
		{
			Log.d("配置文件：\"" + CONFIG_FILE_NAME + "\"，找不到。");
			return;
		}

		XmlResourceParser xmlParser = mContext.getResources().getXml(resId);

		try
		{
			int eventType = xmlParser.getEventType();
			// Only start tags are handled, so this keeps the last catalog name until the next
			// catalog tag; an item before any catalog gets a key such as "|item1".
			String nameCatalog = "";

			while (eventType != XmlPullParser.END_DOCUMENT)
			{

				switch (eventType)
				{
					case XmlPullParser.START_TAG:
						String name = xmlParser.getName();
						switch (name)
						{
							case "root":
								break;
							case "catalog":
								nameCatalog = xmlParser.getAttributeValue(null, "name");
								break;
							case "item":
								String nameItem = xmlParser.getAttributeValue(null, "name");
								String valueItem = xmlParser.getAttributeValue(null, "value");
								String descriptionItem = xmlParser.getAttributeValue(null, "description");
								CatalogBean catalogBean = new CatalogBean();
								catalogBean.setName(nameItem);
								catalogBean.setValue(valueItem);
								catalogBean.setDescription(descriptionItem);
								// A repeated key replaces the earlier bean, and LinkedHashMap
								// keeps that entry in the position where it was first put.
								itemHashMaps.put(nameCatalog+"|"+nameItem, catalogBean);
								break;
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
			// Closing in finally releases the resource parser whether the loop ends normally or
			// through a caught parse or IO error.
			xmlParser.close();
		}
	}

	/**
	 * @param nameCatalog catalog的name属性值
	 * @param nameItem item的name属性值
	 * @return CatalogBean，该项对应的数据Bean
	 */
	public CatalogBean getCatelogBean(String nameCatalog, String nameItem)
	{
		return itemHashMaps.get(nameCatalog+"|"+nameItem);
	}

	@Override
	public void release()
	{

	}

}
