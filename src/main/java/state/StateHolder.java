package state;

/**
 * Holds the owner of a pop-up ad (its TimerNavigator) for the ad's callbacks.
 */
public final class StateHolder {

    public final Object value;

    public StateHolder(Object value) {
        this.value = value;
    }
}
