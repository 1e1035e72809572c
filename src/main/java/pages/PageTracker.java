package pages;

import androidx.viewpager2.widget.ViewPager2;

import app.ui2.StartupPrompt;

/** Kind 1: remembers the welcome page shown, so a rebuilt welcome dialog opens on it again. */
public final class PageTracker extends ViewPager2.OnPageChangeCallback {
    public final int kind;

    public PageTracker(int kind) {
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        StartupPrompt.startPage = position;
    }
}
