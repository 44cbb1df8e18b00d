/*
 * Picks the reply parser for a socket type and then attaches the connect manager to it; the
 * T_TRADE and TK_SOCKET parsers also get the manager through their constructors.
 */
package com.android.jalvirex.framework.network.socket;

import com.android.jalvirex.framework.network.packet.handler.COrderPacketHandler;
import com.android.jalvirex.framework.network.packet.handler.InfoPacketHandler;
import com.android.jalvirex.framework.network.packet.handler.QuotationPacketHandler;
import com.android.thinkive.framework.network.packet.handler.ResponsePacketHandler;
import com.android.thinkive.framework.network.packet.handler.TKSocketPacketHandler;
import com.android.thinkive.framework.network.packet.handler.TTradePacketHandler;
import com.android.thinkive.framework.network.packet.handler.TradePacketHandler;

/**
 * 按 socket 类型创建应答报文解析器
 */
public class PacketHandlerFactory {

    /**
     * type must not be null, since a switch on null throws NullPointerException.
     */
    public static ResponsePacketHandler createPacketHandler(ConnectManager manager, SocketType type) {
        ResponsePacketHandler handler;
        switch (type) {
            case T_TRADE:
                handler = new TTradePacketHandler(manager);
                break;
            case TK_SOCKET:
                handler = new TKSocketPacketHandler(manager);
                break;
            case TRADE:
                handler = new TradePacketHandler();
                break;
            case C_ORDER:
                handler = new COrderPacketHandler();
                break;
            // INFO has its own parser here, while A, A_2, BF_2, BF_3 and HK_2 all fall through to
            // the quotation parser.
            case INFO:
                handler = new InfoPacketHandler();
                break;
            default:
                handler = new QuotationPacketHandler();
                break;
        }
        handler.setConnectManager(manager);
        return handler;
    }
}
