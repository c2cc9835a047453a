/*
 * Null-safe Bundle readers: each returns the stored value, or a default such as an empty string,
 * empty collection, false or 0.
 */
package io.moj.mobile.module.utility.android.extension

import android.os.Bundle
import java.util.ArrayList

/**
 * The elvis covers a null Bundle; getString with a default covers a missing key.
 */
fun Bundle?.string(key: String, defaultValue: String = ""): String = this?.getString(key, defaultValue) ?: defaultValue

fun Bundle?.stringArray(key: String): Array<String> = this?.getStringArray(key) ?: emptyArray()

fun Bundle?.stringArrayList(key: String): ArrayList<String> = this?.getStringArrayList(key) ?: ArrayList()

fun Bundle?.boolean_(key: String, defaultValue: Boolean = false): Boolean = this?.getBoolean(key, defaultValue) ?: defaultValue

fun Bundle?.long_(key: String, defaultValue: Long = 0): Long = this?.getLong(key, defaultValue) ?: defaultValue

fun Bundle?.int_(key: String, defaultValue: Int = 0): Int = this?.getInt(key, defaultValue) ?: defaultValue
