package com.ralvinix.argparser

trait OptionHandler {

  /**
   * Called once per occurrence of the option, with its word on the command line. Answering false
   * rejects the command line.
   */
  def handleOption[T](userArgument: T): Boolean
}
