/*
 * Forwards each action event to gradient_show on the shared Color_Chooser, without reading the
 * event.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GradientShow implements ActionListener {
  private final Lut_Panel.Color_Chooser chooser;

  GradientShow(Lut_Panel.Color_Chooser chooser) {
    this.chooser = chooser;
  }
  
  public void actionPerformed(ActionEvent event) {
    chooser.gradient_show();
  }
}
