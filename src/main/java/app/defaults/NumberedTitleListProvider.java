/*
 * Produces a list of five NumberedTitle values numbered 1 to 5, each paired with a string resource
 * resolved through ActivityExt.getString.
 */
package app.defaults;

import androidx.compose.runtime.internal.StabilityInferred;

import com.pelneren.moss.common.util.ActivityExt;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import provider.ValueProvider;

import res.R;

@StabilityInferred(parameters = 1)
public final class NumberedTitleListProvider implements ValueProvider<List<? extends NumberedTitle>> {
    public static final int stableVersion = 0;

    @Override
    @NotNull
    public List<NumberedTitle> provide() {
        // The strings are looked up again on each provide() call, so the text follows whichever
        // resources apply at that moment. When adding entries, keep each number aligned with its
        // resource.
        return CollectionsKt.listOf(new NumberedTitle(1, ActivityExt.getString(R.string.numbered_title_first)), new NumberedTitle(2, ActivityExt.getString(R.string.numbered_title_second)), new NumberedTitle(3, ActivityExt.getString(R.string.numbered_title_third)), new NumberedTitle(4, ActivityExt.getString(R.string.numbered_title_fourth)), new NumberedTitle(5, ActivityExt.getString(R.string.numbered_title_fifth)));
    }
}
