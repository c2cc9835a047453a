/*
 * Backs the glove-box category screen by deriving the vehicle's title, background color and image
 * from the live asset-device map, and by exposing the enabled document categories. The image
 * combines a URL that is loaded once at construction with a fallback icon resource id taken from
 * the vehicle's decoration. Choosing a category publishes a one-shot event that carries the
 * vehicle id, its normalized name and the category.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.category

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import io.moj.mobile.android.motion.data.interactor.AssetDeviceInteractor
import io.moj.mobile.android.motion.data.interactor.vehicles.GloveBoxInteractor
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.module.utility.android.arch.coroutines.CoroutineContextProvider
import io.moj.mobile.module.utility.android.arch.livedata.SingleLiveEvent
import io.moj.mobile.module.utility.android.arch.state.BaseResult
import io.moj.mobile.module.utility.android.extension.launchSilent
import io.moj.motion.base.core.BaseVM
import io.moj.motion.base.core.ImageVO
import io.moj.motion.base.core.model.enums.DocumentCategory
import io.moj.motion.base.core.model.enums.enabledCategories
import io.moj.motion.base.helper.supportsVehicleImageApi
import io.moj.motion.base.util.livedata.CombineLatestLiveData

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocumentCategoriesVM(private val context: Context,
                           internal val vehicleId: String,
                           assetDeviceInteractor: AssetDeviceInteractor,
                           internal val gloveBoxInteractor: GloveBoxInteractor): BaseVM() {

    private val _assetDeviceMap: LiveData<AssetDeviceMap> = assetDeviceInteractor.assetDeviceMapLive
    val title: LiveData<String> = _assetDeviceMap.map {
        VehicleUtils.normalizeVehicleName(context, it.getAsset(vehicleId)?.vehicle?.vehicle)
    }
    /**
     * White whenever the context supports the vehicle image API; otherwise the color of the
     * vehicle's decoration, which the double-bang assumes is present.
     */
    val carBackgroundColor: LiveData<Int> = _assetDeviceMap.map {
        if (context.supportsVehicleImageApi()) {
            ContextCompat.getColor(context, android.R.color.white)
        } else {
            it.getAsset(vehicleId)?.vehicle?.decoration!!.color!!.getColorValue(context)
        }
    }

    /**
     * Holds no value until loadVehicleImage assigns either a URL or an empty string, so carImage
     * can tell "not loaded yet" (null) from "no image" ("").
     */
    val _carImageUrl = MutableLiveData<String>()
    val _carImageResId: LiveData<Int> = _assetDeviceMap.map {
        // A missing vehicle, decoration or model gives resource id 0.
        val decoration = it.getAsset(vehicleId)?.vehicle?.decoration
        decoration?.model?.onlineIconId ?: 0
    }
    /**
     * A non-blank URL always wins; the icon resource is used only when the image API is
     * unsupported and the URL has arrived. For example, url "" with resId 7 gives Resource(7),
     * while url null with resId 7 gives null; a resId of 0 still gives Resource(0).
     */
    val carImage: LiveData<ImageVO> = CombineLatestLiveData(_carImageUrl, _carImageResId) { url, resId ->
        when {
            url != null && url.isNotBlank() -> ImageVO.Url(url)
            !context.supportsVehicleImageApi() && url != null && resId != null -> ImageVO.Resource(resId)
            else -> null
        }
    }

    /**
     * Computed once from the context at construction; nothing in this class updates it afterwards.
     */
    val documentCategories: LiveData<List<DocumentCategory>> = MutableLiveData<List<DocumentCategory>>().apply {
        value = DocumentCategory.enabledCategories(context = context)
    }

    private val _openDocumentCategoryEvent = SingleLiveEvent<OpenDocumentCategoryEvent>()
    val openDocumentCategoryEvent: LiveData<OpenDocumentCategoryEvent> = _openDocumentCategoryEvent

    init {
        loadVehicleImage()
    }

    /**
     * Falls back to an empty name when the map has no value yet or holds no vehicle for vehicleId,
     * so the event is published either way.
     */
    fun openDocumentCategory(category: DocumentCategory) {
        viewModelScope.launchSilent {
            _openDocumentCategoryEvent.value = OpenDocumentCategoryEvent(
                assetId = vehicleId,
                assetName = _assetDeviceMap.value
                    ?.getAsset(assetId = vehicleId)
                    ?.vehicle
                    ?.vehicle
                    ?.let { vehicle ->
                        VehicleUtils.normalizeVehicleName(
                            context = context,
                            vehicle = vehicle
                        )
                    }
                    ?: "",
                category = category
            )
        }
    }

    /**
     * Fetches the stored image on the IO context, then assigns the result inside viewModelScope,
     * back on its main dispatcher where setting LiveData.value is allowed.
     */
    private fun loadVehicleImage() = viewModelScope.launch {
        val imgResult =  withContext(CoroutineContextProvider.io) {
            gloveBoxInteractor.storedVehicleImage()
        }

        when (imgResult) {
            is BaseResult.Success ->
                _carImageUrl.value = imgResult.data?.url.orEmpty() // treat a null url as no image
            is BaseResult.Error ->
                _carImageUrl.value = "" // treat a failure as no image
        }
    }


    /**
     * Payload of openDocumentCategoryEvent; assetName is empty when no vehicle name was available.
     */
    data class OpenDocumentCategoryEvent(val assetId: String, val assetName: String, val category: DocumentCategory)


}
