package solteria.logging.spi

import arrow.core.NonFatal
import solteria.logging.api.LogMessage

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
            result is LogMessageBuilderImpl -> result.build()
            // A block whose last statement returns Unit logs an empty message.
            result == Unit -> LogMessage.Empty
            else -> LogMessage.SimpleValue(result)
        }
    } catch (e: Exception) {
        LogMessage.SimpleText(LogMessage.FailedEvaluationPlaceholder(e).toString())
    }
}
