/*
 * Runs Lut_Panel through ImageJ's plugin runner against a 256 by 8 grey-ramp image, presses its
 * buttons with doClick and reads the image processor's LUT back as Colors. openPanel gives each
 * test a fresh image and panel, and closePanel closes both, so no LUT or frame carries into the
 * next test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import ij.IJ;
import ij.ImageJ;
import ij.ImagePlus;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Lut_Panel run as ImageJ runs it, on an 8-bit grey ramp that is the current image. */
public class Lut_PanelTest {
  private ImagePlus imp;
  private Lut_Panel panel;
  private Window baseFrame;

  @Before
  public void openPanel() {
    // Starts a hidden ImageJ once; later tests reuse that instance.
    if (IJ.getInstance() == null) new ImageJ(ImageJ.NO_SHOW);
    imp = IJ.createImage("ramp", "8-bit ramp", 256, 8, 1);
    imp.show();
    panel = (Lut_Panel) IJ.runPlugIn("Lut_Panel", "");
    // The GUI adds the panel to its frame, so this ancestor is the base frame.
    baseFrame = SwingUtilities.getWindowAncestor(panel);
  }

  @After
  public void closePanel() {
    baseFrame.dispatchEvent(new WindowEvent(baseFrame, WindowEvent.WINDOW_CLOSING));
    // Marked unchanged so closing does not ask to save.
    imp.changes = false;
    imp.close();
  }

  /**
   * Depth-first search of nested containers for a button by its text; the first match wins and
   * null means none.
   */
  static AbstractButton button(Container container, String label) {
    for (Component c : container.getComponents()) {
      if (c instanceof AbstractButton && label.equals(((AbstractButton) c).getText()))
        return (AbstractButton) c;
      if (c instanceof Container) {
        AbstractButton b = button((Container) c, label);
        if (b != null) return b;
      }
    }
    return null;
  }

  private Color lut(int index) {
    // Color(int) reads the packed RGB and ignores alpha.
    return new Color(imp.getProcessor().getLut().getRGB(index));
  }

  @Test
  public void redGreenAndBlueSetTheLut() {
    String[] labels = {"Red", "Green", "Blue"};
    Color[] top = {Color.red, Color.green, Color.blue};
    for (int i = 0; i < 3; i++) {
      button(panel, labels[i]).doClick();
      assertEquals(labels[i], top[i], lut(255));
    }
  }

  @Test
  public void gradientOfTypedOrEvenPositionsAndCancelRestores() {
    button(panel, "Gradient...").doClick();
    Lut_Panel.Color_Chooser chooser = panel.color_picker;
    // Three colours set positions 0, 0 and 255; the colours are written straight into color[],
    // which gradient_show reads, leaving swatches as they were.
    chooser.cb[2].doClick();
    chooser.color[0] = Color.red;
    chooser.color[1] = Color.green;
    chooser.color[2] = Color.blue;
    chooser.tf[1].setValue(100);
    button(chooser.colorFrame, "Preview").doClick();
    assertEquals(Color.red, lut(0));
    // Entry 50 is halfway from red at 0 to green at 100, 127.5 rounding to 128; entry 131 has f =
    // 31/155 = 0.2 toward blue at 255, so green 204 and blue 51.
    assertEquals(new Color(128, 128, 0), lut(50));
    assertEquals(new Color(0, 204, 51), lut(131));
    assertEquals(Color.blue, lut(255));

    chooser.check.doClick();
    button(chooser.colorFrame, "Preview").doClick();
    // Even spacing places the middle colour at 1*255/2 = 127.
    assertEquals(Color.green, lut(127));

    // One colour: black rises to it at 255.
    chooser.cb[0].doClick();
    // OK applies the gradient and hides the frame.
    button(chooser.colorFrame, "OK").doClick();
    assertEquals(Color.black, lut(0));
    assertEquals(new Color(51, 0, 0), lut(51));
    assertFalse(chooser.colorFrame.isVisible());

    // Cancel puts back the LUT kept when the frame opened, the grey ramp, so entry 51 is grey 51
    // again.
    button(chooser.colorFrame, "Cancel").doClick();
    assertEquals(new Color(51, 51, 51), lut(51));
  }

  /**
   * Encodes each Define button as D when enabled or - when not, then each position, prefixed +
   * when its field is enabled.
   */
  private static String fields(Lut_Panel.Color_Chooser chooser) {
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < 5; i++) s.append(chooser.Define_button[i].isEnabled() ? 'D' : '-');
    for (int i = 0; i < 5; i++)
      s.append(' ').append(chooser.tf[i].isEnabled() ? "+" : "").append(chooser.tf[i].getValue());
    return s.toString();
  }

  @Test
  public void colourCountAndEvenSpacingSetDefineButtonsAndPositions() {
    Lut_Panel.Color_Chooser chooser = panel.color_picker;
    assertEquals("D---- 255 0 0 0 0", fields(chooser));
    chooser.cb[2].doClick();
    assertEquals("DDD-- 0 +0 255 0 0", fields(chooser));
    chooser.check.doClick();
    // Even spacing turns every position field off and the values read 0.
    assertEquals("DDD-- 0 0 0 0 0", fields(chooser));
    chooser.cb[3].doClick();
    assertEquals("DDDD- 0 0 0 0 0", fields(chooser));
    chooser.check.doClick();
    assertEquals("DDDD- 0 +0 +0 255 0", fields(chooser));
    chooser.cb[4].doClick();
    assertEquals("DDDDD 0 +0 +0 +0 255", fields(chooser));
  }

  @Test
  public void editedSwatchReachesTheImageAndCancelRestores() {
    button(panel, "Red").doClick();
    button(panel, "Edit LUT...").doClick();
    Lut_Panel.Lut_Edit edit = panel.lut_edit;
    // The Red LUT's entry 200 shows as (200, 0, 0), so the & 255 decoding of byte -56 holds.
    assertEquals(new Color(200, 0, 0), edit.swatch[200].getBackground());
    edit.swatch[10].fillFace(Color.cyan);
    button(edit.editFrame, "Apply").doClick();
    assertEquals(Color.cyan, lut(10));
    assertEquals(new Color(11, 0, 0), lut(11));
    // Cancel restores the LUT kept when the editor opened, the Red LUT, whose entry 10 is (10, 0,
    // 0).
    button(edit.editFrame, "Cancel").doClick();
    assertEquals(new Color(10, 0, 0), lut(10));
    assertFalse(edit.editFrame.isVisible());
  }

  @Test
  public void closingThePanelClosesPickerAndEditor() {
    button(panel, "Gradient...").doClick();
    button(panel, "Edit LUT...").doClick();
    baseFrame.dispatchEvent(new WindowEvent(baseFrame, WindowEvent.WINDOW_CLOSING));
    assertFalse(baseFrame.isDisplayable());
    assertFalse(panel.color_picker.colorFrame.isDisplayable());
    assertFalse(panel.lut_edit.editFrame.isDisplayable());
  }
}
