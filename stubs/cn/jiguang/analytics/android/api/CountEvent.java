// Stand-in for the analytics SDK's CountEvent: an event that is only counted.
package cn.jiguang.analytics.android.api;

/** A counting event identified by its event id. */
public class CountEvent extends Event {

    public CountEvent(String eventId) {
        super(eventId);
    }
}
