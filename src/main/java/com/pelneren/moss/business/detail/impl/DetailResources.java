/*
 * Gives the detail module's layout, drawable and id resources second names as static int fields,
 * grouped by resource kind in nested classes. Each field takes its R value when its class is first
 * loaded, so code may use either name for the same resource. Two layout fields alias other fields
 * in this class rather than R entries.
 */
package com.pelneren.moss.business.detail.impl;

/**
 * The detail module's resources under the names its bindings use.
 */
public class DetailResources {
    /**
     * Layout ids named after their files, with a layout prefix and camel case. If a layout file is
     * renamed, its R reference here must change with it.
     */
    public static class Layouts {
        public static final int layoutDetailTipTypeItem = R.layout.detail_tip_type_item;
        public static final int layoutDetailFeedbackUploadImage = R.layout.detail_feedback_upload_image;
        public static final int layoutDetailGeneratingCard = R.layout.detail_generating_card;
        public static final int layoutDetailGeneratingErrorCard = R.layout.detail_generating_error_card;
        public static final int layoutDetailGeneratingFailedReportDialog = R.layout.detail_generating_failed_report_dialog;
        public static final int layoutDetailImageItemFragment = R.layout.detail_image_item_fragment;
        public static final int layoutDetailImagePreviewItem = R.layout.detail_image_preview_item;
        public static final int layoutDetailImageTagItem = R.layout.detail_image_tag_item;
        public static final int layoutDetailItemCreateStatusFragment = R.layout.detail_item_create_status_fragment;
        public static final int layoutDetailItemNotSupportFragment = R.layout.detail_item_not_support_fragment;
        public static final int layoutDetailListLoadmoreLayout = R.layout.detail_list_loadmore_layout;
        public static final int layoutDetailMoreActionItem = R.layout.detail_more_action_item;
        public static final int layoutDetailNotificationTip = R.layout.detail_notification_tip;
        public static final int layoutDetailTemplateCardLayout = R.layout.detail_template_card_layout;
        public static final int layoutDetailVideoBottomActionLayout = R.layout.detail_video_bottom_action_layout;
        public static final int layoutDetailVideoDownloadDialog = R.layout.detail_video_download_dialog;
        public static final int layoutDetailVideoFullInfoDialog = R.layout.detail_video_full_info_dialog;
        public static final int layoutDetailVideoItemFragment = R.layout.detail_video_item_fragment;
        public static final int layoutDetailVideoItemTagLayout = R.layout.detail_video_item_tag_layout;
        public static final int layoutDetailVideoListFragment = R.layout.detail_video_list_fragment;
        public static final int layoutDetailVideoMoreDialog = R.layout.detail_video_more_dialog;
        public static final int layoutDetailVideoPostFragment = R.layout.detail_video_post_fragment;
        public static final int layoutDetailVideoPostTipsDialog = R.layout.detail_video_post_tips_dialog;
        public static final int layoutImageDownloadOptionDialog = R.layout.image_download_option_dialog;

        /** The bottom action bar, the detail_video_bottom_action_layout layout. */
        public static final int action_buttons = layoutDetailVideoBottomActionLayout;

        /**
         * Kept under the layout file's own name, unlike the prefixed fields above.
         */
        public static final int settings_item = R.layout.settings_item;

        /** The header the detail_tip_type_item layout holds. */
        public static final int detail_header = layoutDetailTipTypeItem;
    }

    /**
     * Drawable ids under the drawable files' own names, each copied from R.
     */
    public static class Drawables {
        public static final int ic_action_on = R.drawable.ic_action_on;
        public static final int ic_action_off = R.drawable.ic_action_off;
    }

    /**
     * View ids; image_view holds R.id.image_view, so views found through it need that id in their
     * layouts.
     */
    public static class Ids {
        public static final int image_view = R.id.image_view;
    }
}
