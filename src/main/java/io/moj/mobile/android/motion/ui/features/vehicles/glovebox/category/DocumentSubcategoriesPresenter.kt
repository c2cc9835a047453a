/*
 * Fills the RecyclerView with id list inside the given view as soon as the object is built. It
 * uses an adapter over the parent category's enabled subcategories, a vertical linear layout, and
 * the listener that receives taps.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.category

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.moj.mobile.android.motion.R
import io.moj.motion.base.core.model.enums.DocumentCategory
import io.moj.motion.base.core.model.enums.enabledSubcategories

class DocumentSubcategoriesPresenter(
    view: View,
    parentCategory: DocumentCategory,
    listener: DocumentSubcategoriesAdapter.Listener
) {

    init {
        view.findViewById<RecyclerView>(R.id.list).apply {
            adapter =
                DocumentSubcategoriesAdapter(parentCategory.enabledSubcategories(view.context), listener)
            layoutManager = LinearLayoutManager(view.context)
        }
    }
}
