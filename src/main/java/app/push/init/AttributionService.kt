package app.push.init

import android.app.Application
import push.PushBean

/** The install-attribution service the router reports to. */
interface AttributionService {
    fun getAttributionId(): String

    fun initialize(app: Application)

    fun report(app: Application, bean: PushBean)
}
