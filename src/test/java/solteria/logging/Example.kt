/*
 * Shows both call styles under an MDC context: a lambda message, and one prepared with
 * buildLogMessage and sent with a marker.
 */
package solteria.logging

import kotlinx.coroutines.runBlocking
import solteria.logging.api.*
import solteria.logging.spi.*

fun main(args: Array<String>) = runBlocking {
    val logger = LoggerImpl("example", Slf4jLoggingIntegrator)
    logger.withLoggingContext(mapOf("request" to "42")) {
        logger.log(LogLevel.Info, null) { "hello " / arg(args.firstOrNull()) }
        logger.log(LogLevel.Debug, null) { "hidden" }
        // buildLogMessage is evaluated before the call, so it runs even when Warn is disabled.
        logger.log(LogLevel.Warn, Exception("boom"), buildLogMessage { "failed for " / named("user", args.firstOrNull()) }, listOf(SimpleMarker("AUDIT")))
    }
}
