package config

import service.ConfigService

/** What the Kama module is configured with. */
class KamaInitConfig {
    var service: ConfigService? = null
}
