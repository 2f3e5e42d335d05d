/*
 * Loggers expose only a name; the SLF4J integrator looks up its own logger by it.
 */
package solteria.logging.api

interface Logger {
    val name: String
}
