/*
 * Common type for extra items sent with a log entry; the SLF4J integrator keeps only SimpleMarker
 * ones.
 */
package solteria.logging.api

interface LogEntryAttribute
