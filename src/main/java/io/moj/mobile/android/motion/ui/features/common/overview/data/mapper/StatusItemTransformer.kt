/*
 * Declares a single-method interface that builds a BaseOverviewItem from a context and an optional
 * asset, Mojio, VIN record and service schedule; as a fun interface, a Kotlin lambda can implement
 * it.
 */
package io.moj.mobile.android.motion.ui.features.common.overview.data.mapper

import android.content.Context
import io.moj.java.sdk.model.Mojio
import io.moj.mobile.android.motion.data.model.vehicles.VinRecord
import io.moj.mobile.android.motion.ui.features.common.overview.data.model.BaseOverviewItem
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.ServiceSchedule

/**
 * This interface contains common `call` method of transformers that build overview items
 */
fun interface StatusItemTransformer {

    fun call(context: Context, asset: Asset?, mojio: Mojio?, vinRecord: VinRecord?, serviceSchedule: ServiceSchedule?): BaseOverviewItem
}
