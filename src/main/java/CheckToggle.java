/*
 * Resets the five value fields of the shared Color_Chooser when the checkbox changes, based on the
 * combo index selCol; ComboSelection repeats this logic.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CheckToggle implements ActionListener
{
  private final Lut_Panel.Color_Chooser chooser;

  CheckToggle(Lut_Panel.Color_Chooser chooser) {
    this.chooser = chooser;
  }
  
  public void actionPerformed ( ActionEvent ae ) {
    if (chooser.check.isSelected()) {
      // When checked, fields 0 through selCol are disabled and zeroed, and fields above selCol are
      // left unchanged.
      for (int i=0; i<=chooser.selCol; i++)  {
        chooser.tf[i].setEnabled(false); 
        chooser.tf[i].setValue(0);            
      }
      return;
    } else {
        for (int i=1; i<=chooser.selCol; i++)  chooser.tf[i].setEnabled(true);            
        // Runs after the enabling loop, so field selCol ends up disabled; with selCol 2 only field
        // 1 stays enabled, and field 0 is never enabled.
        for (int i=chooser.selCol; i<5; i++)  chooser.tf[i].setEnabled(false);            
        for (int i=0; i<=chooser.selCol-1; i++)  chooser.tf[i].setValue(0);
        // E.g. selCol 2 gives 0,0,255,0,0.
        chooser.tf[chooser.selCol].setValue(255);            
        for (int i=chooser.selCol+1; i<5; i++)  chooser.tf[i].setValue(0);
    }
  }
}
