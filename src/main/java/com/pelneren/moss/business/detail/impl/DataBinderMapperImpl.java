/*
 * Resolves data-binding objects for the detail module's layouts in two lookups: a layout resource
 * id first goes through layoutIdMap to a small local index from 1 to 24, and that index picks a
 * switch case that checks the root view's tag and builds the matching binding class. getLayoutId
 * runs the opposite direction, taking a tag string through LayoutTagMap back to a layout resource
 * id, and convertBrIdToString turns a numeric property id into its name through PropertyNameMap.
 * All three tables are static and filled once in static initializers, then only read. The tag
 * strings in LayoutTagMap and in getDataBinder must stay identical for a layout to round-trip.
 */
package com.pelneren.moss.business.detail.impl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import detail.binding.ActionButtonsBindingImpl;
import binding.DetailFeedbackUploadImageBinding;
import binding.DetailGeneratingCardBinding;
import binding.DetailGeneratingErrorCardBinding;
import binding.DetailGeneratingFailedReportDialogBinding;
import detail.binding.DetailHeaderBindingImpl;
import binding.DetailImageItemFragmentBinding;
import binding.DetailImagePreviewItemBinding;
import binding.DetailImageTagItemBinding;
import detail.binding.DetailItemBinding;
import binding.DetailItemCreateStatusFragmentBinding;
import binding.DetailItemNotSupportFragmentBinding;
import binding.DetailListLoadmoreLayoutBinding;
import binding.DetailMoreActionItemBinding;
import binding.DetailNotificationTipBinding;
import binding.DetailTemplateCardLayoutBinding;
import binding.DetailVideoDownloadDialogBinding;
import binding.DetailVideoFullInfoDialogBinding;
import binding.DetailVideoItemTagLayoutBinding;
import binding.DetailVideoListFragmentBinding;
import binding.DetailVideoMoreDialogBinding;
import binding.DetailVideoPostFragmentBinding;
import binding.DetailVideoPostTipsDialogBinding;
import binding.ImageDownloadOptionDialogBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the data-binding library's DataBinderMapper; every lookup here reads static tables,
 * so one instance holds no state of its own and any number of instances answer the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices begin at 1, not 0, because SparseIntArray.get returns 0 for a missing key, so 0
   * has to stay free to mean "not a layout of this module"; each index must also be unique and
   * equal to exactly one case label in getDataBinder.
   */
  public static final int detailFeedbackUploadImage = 1;

  public static final int detailGeneratingCard = 2;

  public static final int detailGeneratingErrorCard = 3;

  public static final int detailGeneratingFailedReportDialog = 4;

  public static final int detailImageItemFragment = 5;

  public static final int detailImagePreviewItem = 6;

  public static final int detailImageTagItem = 7;

  public static final int detailItemCreateStatusFragment = 8;

  public static final int detailItemNotSupportFragment = 9;

  public static final int detailListLoadmoreLayout = 10;

  public static final int detailMoreActionItem = 11;

  public static final int detailNotificationTip = 12;

  public static final int detailTemplateCardLayout = 13;

  public static final int detailTipTypeItem = 14;

  public static final int detailVideoBottomActionLayout = 15;

  public static final int detailVideoDownloadDialog = 16;

  public static final int detailVideoFullInfoDialog = 17;

  public static final int detailVideoItemFragment = 18;

  public static final int detailVideoItemTagLayout = 19;

  public static final int detailVideoListFragment = 20;

  public static final int detailVideoMoreDialog = 21;

  public static final int detailVideoPostFragment = 22;

  public static final int detailVideoPostTipsDialog = 23;

  /**
   * The highest index, 24, equals the number of layouts, which is also the initial capacity given
   * to layoutIdMap and LayoutTagMap; adding a layout means a new constant, a put in both static
   * blocks and a new switch case.
   */
  public static final int imageDownloadOptionDialog = 24;

  // Maps layout resource ids to the local indices used in getDataBinder
  public static final SparseIntArray layoutIdMap = new SparseIntArray(24);

  static {
    // Runs once at class initialization, so the table is filled before any getDataBinder call can
    // read it; keys are the resource ids from DetailResources.Layouts and values are the constants
    // above.
    layoutIdMap.put(com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailFeedbackUploadImage, detailFeedbackUploadImage);
    layoutIdMap.put(com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailGeneratingCard, detailGeneratingCard);
    layoutIdMap.put(com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailGeneratingErrorCard, detailGeneratingErrorCard);
    layoutIdMap.put(com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailGeneratingFailedReportDialog, detailGeneratingFailedReportDialog);
    layoutIdMap.put(com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailImageItemFragment, detailImageItemFragment);
    layoutIdMap.put(com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailImagePreviewItem, detailImagePreviewItem);
    layoutIdMap.put(com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailImageTagItem, detailImageTagItem);
    layoutIdMap.put(com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailItemCreateStatusFragment, detailItemCreateStatusFragment);
    layoutIdMap.put(com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailItemNotSupportFragment, detailItemNotSupportFragment);
    layoutIdMap.put(com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailListLoadmoreLayout, detailListLoadmoreLayout);
    layoutIdMap.put(com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailMoreActionItem, detailMoreActionItem);
    layoutIdMap.put(com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailNotificationTip, detailNotificationTip);
    layoutIdMap.put(com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailTemplateCardLayout, detailTemplateCardLayout);
    layoutIdMap.put(com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailTipTypeItem, detailTipTypeItem);
    layoutIdMap.put(com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailVideoBottomActionLayout, detailVideoBottomActionLayout);
    layoutIdMap.put(com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailVideoDownloadDialog, detailVideoDownloadDialog);
    layoutIdMap.put(com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailVideoFullInfoDialog, detailVideoFullInfoDialog);
    layoutIdMap.put(com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailVideoItemFragment, detailVideoItemFragment);
    layoutIdMap.put(com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailVideoItemTagLayout, detailVideoItemTagLayout);
    layoutIdMap.put(com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailVideoListFragment, detailVideoListFragment);
    layoutIdMap.put(com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailVideoMoreDialog, detailVideoMoreDialog);
    layoutIdMap.put(com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailVideoPostFragment, detailVideoPostFragment);
    layoutIdMap.put(com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailVideoPostTipsDialog, detailVideoPostTipsDialog);
    layoutIdMap.put(com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutImageDownloadOptionDialog, imageDownloadOptionDialog);
  }

  /**
   * Lists the mappers of the modules this one depends on, so their layouts can be resolved too:
   * the served adapters' mapper (the app's other parts have no module mapper of their own).
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A fresh dependency mapper is built on each call instead of being cached, so callers that
    // keep the list own those instances.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a numeric property id back into its property name by looking it up in PropertyNameMap.
   */
  @Override
  public String convertBrIdToString(int localizedId) {
    // SparseArray.get yields null for an id outside 0 to 7, so callers get null, not an exception,
    // for unknown property ids.
    return PropertyNameMap.propertyNames.get(localizedId);
  }

  /**
   * Builds the binding for a layout whose root is a single view; the layout resource id picks the
   * binding class and the view's tag confirms that the view was inflated from that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layout id owned by another module is absent from layoutIdMap, so this gives 0 and the
    // method falls through to return null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // For example, the id in DetailResources.Layouts.layoutDetailGeneratingCard maps to 2, passes
    // this test and reaches the detailGeneratingCard case, while an unknown id maps to 0 and skips
    // the whole block.
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to belong here, so views of other modules
      // are never checked.
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag cannot be matched to a binding, so this
      // fails hard instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag to one exact string and either constructs a binding or throws;
      // none falls through to the next case, so a tag is only ever tested against the layout the
      // id chose.
      switch(localizedLayoutId) {
        case  detailFeedbackUploadImage: {
          // The string literal is the receiver of equals, so a tag that is not a String (an
          // Integer, for example) just compares false and ends in the IllegalArgumentException
          // below instead of a ClassCastException.
          if("layout/detail_feedback_upload_image_0".equals(tag)) {
            return new DetailFeedbackUploadImageBinding(bindingComponent, view);
          }
          // The message includes the tag actually received, so a layout id paired with a view from
          // a different layout shows which tag arrived.
          throw new IllegalArgumentException("The tag for detail_feedback_upload_image is invalid. Received: " + tag);
        }
        case  detailGeneratingCard: {
          if("layout/detail_generating_card_0".equals(tag)) {
            return new DetailGeneratingCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_generating_card is invalid. Received: " + tag);
        }
        case  detailGeneratingErrorCard: {
          if("layout/detail_generating_error_card_0".equals(tag)) {
            return new DetailGeneratingErrorCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_generating_error_card is invalid. Received: " + tag);
        }
        case  detailGeneratingFailedReportDialog: {
          if("layout/detail_generating_failed_report_dialog_0".equals(tag)) {
            return new DetailGeneratingFailedReportDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_generating_failed_report_dialog is invalid. Received: " + tag);
        }
        case  detailImageItemFragment: {
          if("layout/detail_image_item_fragment_0".equals(tag)) {
            return new DetailImageItemFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_image_item_fragment is invalid. Received: " + tag);
        }
        case  detailImagePreviewItem: {
          if("layout/detail_image_preview_item_0".equals(tag)) {
            return new DetailImagePreviewItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_image_preview_item is invalid. Received: " + tag);
        }
        case  detailImageTagItem: {
          if("layout/detail_image_tag_item_0".equals(tag)) {
            return new DetailImageTagItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_image_tag_item is invalid. Received: " + tag);
        }
        case  detailItemCreateStatusFragment: {
          if("layout/detail_item_create_status_fragment_0".equals(tag)) {
            return new DetailItemCreateStatusFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_item_create_status_fragment is invalid. Received: " + tag);
        }
        case  detailItemNotSupportFragment: {
          if("layout/detail_item_not_support_fragment_0".equals(tag)) {
            return new DetailItemNotSupportFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_item_not_support_fragment is invalid. Received: " + tag);
        }
        case  detailListLoadmoreLayout: {
          if("layout/detail_list_loadmore_layout_0".equals(tag)) {
            return new DetailListLoadmoreLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_list_loadmore_layout is invalid. Received: " + tag);
        }
        case  detailMoreActionItem: {
          if("layout/detail_more_action_item_0".equals(tag)) {
            return new DetailMoreActionItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_more_action_item is invalid. Received: " + tag);
        }
        case  detailNotificationTip: {
          if("layout/detail_notification_tip_0".equals(tag)) {
            return new DetailNotificationTipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_notification_tip is invalid. Received: " + tag);
        }
        case  detailTemplateCardLayout: {
          if("layout/detail_template_card_layout_0".equals(tag)) {
            return new DetailTemplateCardLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_template_card_layout is invalid. Received: " + tag);
        }
        case  detailTipTypeItem: {
          if("layout/detail_tip_type_item_0".equals(tag)) {
            return new DetailHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_tip_type_item is invalid. Received: " + tag);
        }
        case  detailVideoBottomActionLayout: {
          if("layout/detail_video_bottom_action_layout_0".equals(tag)) {
            return new ActionButtonsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_video_bottom_action_layout is invalid. Received: " + tag);
        }
        case  detailVideoDownloadDialog: {
          if("layout/detail_video_download_dialog_0".equals(tag)) {
            return new DetailVideoDownloadDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_video_download_dialog is invalid. Received: " + tag);
        }
        case  detailVideoFullInfoDialog: {
          if("layout/detail_video_full_info_dialog_0".equals(tag)) {
            return new DetailVideoFullInfoDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_video_full_info_dialog is invalid. Received: " + tag);
        }
        case  detailVideoItemFragment: {
          if("layout/detail_video_item_fragment_0".equals(tag)) {
            return new DetailItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_video_item_fragment is invalid. Received: " + tag);
        }
        case  detailVideoItemTagLayout: {
          if("layout/detail_video_item_tag_layout_0".equals(tag)) {
            return new DetailVideoItemTagLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_video_item_tag_layout is invalid. Received: " + tag);
        }
        case  detailVideoListFragment: {
          if("layout/detail_video_list_fragment_0".equals(tag)) {
            return new DetailVideoListFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_video_list_fragment is invalid. Received: " + tag);
        }
        case  detailVideoMoreDialog: {
          if("layout/detail_video_more_dialog_0".equals(tag)) {
            return new DetailVideoMoreDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_video_more_dialog is invalid. Received: " + tag);
        }
        case  detailVideoPostFragment: {
          if("layout/detail_video_post_fragment_0".equals(tag)) {
            return new DetailVideoPostFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_video_post_fragment is invalid. Received: " + tag);
        }
        case  detailVideoPostTipsDialog: {
          if("layout/detail_video_post_tips_dialog_0".equals(tag)) {
            return new DetailVideoPostTipsDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_video_post_tips_dialog is invalid. Received: " + tag);
        }
        case  imageDownloadOptionDialog: {
          if("layout/image_download_option_dialog_0".equals(tag)) {
            return new ImageDownloadOptionDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for image_download_option_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in layoutIdMap; every mapped id returns a binding or
    // throws inside the switch.
    return null;
  }

  /**
   * Variant for layouts whose root is several sibling views; it uses the same layoutIdMap lookup
   * but reads the tag only from the first view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below cannot be out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the tags of the other views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view method, a mapped layout with an untagged first view throws instead
        // of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so no layout of this module is handled through the multi-view
      // path: a mapped id with a tagged first view still reaches the null below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a root view's tag string back to a layout resource id, the reverse of the tag checks in
   * getDataBinder; 0 means "not a layout of this module".
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered directly with 0, so the map is never queried with a null key.
    if (tag == null) {
      return 0;
    }
    // The map holds Integer values, so a missing tag shows up as null here and not as an
    // exception.
    Integer tmpVal = LayoutTagMap.layoutIdsByTag.get(tag);
    // The null check has to come before unboxing, since unboxing a null Integer would throw a
    // NullPointerException; an unknown tag, like a null one, yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Table from each layout's tag string to its resource id, read only by getLayoutId; its keys
   * must match the literals that getDataBinder compares against, or a tag would resolve here but
   * fail there.
   */
  public static class LayoutTagMap {
    /**
     * Sized for the 24 layouts put in the static block below.
     */
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(24);

    static {
      // Filled once at class initialization; each entry pairs the same tag literal as the matching
      // case in getDataBinder with the same resource id as the matching layoutIdMap entry.
      layoutIdsByTag.put("layout/detail_feedback_upload_image_0", com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailFeedbackUploadImage);
      layoutIdsByTag.put("layout/detail_generating_card_0", com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailGeneratingCard);
      layoutIdsByTag.put("layout/detail_generating_error_card_0", com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailGeneratingErrorCard);
      layoutIdsByTag.put("layout/detail_generating_failed_report_dialog_0", com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailGeneratingFailedReportDialog);
      layoutIdsByTag.put("layout/detail_image_item_fragment_0", com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailImageItemFragment);
      layoutIdsByTag.put("layout/detail_image_preview_item_0", com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailImagePreviewItem);
      layoutIdsByTag.put("layout/detail_image_tag_item_0", com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailImageTagItem);
      layoutIdsByTag.put("layout/detail_item_create_status_fragment_0", com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailItemCreateStatusFragment);
      layoutIdsByTag.put("layout/detail_item_not_support_fragment_0", com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailItemNotSupportFragment);
      layoutIdsByTag.put("layout/detail_list_loadmore_layout_0", com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailListLoadmoreLayout);
      layoutIdsByTag.put("layout/detail_more_action_item_0", com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailMoreActionItem);
      layoutIdsByTag.put("layout/detail_notification_tip_0", com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailNotificationTip);
      layoutIdsByTag.put("layout/detail_template_card_layout_0", com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailTemplateCardLayout);
      layoutIdsByTag.put("layout/detail_tip_type_item_0", com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailTipTypeItem);
      layoutIdsByTag.put("layout/detail_video_bottom_action_layout_0", com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailVideoBottomActionLayout);
      layoutIdsByTag.put("layout/detail_video_download_dialog_0", com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailVideoDownloadDialog);
      layoutIdsByTag.put("layout/detail_video_full_info_dialog_0", com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailVideoFullInfoDialog);
      layoutIdsByTag.put("layout/detail_video_item_fragment_0", com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailVideoItemFragment);
      layoutIdsByTag.put("layout/detail_video_item_tag_layout_0", com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailVideoItemTagLayout);
      layoutIdsByTag.put("layout/detail_video_list_fragment_0", com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailVideoListFragment);
      layoutIdsByTag.put("layout/detail_video_more_dialog_0", com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailVideoMoreDialog);
      layoutIdsByTag.put("layout/detail_video_post_fragment_0", com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailVideoPostFragment);
      layoutIdsByTag.put("layout/detail_video_post_tips_dialog_0", com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutDetailVideoPostTipsDialog);
      layoutIdsByTag.put("layout/image_download_option_dialog_0", com.pelneren.moss.business.detail.impl.DetailResources.Layouts.layoutImageDownloadOptionDialog);
    }
  }

  /**
   * Table from numeric property id to property name, read only by convertBrIdToString; ids run
   * without gaps from 0 to 7.
   */
  public static class PropertyNameMap {
    /**
     * Sized for the eight entries put below.
     */
    public static final SparseArray<String> propertyNames = new SparseArray<String>(8);

    static {
      // Id 0 holds the name "_all", and the other seven names follow in alphabetical order under
      // ids 1 to 7, so each added name needs its own id that no other entry uses.
      propertyNames.put(0, "_all");
      propertyNames.put(1, "dialogData");
      propertyNames.put(2, "item");
      propertyNames.put(3, "model");
      propertyNames.put(4, "params");
      propertyNames.put(5, "playerViewConfig");
      propertyNames.put(6, "view");
      propertyNames.put(7, "viewModel");
    }
  }
}
