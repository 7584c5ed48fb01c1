package app.motion.panel

/** The motion panel's tabs. */
enum class MotionTabType {
    FREE,
    TEMPLATE,
}
