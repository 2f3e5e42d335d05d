/*
 * Wraps one name string as a LogEntryAttribute, inlined as a value class.
 */
package solteria.logging.api

@JvmInline
value class SimpleMarker(val name: String) : LogEntryAttribute
