package app.diary.core.base.util.event;

/**
 * An event posted on the app's EventBus: a code saying what happened and an optional value.
 */
public class EventMessage {
    public int code;
    public Object data;

    public EventMessage(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    /**
     * Same value as getCode; some screens read it under this name.
     */
    public int getType() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
