/*
 * Turns one asset image, whether Picasso loaded it or a fallback drawable replaces it, into a set
 * of per-status marker bitmaps and hands them to a weakly held callback. fastLoad reads earlier
 * results synchronously from the shared fastCache. Picasso's onBitmapLoaded or onBitmapFailed
 * starts a BitmapGenerator task that reuses cached bitmaps or builds new ones through the
 * subclass's BitmapBuilder methods. The generator caches what it built on the main thread and then
 * calls onBitmapsLoaded. Cache keys join the asset id, the status suffix and the builder's
 * cacheSuffix, so subclasses with different suffixes keep separate entries.
 */
package io.moj.mobile.android.motion.ui.shared

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.util.MapMarkerUtils
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.image.BitmapCache
import io.moj.motion.base.core.model.Asset
import java.lang.ref.WeakReference

/**
 * Subclasses implement BitmapBuilder, whose cacheSuffix and buildBitmapMap are used by fastLoad
 * and BitmapGenerator. forceUpdate makes the generator rebuild even when every status is already
 * cached.
 */
abstract class PicassoLoadTarget<T : PicassoLoadTarget.Callback>(
    parent: T,
    private val asset: Asset,
    private val forceUpdate: Boolean = false
) :
    Target, BitmapBuilder {

    interface Callback {
        fun context(): Context?
        fun onBitmapsLoaded(asset: Asset, bitmapMap: HashMap<AssetStatus, Bitmap>)
    }

    /**
     * Held weakly so a pending load does not keep the callback alive. Each step checks it and
     * stops quietly once it has been collected.
     */
    private val parentRef = WeakReference(parent)

    companion object {
        // One cache is shared by every instance. It is created by the first instance whose parent
        // still has a context, and until then it stays null and every lookup misses.
        @Volatile
        var fastCache: BitmapCache? = null

        /**
         * The statuses that have a bitmap.
         */
        private fun HashMap<AssetStatus, Bitmap?>.withoutMissing(): HashMap<AssetStatus, Bitmap> =
            entries.mapNotNull { (status, bitmap) -> bitmap?.let { status to it } }.toMap(HashMap())

    }

    init {
        if (fastCache == null) {
            fastCache = parentRef.get()?.context()?.let {
                BitmapCache(it)
            }
        }
    }

    // region Target
    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        // The parent check only decides whether to start work; the generator holds its own weak
        // reference and checks it again.
        parentRef.get()?.let {
            buildBitmaps(Pair(bitmap, null))
        }
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        parentRef.get()?.run {
            context()?.run {
                // The fallback drawable follows the same resource flag that picks the marker color
                // in doInBackground.
                val resId = if (resources.getBoolean(R.bool.vehicle_image_enabled))
                    R.drawable.img_no_car_image_dashboard
                else R.drawable.mk_car_sedan_online
                // Passing only a drawable id makes doInBackground decode the source bitmap from
                // that resource.
                buildBitmaps(Pair(null, resId))
            }
        }
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) = Unit
    // endregion

    fun fastLoad() {
        // Reads synchronously on the calling thread, so cached markers can be shown before Picasso
        // answers.
        val bitmaps = HashMap<AssetStatus, Bitmap?>()
        bitmaps[AssetStatus.ONLINE] =
            fastCache?.get(asset.id + AssetStatus.ONLINE.suffix + this.cacheSuffix)
        bitmaps[AssetStatus.OFFLINE] =
            fastCache?.get(asset.id + AssetStatus.OFFLINE.suffix + this.cacheSuffix)

        // DRIVING is looked up only for vehicles, so other assets never report it from here.
        if (asset.isVehicle()) {
            bitmaps[AssetStatus.DRIVING] =
                fastCache?.get(asset.id + AssetStatus.DRIVING.suffix + this.cacheSuffix)
        }

        // Calls back only when at least one status is cached. For example, ONLINE cached and
        // OFFLINE missing reports a map holding just ONLINE.
        if (bitmaps[AssetStatus.ONLINE] != null || bitmaps[AssetStatus.OFFLINE] != null || bitmaps[AssetStatus.DRIVING] != null) {
            parentRef.get()?.onBitmapsLoaded(asset, bitmaps.withoutMissing())
        }
    }

    private fun buildBitmaps(bitmapDrawableIdPair: Pair<Bitmap?, Int?>) {
        parentRef.get()?.let {
            BitmapGenerator(
                parentRef,
                this,
                asset,
                forceUpdate
            ).execute(bitmapDrawableIdPair)
        }
    }

    class BitmapGenerator<T : Callback> constructor(
        val parentRef: WeakReference<T>,
        private val bitmapBuilder: BitmapBuilder,
        private val asset: Asset,
        private val forceUpdate: Boolean = false
    ) :
        AsyncTask<Pair<Bitmap?, Int?>, Void, HashMap<AssetStatus, Bitmap?>>() {

        /**
         * Set once any status had to be built. onPostExecute caches and reports only when it is
         * true, so a run served entirely from the cache delivers nothing.
         */
        private var needToUpdate: Boolean = false

        override fun doInBackground(vararg bitmapDrawableIdPair: Pair<Bitmap?, Int?>): HashMap<AssetStatus, Bitmap?> {
            var bitmaps = HashMap<AssetStatus, Bitmap?>()

            // DRIVING is checked for every asset here, unlike in fastLoad.
            listOf(AssetStatus.ONLINE, AssetStatus.OFFLINE, AssetStatus.DRIVING).forEach { status ->
                val bitmap = fastCache?.get(asset.id + status.suffix + bitmapBuilder.cacheSuffix)
                if (bitmap != null && !forceUpdate) {
                    bitmaps[status] = bitmap
                } else {
                    // Without a context nothing can be built, so an empty map is returned
                    val context = parentRef.get()?.context() ?: return HashMap()
                    // Uses the same flag as onBitmapFailed: with vehicle images on, the themed pin
                    // color is used, otherwise the asset's own color.
                    val color = if (context.resources.getBoolean(R.bool.vehicle_image_enabled))
                        context.resolveColorAttr(R.attr.mapMarkerPinColor)
                    else
                        ContextCompat.getColor(context, asset.color.getColorId(context))
                    // A bitmap loaded by Picasso wins. Otherwise the drawable id from
                    // onBitmapFailed is decoded, so in that case the id must be present.
                    val sourceBitmap =
                        bitmapDrawableIdPair[0].first ?: MapMarkerUtils.getBitmapFromDrawableRes(
                            context,
                            bitmapDrawableIdPair[0].second!!,
                            0
                        )
                    // One missing status is enough to replace the whole map with the builder's
                    // result, including statuses found earlier in the loop.
                    bitmaps = HashMap(bitmapBuilder.buildBitmapMap(
                        context,
                        sourceBitmap,
                        color
                    ))
                    needToUpdate = true
                }
            }
            return bitmaps
        }

        /**
         * Runs on the main thread, so the cache writes and the callback happen there.
         */
        override fun onPostExecute(result: HashMap<AssetStatus, Bitmap?>) {
            super.onPostExecute(result)
            if (needToUpdate) {
                result.entries.forEach {
                    // Uses the same key layout as fastLoad, so the next fastLoad finds these
                    // bitmaps.
                    val cacheKey = asset.id + it.key.suffix + bitmapBuilder.cacheSuffix
                    fastCache?.put(cacheKey, it.value)
                }

                parentRef.get()?.onBitmapsLoaded(asset, result.withoutMissing())
            }
        }
    }

}
