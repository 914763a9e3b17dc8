/*
 * Loads the documentation file with external entities disabled and folds the direct children of
 * its root element into a Doxc. Only children for which XmlDescriptionNode.fromXmlNode returns a
 * description are kept.
 */
package com.ralvinix.rtldoc.doxc

import scala.xml.{Node, XML, Elem}
import java.io.File
import javax.xml.parsers.SAXParserFactory

case class DoxcXmlParser(
                          fromFile: File) {

  def parse(): Doxc = {
    // external entities are not resolved while reading the documentation file
    val factory = SAXParserFactory.newInstance()
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
    val rootElem: Elem = XML.withSAXParser(factory.newSAXParser()).loadFile(fromFile)

    // Starts from an empty Doxc and visits children in document order, so search results follow
    // file order.
    rootElem.child.foldLeft(Doxc()) { (doxc, eachChild) =>
      documentTopLevelParagraphsWithANameAttribute(eachChild, doxc)
    }
  }

  private def documentTopLevelParagraphsWithANameAttribute(node: Node, underConstruction: Doxc): Doxc = {
    XmlDescriptionNode.fromXmlNode(node) match {
      // Children that produce no description are skipped without error.
      case None => underConstruction
      case Some(description) => underConstruction.withFile(description)
    }
  }
}
