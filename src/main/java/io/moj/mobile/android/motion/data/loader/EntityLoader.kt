/*
 * A generic loader that returns one entity of modelClass matching a selection clause and its
 * arguments. It reads from the compartment in the app's Koin default scope. The secondary
 * constructor turns an id into a Selection.equals("Id") clause and sends a null id as an empty
 * string.
 */
package io.moj.mobile.android.motion.data.loader

import android.content.Context
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.data.util.ContentUri
import io.moj.mobile.module.utility.android.io.db.Selection
import nl.qbusict.cupboard.ProviderCompartment
import org.koin.android.ext.android.getDefaultScope

class EntityLoader<T>(context: Context, private val modelClass: Class<T>, private val selection: String?, vararg selectionArgs: String) : AbstractLoader<T>(context, arrayOf(ContentUri.forEntity(modelClass))) {

    constructor(context: Context, modelClass: Class<T>, id: String?) : this(context, modelClass, Selection.equals("Id"), id ?: "")

    /**
     * Copies the constructor's vararg into a stored array so loadInBackground can spread it again.
     */
    private val selectionArgs: Array<String> = arrayOf(*selectionArgs)

    public override fun loadInBackground(): T? {
        // Throws ClassCastException if the application context is not App.
        val compartment: ProviderCompartment = (context.applicationContext as App).getDefaultScope().get()
        return compartment.query(ContentUri.forEntity(modelClass), modelClass)
                .withSelection(selection, *selectionArgs)
                .get()
    }
}
