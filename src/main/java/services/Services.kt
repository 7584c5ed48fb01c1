package services

import service.ServiceLocator

/** The service registered under [type]. */
fun <T> loadService(type: Class<T>): T = ServiceLocator.get(type)
