/*
 * Renders a promoted subscription paywall in Compose. The layers are a muted, looping background
 * video, a title chosen by the entry package id, an optional countdown, a benefit list, product
 * cards and a subscribe footer. RecommendSubscribePage collects the WalletViewModel flows and
 * passes plain values and callbacks down to TitleSection, BottomSection and SubscribeFooter, which
 * keep no state of their own beyond what Compose remembers. Closing goes through
 * viewModel.handleClose, and the page calls onClose only after closeRequested turns true.
 * Other-plans and plan-compare navigation are sent as serialized jumpPage NativeCalls through the
 * app state's native bridge, and analytics events are reported for the page view, close, card
 * views and plan selection.
 */
package app.wallet.ui

import analytics.AnalyticsEvent
import app.state.LocalAppState
import app.state.AppState
import app.bridge.JumpPageParams
import app.bridge.NativeCall
import app.colors.AppColors
import config.LocalPageReporter as ConfigLocal
import net.dravetec.KoinHolder
import app.compose.AppStrings
import app.noop.Listener
import app.noop.NoopListener
import logging.Logger as DebugLog
import app.serialization.AppJson
import app.theme.AppTheme
import app.ui.status.StatusColors
import app.ui.status.StatusState
import app.ui.status.StatusView
import app.ui.text.highlightText
import catalog.Product
import app.wallet.model.introPriceText
import app.wallet.model.periodText
import app.wallet.model.priceText
import app.wallet.navigation.PlatformBackHandler
import wallet.resources.WalletResources
import wallet.resources.close
import wallet.resources.recoSubscribeTopMask
import wallet.resources.recoSubscribeBg
import app.wallet.video.rememberSubscribeVideoUri
import app.wallet.viewmodel.PaymentState
import app.wallet.viewmodel.WalletUiState
import wallet2.WalletViewModel
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import io.github.kdroidfilter.composemediaplayer.VideoPlayerState
import io.github.kdroidfilter.composemediaplayer.VideoPlayerSurface
import io.github.kdroidfilter.composemediaplayer.rememberVideoPlayerState
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.painterResource

/**
 * Root composable of the paywall. packageId both keys the default WalletViewModel and selects the
 * title copy, and the value onboarding hides the see-other-plans entry. State comes from five
 * view-model flows, and the StatusView overlay covers the page in every state except Content.
 */
