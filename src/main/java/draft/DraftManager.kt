package draft

import account.UserSession
import business.creator.draft.DraftImp
import com.pelneren.moss.business.creator.api.bean.CreateInitParam
import feed.ActionKind

/**
 * The creator's drafts, one per kind of creation, kept per signed-in user (signed-out drafts
 * share one store).
 */
object DraftManager {
    private val stores = HashMap<String, DraftImp>()

    private fun store(): DraftImp {
        val suffix = UserSession.userInfo.value?.userId?.ifEmpty { null } ?: "guest"
        return synchronized(stores) { stores.getOrPut(suffix) { DraftImp(suffix) } }
    }

    suspend fun queryDraft(kind: ActionKind): CreateInitParam? = store().queryDraft(kind)

    fun clearDraft(kind: ActionKind) = store().clearDraft(kind)

    fun delete(kind: ActionKind) = store().clearDraft(kind)

    fun save(kind: ActionKind, param: CreateInitParam) = store().saveDraft(kind, param)
}
