/*
 * Keeps one saved draft per creation kind as a JSON string in an MMKV store, and turns it back
 * into CreateInitParam on request. saveDraft serializes on the caller's thread, clearDraft resets
 * the slot in a coroutine on the IO dispatcher, and queryDraft reads and parses on that
 * dispatcher. AGENT_TEMPLATE has no slot: saving or clearing it does nothing, and querying it
 * yields null.
 */
package business.creator.draft

import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.pelneren.moss.business.creator.api.bean.CreateInitParam
import dispatchers.AppDispatchers
import feed.ActionKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kv.KvPropertyDelegate as MmkvProperty
import util.gson
import util.toJson

internal class DraftImp(
    val suffix: String
) {
    /**
     * The store ID includes suffix, so instances built with different suffixes keep separate
     * drafts.
     */
    private val store: MMKV = MMKV.mmkvWithID("moss_creator_draft_$suffix")
    private var draftT2v: String by MmkvProperty(String::class, store, "draft_t2v", "")
    private var draftI2v: String by MmkvProperty(String::class, store, "draft_i2v", "")
    private var draftS2v: String by MmkvProperty(String::class, store, "draft_s2v", "")
    private var draftA2i: String by MmkvProperty(String::class, store, "draft_a2i", "")
    private var draftOmni: String by MmkvProperty(String::class, store, "draft_omni", "")

    fun clearDraft(createType: ActionKind) {
        // The reset runs later in its own scope, so a save or query issued right after this call
        // may run before it.
        CoroutineScope(AppDispatchers.io()).launch {
            when (createType) {
                ActionKind.T2V -> draftT2v = ""
                ActionKind.I2V -> draftI2v = ""
                ActionKind.S2V -> draftS2v = ""
                ActionKind.A2I -> draftA2i = ""
                ActionKind.OMNI -> draftOmni = ""
                ActionKind.AGENT_TEMPLATE -> {}
            }
        }
    }

    suspend fun queryDraft(createType: ActionKind): CreateInitParam? {
        return withContext(AppDispatchers.io()) {
            val jsonStr = when (createType) {
                ActionKind.T2V -> draftT2v
                ActionKind.I2V -> draftI2v
                ActionKind.S2V -> draftS2v
                ActionKind.A2I -> draftA2i
                ActionKind.OMNI -> draftOmni
                ActionKind.AGENT_TEMPLATE -> null
            }
            // jsonStr is null only for AGENT_TEMPLATE; a stored string that Gson rejects also ends
            // at the null below.
            jsonStr?.let {
                try {
                    return@withContext gson.fromJson<CreateInitParam>(it, object : TypeToken<CreateInitParam>() {}.type)
                } catch (_: Exception) {
                    // A draft that cannot be parsed is treated as missing.
                }
            }
            return@withContext null
        }
    }

    fun saveDraft(createType: ActionKind, data: CreateInitParam) {
        when (createType) {
            ActionKind.T2V -> draftT2v = data.toJson()
            ActionKind.I2V -> draftI2v = data.toJson()
            ActionKind.S2V -> draftS2v = data.toJson()
            ActionKind.A2I -> draftA2i = data.toJson()
            ActionKind.OMNI -> draftOmni = data.toJson()
            ActionKind.AGENT_TEMPLATE -> {}
        }
    }
}
