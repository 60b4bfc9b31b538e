/*
 * Runs ImageJ's LutLoader plugin with the argument "blue" on each action event.
 */
import ij.IJ;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BlueLutLoader implements ActionListener {
  public void actionPerformed(ActionEvent event) {
    IJ.runPlugIn("ij.plugin.LutLoader","blue");
  }
}
