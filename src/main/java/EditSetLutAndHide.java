/*
 * Applies the editor's stored fi through setLUT when it is present, then hides the edit frame in
 * either case, so a null fi only hides the frame.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditSetLutAndHide implements ActionListener {
  private final Lut_Panel.Lut_Edit edit;
  EditSetLutAndHide(Lut_Panel.Lut_Edit edit) {
    this.edit = edit;
  }
  
  public void actionPerformed(ActionEvent event) {
    if(edit.fi != null) edit.setLUT(edit.fi);
    edit.editFrame.setVisible(false);
  }
}
