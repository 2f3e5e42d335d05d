/*
 * Represents a log message as nothing, plain text, one value, or ordered text, value and
 * name=value segments, turned into a string only when formatted.
 */
package solteria.logging.api

sealed interface LogMessage {
    object Empty : LogMessage

    data class SimpleText(val text: String) : LogMessage

    data class SimpleValue(val value: Any?) : LogMessage

    data class Structured(val segments: List<Segment>) : LogMessage {
        sealed interface Segment {
            data class Text(val text: String) : Segment

            data class Value(val value: Any?) : Segment

            data class NamedValue(val name: String, val value: Any?) : Segment
        }
    }

    /**
     * Not a LogMessage itself; its toString renders a caught failure, e.g. "<failed to evaluate:
     * java.lang.IllegalStateException: boom>".
     */
    class FailedEvaluationPlaceholder(val cause: Throwable) {
        override fun toString() = "<failed to evaluate: $cause>"
    }
}
