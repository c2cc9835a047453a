/*
 * Builds what the home roadside card shows for an active request. newInstance picks a callable
 * phone number and an ETA in minutes from the request. getCardTitleArgs then turns that ETA into a
 * start and end time after the request time. Because the class is Serializable, instances can be
 * stored and passed around whole.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard

import android.content.Context

import io.moj.java.sdk.utils.TimeUtils
import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.validation.PhoneUtils
import io.moj.motion.base.core.model.AllstateActiveRequestResponse
import io.moj.motion.base.core.model.enums.AllstateRequestStatus
import io.moj.motion.base.core.model.enums.AllstateServiceType

import java.io.Serializable

import org.joda.time.DateTime

data class RoadsideCardData(
    val phone: String?,
    val providerName: String?,
    val request: AllstateActiveRequestResponse,
    val serviceType: AllstateServiceType,
    val eta: Double
) : Serializable {

    /**
     * Returns a single title string, which is either the service name alone or the ETA title
     * formatted with the service name and an arrival window.
     */
    fun getCardTitleArgs(context: Context): List<String> =
        when (request.status) {
            AllstateRequestStatus.ENROUTE, AllstateRequestStatus.BOOKED -> {
                // An eta of 0.0 is what newInstance stores when no ETA exists, so the window is
                // skipped and only the service name is shown.
                if (request.requestDate != null && eta != 0.0) {
                    arrayOf(
                        "", "", "",
                    ).run {
                        val time = DateTime(TimeUtils.convertTimestampToMillis(request.requestDate))
                        val formatter = io.moj.mobile.module.utility.android.common.TimeUtils.getTimeLocaleFormatterTimestamp(context)
                        // The window starts at 85% and ends at 115% of the ETA, and each is cut
                        // down to whole minutes by toInt. For example, an eta of 10 gives 8.5 and
                        // 11.5, so the times are 8 and 11 minutes after the request time.
                        val etaStartTime = formatter.print(time.plusMinutes((eta * ETA_START_MULTIPLIER).toInt()).millis)
                        val etaEndTime = formatter.print(time.plusMinutes((eta * ETA_END_MULTIPLIER).toInt()).millis)
                        set(0, context.getString(serviceType.displayedNameResId))
                        set(1, etaStartTime)
                        set(2, etaEndTime)
                        // The three array slots are spread as format arguments in this order:
                        // service name, start time, end time.
                        context.getString(R.string.home_allstate_request_eta_title, *this)
                    }.let {
                        listOf(it)
                    }
                } else {
                    listOf(context.getString(serviceType.displayedNameResId))
                }
            }
            else -> listOf(context.getString(serviceType.displayedNameResId))
        }

    companion object {
        private const val US_COUNTRY_CODE = 1
        private const val TEL_SYMBOL = "+"
        const val ETA_START_MULTIPLIER = 0.85
        const val ETA_END_MULTIPLIER = 1.15

        fun newInstance(request: AllstateActiveRequestResponse): RoadsideCardData {
            // The driver's number is preferred over the provider's, and phone stays null when
            // neither exists.
            val phone = convertToCallNumber(request.driver?.contactNumber ?: request.provider?.contactNumber)
            // A BOOKED request uses the request-level ETA, while other statuses use the driver's
            // ETA. A missing value becomes 0.0, which turns off the time window in the title.
            val eta = if (request.status == AllstateRequestStatus.BOOKED) {
                request.eta
            } else {
                request.driver?.eta
            } ?: 0.0
            return RoadsideCardData(
                phone = phone,
                providerName = request.provider?.companyName,
                request = request,
                serviceType = request.serviceType,
                eta = eta
            )
        }

        private fun convertToCallNumber(sourceNumber: String?): String? {
            return sourceNumber?.let {
                val phoneNumber = PhoneUtils.formatServer(it)
                // A ten-digit result from formatServer gets "+1" in front. Any other length gets
                // only "+".
                if (phoneNumber.length == 10) {
                    "$TEL_SYMBOL$US_COUNTRY_CODE$phoneNumber"
                } else {
                    "$TEL_SYMBOL$phoneNumber"
                }
            }
        }
    }
}
