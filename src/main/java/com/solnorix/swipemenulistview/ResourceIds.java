/*
 * Holds fixed integer Android resource identifiers grouped by kind: strings, layouts to inflate,
 * and view ids looked up inside those layouts. The header and list code pass them to getString,
 * inflate and findViewById, so each literal must equal the id the packaged resources carry;
 * otherwise a lookup fails or finds a different resource.
 */
package com.solnorix.swipemenulistview;

public final class ResourceIds {
    public static final class StringRes {
        public static final int loading_data = 2131361842;
        public static final int listview_foot_loading = 2131361840;
        public static final int no_more_data = 2131361846;
        public static final int final_update_time = 2131361829;
        public static final int refreshing = 2131361988;
        public static final int last_update = 2131361836;
        public static final int release_to_refresh = 2131361991;
        public static final int pull_to_refresh = 2131361982;
    }
    public static final class LayoutRes {
        public static final int listview_foot = 2130903061;
        public static final int listview_head = 2130903062;
    }
    public static final class IdRes {
        public static final int foot_progress = 2131296369;
        public static final int foot_promt = 2131296370;
        public static final int head_progressBar = 2131296373;
        public static final int head_arrowImageView = 2131296372;
        public static final int head_contentLayout = 2131296371;
        public static final int head_tipsTextView = 2131296374;

    }
}
