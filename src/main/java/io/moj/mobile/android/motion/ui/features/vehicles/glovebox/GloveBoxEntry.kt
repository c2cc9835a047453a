package io.moj.mobile.android.motion.ui.features.vehicles.glovebox

import androidx.fragment.app.Fragment
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.category.DocumentCategoriesFragment

/**
 * Where the glove box starts when it is opened inside another screen (the home screen's glove box
 * tab): the document categories of one vehicle. Picking a category opens GloveBoxActivity.
 */
object GloveBoxEntry {

    fun primaryFlow(vehicleId: String): Fragment = DocumentCategoriesFragment.newInstance(vehicleId)
}