@Composable
fun RecommendSubscribePage(
    onClose: () -> Unit = { },
    packageId: String = "",
    viewModel: WalletViewModel = viewModel { WalletViewModel(packageId) }
) {
    // The page view is reported from a LaunchedEffect keyed on Unit, so it fires when the page
    // enters composition, not on each recomposition.
    val reportPageView = ConfigLocal.current
    LaunchedEffect(Unit) {
        reportPageView("promoted_subscription_page")
    }
    val bridge = LocalAppState.current
    val uiState by viewModel.walletState.collectAsState()
    val selectedProduct by viewModel.selectedProduct.collectAsState()
    val paymentState by viewModel.paymentState.collectAsState()
    val countdownSeconds by viewModel.getCountdownState().collectAsState()
    val shouldClose by viewModel.closeRequested.collectAsState()
    // Looked up once per composition from the dependency container. When the container or the
    // Listener is absent, NoopListener is used, so the footer links always have a receiver.
    val legalLinks: Listener = remember {
        KoinHolder.koinOrNull()?.getOrNull<Listener>() ?: NoopListener
    }
    // SideEffect runs after each successful recomposition, which keeps the view model's bridge in
    // step with the current LocalAppState value.
    SideEffect { viewModel.setBridge(bridge) }
    // Back is always intercepted and routed through handleClose, so the page closes only via
    // closeRequested and the effect below.
    PlatformBackHandler(true) { viewModel.handleClose() }
    // Keyed on shouldClose, so onClose fires once each time the flag becomes true; a false value
    // does nothing.
    LaunchedEffect(shouldClose) { if (shouldClose) onClose() }
    // Both terminal outcomes call resetPaymentState before any reload. A success always reloads
    // the packages, while an error reloads only for the one code below. Every other state,
    // including Loading, is ignored here.
    LaunchedEffect(paymentState) {
        when (paymentState) {
            is PaymentState.Success -> {
                viewModel.resetPaymentState()
                viewModel.loadPackages()
            }
            is PaymentState.Error -> {
                viewModel.resetPaymentState()
                // This failure code triggers a reload of the packages
                if ((paymentState as PaymentState.Error).code == 250001) {
                    viewModel.loadPackages()
                }
            }
            else -> Unit
        }
    }

    // Children are drawn in order: the video at the top, the content column anchored to the
    // bottom, the status overlay, and the top bar last. Because the top bar is last, its close
    // button stays above the overlay during loading and errors.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.background)
    ) {
        // The aspect ratio makes the height width / 1.1384616; for example, 360 dp wide gives
        // about 316 dp tall. showCover becomes true only once content has loaded, and it gates
        // when the video is opened.
        SubscribeBackgroundVideo(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.1384616f)
                .align(Alignment.TopCenter),
            showCover = uiState is WalletUiState.Content
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Bottom
        ) {
            // This column takes all the height left over after the panel and bottom section. The
            // mask image is stretched to fill that height, so the title sits just above the panel.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .paint(
                        painterResource(WalletResources.Drawable.recoSubscribeTopMask),
                        contentScale = ContentScale.FillHeight
                    ),
                verticalArrangement = Arrangement.Bottom
            ) {
                // Promo copy applies only when content has loaded with displayType
                // countdown_promo; while loading or on error the flag is false.
                TitleSection(
                    packageId,
                    (uiState as? WalletUiState.Content)?.displayType == "countdown_promo"
                )
                Spacer(modifier = Modifier.height(24.dp))
            }
            val content = uiState as? WalletUiState.Content
            // The panel, cards and footer exist only once content has loaded. In every other state
            // the column holds just the title area.
            if (content != null) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppColors.panelBackground),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A negative value means no timer, while zero still renders one.
                    if (countdownSeconds >= 0) {
                        CountdownTimer(countdownSeconds)
                        Spacer(modifier = Modifier.height(24.dp))
                    }
                    // Benefits follow the selected product, not the first product. With no
                    // selection, or no benefit items, the list is empty.
                    val benefitTitles = selectedProduct?.packageInfo?.benefits?.items?.map { it.title }
                    // Weight with fill = false lets the list shrink when space runs short, but it
                    // never grows past its content.
                    BenefitList(benefitTitles ?: emptyList(), Modifier.weight(1f, fill = false))
                    // Package ids of the products are taken in display order and comma-joined,
                    // then appended to the compare URL. Products without package info are skipped;
                    // for example, ids a and b give a,b.
                    val comboList = content.products
                        .mapNotNull { it.packageInfo?.packageId }
                        .joinToString(",")
                    ComparePlansEntry(
                        Modifier.padding(start = 16.dp, top = 12.dp, end = 24.dp),
                        { openComparePage(bridge, comboList) }
                    )
                }
                // Arguments are positional. The fifth, isFrom5Off, receives
                // isAutoRenewNoticeVisible(), which decides whether the footer shows the
                // auto-renew price notice.
                BottomSection(
                    content.products,
                    selectedProduct,
                    paymentState,
                    packageId,
                    viewModel.isAutoRenewNoticeVisible(),
                    content.displayType,
                    legalLinks,
                    viewModel::selectProduct,
                    viewModel::handleSubscribe
                )
            }
        }
        // Maps every UI state to a StatusView state. Empty becomes a generic error with no
        // message, and Error carries its own message.
        val status = when (uiState) {
            is WalletUiState.Loading -> StatusState.Loading
            is WalletUiState.Empty -> StatusState.Error()
            is WalletUiState.Error -> StatusState.Error(message = (uiState as WalletUiState.Error).message)
            is WalletUiState.Content -> StatusState.Content
        }
        // StatusView fills the whole Box with the theme background over the page content. Its
        // action calls loadPackages to retry.
        if (status != StatusState.Content) {
            StatusView(
                status,
                Modifier.fillMaxSize(),
                StatusColors(
                    backgroundColor = ThemeColors.background,
                    loadingColor = ThemeColors.primary,
                    titleColor = ThemeColors.textPrimary,
                    messageColor = ThemeColors.subtitle,
                    buttonColor = ThemeColors.accent
                ),
                viewModel::loadPackages
            )
        }
        // showClose gates only the see-other-plans entry; the close button itself is always
        // rendered.
        TopBar(
            showClose = uiState is WalletUiState.Content && packageId != "onboarding",
            onClose = { onCloseClick(viewModel) },
            onHelp = { openSubscribeAllPage(bridge) }
        )
    }
}

