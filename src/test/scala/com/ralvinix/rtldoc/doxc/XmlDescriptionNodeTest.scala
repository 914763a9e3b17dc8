/*
 * Checks how an item renders as text: indentation, which sections are shown and how entities are
 * unescaped.
 */
package com.ralvinix.rtldoc.doxc

import org.junit.Assert._
import org.junit.Test

class XmlDescriptionNodeTest {

  @Test def onlyWellKnownSectionsAreRenderedIndentedUnderTheItem(): Unit = {
    val item = XmlDescriptionNode("f")
      .withBrief(" brief ")
      .withDetailed("detailed")
      .withChild(XmlDescriptionNode("Returns").withBrief("r"))
      .withChild(XmlDescriptionNode("Example").withBrief("hidden"))
      .withChild(XmlDescriptionNode("Throws").withBrief("t").withChild(XmlDescriptionNode("Parameters").withBrief("p")))
      .withCode("a()")
      .withCode("  b()")
    // Brief is trimmed, Example is hidden and Parameters nests deeper under Throws.
    assertEquals(
      "f\n    brief\n\n    detailed\n  Returns\n      r\n  Throws\n      t\n    Parameters\n        p\n    a()\n  b()\n",
      item.toString)
  }

  @Test def ampersandIsUnescapedLast(): Unit = {
    // &amp;quot; ends as &quot;, not a quote, because &amp; is undone after the others.
    val item = XmlDescriptionNode("f").withCode("&amp;quot; &amp;lt; &quot;&lt;&gt;&amp;")
    assertEquals("f\n    &quot; &lt; \"<>&\n", item.toString)
  }
}
