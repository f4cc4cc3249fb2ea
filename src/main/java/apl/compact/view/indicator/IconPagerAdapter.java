package apl.compact.view.indicator;

/**
 * Adapter that supplies one icon resource per page, looked up by page position.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code position}.
     */
    int getIconResId(int position);

    int getCount();
}
