package feed

/** A page's registration with the creator service; it ends when the page is destroyed or on unregister. */
fun interface BusRegistration {
    fun unregister()
}
