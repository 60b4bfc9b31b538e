/*
 * Runs ImageJ's LutLoader plugin with the argument "red" on each action event.
 */
import ij.IJ;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RedLutLoader implements ActionListener {
  public void actionPerformed(ActionEvent event) {
    IJ.runPlugIn("ij.plugin.LutLoader","red");
  }
}
