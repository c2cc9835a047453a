/*
 * Image source, given either as a URL or a drawable resource.
 */
package io.moj.motion.base.core

import androidx.annotation.DrawableRes

sealed class ImageVO {
    data class Url(val url: String) : ImageVO()
    data class Resource(@DrawableRes val resId: Int) : ImageVO()
}
