/*
 * Runs real log calls through Slf4jLoggingIntegrator with System.err captured, then compares the
 * text. The expected strings give the level, the logger name, the markers in brackets, the MDC map
 * in braces, and then the message.
 */
package solteria.logging.spi

import kotlinx.coroutines.*
import org.slf4j.MDC
import solteria.logging.api.*
import java.io.*
import kotlin.test.*

class Slf4jLoggingIntegratorTest {
    private val logger = LoggerImpl("test", Slf4jLoggingIntegrator)
    private val err = System.err
    // Declared after err, so err still holds the real stream; redirection happens when the
    // instance is created, and restoreErr undoes it after each test.
    private val output = ByteArrayOutputStream().also { System.setErr(PrintStream(it)) }

    @AfterTest
    fun restoreErr() = System.setErr(err)

    @Test
    fun `a lambda is logged only at an enabled level`() {
        var debugRan = false
        logger.log(LogLevel.Info, null) { "hello " / arg("bob") }
        // This lambda would set the flag if it ran; the flag stays false and no DEBUG line
        // appears.
        logger.log(LogLevel.Debug, null) { debugRan = true }
        assertEquals("INFO test [] {} hello bob\n", output.toString())
        assertFalse(debugRan)
    }

    @Test
    fun `a prepared message carries its cause and markers`() {
        logger.log(LogLevel.Warn, Exception("boom"), buildLogMessage { "by " / named("user", "bob") }, listOf(SimpleMarker("AUDIT")))
        // assertContains is used because the stack trace follows the first line.
        assertContains(output.toString(), "WARN test [AUDIT] {} by user=bob\njava.lang.Exception: boom")
    }

    @Test
    fun `a logging context reaches each log call in it, across threads, and ends with it`() {
        runBlocking {
            logger.withLoggingContext(mapOf("id" to "42")) {
                // The code switches threads here, yet id still appears, because MDCContext travels
                // with the coroutine context.
                withContext(Dispatchers.Default) { logger.log(LogLevel.Info, null) { "there" } }
            }
        }
        assertEquals("INFO test [] {id=42} there\n", output.toString())
        // Once runBlocking returns, the test thread's MDC no longer holds the key.
        assertNull(MDC.get("id"))
    }

    @Test
    fun `a value whose toString throws logs the placeholder`() {
        val broken = object {
            override fun toString(): String = error("broken")
        }
        // Formatting reaches broken.toString(), and its IllegalStateException becomes placeholder
        // text instead of escaping log.
        logger.log(LogLevel.Error, null) { arg(broken) }
        assertEquals("ERROR test [] {} <failed to evaluate: java.lang.IllegalStateException: broken>\n", output.toString())
    }
}
