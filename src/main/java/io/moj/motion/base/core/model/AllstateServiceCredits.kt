package io.moj.motion.base.core.model

import io.moj.motion.base.core.model.enums.AllstateAccountStatus

/**
 * Roadside services left on a device's plan.
 */
data class AllstateServiceCredits(
    val creditsAvailable: Int = 0,
    val status: AllstateAccountStatus? = null
)
