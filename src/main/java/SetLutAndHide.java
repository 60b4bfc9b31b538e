/*
 * Calls the chooser's setLUT with its fi when fi is set, then hides the color frame; with a null
 * fi the frame is only hidden.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetLutAndHide implements ActionListener {
  private final Lut_Panel.Color_Chooser chooser;

  SetLutAndHide(Lut_Panel.Color_Chooser chooser) {
    this.chooser = chooser;
  }
  
  public void actionPerformed(ActionEvent event) {
    if(chooser.fi != null) chooser.setLUT(chooser.fi);
    chooser.colorFrame.setVisible(false);
  }
}
