/*
 * Reads the socket server list from an XML resource into a SocketAddressBean. When a
 * ServerAddressUpdateParser has been set, it then overwrites each server's addresses with the
 * sites that parser holds. parseXml walks the pull-parser events: the servers tag sets the shared
 * attributes and starts the list, and each server tag without a ref attribute builds an
 * AddressConfigBean that is added when its end tag arrives. refServer runs for each server during
 * the walk and replaceSite runs once after it, so setServerAddressUpdateParser must be called
 * before parseXml for either to take effect. The lookup methods then search the stored list by
 * name or by address.
 */
package com.android.jalvirex.framework.config.parse;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.config.AddressConfigBean;
import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.config.SocketAddressBean;
import com.android.thinkive.framework.site.ServerAddressBean;
import com.android.thinkive.framework.site.ServerSiteBean;
import com.android.jalvirex.framework.speed.RouteStrategyFactory;
import com.android.jalvirex.framework.util.FormatUtil;
import com.android.jalvirex.framework.util.Log;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.jalvirex.framework.util.RandomUtil;
import com.android.jalvirex.framework.util.ResourceUtil;
import com.android.jalvirex.framework.util.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 页面对应的socket地址解析
 */
public class SocketAddressParser
	implements IParse
{
	private Context mContext;
	/**
	 * Holds everything parsed; it is created in the constructor and filled in place by parseXml,
	 * so the getters return this same object.
	 */
	private SocketAddressBean mSocketAddressBean;
	/**
	 * Source of updated site lists; while it is null, refServer and replaceSite return at once.
	 */
	private ServerAddressUpdateParser serverAddressUpdateParser;

	public SocketAddressParser(Context context)
	{
		mContext = context;

		mSocketAddressBean = new SocketAddressBean();
	}

	public void setServerAddressUpdateParser(ServerAddressUpdateParser serverAddressUpdateParser)
	{
		this.serverAddressUpdateParser = serverAddressUpdateParser;
	}

	@Override
	public void parseXml(String xmlPath)
	{
		// The xmlPath argument is not used; the resource name comes from this system config key,
		// falling back to socket_address when the key is empty.
		String configValue = ConfigManager.getInstance().getSystemConfigValue("socket-address-xml");

		if (TextUtils.isEmpty(configValue))
		{
			configValue = "socket_address";
		}
		final int resourceId = ResourceUtil.getResourceID(mContext, "xml", configValue);

		if (resourceId <= 0)
		{
			Log.d("can't find socket_address.xml file in xml dir!!!,return");
			return;
		}

		final XmlResourceParser xmlPullParser = mContext.getResources().getXml(resourceId);
		// Stays null until a servers start tag is seen, so server end tags outside a servers
		// element add nothing.
		ArrayList<AddressConfigBean> addressList = null;
		try
		{
			int eventType = xmlPullParser.getEventType();
			AddressConfigBean addressConfigBean = null;

			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
				case XmlPullParser.START_TAG:
					final String startTag = xmlPullParser.getName();

					if (startTag.equals("servers"))
					{
						addressList = new ArrayList<AddressConfigBean>();
						mSocketAddressBean.setUpdateUrlName(xmlPullParser.getAttributeValue(null, "updateUrlName"));
						mSocketAddressBean.setUpdateUrl(xmlPullParser.getAttributeValue(null, "updateUrl"));
						mSocketAddressBean.setSpeedUrl(xmlPullParser.getAttributeValue(null, "speedUrl"));
						mSocketAddressBean.setDescription(xmlPullParser.getAttributeValue(null, "description"));
						// A missing attribute gives null, and parseInt throws for it just as for
						// non-numeric text, so both cases fall back to 1000 in the catch.
						final String strSpeedTime = xmlPullParser.getAttributeValue(null, "speedTime");
						try
						{
							int speedTime = Integer.parseInt(strSpeedTime);
							mSocketAddressBean.setSpeedTime(speedTime);
						}
						catch (Exception e)
						{
							mSocketAddressBean.setSpeedTime(1000);
						}
					}
					else if (startTag.equals("server"))
					{
						final String urlName = xmlPullParser.getAttributeValue(null, "name");
						final String refValue = xmlPullParser.getAttributeValue(null, "ref");
						// The name-to-ref pair is recorded for every server tag, whether or not it
						// carries a ref.
						ConfigManager.getInstance().putUrlName2RefMap(urlName, refValue);

						//包含ref的地址过滤
						if (TextUtils.isEmpty(refValue))
						{
							addressConfigBean = new AddressConfigBean();
							addressConfigBean.setName(urlName);
							addressConfigBean.setRoute(Boolean.parseBoolean(xmlPullParser.getAttributeValue(null, "route")));
							addressConfigBean.setDescription(xmlPullParser.getAttributeValue(null, "description"));
							addressConfigBean.setLbMode(xmlPullParser.getAttributeValue(null, "lbMode"));
							addressConfigBean.setLbModeDescription(xmlPullParser.getAttributeValue(null, "lbModeDescription"));
							addressConfigBean.setVityifyMode(xmlPullParser.getAttributeValue(null, "vityifyMode"));
							addressConfigBean.setVityifyModeDescription(xmlPullParser.getAttributeValue(null, "vModeDescription"));
							final String routeStrategyName = xmlPullParser.getAttributeValue(null, "routeStrategy");
							addressConfigBean.setRouteStrategy(routeStrategyName);
							addressConfigBean.setRouter(RouteStrategyFactory.createRouteStrategy(routeStrategyName));
							addressConfigBean.setClientCerPath(xmlPullParser.getAttributeValue(null, "clientCerPath"));
							addressConfigBean.setServerCerPath(xmlPullParser.getAttributeValue(null, "serverCerPath"));
							addressConfigBean.setRsaPrivatePath(xmlPullParser.getAttributeValue(null, "rsaPrivatePath"));
							final String domainValue = xmlPullParser.getAttributeValue(null, "domain");
							final ArrayList<String> domainValueList = FormatUtil.getAddressList(domainValue);
							addressConfigBean.setDomainList(domainValueList);
							final String value = xmlPullParser.getAttributeValue(null, "value");
							final ArrayList<String> valueList = FormatUtil.getAddressList(value);
							addressConfigBean.setValue(valueList);

							if ((valueList != null) && (valueList.size() > 0))
							{
								// The starting priority is one entry of the value list, chosen by
								// RandomUtil from the list size; replaceSite may later replace it
								// with the first updated address.
								final int random = RandomUtil.getRandom(valueList.size());
								addressConfigBean.setPriorityValue(valueList.get(random));
							}
							else if ((valueList != null) && (valueList.size() == 1))
							{
								addressConfigBean.setPriorityValue(valueList.get(0));
							}
							addressConfigBean.setRefServerName(xmlPullParser.getAttributeValue(null, "refServer"));
							// Runs while parsing, before replaceSite, so the ref copy takes this
							// server's site list as the update parser holds it at this moment.
							refServer(addressConfigBean.getName(), addressConfigBean.getRefServerName());
							addressConfigBean.setSocketType(xmlPullParser.getAttributeValue(null, "socketType"));
							// Every server takes the speed URL of the enclosing servers tag, which
							// has already been read because that tag opens first.
							addressConfigBean.setSpeedPath(mSocketAddressBean.getSpeedUrl());
							addressConfigBean.setValidValue(new ArrayList<String>());
							addressConfigBean.setFunctionConfig(xmlPullParser.getAttributeValue(null, "functionConfig"));
						}
						else
						{
							// Clearing the bean makes the matching end tag skip this server;
							// without this, the end tag would add the previous server a second
							// time.
							addressConfigBean = null;
						}
					}
					break;
				case XmlPullParser.END_TAG:
					final String endTag = xmlPullParser.getName();

					if (endTag.equals("server") && (addressList != null) && (addressConfigBean != null))
					{
						addressList.add(addressConfigBean);
					}
					else if (endTag.equals("servers"))
					{
						// The list is stored only here, so a document with no servers end tag
						// leaves the bean's list unset.
						mSocketAddressBean.setServerList(addressList);
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}

			// Sits inside the try, so a parse error skips the site replacement and leaves only
			// what was read before the error.
			replaceSite();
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
			// Closing in finally releases the resource parser both on success and after either
			// caught exception.
			xmlPullParser.close();
		}
	}

	/**
	 * ref服务器解析，收集串联的服务器名
	 *
	 * @param serverName
	 * @param refServerName
	 */
	private void refServer(String serverName, String refServerName)
	{
		if (serverAddressUpdateParser == null)
		{
			return;
		}
		// Only servers that the update parser knows and that name a refServer get a copy.
		ServerAddressBean serverAddressBean = serverAddressUpdateParser.getServerAddressUpdateBean(serverName);
		if ((serverAddressBean != null) && !TextUtils.isEmpty(refServerName))
		{
			ServerAddressBean refServerBean = new ServerAddressBean();
			refServerBean.setRefServerType(true);
			refServerBean.setServerId(refServerName);
			refServerBean.setDescription(serverAddressBean.getDescription());
			// ArrayList.clone copies the list but not its ServerSiteBean elements, so both beans
			// share the same site objects.
			refServerBean.setServerSiteBeans((ArrayList<ServerSiteBean>) serverAddressBean.getServerSiteBeans().clone());
			serverAddressUpdateParser.putRefServer(refServerName, refServerBean);
		}
	}

	/**
	 * 更新socket服务器地址
	 */
	private void replaceSite()
	{
		if (serverAddressUpdateParser == null)
		{
			return;
		}
		ArrayList<AddressConfigBean> serverList = mSocketAddressBean.getServerList();

		if (serverList == null)
		{
			return;
		}

		// For each server that has update data, value becomes the sites as ip:port with an
		// optional :companyId, joined by |, and the description becomes the site names joined the
		// same way. For example, sites (h1, 80) and (h2, 81, company c) give "h1:80|h2:81:c".
		for (AddressConfigBean addressConfigBean : serverList)
		{
			if (addressConfigBean.getName() != null)
			{
				ServerAddressBean serverAddressUpdateBean = serverAddressUpdateParser.getServerAddressUpdateBean(addressConfigBean.getName());

				if (serverAddressUpdateBean != null)
				{
					StringBuilder stringBuilder = new StringBuilder();
					StringBuilder strBuilder = new StringBuilder();
					ArrayList<ServerSiteBean> serverSiteBeans = serverAddressUpdateBean.getServerSiteBeans();
					// Set when any site still matches the stored priority address; in that case
					// the current priority is kept.
					boolean oldValueEffect = false;
					boolean isRefServerType = serverAddressUpdateBean.isRefServerType();

					for (int i = 0; i < serverSiteBeans.size(); i++)
					{
						final ServerSiteBean serverSiteBean = serverSiteBeans.get(i);
						// The host part of the stored address, after any "time@@" prefix, must
						// equal the site IP. For example, a stored "h10:80" does not match a site
						// IP "h1".
						final String priorityValue = addressConfigBean.getDiskPriorityValue();

						if (!TextUtils.isEmpty(priorityValue))
						{
							if ((priorityValue.substring(priorityValue.lastIndexOf('@') + 1) + ":").startsWith(serverSiteBean.getIp() + ":"))
							{
								oldValueEffect = true;
							}
						}
						stringBuilder.append(serverSiteBean.getName());
						if (i < (serverSiteBeans.size() - 1))
						{
							stringBuilder.append("|");
						}
						strBuilder.append(serverSiteBean.getIp());
						strBuilder.append(":");
						//ref服务器使用推送端口
						if (isRefServerType)
						{
							strBuilder.append(serverSiteBean.getPushPort());
						}
						else
						{
							strBuilder.append(serverSiteBean.getPort());
						}
						// companyId is appended as a third part only when it is present.
						if (!TextUtils.isEmpty(serverSiteBean.getCompanyId()))
						{
							strBuilder.append(":");
							strBuilder.append(serverSiteBean.getCompanyId());
						}
						if (i < (serverSiteBeans.size() - 1))
						{
							strBuilder.append("|");
						}
					}
					ArrayList<String> addressList = FormatUtil.getAddressList(strBuilder.toString());
					addressConfigBean.setValue(addressList);
					addressConfigBean.setDescription(stringBuilder.toString());

					// When no site matches the stored value, the first new address becomes the
					// priority and is persisted under the server name plus _PriorityValue. An
					// empty address list leaves both unchanged.
					if (!oldValueEffect && (addressList != null) && (addressList.size() > 0))
					{
						addressConfigBean.setPriorityValue(addressList.get(0));
						PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), addressConfigBean.getName() + "_PriorityValue", addressConfigBean.getPriorityValue());
					}
				}
			}
		}
		Logger.d("更新替换Socket服务器地址：", serverList);
	}

	/**
	 * 根据key项，返回对应的Config类对象
	 */
	public AddressConfigBean getAddressConfigBean(String urlName)
	{
		// The caller's name is replaced by ConfigManager's ref lookup before matching. The first
		// server whose name equals the result is returned, or null when none does.
		urlName = ConfigManager.getInstance().getRefFromUrlName(urlName);

		if ((mSocketAddressBean != null) && (mSocketAddressBean.getServerList() != null))
		{
			for (AddressConfigBean configBean : mSocketAddressBean.getServerList())
			{
				if (configBean.getName().equals(urlName))
				{
					return configBean;
				}
			}
		}
		return null;
	}

	/**
	 * 根据key项，返回对应的地址
	 */
	public String getAddressConfigValue(String urlName)
	{
		// Uses the same lookup as getAddressConfigBean but returns the matched server's priority
		// address, and an empty string rather than null when nothing matches.
		urlName = ConfigManager.getInstance().getRefFromUrlName(urlName);

		if ((mSocketAddressBean != null) && (mSocketAddressBean.getServerList() != null))
		{
			for (AddressConfigBean configBean : mSocketAddressBean.getServerList())
			{
				if (configBean.getName().equals(urlName))
				{
					return configBean.getPriorityValue();
				}
			}
		}
		return "";
	}


	public String getUpdateUrl()
	{
		if (mSocketAddressBean != null)
		{
			return mSocketAddressBean.getUpdateUrl();
		}
		return "";
	}
	/**
	 * 根据地址地址获身份标识特征
	 * @address 地址 如：192.168.100.173:61916
	 * @return 身份标识特征 如：router
	 */
	public String getUrlName(String address)
	{
		if ((mSocketAddressBean != null) && (mSocketAddressBean.getServerList() != null))
		{
			for (AddressConfigBean configBean : mSocketAddressBean.getServerList())
			{
				// This is a substring match, so the first server whose priority address contains
				// the argument wins; for example, "h1:8" matches a priority of "h1:80".
				if (configBean.getPriorityValue().contains(address))
				{
					return configBean.getName();
				}
			}
		}
		return null;
	}

	public ArrayList<AddressConfigBean> getAddressConfig()
	{
		// Returns the list stored on the servers end tag, as the object itself and not a copy.
		return mSocketAddressBean.getServerList();
	}

	public SocketAddressBean getSocketAddressBean()
	{
		return mSocketAddressBean;
	}

	/**
	 * Nothing is released; the parsed state stays until the object is dropped.
	 */
	@Override
	public void release()
	{

	}
}
