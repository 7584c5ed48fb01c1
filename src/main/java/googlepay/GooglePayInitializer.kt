/*
 * Registered as an AppInitializer, it passes the Application to BillingService setup.
 */
package googlepay

import startup.AppInitializer
import service.BindService
import android.app.Application

@BindService(AppInitializer::class)
class GooglePayInitializer : AppInitializer {
    override fun initialize(application: Application) {
        BillingService.setUp(application)
    }
}
