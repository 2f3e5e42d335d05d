/*
 * Logger implementations expose the LoggingIntegrator that the api extensions cast to and call.
 */
package solteria.logging.spi

import solteria.logging.api.Logger

interface LoggerImplementor : Logger {
    val loggingIntegrator: LoggingIntegrator
}
