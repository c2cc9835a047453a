/*
 * Shows one pager page per card, building each page fragment from its card only when the pager
 * asks for it. Assigning cardList refreshes the pager and then passes the new contents to the
 * constructor's listener.
 */
package io.moj.mobile.android.motion.ui.quick_stop

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

class RepairpalServiceCardsPagerAdapter(
    fm: FragmentManager,
    private val onCardsUpdatedListener: (List<GasStationCard>) -> Unit
) : FragmentStatePagerAdapter(fm) {

    var cardList: List<GasStationCard> = ArrayList()
        set(value) {
            // the backing list is replaced in place rather than reassigned
            val list = field as MutableList<GasStationCard>
            list.clear()
            list.addAll(value)
            notifyDataSetChanged()
            onCardsUpdatedListener.invoke(field)
        }

    override fun getItem(position: Int): Fragment {
        return GasStationItemFragment.newInstance(cardList[position])
    }

    override fun getCount(): Int {
        return cardList.size
    }

    /**
     * POSITION_NONE makes the pager rebuild every page on each notifyDataSetChanged, so no page
     * keeps showing a card from the old list.
     */
    override fun getItemPosition(item: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
