/*
 * Bridges the default EventBus to two callbacks per helper instance, one for normal and one for
 * sticky TkBusEvent delivery. get creates a fresh instance on every call. register adds that
 * instance to EventBus once and stores the listener in the slot chosen by the sticky flag. While
 * registered, every posted TkBusEvent reaches both subscriber methods on a background thread, and
 * the sticky method also receives the latest sticky TkBusEvent at registration. A method whose
 * slot is empty drops the event.
 */
package com.jalvirex.framework.support.bus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : EventBus-只是将TkBusEvent事件传入进来
 * </pre>
 */
class EventBusHelper {

    public static EventBusHelper get() {
        return new EventBusHelper();
    }

    void register(OnEventBusListener onEventBusListener) {
        register(false, onEventBusListener);
    }

    void registerSticky(OnEventBusListener onEventBusListener) {
        register(true, onEventBusListener);
    }

    void register(boolean sticky, OnEventBusListener onEventBusListener) {
        // EventBus throws if the same subscriber is registered twice, so a second register call
        // only swaps the listener.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (sticky) {
            this.eventBusStickyListener = onEventBusListener;
        } else {
            this.eventBusListener = onEventBusListener;
        }
    }

    void unRegister() {
        eventBusListener = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessageEventAsyncThread(TkBusEvent messageEvent) {
        System.out.println("EventBus黏性事件调试-普通事件 messageEvent:" + messageEvent.getEventNo() + ",eventBusListener:" + eventBusListener);
        // Read once into a local so a concurrent unRegister cannot null the field between the
        // check and the call.
        OnEventBusListener eventBusListener = this.eventBusListener;
        if (eventBusListener != null) {
            eventBusListener.onMessageEvent(messageEvent);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    public void onMessageEventStickyAsyncThread(TkBusEvent messageEvent) {
        System.out.println("EventBus黏性事件调试-黏性事件 messageEvent:" + messageEvent.getEventNo() + ",eventBusStickyListener:" + eventBusStickyListener);
        OnEventBusListener eventBusStickyListener = this.eventBusStickyListener;
        if (eventBusStickyListener != null) {
            eventBusStickyListener.onMessageEvent(messageEvent);
        }
    }

    interface OnEventBusListener {

        void onMessageEvent(TkBusEvent event);
    }

    private OnEventBusListener eventBusListener;
    private OnEventBusListener eventBusStickyListener;
}
