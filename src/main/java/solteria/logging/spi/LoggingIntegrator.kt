/*
 * A backend answers whether a level is enabled, writes one finished entry, and runs a suspend
 * block under added logging context.
 */
package solteria.logging.spi

import solteria.logging.api.*

interface LoggingIntegrator {
    fun isLogLevelEnabled(logger: Logger, level: LogLevel): Boolean

    fun log(logger: Logger, level: LogLevel, cause: Throwable?, message: LogMessage, attributes: Collection<LogEntryAttribute>)

    suspend fun <T> withLoggingContext(contextChangeMap: Map<String, String>, block: suspend () -> T): T
}
