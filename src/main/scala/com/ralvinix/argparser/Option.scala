package com.ralvinix.argparser

/**
 * A command-line option. One with a short name is given as -shortName, with no value; one with an
 * argument and no short name takes the command line's plain words, one occurrence per word.
 */
case class Option(
    isRequired: Boolean = false,
    isUnique: Boolean = false,
    shortName: scala.Option[String] = None,
    argument: scala.Option[StringsOptionArgument] = None,
    handler: scala.Option[OptionHandler] = None,
    help: String = ""
) {
  def required(): Option = copy(isRequired = true)
  def notRequired(): Option = copy(isRequired = false)
  def unique(): Option = copy(isUnique = true)
  def notUnique(): Option = copy(isUnique = false)
  def withShortName(name: String): Option = copy(shortName = Some(name))
  def withArgument(argument: StringsOptionArgument): Option = copy(argument = Some(argument))
  def handledBy(handler: OptionHandler): Option = copy(handler = Some(handler))
  def withHelp(text: String): Option = copy(help = text)

  /**
   * "-like" for a short name, else the argument's name, such as "topic".
   */
  private[argparser] def name: String =
    shortName.map("-" + _).orElse(argument.map(_.name)).getOrElse("")

  /**
   * The name followed by "..." when it may be repeated, in brackets when it may be left out.
   */
  private[argparser] def synopsis: String = {
    val repeatable = if (isUnique) name else name + "..."
    if (isRequired) repeatable else "[" + repeatable + "]"
  }
}
