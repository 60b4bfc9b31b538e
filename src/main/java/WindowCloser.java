import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Frames are dereferenced on close, so gui.panel, lut_edit and color_picker must be non-null by
 * then.
 */
final class WindowCloser extends WindowAdapter {
  private final Lut_Panel.GUI gui;

  WindowCloser(Lut_Panel.GUI gui) {
    this.gui = gui;
  }
  
  /**
  * Disposes the LUT editor, the color picker and the base frame when the window is closed.
  */
  public void windowClosing ( WindowEvent event ) {
    gui.panel.lut_edit.editFrame.dispose();
    gui.panel.color_picker.colorFrame.dispose();
    gui.baseFrame.dispose();
  }
}
