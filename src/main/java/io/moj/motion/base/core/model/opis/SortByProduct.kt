package io.moj.motion.base.core.model.opis

/**
 * The fuel grade stations are sorted by; the server takes the ordinal.
 */
enum class SortByProduct {
    Unleaded,
    MidGrade,
    Premium,
    Diesel
}
