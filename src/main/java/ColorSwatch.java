import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * A colour swatch: a small square that fillFace paints in one colour, kept as its background.
 */
final class ColorSwatch extends JPanel {
  ColorSwatch(int size) {
    setPreferredSize(new Dimension(size, size));
  }

  /**
   * The colour is later read back with getBackground, for example by apply_swatch_lut.
   */
  void fillFace(Color color) {
    setBackground(color);
  }
}