/**
 * A 1 by 10 dp vertical bar that separates the terms and privacy links.
 */
@Composable
fun FooterDivider() {
    Box(
        modifier = Modifier
            .width(1.dp)
            .height(10.dp)
            .background(AppColors.divider)
    )
}

/**
 * Picks three string keys: the title template, the highlight phrase and the subtitle. The package
 * ids gen_accelerate and remove_watermark win over the promo flag. Otherwise the promo flag picks
 * the promo highlight, and the fallback pairs the default highlight with the speed subtitle.
 */
@Composable
fun TitleSection(title: String = "", isPromo: Boolean = false) {
    val (titleKey, highlightKey, subtitleKey) = when {
        title == "gen_accelerate" -> Triple(
            "paywall_speed_title_template",
            "paywall_speed_title_highlight",
            "paywall_speed_subtitle"
        )
        title == "remove_watermark" -> Triple(
            "paywall_watermark_title_template",
            "paywall_watermark_title_highlight",
            "paywall_watermark_subtitle"
        )
        isPromo -> Triple(
            "paywall_title_template",
            "paywall_title_highlight",
            "paywall_subtitle"
        )
        else -> Triple(
            "paywall_title_template",
            "paywall_title_default",
            "paywall_speed_subtitle"
        )
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The highlight phrase is formatted into the template, and then that same phrase is found
        // in the result and coloured. For example, a one-slot template filled with Pro renders Pro
        // in the highlight colour.
        val ctaString = AppStrings.get().getString(highlightKey)
        val text = AppStrings.get().format(titleKey, ctaString)
        // An empty phrase skips highlightText, so the formatted title is shown plain.
        val styledText = if (ctaString.isEmpty()) {
            AnnotatedString(text)
        } else {
            highlightText(text, ctaString, AppColors.highlight, false)
        }
        Text(
            text = styledText,
            style = TextStyle(
                color = AppColors.title,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.48.sp,
                textAlign = TextAlign.Center,
                lineHeight = 36.sp
            )
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = AppStrings.get().getString(subtitleKey),
            color = ThemeColors.subtitle,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body
        )
    }
}

/**
 * Places the close button on the left and an optional pill on the right; SpaceBetween pushes the
 * two to the edges.
 */
@Composable
fun TopBar(showClose: Boolean, onClose: () -> Unit, onHelp: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 56.dp, end = 12.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(38.dp)
                .clip(CircleShape)
                .background(ThemeColors.surface)
                .clickable(onClick = onClose),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(WalletResources.Drawable.close),
                contentDescription = "Close",
                modifier = Modifier.size(14.dp),
                alpha = 0.9f
            )
        }
        // The "see other plans" entry is only offered when shown
        if (showClose) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(ThemeColors.surface)
                    .clickable(onClick = onHelp)
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = AppStrings.get().getString("subscription_page_level1_see_other_plans"),
                    color = Color.White,
                    style = AppTheme.typography.link
                )
            }
        }
    }
}

/**
 * Shows a still image until a video has loaded and stayed ready. When rememberSubscribeVideoUri
 * yields null, only the image is drawn and playback is never attempted.
 */
