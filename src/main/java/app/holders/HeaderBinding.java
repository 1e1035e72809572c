package app.holders;

import android.view.View;

/**
 * The nav drawer header's entries: first contact support, second the welcome pages, third rate
 * the app, fourth the settings.
 */
public final class HeaderBinding {
    public final View first;
    public final View second;
    public final View third;
    public final View fourth;
    public final int kind;

    public HeaderBinding(View first, View second, View third, View fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }
}
