/*
 * Holds the channel number that the buy page passes with every small red packet order.
 */
package cn.com.zalnevex.pay.business.packet.redpackagesplit;

public class SmallRedPacageContant {

    public static final String CHANNELSYSNO = "1000000002";
}
