/*
 * Wraps a preference store (XSharedPref) with string helpers. Single values are AES-encrypted on
 * save and decrypted on get, except under the key tempImageBase, which is stored as is. Saving an
 * empty value removes the key instead of writing it. Image URL arrays are kept as a JSON array
 * string under IMAGE_URLS, and string lists as items joined by '|'; both are written and read
 * without encryption. Most writes go through the application-wide context from
 * ElectricPayApplication.
 */
package cn.com.zalnevex.pay.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.zalnevex.pay.base.ElectricPayApplication;

import com.zalnevex.core.utils.security.AesUtil;
import com.zalnevex.core.utils.sharePrefContentProvider.XSharedPref;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class SharePreStore {
	private static final String PREF_NAME = "pref-name";
	public static String IMAGE_URLS = "IMAGE_URLS";

	public static void clear(String key) {
		try {
			XSharedPref.remove(ElectricPayApplication.getContext(), key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void save(Context context, String key, String value) {
		// An empty value with a non-empty key deletes the entry. An empty key matches neither
		// branch, so nothing happens.
		if (!TextUtils.isEmpty(key) && TextUtils.isEmpty(value)) {
			clear(key);
		} else if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			if (!("tempImageBase".equals(key))) {
				try {
					value = AesUtil.encrypt(value);
				} catch (Exception e1) {
					Toast.makeText(ElectricPayApplication.getContext(),
							"给密码加密时产生错误!", Toast.LENGTH_SHORT)
							.show();
					// After an encryption failure a toast is shown, and the key is still written,
					// but with an empty value.
					value="";
				}
			}

			// The write happens only when the application context exists; otherwise the value is
			// dropped without notice.
			if (ElectricPayApplication.getContext() != null) {
				try {
					XSharedPref.putString(ElectricPayApplication.getContext(),
							key, value);
				} catch (Exception e) {
					DebugUtil.i("SharePreStore", "save " + key + ": " + e.getMessage());
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Follows the same flow as the overload above: empty values delete the key and other values
	 * are encrypted unless the key is tempImageBase.
	 */
	public static void save(String key, String value) {
		if (!TextUtils.isEmpty(key) && TextUtils.isEmpty(value)) {
			clear(key);
		} else if (key != null && !"".equals(key)) {

			if (!("tempImageBase".equals(key))) {
				try {
					value = AesUtil.encrypt(value);
				} catch (Exception e1) {
					Toast.makeText(ElectricPayApplication.getContext(),
							"给密码加密时产生错误!", Toast.LENGTH_SHORT)
							.show();
					value="";
				}
			}

			if (ElectricPayApplication.getContext() != null) {
				try {
					XSharedPref.putString(ElectricPayApplication.getContext(),
							key, value);
				} catch (Exception e) {
					DebugUtil.i("SharePreStore", "save " + key + ": " + e.getMessage());
					e.printStackTrace();
				}
			}
		}
	}


	
	/**
	 * Reads with an empty default and decrypts unless the key is tempImageBase. A decryption
	 * failure shows a toast, and both that failure and an empty result come back as an empty
	 * string. A null context returns an empty string without touching the store.
	 */
	public static String get(Context context, String key) {
		if (context == null) {
			return "";
		}
		String value = XSharedPref.getString(context, key, "");

		if (!("tempImageBase".equals(key))) {
			try {
				value = AesUtil.decrypt(value);
			} catch (Exception e1) {
				Toast.makeText(context, "获取密码时产生解密错误!",
						Toast.LENGTH_SHORT).show();
				value = "";
			}
		}
		if(!TextUtils.isEmpty(value)) {
			return value;
		} else {
			return "";
		}
	}

	/**
	 * Returns exactly size entries, padded with empty strings. If more entries are stored, the
	 * out-of-range write is caught and the copied ones are kept: size 3 with [a,b,c,d] gives
	 * [a,b,c].
	 */
	public static String[] getImgUrlArrary(Context context, int size) {
		String jsonArray = XSharedPref.getString(context,
				IMAGE_URLS, "[]");
		String[] arrary = new String[size];
		Arrays.fill(arrary, "");
		try {
			JSONArray array = new JSONArray(jsonArray);
			for (int i = 0; i < array.length(); i++) {
				arrary[i] = array.getString(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrary;
	}

	public static void saveImgUrlArrary(Context context, String[] arrary) {
		JSONArray array = new JSONArray();
		for (String url : arrary) {
			array.put(url);
		}
		XSharedPref.putString(context, IMAGE_URLS,
				array.toString());
	}

	/**
	 * Moves item to the front: every existing copy is removed, the item is inserted at index 0,
	 * and the list is cut to maxCount. Example: [b,a,c], item a, max 2 becomes [a,b,c], then
	 * [a,b]. The listener gets the cut list.
	 */
	public static void add2StringList(Context context, String key, String item,
			int maxCount, final OnPreferenceChanged changed) {
		List<String> items = getStringList(context, key);
		while (items.contains(item)) {
			items.remove(item);
		}
		items.add(0, item);
		if (items.size() > maxCount) {
			items = items.subList(0, maxCount);
		}
		if (saveStringList(context, key, items)) {
			if (changed != null) {
				changed.onChange(items);
			}
		}
	}
	
	/**
	 * Items must not contain '|', since getStringList splits on it. An empty list stores an empty
	 * string.
	 */
	public static boolean saveStringList(Context context, String key,
			List<String> items) {
		if (items == null) {
			return false;
		}
		StringBuilder builder = new StringBuilder();
		for (String item : items) {
			builder.append(item);
			builder.append(SEPERATOR);
		}
		if(builder.toString().contains(SEPERATOR)) {
			// Removing a single char works because the separator is one character long.
			builder.deleteCharAt(builder.length() - 1);
		}
		XSharedPref.putString(context, key, builder.toString());
		return true;
	}
	
	/**
	 * Splits on a literal '|' (escaped for the regex) and skips empty pieces. A value without the
	 * separator becomes a one-item list.
	 */
	public static List<String> getStringList(Context context, String key) {
		List<String> items = new ArrayList<>();
		String value = XSharedPref.getString(context, key, "");
		if (!StringUtils.isEmpty(value)) {
			if(value.contains(SEPERATOR)) {
				String[] valueArr = value.split("\\|");
				for(String item : valueArr) {
					if(!StringUtils.isEmpty(item)) {
						items.add(item);
					}
				}
			} else {
				items.add(value);
			}
		}
		return items;
	}

	/**
	 * Must stay one character: saveStringList trims exactly one char, and getStringList splits on
	 * its own escaped '|' rather than on this constant.
	 */
	private static final String SEPERATOR = "|";

	public interface OnPreferenceChanged {
		void onChange(Object value);
	}
}
