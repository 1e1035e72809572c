package app.ui2;

/** A {@link TimerItem} without additional members. */
public final class SavedTimerItem extends TimerItem {

}
