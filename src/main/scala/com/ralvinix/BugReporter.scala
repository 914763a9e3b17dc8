package com.ralvinix

import java.io.{PrintStream, PrintWriter, StringWriter}
import java.nio.charset.StandardCharsets.UTF_8
import java.nio.file.{Files, Path}

/**
 * Saves an unexpected error as a bug report in the system's temporary folder, and tells the user.
 */
object BugReporter {

  /**
   * Throws the IOException when the report can't be written.
   */
  def saveReport(t: Throwable): Path = {
    val trace = new StringWriter()
    t.printStackTrace(new PrintWriter(trace))
    Files.write(Files.createTempFile("dpurtldoc-bug-report-", ".txt"), trace.toString.getBytes(UTF_8))
  }

  def printMessage(report: Path, out: PrintStream): Unit =
    out.println("An unexpected error happened; its bug report was saved in " + report)

  def printMessage(t: Throwable, out: PrintStream): Unit = {
    out.println("An unexpected error happened, and its bug report could not be saved:")
    t.printStackTrace(out)
  }
}
