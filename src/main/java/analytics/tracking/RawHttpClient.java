/*
 * Client for raw HTTP calls that take a path, a body string, optional query and header maps, and
 * return the response body as a nullable String. postJsonRaw also carries a JsonObject. The nested
 * helpers let callers leave out trailing arguments: each one reads its mask, puts empty maps or a
 * new JsonObject in the omitted slots, and then calls the real method on the given instance.
 */
package analytics.tracking;

import com.google.gson.JsonObject;

import java.util.Map;

import kotlin.collections.MapsKt;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

public interface RawHttpClient {

    // Bridges that fill in the Kotlin default arguments selected by the mask bits.
    final class RawHttpClientDefaults {

        public static String deleteJsonRaw(RawHttpClient this_, String path, String body, Map query, Map headers, int mask, Object obj) {
            // A non-null last argument marks a super call, which these helpers refuse with
            // UnsupportedOperationException before any defaults are applied.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteJsonRaw");
            }
            // Bit 4 selects the third argument (query) and bit 8 the fourth (headers). Bits 1 and
            // 2 are never read, so path and body always pass through unchanged. Example: mask 12
            // sends both query and headers as empty maps.
            if ((mask & 4) != 0) {
                query = MapsKt.emptyMap();
            }
            if ((mask & 8) != 0) {
                headers = MapsKt.emptyMap();
            }

            return this_.deleteJsonRaw(path, body, query, headers);
        }

        public static String getRaw(RawHttpClient this_, String path, String body, Map query, Map headers, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRaw");
            }
            if ((mask & 4) != 0) {
                query = MapsKt.emptyMap();
            }
            if ((mask & 8) != 0) {
                headers = MapsKt.emptyMap();
            }

            return this_.getRaw(path, body, query, headers);
        }

        /**
         * Because jsonObject sits fourth here, the bits move up by one position: 4 defaults query,
         * 8 gives a new empty JsonObject, and 16 defaults headers. A caller that reuses the mask
         * from deleteJsonRaw or getRaw would reset the JsonObject instead of the headers.
         */
        public static String postJsonRaw(RawHttpClient this_, String path, String body, Map query, JsonObject jsonObject, Map headers, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: postJsonRaw");
            }
            if ((mask & 4) != 0) {
                query = MapsKt.emptyMap();
            }
            if ((mask & 8) != 0) {
                jsonObject = new JsonObject();
            }
            if ((mask & 16) != 0) {
                headers = MapsKt.emptyMap();
            }

            return this_.postJsonRaw(path, body, query, jsonObject, headers);
        }
    }

    @Nullable
    String deleteJsonRaw(@NotNull String path, @NotNull String body, @Nullable Map<String, ? extends Object> query, @Nullable Map<String, String> headers);

    @Nullable
    String postJsonRaw(@NotNull String path, @NotNull String body, @Nullable Map<String, ? extends Object> query, @NotNull JsonObject jsonObject, @Nullable Map<String, String> headers);

    @Nullable
    String getRaw(@NotNull String path, @NotNull String body, @Nullable Map<String, ? extends Object> query, @Nullable Map<String, String> headers);
}
