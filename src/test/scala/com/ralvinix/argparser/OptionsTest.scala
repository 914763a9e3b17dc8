/*
 * Runs a three-option parser and records, in order, every word any handler receives.
 */
package com.ralvinix.argparser

import java.io.ByteArrayOutputStream

import org.junit.Assert._
import org.junit.Test

import scala.collection.JavaConverters._

class OptionsTest {

  /**
   * JUnit makes a new instance per test, so this starts empty in each test.
   */
  private var handled: List[String] = Nil

  private def handler(answer: Boolean) = new OptionHandler {
    override def handleOption[T](userArgument: T): Boolean = {
      handled = handled :+ userArgument.toString
      answer
    }
  }

  /**
   * The -refused option's handler answers false; word is the only option taking plain words and
   * must appear.
   */
  private val options = Options.forProgram("prog").`with`(Seq(
    new Option().notRequired().unique().withShortName("flag").handledBy(handler(true)),
    new Option().notRequired().unique().withShortName("refused").handledBy(handler(false)),
    new Option().required().notUnique()
      .withArgument(StringsOptionArgument.expectingStringsCalled("word")).handledBy(handler(true))
  ).asJava)

  private def errorOf(args: String*): String = {
    val err = new ByteArrayOutputStream()
    // Swaps Console.err, which the parser prints to, for the buffer.
    assertFalse(Console.withErr(err) { options.parseAndValidateUserInput(args: _*) })
    err.toString("UTF-8")
  }

  @Test def wordsAreHandedOnInOrder(): Unit = {
    // Plain words and -flag reach their handlers in command-line order.
    assertTrue(options.parseAndValidateUserInput("b", "-flag", "a", "c"))
    assertEquals(List("b", "-flag", "a", "c"), handled)
  }

  @Test def eachMistakeIsNamedAndFollowedByTheUsage(): Unit = {
    val usage = "usage: prog [-flag] [-refused] word...\n  -flag     \n  -refused  \n  word      \n"
    assertEquals("prog: unknown option '-x'\n" + usage, errorOf("-x", "a"))
    // The second -flag is rejected before its handler runs.
    assertEquals("prog: -flag given more than once\n" + usage, errorOf("-flag", "-flag", "a"))
    assertEquals("prog: missing word\n" + usage, errorOf("-flag"))
    // The "a" word is handled first; then -refused's handler answers false, and the message quotes
    // the word itself.
    assertEquals("prog: invalid -refused '-refused'\n" + usage, errorOf("a", "-refused"))
  }
}
