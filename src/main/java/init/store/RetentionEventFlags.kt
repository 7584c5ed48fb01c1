/*
 * Three boolean flags live in the MMKV instance "InitRepo", each under its own key; every property
 * reads false until assigned, and assigned values persist across app restarts.
 */
package init.store

import kv.KvPropertyDelegate
import com.tencent.mmkv.MMKV

/** MMKV-backed flags recording which retention events were already sent. */
object RetentionEventFlags {
  val store: MMKV = MMKV.mmkvWithID("InitRepo")
  private val retention1Flag = KvPropertyDelegate(Boolean::class, store, "hasSendRetention1Event", false)
  private val retention3Flag = KvPropertyDelegate(Boolean::class, store, "hasSendRetention3Event", false)
  private val retention7Flag = KvPropertyDelegate(Boolean::class, store, "hasSendRetention7Event", false)

  var hasSendRetention1Event by retention1Flag
  var hasSendRetention3Event by retention3Flag
  var hasSendRetention7Event by retention7Flag
}
