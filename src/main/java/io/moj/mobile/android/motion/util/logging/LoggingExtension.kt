/*
 * Extension properties that turn a Bundle, an Intent and an Activity into text for log messages.
 */
package io.moj.mobile.android.motion.util.logging

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

val Bundle.logMessage: String
    get() {
        val builder = StringBuilder()
        var isFirst = true
        for (key in this.keySet()) {
            if (!isFirst) {
                builder.append(",")
            }
            // Each value goes in through its toString, so a bundle with a=1 and b=x gives
            // "a:1,b:x", in keySet order.
            builder.append(key + ":" + get(key))
            isFirst = false
        }
        return builder.toString()
    }

val Intent.logMessage: String
    get() = "Intent[action: " + action +
            ", extra: [" + (extras?.logMessage ?: "empty") + "]]"

/**
 * Returns the ActivityInfo when the package manager finds it and the simple class name otherwise,
 * hence the type Any.
 */
val Activity.name: Any
    get() = try {
        this.packageManager.getActivityInfo(this.componentName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        this.javaClass.simpleName
    }
