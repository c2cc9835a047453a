package io.moj.mobile.android.motion.data.loader

import android.content.Context

import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.data.util.ContentUri
import io.moj.mobile.module.utility.android.io.db.Order
import io.moj.mobile.module.utility.android.io.db.Selection

import nl.qbusict.cupboard.ProviderCompartment

import org.koin.android.ext.android.getDefaultScope

/**
 * Loads entities in the background.
 */
class ListLoader<T>(
    context: Context,
    private val modelClass: Class<T>
) : AbstractLoader<List<T>>(
        context,
        ContentUri.forEntity(modelClass)
) {
    // region data members
    private var order: String? = null
    /**
     * Statement and arguments are kept together; a later call replaces them.
     */
    private var selection: Selection? = null
    // endregion

    /**
     * Filter records.
     *
     * @param statement filter expression (required).
     * @param selectionArgs Values (required).
     */
    fun withSelection(statement: String, vararg selectionArgs: String): ListLoader<T> {
        // Replaces any earlier selection instead of combining with it.
        this.selection = Selection(statement, arrayOf(*selectionArgs))

        return this
    }

    /**
     * Filter records.
     */
    fun withSelection(selection: Selection): ListLoader<T> {
        this.selection = selection

        return this
    }

    /**
     * Sort query results in ascending order.
     *
     * @param order Order column (required).
     */
    fun withAscending(order: String): ListLoader<T> {
        // Shares one field with withDescending; the last call wins.
        this.order = Order.ascending(order)

        return this
    }

    /**
     * Sort query results in descending order.
     *
     * @param order Order column (required).
     */
    fun withDescending(order: String): ListLoader<T> {
        this.order = Order.descending(order)

        return this
    }

    /**
     * The builders must be called before the load runs, because their fields are read here.
     */
    public override fun loadInBackground(): List<T> {
        // Fails with a cast exception unless the application context is App.
        val compartment = (context.applicationContext as App).getDefaultScope().get<ProviderCompartment>()

        // Observes the same entity URI it queries; the assertions are needed because selection is
        // a mutable var.
        return compartment.query(ContentUri.forEntity(modelClass), modelClass)
                .orderBy(order)
                .run { if (selection != null) withSelection(selection!!.statement, *selection!!.args.orEmpty()) else this }
                .list()
    }
}
