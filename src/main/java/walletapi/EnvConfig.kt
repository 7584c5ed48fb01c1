package walletapi

import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import com.pelneren.moss.business.wallet.api.SubscribeParam
import com.pelneren.moss.common.bean.wallet.UserEquityData
import com.pelneren.moss.common.model.event.EventModel

/** The wallet service: the user's credits and subscription, and the wallet's pages. */
interface EnvConfig {
    fun getUserEquityState(): MutableLiveData<UserEquityData>

    fun openRechargePage(context: Context?, eventModel: EventModel)

    fun openSubscriptionsManagement(url: String?)

    fun <T : Parcelable> openSubscribeActivity(context: Context?, param: SubscribeParam<T>, block: (() -> Unit)? = null)
}
