package cn.com.zalnevex.pay.moudle.message.utils;

import cn.com.zalnevex.pay.moudle.message.model.MessageModel;

import java.util.Comparator;

/**
 * Orders message rows newest first by their time text; rows without a time go last.
 */
public class CompareMsgTime implements Comparator<MessageModel> {

    @Override
    public int compare(MessageModel o1, MessageModel o2) {
        String time1 = o1.getTime();
        String time2 = o2.getTime();
        if (time1 == null && time2 == null) {
            return 0;
        }
        if (time1 == null) {
            return 1;
        }
        if (time2 == null) {
            return -1;
        }
        // Same-format timestamps (yyyy-MM-dd HH:mm:ss / yyyyMMddHHmmss) sort as text.
        return time2.compareTo(time1);
    }
}
