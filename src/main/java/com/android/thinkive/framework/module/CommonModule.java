/*
 * Routes each incoming app message by its numeric ID to a handler object and returns that
 * handler's string result. onMessageReceive first checks the message ID against an optional
 * interception list, which addMsgToInterrupter sets. An intercepted ID returns null at once. Any
 * other ID selects a matching handler class in a switch, creates a new instance of it, and runs it
 * with the Context given to the constructor. An ID with no matching case also yields null.
 * Module-level messages are accepted but ignored.
 */
package com.android.thinkive.framework.module;

import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.jalvirex.framework.module.IModule;
import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.handler.Message50000;
import com.android.jalvirex.framework.message.handler.Message50001;
import com.android.jalvirex.framework.message.handler.Message50010;
import com.android.jalvirex.framework.message.handler.Message50011;
import com.android.jalvirex.framework.message.handler.Message50020;
import com.android.jalvirex.framework.message.handler.Message50021;
import com.android.jalvirex.framework.message.handler.Message50022;
import com.android.jalvirex.framework.message.handler.Message50023;
import com.jalvirex.account.v4.android.message.handler.Message50024;
import com.android.jalvirex.framework.message.handler.Message50025;
import com.android.jalvirex.framework.message.handler.Message50030;
import com.android.jalvirex.framework.message.handler.Message50031;
import com.android.jalvirex.framework.message.handler.Message50040;
import com.android.jalvirex.framework.message.handler.Message50041;
import com.android.jalvirex.framework.message.handler.Message50042;
import com.android.jalvirex.framework.message.handler.Message50043;
import com.android.jalvirex.framework.message.handler.Message50100;
import com.android.jalvirex.framework.message.handler.Message50105;
import com.android.jalvirex.framework.message.handler.Message50106;
import com.android.jalvirex.framework.message.handler.Message50109;
import com.android.jalvirex.framework.message.handler.Message50110;
import com.android.jalvirex.framework.message.handler.Message50111;
import com.android.jalvirex.framework.message.handler.Message50112;
import com.android.jalvirex.framework.message.handler.Message50115;
import com.android.jalvirex.framework.message.handler.Message50116;
import com.android.jalvirex.framework.message.handler.Message50117;
import com.android.jalvirex.framework.message.handler.Message50118;
import com.android.jalvirex.framework.message.handler.Message50200;
import com.android.jalvirex.framework.message.handler.Message50201;
import com.android.jalvirex.framework.message.handler.Message50202;
import com.android.jalvirex.framework.message.handler.Message50203;
import com.android.jalvirex.framework.message.handler.Message50210;
import com.android.jalvirex.framework.message.handler.Message50211;
import com.android.jalvirex.framework.message.handler.Message50212;
import com.android.jalvirex.framework.message.handler.Message50220;
import com.android.jalvirex.framework.message.handler.Message50221;
import com.android.jalvirex.framework.message.handler.Message50223;
import com.android.jalvirex.framework.message.handler.Message50224;
import com.android.jalvirex.framework.message.handler.Message50232;
import com.android.jalvirex.framework.message.handler.Message50250;
import com.android.jalvirex.framework.message.handler.Message50251;
import com.android.jalvirex.framework.message.handler.Message50262;
import com.android.jalvirex.framework.message.handler.Message50272;
import com.android.jalvirex.framework.message.handler.Message50500;
import com.android.jalvirex.framework.message.handler.Message60301;
import com.android.jalvirex.framework.message.handler.Message70010;

/**
 * 功能说明：模块的公共消息处理类
 */

public class CommonModule implements IModule {
    /**
     * Context handed to every handler's handlerMessage call. It is public and can be reassigned,
     * and the next dispatched message uses whatever value it holds at that moment.
     */
    public Context mContext;

    /**
     * The context is only stored here and is first used when a message arrives, so any Context the
     * caller owns is kept alive for as long as this module is.
     */
    public CommonModule(Context appContext) {
        this.mContext = appContext;
    }

    /** 添加的拦截消息ID */
    private int[] mInterrupMessageIds;

    /**
     * 增加拦截列表
     *
     * @param msgIds 需要拦截的消息ID
     */
    public void addMsgToInterrupter(int... msgIds) {
        // Each call replaces the whole list instead of adding to it. For example, calling (50000)
        // and then (50010) leaves only 50010 intercepted. Calling with no arguments stores an
        // empty array, which intercepts nothing. Java passes varargs as an array, and the array a
        // caller passes in is kept as it is.
        this.mInterrupMessageIds = msgIds;
    }

