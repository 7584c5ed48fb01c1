package service

/** The registered implementation of [type]. */
fun <T> getService(type: Class<T>): T = ServiceLocator.get(type)
