/*
 * Loads system settings from an XML resource in one pull-parser pass. Each item tag puts a name
 * and value into a map, while module and requestQueue tags build beans that are added to their
 * lists only when their end tag arrives. Once the pass finishes, the module list is handed to the
 * ModuleManager singleton. Getters then read the map or return the lists, and release empties all
 * three collections.
 */
package com.android.jalvirex.framework.config.parse;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.android.jalvirex.framework.config.ModuleConfigBean;
import com.android.jalvirex.framework.config.RequestQueueBean;
import com.android.jalvirex.framework.config.SystemConfigBean;
import com.android.jalvirex.framework.module.ModuleManager;
import com.android.jalvirex.framework.util.FormatUtil;
import com.android.jalvirex.framework.util.Log;
import com.android.jalvirex.framework.util.ResourceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析系统配置文件：item 配置项按name保存，module 和 requestQueue 分别保存为列表。
 * 
 * 配置项的值用 getSystemConfigValue(String name) 或 getItemConfigValue(String name) 获取，
 * 模块和请求队列的配置用 getModuleConfig() 和 getRequestQueueConfig() 获取。
 */
public class ConfigurationXmlParser implements IParse
{
	// 老的文件名
	private static final String CONFIG_FILE_NAME_OLD = "configuration";
	// 新的文件名
	private static final String CONFIG_FILE_NAME_NEW = "tk_config";
	private Context mContext;

	private HashMap<String, String> mItemConfig;
	// 模块配置
	private ArrayList<ModuleConfigBean> mModuleConfigInfo;

	// 请求队列配置
	private ArrayList<RequestQueueBean> mRequestQueueConfigInfo;

	private ModuleManager mModuleManager;

	public ConfigurationXmlParser(Context context)
	{
		mContext = context;
		mModuleManager = ModuleManager.getInstance();

		mModuleConfigInfo = new ArrayList<ModuleConfigBean>();
		mRequestQueueConfigInfo = new ArrayList<RequestQueueBean>();
		mItemConfig = new HashMap<String, String>();
	}

	@Override
	public void parseXml(String configFile)
	{
		// 获取resId
		int resId = ResourceUtil.getResourceID(mContext, "xml", CONFIG_FILE_NAME_NEW);
		// The tk_config resource is tried first and configuration only when it is missing, so when
		// both exist only tk_config is read.
		if (resId <= 0)
		{
			resId = ResourceUtil.getResourceID(mContext, "xml", CONFIG_FILE_NAME_OLD);
			if (resId <= 0)
			{
				Log.d("xmlParser = null !!!,please check the configuration.xml file");
				return;
			}
		}

		// 获取xmlparser
		XmlResourceParser xmlParser = mContext.getResources().getXml(resId);

		try
		{
			int eventType = xmlParser.getEventType();
			// These hold the bean opened by the latest start tag, so the matching end tag can add
			// it; a module or requestQueue end tag with no earlier start tag would add null.
			ModuleConfigBean moduleConfigBean = null;
			RequestQueueBean requestQueueBean = null;

			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
					case XmlPullParser.START_TAG:
						String name = xmlParser.getName();
						if ("item".equals(name))
						{
							String nameitem = xmlParser.getAttributeValue(null, "name");
							String valueitem = xmlParser.getAttributeValue(null, "value");
							// A repeated item name replaces the earlier value.
							mItemConfig.put(nameitem, valueitem);
						}
						else if ("module".equals(name))
						{
							moduleConfigBean = new ModuleConfigBean();
							String moduleName = xmlParser.getAttributeValue(null, "name");
							String moduleClassName = xmlParser.getAttributeValue(null, "class");
							String moduleDescription = xmlParser.getAttributeValue(null, "description");
							moduleConfigBean.setModuleName(moduleName);
							moduleConfigBean.setModuleClassName(moduleClassName);
							moduleConfigBean.setDescription(moduleDescription);
						}
						else if ("requestQueue".equals(name))
						{
							requestQueueBean = new RequestQueueBean();
							String requestName = xmlParser.getAttributeValue(null, "name");
							String requestDes = xmlParser.getAttributeValue(null, "description");
							String countNum = xmlParser.getAttributeValue(null, "threadCount");
							String values = xmlParser.getAttributeValue(null, "value");
							requestQueueBean.setName(requestName);
							requestQueueBean.setDescription(requestDes);
							// threadCount is set only when present. A value that is not an integer
							// throws NumberFormatException, which neither catch block takes, so it
							// leaves parseXml before the module list reaches ModuleManager.
							if (!TextUtils.isEmpty(countNum))
							{
								requestQueueBean.setThreadCount(Integer.parseInt(countNum));
							}
							ArrayList<String> addressList = FormatUtil.getAddressList(values);
							requestQueueBean.setValue(addressList);
						}
						break;

					case XmlPullParser.END_TAG:
						String nameTag = xmlParser.getName();
						if (!"item".equals(nameTag))
						{
							if ("module".equals(nameTag))
							{
								// Beans are appended, so calling parseXml a second time without
								// release adds each module and queue again.
								mModuleConfigInfo.add(moduleConfigBean);
							}
							else if ("requestQueue".equals(nameTag))
							{
								mRequestQueueConfigInfo.add(requestQueueBean);
							}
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
			xmlParser.close();
		}

		// This runs after finally, so the list is passed even when a caught parse or IO error cut
		// the pass short; it then holds only the modules closed before the error.
		mModuleManager.setModuleConfigInfo(mModuleConfigInfo);
	}

	@Override
	public void release()
	{
		// The collections are emptied in place. Lists already returned by getModuleConfig or
		// getRequestQueueConfig are these same objects, so they become empty too.
		mItemConfig.clear();

		mRequestQueueConfigInfo.clear();

		mModuleConfigInfo.clear();
	}

	/**
	 * 给系统需要使用的配置提供的获取方法。
	 * 
	 * @param name
	 * @return
	 */
	public String getSystemConfigValue(String name)
	{
		return mItemConfig.get(name);
	}

	/**
	 * 给系统需要使用的配置提供的获取方法。
	 * 
	 * 
	 * @param name 配置项关键字
	 * @param def 取不到就直接返回这个默认值。
	 * @return
	 */
	public String getSystemConfigValue(String name, String def)
	{
		String value = getSystemConfigValue(name);
		// An empty string counts as missing, so a key set to "" also yields def.
		if (TextUtils.isEmpty(value))
		{
			value = def;
		}
		return value;
	}

	/**
	 * 返回SystemConfigBean
	 * 
	 * @param key
	 * @return SystemConfigBean
	 */
	public SystemConfigBean getSystemConfigBean(String key)
	{
		// A new bean is returned even for an unknown key, and its value is then null.
		SystemConfigBean bean = new SystemConfigBean();
		bean.setName(key);
		bean.setValue(mItemConfig.get(key));
		return bean;
	}

	/**
	 * 模块的，外界获取后进行使用。
	 * 
	 * @return
	 */
	public ArrayList<ModuleConfigBean> getModuleConfig()
	{
		// The internal list itself is returned, so changes made by a caller alter this parser's
		// state.
		return mModuleConfigInfo;
	}

	/**
	 * 请求队列的，外界获取后进行使用。
	 * 
	 * @return
	 */
	public ArrayList<RequestQueueBean> getRequestQueueConfig()
	{
		return mRequestQueueConfigInfo;
	}

	/**
	 * 通过name直接获取相应配置的值。
	 * 
	 * @param key
	 * @return
	 */
	public String getItemConfigValue(String key)
	{
		return mItemConfig.get(key);
	}
}
