/*
 * Severity levels from lowest to highest; each name, once uppercased, must match an SLF4J Level.
 */
package solteria.logging.api

enum class LogLevel {
    Trace, Debug, Info, Warn, Error
}