@Composable
fun SubscribeBackgroundVideo(
    modifier: Modifier = Modifier,
    showCover: Boolean = false
) {
    val videoUrl = rememberSubscribeVideoUri()
    val player = rememberVideoPlayerState()
    if (videoUrl == null) {
        Image(
            painter = painterResource(WalletResources.Drawable.recoSubscribeBg),
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Crop
        )
        return
    }
    // Once set, this flag stays true, so the placeholder does not return after the first confirmed
    // start, even if the player later reloads.
    var videoStarted by remember { mutableStateOf(false) }
    val isPlaying = player.hasMedia && !player.isLoading
    // Debounces readiness. A ready state must still hold after 300 ms before videoStarted is set,
    // so a momentary ready state does not remove the placeholder.
    LaunchedEffect(isPlaying) {
        if (!isPlaying || videoStarted) return@LaunchedEffect
        delay(300L)
        if (player.hasMedia && !player.isLoading) {
            videoStarted = true
        }
    }
    val showPlaceholder = !videoStarted
    // Logs each change of the placeholder flag together with the player status.
    LaunchedEffect(showPlaceholder) {
        DebugLog.d("SubscribeVideoBg") {
            "showCover=$showPlaceholder videoStarted=$videoStarted uri=$videoUrl isLoading=${player.isLoading} hasMedia=${player.hasMedia}"
        }
    }
    // Mutes the player once, when this composable enters composition.
    LaunchedEffect(Unit) { player.volume = 0.0f }
    Box(modifier = modifier) {
        VideoPlayerSurface(
            playerState = player,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // The still image sits over the surface in the same Box until videoStarted, which hides
        // the player while it loads.
        if (showPlaceholder) {
            Image(
                painter = painterResource(WalletResources.Drawable.recoSubscribeBg),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }
    // Opens the video and retries a few times if playback does not start
    LaunchedEffect(videoUrl, showCover) {
        fun isVideoPlaying(state: VideoPlayerState): Boolean = state.hasMedia && !state.isLoading

        // Waits until the page content is showing. The effect restarts when showCover or the URI
        // changes, which cancels any pending retry.
        if (!showCover) return@LaunchedEffect
        // Timeline: wait 500 ms, open, and check after 1 s. Then come up to three reopens, each
        // polled three times at 100 ms. The latest give-up is therefore about 500 + 1000 + 3 × 300
        // = 2400 ms after content shows, not counting time spent inside openUri.
        delay(500L)
        // Looping is set before the first open, so the first playback already repeats.
        player.loop = true
        player.openUri(videoUrl)
        DebugLog.d("SubscribeVideoBg") { "openUri uri=$videoUrl" }
        delay(1000L)
        if (isVideoPlaying(player)) return@LaunchedEffect
        DebugLog.d("SubscribeVideoBg") {
            "video not started after 1s, retrying... isLoading=${player.isLoading} hasMedia=${player.hasMedia}"
        }
        repeat(3) { index ->
            val attempt = index + 1
            player.openUri(videoUrl)
            DebugLog.d("SubscribeVideoBg") {
                "openUri retry#$attempt isLoading=${player.isLoading} hasMedia=${player.hasMedia}"
            }
            repeat(3) {
                delay(100L)
                // Returning from the whole effect stops both loops as soon as the player has media
                // and is not loading.
                if (isVideoPlaying(player)) return@LaunchedEffect
            }
        }
        // After the retries only a log line is written, and the placeholder stays until the player
        // becomes ready on its own.
        DebugLog.d("SubscribeVideoBg") {
            "openUri retries exhausted isLoading=${player.isLoading} hasMedia=${player.hasMedia}"
        }
    }
}

/**
 * Shows the subscribe button, an optional auto-renew notice and the legal links for the selected
 * product. The button is disabled when there is no selection or while a payment is loading, and
 * during loading it shows a spinner before the label.
 */
@Composable
fun SubscribeFooter(
    product: Product?,
    paymentState: PaymentState,
    isFrom5Off: Boolean = true,
    legalLinks: Listener = NoopListener,
    onSubscribe: () -> Unit
) {
    val loading = paymentState is PaymentState.Loading
    val info = product?.packageInfo
    val packageType = info?.type
    val disabled = product == null || loading
    // The label is checked in order: loading first, then types 7 and 8, then types 1, 16, 12 and
    // 14, otherwise the default. For example, type 12 while not loading gives
    // subscription_change_button.
    val labelText = when {
        loading -> AppStrings.get().getString("loading")
        packageType == 7L || packageType == 8L -> AppStrings.get().getString("subscription_change_manage")
        packageType == 1L || packageType == 16L || packageType == 12L || packageType == 14L ->
            AppStrings.get().getString("subscription_change_button")
        else -> AppStrings.get().getString("subscribe_continue")
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Button(
            onClick = onSubscribe,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 10.dp)
                .height(48.dp),
            enabled = !disabled,
            shape = RoundedCornerShape(100.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = ThemeColors.primary,
                disabledContainerColor = ThemeColors.primary.copy(alpha = 0.4f)
            )
        ) {
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = ThemeColors.onPrimary,
                    strokeWidth = 2.dp
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
            Text(
                text = labelText,
                color = ThemeColors.onPrimary,
                style = AppTheme.typography.button,
            )
        }
        Column(modifier = Modifier.fillMaxWidth()) {
            if (isFrom5Off) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 12.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // A positive discount rate selects the intro-price tip, using discountPrice
                    // unless it is null or empty, then introPriceText, then an empty string.
                    // Otherwise price and period are joined with a slash. With no product both
                    // parts are empty, so the notice receives just /.
                    val notice = if (product != null && product.discountRate > 0f) {
                        val introPrice = product.discountPrice?.takeIf { it.isNotEmpty() }
                            ?: info?.introPriceText()
                            ?: ""
                        AppStrings.get().format("subscription_auto_renew_price_tip", introPrice)
                    } else {
                        val price = product?.price ?: info?.priceText() ?: ""
                        val period = info?.periodText() ?: ""
                        AppStrings.get().format("subscription_auto_renew_notice", "$price/$period")
                    }
                    Text(
                        text = notice,
                        modifier = Modifier.heightIn(min = 17.dp),
                        color = ThemeColors.subtitle,
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                        style = AppTheme.typography.caption
                    )
                }
            }
            // The whole row is drawn at half opacity through graphicsLayer, on top of the tertiary
            // text colour.
            Row(
                modifier = Modifier
                    .padding(bottom = 15.dp)
                    .fillMaxWidth()
                    .graphicsLayer { alpha = 0.5f },
                horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val linkStyle = AppTheme.typography.caption.copy(color = ThemeColors.textTertiary)
                Text(
                    text = AppStrings.get().getString("paywall_footer_terms"),
                    modifier = Modifier.clickable { legalLinks.openTerms() },
                    style = linkStyle
                )
                FooterDivider()
                Text(
                    text = AppStrings.get().getString("paywall_footer_privacy"),
                    modifier = Modifier.clickable { legalLinks.openPrivacy() },
                    style = linkStyle
                )
            }
        }
    }
}

