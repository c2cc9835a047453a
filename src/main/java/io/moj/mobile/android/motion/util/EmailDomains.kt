package io.moj.mobile.android.motion.util

/**
 * Common e-mail domains offered as completions once the user typed "name@".
 */
object EmailDomains {
    val LIST = arrayOf(
        "gmail.com",
        "yahoo.com",
        "hotmail.com",
        "outlook.com",
        "icloud.com",
        "aol.com",
        "live.com",
        "msn.com",
        "comcast.net",
        "me.com"
    )
}
