package ultron.settings;

import com.weaver.app.ultron.core.setting.IUltronSetting;

import kotlin.reflect.KClass;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import settingsentry.SettingsEntry;

import support.Obsolete;

public interface SettingsLoader {

    // Applies the Kotlin default for force when bit 0 of the mask is set.
    static void loadSettingsWithDefaults(SettingsLoader settingsLoader, boolean force, int mask, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadSettings");
        }
        settingsLoader.loadSettings((mask & 1) != 0 ? false : force);
    }

    /**
     * Forwards to the interface helper so both entry points apply the same defaulting rule.
     */
    final class SettingsLoaderDefaults {
        public static void loadSettings(SettingsLoader settingsLoader, boolean force, int mask, Object obj) {
            SettingsLoader.loadSettingsWithDefaults(settingsLoader, force, mask, obj);
        }
    }

    @Nullable
    JSONObject getSettingsJson();

    void applySettings(@NotNull SettingsEntry settingsEntry);

    @NotNull
    <T extends IUltronSetting> T getSetting(@NotNull KClass<? extends IUltronSetting> settingClass);

    @Obsolete
    void loadSettings(boolean force);

    void updateSettings(@NotNull SettingsEntry settingsEntry);
}
