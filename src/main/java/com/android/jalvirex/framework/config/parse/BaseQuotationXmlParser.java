/*
 * Serves as a shared base for quotation config parsers. The constructor creates one empty
 * QuotationConfigBean, subclasses fill it in parseXml, and every lookup method here only forwards
 * to that bean. parseXml and release do nothing at this level, so an instance that is not
 * subclassed answers every lookup from an empty bean.
 */
package com.android.jalvirex.framework.config.parse;

import android.content.Context;

import com.android.jalvirex.framework.config.FieldBean;
import com.android.jalvirex.framework.config.FunctionBean;
import com.android.jalvirex.framework.config.QuotationConfigBean;
import com.android.jalvirex.framework.config.TypeBean;

import java.util.ArrayList;

/**
 * 行情配置解析的基类，子类负责解析具体的配置文件。
 */
public class BaseQuotationXmlParser implements IParse
{
	protected QuotationConfigBean mQuotationConfigBean;
	protected Context mContext;

	public BaseQuotationXmlParser(Context context)
	{
		mContext = context;
		mQuotationConfigBean = new QuotationConfigBean();
	}

	@Override
	public void parseXml(String configFile)
	{
	}

	@Override
	public void release()
	{
	}

	public FunctionBean getFunctionBean(String key)
	{
		return mQuotationConfigBean.getFunctionBean(key);
	}

	public FieldBean getFieldBean(String serno)
	{
		return mQuotationConfigBean.getFieldBean(serno);
	}

	public FieldBean getKFieldBean(String serno)
	{
		return mQuotationConfigBean.getKFieldBean(serno);
	}

	public FieldBean getSFieldBean(String serno)
	{
		return mQuotationConfigBean.getSFieldBean(serno);
	}

	public FieldBean getHFieldBean(String serno)
	{
		return mQuotationConfigBean.getHFieldBean(serno);
	}

	public ArrayList<TypeBean> getTypeInfo()
	{
		return mQuotationConfigBean.getTypeBeanList();
	}

	/**
	 * Returns the live bean, not a copy, so entries that a caller or a later parseXml call puts in
	 * show up for every holder of it.
	 */
	public QuotationConfigBean getQuotationConfigBean()
	{
		return mQuotationConfigBean;
	}

	public FieldBean getFieldsBean(String type, String serno)
	{
		return mQuotationConfigBean.getFieldsBean(type, serno);
	}

}
