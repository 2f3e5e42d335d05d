/*
 * Checks that the builder DSL appends segments in order, and that buildLogMessage maps each kind
 * of block result to the matching message.
 */
package solteria.logging.spi

import solteria.logging.api.LogMessage
import solteria.logging.api.LogMessage.Structured.Segment.*
import kotlin.test.*

class LogMessageBuilderTest {
    @Test
    fun `the DSL appends each item in order`() {
        // { 5 } picks the provider overload and is invoked on the spot, while listOf and mapOf
        // expand into one segment per element or entry.
        val message = buildLogMessage { "id: " / arg(1) / named("user") { "bob" } / listOf(2, 3) / mapOf("k" to 4) / { 5 } }
        val segments = listOf(Text("id: "), Value(1), NamedValue("user", "bob"), Value(2), Value(3), NamedValue("k", 4), Value(5))
        assertEquals(LogMessage.Structured(segments), message)
    }

    @Test
    fun `buildLogMessage turns the block's result into a message`() {
        assertEquals(LogMessage.SimpleText("x"), buildLogMessage { "x" })
        // An empty block returns Unit, which maps to Empty rather than SimpleValue(Unit).
        assertEquals(LogMessage.Empty, buildLogMessage { })
        assertEquals(LogMessage.SimpleValue(7), buildLogMessage { 7 })
        assertEquals(LogMessage.SimpleText("<failed to evaluate: java.lang.IllegalStateException: boom>"), buildLogMessage { error("boom") })
    }
}
