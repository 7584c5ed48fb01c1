package wallet.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelneren.moss.business.wallet.impl.R

/**
 * One tab of the subscription page: the plan cards of the tab whose id is ITEM_ID_KEY. Tapping
 * a card selects it (the only selected card of its tab) as the page's package; showing the tab
 * selects its selected card, or its first.
 */
class SubscribeCardFragment : Fragment() {

    private val viewModel: SubscribeFragment.ViewModel by activityViewModels()

    private val tab: SubscribePageItem?
        get() = viewModel.tabList.value?.firstOrNull { it.id == arguments?.getLong(ITEM_ID_KEY) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_subscribe_card, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.requireViewById<RecyclerView>(R.id.card_anchor)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = SubscriptionCardPagerAdapter(viewLifecycleOwner, ::select) {}.apply {
            setItems(tab?.subscribeList.orEmpty())
        }
    }

    override fun onResume() {
        super.onResume()
        val cards = tab?.subscribeList.orEmpty()
        (cards.firstOrNull { it.selected.value == true } ?: cards.firstOrNull())?.let(::select)
    }

    private fun select(item: SubscriptionCardBinder.Item) {
        tab?.subscribeList?.forEach { it.selected.value = it == item }
        viewModel.selectedPackage.value = item
    }

    companion object {
        const val ITEM_ID_KEY = "ITEM_ID_KEY"

        fun newInstance(id: Long) = SubscribeCardFragment().apply {
            arguments = Bundle().apply { putLong(ITEM_ID_KEY, id) }
        }
    }
}
