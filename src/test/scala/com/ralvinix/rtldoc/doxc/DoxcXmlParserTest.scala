/*
 * Parses XML written to temporary files and checks the failure and filtering rules of
 * DoxcXmlParser.
 */
package com.ralvinix.rtldoc.doxc

import java.io.File
import java.nio.file.Files

import org.junit.Assert._
import org.junit.Test

class DoxcXmlParserTest {

  /**
   * The parser reads a File, so the text is written out first.
   */
  private def parse(xml: String): Doxc = {
    val file = File.createTempFile("rtldoc", ".xml")
    file.deleteOnExit()
    Files.write(file.toPath, xml.getBytes("UTF-8"))
    DoxcXmlParser(file).parse()
  }

  /**
   * Main reports any Exception from parsing as a documentation bug.
   */
  @Test def missingOrCutOffDocumentationThrowsAnException(): Unit = {
    // One file is missing and one has XML cut off mid-element.
    for (attempt <- Seq(
           () => DoxcXmlParser(new File("no/such/rtldoc.xml")).parse(),
           () => parse("<rtldoc><paragraph name=\"a\"><brief>cut"))) {
      try {
        attempt()
        // fail throws an AssertionError, which is not an Exception, so it escapes the catch below.
        fail("no exception")
      } catch {
        case _: Exception =>
      }
    }
  }

  @Test def unnamedParagraphsAreDroppedWithTheirContent(): Unit = {
    val doxc = parse(
      """<rtldoc>
        |  <paragraph><paragraph name="inside_top"/></paragraph>
        |  <paragraph name="kept"><paragraph><paragraph name="inside_nested"/></paragraph></paragraph>
        |</rtldoc>""".stripMargin)
    // Equal to a bare kept node, so inside_nested is dropped with its unnamed parent.
    assertEquals(List(XmlDescriptionNode("kept")), doxc.files)
  }
}
