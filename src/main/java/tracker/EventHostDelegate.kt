package tracker

import permission.EventHost

/**
 * An event host for a page that names itself (its own pageName wins over this one) and hands on
 * [eventModel], none by default.
 */
class EventHostDelegate<E>(override val pageName: String = "", override val eventModel: E? = null) : EventHost<E>
