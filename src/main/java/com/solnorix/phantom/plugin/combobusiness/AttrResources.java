/*
 * Attribute-id tables in the shape of Android's generated styleable class: each int array lists
 * the attribute ids one custom view reads, and each Name_attr constant is a position in that
 * array. The arrays and positions go together, so code that reads a view's attributes uses the
 * array to look them up and the matching position to pick a value from the result. Ids run on
 * without gaps from one array to the next, in declaration order.
 */
package com.solnorix.phantom.plugin.combobusiness;

/**
 * Holds no state of its own; it only groups the Styleable tables.
 */
public final class AttrResources {

    /**
     * Each index constant is tied to the order of ids in its array, not to the order the constants
     * are declared in, so reordering an array means renumbering every constant for that view.
     */
    public static final class Styleable {
        /**
         * One-attribute table, so its only valid position is 0.
         */
        public static final int[] CircleTextViewAppearance = new int[]{2130771968};
        public static final int CircleTextViewAppearance_circleBorderColor = 0;

        /**
         * Seven ids, so valid positions are 0 to 6; for example FlatButton_cornerRadius = 6 picks
         * the last id, 2130771975.
         */
        public static final int[] FlatButton = new int[]{2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975};
        public static final int FlatButton_buttonColor = 1;
        public static final int FlatButton_shadowColor = 2;
        /**
         * Declared third but pointing at the first id: position 0 is 2130771969, while buttonColor
         * at 1 is 2130771970.
         */
        public static final int FlatButton_shadowEnabled = 0;
        public static final int FlatButton_disableColor = 3;
        public static final int FlatButton_disableShadowColor = 4;
        public static final int FlatButton_shadowHeight = 5;
        public static final int FlatButton_cornerRadius = 6;

        /**
         * Eight ids, positions 0 to 7; fab_expandDirection = 7 selects 2130771983.
         */
        public static final int[] FloatingActionsMenu = new int[]{2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983};
        public static final int FloatingActionsMenu_fab_addButtonColorPressed = 0;
        public static final int FloatingActionsMenu_fab_addButtonColorNormal = 1;
        public static final int FloatingActionsMenu_fab_addButtonSize = 2;
        public static final int FloatingActionsMenu_fab_addButtonPlusIconColor = 3;
        public static final int FloatingActionsMenu_fab_addButtonStrokeVisible = 4;
        public static final int FloatingActionsMenu_fab_labelStyle = 5;
        public static final int FloatingActionsMenu_fab_labelsPosition = 6;
        public static final int FloatingActionsMenu_fab_expandDirection = 7;

        /**
         * Sixteen ids (2130771984 through 2130771999), matched one to one by positions 0 to 15.
         */
        public static final int[] HorizontalFlowChartView = new int[]{2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999};
        public static final int HorizontalFlowChartView_circle_sum = 0;
        public static final int HorizontalFlowChartView_big_circle_radius = 1;
        public static final int HorizontalFlowChartView_small_circle_radius = 2;
        public static final int HorizontalFlowChartView_big_line_width = 3;
        public static final int HorizontalFlowChartView_big_line_height = 4;
        public static final int HorizontalFlowChartView_small_line_height = 5;
        public static final int HorizontalFlowChartView_big_color = 6;
        public static final int HorizontalFlowChartView_small_color = 7;
        public static final int HorizontalFlowChartView_has_text = 8;
        public static final int HorizontalFlowChartView_text_color = 9;
        public static final int HorizontalFlowChartView_text_size = 10;
        public static final int HorizontalFlowChartView_touch_circle_color = 11;
        public static final int HorizontalFlowChartView_loading_rate = 12;
        public static final int HorizontalFlowChartView_text_gravity = 13;
        public static final int HorizontalFlowChartView_text_offset = 14;
        public static final int HorizontalFlowChartView_touchable = 15;

        /**
         * Two ids: key_desc reads the first and value reads the second.
         */
        public static final int[] KeyValueTextViewAppearance = new int[]{2130772000, 2130772001};
        public static final int KeyValueTextViewAppearance_key_desc = 0;
        public static final int KeyValueTextViewAppearance_value = 1;

