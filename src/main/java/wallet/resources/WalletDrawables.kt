/*
 * Declares eight drawables of the wallet resources, each a DrawableResource built once on first
 * access, and registers them by name for the lookup map in ResourceMapsKt. The private get
 * functions build each resource with an id of "drawable:" plus its name and one file path under
 * RESOURCE_ROOT; the lazy fields hold the results, the extension getters on
 * WalletResources.Drawable return them, and registerAll copies them into a map keyed by the bare
 * name.
 */
@file:OptIn(InternalResourceApi::class)

package wallet.resources

import org.jetbrains.compose.resources.DensityQualifier
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Prefix for every drawable path here and for the paths passed to WalletResources.getUri and
 * readBytes, so those files must sit under this folder.
 */
const val RESOURCE_ROOT: String = "composeResources/wallet.resources/"
/**
 * Each lazy runs its builder on the first read, whether that read comes from a Drawable getter or
 * from registerAll, and returns the same instance afterwards.
 */
private val recoSubscribeBgResource: DrawableResource by lazy { getRecoSubscribeBg() }
private val recoSubscribeTopMaskResource: DrawableResource by lazy { getRecoSubscribeTopMask() }
private val countdownTimerDigitBgResource: DrawableResource by lazy { getCountdownTimerDigitBg() }
private val arrowRightResource: DrawableResource by lazy { getArrowRight() }
private val benefitCubeResource: DrawableResource by lazy { getBenefitCube() }
private val benefitDotResource: DrawableResource by lazy { getBenefitDot() }
private val checkResource: DrawableResource by lazy { getCheck() }
private val closeResource: DrawableResource by lazy { getClose() }

/**
 * Keys match the id without its "drawable:" prefix, for example "wallet_ic_check" maps to the
 * resource with id "drawable:wallet_ic_check"; set replaces an existing value, so calling this
 * twice still leaves eight entries.
 */
@InternalResourceApi
internal fun registerAll(map: MutableMap<String, DrawableResource>) {
  map.set(key = "reco_subscribe_bg", value = WalletResources.Drawable.recoSubscribeBg)
  map.set(key = "reco_subscribe_top_mask", value = WalletResources.Drawable.recoSubscribeTopMask)
  map.set(key = "uikit_countdown_timer_digit_bg", value = WalletResources.Drawable.countdownTimerDigitBg)
  map.set(key = "wallet_ic_arrow_right", value = WalletResources.Drawable.arrowRight)
  map.set(key = "wallet_ic_benefit_cube", value = WalletResources.Drawable.benefitCube)
  map.set(key = "wallet_ic_benefit_dot", value = WalletResources.Drawable.benefitDot)
  map.set(key = "wallet_ic_check", value = WalletResources.Drawable.check)
  map.set(key = "wallet_ic_close", value = WalletResources.Drawable.close)
}

/**
 * Every getter returns the shared lazy instance, so all callers get the same object.
 */
internal val WalletResources.Drawable.recoSubscribeBg: DrawableResource
  get() = recoSubscribeBgResource

internal val WalletResources.Drawable.recoSubscribeTopMask: DrawableResource
  get() = recoSubscribeTopMaskResource

internal val WalletResources.Drawable.countdownTimerDigitBg: DrawableResource
  get() = countdownTimerDigitBgResource

internal val WalletResources.Drawable.arrowRight: DrawableResource
  get() = arrowRightResource

internal val WalletResources.Drawable.benefitCube: DrawableResource
  get() = benefitCubeResource

internal val WalletResources.Drawable.benefitDot: DrawableResource
  get() = benefitDotResource

internal val WalletResources.Drawable.check: DrawableResource
  get() = checkResource

internal val WalletResources.Drawable.close: DrawableResource
  get() = closeResource

/**
 * Only an XXXHDPI variant is listed, so this bitmap resource has one file, in the drawable-xxxhdpi
 * folder; the next two resources follow the same pattern, one of them as PNG.
 */
private fun getRecoSubscribeBg(): DrawableResource = DrawableResource(
  id = "drawable:reco_subscribe_bg",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(DensityQualifier.XXXHDPI),
      path = "${RESOURCE_ROOT}drawable-xxxhdpi/reco_subscribe_bg.webp",
      offset = -1,
      size = -1,
    ),
  ),
)

private fun getRecoSubscribeTopMask(): DrawableResource = DrawableResource(
  id = "drawable:reco_subscribe_top_mask",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(DensityQualifier.XXXHDPI),
      path = "${RESOURCE_ROOT}drawable-xxxhdpi/reco_subscribe_top_mask.png",
      offset = -1,
      size = -1,
    ),
  ),
)

private fun getCountdownTimerDigitBg(): DrawableResource = DrawableResource(
  id = "drawable:uikit_countdown_timer_digit_bg",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(DensityQualifier.XXXHDPI),
      path = "${RESOURCE_ROOT}drawable-xxxhdpi/uikit_countdown_timer_digit_bg.webp",
      offset = -1,
      size = -1,
    ),
  ),
)

/**
 * An empty qualifier set marks this as the default variant, an XML file in the plain drawable
 * folder; the remaining four resources are built the same way.
 */
private fun getArrowRight(): DrawableResource = DrawableResource(
  id = "drawable:wallet_ic_arrow_right",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(),
      path = "${RESOURCE_ROOT}drawable/wallet_ic_arrow_right.xml",
      offset = -1,
      size = -1,
    ),
  ),
)

private fun getBenefitCube(): DrawableResource = DrawableResource(
  id = "drawable:wallet_ic_benefit_cube",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(),
      path = "${RESOURCE_ROOT}drawable/wallet_ic_benefit_cube.xml",
      offset = -1,
      size = -1,
    ),
  ),
)

private fun getBenefitDot(): DrawableResource = DrawableResource(
  id = "drawable:wallet_ic_benefit_dot",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(),
      path = "${RESOURCE_ROOT}drawable/wallet_ic_benefit_dot.xml",
      offset = -1,
      size = -1,
    ),
  ),
)

private fun getCheck(): DrawableResource = DrawableResource(
  id = "drawable:wallet_ic_check",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(),
      path = "${RESOURCE_ROOT}drawable/wallet_ic_check.xml",
      offset = -1,
      size = -1,
    ),
  ),
)

private fun getClose(): DrawableResource = DrawableResource(
  id = "drawable:wallet_ic_close",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(),
      path = "${RESOURCE_ROOT}drawable/wallet_ic_close.xml",
      offset = -1,
      size = -1,
    ),
  ),
)
