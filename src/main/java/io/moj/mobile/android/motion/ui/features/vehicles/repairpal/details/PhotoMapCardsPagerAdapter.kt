/*
 * Feeds a ViewPager with one fragment per card, each built by
 * RepairpalPagerItemFragment.newInstance. Assigning cardList copies the new items into the
 * adapter's own backing list, refreshes the pager and then reports the list to the listener given
 * at construction. PhotoURL cards set their own page width, and other cards use the base width.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.repairpal.details

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class PhotoMapCardsPagerAdapter(
    fm: FragmentManager,
    private val onCardsUpdatedListener: (cardList: List<PhotoMapCard>) -> Unit
) : FragmentStatePagerAdapter(fm) {
    var cardList: List<PhotoMapCard> = mutableListOf()
        set(value) {
            (field as MutableList<PhotoMapCard>).apply {
                clear()
                addAll(value)
            }
            notifyDataSetChanged()
            // The listener runs after the refresh and receives the adapter's own list.
            onCardsUpdatedListener.invoke(cardList)
        }

    override fun getItem(position: Int): Fragment {
        return RepairpalPagerItemFragment.newInstance(cardList[position])
    }

    override fun getCount(): Int {
        return cardList.size
    }

    override fun getPageWidth(position: Int): Float {
        val card = cardList[position]
        return if (card is PhotoURL) {
            card.widthScale
        } else {
            super.getPageWidth(position)
        }
    }

    override fun getItemPosition(item: Any): Int {
        // Method of refreshing pager.
        // Returning POSITION_NONE means the current data does not match the data this item is currently displaying.
        return POSITION_NONE
    }
}