        /**
         * Six ids at positions 0 to 5, from border through shadow_radius.
         */
        public static final int[] RoundImageView = new int[]{2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007};
        public static final int RoundImageView_border = 0;
        public static final int RoundImageView_border_width = 1;
        public static final int RoundImageView_border_color = 2;
        public static final int RoundImageView_shadow = 3;
        public static final int RoundImageView_shadow_color = 4;
        public static final int RoundImageView_shadow_radius = 5;

        /**
         * Seven ids at positions 0 to 6; showSearch = 6 is 2130772014.
         */
        public static final int[] SearchBar = new int[]{2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014};
        public static final int SearchBar_colorBackground = 0;
        public static final int SearchBar_hintColor = 1;
        public static final int SearchBar_searchHint = 2;
        public static final int SearchBar_searchTextColor = 3;
        public static final int SearchBar_searchTextSize = 4;
        public static final int SearchBar_searchInputType = 5;
        public static final int SearchBar_showSearch = 6;

        /**
         * Single-id table whose only position is 0.
         */
        public static final int[] SearchView = new int[]{2130772015};
        public static final int SearchView_search_hint = 0;

        /**
         * Thirty-two ids, 2130772016 through 2130772047, matched by positions 0 to 31 below.
         */
        public static final int[] TitleBarWidget = new int[]{2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047};
        public static final int TitleBarWidget_titleBarBackground = 0;
        public static final int TitleBarWidget_leftBtnText = 1;
        public static final int TitleBarWidget_titleText = 2;
        public static final int TitleBarWidget_rightBtnText = 3;
        public static final int TitleBarWidget_leftBtnTextColor = 4;
        public static final int TitleBarWidget_titleBarTextColor = 5;
        public static final int TitleBarWidget_rightBtnTextColor = 6;
        public static final int TitleBarWidget_leftBtnTextSize = 7;
        public static final int TitleBarWidget_titleTextSize = 8;
        public static final int TitleBarWidget_rightBtnTextSize = 9;
        public static final int TitleBarWidget_leftBtnBackground = 10;
        public static final int TitleBarWidget_titleBackground = 11;
        public static final int TitleBarWidget_rightBtnBackground = 12;
        public static final int TitleBarWidget_leftBtnVisibility = 13;
        public static final int TitleBarWidget_titleVisibility = 14;
        public static final int TitleBarWidget_rightBtnVisibility = 15;
        public static final int TitleBarWidget_leftBtnDrawableLeft = 16;
        public static final int TitleBarWidget_leftBtnDrawableTop = 17;
        public static final int TitleBarWidget_leftBtnDrawableRight = 18;
        public static final int TitleBarWidget_leftBtnDrawableBottom = 19;
        public static final int TitleBarWidget_leftBtnDrawablePadding = 20;
        public static final int TitleBarWidget_titleDrawableLeft = 21;
        public static final int TitleBarWidget_titleDrawableTop = 22;
        public static final int TitleBarWidget_titleDrawableRight = 23;
        public static final int TitleBarWidget_titleDrawableBottom = 24;
        public static final int TitleBarWidget_titleDrawablePadding = 25;
        public static final int TitleBarWidget_rightBtnDrawableLeft = 26;
        public static final int TitleBarWidget_rightBtnDrawableTop = 27;
        public static final int TitleBarWidget_rightBtnDrawableRight = 28;
        public static final int TitleBarWidget_rightBtnDrawableBottom = 29;
        public static final int TitleBarWidget_rightBtnDrawablePadding = 30;
        /**
         * Last position of the title-bar table, selecting 2130772047.
         */
        public static final int TitleBarWidget_titleTextBold = 31;

        /**
         * Single-id table; tabPageIndicatorStyle reads its only entry.
         */
        public static final int[] ViewPagerIndicator = new int[]{2130772048};
        public static final int ViewPagerIndicator_tabPageIndicatorStyle = 0;
    }
}
