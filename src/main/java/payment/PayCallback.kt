package payment

/**
 * The channel a purchase is paid through.
 */
enum class PayCallback {
    Google,
    Alipay,
    WechatPay;

    /** The name analytics reports for the channel. */
    val channelName: String
        get() = name
}
