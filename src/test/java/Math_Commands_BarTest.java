/*
 * Runs Math_Commands_Bar through ImageJ on a 16 by 8 black 8-bit image, feeding each command its
 * dialog values with Macro.setOptions instead of a dialog. Tests check pixel results, the status
 * text shown on hover, the command windows opened and the window place kept between openings.
 * press imitates a click by sending the bar a mouse press and then an action event from the same
 * button, in that order.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ij.IJ;
import ij.ImageJ;
import ij.ImagePlus;
import ij.Macro;
import ij.Prefs;
import ij.WindowManager;

import java.awt.AWTException;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Math_Commands_Bar run as ImageJ runs it, with an 8-bit image that is the current image. */
public class Math_Commands_BarTest {
  private ImagePlus imp;
  private Math_Commands_Bar bar;
  private JFrame frame;

  @Before
  public void openBar() {
    if (IJ.getInstance() == null) new ImageJ(ImageJ.NO_SHOW);
    // ImageJ hands macro options only to threads named as its own.
    Thread.currentThread().setName("Run$_test");
    imp = IJ.createImage("plain", "8-bit black", 16, 8, 1);
    imp.show();
    bar = (Math_Commands_Bar) IJ.runPlugIn("Math_Commands_Bar", "");
    // The bar's frame is found by title among showing frames; null if none.
    frame = barFrame();
  }

  @After
  public void closeAll() {
    frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
    // Cleared so options meant for one test's command do not reach the next.
    Macro.setOptions(null);
    IJ.run("Close All");
  }

  private static JFrame barFrame() {
    for (Frame f : Frame.getFrames())
      if (f.isShowing() && "Math Commands Bar".equals(f.getTitle())) return (JFrame) f;
    return null;
  }

  private List<JButton> buttons() {
    List<JButton> list = new ArrayList<JButton>();
    // Casts every child of the bar's panel to JButton, so any other component there throws
    // ClassCastException.
    for (java.awt.Component c : bar.panel.getComponents()) list.add((JButton) c);
    return list;
  }

  private void press(JButton button) {
    bar.mousePressed(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
    bar.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, ""));
  }

  @Test
  public void barShowsTwelveIconButtonsThatNameTheirCommand() {
    assertNotNull(frame);
    assertEquals(12, buttons().size());
    for (JButton b : buttons()) {
      assertNotNull(b.getToolTipText(), b.getIcon());
      bar.mouseMoved(new MouseEvent(b, MouseEvent.MOUSE_MOVED, 0, 0, 1, 1, 0, false));
      String status = ImageJ.getStatusBarText();
      // Hovering must show "Command: " followed by words and spaces and ending in three dots.
      assertTrue(status, status.matches("Command: [\\w ]+\\.\\.\\."));
    }
  }

  @Test
  public void mathButtonsRunTheirCommandOnTheCurrentImage() {
    // Each row is a button, the value its command receives and the pixel expected from 100; e.g.
    // 100 AND 11110000 is 01100000 = 96, 100 XOR 255 is 155, and gamma 0.5 gives about 159.7,
    // stored as 159.
    Object[][] cases = {
      {bar.addButton, "25", 125}, {bar.subButton, "25", 75}, {bar.mulButton, "2", 200},
      {bar.divButton, "2", 50}, {bar.andButton, "11110000", 96}, {bar.orButton, "00001111", 111},
      {bar.xorButton, "11111111", 155}, {bar.minButton, "120", 120}, {bar.maxButton, "80", 80},
      {bar.gammaButton, "0.5", 159}};
    for (Object[] c : cases) {
      // Every pixel is reset to 100 so each case starts from the same value.
      imp.getProcessor().set(100);
      Macro.setOptions("value=" + c[1]);
      press((JButton) c[0]);
      assertEquals(((JButton) c[0]).getToolTipText(), c[2], imp.getProcessor().get(3, 3));
    }
  }

  @Test
  public void calculatorAndInfoButtonsOpenTheirCommands() throws InterruptedException {
    imp.getProcessor().set(70);
    // The calculator adds the image to itself into a new window, so 70 + 70 = 140.
    Macro.setOptions("image1=plain operation=Add image2=plain create");
    press(bar.calculButton);
    assertEquals(140, WindowManager.getImage("Result of plain").getProcessor().get(0, 0));
    press(bar.infoButton);
    // The info window appears asynchronously, so this polls up to 50 times at 100 ms, about five
    // seconds.
    for (int i = 0; i < 50 && WindowManager.getWindow("Info for Result of plain") == null; i++)
      Thread.sleep(100);
    assertNotNull(WindowManager.getWindow("Info for Result of plain"));
  }

  @Test
  public void closingSavesThePlaceForTheNextOpening() throws AWTException {
    Robot robot = new Robot();
    // Waits for pending events so the frame is shown before it is moved.
    robot.waitForIdle();
    frame.setLocation(40, 300);
    robot.waitForIdle();
    frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
    // Closing the bar stores its location in Prefs under LOC_KEY, and the reopened bar must come
    // back at that point.
    assertEquals(new Point(40, 300), Prefs.getLocation(Math_Commands_Bar.LOC_KEY));
    IJ.runPlugIn("Math_Commands_Bar", "");
    robot.waitForIdle();
    frame = barFrame();
    assertEquals(new Point(40, 300), frame.getLocation());
  }
}
