// Stand-in for the Easemob chat SDK 2.x (com.easemob.*, not served): EMNotifierEvent, one event handed to an EMEventListener with its data (an EMMessage for the
// message events).
package com.easemob;

public class EMNotifierEvent {

    public enum Event {
        EventNewMessage, EventOfflineMessage, EventConversationListChanged
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
