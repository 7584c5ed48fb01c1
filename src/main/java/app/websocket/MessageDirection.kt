package app.websocket

/**
 * Which way a transport message travels on the WebSocket connection.
 */
enum class MessageDirection {
    SEND,
    RECEIVE,
}
