/*
 * Gives ImageJ a plugin whose run builds two LutHolder frames, a gradient picker and a swatch
 * editor, then a GUI frame holding this panel with buttons that open them. Each holder keeps the
 * current image's LUT in fi when opened, builds a fresh 256-entry FileInfo with newLUT and put,
 * and applies it through setLUT. setLUT wraps the three byte arrays in an 8-bit IndexColorModel on
 * the current image's processor and repaints. The holders must exist before GUI is built, since
 * its buttons capture them.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.LookUpTable;
import ij.WindowManager;
import ij.io.FileInfo;
import ij.plugin.PlugIn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.image.IndexColorModel;
import java.text.NumberFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.text.NumberFormatter;

/**
 * A panel of LUT tools for the current image: quick Red, Green and Blue LUTs, a gradient picker of
 * up to five colours and a LUT editor of colour swatches.
 */
public class Lut_Panel extends JPanel implements PlugIn {
  Lut_Edit lut_edit;
  Color_Chooser color_picker;

  /**
   * The two holders are created first because the GUI constructor passes panel.color_picker and
   * panel.lut_edit to the open listeners; built later, those listeners would hold null.
   */
  public void run(String arg) {
    lut_edit = new Lut_Edit();
    color_picker = new Color_Chooser();
    new GUI(this);
  }

  /**
   * Returns the button as well as adding it, so callers such as the Define column can keep it in
   * an array.
   */
  static JButton addButton(Container container, String label, ActionListener listener) {
    JButton button = new JButton(label);
    button.addActionListener(listener);
    container.add(button);
    return button;
  }

  /** Puts the content above a row of buttons in the frame. */
  static void packFrame(JFrame frame, JComponent content, JPanel buttons) {
    frame.add(content, BorderLayout.CENTER);
    frame.add(buttons, BorderLayout.SOUTH);
    frame.pack();
  }

  static final class GUI {
    final Lut_Panel panel;
    final JFrame baseFrame = new JFrame("Lut Panel");

    GUI(Lut_Panel panel) {
      this.panel = panel;
      addButton(panel, "Red", new RedLutLoader());
      addButton(panel, "Green", new GreenLutLoader());
      addButton(panel, "Blue", new BlueLutLoader());
      addButton(panel, "Gradient...", new ColorChooserOpen(panel.color_picker));
      addButton(panel, "Edit LUT...", new LutEditOpen(panel.lut_edit));
      // Per the last test, closing this frame also disposes the gradient and editor frames.
      baseFrame.addWindowListener(new WindowCloser(this));
      baseFrame.add(panel);
      baseFrame.pack();
      baseFrame.setVisible(true);
    }
  }

  /** The LUT of a frame: fi, kept from the current image when the frame opens. */
  abstract static class LutHolder {
    FileInfo fi;

    /**
     * The new arrays start as zeros, so any entry no put reaches stays black.
     */
    static FileInfo newLUT() {
      FileInfo lut = new FileInfo();
      lut.lutSize = 256;
      lut.reds = new byte[256];
      lut.greens = new byte[256];
      lut.blues = new byte[256];
      return lut;
    }

    /**
     * The int channels 0..255 are cast to byte, so values above 127 wrap negative, e.g. 200 is
     * stored as -56; readers mask with & 255 to undo this.
     */
    static void put(FileInfo lut, int index, Color color) {
      lut.reds[index] = (byte) color.getRed();
      lut.greens[index] = (byte) color.getGreen();
      lut.blues[index] = (byte) color.getBlue();
    }

    /** Keeps the current image's LUT as fi, or null when no image is open. */
    void keepLUT() {
      ImagePlus imp = WindowManager.getCurrentImage();
      // Cleared first so that with no image open fi is null rather than the LUT kept on an earlier
      // opening.
      fi = null;
      if (imp == null) return;
      LookUpTable lut = imp.createLut();
      fi = new FileInfo();
      fi.lutSize = lut.getMapSize();
      fi.reds = lut.getReds();
      fi.greens = lut.getGreens();
      fi.blues = lut.getBlues();
    }

    /** Applies the LUT to the current image and redraws it. */
    void setLUT(FileInfo fi) {
      // With no image open, IJ.noImage reports it and the image state is left untouched; otherwise
      // fi.lutSize entries of the arrays are used.
      ImagePlus imp = WindowManager.getCurrentImage();
      if (imp == null) {
        IJ.noImage();
        return;
      }
      imp.getProcessor().setColorModel(
          new IndexColorModel(8, fi.lutSize, fi.reds, fi.greens, fi.blues));
      imp.updateAndRepaintWindow();
    }
  }

  static final class Color_Chooser extends LutHolder {
    final JFrame colorFrame = new JFrame("Gradient");
    final JRadioButton[] cb = new JRadioButton[5];
    final JButton[] Define_button = new JButton[5];
    final Color[] color = new Color[5];
    final ColorSwatch[] rect = new ColorSwatch[5];
    final JFormattedTextField[] tf = new JFormattedTextField[5];
    final JCheckBox check = new JCheckBox("Even spacing");
    int selCol;

