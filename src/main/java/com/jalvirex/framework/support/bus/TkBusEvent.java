/*
 * Carries one bus message: an event number that identifies it, an arbitrary content object and a
 * bus type string, all of them mutable through setters.
 */
package com.jalvirex.framework.support.bus;

/**
 * <pre>
 *     desc   : EventBus实体类
 * </pre>
 */
public class TkBusEvent {

    private String busType;
    private String eventNo;
    private Object eventContent;

    public TkBusEvent() {
    }

    /**
     * Leaves busType null, so it must be set separately where it is read.
     */
    public TkBusEvent(String eventNo, Object eventContent) {
        this.eventNo = eventNo;
        this.eventContent = eventContent;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public String getEventNo() {
        return eventNo;
    }

    public void setEventNo(String eventNo) {
        this.eventNo = eventNo;
    }

    public Object getContent() {
        return eventContent;
    }

    public void setContent(Object eventContent) {
        this.eventContent = eventContent;
    }
}
