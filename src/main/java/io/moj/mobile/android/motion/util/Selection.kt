/*
 * Combines two database selections into one whose statement joins both with OR and whose argument
 * array holds the first selection's arguments followed by the second's.
 */
package io.moj.mobile.android.motion.util

import io.moj.mobile.module.utility.android.io.db.Selection
import java.util.Locale

private const val FORMAT_OR = "%s OR %s"

fun Selection.or(selection: Selection): Selection {
  val firstSelectionArgs = this.args
  val secondSelectionArgs = selection.args
  val firstArgsSize = if (firstSelectionArgs == null) 0 else firstSelectionArgs.size
  val secondArgsSize = if (secondSelectionArgs == null) 0 else secondSelectionArgs.size
  val mergedArgs = Array<String?>(firstArgsSize + secondArgsSize) { null }
  val mergedSelection = String.format(Locale.US, FORMAT_OR, this.statement, selection.statement)
  if (firstSelectionArgs != null) {
    System.arraycopy(firstSelectionArgs, 0, mergedArgs, 0, firstSelectionArgs.size)
  }
  if (secondSelectionArgs != null) {
    // The second's arguments start at firstArgsSize to match its placeholders; two arguments then
    // one give three, the second's at index 2.
    System.arraycopy(secondSelectionArgs, 0, mergedArgs, firstArgsSize, secondSelectionArgs.size)
  }
  return Selection(mergedSelection, mergedArgs)
}
