/*
 * Wraps an active roadside request with a dialable phone number, the provider name, the service
 * type and an ETA in minutes. newInstance derives these from the request, and getCardTitleArgs
 * later turns the ETA into an arrival window for the card title. A missing ETA is stored as 0.0,
 * which getCardTitleArgs treats as having no window.
 */
package io.moj.motion.base.core.model

import android.content.Context

import io.moj.java.sdk.utils.TimeUtils
import io.moj.mobile.module.utility.android.validation.PhoneUtils
import io.moj.motion.base.R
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

    fun getCardTitleArgs(context: Context): List<String> {
        return when (request.status) {
            AllstateRequestStatus.ENROUTE,
            AllstateRequestStatus.BOOKED -> {
                // The time window is built only when there is a request date and a non-zero ETA.
                // Otherwise the title argument is just the service name.
                if (request.requestDate != null && eta != 0.0) {
                    val dateTime = DateTime(TimeUtils.convertTimestampToMillis(request.requestDate))
                    val formatter = io.moj.mobile.module.utility.android.common.TimeUtils.getTimeLocaleFormatterTimestamp(context)
                    // The window spans 85% to 115% of the ETA after the request time, with the
                    // minutes truncated. For example, an ETA of 20 gives 17 to 23 minutes, and an
                    // ETA of 10 gives 8 to 11 minutes.
                    val startTime = formatter.print(dateTime.plusMinutes((eta * ETA_START_MULTIPLIER).toInt()).millis)
                    val endTime = formatter.print(dateTime.plusMinutes((eta * ETA_END_MULTIPLIER).toInt()).millis)

                    listOf(
                        context.getString(
                            R.string.home_allstate_request_eta_title,
                            context.getString(serviceType.displayedNameResId), startTime, endTime
                        ))
                } else {
                    listOf(context.getString(serviceType.displayedNameResId))
                }
            }
            else -> listOf(context.getString(serviceType.displayedNameResId))
        }
    }

    companion object {
        private const val TEL_SYMBOL = "+"
        private const val US_COUNTRY_CODE = 1

        const val ETA_START_MULTIPLIER = 0.85
        const val ETA_END_MULTIPLIER = 1.15

        fun newInstance(request: AllstateActiveRequestResponse): RoadsideCardData {
            // The driver's number is preferred, and the provider's number is used when the driver
            // or the driver's number is null.
            val phoneDriver = request.driver?.contactNumber ?: request.provider?.contactNumber
            val phone = convertToCallNumber(phoneDriver)

            // A BOOKED request takes its ETA from the request itself, and every other status takes
            // it from the driver, which may be null.
            val eta = if (request.status == AllstateRequestStatus.BOOKED) {
                request.eta
            } else {
                request.driver?.eta
            }
            return RoadsideCardData(phone, request.provider?.companyName, request,
                request.serviceType_2, eta ?: 0.0)
        }

        /* Converts string to string with US country code for tel intent */
        private fun convertToCallNumber(number: String?): String? {
            number?.let {
                val formattedNumber = PhoneUtils.formatServer(number)
                // A 10-character formatted number gets the US country code, so "5550001111"
                // becomes "+15550001111". Numbers of any other length only get the "+" prefix.
                return if (formattedNumber.length == 10) {
                    "$TEL_SYMBOL${US_COUNTRY_CODE}${formattedNumber}"
                } else {
                    "$TEL_SYMBOL$formattedNumber"
                }
            } ?: return null
        }
    }
}
