import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LutEditOpen implements ActionListener {
  private final Lut_Panel.Lut_Edit edit;

  LutEditOpen(Lut_Panel.Lut_Edit edit) {
    this.edit = edit;
  }

  public void actionPerformed(ActionEvent event) {
    // Keeps the current image's LUT, so that Cancel can put it back, and shows it as swatches.
    edit.keepLUT();
    // Must follow keepLUT, since show_swatches reads fi. With no image open, it shows a grey ramp.
    edit.show_swatches();
    edit.editFrame.setVisible(true);
  }
}
