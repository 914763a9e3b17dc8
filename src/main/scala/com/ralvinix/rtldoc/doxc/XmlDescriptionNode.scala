/*
 * Turns XML "paragraph" elements that carry a name attribute into a tree of documentation entries
 * holding brief, detailed and code text, with nested named paragraphs as children. The companion's
 * fromXmlNode folds each element's children into an immutable node through the with* copy methods,
 * recursing for nested paragraphs. The resulting tree supports recursive name searches and renders
 * as indented text.
 */
package com.ralvinix.rtldoc.doxc

import scala.xml.Node

case class XmlDescriptionNode(
    entityName: String,
    brief: List[String] = Nil,
    detailed: List[String] = Nil,
    code: List[String] = Nil,
    children: List[XmlDescriptionNode] = Nil
) {
  /**
   * Each with* method returns a copy with the value appended, so XML children keep their document
   * order.
   */
  def withChild(child: XmlDescriptionNode): XmlDescriptionNode =
    this.copy(children = this.children :+ child)
  def withBrief(text: String): XmlDescriptionNode = this.copy(brief = this.brief :+ text)
  def withDetailed(text: String): XmlDescriptionNode =
    this.copy(detailed = detailed :+ text)
  def withCode(text: String): XmlDescriptionNode = this.copy(code = this.code :+ text)

  def searchForItemsExactlyMatchingName(
      name: String
  ): List[XmlDescriptionNode] = {
    // Pre-order search, so a match on this node precedes matches among descendants; a root with
    // one "Returns" child searched for "Returns" yields just that child.
    val initialList = if (entityName == name) List(this) else List()

    initialList ++ children.flatMap(eachChild =>
      eachChild.searchForItemsExactlyMatchingName(name)
    )
  }

  def searchForItemsWithNameLike(name: String): List[XmlDescriptionNode] = {
    // Case-sensitive substring match; an empty name matches every node.
    val initialList = if (entityName contains name) List(this) else List()

    initialList ++ children.flatMap(eachChild =>
      eachChild.searchForItemsWithNameLike(name)
    )
  }

  override def toString: String = toStringWithPrefix("")

  private def toStringWithPrefix(prefix: String): String = {
    val builder = new StringBuilder()

    builder.append(prefix).append(entityName).append('\n')

    if (this.brief.nonEmpty) {
      builder.append(normalizeText(this.brief, prefix))
    }

    if (this.detailed.nonEmpty) {
      // The leading newline separates detailed from brief; with no brief, a blank line follows the
      // name.
      builder.append("\n").append(normalizeText(this.detailed, prefix))
    }
    // Only the well-known sections are rendered, indented under this node
    this.children.foldLeft(builder) { (underConstruction, eachChild) =>
      val isSpecial = eachChild.entityName match {
        case "Parameters" => true
        case "Returns"    => true
        case "Be careful" => true
        case "Throws"     => true
        case _            => false
      }

      if (isSpecial) {
        // Each nesting level adds two spaces to the prefix, so indentation accumulates down the
        // tree.
        underConstruction.append(
          eachChild.toStringWithPrefix(prefix + "  ")
        )
      } else {
        underConstruction
      }
    }

    if (this.code.nonEmpty) {
      builder.append(normalizeCode(this.code, prefix))
    }

    builder.toString()
  }

  private def normalizeText(text: List[String], prefix: String) =
    // Trims each line and indents it by four spaces plus prefix: List(" a ", "b") with prefix ""
    // gives "    a\n    b\n".
    text.map(_.trim()).mkString("    " + prefix, "\n    " + prefix, "\n")
  private def normalizeCode(text: List[String], prefix: String) =
    // Lines are neither trimmed nor indented after the first, keeping the code's own layout.
    text
      .map(removeHtmlEscapingFrom)
      .mkString("    " + prefix, "\n", "\n")

  /**
   * &amp; is decoded last, so "&amp;lt;" becomes the literal "&lt;" rather than "<".
   */
  private def removeHtmlEscapingFrom(string: String) =
    string
      .replaceAllLiterally("&lt;", "<")
      .replaceAllLiterally("&gt;", ">")
      .replaceAllLiterally("&quot;", "\"")
      .replaceAllLiterally("&amp;", "&")
}

private object XmlDescriptionNode {
  def fromXmlNode(xml: Node): Option[XmlDescriptionNode] = {
    if (nodeIsDocumentingSomething(xml)) {
      val underConstruction = XmlDescriptionNode(
        entityName = getDocumentingNodeName(xml)
      )
      val withDocumentationData =
        xml.child.foldLeft(underConstruction)(completeDescriptionOf)

      Some(withDocumentationData)
    } else {
      // None makes completeDescriptionOf skip the element rather than add a child.
      None
    }
  }

  private def nodeIsDocumentingSomething(xml: Node) =
    xml.label == "paragraph" && xml.attribute("name").isDefined

  private def getDocumentingNodeName(xml: Node): String = {
    // The get relies on nodeIsDocumentingSomething having confirmed the attribute; only the first
    // attribute node's text is used.
    val attributes = xml.attribute("name").get
    attributes.head.text
  }

  private def completeDescriptionOf(
      description: XmlDescriptionNode,
      xml: Node
  ): XmlDescriptionNode = xml.label match {
    case "brief"    => description.withBrief(xml.text)
    case "detailed" => description.withDetailed(xml.text)
    case "code"     => description.withCode(xml.text)
    case "paragraph" =>
      fromXmlNode(xml) match {
        case Some(child) => description.withChild(child)
        case None        => description
      }
    // Unrecognised labels, text nodes included, leave the description unchanged.
    case _ => description
  }
}
