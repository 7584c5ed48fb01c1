package appcontext

/**
 * The server environment the app talks to.
 */
interface EnvConfig {
    val baseUrl: String
    val domain: String
}
