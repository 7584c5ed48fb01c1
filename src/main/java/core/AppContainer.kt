package core

/**
 * The app's container, as ContainerHolder holds it for the process.
 */
interface AppContainer
