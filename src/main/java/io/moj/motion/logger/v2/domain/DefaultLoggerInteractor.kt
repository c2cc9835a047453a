/*
 * Lists, reads, zips and deletes the log files kept in `Constant.SLF4JLoggerDirectoryPath`. Each
 * operation catches `Exception` and returns it as `BaseResult.Error` instead of throwing.
 * `exportLogFiles` reuses `getLogFiles`, streams every file into one zip archive and only then
 * optionally erases them.
 */
package io.moj.motion.logger.v2.domain

import android.text.SpannableStringBuilder
import io.moj.mobile.module.utility.android.arch.state.BaseResult
import io.moj.motion.logger.v2.util.Constant
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class DefaultLoggerInteractor : LoggerInteractor {

    override suspend fun getLogFiles(): BaseResult<List<File>> = try {
        // `listFiles` returns null when the directory is missing or is not a directory; `orEmpty`
        // turns that into a `Success` with an empty list.
        val files = File(Constant.SLF4JLoggerDirectoryPath).listFiles().orEmpty()
        // Only top-level files are returned; subdirectories are skipped, not searched.
        BaseResult.Success(files.filterNotNull().filter { file -> !file.isDirectory })
    } catch (e: Exception) {
        BaseResult.Error(e)
    }

    override suspend fun getLogContent(filePath: String): BaseResult<CharSequence> = try {
        BaseResult.Success(readContent(File(filePath)))
    } catch (e: Exception) {
        BaseResult.Error(e)
    }

    override suspend fun exportLogFiles(outputStream: OutputStream, erase: Boolean): BaseResult<Unit> = try {
        // The list is taken once, so the set that gets erased is exactly the set that was zipped.
        val files: List<File> = getLogFiles().dispatchOrThrow()
        // Wraps the stream only if it is not buffered already, to avoid a second buffer.
        val buffered = if (outputStream is BufferedOutputStream) {
            outputStream
        } else {
            BufferedOutputStream(outputStream, BUFFER_SIZE)
        }

        // Closing the zip stream finishes the archive and also closes the caller's `outputStream`.
        ZipOutputStream(buffered).use { out ->
            val data = ByteArray(BUFFER_SIZE)

            files.forEach { file ->
                BufferedInputStream(FileInputStream(file), BUFFER_SIZE).use { origin ->
                    out.putNextEntry(ZipEntry(file.name))
                    // Copies in chunks until `read` returns -1; for example, a 5000-byte file is
                    // written as 2048, 2048, then 904 bytes.
                    do {
                        val count = origin.read(data, 0, BUFFER_SIZE)
                        if (count != -1) {
                            out.write(data, 0, count)
                        }
                    } while (count != -1)
                }
            }
        }

        // Reached only after the archive closed without error, so a failed export deletes nothing.
        if (erase) {
            files.forEach { file -> file.delete() }
        }

        BaseResult.Success(Unit)
    } catch (e: Exception) {
        BaseResult.Error(e)
    }

    override suspend fun deleteLogFiles(filePathList: List<String>): BaseResult<Unit> = try {
        // `File.delete` signals failure by returning false, not by throwing, so this still returns
        // `Success` when some paths could not be removed.
        filePathList.forEach { filePath ->
            File(filePath).delete()
        }
        BaseResult.Success(Unit)
    } catch (e: Exception) {
        BaseResult.Error(e)
    }

    /**
     * Appends each line followed by '\n', so every line ends with a newline, including the last;
     * an empty file yields empty text.
     */
    private fun readContent(file: File): CharSequence {
        val content = SpannableStringBuilder()
        BufferedReader(FileReader(file)).use { reader ->
            do {
                val line = reader.readLine()
                if (line != null) {
                    content.append(line).append('\n')
                }
            } while (line != null)
        }
        return content
    }
}

/**
 * Size in bytes of the stream buffers and of each copy chunk.
 */
internal const val BUFFER_SIZE = 2048
