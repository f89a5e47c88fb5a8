/*
 * Public static, non-final sizes shared across the package. The adapters copy some of them
 * straight into LayoutParams fields, which Android reads as pixels, so they are applied as raw
 * pixel counts. Because the fields are mutable, a change at runtime affects every row and header
 * bound afterward.
 */
package com.zalrito.aplan.view.city;

public final class LayoutDimens {
    public static int topBarHeight = 130;
    public static int headerHeight = 110;
    public static int paddingSmall = 20;
    public static int paddingMedium = 20;
    public static int paddingLarge = 20;
    public static int paddingXLarge = 20;
    public static float titleTextSize = 28.0F;
    public static float subtitleTextSize = 28.0F;
    public static int captionTextSize = 22;
    public static int searchHeight = 30;
    public static int searchIconSize = 30;
    public static int searchPadding = 30;
    public static int dividerThickness = 15;
    public static int smallGap = 10;
    public static int tallItemHeight = 77;
    public static float letterTextSize = 30.0F;
    public static float letterBarTextSize = 32.0F;
    public static float itemTextSize = 24.0F;
    public static int chipSize = 32;
    public static int bladeWidth = 90;
    public static float cityTextSize = 28.0F;
    public static int sideBarWidth = 140;
    public static int rowHeight = 64;
    public static int iconMarginEnd = 70;
    public static int popupWidth = 280;
    public static int popupHeight = 60;
    public static int popupMargin = 20;
    /**
     * Height given to each CityGroupAdapter header view; CitySearchAdapter headers do not use it.
     */
    public static int sectionHeaderHeight = 50;
    public static float overlayTextSize = 28.0F;
    public static float overlayLargeTextSize = 32.0F;
    /**
     * Height of the city name TextView in rows of both adapters.
     */
    public static int itemTextHeight = 112;
    /**
     * Used for both width and height of the location icon, which keeps it square.
     */
    public static int locationIconSize = 37;
    /**
     * Right margin of the location icon in rows of both adapters.
     */
    public static int iconRightMargin = 70;
    public static float headerTextSize = 36.0F;
    public static float hintTextSize = 32.0F;
    public static int emptyViewHeight = 77;
    public static float emptyTextSize = 28.0F;
    public static float emptySubTextSize = 24.0F;
    public static float buttonTextSize = 28.0F;
    public static int loadingWidth = 100;
    public static int loadingHeight = 64;
    public static float errorTextSize = 36.0F;
    public static int errorHeight = 77;
    public static int errorPadding = 32;
    public static int toastWidth = 130;
    public static float toastTextSize = 28.0F;
    public static float toastSubTextSize = 24.0F;
    public static float toastIconSize = 32.0F;
    public static float menuTextSize = 28.0F;
    public static float menuIconSize = 32.0F;
    public static float tabTextSize = 22.0F;
    public static int tabWidth = 300;
    public static int tabHeight = 120;
    public static float titleBarTextSize = 34.0F;
    public static float subtitleBarTextSize = 30.0F;
    public static float actionTextSize = 32.0F;
    public static float actionIconSize = 22.0F;
    public static float badgeTextSize = 24.0F;
    public static int maxListWidth = 401;
    public static int footerHeight = 77;
    public static int footerIconSize = 32;
    public static float tagTextSize = 18.0F;
    public static float tagIconSize = 20.0F;
    public static float avatarTextSize = 36.0F;
    public static int avatarSize = 90;
    public static int avatarMargin = 64;
    public static int avatarBorder = 28;
    public static int cardWidth = 110;
    public static int cardMaxWidth = 400;
    public static float cardTextSize = 28.0F;
    public static int cardHeight = 110;
    public static int cardPadding = 40;
    public static int cardMargin = 120;
    public static float cardSubTextSize = 28.0F;
    public static int shadowSize = 64;
    public static int shadowMargin = 80;
}
