package app.cooking;

import android.content.res.Resources;

/** Theme-aware colour lookup (API 23 and up). */
public final class ColorCompat {
    private ColorCompat() {
    }

    public static int getColor(Resources resources, int id, Resources.Theme theme) {
        return resources.getColor(id, theme);
    }
}
