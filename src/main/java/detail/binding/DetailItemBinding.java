/*
 * Binds a DetailItemViewModel and a DetailItemFragment to the views of a detail item layout, along
 * with an ActionButtonsBinding for a layout it includes. The constructor finds the views by slot
 * index, wires eight ClickListener callbacks, and requests a full refresh. Each click id is routed
 * by onClick to a fragment method. Each observed LiveData reports through onFieldChange, whose
 * handler sets one bit in mDirtyFlags; the two setters and invalidateAll set bits of their own.
 * executeBindings takes and clears those bits under the lock. It then re-reads and re-registers
 * each LiveData whose own bit, enclosing LiveData's bit, item bit or full-refresh bit is set,
 * writes the results into the views, and finally runs the included binding.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelneren.moss.business.detail.impl.R;
import com.pelneren.moss.business.detail.impl.ui.item.DetailItemFragment;
import com.pelneren.moss.business.detail.impl.ui.item.DetailItemViewModel;
import com.pelneren.moss.business.detail.impl.ui.item.img.DetailImageAdapter;
import com.pelneren.moss.common.ui.view.ViewHelper;
import com.pelneren.moss.common.ui.viewpager.viewpager2.widget.SafeViewPager2;

import ui.BindingCallback;
import ui.ImageLoader;
import bindingadapter.ProgressBindingAdapters;
import app.scroll.ScrollPosition;
import ui.ViewUtils;
import callback.ClickListener;
import binding.BR;
import player.Author;
import player.ItemState;
import app.list.AuthorInfo;
import adapters.TextBinder;
import userinfo.UserInfo;
import app.video.state.VideoStateItemDelegate;
import adapters.ViewAdapters;
import util.VisibilityUtils;

/**
 * Holds the view fields, listener fields and dirty-bit bookkeeping for one detail item; the view
 * fields not declared here come from DetailItemBindingBase through the super constructor. In
 * mDirtyFlags, bits 0 to 37 match the local field ids in onFieldChange, bit 38 is the fragment,
 * bit 39 is the item and bit 40 is a full refresh. Higher bits are set only on the local copy
 * inside executeBindings, to record which branch a value took.
 */
@SuppressWarnings("unchecked")
public class DetailItemBinding extends DetailItemBindingBase implements ClickListener.ClickCallback {

