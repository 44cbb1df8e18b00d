/*
 * Maps two-character region prefixes to fixed data-service addresses and looks one up from a
 * longer name. The table is filled once by the static initialiser. The map is public, so entries
 * added elsewhere also take part in lookups.
 */
package cn.com.zalnevex.pay.mca;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ProvinceURL {
    public static final Map<String,String> map = new HashMap<>();
    static {
        map.put("黑龙","http://203.0.113.1:8103/filesys/mapData.do");
        map.put("吉林","http://203.0.113.2:14003/filesys/mapData.do");
        map.put("辽宁","http://203.0.113.3:8100/filesys/mapData.do");
        map.put("内蒙","http://203.0.113.4:8012/filesys/mapData.do");
        map.put("北京","http://203.0.113.5:8100/filesys/mapData.do");
        map.put("冀北","http://203.0.113.6:8100/filesys/mapData.do");
        map.put("天津","http://203.0.113.7:8100/filesys/mapData.do");
        map.put("河北","http://203.0.113.8:8100/filesys/mapData.do");
        map.put("山东","http://203.0.113.9:8100/filesys/mapData.do");
        map.put("江苏","http://203.0.113.10:8200/filesys/mapData.do");
        map.put("上海","http://203.0.113.11:8100/filesys/mapData.do");
        map.put("浙江","http://203.0.113.12:8100/filesys/mapData.do");
        map.put("福建","http://203.0.113.13:14200/filesys/mapData.do");
        map.put("江西","http://203.0.113.14:8100/filesys/mapData.do");
        map.put("安徽","http://203.0.113.15:8100/filesys/mapData.do");
        map.put("河南","http://203.0.113.16:9100/filesys/mapData.do");
        map.put("山西","http://203.0.113.14:8100/filesys/mapData.do");
        map.put("陕西","http://203.0.113.17:80/filesys/mapData.do");
        map.put("湖北","http://203.0.113.18:8100/filesys/mapData.do");
        map.put("湖南","http://203.0.113.18:8100/filesys/mapData.do");
        map.put("重庆","http://203.0.113.19:8100/filesys/mapData.do");
        map.put("四川","http://203.0.113.20:8105/filesys/mapData.do");
        map.put("宁夏","http://203.0.113.21:8078/filesys/mapData.do");
        map.put("甘肃","http://203.0.113.22:9103/filesys/mapData.do");
        map.put("青海","http://203.0.113.23:8100/filesys/mapData.do");
        map.put("新疆","http://203.0.113.24:8100/filesys/mapData.do");
    }

    /**
     * Never returns null: a null, empty or one-character input gives "", and so does an unknown
     * prefix. For example, "江苏省南京" is cut to "江苏", which is found, and that address is returned.
     */
    public static String getProvinceURL(String str){
        String url = "";
        if(!TextUtils.isEmpty(str) && str.length() >= 2){
            // Only the first two UTF-16 characters are kept, because every key in the table is two
            // characters long.
            str = str.substring(0,2);
            url = map.get(str);
            // HashMap.get gives null for a missing key, and that is turned into "" on the final
            // return.
            if(url != null){
                return url;
            }
        }
        return "";
    }
}
