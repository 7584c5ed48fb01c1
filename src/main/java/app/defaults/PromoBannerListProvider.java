/*
 * Returns two fixed Banner entries. Each combines an image address, a deep link, a title and
 * subtitle pair, and a BannerLabels built from two empty strings.
 */
package app.defaults;

import androidx.compose.runtime.internal.StabilityInferred;

import banner.Banner;
import banner.BannerLabels;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import provider.ValueProvider;

@StabilityInferred(parameters = 1)
public final class PromoBannerListProvider implements ValueProvider<List<? extends Banner>> {
    public static final int stableVersion = 0;

    @Override
    @NotNull
    public List<Banner> provide() {
        BannerLabels creatorLabels = new BannerLabels("", "");
        // This deep link opens an external web form through the app's web route, passing the form
        // address as the url query parameter.
        Banner creatorBanner = new Banner("https://cdn.exampleapp.example/exampleapp-app/public_assets/cpp_02111856.png", null, null, "examplevideo://web?url=https://docs.google.com/forms/d/e/FORM_ID/viewform", null, "Creator Partnership Program", "Join Example CPP", creatorLabels, null, 0, 790, null);
        BannerLabels danceLabels = new BannerLabels("", "");
        // The second banner links to a template feed filtered to the Dance category. Both banners
        // pass the same trailing numeric arguments.
        return CollectionsKt.listOf(creatorBanner, new Banner("https://cdn.exampleapp.example/exampleapp-app/public_assets/mc_02111857.png", null, null, "examplevideo://template/feed?categoryID=Dance&categoryName=Dance", null, "Viral Dances", "Join the Movement", danceLabels, null, 0, 790, null));
    }
}
