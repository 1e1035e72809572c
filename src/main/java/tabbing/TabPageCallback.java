package tabbing;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** Moves the tab indicator with the pages and selects the tab of the page shown. */
public final class TabPageCallback extends ViewPager2.OnPageChangeCallback {
    public final TabLayout tabs;

    public TabPageCallback(TabLayout tabs) {
        this.tabs = tabs;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabs.setScrollPosition(position, positionOffset, false, true);
    }

    @Override
    public void onPageSelected(int position) {
        if (tabs.getSelectedTabPosition() != position && position < tabs.getTabCount()) {
            tabs.selectTab(tabs.getTabAt(position), true);
        }
    }
}
