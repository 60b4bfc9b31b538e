/*
 * Calls gradient_show on the shared Color_Chooser, then hides its color frame once that call
 * returns.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GradientShowAndHide implements ActionListener {
  private final Lut_Panel.Color_Chooser chooser;

  GradientShowAndHide(Lut_Panel.Color_Chooser chooser) {
    this.chooser = chooser;
  }
  
  public void actionPerformed(ActionEvent event) {
    chooser.gradient_show();
    chooser.colorFrame.setVisible(false);
  }
}
