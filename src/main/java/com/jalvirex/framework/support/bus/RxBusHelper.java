/*
 * Keeps one process-wide pair of RxJava relays that act as an in-memory event bus for TkBusEvent.
 * post feeds a publish relay, whose subscribers see only events sent after they subscribe.
 * postSticky feeds a replay relay, which hands every earlier sticky event to each new subscriber.
 * Both relays are serialized, so accept may be called from several threads.
 */
package com.jalvirex.framework.support.bus;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.jakewharton.rxrelay2.ReplayRelay;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

/**
 * <pre>
 *     desc   : RxJava
 * </pre>
 */
class RxBusHelper {
    private Relay<TkBusEvent> bus;
    private Relay<TkBusEvent> stickyBus;
    private BusPredicate predicate;

    public static RxBusHelper get() {
        return RxBusInner.rxBusInstance;
    }

    //在RxBus内部持有这个静态内部类的单例

    //创建了一个变量，持有这个类的实例化变量
    static class RxBusInner {
        static RxBusHelper rxBusInstance = new RxBusHelper();
    }

    private RxBusHelper() {
        //初始化
        bus = PublishRelay.<TkBusEvent>create().toSerialized();
        // ReplayRelay.create is unbounded, so every sticky event stays in memory for the life of
        // the singleton.
        stickyBus = ReplayRelay.<TkBusEvent>create().toSerialized();
        predicate = new BusPredicate();
    }

    /**
     * 发送一个新事件
     *
     * @param tkBusEvent
     */
    public void post(TkBusEvent tkBusEvent) {
        bus.accept(tkBusEvent);
    }

    /**
     * 返回被观察者对象
     *
     * @return
     */
    public Observable<TkBusEvent> toObservable() {
        // The shared predicate's test returns true, so every posted event passes through to the
        // subscriber.
        return bus.filter(predicate.setEventNo(null));
    }

    /**
     * 判断是否有订阅者
     *
     * @return
     */
    public boolean hasObservers() {
        return bus.hasObservers();
    }

    public void postSticky(TkBusEvent tkBusEvent) {
        stickyBus.accept(tkBusEvent);
    }

    public Observable<TkBusEvent> toObservableSticky() {
        return stickyBus.filter(predicate.setEventNo(null));
    }

    public boolean hasObserversSticky() {
        return stickyBus.hasObservers();
    }

    private class BusPredicate implements Predicate<TkBusEvent> {

        public BusPredicate setEventNo(String eventNo) {
            return this;
        }

        @Override
        public boolean test(TkBusEvent busEvent) throws Exception {
            return true;
        }
    }
}
