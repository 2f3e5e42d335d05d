/*
 * Declares the receiver of the message-building DSL: each `/` overload appends text, a value, a
 * named value, a list, a map or a lazy provider and returns the builder, so segments chain left to
 * right. Only the eager arg and named helpers and the two guard overloads have bodies; the eager
 * helpers wrap the value directly into a Structured segment. The guards taking a LogMessageBuilder
 * fail compilation through error-level deprecation and throw IllegalStateException if reached
 * anyway.
 */
package solteria.logging.spi

import solteria.logging.api.LogMessage

interface LogMessageBuilder {

    fun arg(value: Any?): LogMessage.Structured.Segment.Value = LogMessage.Structured.Segment.Value(value)

    /**
     * The provider lambda is passed unevaluated; when it runs is up to the implementation.
     */
    fun arg(valueProvider: () -> Any?): LogMessage.Structured.Segment.Value

    fun named(name: String, value: Any?): LogMessage.Structured.Segment.NamedValue =
        LogMessage.Structured.Segment.NamedValue(name, value)

    fun named(name: String, valueProvider: () -> Any?): LogMessage.Structured.Segment.NamedValue

    /**
     * In `"user " / arg(id) / " logged in"`, this String extension handles the first step, and the
     * builder it returns takes the trailing text through div(String).
     */
    operator fun String.div(value: LogMessage.Structured.Segment.Value): LogMessageBuilder

    operator fun String.div(value: LogMessage.Structured.Segment.NamedValue): LogMessageBuilder

    operator fun String.div(value: Any?): LogMessageBuilder

    // Guards against an accidentally captured implicit receiver
    @Deprecated("Invalid API usage, `this` should be explicitly qualified by `this@...`", level = DeprecationLevel.ERROR)
    operator fun String.div(value: LogMessageBuilder): LogMessageBuilder = throw IllegalStateException()

    operator fun String.div(values: List<Any?>): LogMessageBuilder

    operator fun String.div(namedValues: Map<String, Any?>): LogMessageBuilder

    operator fun String.div(valueProvider: () -> Any?): LogMessageBuilder

    operator fun div(text: String): LogMessageBuilder

    operator fun div(value: LogMessage.Structured.Segment.Value): LogMessageBuilder

    operator fun div(namedValue: LogMessage.Structured.Segment.NamedValue): LogMessageBuilder

    operator fun div(argument: Any?): LogMessageBuilder

    // Guards against an accidentally captured implicit receiver
    @Deprecated("Invalid API usage, `this` should be explicitly qualified by `this@...`", level = DeprecationLevel.ERROR)
    operator fun div(argument: LogMessageBuilder): LogMessageBuilder = throw IllegalStateException()

    operator fun div(values: List<Any?>): LogMessageBuilder

    operator fun div(namedValues: Map<String, Any?>): LogMessageBuilder

    operator fun div(valueProvider: () -> Any?): LogMessageBuilder
}
