/*
 * Sends tab clicks to a ViewPager2; TabPageCallback does the reverse, so tab and page stay
 * selected together.
 */
package tabbing;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** A tab chosen by the user turns the pager to its page. */
public final class PagerTabListener implements TabLayout.OnTabSelectedListener {
    public final ViewPager2 pager;

    public PagerTabListener(ViewPager2 pager) {
        this.pager = pager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Skipping the page already shown keeps a selection that came from the pager from setting
        // that page again.
        if (pager.getCurrentItem() != tab.getPosition()) {
            pager.setCurrentItem(tab.getPosition(), true);
        }
    }

    /**
     * Only a change of tab moves the pager.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