/**
 * Lists the product cards and then the footer for the selected product. Cards use the countdown
 * style only for countdown_promo. Selection compares package ids, so a null selection marks no
 * card, while two null ids count as equal.
 */
@Composable
fun BottomSection(
    products: List<Product>,
    selected: Product?,
    paymentState: PaymentState,
    packageId: String = "",
    isFrom5Off: Boolean = true,
    displayType: String = "",
    legalLinks: Listener = NoopListener,
    onSelect: (Product) -> Unit,
    onSubscribe: () -> Unit
) {
    // Alpha 0.9 applies to the whole section, including the buttons and text, not just the
    // background.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.panelBackground)
            .graphicsLayer { alpha = 0.9f },
        verticalArrangement = Arrangement.Bottom
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 16.dp)
        ) {
            // All countdown cards compare with the highest weekly price (micros) among the products. It is 0 when the
            // display type is not a countdown or when the list is empty.
            val isCountdown = displayType == "countdown_promo"
            val countdownEndTime = if (isCountdown) {
                products.maxOfOrNull { computeWeeklyMicros(it) } ?: 0L
            } else {
                0L
            }
            products.forEach { product ->
                val isSelected = selected != null &&
                    product.packageInfo?.packageId == selected.packageInfo?.packageId
                // Keyed on the package id, so each card view is reported when the card enters
                // composition or its id changes, not on every recomposition.
                LaunchedEffect(product.packageInfo?.packageId) {
                    trackPlanCardView(product)
                }
                if (isCountdown) {
                    CountdownPackageCard(product, isSelected, countdownEndTime) {
                        trackPlanSelect(product)
                        onSelect(product)
                    }
                } else {
                    PackageCard(
                        product,
                        isSelected,
                        false,
                        countdownEndTime,
                        {
                            trackPlanSelect(product)
                            onSelect(product)
                        }
                    )
                }
            }
        }
        SubscribeFooter(
            product = selected,
            paymentState = paymentState,
            isFrom5Off = isFrom5Off,
            legalLinks = legalLinks,
            onSubscribe = onSubscribe
        )
    }
}

