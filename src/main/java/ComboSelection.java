/*
 * Handles a choice in one of five combos: it records which combo fired as selCol, enables only the
 * first selCol+1 Define buttons, and then resets the value fields the way CheckToggle does.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ComboSelection implements ActionListener {
  private final Lut_Panel.Color_Chooser chooser;
  
  ComboSelection(Lut_Panel.Color_Chooser chooser) {
    this.chooser = chooser;
  }
      
  public void actionPerformed( ActionEvent e)  {

    // Resets first, so an event from a source that matches no combo falls back to index 0.
    chooser.selCol = 0;

    for(int i=0;i<5;i++) { // check 5 defined combos
        if (e.getSource() == chooser.cb[i]) {
           chooser.selCol = i;  //the code 0 to 4 of the combo list
             // For example, selCol 3 enables buttons 0 to 3 and disables button 4.
             for (int j=0; j<= chooser.selCol; j++)  chooser.Define_button[j].setEnabled(true);
             for (int j=chooser.selCol+1; j<5; j++) chooser.Define_button[j].setEnabled(false);
        }
    } 
    
    if (chooser.check.isSelected()) {
        for (int i=0; i<=chooser.selCol; i++)  {
          chooser.tf[i].setEnabled(false); 
          chooser.tf[i].setValue(0);            
        }
    } else {
        for (int i=1; i<=chooser.selCol; i++)  chooser.tf[i].setEnabled(true);
        // Because this runs after the loop above, field selCol is disabled again, and field 0 is
        // never enabled.
        for (int i=chooser.selCol; i<5; i++)  chooser.tf[i].setEnabled(false);
        for (int i=0; i<=chooser.selCol-1; i++)  chooser.tf[i].setValue(0);
        chooser.tf[chooser.selCol].setValue(255);
        for (int i=chooser.selCol+1; i<5; i++)  chooser.tf[i].setValue(0);
    }
  }
}
