package app.bridge

import kotlinx.serialization.Serializable

@Serializable
class JumpPageParams(val url: String)

/** A call to the native side, sent as JSON through AppState's nativeBridge. */
@Serializable
class NativeCall(val method: String, val params: JumpPageParams)
