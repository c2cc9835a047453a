package io.moj.motion.data.model.vehicles

import com.google.gson.annotations.SerializedName

import io.moj.motion.base.core.model.vehicles.TireScanStatus
import io.moj.motion.data.model.DocumentType

import java.util.Date

/**
 * JSON key "tireScan" fills tireScanStatus; type defaults to TIRE_SCAN, assetIds to an empty
 * list and tireScanStatus to an empty status, also for keys missing from the JSON.
 */
data class TireScan(
    var assetIds: List<String> = emptyList(),
    var type: DocumentType = DocumentType.TIRE_SCAN,
    var imageUri: String? = null,
    var id: String? = null,
    var ownerId: String? = null,
    var createdOn: Date? = null,
    var lastModified: Date? = null,
    @SerializedName("tireScan")
    var tireScanStatus: TireScanStatus = TireScanStatus()
)
