package tabbing;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Links a TabLayout with a ViewPager2: one tab per page, configured by the strategy. The caller
 * attaches it by setting adapter and attached and registering the page, tab and adapter listeners.
 */
public final class TabMediator {
    public final TabLayout tabs;
    public final ViewPager2 pager;
    public final TabLayoutMediator.TabConfigurationStrategy strategy;
    public RecyclerView.Adapter adapter;
    public boolean attached;

    public TabMediator(TabLayout tabs, ViewPager2 pager, TabLayoutMediator.TabConfigurationStrategy strategy) {
        this.tabs = tabs;
        this.pager = pager;
        this.strategy = strategy;
    }

    /** Rebuilds the tabs from the adapter and selects the pager's page. */
    public void populateTabs() {
        tabs.removeAllTabs();
        if (adapter != null) {
            int count = adapter.getItemCount();
            for (int i = 0; i < count; i++) {
                TabLayout.Tab tab = tabs.newTab();
                strategy.onConfigureTab(tab, i);
                tabs.addTab(tab, false);
            }
            if (count > 0) {
                int current = Math.min(pager.getCurrentItem(), tabs.getTabCount() - 1);
                if (current != tabs.getSelectedTabPosition()) {
                    tabs.selectTab(tabs.getTabAt(current));
                }
            }
        }
    }
}
