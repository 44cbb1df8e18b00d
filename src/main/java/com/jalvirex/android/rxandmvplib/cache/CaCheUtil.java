package com.jalvirex.android.rxandmvplib.cache;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.thinkive.framework.storage.DatabaseStorage;

import java.io.IOException;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class CaCheUtil {

	private static ObjectMapper mapper = new ObjectMapper();

	static {
		// Unknown JSON properties are skipped so that cached data with extra fields still parses
		// into the bean.
		mapper.disable(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES);
		// A single JSON value is accepted where an array is expected, so it reads as a one-element
		// collection.
		mapper.configure(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
	}
	
	/**
	 * 获取缓存数据
	 * @param cacheKey	缓存key
	 * @param cls 	格式对应的bean字段
	 * @return 缓存对象，无缓存或解析失败时为null
	 */
	public  static <T> T getCache(String cacheKey,Class<T> cls) {
		String data = getCacheData(cacheKey); 
		if (data == null) {
			return null;
		}
		try {
			// Parse failures are logged and turned into null, so callers cannot tell a corrupt
			// entry from a missing one.
			return mapper.readValue(data, cls);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取缓存数据
	 * @param cacheKey	缓存key
	 * @param cls       格式对应的bean字段
	 * @return 缓存对象，无缓存或解析失败时为null
	 */
	public  static <T> T getCacheList(String cacheKey,TypeReference<T> cls) {
		String data = getCacheData(cacheKey);
		if (data == null) {
			return null;
		}
		try {
			return mapper.readValue(data, cls);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static  String getCacheData(String cacheKey) {
		// A new storage object is built on every call from the framework context, so
		// JalvirexInitializer must already be initialised.
		DatabaseStorage storage = new DatabaseStorage(JalvirexInitializer.getInstance().getContext());
        return storage.loadData(cacheKey);
	}
	
	/**
	 * 保存缓存数据
	 * @param cacheKey	缓存key
	 * @param obj		对象
	 * @return 是否保存成功
	 */
	public static boolean saveCache(String cacheKey,Object obj){
		DatabaseStorage storage = new DatabaseStorage(JalvirexInitializer.getInstance().getContext());
		String data = "";
		try {
			// If serialisation fails nothing is written and false is returned, so any earlier
			// value under this key stays in place.
			data = mapper.writeValueAsString(obj);
		} catch (IOException e) {
			e.printStackTrace();
			return  false;
		}
		storage.saveData(cacheKey, data);
		return true;
	}
}
