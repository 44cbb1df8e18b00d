/*
 * Walks a compiled layout resource with the XML pull parser and returns a map from view id to
 * element name, covering only tags whose first attribute is "id".
 */
package cn.com.zalnevex.pay.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LayoutParseUtil {

    /***
     * 解析一个layout文件获取所有的id
     *
     * @param context
     * @param layoutID
     * @return
     */
    public static HashMap<Integer, String> getArray(Context context, int layoutID) {
        HashMap<Integer, String> idTagmap = new HashMap<>();
        //获取xml的解析器
        XmlResourceParser parser = context.getResources().getLayout(layoutID);
        try {
            //获取当前的事件标志
            int eventType = parser.getEventType();
            //未到文档结尾时继续解析
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        // Only attribute index 0 is tested, so an id placed in any other attribute
                        // position on a tag is not recorded.
                        String name0 = parser.getAttributeCount() > 0 ? parser.getAttributeName(0) : null;
                        String name1 = parser.getAttributeCount() > 1 ? parser.getAttributeName(1) : null;
                        if ("id".equals(name0)) {
                            // In a compiled layout an id reference reads as "@" followed by the
                            // decimal id, e.g. "@123", so dropping the first character gives 123.
                            // A later tag with the same id overwrites the earlier entry, and a
                            // non-numeric value throws NumberFormatException to the caller.
                            idTagmap.put(Integer.parseInt(parser.getAttributeValue(0).substring(1)), tag);
                        }
                        break;
                    case XmlPullParser.TEXT:
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }
                parser.next();
                eventType = parser.getEventType();
            }
        } catch (XmlPullParserException e) {
            // Parser errors are printed and the map built so far is returned; finally closes the
            // parser on every path.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
        return idTagmap;
    }
}
