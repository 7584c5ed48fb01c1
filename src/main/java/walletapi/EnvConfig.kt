package walletapi

import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.LiveData
import com.pelneren.moss.business.wallet.api.SubscribeParam
import com.pelneren.moss.common.bean.wallet.UserEquityData
import com.pelneren.moss.common.model.event.EventModel

/** The wallet service as the home feed uses it: the user's rights, and the wallet's pages. */
interface EnvConfig {
    fun getUserEquityState(): LiveData<UserEquityData?>

    fun openRechargePage(context: Context?, eventModel: EventModel)

    fun openSubscriptionsManagement(url: String?)

    fun <T : Parcelable> openSubscribeActivity(context: Context?, param: SubscribeParam<T>, block: (() -> Unit)?)
}
