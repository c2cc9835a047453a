/*
 * Recomputes a holder's contextual cards on the main thread and writes the list back only when it
 * differs. Each invoke() cancels any pending run and posts a fresh one, so a burst of calls
 * collapses into one recomputation. run() rebuilds the cards from the holder's current data and
 * context. The holder is held weakly, so a queued run does nothing once the holder is gone.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard

import android.os.Handler
import android.os.Looper
import io.moj.mobile.android.motion.ui.home.contextualcard.card.ContextualCard
import io.moj.mobile.android.motion.util.weak

class ContextualCardRefresher(cardsHolder: ContextualCardsHolder) : Runnable {
    /**
     * A weak reference keeps a queued runnable from holding the holder in memory.
     */
    private val cardsHolder: ContextualCardsHolder? by weak(cardsHolder)

    private val handler = Handler(Looper.getMainLooper())

    override fun run() {
        val holder = cardsHolder ?: return
        updatedCards(holder)?.let { newCardList ->
            cardsHolder?.cardList = newCardList
        }
    }

    operator fun invoke() {
        handler.removeCallbacks(this)
        handler.postDelayed(this, CONTEXTUAL_CARDS_REFRESH_DELAY)
    }

    private fun updatedCards(holder: ContextualCardsHolder): List<ContextualCard>? {
        // Without a context there is no recomputation and nothing is written.
        val ctx = holder.ctx ?: return null

        val existingCards = holder.cardList.toTypedArray()
        val updatedCards = holder.data?.run {
            currentAsset.first.generateContextualCards(
                ctx,
                currentAsset.second,
                trips,
                gasStations ?: emptyList(),
                geofences,
                allstateData,
                sosContacts,
                smartGasStationRecommendation
            )
        }
        // This compares element by element. Missing data counts as zero cards: three existing
        // cards with null data give a change and an empty list, while an empty list with null data
        // gives null, so nothing is written.
        val hasChanges = !existingCards.contentDeepEquals(
            updatedCards?.toTypedArray() ?: emptyArray()
        )

        return if (hasChanges) {
            updatedCards ?: emptyList()
        } else {
            null
        }
    }

    companion object {
        /**
         * Even with zero delay, the run is deferred until the main looper handles the posted
         * message.
         */
        private const val CONTEXTUAL_CARDS_REFRESH_DELAY = 0L
    }
}
