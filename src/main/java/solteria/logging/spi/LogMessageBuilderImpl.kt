/*
 * Turns a builder block into a LogMessage and later into text. buildLogMessage runs the block
 * against a fresh LogMessageBuilderImpl, whose / operators append segments in call order, and
 * sorts what the block returns into a message kind. formatLogMessage renders that message, sending
 * every non-text value through safeToString so that a throwing toString becomes placeholder text.
 */
package solteria.logging.spi

import arrow.core.NonFatal
import solteria.logging.api.LogMessage
import solteria.logging.api.LogMessage.Structured.Segment
import solteria.logging.api.LogMessage.Structured.Segment.*

/**
 * A throwing toString yields placeholder text; throwables NonFatal rejects are rethrown.
 */
private fun safeToString(value: Any?): String {
    return try {
        value.toString()
    } catch (e: Throwable) {
        if (NonFatal(e)) {
            LogMessage.FailedEvaluationPlaceholder(e).toString()
        } else {
            throw e
        }
    }
}

fun buildLogMessage(logMessageProvider: LogMessageBuilder.() -> Any?): LogMessage {
    return try {
        val result = LogMessageBuilderImpl().run {
            logMessageProvider()
        }

        when {
            result is String -> LogMessage.SimpleText(result)
            // A block ending in a / chain returns the builder itself, because each / overload here
            // returns this builder; that is how Structured messages arise.
            result is LogMessageBuilderImpl -> result.build()
            // A block whose last statement returns Unit logs an empty message.
            result == Unit -> LogMessage.Empty
            else -> LogMessage.SimpleValue(result)
        }
    } catch (e: Exception) {
        // Only Exception is caught, so an Error from the block propagates; error("boom") becomes
        // "<failed to evaluate: java.lang.IllegalStateException: boom>".
        LogMessage.SimpleText(LogMessage.FailedEvaluationPlaceholder(e).toString())
    }
}

class LogMessageBuilderImpl : LogMessageBuilder {
    private val segments = mutableListOf<Segment>()

    fun build() = LogMessage.Structured(segments)

    private fun add(segment: Segment) = apply { segments += segment }

    override fun arg(valueProvider: () -> Any?) = arg(valueProvider())

    override fun named(name: String, valueProvider: () -> Any?) = named(name, valueProvider())

    /**
     * Each String-receiver overload appends the string as Text, then passes the right operand to
     * the member div on this builder, so "id: " / 1 yields Text("id: "), Value(1).
     */
    override fun String.div(value: Value) = add(Text(this)) / value

    override fun String.div(value: NamedValue) = add(Text(this)) / value

    override fun String.div(value: Any?) = add(Text(this)) / value

    override fun String.div(values: List<Any?>) = add(Text(this)) / values

    override fun String.div(namedValues: Map<String, Any?>) = add(Text(this)) / namedValues

    override fun String.div(valueProvider: () -> Any?) = add(Text(this)) / valueProvider

    override fun div(text: String) = add(Text(text))

    override fun div(value: Value) = add(value)

    override fun div(namedValue: NamedValue) = add(namedValue)

    override fun div(argument: Any?) = add(Value(argument))

    /**
     * Lists are flattened: listOf(2, 3) adds Value(2) then Value(3), and an empty list adds
     * nothing.
     */
    override fun div(values: List<Any?>) = apply { values.forEach { add(Value(it)) } }

    override fun div(namedValues: Map<String, Any?>) = apply { namedValues.forEach { (name, value) -> add(NamedValue(name, value)) } }

    /**
     * The provider is called at once, and its result has static type Any?, so it always lands in
     * div(Any?): { 5 } adds Value(5), and a lambda returning a string adds a Value, not Text.
     */
    override fun div(valueProvider: () -> Any?) = div(valueProvider())
}

/**
 * Empty gives empty text, and Structured segments join with no separator, with a NamedValue
 * rendered as name=value; Text("by "), NamedValue("user", "bob") gives "by user=bob".
 */
fun formatLogMessage(message: LogMessage): String = when (message) {
    LogMessage.Empty -> ""
    is LogMessage.SimpleText -> message.text
    is LogMessage.SimpleValue -> safeToString(message.value)
    is LogMessage.Structured -> message.segments.joinToString("") {
        when (it) {
            is Text -> it.text
            is Value -> safeToString(it.value)
            is NamedValue -> "${it.name}=${safeToString(it.value)}"
        }
    }
}