    /**
     * Slot 0 (the root) includes one layout, whose binding occupies slot 36 of the 44-slot array
     * that mapBindings fills; the constructor casts that slot to ActionButtonsBinding.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Places seven views, found by their resource ids, into slots 37 to 43 of the same array that
     * mapBindings fills.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(44);
        sIncludes.setIncludes(0, 
            new String[] {"detail_video_bottom_action_layout"},
            new int[] {36},
            new int[] {R.layout.detail_video_bottom_action_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.trackView, 37);
        sViewsWithIds.put(R.id.id_more_layout, 38);
        sViewsWithIds.put(R.id.guide_right, 39);
        sViewsWithIds.put(R.id.guide_left, 40);
        sViewsWithIds.put(R.id.guideline4, 41);
        sViewsWithIds.put(R.id.id_touch_area, 42);
        sViewsWithIds.put(R.id.video_player_surface, 43);
    }
    // one bit per observed field and per bound variable; set bits are rebound on the next pass
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView likeCountText;
    @NonNull
    public final android.widget.TextView commentCountText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bottomBar;
    @NonNull
    public final android.widget.TextView shareCountText;
    @NonNull
    public final android.widget.TextView followCountText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout infoPanel;
    @NonNull
    public final android.widget.TextView descriptionText;
    @NonNull
    public final android.widget.TextView tagText;
    @NonNull
    public final android.widget.TextView durationText;
    @NonNull
    public final android.widget.TextView pageCountText;
    @NonNull
    public final android.widget.TextView timeText;
    // listeners
    @Nullable
    public final BindingCallback likeClickListener;
    @Nullable
    public final BindingCallback moreClickListener;
    @Nullable
    public final BindingCallback commentClickListener;
    @Nullable
    public final BindingCallback shareClickListener;
    @Nullable
    public final BindingCallback backClickListener;
    @Nullable
    public final BindingCallback followClickListener;
    @Nullable
    public final BindingCallback playClickListener;
    @Nullable
    public final BindingCallback collectClickListener;

    /**
     * mapBindings walks the root and returns 44 slots, indices 0 to 43, for the other constructor
     * to cast. The count must stay above the highest slot used in sIncludes and sViewsWithIds.
     */
    public DetailItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 38 to the base class as the number of local field ids, matching cases 0 to 37 in
     * onFieldChange. Adding an observed LiveData would push the fragment, item and full-refresh
     * bits upward, so every mask in executeBindings would need renumbering. Each cast must match
     * the layout's slot order: a wrong index binds a different view or throws ClassCastException.
     */
    public DetailItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 38
            , (android.widget.ImageView) bindings[35]
            , (eightbitlab.com.blurview.BlurView) bindings[37]
            , (androidx.constraintlayout.widget.Barrier) bindings[40]
            , (android.view.View) bindings[41]
            , (android.widget.ImageView) bindings[1]
            , (com.pelneren.moss.common.ui.roundcorner.RoundCornerImageView) bindings[26]
            , (android.widget.LinearLayout) bindings[11]
            , (ActionButtonsBinding) bindings[36]
            , (android.widget.LinearLayout) bindings[13]
            , (com.pelneren.moss.common.ui.viewpager.viewpager2.widget.SafeViewPager2) bindings[7]
            , (com.pelneren.moss.business.detail.impl.ui.widget.LikeLottieButton) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.pelneren.moss.common.uikit.widget.SliderTouchAreaView) bindings[42]
            , (android.widget.LinearLayout) bindings[20]
            , (com.pelneren.moss.common.ui.view.AutoFoldTextView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (com.litao.slider.NiftySlider) bindings[33]
            , (com.google.android.flexbox.FlexboxLayout) bindings[39]
            , (com.pelneren.moss.common.ui.view.SegmentPageIndicator) bindings[34]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[4]
            , (android.view.TextureView) bindings[3]
            , (android.widget.FrameLayout) bindings[43]
            , (android.view.View) bindings[9]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ImageView) bindings[5]
            );
        // Clears the tag each mapped view carried during mapping. The included binding is linked
        // with setContainedBinding instead, so a rebind it requests runs through this binding's
        // pass.
        this.touchArea.setTag(null);
        this.coverImage.setTag(null);
        this.avatarImage.setTag(null);
        this.playerLayout.setTag(null);
        setContainedBinding(this.actionButtons);
        this.likeButton.setTag(null);
        this.pager.setTag(null);
        this.followButton.setTag(null);
        this.collectLayout.setTag(null);
        this.commentLayout.setTag(null);
        this.playerView.setTag(null);
        this.loadingView.setTag(null);
        this.moreLayout.setTag(null);
        this.shareLayout.setTag(null);
        this.likeLayout.setTag(null);
        this.captionText.setTag(null);
        this.stateIcon.setTag(null);
        this.progressBar.setTag(null);
        this.captionView.setTag(null);
        // Views declared in this class rather than in the base are assigned here from their slots
        // and then untagged like the others.
        this.titleText = (android.widget.TextView) bindings[12];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[14];
        this.subtitleText.setTag(null);
        this.likeCountText = (android.widget.TextView) bindings[17];
        this.likeCountText.setTag(null);
        this.commentCountText = (android.widget.TextView) bindings[19];
        this.commentCountText.setTag(null);
        this.bottomBar = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.bottomBar.setTag(null);
        this.shareCountText = (android.widget.TextView) bindings[21];
        this.shareCountText.setTag(null);
        this.followCountText = (android.widget.TextView) bindings[23];
        this.followCountText.setTag(null);
        this.infoPanel = (androidx.constraintlayout.widget.ConstraintLayout) bindings[24];
        this.infoPanel.setTag(null);
        this.descriptionText = (android.widget.TextView) bindings[25];
        this.descriptionText.setTag(null);
        this.tagText = (android.widget.TextView) bindings[27];
        this.tagText.setTag(null);
        this.durationText = (android.widget.TextView) bindings[31];
        this.durationText.setTag(null);
        this.pageCountText = (android.widget.TextView) bindings[32];
        this.pageCountText.setTag(null);
        this.timeText = (android.widget.TextView) bindings[8];
        this.timeText.setTag(null);
        this.ownerAvatar.setTag(null);
        this.pagerIndicator.setTag(null);
        this.durationIcon.setTag(null);
        this.progressIndicator.setTag(null);
        this.lockIcon.setTag(null);
        // Attaches this binding to the root view so the root can be mapped back to its binding.
        setRootTag(root);
        // listeners
        this.likeClickListener = new ClickListener(this, 4);
        this.moreClickListener = new ClickListener(this, 7);
        this.commentClickListener = new ClickListener(this, 5);
        this.shareClickListener = new ClickListener(this, 8);
        this.backClickListener = new ClickListener(this, 2);
        this.followClickListener = new ClickListener(this, 3);
        this.playClickListener = new ClickListener(this, 1);
        this.collectClickListener = new ClickListener(this, 6);
        // Starts with a full refresh, so the first executeBindings pass sets every view and
        // registers every LiveData. It also attaches the click callbacks, which are attached only
        // when bit 40 is set.
        invalidateAll();
    }

    /**
     * Replaces the flags, rather than ORing into them, with bit 40 alone. Each view-updating mask
     * in executeBindings includes bit 40 or is reached through one that does, so this single bit
     * redoes all of them. The included binding keeps separate flags and is invalidated on its own.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10000000000L;
        }
        actionButtons.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when any bit is set here or the included binding has pending bindings
     * of its own; the lock guards only the read of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches the two layout variables by BR id. Any other id changes nothing and returns
     * false, so callers can tell the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((DetailItemFragment) variable);
        }
        else if (BR.item == variableId) {
            setItem((DetailItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model and sets bit 39, which every item-driven mask in executeBindings
     * includes. The next pass therefore re-reads every LiveData and re-points each registration to
     * the new item's LiveData, or to null when the item is null.
     */
    @Override
    public void setItem(@Nullable DetailItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x8000000000L;
        }
        // Tells observers of this binding that the item variable changed; requestRebind then
        // schedules a pass rather than running executeBindings inline.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    /**
     * Sets bit 38, which only the imageAdapter lookup and the fragment block (mask 0x14000000000,
     * shared with bit 40) test. The main value block leaves this bit out of its mask, so a
     * fragment change alone reads no LiveData. Clicks need no rebind because onClick reads
     * mFragment when the click happens.
     */
    @Override
    public void setFragment(@Nullable DetailItemFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4000000000L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    /**
     * Forwards the owner to the included binding so its LiveData observers follow the same
     * lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        actionButtons.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Reads mFragment at click time, not a copy taken during binding, so a fragment set later is
     * used without waiting for a rebind. A null fragment or an unknown id does nothing.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                DetailItemFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onPlayClick();
                }
                break;
            }
            case 2: {
                DetailItemFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onBackClick();
                }
                break;
            }
            case 3: {
                DetailItemFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onFollowClick();
                }
                break;
            }
            case 4: {
                DetailItemFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onLikeClick();
                }
                break;
            }
            case 5: {
                DetailItemFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onCommentClick();
                }
                break;
            }
            case 6: {
                DetailItemFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onCollectClick();
                }
                break;
            }
            case 7: {
                DetailItemFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onMoreClick();
                }
                break;
            }
            case 8: {
                DetailItemFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onShareClick();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Routes a change from local field N to its handler, which sets bit 1 << N in mDirtyFlags.
     * Each cast must match the type registered under that id in executeBindings. A true result
     * makes the caller request a rebind; ids outside 0 to 37 return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemStateProgress((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeItemStatePageCountText((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeItemAvatarUrl((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeItemLikeCountTextValue((LiveData<String>) object, fieldId);
            case 4 :
                return onChangeItemTimeText((MediatorLiveData<String>) object, fieldId);
            case 5 :
                return onChangeItemTagText((LiveData<String>) object, fieldId);
            case 6 :
                return onChangeItemStateAvatarVisible((MutableLiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeItemStateDurationText((LiveData<String>) object, fieldId);
            case 8 :
                return onChangeItemTagVisible((LiveData<Boolean>) object, fieldId);
            case 9 :
                return onChangeItemLoading((MutableLiveData<Boolean>) object, fieldId);
            case 10 :
                return onChangeItemCoverUrl((LiveData<String>) object, fieldId);
            case 11 :
                return onChangeItemCollectVisible((MutableLiveData<Boolean>) object, fieldId);
            case 12 :
                return onChangeItemPageCount((LiveData<Integer>) object, fieldId);
            case 13 :
                return onChangeItemProgressVisible((MutableLiveData<Boolean>) object, fieldId);
            case 14 :
                return onChangeActionButtons((ActionButtonsBinding) object, fieldId);
            case 15 :
                return onChangeItemLikeCountText((LiveData<LiveData<String>>) object, fieldId);
            case 16 :
                return onChangeItemAvatarVisible((LiveData<Boolean>) object, fieldId);
            case 17 :
                return onChangeItemLikeVisible((LiveData<Boolean>) object, fieldId);
            case 18 :
                return onChangeItemImageMode((LiveData<Boolean>) object, fieldId);
            case 19 :
                return onChangeItemPagerImageMode((LiveData<Boolean>) object, fieldId);
            case 20 :
                return onChangeItemPlayerVisible((LiveData<Boolean>) object, fieldId);
            case 21 :
                return onChangeItemActionEnabled((LiveData<LiveData<Boolean>>) object, fieldId);
            case 22 :
                return onChangeItemCaption((LiveData<String>) object, fieldId);
            case 23 :
                return onChangeItemStateLockVisible((LiveData<Boolean>) object, fieldId);
            case 24 :
                return onChangeItemCurrentPage((LiveData<Integer>) object, fieldId);
            case 25 :
                return onChangeItemTimeVisible((MediatorLiveData<Boolean>) object, fieldId);
            case 26 :
                return onChangeItemActionVisible((LiveData<LiveData<Boolean>>) object, fieldId);
            case 27 :
                return onChangeItemInfoPanelVisible((LiveData<Boolean>) object, fieldId);
            case 28 :
                return onChangeItemPages((MutableLiveData<AuthorInfo>) object, fieldId);
            case 29 :
                return onChangeItemScrollPosition((MutableLiveData<ScrollPosition>) object, fieldId);
            case 30 :
                return onChangeItemTopOffset((MutableLiveData<Integer>) object, fieldId);
            case 31 :
                return onChangeItemStateMaxProgress((MutableLiveData<Integer>) object, fieldId);
            case 32 :
                return onChangeItemActionVisibleValue((LiveData<Boolean>) object, fieldId);
            case 33 :
                return onChangeVideoStateUserInfo((LiveData<UserInfo>) object, fieldId);
            case 34 :
                return onChangeItemActionEnabledValue((LiveData<Boolean>) object, fieldId);
            case 35 :
                return onChangeItemItemState((MediatorLiveData<ItemState>) object, fieldId);
            case 36 :
                return onChangeItemVideoState((MutableLiveData<VideoStateItemDelegate>) object, fieldId);
            case 37 :
                return onChangeItemSpannedText((LiveData<CharSequence>) object, fieldId);
            default:
                return false;
        }
    }
    /**
     * Each handler below marks its bit only for a whole-object change (BR._all), which is the id a
     * LiveData observer reports; any other property id returns false and causes no rebind. Bit 0
     * feeds the slider value set on stateIcon.
     */
    public final boolean onChangeItemStateProgress(MutableLiveData<Integer> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 is the page count text from the item state, shown in pageCountText. It is re-read with
     * its own bit, the item-state bit 35, the item bit or the full-refresh bit.
     */
    public final boolean onChangeItemStatePageCountText(LiveData<String> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 is the avatar URL that reloads avatarImage; that view's visibility comes from a
     * separate field, bit 16.
     */
    public final boolean onChangeItemAvatarUrl(LiveData<String> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 belongs to the inner LiveData held inside the like-count LiveData (bit 15), so a
     * change at either level re-reads the text for likeCountText.
     */
    public final boolean onChangeItemLikeCountTextValue(LiveData<String> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 is timeText's text; its visibility is tracked separately as bit 25.
     */
    public final boolean onChangeItemTimeText(MediatorLiveData<String> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 5 is tagText's text, paired with bit 8 for its visibility.
     */
    public final boolean onChangeItemTagText(LiveData<String> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 is avatar visibility from inside the item state, applied to ownerAvatar rather than
     * avatarImage.
     */
    public final boolean onChangeItemStateAvatarVisible(MutableLiveData<Boolean> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 is the duration text from the item state, written to durationText.
     */
    public final boolean onChangeItemStateDurationText(LiveData<String> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 controls tagText's visibility.
     */
    private boolean onChangeItemTagVisible(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 9 is the loading flag, which drives three views from one value: while loading, the
     * action buttons' root and moreLayout hide and loadingView shows.
     */
    public final boolean onChangeItemLoading(MutableLiveData<Boolean> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 10 is the cover URL; one read sets both the image load and coverImage's visibility.
     */
    public final boolean onChangeItemCoverUrl(LiveData<String> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 11 controls collectLayout's visibility.
     */
    public final boolean onChangeItemCollectVisible(MutableLiveData<Boolean> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 12 is the page count. Besides setting the segment count, it is part of the image-mode
     * mask 0x18000041000, because the page indicator's visibility depends on both the mode and
     * whether there is more than one page.
     */
    public final boolean onChangeItemPageCount(LiveData<Integer> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 13 controls progressIndicator: true gives VISIBLE, false or null gives GONE.
     */
    public final boolean onChangeItemProgressVisible(MutableLiveData<Boolean> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 14 is the included action buttons binding. The main value mask 0x1bfffffbfff leaves this
     * bit out, so a change here alone reads no values; the pass still ends by running the included
     * binding.
     */
    public final boolean onChangeActionButtons(ActionButtonsBinding observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 15 is the outer LiveData whose value is another LiveData. When it emits a new inner
     * object, executeBindings re-registers field 3 on that object.
     */
    public final boolean onChangeItemLikeCountText(LiveData<LiveData<String>> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 16 controls avatarImage's visibility.
     */
    private boolean onChangeItemAvatarVisible(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 17 controls likeButton's visibility.
     */
    public final boolean onChangeItemLikeVisible(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 18 is image mode. True hides stateIcon and bottomBar and lets the page indicator show;
     * false hides the indicator with GONE.
     */
    public final boolean onChangeItemImageMode(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 19 sets pager's visibility from the item's image-mode LiveData, registered under its own
     * field id.
     */
    public final boolean onChangeItemPagerImageMode(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 20 controls playerLayout's visibility.
     */
    public final boolean onChangeItemPlayerVisible(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 21 is the outer LiveData for the enabled state, whose inner value is bit 34. Together
     * they set playerView's alpha and whether it accepts clicks.
     */
    public final boolean onChangeItemActionEnabled(LiveData<LiveData<Boolean>> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 22 is the caption text for captionView; an empty string also hides the view.
     */
    public final boolean onChangeItemCaption(LiveData<String> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 23 controls lockIcon's visibility, from the item state.
     */
    public final boolean onChangeItemStateLockVisible(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 24 is the selected segment on progressBar.
     */
    public final boolean onChangeItemCurrentPage(LiveData<Integer> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 25 controls timeText's visibility.
     */
    public final boolean onChangeItemTimeVisible(MediatorLiveData<Boolean> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 26 is the outer LiveData for playerView's visibility; its inner value is bit 32.
     */
    public final boolean onChangeItemActionVisible(LiveData<LiveData<Boolean>> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 27 controls infoPanel's visibility.
     */
    public final boolean onChangeItemInfoPanelVisible(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 28 is the page data for the pager. It shares a block with the scroll position (bit 29),
     * so a change to either passes both current values to ViewUtils.bindPages.
     */
    public final boolean onChangeItemPages(MutableLiveData<AuthorInfo> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 29 is the scroll position, passed along with the page data.
     */
    public final boolean onChangeItemScrollPosition(MutableLiveData<ScrollPosition> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 30 is the top offset, applied to both pager and pagerIndicator so they stay aligned.
     */
    public final boolean onChangeItemTopOffset(MutableLiveData<Integer> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 31 is the slider maximum on stateIcon, from the item state.
     */
    public final boolean onChangeItemStateMaxProgress(MutableLiveData<Integer> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 32 is the inner visibility value held inside the bit 26 LiveData.
     */
    public final boolean onChangeItemActionVisibleValue(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 33 is the user info inside the video state (bit 36); its liked flag drives followButton.
     */
    public final boolean onChangeVideoStateUserInfo(LiveData<UserInfo> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 34 is the inner enabled value held inside the bit 21 LiveData.
     */
    public final boolean onChangeItemActionEnabledValue(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 35 is the item state. Its mask 0x188808000c3 also covers bits 0, 1, 6, 7, 23 and 31, the
     * LiveData held inside it, and a change re-registers all of them on the new state object. The
     * owner avatar URL has no LiveData of its own, so it reloads only with this bit, the item bit
     * or a full refresh.
     */
    public final boolean onChangeItemItemState(MediatorLiveData<ItemState> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 36 is the video state delegate; a new delegate moves the field 33 registration onto its
     * user info.
     */
    public final boolean onChangeItemVideoState(MutableLiveData<VideoStateItemDelegate> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 37 is the styled caption for captionText; whether it is present and non-empty decides
     * captionText's visibility.
     */
    public final boolean onChangeItemSpannedText(LiveData<CharSequence> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First it computes each value whose mask matches and re-registers the
     * LiveData it reads. Then it writes those values to views, with each write block testing the
     * same mask as the read that produced its value. A default left in an uncomputed local (false,
     * 0 or null) therefore never reaches a view.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the lock, so a LiveData change arriving during this
        // pass sets bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Copies both variables once, so a setter called during the pass cannot change them
        // partway through.
        DetailItemFragment fragment = mFragment;
        DetailItemViewModel item = mItem;
        // Fetches the adapter only when the fragment bit or the full-refresh bit is set, the same
        // mask that later installs it on pager; a null fragment gives the pager a null adapter.
        DetailImageAdapter imageAdapter = (dirtyFlags & 0x14000000000L) != 0L && fragment != null
                ? fragment.getImageAdapter() : null;
        boolean collectVisible;
        boolean coverVisible;
        Integer pageCountValue;
        boolean loading;
        boolean likeVisible;
        boolean imageMode;
        boolean pagerVisible;
        boolean playerVisible;
        boolean notImageMode;
        boolean timeVisible;
        boolean actionVisible;
        boolean captionVisible;
        boolean infoPanelVisible;
        boolean stateAvatarVisible;
        boolean lockVisible;
        String tagTextValue;
        LiveData<Integer> pageCountData;
        String avatarUrl;
        String timeTextValue;
        int spacerHeight;
        AuthorInfo pages;
        String coverUrl;
        int progressVisibility;
        String likeCountTextValue;
        String caption;
        ScrollPosition scrollPosition;
        int topOffset;
        String statePageCountText;
        Integer sliderMax;
        String authorAvatarUrl;
        String durationTextValue;
        boolean tagVisible;
        int actionButtonsVisibility;
        boolean actionEnabled;
        boolean notLoading;
        boolean avatarVisible;
        int currentPage;
        int spannedTextPresent;
        boolean descriptionVisible;
        Integer sliderProgress;
        float actionAlpha;
        boolean liked;
        int pageCount;
        CharSequence spannedText;

        // Mask 0x1bfffffbfff covers bits 0 to 40 except bit 14 (action buttons) and bit 38
        // (fragment). When only those two are set, every value below keeps its default and no
        // LiveData is re-registered.
        if ((dirtyFlags & 0x1bfffffbfffL) != 0L) {
            // Description visibility and spacer height come from plain getters with no LiveData,
            // so only an item change or a full refresh recomputes them; safeUnbox turns a null
            // height into 0.
            if ((dirtyFlags & 0x18000000000L) != 0L) {
                Integer spacerHeightValue;
                if (item != null) {
                    descriptionVisible = item.showDescription();
                    spacerHeightValue = item.getSpacerHeight();
                } else {
                    descriptionVisible = false;
                    spacerHeightValue = null;
                }
                spacerHeight = ViewDataBinding.safeUnbox(spacerHeightValue);
            } else {
                descriptionVisible = false;
                spacerHeight = 0;
            }
            // Each block from here follows one pattern: when its own bit, item bit 39 or
            // full-refresh bit 40 is set, it fetches the LiveData from the item, registers it
            // under its field id so later changes reach onFieldChange, and reads its current
            // value. A null item registers null, dropping any earlier observer for that id, and
            // yields null or false.
            if ((dirtyFlags & 0x18000000004L) != 0L) {
                LiveData<String> avatarUrlData = item != null ? item.getAvatarUrl() : null;
                updateLiveDataRegistration(2, avatarUrlData);
                avatarUrl = avatarUrlData != null ? avatarUrlData.getValue() : null;
            } else {
                avatarUrl = null;
            }
            if ((dirtyFlags & 0x18000000010L) != 0L) {
                LiveData<String> timeTextData = item != null ? item.getTimeText() : null;
                updateLiveDataRegistration(4, timeTextData);
                timeTextValue = timeTextData != null ? timeTextData.getValue() : null;
            } else {
                timeTextValue = null;
            }
            if ((dirtyFlags & 0x18000000020L) != 0L) {
                LiveData<String> tagTextData = item != null ? item.getTagText() : null;
                updateLiveDataRegistration(5, tagTextData);
                tagTextValue = tagTextData != null ? tagTextData.getValue() : null;
            } else {
                tagTextValue = null;
            }
            if ((dirtyFlags & 0x18000000100L) != 0L) {
                LiveData<Boolean> tagVisibleData = item != null ? item.getTagVisible() : null;
                updateLiveDataRegistration(8, tagVisibleData);
                tagVisible = ViewDataBinding.safeUnbox(tagVisibleData != null ? tagVisibleData.getValue() : null);
            } else {
                tagVisible = false;
            }
            // One read of loading yields three values: the included root's visibility, loading
            // itself for loadingView, and its negation for moreLayout. For example, loading true
            // gives GONE, true and false.
            long loadingFlags = dirtyFlags & 0x18000000200L;
            if (loadingFlags != 0L) {
                LiveData<Boolean> loadingData = item != null ? item.getLoading() : null;
                updateLiveDataRegistration(9, loadingData);
                loading = ViewDataBinding.safeUnbox(loadingData != null ? loadingData.getValue() : null);
                if (loadingFlags != 0L) {
                    dirtyFlags |= loading ? 0x40000000000L : 0x20000000000L;
                }
                actionButtonsVisibility = loading ? View.GONE : View.VISIBLE;
                notLoading = ViewDataBinding.safeUnbox(!loading);
            } else {
                loading = false;
                actionButtonsVisibility = 0;
                notLoading = false;
            }
            if ((dirtyFlags & 0x18000000400L) != 0L) {
                LiveData<String> coverUrlData = item != null ? item.getCoverUrl() : null;
                updateLiveDataRegistration(10, coverUrlData);
                coverUrl = coverUrlData != null ? coverUrlData.getValue() : null;
                // A null URL leaves coverVisible true and only an empty string hides the cover:
                // null gives true, an empty string gives false, and a non-empty URL gives true.
                coverVisible = !(coverUrl != null ? coverUrl.isEmpty() : false);
            } else {
                coverUrl = null;
                coverVisible = false;
            }
            if ((dirtyFlags & 0x18000000800L) != 0L) {
                LiveData<Boolean> collectVisibleData = item != null ? item.getCollectVisible() : null;
                updateLiveDataRegistration(11, collectVisibleData);
                collectVisible = ViewDataBinding.safeUnbox(collectVisibleData != null ? collectVisibleData.getValue() : null);
            } else {
                collectVisible = false;
            }
            // Keeps the LiveData and its boxed value as well as the unboxed count, so the
            // indicator check below can reuse them; a null value unboxes to 0.
            if ((dirtyFlags & 0x18000001000L) != 0L) {
                pageCountData = item != null ? item.getPageCount() : null;
                updateLiveDataRegistration(12, pageCountData);
                pageCountValue = pageCountData != null ? pageCountData.getValue() : null;
                pageCount = ViewDataBinding.safeUnbox(pageCountValue);
            } else {
                pageCountValue = null;
                pageCountData = null;
                pageCount = 0;
            }
            long progressFlags = dirtyFlags & 0x18000002000L;
            if (progressFlags != 0L) {
                LiveData<Boolean> progressVisibleData = item != null ? item.getProgressVisible() : null;
                updateLiveDataRegistration(13, progressVisibleData);
                boolean progressVisible = ViewDataBinding.safeUnbox(progressVisibleData != null ? progressVisibleData.getValue() : null);
                if (progressFlags != 0L) {
                    dirtyFlags |= progressVisible ? 0x100000000000L : 0x80000000000L;
                }
                progressVisibility = progressVisible ? View.VISIBLE : View.GONE;
            } else {
                progressVisibility = 0;
            }
            // Registers the outer LiveData first and then its value, the inner LiveData. When the
            // outer emits a different inner object, this pass moves the field 3 observer onto it
            // so later text changes still arrive.
            if ((dirtyFlags & 0x18000008008L) != 0L) {
                LiveData<LiveData<String>> likeCountTextData = item != null ? item.getLikeCountText() : null;
                updateLiveDataRegistration(15, likeCountTextData);
                LiveData<String> likeCountTextInner = likeCountTextData != null ? likeCountTextData.getValue() : null;
                updateLiveDataRegistration(3, likeCountTextInner);
                likeCountTextValue = likeCountTextInner != null ? likeCountTextInner.getValue() : null;
            } else {
                likeCountTextValue = null;
            }
            if ((dirtyFlags & 0x18000010000L) != 0L) {
                LiveData<Boolean> avatarVisibleData = item != null ? item.getAvatarVisible() : null;
                updateLiveDataRegistration(16, avatarVisibleData);
                avatarVisible = ViewDataBinding.safeUnbox(avatarVisibleData != null ? avatarVisibleData.getValue() : null);
            } else {
                avatarVisible = false;
            }
            if ((dirtyFlags & 0x18000020000L) != 0L) {
                LiveData<Boolean> likeVisibleData = item != null ? item.getLikeVisible() : null;
                updateLiveDataRegistration(17, likeVisibleData);
                likeVisible = ViewDataBinding.safeUnbox(likeVisibleData != null ? likeVisibleData.getValue() : null);
            } else {
                likeVisible = false;
            }
            // Image mode is also re-read when the page count (bit 12) changes, because the
            // indicator visibility below combines both values. The true branch sets bit 50, which
            // gates the page-count check.
            long imageModeFlags = dirtyFlags & 0x18000041000L;
            if (imageModeFlags != 0L) {
                LiveData<Boolean> imageModeData = item != null ? item.getImageMode() : null;
                updateLiveDataRegistration(18, imageModeData);
                imageMode = ViewDataBinding.safeUnbox(imageModeData != null ? imageModeData.getValue() : null);
                if (imageModeFlags != 0L) {
                    dirtyFlags |= imageMode ? 0x4000000000000L : 0x2000000000000L;
                }
                // notImageMode is recomputed only when the mode itself, the item or a full refresh
                // changed, not for a page-count change alone. A null mode unboxes to false, so
                // notImageMode becomes true.
                if ((dirtyFlags & 0x18000040000L) != 0L) {
                    notImageMode = ViewDataBinding.safeUnbox(!imageMode);
                } else {
                    notImageMode = false;
                }
            } else {
                imageMode = false;
                notImageMode = false;
            }
            // Reads the item's image-mode LiveData again under field 19, separate from field 18,
            // so each id keeps its own registration.
            if ((dirtyFlags & 0x18000080000L) != 0L) {
                LiveData<Boolean> pagerImageModeData = item != null ? item.getImageMode() : null;
                updateLiveDataRegistration(19, pagerImageModeData);
                pagerVisible = ViewDataBinding.safeUnbox(pagerImageModeData != null ? pagerImageModeData.getValue() : null);
            } else {
                pagerVisible = false;
            }
            if ((dirtyFlags & 0x18000100000L) != 0L) {
                LiveData<Boolean> playerVisibleData = item != null ? item.getPlayerVisible() : null;
                updateLiveDataRegistration(20, playerVisibleData);
                playerVisible = ViewDataBinding.safeUnbox(playerVisibleData != null ? playerVisibleData.getValue() : null);
            } else {
                playerVisible = false;
            }
            // The mask includes bits 21 and 34, the outer and inner LiveData. An enabled value
            // gives alpha 1.0; a disabled or null value gives 0.4.
            long actionEnabledFlags = dirtyFlags & 0x18400200000L;
            if (actionEnabledFlags != 0L) {
                LiveData<LiveData<Boolean>> actionEnabledData = item != null ? item.getActionEnabled() : null;
                updateLiveDataRegistration(21, actionEnabledData);
                LiveData<Boolean> actionEnabledInner = actionEnabledData != null ? actionEnabledData.getValue() : null;
                updateLiveDataRegistration(34, actionEnabledInner);
                actionEnabled = ViewDataBinding.safeUnbox(actionEnabledInner != null ? actionEnabledInner.getValue() : null);
                if (actionEnabledFlags != 0L) {
                    dirtyFlags |= actionEnabled ? 0x400000000000L : 0x200000000000L;
                }
                actionAlpha = actionEnabled ? 1.0F : 0.4F;
            } else {
                actionEnabled = false;
                actionAlpha = 0.0F;
            }
            // As with the cover, a null caption keeps captionView visible and only an empty
            // caption hides it.
            if ((dirtyFlags & 0x18000400000L) != 0L) {
                LiveData<String> captionData = item != null ? item.getCaption() : null;
                updateLiveDataRegistration(22, captionData);
                caption = captionData != null ? captionData.getValue() : null;
                captionVisible = !(caption != null ? caption.isEmpty() : false);
            } else {
                caption = null;
                captionVisible = false;
            }
            if ((dirtyFlags & 0x18001000000L) != 0L) {
                LiveData<Integer> currentPageData = item != null ? item.getCurrentPage() : null;
                updateLiveDataRegistration(24, currentPageData);
                currentPage = ViewDataBinding.safeUnbox(currentPageData != null ? currentPageData.getValue() : null);
            } else {
                currentPage = 0;
            }
            if ((dirtyFlags & 0x18002000000L) != 0L) {
                LiveData<Boolean> timeVisibleData = item != null ? item.getTimeVisible() : null;
                updateLiveDataRegistration(25, timeVisibleData);
                timeVisible = ViewDataBinding.safeUnbox(timeVisibleData != null ? timeVisibleData.getValue() : null);
            } else {
                timeVisible = false;
            }
            // Outer bit 26 and inner bit 32 are both in this mask; the inner LiveData is
            // registered only after the outer's current value is known.
            if ((dirtyFlags & 0x18104000000L) != 0L) {
                LiveData<LiveData<Boolean>> actionVisibleData = item != null ? item.getActionVisible() : null;
                updateLiveDataRegistration(26, actionVisibleData);
                LiveData<Boolean> actionVisibleInner = actionVisibleData != null ? actionVisibleData.getValue() : null;
                updateLiveDataRegistration(32, actionVisibleInner);
                actionVisible = ViewDataBinding.safeUnbox(actionVisibleInner != null ? actionVisibleInner.getValue() : null);
            } else {
                actionVisible = false;
            }
            if ((dirtyFlags & 0x18008000000L) != 0L) {
                LiveData<Boolean> infoPanelVisibleData = item != null ? item.getInfoPanelVisible() : null;
                updateLiveDataRegistration(27, infoPanelVisibleData);
                infoPanelVisible = ViewDataBinding.safeUnbox(infoPanelVisibleData != null ? infoPanelVisibleData.getValue() : null);
            } else {
                infoPanelVisible = false;
            }
            // Pages and scroll position are fetched and registered together, so bindPages receives
            // the current pair even when only one of them changed.
            if ((dirtyFlags & 0x18030000000L) != 0L) {
                LiveData<AuthorInfo> pagesData;
                LiveData<ScrollPosition> scrollPositionData;
                if (item != null) {
                    pagesData = item.getPages();
                    scrollPositionData = item.getScrollPosition();
                } else {
                    scrollPositionData = null;
                    pagesData = null;
                }
                updateLiveDataRegistration(28, pagesData);
                updateLiveDataRegistration(29, scrollPositionData);
                pages = pagesData != null ? pagesData.getValue() : null;
                scrollPosition = scrollPositionData != null ? scrollPositionData.getValue() : null;
            } else {
                scrollPosition = null;
                pages = null;
            }
            if ((dirtyFlags & 0x18040000000L) != 0L) {
                LiveData<Integer> topOffsetData = item != null ? item.getTopOffset() : null;
                updateLiveDataRegistration(30, topOffsetData);
                topOffset = ViewDataBinding.safeUnbox(topOffsetData != null ? topOffsetData.getValue() : null);
            } else {
                topOffset = 0;
            }
            // Reads the item state once and shares it with the nested reads below. Each inner
            // LiveData is re-registered against it when the state object, its own bit, the item or
            // a full refresh changes. A null state yields null text, null slider values and false
            // visibility.
            if ((dirtyFlags & 0x188808000c3L) != 0L) {
                LiveData<ItemState> itemStateData = item != null ? item.getItemState() : null;
                updateLiveDataRegistration(35, itemStateData);
                ItemState itemState = itemStateData != null ? itemStateData.getValue() : null;
                // Progress for stateIcon's slider stays boxed, so a missing value passes through
                // as null rather than 0.
                if ((dirtyFlags & 0x18800000001L) != 0L) {
                    LiveData<Integer> progressData = itemState != null ? itemState.getProgress() : null;
                    updateLiveDataRegistration(0, progressData);
                    sliderProgress = progressData != null ? progressData.getValue() : null;
                } else {
                    sliderProgress = null;
                }
                if ((dirtyFlags & 0x18800000002L) != 0L) {
                    LiveData<String> statePageCountTextData = itemState != null ? itemState.getPageCountText() : null;
                    updateLiveDataRegistration(1, statePageCountTextData);
                    statePageCountText = statePageCountTextData != null ? statePageCountTextData.getValue() : null;
                } else {
                    statePageCountText = null;
                }
                if ((dirtyFlags & 0x18800000040L) != 0L) {
                    LiveData<Boolean> stateAvatarVisibleData = itemState != null ? itemState.getAvatarVisible() : null;
                    updateLiveDataRegistration(6, stateAvatarVisibleData);
                    stateAvatarVisible = ViewDataBinding.safeUnbox(stateAvatarVisibleData != null ? stateAvatarVisibleData.getValue() : null);
                } else {
                    stateAvatarVisible = false;
                }
                if ((dirtyFlags & 0x18800000080L) != 0L) {
                    LiveData<String> durationTextData = itemState != null ? itemState.getDurationText() : null;
                    updateLiveDataRegistration(7, durationTextData);
                    durationTextValue = durationTextData != null ? durationTextData.getValue() : null;
                } else {
                    durationTextValue = null;
                }
                // The author comes from a plain getter with no registration, so its avatar URL
                // refreshes only with the item state itself, the item or a full refresh.
                if ((dirtyFlags & 0x18800000000L) != 0L) {
                    Author author = itemState != null ? itemState.getAuthor() : null;
                    authorAvatarUrl = author != null ? author.getAvatarUrl() : null;
                } else {
                    authorAvatarUrl = null;
                }
                if ((dirtyFlags & 0x18800800000L) != 0L) {
                    LiveData<Boolean> lockVisibleData = itemState != null ? itemState.getLockVisible() : null;
                    updateLiveDataRegistration(23, lockVisibleData);
                    lockVisible = ViewDataBinding.safeUnbox(lockVisibleData != null ? lockVisibleData.getValue() : null);
                } else {
                    lockVisible = false;
                }
                if ((dirtyFlags & 0x18880000000L) != 0L) {
                    LiveData<Integer> maxProgressData = itemState != null ? itemState.getMaxProgress() : null;
                    updateLiveDataRegistration(31, maxProgressData);
                    sliderMax = maxProgressData != null ? maxProgressData.getValue() : null;
                } else {
                    sliderMax = null;
                }
            } else {
                sliderMax = null;
                durationTextValue = null;
                lockVisible = false;
                sliderProgress = null;
                statePageCountText = null;
                stateAvatarVisible = false;
                authorAvatarUrl = null;
            }
            // Reads two nested levels, the video state (bit 36) and then its user info (bit 33);
            // liked is false whenever either level is null.
            if ((dirtyFlags & 0x19200000000L) != 0L) {
                LiveData<VideoStateItemDelegate> videoStateData = item != null ? item.getVideoState() : null;
                updateLiveDataRegistration(36, videoStateData);
                VideoStateItemDelegate videoState = videoStateData != null ? videoStateData.getValue() : null;
                LiveData<UserInfo> userInfoData = videoState != null ? videoState.getUserInfo() : null;
                updateLiveDataRegistration(33, userInfoData);
                UserInfo userInfo = userInfoData != null ? userInfoData.getValue() : null;
                liked = userInfo != null ? userInfo.isLiked() : false;
            } else {
                liked = false;
            }
            // Records whether styled text exists at all: a non-null value sets bit 48, which the
            // visibility check below requires, and null sets bit 47.
            long spannedTextFlags = dirtyFlags & 0x1a000000000L;
            if (spannedTextFlags != 0L) {
                LiveData<CharSequence> spannedTextData = item != null ? item.getSpannedText() : null;
                updateLiveDataRegistration(37, spannedTextData);
                spannedText = spannedTextData != null ? spannedTextData.getValue() : null;
                spannedTextPresent = spannedText != null ? 1 : 0;
                if (spannedTextFlags != 0L) {
                    dirtyFlags |= spannedTextPresent != 0 ? 0x1000000000000L : 0x800000000000L;
                }
            } else {
                spannedText = null;
                spannedTextPresent = 0;
            }
        } else {
            // No value-related bit changed, so every local takes a default; the write blocks below
            // skip them because their masks are clear as well.
            avatarVisible = false;
            topOffset = 0;
            liked = false;
            spacerHeight = 0;
            actionButtonsVisibility = 0;
            actionAlpha = 0.0F;
            spannedTextPresent = 0;
            scrollPosition = null;
            spannedText = null;
            pages = null;
            pageCountData = null;
            progressVisibility = 0;
            currentPage = 0;
            tagVisible = false;
            descriptionVisible = false;
            sliderMax = null;
            collectVisible = false;
            sliderProgress = null;
            actionEnabled = false;
            pageCountValue = null;
            coverVisible = false;
            notLoading = false;
            pageCount = 0;
            likeVisible = false;
            loading = false;
            imageMode = false;
            pagerVisible = false;
            playerVisible = false;
            notImageMode = false;
            timeVisible = false;
            actionVisible = false;
            infoPanelVisible = false;
            captionVisible = false;
            stateAvatarVisible = false;
            lockVisible = false;
            avatarUrl = null;
            coverUrl = null;
            caption = null;
            likeCountTextValue = null;
            tagTextValue = null;
            durationTextValue = null;
            statePageCountText = null;
            timeTextValue = null;
            authorAvatarUrl = null;
        }
        // the page indicator is only shown in image mode when there is more than one page
        long multiplePagesFlags = dirtyFlags & 0x4000000000000L;
        int imageIndicatorVisibility;
        if (multiplePagesFlags != 0L) {
            // Bit 50 is set only when image mode was just read as true, so this check runs only
            // then; it re-reads the count and re-registers field 12. For example, 3 pages give
            // VISIBLE and 1 page gives INVISIBLE, which keeps the indicator's layout space.
            LiveData<Integer> pageCountCheckData = item != null ? item.getPageCount() : pageCountData;
            updateLiveDataRegistration(12, pageCountCheckData);
            pageCount = ViewDataBinding.safeUnbox(pageCountCheckData != null ? pageCountCheckData.getValue() : pageCountValue);
            int multiplePages;
            if (pageCount > 1) {
                multiplePages = 1;
            } else {
                multiplePages = 0;
            }
            if (multiplePagesFlags != 0L) {
                dirtyFlags |= multiplePages != 0 ? 0x10000000000000L : 0x8000000000000L;
            }
            if (multiplePages == 0) {
                imageIndicatorVisibility = View.INVISIBLE;
            } else {
                imageIndicatorVisibility = View.VISIBLE;
            }
        } else {
            imageIndicatorVisibility = 0;
        }
        // Visible only when bit 48 marked the styled text as present and its length is non-zero.
        // For example, an empty styled string is present but has length 0, so captionText hides.
        boolean captionTextVisible = (dirtyFlags & 0x1000000000000L) != 0L
                && (spannedText != null ? spannedText.length() : 0) != 0;
        long captionFlags = dirtyFlags & 0x1a000000000L;
        // Also forced to false when the styled text was not read this pass or was null.
        if (captionFlags == 0L || spannedTextPresent == 0) {
            captionTextVisible = false;
        }
        // Uses the same mask as the image-mode read. The indicator is GONE outside image mode and
        // otherwise takes the VISIBLE or INVISIBLE result above: image mode with 1 page gives
        // INVISIBLE, and no image mode gives GONE for any count.
        long imageModeChangeFlags = dirtyFlags & 0x18000041000L;
        boolean imageModeChanged = imageModeChangeFlags != 0L;
        int indicatorVisibility;
        if (imageModeChanged) {
            indicatorVisibility = !imageMode ? View.GONE : imageIndicatorVisibility;
        } else {
            indicatorVisibility = 0;
        }
        // Setup that runs only on a full refresh: the corner radius, click callbacks and text
        // styles depend on no variable. They run on the first pass and after invalidateAll, but
        // not on ordinary value changes.
        if ((dirtyFlags & 0x10000000000L) != 0L) {
            View touchArea = this.touchArea;
            ViewUtils.setCornerRadius(touchArea, touchArea.getResources().getDimension(R.dimen.detail_item_corner_radius));
            ViewUtils.setClickCallback(this.touchArea, shareClickListener);
            ViewUtils.setClickCallback(this.playerLayout, playClickListener);
            ViewUtils.setClickCallback(likeButton, backClickListener);
            ViewUtils.setClickCallback(collectLayout, this.followClickListener);
            ViewUtils.setClickCallback(commentLayout, collectClickListener);
            ViewUtils.setClickCallback(playerView, likeClickListener);
            ViewUtils.setClickCallback(likeLayout, commentClickListener);
            ViewUtils.setClickCallback(captionText, moreClickListener);
            ViewAdapters.applyFoldTextStyle(captionText, true);
            ViewAdapters.applyCaptionStyle(captionView, true);
            ViewAdapters.applyLabelStyle(titleText, true);
            ViewAdapters.applyLabelStyle(subtitleText, true);
            ViewAdapters.applyLabelStyle(likeCountText, true);
            ViewAdapters.applyLabelStyle(commentCountText, true);
            ViewAdapters.applyLabelStyle(shareCountText, true);
            ViewAdapters.applyLabelStyle(followCountText, true);
            ViewAdapters.applyLabelStyle(this.descriptionText, true);
            ViewAdapters.applyTagStyle(tagText, true);
            ViewAdapters.applyProgressTextStyle(durationText, true);
            ViewAdapters.applyProgressTextStyle(this.pageCountText, true);
            ViewAdapters.applyTimeStyle(timeText, true);
        }
        // Sets the cover's visibility and starts its image load; the loader receives the URL even
        // when it is null.
        if ((dirtyFlags & 0x18000000400L) != 0L) {
            coverImage.setVisibility(VisibilityUtils.toVisibility(coverVisible));
            ImageLoader.loadImage(coverImage, coverUrl, null, null, false, false, true, false, null, 0, null, 0, 0.0F,
                    false, false, false, null, null, null, false);
        }
        if ((dirtyFlags & 0x18000010000L) != 0L) {
            avatarImage.setVisibility(VisibilityUtils.toVisibility(avatarVisible));
        }
        if ((dirtyFlags & 0x18000000004L) != 0L) {
            ImageLoader.loadImage(avatarImage, avatarUrl, null, null, false, false, false, false, null, 0, null, 0, 0.0F,
                    false, false, false, null, null, null, false);
        }
        if ((dirtyFlags & 0x18000100000L) != 0L) {
            this.playerLayout.setVisibility(VisibilityUtils.toVisibility(playerVisible));
        }
        // Applies the loading state: the included layout's root is hidden with GONE while
        // loadingView shows and moreLayout hides.
        if ((dirtyFlags & 0x18000000200L) != 0L) {
            actionButtons.getRoot().setVisibility(actionButtonsVisibility);
            loadingView.setVisibility(VisibilityUtils.toVisibility(loading));
            moreLayout.setVisibility(VisibilityUtils.toVisibility(notLoading));
        }
        // On an item swap, hands the view model to the included binding before that binding runs
        // at the end of this method. It then sets description visibility and the spacer height on
        // durationIcon.
        if ((dirtyFlags & 0x18000000000L) != 0L) {
            actionButtons.setPresenter(item);
            this.descriptionText.setVisibility(VisibilityUtils.toVisibility(descriptionVisible));
            ViewUtils.setViewHeight(durationIcon, spacerHeight);
        }
        // Resets the fragment-dependent wiring together when the fragment changes: the included
        // actions, the adapter fetched earlier, and the fold listener on captionText.
        if ((dirtyFlags & 0x14000000000L) != 0L) {
            actionButtons.setActions(fragment);
            pager.setAdapter(imageAdapter);
            ViewHelper.bindFoldListener(captionText, fragment);
        }
        if ((dirtyFlags & 0x18000020000L) != 0L) {
            likeButton.setVisibility(VisibilityUtils.toVisibility(likeVisible));
        }
        // Converts the integer offset to float once and applies it to both views, so pager and
        // pagerIndicator move together.
        if ((dirtyFlags & 0x18040000000L) != 0L) {
            SafeViewPager2 pager = this.pager;
            float offset = topOffset;
            ViewUtils.setTopOffset(pager, offset);
            ViewUtils.setTopOffset(pagerIndicator, offset);
        }
        if ((dirtyFlags & 0x18000080000L) != 0L) {
            pager.setVisibility(VisibilityUtils.toVisibility(pagerVisible));
        }
        if ((dirtyFlags & 0x18030000000L) != 0L) {
            ViewUtils.bindPages(pager, pages, scrollPosition);
        }
        // followButton reflects the liked flag from the user info and updates when the item, the
        // video state or the user info changes.
        if ((dirtyFlags & 0x19200000000L) != 0L) {
            ViewUtils.setLiked(followButton, liked);
        }
        if ((dirtyFlags & 0x18000000800L) != 0L) {
            collectLayout.setVisibility(VisibilityUtils.toVisibility(collectVisible));
        }
        // Alpha is set only when the build SDK level is at least 11; the click-enabled state is
        // applied regardless. A disabled view therefore dims to 0.4 and also stops taking clicks.
        if ((dirtyFlags & 0x18400200000L) != 0L) {
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                playerView.setAlpha(actionAlpha);
            }
            ViewUtils.setClickEnabled(playerView, actionEnabled);
        }
        if ((dirtyFlags & 0x18104000000L) != 0L) {
            playerView.setVisibility(VisibilityUtils.toVisibility(actionVisible));
        }
        // Uses the same mask as the styled-text read, so captionText's visibility and text are
        // written together.
        if (captionFlags != 0L) {
            captionText.setVisibility(VisibilityUtils.toVisibility(captionTextVisible));
            ViewHelper.setFoldText(captionText, spannedText);
        }
        // Outside image mode, stateIcon and bottomBar show; in image mode both hide.
        if ((dirtyFlags & 0x18000040000L) != 0L) {
            stateIcon.setVisibility(VisibilityUtils.toVisibility(notImageMode));
            bottomBar.setVisibility(VisibilityUtils.toVisibility(notImageMode));
        }
        // Progress and maximum are applied in separate blocks, so a change to one leaves the other
        // untouched on stateIcon.
        if ((dirtyFlags & 0x18800000001L) != 0L) {
            ViewUtils.setSliderValue(stateIcon, sliderProgress);
        }
        if ((dirtyFlags & 0x18880000000L) != 0L) {
            ViewUtils.setSliderMax(stateIcon, sliderMax);
        }
        if (imageModeChanged) {
            progressBar.setVisibility(indicatorVisibility);
        }
        // The segment count uses pageCount, which the indicator check above may have re-read from
        // the same LiveData during this pass.
        if ((dirtyFlags & 0x18000001000L) != 0L) {
            ProgressBindingAdapters.setSegmentCount(progressBar, pageCount);
        }
        // The selected segment follows the current page; a null page unboxes to 0, so segment 0 is
        // selected.
        if ((dirtyFlags & 0x18001000000L) != 0L) {
            ProgressBindingAdapters.setSelectedSegment(progressBar, currentPage);
        }
        // Writes the caption text and its visibility together, from one read.
        if ((dirtyFlags & 0x18000400000L) != 0L) {
            TextBinder.setText(captionView, caption);
            captionView.setVisibility(VisibilityUtils.toVisibility(captionVisible));
        }
        if ((dirtyFlags & 0x18000008008L) != 0L) {
            TextBinder.setText(likeCountText, likeCountTextValue);
        }
        if ((dirtyFlags & 0x18008000000L) != 0L) {
            infoPanel.setVisibility(VisibilityUtils.toVisibility(infoPanelVisible));
        }
        if ((dirtyFlags & 0x18000000020L) != 0L) {
            TextBinder.setText(tagText, tagTextValue);
        }
        if ((dirtyFlags & 0x18000000100L) != 0L) {
            tagText.setVisibility(VisibilityUtils.toVisibility(tagVisible));
        }
        if ((dirtyFlags & 0x18800000080L) != 0L) {
            TextBinder.setText(durationText, durationTextValue);
        }
        if ((dirtyFlags & 0x18800000002L) != 0L) {
            TextBinder.setText(this.pageCountText, statePageCountText);
        }
        if ((dirtyFlags & 0x18000000010L) != 0L) {
            TextBinder.setText(timeText, timeTextValue);
        }
        if ((dirtyFlags & 0x18002000000L) != 0L) {
            timeText.setVisibility(VisibilityUtils.toVisibility(timeVisible));
        }
        if ((dirtyFlags & 0x18800000040L) != 0L) {
            ownerAvatar.setVisibility(VisibilityUtils.toVisibility(stateAvatarVisible));
        }
        // Loads the owner avatar; its visibility is handled separately by the bit 6 block above.
        if ((dirtyFlags & 0x18800000000L) != 0L) {
            ImageLoader.loadImage(ownerAvatar, authorAvatarUrl, null, null, false, true, false, false, null, 0, null, 0, 0.0F,
                    false, false, false, null, null, null, false);
        }
        if ((dirtyFlags & 0x18000002000L) != 0L) {
            progressIndicator.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x18800800000L) != 0L) {
            lockIcon.setVisibility(VisibilityUtils.toVisibility(lockVisible));
        }
        // Runs the included binding last, after setPresenter and setActions above, so it binds
        // with this pass's values.
        ViewDataBinding.executeBindingsOn(actionButtons);
    }

}
