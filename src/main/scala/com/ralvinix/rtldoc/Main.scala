/*
 * Command-line entry point that reads topic names and an optional "like" flag, loads the
 * documentation XML once, and prints the matching entries for each topic. The option handlers
 * write into two local variables in safeMain, and those variables are read only after
 * parseAndValidateUserInput returns true. apply then builds a Doxc and sends every topic to either
 * the exact search or the "like" search.
 */
package com.ralvinix.rtldoc

import java.io.{File, IOException}

import com.ralvinix.rtldoc.doxc.{Doxc, DoxcXmlParser}
import com.ralvinix.toolchain.DpuPackage.basedOnClassLocation
import com.ralvinix.BugReporter

import com.ralvinix.argparser._

import scala.collection.JavaConverters._

object Main {

  /**
   * Any Throwable from safeMain ends up here; if saving the report throws IOException, the message
   * is built from the original throwable instead of a report path.
   */
  def main(args: Array[String]): Unit = {
      try {
        safeMain(args)
      } catch {
        case t: Throwable =>
          try {
            val path = BugReporter.saveReport(t);
            BugReporter.printMessage(path, System.err)
          } catch {
            case e: IOException =>
              BugReporter.printMessage(t, System.err)
          }
      }
  }

  private def safeMain(args: Array[String]): Unit = {
    // Both variables are filled by the handlers during parsing, so they hold the user's choices
    // only once parseAndValidateUserInput has finished.
    var matchLike = false
    var keywords : List[String] = Nil
    val opts =
      Options.forProgram("dpurtldoc")
        .`with`(asJavaIterable(Seq(
          new Option()
            .notRequired()
            .unique()
            .withShortName("like")
            .handledBy(new OptionHandler {
              override def handleOption[T](userArgument: T): Boolean = {
                matchLike = true
                true
              }
            })
            .withHelp("search for any topic including the specified keyword"),
          new Option()
            .required()
            .notUnique()
            .withArgument(StringsOptionArgument.expectingStringsCalled("topic"))
            .handledBy(new OptionHandler {
              override def handleOption[T](userArgument: T): Boolean = {
                // Each handled argument is appended, so topics are processed in the order the
                // handler receives them.
                keywords = keywords:+userArgument.toString
                true
              }
            })
            .withHelp("list of requested items")
        )))
    try {
      // When validation returns false, no documentation is loaded and nothing is printed.
      if (opts.parseAndValidateUserInput(args: _*)) {

        apply(keywords, matchLike)
      }
    } catch {
      // Exceptions raised here, including failures to read the documentation file, print a message
      // and exit with status 1; only non-Exception throwables reach the bug reporter in main.
      case e: Exception =>
        println("BUG found in doc: " + e.getMessage)
        System.exit(1)
    }
  }

  private def theDoxcFile = {
    // The path is built from the doc location derived from Main's class location, followed by
    // "/rtldoc.xml".
    basedOnClassLocation(Main.getClass).doc + "/rtldoc.xml"
  }

  private def apply(requested: List[String], matchLike: Boolean): Unit = {
    // The file is parsed once, and the result is shared by every requested topic.
    val doxc = new DoxcXmlParser(new File(theDoxcFile).getAbsoluteFile)
                  .parse()
    requested.foreach { r => {
      if (matchLike) {
        printDocumentationLike(r, doxc)
      } else {
        printDocumentationOf(r, doxc)
      }
    }}
  }

  private def printDocumentationOf(requested: String, doxc: Doxc)
  : Unit = {
    val fetched = doxc.searchForItemsExactlyMatchingName(requested)
    // A topic with no match prints a notice instead of failing, so the topics after it are still
    // looked up.
    if (fetched.isEmpty) {
      println("no such item '" + requested + "'")
    } else {
      for (x <- fetched) {
        println(x)
      }
    }
  }

  private def printDocumentationLike(requested: String, doxc: Doxc)
  : Unit = {
    val fetched = doxc.searchForItemsWithNameLike(requested)
    if (fetched.isEmpty) {
      println("no item like '" + requested + "' found")
    } else {
      for (x <- fetched) {
        println(x)
      }
    }
  }
}
