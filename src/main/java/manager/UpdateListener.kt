package manager

/** Told about updates of the bundles registered with the manager. */
interface UpdateListener
