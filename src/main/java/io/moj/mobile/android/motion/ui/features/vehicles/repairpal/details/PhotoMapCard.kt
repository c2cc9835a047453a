package io.moj.mobile.android.motion.ui.features.vehicles.repairpal.details

import android.os.Parcelable
import androidx.annotation.LayoutRes
import io.moj.mobile.android.motion.R
import kotlinx.parcelize.Parcelize

/**
 * One page of a shop or dealer detail pager: a photo (embedded or by URL) or the place on a map.
 */
abstract class PhotoMapCard : Parcelable

/**
 * @param base64Image the photo, base64 encoded
 */
@Parcelize
class Photo(val base64Image: String) : PhotoMapCard()

/**
 * The page layout of a card: every kind shares it (a photo fills its image, a location adds a
 * map).
 */
@LayoutRes
fun getLayoutRes(card: PhotoMapCard): Int = R.layout.item_repairpal_location
