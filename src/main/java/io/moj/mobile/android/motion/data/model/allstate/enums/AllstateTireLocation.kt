package io.moj.mobile.android.motion.data.model.allstate.enums

/**
 * Mobile enum representation of Allstate's [TireLocation]
 */
enum class AllstateTireLocation(val serverString: String) {
    /**
     * Each serverString is the API's camel-case spelling, not the constant name.
     */
    FRONT_LEFT("FrontLeft"),
    FRONT_RIGHT("FrontRight"),
    BACK_LEFT("BackLeft"),
    BACK_RIGHT("BackRight"),
    UNKNOWN("Unknown")
}
