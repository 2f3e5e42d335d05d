/*
 * Maps the logging API onto SLF4J. Each call looks up the SLF4J logger by the logger's name and
 * converts the level by uppercasing its name. Logging context is carried through coroutines as an
 * MDC map.
 */
package solteria.logging.spi

import kotlinx.coroutines.slf4j.MDCContext
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory
import org.slf4j.MDC
import org.slf4j.MarkerFactory
import org.slf4j.event.Level
import solteria.logging.api.*

object Slf4jLoggingIntegrator : LoggingIntegrator {
    override fun isLogLevelEnabled(logger: Logger, level: LogLevel) =
        LoggerFactory.getLogger(logger.name).isEnabledForLevel(Level.valueOf(level.name.uppercase()))

    override fun log(logger: Logger, level: LogLevel, cause: Throwable?, message: LogMessage, attributes: Collection<LogEntryAttribute>) {
        val event = LoggerFactory.getLogger(logger.name).atLevel(Level.valueOf(level.name.uppercase())).setCause(cause)
        // Only SimpleMarker attributes become SLF4J markers; other attribute kinds are dropped.
        attributes.filterIsInstance<SimpleMarker>().forEach { event.addMarker(MarkerFactory.getMarker(it.name)) }
        event.log(formatLogMessage(message))
    }

    override suspend fun <T> withLoggingContext(contextChangeMap: Map<String, String>, block: suspend () -> T): T =
        withContext(MDCContext(MDC.getCopyOfContextMap().orEmpty() + contextChangeMap)) { block() }
}
