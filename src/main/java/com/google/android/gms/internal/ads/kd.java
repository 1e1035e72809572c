package com.google.android.gms.internal.ads;

/**
 * A view binding of four views: a dialog title (x root, y close icon, z title icon, A title
 * text) or the meals screen (x root, y add button, z list, A empty hint).
 */
public final class kd {
    public final Object x;
    public final Object y;
    public final Object z;
    public final Object A;
    public final int kind;

    public kd(Object x, Object y, Object z, Object A, int kind, boolean unused) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.A = A;
        this.kind = kind;
    }
}
