/*
 * Checks a command line against a list of options: parseAndValidateUserInput walks the words
 * through firstMistakeIn, which hands each word to its option's handler and carries the options
 * seen so far. The first mistake is printed with the usage.
 */
package com.ralvinix.argparser

import scala.collection.JavaConverters._

case class Options(programName: String, options: List[Option] = Nil) {

  def `with`(added: java.lang.Iterable[Option]): Options = copy(options = options ++ added.asScala)

  /**
   * Walks the words in order, handing each to its option's handler. On the first mistake, prints
   * it and the usage to standard error and answers false.
   */
  def parseAndValidateUserInput(args: String*): Boolean =
    firstMistakeIn(args.toList, Nil) match {
      case Some(mistake) =>
        Console.err.println(programName + ": " + mistake)
        Console.err.print(usage)
        false
      case None => true
    }

  private def firstMistakeIn(words: List[String], given: List[Option]): scala.Option[String] =
    words match {
      case Nil =>
        // Required options are checked only once every word has been handled.
        options.find(o => o.isRequired && !given.contains(o)).map("missing " + _.name)
      case word :: rest =>
        val option =
          // A dashed word that matches no short name is unknown. A plain word goes to the first
          // option without a short name, so earlier words' handlers have already run when a later
          // word fails.
          if (word.startsWith("-")) options.find(_.shortName.exists("-" + _ == word))
          else options.find(_.shortName.isEmpty)
        option match {
          case None => Some("unknown option '" + word + "'")
          case Some(o) if o.isUnique && given.contains(o) => Some(o.name + " given more than once")
          case Some(o) if !o.handler.forall(_.handleOption(word)) =>
            Some("invalid " + o.name + " '" + word + "'")
          case Some(o) => firstMistakeIn(rest, o :: given)
        }
    }

  private def usage: String = {
    // The longest name plus 4, two of which go to the indent. For example, -refused (8 characters)
    // gives 12.
    val width = options.map(_.name.length).foldLeft(0)(math.max) + 4
    options.map(o => ("  " + o.name).padTo(width, ' ') + o.help)
      .mkString("usage: " + programName + " " + options.map(_.synopsis).mkString(" ") + "\n", "\n", "\n")
  }
}

object Options {

  def forProgram(name: String): Options = Options(name)
}
