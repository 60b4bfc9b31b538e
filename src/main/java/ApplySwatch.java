/*
 * Button listener that forwards each action event to the shared editor's apply_swatch_lut,
 * ignoring the event itself.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplySwatch implements ActionListener {
  private final Lut_Panel.Lut_Edit edit;
  ApplySwatch(Lut_Panel.Lut_Edit edit) {
    this.edit = edit;
  }
  
  public void actionPerformed(ActionEvent event) {
    edit.apply_swatch_lut(); 
  }
}
