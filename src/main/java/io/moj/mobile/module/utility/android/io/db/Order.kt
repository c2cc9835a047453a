package io.moj.mobile.module.utility.android.io.db

/**
 * ORDER BY clauses for one column; the same text serves SQL and the API's orderby parameter.
 */
object Order {
    @JvmStatic
    fun ascending(column: String): String = "$column ASC"

    @JvmStatic
    fun descending(column: String): String = "$column DESC"
}
