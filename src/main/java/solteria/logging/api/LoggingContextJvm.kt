/*
 * Adds Logger extensions that cast the receiver to LoggerImplementor and delegate to its
 * loggingIntegrator, so any other Logger fails with ClassCastException. The lambda overload asks
 * the integrator whether the level is enabled before running the builder, so a disabled level
 * never builds a message. It then calls the eager overload with an empty attribute list.
 */
package solteria.logging.api

import solteria.logging.spi.LoggerImplementor
import solteria.logging.spi.LogMessageBuilder
import solteria.logging.spi.buildLogMessage

fun Logger.log(
    logLevel: LogLevel,
    cause: Throwable?,
    messageProvider: LogMessageBuilder.() -> Any?
) {
    if (isLogLevelEnabled(logLevel)) {
        log(logLevel, cause, buildLogMessage(messageProvider), emptyList())
    }
}

private fun Logger.isLogLevelEnabled(level: LogLevel) = (this as LoggerImplementor).loggingIntegrator.isLogLevelEnabled(
    this,
    level
)

fun Logger.log(
    level: LogLevel,
    cause: Throwable?,
    message: LogMessage,
    attributes: Collection<LogEntryAttribute>
) {
    (this as LoggerImplementor).loggingIntegrator.log(
        this,
        level,
        cause,
        message,
        attributes
    )
}

/**
 * The block runs under the given context changes, as applied by the integrator.
 */
suspend fun <T> Logger.withLoggingContext(contextChangeMap: Map<String, String>, block: suspend () -> T): T =
    (this as LoggerImplementor).loggingIntegrator.withLoggingContext(
        contextChangeMap,
        block
    )
