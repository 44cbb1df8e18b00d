package cn.com.zalnevex.pay.utils;

/** <b> 空判断工具类 </b>
  * <p>这个类判断对象是否为空<br>
  *
*/
public class EmptyTools
{

	 /**
     * 判断对象是否不为null<br>
     * 
     * @param obj
     *            待检查对象
     * @return boolean 返回的布尔值
     */

    public static boolean isNotEmpty(Object obj){
        // Only null counts as empty, so an empty string or collection returns true.
        return obj != null;
    }
}
