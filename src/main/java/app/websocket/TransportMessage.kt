/*
 * Models one WebSocket transport message as a byte payload with a name, direction and creation
 * timestamp, and gives each instance a process-wide sequential id. Companion factories build
 * acknowledgement and heartbeat messages, defaulting to UTF-8 text payloads.
 */
package app.websocket

import java.util.concurrent.atomic.AtomicInteger

/**
 * WebSocket 传输消息
 *
 * 定义 WebSocket 连接中传输的消息格式，包含消息方向、类型、时间戳和负载数据。
 * 支持普通消息、心跳和消息确认等不同类型的传输消息。
 *
 */
data class TransportMessage(
    /** 消息时间戳 */
    val timestamp: Long = System.currentTimeMillis(),
    /** 消息负载字节数据 */
    val payload: ByteArray,
    /** 消息名称/类型标识 */
    val messageName: String,
    /** 消息传输方向 */
    val direction: MessageDirection,
) {
    /** 消息唯一标识 */
    val messageId: String = "ws-msg-${idCounter.incrementAndGet()}"

    /**
     * The counter is shared by every instance, so ids start at ws-msg-1 and rise by one per
     * construction, including each copy().
     */
    companion object {
        /** 消息 ID 计数器 */
        private val idCounter = AtomicInteger(0)

        /** 消息确认类型标识 */
        const val MESSAGE_ACK_TYPE: String = "MESSAGE_ACK"

        /** 心跳消息类型标识 */
        const val HEARTBEAT_TYPE: String = "HEARTBEAT"

        /**
         * 创建消息确认消息
         *
         * @param direction 消息传输方向
         * @param payload 可选的负载数据，默认为 "ack"
         * @return 消息确认消息
         */
        fun createAck(direction: MessageDirection, payload: ByteArray? = null) = TransportMessage(
            payload = payload ?: "ack".toByteArray(),
            messageName = MESSAGE_ACK_TYPE,
            direction = direction,
        )

        /**
         * 创建心跳消息
         *
         * @param direction 消息传输方向
         * @param payload 可选的负载数据，默认为 "heartbeat"
         * @return 心跳消息
         */
        fun createHeartbeat(direction: MessageDirection, payload: ByteArray? = null) = TransportMessage(
            payload = payload ?: "heartbeat".toByteArray(),
            messageName = HEARTBEAT_TYPE,
            direction = direction,
        )
    }

    /**
     * direction is ignored but messageId is compared, so a copy() differs from its source even
     * with no changes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as TransportMessage

        if (messageId != other.messageId) return false
        if (timestamp != other.timestamp) return false
        if (!payload.contentEquals(other.payload)) return false
        if (messageName != other.messageName) return false

        return true
    }

    /**
     * Hashes the same four fields equals checks, with contentHashCode so equal payload bytes hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = messageId.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + payload.contentHashCode()
        result = 31 * result + messageName.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints only the payload size, never its bytes, and omits direction.
        return "TransportMessage(messageId=$messageId, messageName='$messageName', timestamp=$timestamp, payloadSize=${payload.size})"
    }

}
