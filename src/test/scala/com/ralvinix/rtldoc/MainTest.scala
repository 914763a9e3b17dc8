/*
 * Runs Main.main with captured output and checks what it prints for exact, keyword and mistaken
 * command lines.
 */
package com.ralvinix.rtldoc

import java.io.ByteArrayOutputStream

import org.junit.Assert._
import org.junit.Test

/**
 * The jobs through Main.main, reading the shipped doc/rtldoc.xml.
 */
class MainTest {

  private def run(args: String*): (String, String) = {
    val out = new ByteArrayOutputStream()
    val err = new ByteArrayOutputStream()
    // Both streams are swapped so each can be checked apart.
    Console.withOut(out) { Console.withErr(err) { Main.main(args.toArray) } }
    (out.toString("UTF-8"), err.toString("UTF-8"))
  }

  @Test def exactLookupPrintsEachItemInCommandLineOrder(): Unit = {
    // An unknown name comes last here, so its message is expected at the end of the output.
    val (out, _) = run("barrier_wait", "mutex_lock", "nothing")
    assertTrue(out, out.startsWith("barrier_wait\n    Waits until every tasklet"))
    assertTrue(out, out.contains("  Be careful\n      Taking a mutex twice"))
    assertTrue(out, out.contains("    if (mutex_lock(&m) < 0)\n    return \"busy\";\n"))
    assertTrue(out, out.endsWith("\nno such item 'nothing'\n"))
  }

  @Test def keywordLookupFindsNestedItemsAndReportsNoMatch(): Unit = {
    // A keyword search is expected to reach nested items such as Recursive mutexes and to report a
    // keyword with no match.
    val (out, _) = run("-like", "mutex", "zzz")
    assertTrue(out, out.contains("mutex_lock\n"))
    assertTrue(out, out.contains("\nmutex_unlock\n"))
    assertTrue(out, out.contains("\nRecursive mutexes\n"))
    assertFalse(out, out.contains("barrier_wait"))
    assertTrue(out, out.endsWith("\nno item like 'zzz' found\n"))
  }

  /**
   * A command-line mistake should print nothing to standard output, with the error and usage going
   * to standard error.
   */
  @Test def commandLineMistakePrintsUsageAndLooksNothingUp(): Unit = {
    val (out, err) = run("-x", "mutex_lock")
    assertEquals("", out)
    assertTrue(err, err.startsWith("dpurtldoc: unknown option '-x'\nusage: dpurtldoc [-like] topic...\n"))
  }
}
