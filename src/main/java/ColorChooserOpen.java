import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the gradient frame from the panel's Gradient... button.
 */
final class ColorChooserOpen implements ActionListener {
  private final Lut_Panel.Color_Chooser chooser;

  ColorChooserOpen(Lut_Panel.Color_Chooser chooser) {
    this.chooser = chooser;
  }

  public void actionPerformed(ActionEvent event) {
    // Keeps the current image's LUT, so that Cancel can put it back.
    chooser.keepLUT();
    chooser.colorFrame.setVisible(true);
  }
}
