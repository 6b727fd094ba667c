/*
 * A plain message object that carries an int type and an optional int value.
 */
package app.event;

/**
 * Asks the picture lists to refresh: type 2 adds the tomorrow card to group 605, type 3 scrolls
 * the list back to the top.
 */
public class RefreshEvent {
    public int type;
    /**
     * Left at 0 when the one-argument constructor is used.
     */
    public int value;

    public RefreshEvent(int type) {
        this.type = type;
    }

    public RefreshEvent(int type, int value) {
        this.type = type;
        this.value = value;
    }
}
