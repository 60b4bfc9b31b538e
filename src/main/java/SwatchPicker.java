import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JColorChooser;

/**
 * Listens on all 256 swatches and opens the dialog on the clicked swatch's current colour. The
 * image changes only when apply_swatch_lut reads the swatches back.
 */
final class SwatchPicker extends MouseAdapter {
  private final Lut_Panel.Lut_Edit edit;

  SwatchPicker(Lut_Panel.Lut_Edit edit) {
    this.edit = edit;
  }

  public void mouseClicked(MouseEvent event) {
    // Fills the clicked swatch with the chosen colour; Cancel yields null and leaves it as it was.
    ColorSwatch swatch = (ColorSwatch) event.getSource();
    Color newColor = JColorChooser.showDialog(edit.editFrame, "Swatch Color", swatch.getBackground());
    if (newColor != null) swatch.fillFace(newColor);
  }
}
