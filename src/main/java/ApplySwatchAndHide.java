/*
 * Applies the editor's swatch LUT, then hides its edit frame; the frame is hidden rather than
 * disposed, so it can be shown again.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplySwatchAndHide implements ActionListener {
  private final Lut_Panel.Lut_Edit edit;
  ApplySwatchAndHide(Lut_Panel.Lut_Edit edit) {
    this.edit = edit;
  }
  
  public void actionPerformed(ActionEvent event) {
    edit.apply_swatch_lut();
    edit.editFrame.setVisible(false);
  }
}