    /**
     * 判断是否在拦截列表中
     *
     * @param msgId 消息ID
     * @return 是否被拦截
     */
    private boolean onMessageInterrupter(int msgId) {
        // A list that is null (never set) or empty means no message is intercepted. The null check
        // must come first, or reading length would throw.
        if (mInterrupMessageIds != null && mInterrupMessageIds.length > 0) {
            // Linear scan that stops at the first match. With the list {50000, 50010}, the ID
            // 50010 returns true on the second element and 50001 falls through to false. Duplicate
            // IDs in the list have no further effect.
            for (int id : mInterrupMessageIds) {
                if (id == msgId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Module-to-module messages are ignored here. This module only reacts to app messages through
     * onMessageReceive.
     */
    @Override
    public void onModuleMessage(ModuleMessage moduleMessage) {

    }

    @Override
    public String onMessageReceive(AppMessage appMessage) {
        // 如果当前消息在被拦截列表中，不做处理
        if (onMessageInterrupter(appMessage.getMsgId())) {
            // Null is the same result as an unknown ID, so a caller cannot tell an intercepted
            // message apart from one that has no handler.
            return null;
        }

        // Stays null unless a case below matches, and the null check after the switch depends on
        // that.
        IMessageHandler myMessageHandler = null;

        // Each matching case builds a new handler, so no handler instance or its fields carry over
        // from one message to the next. An ID with no case, such as 50002, reaches default and
        // leaves the handler null.
        switch (appMessage.getMsgId()) {
            case 50000:
                myMessageHandler = new Message50000();
                break;
            case 50001:
                myMessageHandler = new Message50001();
                break;
            case 50010:
                myMessageHandler = new Message50010();
                break;
            case 50011:
                myMessageHandler = new Message50011();
                break;
            case 50020:
                myMessageHandler = new Message50020();
                break;
            case 50021:
                myMessageHandler = new Message50021();
                break;
            case 50022:
                myMessageHandler = new Message50022();
                break;
            case 50023:
                myMessageHandler = new Message50023();
                break;
            // Unlike its neighbours, this handler class is imported from the account package
            // rather than from the framework handler package, but it is dispatched the same way.
            case 50024:
                myMessageHandler = new Message50024();
                break;
            case 50025:
                myMessageHandler = new Message50025();
                break;
            case 50030:
                myMessageHandler = new Message50030();
                break;
            case 50031:
                myMessageHandler = new Message50031();
                break;
            case 50040:
                myMessageHandler = new Message50040();
                break;
            case 50041:
                myMessageHandler = new Message50041();
                break;
            case 50042:
                myMessageHandler = new Message50042();
                break;
            case 50043:
                myMessageHandler = new Message50043();
                break;
            case 50100:
                myMessageHandler = new Message50100();
                break;
            case 50109:
                myMessageHandler = new Message50109();
                break;
            case 50110:
                myMessageHandler = new Message50110();
                break;
            case 50111:
                myMessageHandler = new Message50111();
                break;
            case 50112:
                myMessageHandler = new Message50112();
                break;
            case 50115:
                myMessageHandler = new Message50115();
                break;
            case 50116:
                myMessageHandler = new Message50116();
                break;
            case 50200:
                myMessageHandler = new Message50200();
                break;
            case 50201:
                myMessageHandler = new Message50201();
                break;
            case 50202:
                myMessageHandler = new Message50202();
                break;
            case 50203:
                myMessageHandler = new Message50203();
                break;
            case 50210:
                myMessageHandler = new Message50210();
                break;
            case 50211:
                myMessageHandler = new Message50211();
                break;
            case 50212:
                myMessageHandler = new Message50212();
                break;
            case 50220:
                myMessageHandler = new Message50220();
                break;
            case 50221:
                myMessageHandler = new Message50221();
                break;
            case 50224:
                myMessageHandler = new Message50224();
                break;
            case 50232:
                myMessageHandler = new Message50232();
                break;
            case 50250:
                myMessageHandler = new Message50250();
                break;
            case 50251:
                myMessageHandler = new Message50251();
                break;
            case 50262:
                myMessageHandler = new Message50262();
                break;
            case 50272:
                myMessageHandler = new Message50272();
                break;
            case 50500:
                myMessageHandler = new Message50500();
                break;
            // These cases are listed out of numeric order. Java matches a switch by value, so
            // where a case sits in the list does not change which handler runs.
            case 50105:
                myMessageHandler = new Message50105();
                break;
            case 50106:
                myMessageHandler = new Message50106();
                break;
            case 50223:
                myMessageHandler = new Message50223();
                break;
            case 50117:
                myMessageHandler = new Message50117();
                break;
            // IDs 60301 and 70010 lie outside the 50000 range but are created and run exactly like
            // the others.
            case 60301:
                myMessageHandler = new Message60301();
                break;
            case 50118:
                myMessageHandler = new Message50118();
                break;
            case 70010:
                myMessageHandler = new Message70010();
                break;
            default:
                break;
        }
        if (myMessageHandler != null) {
            // The handler's return value is passed back to the caller unchanged, so a handler that
            // returns null also produces null here.
            return myMessageHandler.handlerMessage(mContext, appMessage);
        }
        // Reached for any ID that matched no case.
        return null;
    }
}
