package io.moj.mobile.android.motion.ui.home.contextualcard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import io.moj.mobile.android.motion.ui.home.contextualcard.card.ContextualCard

class ContextualCardsPagerAdapter(
    fm: FragmentManager,
    private val onCardsUpdatedListener: (cardList: List<ContextualCard>) -> Unit
) :
    FragmentStatePagerAdapter(fm) {

    var cardList: List<ContextualCard> = mutableListOf()
        set(value) {
            // the backing list is mutable; its contents are replaced in place
            (field as MutableList<ContextualCard>).clear()
            (field as MutableList<ContextualCard>).addAll(value)
            notifyDataSetChanged()
            // Runs after notifyDataSetChanged, so getCount already matches. It receives the
            // adapter's own list, which the next assignment rewrites in place.
            onCardsUpdatedListener.invoke(field)
        }

    override fun getItem(position: Int): Fragment = ContextualCardFragment.newInstance(cardList[position])

    override fun getCount(): Int = cardList.size

    /**
     * Makes the pager rebuild every page after each change instead of keeping old fragments.
     */
    override fun getItemPosition(item: Any): Int = POSITION_NONE
}
