package io.moj.mobile.android.motion.data.loader

import android.content.Context
import android.database.Cursor
import android.net.Uri

import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.data.util.ContentUri
import io.moj.mobile.module.utility.android.io.db.Order
import io.moj.mobile.module.utility.android.io.db.Selection

import nl.qbusict.cupboard.ProviderCompartment

import org.koin.android.ext.android.getDefaultScope

/**
 * Loads entities in the background.
 */
class GenericCursorLoader(
    context: Context,
    private val modelClass: Class<*>,
    vararg uris: Uri)
    : AbstractLoader<Cursor>(context, uris) {

    // region data members
    private var order: String? = null
    /**
     * Holds the statement and its argument values together so that neither is applied without the
     * other.
     */
    private var selection: Selection? = null
    // endregion

    /**
     * Filter records.
     *
     * @param statement filter expression (required).
     * @param selectionArgs values (required).
     */
    fun withSelection(statement: String, vararg selectionArgs: String): GenericCursorLoader {
        // Each call replaces any earlier selection; filters are not combined.
        selection = Selection(statement, arrayOf(*selectionArgs))
        return this
    }

    /**
     * Filter records.
     */
    fun withSelection(selection: Selection): GenericCursorLoader {
        this.selection = selection
        return this
    }

    /**
     * Sort query results in ascending order.
     *
     * @param order order column (required).
     */
    fun withAscending(order: String): GenericCursorLoader {
        // Ascending and descending share one field, so whichever builder is called last decides
        // the order.
        this.order = Order.ascending(order)

        return this
    }

    /**
     * Sort query results in descending order.
     *
     * @param order order column (required).
     */
    fun withDescending(order: String): GenericCursorLoader {
        this.order = Order.descending(order)

        return this
    }

    public override fun loadInBackground(): Cursor {
        // The application context must be App, or this cast throws; the compartment is resolved
        // again on every load.
        val compartment = (context.applicationContext as App).getDefaultScope().get<ProviderCompartment>()

        // Builders set fields that are read here, so they only take effect if called before the
        // load runs.
        return compartment.query(ContentUri.forEntity(modelClass), modelClass)
                .orderBy(order)
                .run { if (selection != null) withSelection(selection!!.statement, *selection!!.args.orEmpty()) else this }
                .cursor
    }

    // region companion
    companion object {
        // region data members
        private const val TAG = "GenericCursorLoader"
        // endregion
    }
    // endregion
}