/**
 * Builds a jumpPage call whose URL ends with comboList, serializes it with AppJson, and passes the
 * JSON string to the native bridge.
 */
private fun openComparePage(bridge: AppState, comboList: String) {
    val nativeBridge = bridge.nativeBridge
    val call = NativeCall(
        "jumpPage",
        JumpPageParams(
            "demoapp://bizH5?bundleName=videoApp_android&entryPath=subscribe/equity-compare.html&pageImmersive=0&toolbarTintColor=%23FFFFFF&toolbarBgColor=%23000000&statusBarTextType=light&showBack=1&comboList="
                + comboList
        )
    )
    nativeBridge.callNative(AppJson.encodeToString(call))
}

/**
 * Closing goes through handleClose like the back key, but the close event is tracked only for
 * this button.
 */
private fun onCloseClick(viewModel: WalletViewModel) {
    trackPageClose()
    viewModel.handleClose()
}

/**
 * Reports the click first, then sends a jumpPage call for the full subscription list through the
 * same native bridge path as openComparePage.
 */
private fun openSubscribeAllPage(bridge: AppState) {
    trackSeeOtherPlansClick()
    val nativeBridge = bridge.nativeBridge
    val call = NativeCall("jumpPage", JumpPageParams("demoapp://pay/subscribe_all"))
    nativeBridge.callNative(AppJson.encodeToString(call))
}

private fun trackPageClose() {
    AnalyticsEvent("page_close_click").report()
}

private fun trackSeeOtherPlansClick() {
    AnalyticsEvent("see_other_plans_click").report()
}

/**
 * Maps periodType codes to analytics labels; any other value, or missing package info, gives an
 * empty string.
 */
private fun getPlanPeriod(product: Product): String {
    val period = product.packageInfo?.periodType
    return when (period) {
        3L -> "yearly"
        2L -> "quarterly"
        1L -> "monthly"
        4L -> "weekly"
        else -> ""
    }
}

/**
 * Builds the properties shared by the plan events. Missing package info gives an empty plan_id,
 * offer_id and period; for example, a product without packageInfo yields plan_id set to an empty
 * string. toMap returns a read-only copy.
 */
private fun buildPlanProperties(product: Product): Map<String, Any> {
    val properties = mutableMapOf<String, Any>()
    properties["plan_id"] = product.packageInfo?.packageId ?: ""
    properties["plan_period"] = getPlanPeriod(product)
    properties["plan_price"] = product.price
    properties["offer_id"] = product.packageInfo?.offerId ?: ""
    return properties.toMap()
}

/**
 * Adds is_default_selected, which is false when package info is missing. Map plus pair builds a
 * new map, leaving the shared properties unchanged.
 */
private fun trackPlanCardView(product: Product) {
    val isDefaultSelected = product.packageInfo?.isDefaultSelected ?: false
    AnalyticsEvent(
        "plan_card_view",
        buildPlanProperties(product) + ("is_default_selected" to isDefaultSelected)
    ).report()
}

/**
 * Selection reports only the shared properties, and BottomSection calls it just before onSelect.
 */
private fun trackPlanSelect(product: Product) {
    AnalyticsEvent("plan_select_click", buildPlanProperties(product)).report()
}
