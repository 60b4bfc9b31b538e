/*
 * Opens a color dialog for whichever of the five Define buttons fired, then stores the picked
 * color and paints that index's swatch.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

final class DefineColorAction implements ActionListener {
  private final Lut_Panel.Color_Chooser chooser;

  DefineColorAction(Lut_Panel.Color_Chooser chooser) {
    this.chooser = chooser;
  }
  
  public void actionPerformed ( ActionEvent ae ) {
    for (int i=0;i<5;i++) {
      if (ae.getSource() == chooser.Define_button[i]) {
        // The modal dialog, parented to colorFrame, starts with red preselected.
        Color newColor = JColorChooser.showDialog (
          chooser.colorFrame,
          "Color Chooser",
          Color.red);
        // Cancelling returns null and leaves the stored color and the swatch for that index
        // unchanged.
        if ( newColor == null ) return;
        chooser.color[i] = newColor;
        chooser.rect[i].fillFace(newColor);
      }
    }
  }
}
