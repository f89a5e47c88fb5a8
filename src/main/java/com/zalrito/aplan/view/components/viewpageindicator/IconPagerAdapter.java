package com.zalrito.aplan.view.components.viewpageindicator;

/**
 * Adapters backing an icon indicator supply one icon resource per page, for indices 0 to
 * getCount() - 1.
 */
public interface IconPagerAdapter {
    
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);
    
    // From PagerAdapter
    int getCount();
}
