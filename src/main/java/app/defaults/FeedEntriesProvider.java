package app.defaults;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.collections.CollectionsKt;

import model.FeedEntry;
import model.FeedEntryConfig;

import org.jetbrains.annotations.NotNull;

import provider.ValueProvider;

@StabilityInferred(parameters = 1)
public final class FeedEntriesProvider implements ValueProvider<FeedEntryConfig> {
    public static final int stableVersion = 0;

    @Override
    @NotNull
    public FeedEntryConfig provide() {
        // listOf keeps insertion order, so consumers see the shortcuts in exactly this sequence.
        // The fifth FeedEntry argument is null in every entry.
        return new FeedEntryConfig(CollectionsKt.listOf(new FeedEntry("feed_kingkong_ai_images", "AI Images", "app_hero_section_1", "examplevideo://create?page=a2i", null, 16, null), new FeedEntry("feed_kingkong_i2v", "Img to Video", "app_hero_section_2", "examplevideo://create?page=i2v", null, 16, null), new FeedEntry("feed_kingkong_t2v", "Text to Video", "app_hero_section_3", "examplevideo://create?page=t2v", null, 16, null), new FeedEntry("feed_kingkong_s2v", "Subject Refs", "app_hero_section_4", "examplevideo://create?page=s2v", null, 16, null)), 20000);
    }
}
