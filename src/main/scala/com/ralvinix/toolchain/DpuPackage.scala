package com.ralvinix.toolchain

import java.nio.file.{Path, Paths}

/**
 * The installed toolchain package, whose root holds the folder doc.
 */
case class DpuPackage(root: Path) {

  def doc: String = root.resolve("doc").toString
}

object DpuPackage {

  /**
   * The root is the parent of the folder holding the jar or classes folder that loaded clazz, so
   * ROOT/lib/dpurtldoc.jar, ROOT/target/dpurtldoc.jar and ROOT/target/classes all give ROOT.
   */
  def basedOnClassLocation(clazz: Class[_]): DpuPackage = {
    val codeSource = Paths.get(clazz.getProtectionDomain.getCodeSource.getLocation.toURI)
    DpuPackage(codeSource.getParent.getParent)
  }
}
