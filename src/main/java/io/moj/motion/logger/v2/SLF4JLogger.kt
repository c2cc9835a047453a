/*
 * Writes log messages to a daily rolling file through SLF4J, backed by Logback, which it
 * configures in code. configure stops the shared Logback context, then builds an encoder, a
 * time-based rolling policy and a rolling file appender. It attaches that appender to the root
 * logger and keeps a logger for writing. log prefixes each message with its tag and picks the
 * SLF4J method that matches the level; before configure or after shutDown the logger is null and
 * calls do nothing. shutDown detaches and stops the appender, then stops the context.
 */
package io.moj.motion.logger.v2

import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.rolling.RollingFileAppender
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy
import io.moj.motion.libraries.log.ILogger
import io.moj.motion.logger.v2.util.Constant
import java.io.File
import java.util.logging.Level
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class SLF4JLogger : ILogger {

    private val directory: File = File(Constant.SLF4JLoggerDirectoryPath)
    private var logger: Logger? = null
    private var fileAppender: RollingFileAppender<ILoggingEvent>? = null

    override fun configure() {
        val context = LoggerFactory.getILoggerFactory() as LoggerContext
        // Reset the default configuration
        context.stop()

        if (!directory.exists()) {
            directory.mkdirs()
        }

        // Pattern Layout Encoder.
        val encoder = PatternLayoutEncoder()
        encoder.context = context
        // -5level pads the level to five characters, so a line reads like 14:03:07.512 [main] INFO
        // Net: connected.
        encoder.pattern = "%d{HH:mm:ss.SSS} [%thread] %-5level %msg%n"
        encoder.start()

        // Rolling file policy.
        // RetentionPolicy rolling file per day and keep last 3 days files only
        val rollingPolicy = TimeBasedRollingPolicy<ILoggingEvent>()
        rollingPolicy.context = context
        rollingPolicy.fileNamePattern =
            directory.absolutePath + "/logfile.%d{yyyy-MM-dd}.log"

        rollingPolicy.maxHistory = 3 // Delete older files

        val fileAppender = RollingFileAppender<ILoggingEvent>()
        fileAppender.context = context
        fileAppender.encoder = encoder
        // This is the active file; when the day changes, the policy renames it using the dated
        // pattern above.
        fileAppender.file = directory.absolutePath + "/logfile.log"

        // Set the file appender as the rolling policy's parent.
        rollingPolicy.setParent(fileAppender)
        // The policy reads its file name from its parent, so the parent is set before the policy
        // starts.
        rollingPolicy.start()

        // Attach rolling policy to file appender.
        fileAppender.rollingPolicy = rollingPolicy
        fileAppender.start()

        // Attach the file appender to the root logger
        val rootLogger = LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME) as ch.qos.logback.classic.Logger
        rootLogger.addAppender(fileAppender)
        this.fileAppender = fileAppender
        logger = LoggerFactory.getLogger("")
    }

    override fun log(level: Level, tag: String, msg: String, throwable: Throwable?) {
        val message = "$tag: $msg"
        // FINEST, CONFIG and any other level match no branch, so those messages are dropped.
        if (level == Level.WARNING) {
            logger?.warn(message, throwable)
        } else if (level == Level.SEVERE) {
            logger?.error(message, throwable)
        } else if (level == Level.INFO) {
            logger?.info(message, throwable)
        } else if (level == Level.FINE) {
            logger?.debug(message, throwable)
        } else if (level == Level.FINER) {
            logger?.trace(message, throwable)
        }
    }

    override fun shutDown() {
        val rootLogger = LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME) as ch.qos.logback.classic.Logger
        rootLogger.detachAppender(fileAppender)
        fileAppender?.stop()

        val context = LoggerFactory.getILoggerFactory() as LoggerContext
        context.stop() // Stop all loggers including the root logger
        logger = null
    }
}
