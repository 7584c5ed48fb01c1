package com.pelneren.moss.business.detail.impl;

/**
 * The detail module's resources under the names its bindings use.
 */
public class DetailResources {
    public static class Layouts {
        public static final int layoutDetailTipTypeItem = R.layout.detail_tip_type_item;

        /** The header the detail_tip_type_item layout holds. */
        public static final int detail_header = layoutDetailTipTypeItem;
    }

    public static class Ids {
        public static final int image_view = R.id.image_view;
    }
}
