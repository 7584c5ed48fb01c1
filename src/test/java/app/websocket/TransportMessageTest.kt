package app.websocket

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class TransportMessageTest {

    @Test
    fun controlMessagesTakeDefaultPayloadsAndEachMessageItsOwnId() {
        val ack = TransportMessage.createAck(MessageDirection.SEND)
        val heartbeat = TransportMessage.createHeartbeat(MessageDirection.RECEIVE, "hb".toByteArray())
        assertEquals(TransportMessage.MESSAGE_ACK_TYPE, ack.messageName)
        assertArrayEquals("ack".toByteArray(), ack.payload)
        assertArrayEquals("hb".toByteArray(), heartbeat.payload)

        val copy = ack.copy()
        assertNotEquals(ack.messageId, copy.messageId)
        assertNotEquals(ack, copy)
    }
}
