package network

/** Value a ValueProvider of the app's defaults supplies; no members are read yet. */
class ServiceConfig
