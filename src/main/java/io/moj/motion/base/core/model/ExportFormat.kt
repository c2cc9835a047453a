package io.moj.motion.base.core.model

/**
 * File formats of a trip export; [key] is the value the export request sends.
 */
enum class ExportFormat(val key: String) {
    CSV("csv"),
    PDF("pdf"),
    XLS("xls")
}
