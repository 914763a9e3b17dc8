/*
 * Immutable list of parsed top-level description nodes; each search asks every node in list order
 * and concatenates their results.
 */
package com.ralvinix.rtldoc.doxc

case class Doxc(
                 files: List[XmlDescriptionNode] = Nil,
               ) {

  /**
   * Returns a new copy with the node appended at the end, keeping the order in which nodes were
   * added.
   */
  def withFile(node:XmlDescriptionNode):Doxc = copy(files = files :+ node)

  def searchForItemsExactlyMatchingName(name: String): List[XmlDescriptionNode] =
    files.flatMap { eachFile => eachFile.searchForItemsExactlyMatchingName(name) }

  def searchForItemsWithNameLike(name: String): List[XmlDescriptionNode] =
    files.flatMap { eachFile => eachFile.searchForItemsWithNameLike(name) }
}
