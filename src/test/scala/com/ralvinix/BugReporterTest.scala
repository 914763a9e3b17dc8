/*
 * Checks that a saved report holds the stack trace and that both messages reach the given stream.
 */
package com.ralvinix

import java.io.{ByteArrayOutputStream, PrintStream}
import java.nio.file.Files

import org.junit.Assert._
import org.junit.Test

class BugReporterTest {

  /**
   * Captures what print writes, read back as UTF-8.
   */
  private def printed(print: PrintStream => Unit): String = {
    val out = new ByteArrayOutputStream()
    print(new PrintStream(out, true, "UTF-8"))
    out.toString("UTF-8")
  }

  @Test def reportHoldsTheTraceAndItsPathIsPrinted(): Unit = {
    val report = BugReporter.saveReport(new StackOverflowError("deep"))
    try {
      val saved = new String(Files.readAllBytes(report), "UTF-8")
      // The trace begins with the error's own line, then the test method where it was created.
      assertTrue(saved, saved.startsWith("java.lang.StackOverflowError: deep\n\tat com.ralvinix.BugReporterTest"))
      assertTrue(printed(BugReporter.printMessage(report, _)).contains(report.toString))
    } finally Files.delete(report)
  }

  @Test def fallbackPrintsTheTrace(): Unit = {
    val message = printed(BugReporter.printMessage(new StackOverflowError("deep"), _))
    // The trace follows the message line, hence the leading newline.
    assertTrue(message, message.contains("\njava.lang.StackOverflowError: deep\n\tat com.ralvinix.BugReporterTest"))
  }
}
