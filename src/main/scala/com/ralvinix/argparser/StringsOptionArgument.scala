package com.ralvinix.argparser

/**
 * The argument of an option that takes any strings, called name in the usage.
 */
case class StringsOptionArgument(name: String)

object StringsOptionArgument {

  def expectingStringsCalled(name: String): StringsOptionArgument = StringsOptionArgument(name)
}
