/*
 * Binds a logger name to a LoggingIntegrator; the tests and the example pass
 * Slf4jLoggingIntegrator.
 */
package solteria.logging.spi

class LoggerImpl(override val name: String, override val loggingIntegrator: LoggingIntegrator) : LoggerImplementor
