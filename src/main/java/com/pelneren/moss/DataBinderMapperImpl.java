/*
 * Turns a layout id into a data binding object in two steps: layoutIdMap gives the layout a local
 * number, and getDataBinder switches on that number, checks the root view's tag against the one
 * string that layout accepts and constructs the matching binding class. getLayoutId runs the other
 * way, from a tag string to a layout id through LayoutTagMap, and convertBrIdToString names a
 * property id through PropertyNameMap. The tables are static, filled once when the class loads,
 * and must agree with the switch: a layout added to one needs its entry in the others.
 */
package com.pelneren.moss;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.creator.binding.ActionFrameBinding;
import app.creator.binding.ActionPanelBinding;
import app.creator.binding.CreatorImagePreviewBinding;
import app.creator.binding.TextPanelBinding;
import app.wallet.databinding.CardContentBinding;
import app.wallet.databinding.DiscountInfoBinding;
import app.wallet.databinding.DiscountOfferBindingImpl;
import app.wallet.databinding.RechargeBadgeBindingImpl;
import app.wallet.databinding.RechargeOptionBindingImpl;
import app.wallet.databinding.WalletHomeBinding;
import databinding.DebugDialogBindingImpl;
import databinding.DebugItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves the creator and wallet layout ids and tags to binding classes (the detail module's
 * mapper resolves the detail layouts). Lookups that miss return null or 0 so the other mappers can
 * be asked.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers used only as switch labels in getDataBinder. Each must be positive, since
   * getDataBinder takes 0 from layoutIdMap to mean an unknown layout, and distinct, since Java
   * rejects duplicate case labels; gaps, such as the unused 2, do no harm.
   */
  public static final int cardView = 1;

  public static final int linearContainer = 3;

  public static final int rechargeOption = 4;

  public static final int rechargePromotionBadge = 5;

  public static final int rechargeSimpleLayout = 6;

  public static final int recyclerFrame = 7;

  public static final int recyclerPanel = 8;

  public static final int discountOfferFragment = 9;

  public static final int fragmentSubscribe = 10;

  public static final int debugDialog = 11;

  public static final int debugItem = 12;

  public static final int creatorPanel = 13;

  public static final int imagePairItem = 14;

  public static final int itemPreview = 15;

  public static final int mediaItem = 16;

  public static final int panelLayout = 17;

  public static final int creatorItem = 18;

  public static final int creatorImagePreviewFragment = 19;

  public static final int creatorDetail = 20;

  public static final int creatorList = 21;

  public static final int contentItem = 22;

  public static final int cardItem = 23;

  public static final int motionTemplateItem = 24;

  /**
   * Although it is numbered last, walletHome is put into layoutIdMap and placed in the switch
   * between other entries; order doesn't matter in either place.
   */
  public static final int walletHome = 25;

  /**
   * Keys are layout ids and values the local numbers above. The constructor argument is only an
   * initial capacity, and the array grows as the puts below add entries. A key never put reads
   * back as 0 from get.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(18);

  static {
    // Each put pairs a layout with its local number; to trace card_view, its layout id reads back
    // as 1, so getDataBinder takes the cardView case.
    layoutIdMap.put(R.layout.card_view, cardView);
    layoutIdMap.put(R.layout.linear_container, linearContainer);
    layoutIdMap.put(R.layout.recharge_option, rechargeOption);
    layoutIdMap.put(R.layout.recharge_promotion_badge, rechargePromotionBadge);
    layoutIdMap.put(R.layout.recharge_simple_layout, rechargeSimpleLayout);
    layoutIdMap.put(R.layout.recycler_frame, recyclerFrame);
    layoutIdMap.put(R.layout.recycler_panel, recyclerPanel);
    layoutIdMap.put(R.layout.discount_offer_fragment, discountOfferFragment);
    layoutIdMap.put(R.layout.fragment_subscribe, fragmentSubscribe);
    layoutIdMap.put(R.layout.debug_dialog, debugDialog);
    layoutIdMap.put(R.layout.debug_item, debugItem);
    layoutIdMap.put(R.layout.creator_panel, creatorPanel);
    layoutIdMap.put(R.layout.image_pair_item, imagePairItem);
    layoutIdMap.put(R.layout.item_preview, itemPreview);
    layoutIdMap.put(R.layout.media_item, mediaItem);
    layoutIdMap.put(R.layout.panel_layout, panelLayout);
    layoutIdMap.put(R.layout.creator_item, creatorItem);
    layoutIdMap.put(R.layout.creator_image_preview_fragment, creatorImagePreviewFragment);
    // A layout listed here without a case in getDataBinder would reach the end of that method and
    // get null.
    layoutIdMap.put(R.layout.wallet_home, walletHome);
    layoutIdMap.put(R.layout.creator_detail, creatorDetail);
    layoutIdMap.put(R.layout.creator_list, creatorList);
    layoutIdMap.put(R.layout.content_item, contentItem);
    layoutIdMap.put(R.layout.card_item, cardItem);
    layoutIdMap.put(R.layout.motion_template_item, motionTemplateItem);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the one other mapper to be consulted along with this one, the data binding library's
    // base adapters mapper, in a list sized for that single entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    // Looks the id up in PropertyNameMap; SparseArray.get returns null for an id that was never
    // put, so an unknown id gives null rather than throwing.
    return PropertyNameMap.propertyNames.get(localizedId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layout id reads as 0 here, fails the positive check and ends in null without the
    // view's tag being read.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Once the layout is known, a missing tag is an error rather than a miss: the method throws
      // instead of returning null, so a caller never gets a binding for an untagged view.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, the same one LayoutTagMap holds for that layout,
      // and throws IllegalArgumentException naming the layout and the tag received for any other
      // value, including a tag that isn't a String. Example: a view of card_view tagged
      // "layout/card_view_0" gets a CardContentBinding; the same view tagged "layout/card_item_0"
      // throws.
      switch(localizedLayoutId) {
        case  cardView: {
          if("layout/card_view_0".equals(tag)) {
            return new CardContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for card_view is invalid. Received: " + tag);
        }
        case  linearContainer: {
          if("layout/linear_container_0".equals(tag)) {
            return new TextPanelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for linear_container is invalid. Received: " + tag);
        }
        case  rechargeOption: {
          if("layout/recharge_option_0".equals(tag)) {
            return new RechargeOptionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recharge_option is invalid. Received: " + tag);
        }
        case  rechargePromotionBadge: {
          if("layout/recharge_promotion_badge_0".equals(tag)) {
            return new RechargeBadgeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recharge_promotion_badge is invalid. Received: " + tag);
        }
        case  rechargeSimpleLayout: {
          if("layout/recharge_simple_layout_0".equals(tag)) {
            return new DiscountInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recharge_simple_layout is invalid. Received: " + tag);
        }
        case  recyclerFrame: {
          if("layout/recycler_frame_0".equals(tag)) {
            return new ActionFrameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recycler_frame is invalid. Received: " + tag);
        }
        case  recyclerPanel: {
          if("layout/recycler_panel_0".equals(tag)) {
            return new ActionPanelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recycler_panel is invalid. Received: " + tag);
        }
        case  discountOfferFragment: {
          if("layout/discount_offer_fragment_0".equals(tag)) {
            return new DiscountOfferBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for discount_offer_fragment is invalid. Received: " + tag);
        }
        case  fragmentSubscribe: {
          if("layout/fragment_subscribe_0".equals(tag)) {
            // The binding class comes from the case, not from the layout's name:
            // fragment_subscribe is bound with WalletHomeBinding, and wallet_home further down
            // with WalletBannerBinding.
            return new WalletHomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscribe is invalid. Received: " + tag);
        }
        case  debugDialog: {
          if("layout/debug_dialog_0".equals(tag)) {
            return new DebugDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for debug_dialog is invalid. Received: " + tag);
        }
        case  debugItem: {
          if("layout/debug_item_0".equals(tag)) {
            return new DebugItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for debug_item is invalid. Received: " + tag);
        }
        case  creatorPanel: {
          if("layout/creator_panel_0".equals(tag)) {
            // From here on some binding classes are named with their full package instead of an
            // import; this changes nothing at run time.
            return new app.creator.binding.CreatorPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for creator_panel is invalid. Received: " + tag);
        }
        case  imagePairItem: {
          if("layout/image_pair_item_0".equals(tag)) {
            return new app.creator.binding.ImagePairItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for image_pair_item is invalid. Received: " + tag);
        }
        case  itemPreview: {
          if("layout/item_preview_0".equals(tag)) {
            return new app.creator.binding.ItemPreviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_preview is invalid. Received: " + tag);
        }
        case  mediaItem: {
          if("layout/media_item_0".equals(tag)) {
            return new app.creator.binding.MediaCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for media_item is invalid. Received: " + tag);
        }
        case  panelLayout: {
          if("layout/panel_layout_0".equals(tag)) {
            return new app.creator.binding.PanelLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for panel_layout is invalid. Received: " + tag);
        }
        case  creatorItem: {
          if("layout/creator_item_0".equals(tag)) {
            return new app.creator.binding.SingleImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for creator_item is invalid. Received: " + tag);
        }
        case  creatorImagePreviewFragment: {
          if("layout/creator_image_preview_fragment_0".equals(tag)) {
            return new CreatorImagePreviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for creator_image_preview_fragment is invalid. Received: " + tag);
        }
        // This case sits before creatorDetail although its number is the largest; a switch picks
        // its case by value, not by position.
        case  walletHome: {
          if("layout/wallet_home_0".equals(tag)) {
            return new app.wallet.databinding.WalletBannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for wallet_home is invalid. Received: " + tag);
        }
        case  creatorDetail: {
          if("layout/creator_detail_0".equals(tag)) {
            return new app.creator.binding.CreatorDetailBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for creator_detail is invalid. Received: " + tag);
        }
        case  creatorList: {
          if("layout/creator_list_0".equals(tag)) {
            return new app.creator.binding.CreatorListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for creator_list is invalid. Received: " + tag);
        }
        case  contentItem: {
          if("layout/content_item_0".equals(tag)) {
            return new app.creator.binding.ContentItemDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_item is invalid. Received: " + tag);
        }
        case  cardItem: {
          if("layout/card_item_0".equals(tag)) {
            return new app.creator.binding.CardItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for card_item is invalid. Received: " + tag);
        }
        case  motionTemplateItem: {
          if("layout/motion_template_item_0".equals(tag)) {
            return new databinding.MotionTemplateItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for motion_template_item is invalid. Received: " + tag);
        }
      }
    }
    // Every value put into layoutIdMap has a case above that either returns or throws, so this is
    // reached only for a layout id the table doesn't hold.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // The array form serves layouts bound across several root views; a null or empty array returns
    // null before the layout lookup, and the tag is read from the first view only.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases, this mapper binds no layout from an array: a known layout whose first view
      // carries a tag falls through to null, while one whose first view has no tag still throws
      // above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag answers 0 straight away, the same value as a tag the table doesn't know.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.layoutIdsByTag.get(tag);
    // The table stores boxed Integers; a missing tag gives null, which is turned into 0 here
    // instead of being unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class LayoutTagMap {
    /**
     * Keys are the exact tag strings getDataBinder compares against, values the layout ids; an
     * entry here and its case there must change together, or getLayoutId and getDataBinder would
     * disagree on a tag. The constructor argument is again only an initial capacity.
     */
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(18);

    static {
      layoutIdsByTag.put("layout/card_view_0", R.layout.card_view);
      layoutIdsByTag.put("layout/linear_container_0", R.layout.linear_container);
      layoutIdsByTag.put("layout/recharge_option_0", R.layout.recharge_option);
      layoutIdsByTag.put("layout/recharge_promotion_badge_0", R.layout.recharge_promotion_badge);
      layoutIdsByTag.put("layout/recharge_simple_layout_0", R.layout.recharge_simple_layout);
      layoutIdsByTag.put("layout/recycler_frame_0", R.layout.recycler_frame);
      layoutIdsByTag.put("layout/recycler_panel_0", R.layout.recycler_panel);
      layoutIdsByTag.put("layout/discount_offer_fragment_0", R.layout.discount_offer_fragment);
      layoutIdsByTag.put("layout/fragment_subscribe_0", R.layout.fragment_subscribe);
      layoutIdsByTag.put("layout/debug_dialog_0", R.layout.debug_dialog);
      layoutIdsByTag.put("layout/debug_item_0", R.layout.debug_item);
      layoutIdsByTag.put("layout/creator_panel_0", R.layout.creator_panel);
      layoutIdsByTag.put("layout/image_pair_item_0", R.layout.image_pair_item);
      layoutIdsByTag.put("layout/item_preview_0", R.layout.item_preview);
      layoutIdsByTag.put("layout/media_item_0", R.layout.media_item);
      layoutIdsByTag.put("layout/panel_layout_0", R.layout.panel_layout);
      layoutIdsByTag.put("layout/creator_item_0", R.layout.creator_item);
      layoutIdsByTag.put("layout/creator_image_preview_fragment_0", R.layout.creator_image_preview_fragment);
      layoutIdsByTag.put("layout/wallet_home_0", R.layout.wallet_home);
      layoutIdsByTag.put("layout/creator_detail_0", R.layout.creator_detail);
      layoutIdsByTag.put("layout/creator_list_0", R.layout.creator_list);
      layoutIdsByTag.put("layout/content_item_0", R.layout.content_item);
      layoutIdsByTag.put("layout/card_item_0", R.layout.card_item);
      layoutIdsByTag.put("layout/motion_template_item_0", R.layout.motion_template_item);
    }
  }

  /**
   * Names of the ids in binding.BR.
   */
  public static class PropertyNameMap {
    /**
     * convertBrIdToString reads names from this array by id; e.g. id 7 gives "viewModel", and an
     * id with no put, such as 15, gives null.
     */
    public static final SparseArray<String> propertyNames = new SparseArray<String>(15);

    static {
      propertyNames.put(0, "_all");
      propertyNames.put(1, "dialogData");
      propertyNames.put(2, "item");
      propertyNames.put(3, "model");
      propertyNames.put(4, "params");
      propertyNames.put(5, "playerViewConfig");
      propertyNames.put(6, "view");
      propertyNames.put(7, "viewModel");
      propertyNames.put(8, "clickHandler");
      propertyNames.put(9, "fragment");
      propertyNames.put(10, "handler");
      propertyNames.put(11, "presenter");
      propertyNames.put(12, "state");
      propertyNames.put(13, "holder");
      propertyNames.put(14, "dialog");
    }
  }
}