    Color_Chooser() {
      // Zero rows and four columns give one row per colour: radio button, Define button, swatch,
      // position field.
      JPanel rows = new JPanel(new GridLayout(0, 4, 4, 4));
      ButtonGroup group = new ButtonGroup();
      ComboSelection selection = new ComboSelection(this);
      DefineColorAction define = new DefineColorAction(this);
      for (int i = 0; i < 5; i++) {
        cb[i] = new JRadioButton((i + 1) + (i == 0 ? " colour" : " colours"));
        cb[i].addActionListener(selection);
        group.add(cb[i]);
        rows.add(cb[i]);
        Define_button[i] = addButton(rows, "Define", define);
        color[i] = Color.white;
        rect[i] = new ColorSwatch(24);
        rect[i].fillFace(color[i]);
        rows.add(rect[i]);
        // Each position field takes whole numbers 0..255 as Integer and commits on every valid
        // edit, so getValue reflects what was typed without leaving the field.
        NumberFormatter position = new NumberFormatter(NumberFormat.getIntegerInstance());
        position.setValueClass(Integer.class);
        position.setCommitsOnValidEdit(true);
        position.setMinimum(0);
        position.setMaximum(255);
        tf[i] = new JFormattedTextField(position);
        rows.add(tf[i]);
      }
      check.addActionListener(new CheckToggle(this));
      rows.add(check);
      JPanel buttons = new JPanel();
      addButton(buttons, "Preview", new GradientShow(this));
      addButton(buttons, "OK", new GradientShowAndHide(this));
      addButton(buttons, "Cancel", new SetLutAndHide(this));
      packFrame(colorFrame, rows, buttons);
      // Clicks the first radio button so its listener runs once, giving the opening state the
      // tests read: one Define button on and position 255.
      cb[0].doClick(0);
    }

    /**
     * Builds the LUT from color[0..selCol] at their positions, linear between neighbours, from
     * black up to the first position, the last colour held after the last one, and applies it.
     */
    void gradient_show() {
      FileInfo lut = newLUT();
      int from = 0;
      Color last = Color.black;
      for (int i = 0; i <= selCol; i++) {
        // With even spacing, colour i sits at i*255/selCol in integer division; for three colours
        // that is 0, 127 and 255, and a single colour sits at 255.
        int to = !check.isSelected() ? ((Number) tf[i].getValue()).intValue()
            : selCol == 0 ? 255 : i * 255 / selCol;
        for (int x = from; x <= to; x++) {
          // When a position equals the previous one the segment is that single entry, and f = 1
          // gives it color[i] outright instead of dividing by zero; a position below the previous
          // one makes the loop skip.
          float f = to == from ? 1 : (x - from) / (float) (to - from);
          put(lut, x, new Color(
              Math.round(last.getRed() + f * (color[i].getRed() - last.getRed())),
              Math.round(last.getGreen() + f * (color[i].getGreen() - last.getGreen())),
              Math.round(last.getBlue() + f * (color[i].getBlue() - last.getBlue()))));
        }
        // Each segment starts where the last ended, rewriting that shared entry with f = 0, which
        // is the same colour.
        from = to;
        last = color[i];
      }
      // Entries past the last position keep the last colour; when it sits at 255 only that entry
      // is rewritten. One colour at 255 ramps from black, so entry 51 gets f = 0.2, e.g. red 51.
      for (int x = from; x < 256; x++) put(lut, x, last);
      setLUT(lut);
    }
  }

  static final class Lut_Edit extends LutHolder {
    final JFrame editFrame = new JFrame("LUT Editor");
    final ColorSwatch[] swatch = new ColorSwatch[256];

    Lut_Edit() {
      // Sixteen by sixteen swatches, so entry i is at row i/16, column i%16.
      JPanel grid = new JPanel(new GridLayout(16, 16, 1, 1));
      SwatchPicker picker = new SwatchPicker(this);
      for (int i = 0; i < 256; i++) {
        swatch[i] = new ColorSwatch(16);
        swatch[i].addMouseListener(picker);
        grid.add(swatch[i]);
      }
      // No LUT is kept yet at construction, so the swatches start as the grey ramp.
      show_swatches();
      JPanel buttons = new JPanel();
      addButton(buttons, "Apply", new ApplySwatch(this));
      addButton(buttons, "OK", new ApplySwatchAndHide(this));
      addButton(buttons, "Cancel", new EditSetLutAndHide(this));
      packFrame(editFrame, grid, buttons);
    }

    /** Shows the 256 entries of fi in the swatches, or a grey ramp when fi is null. */
    void show_swatches() {
      // The & 255 turns the signed LUT bytes back into 0..255 channels.
      for (int i = 0; i < 256; i++)
        swatch[i].fillFace(fi == null ? new Color(i, i, i)
            : new Color(fi.reds[i] & 255, fi.greens[i] & 255, fi.blues[i] & 255));
    }

    void apply_swatch_lut() {
      FileInfo lut = newLUT();
      // Reads each swatch's background, so colours set by SwatchPicker or any fillFace call reach
      // the image.
      for (int i = 0; i < 256; i++) put(lut, i, swatch[i].getBackground());
      setLUT(lut);
    }
  }
}
