/*
 * ImageJ plugin that opens a small non-resizable frame holding a row of icon buttons for image
 * arithmetic and logic commands. run builds the button panel with createMathCommandsBar, fixes the
 * frame to the ImageJ window's width, and restores the frame's last position from preferences;
 * closing the frame saves that position. Every button sends its action, mouse and motion events
 * back to this object, so actionPerformed maps the source button to an ImageMath or
 * ImageCalculator call, and mouseMoved shows that button's command in the status bar. Icons are
 * loaded as class resources from a directory read from preferences, or from "images/" when none is
 * set.
 */
import ij.IJ;
import ij.ImageJ;
import ij.ImagePlus;
import ij.Prefs;
import ij.WindowManager;
import ij.plugin.PlugIn;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class Math_Commands_Bar extends JPanel
    implements PlugIn,ActionListener,MouseListener, MouseMotionListener {
    protected ImagePlus imp;
    /**
     * ImageJ main instance, or null when no ImageJ window exists; run uses it for the frame width,
     * icon and default position.
     */
    protected ImageJ ij;
    public JButton infoButton;

    public JButton draggedButton, closeButton, undecoratedButton;

    protected JButton addButton, subButton, mulButton, divButton;
    protected JButton orButton, andButton, xorButton;
    protected JButton minButton,maxButton,gammaButton;

    protected JButton calculButton;

    private BevelBorder bb;
    /**
     * Raised bevel drawn in light gray on both edges; it is set as the border of the whole button
     * panel, not of single buttons.
     */
    private Border lightGrayBorder =
        BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.lightGray, Color.lightGray);

    private int actionCount = 0;

    private static int current;
    /**
     * Time in milliseconds of the last mousePressed or mouseMoved event; both handlers overwrite
     * it.
     */
    private long mouseDownTime;

    public static final int DOUBLE_CLICK_THRESHOLD =
        150; // Maximum double click duration in milliseconds

    public JPanel controlBarPanel = new JPanel();
    /**
     * createMathCommandsBar fills and returns this panel, and run stores the result in
     * controlBarPanel, so after run both fields refer to the same panel.
     */
    public JPanel panel = new JPanel(); // contentPane for control bar


    private GridBagLayout gblayout = new GridBagLayout();

    /**
     * Extension appended by createIcon to every icon name.
     */
    private static String fileType = ".gif";
    /**
     * Static, so shared by every instance: createMathCommandsBar reloads it from the "icondir"
     * preference and createIcon replaces null with "images/".
     */
    private static String dir;

    /**
     * Preferences key under which the frame location is saved on close and read back in run.
     */
    static final String LOC_KEY = "mtbf.loc";

    public Math_Commands_Bar() {
        ij = IJ.getInstance();
    }

    public void run(String string) {

        // Fetched again here so the frame is sized from the instance current when the plugin runs,
        // not when it was constructed.
        ij = IJ.getInstance();

        controlBarPanel = createMathCommandsBar();

        // size the JFrame to the width of the ImageJ window

        // With no ImageJ window, the bar keeps its own width and opens at the screen's top-left.
        Dimension barDim = controlBarPanel.getPreferredSize();
        // Adding 6 here cancels the minus 6 applied to cdim, so without ImageJ the content pane
        // gets exactly the bar's preferred width.
        Dimension ijDim = ij != null ? ij.getSize()
            : new Dimension(barDim.width + 6, 0);

        // Width follows the ImageJ window less 6 pixels, height follows the bar; for an ImageJ
        // window 700 wide and a bar 30 tall, the content pane is fixed at 694 by 30.
        Dimension cdim = new Dimension(ijDim.width - 6, barDim.height);
        final JFrame stframe = new JFrame("Math Commands Bar");
        Container contentPane = stframe.getContentPane();

        // the lines below fix the size of the control bar

        contentPane.setMinimumSize(cdim);
        contentPane.setPreferredSize(cdim);
        contentPane.setMaximumSize(cdim);

        // Closing is left to the windowClosing handler below, which disposes the frame itself
        // after deciding to.
        stframe.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        stframe.addWindowListener(new WindowListener() {

                public void windowClosing(WindowEvent e) {
                    // The position is stored under LOC_KEY so the next run places the frame where
                    // it was closed, and the frame is taken out of WindowManager's list.
                    if (e.getSource() == stframe) {
                        stframe.dispose();
                        Prefs.saveLocation(LOC_KEY, stframe.getLocation());
                        WindowManager.removeWindow(stframe);
                    }
                }

                public void windowActivated(WindowEvent e) {
                    if (IJ.isMacintosh() && IJ.getInstance() != null) {
                        IJ.wait(10);
                    }
                    // Registers the bar frame with WindowManager each time it gains focus.
                    WindowManager.setWindow(stframe);
                }

                public void windowOpened(WindowEvent e) {}

                public void windowClosed(WindowEvent e) {}

                public void windowIconified(WindowEvent e) {}

                public void windowDeiconified(WindowEvent e) {}

                public void windowDeactivated(WindowEvent e) {}

            });

        if (ij != null) {
            Image img = ij.getIconImage();
            if (img != null) {
                try {
                    // A failure to set the icon is ignored and the frame keeps the default icon.
                    stframe.setIconImage(img);
                } catch (Exception e) {
                }
            }
        }

        contentPane.add(controlBarPanel);

        stframe.setResizable(false);

        // pack lays out the frame around the content pane, whose minimum, preferred and maximum
        // sizes were all set to cdim above.
        stframe.pack();
        // Without a saved location the frame goes to ImageJ's left edge at a y equal to ImageJ's
        // height, e.g. (x, 100) for an ImageJ window 100 pixels tall.
        Point loc = Prefs.getLocation(LOC_KEY);
        if (loc != null)
            stframe.setLocation(loc);
        else
            stframe.setLocation(new Point(ij != null ? ij.getLocation().x : 0,
                                          ijDim.height));

        stframe.setVisible(true);
    }



 // MATH buttons

    public JPanel createMathCommandsBar() {

        // Centered flow with zero gaps puts the borderless icons edge to edge in one row.
        FlowLayout flowlayout = new FlowLayout(FlowLayout.CENTER);
        flowlayout.setHgap(0);
        flowlayout.setVgap(0);
        panel.setLayout(flowlayout);
        panel.setBorder(lightGrayBorder);

        // When the preference is missing this is null, and the first createIcon call switches it
        // to "images/".
        dir = Prefs.getString("icondir");

        infoButton = createButton(infoButton, "Show Info ...");
        infoButton.setIcon(createIcon("s_info"));
        infoButton.setRolloverIcon(createIcon("s_info_ro"));
        infoButton.setPressedIcon(createIcon("s_info_press"));

        // Each button gets three icons: normal, shown on rollover, and shown while pressed.
        addButton = createButton(addButton, "Add Dyadic Image");
        addButton.setIcon(createIcon("mathimages/s_add"));
        addButton.setRolloverIcon(createIcon("mathimages/s_add_ro"));
        addButton.setPressedIcon(createIcon("mathimages/s_add_press"));

        subButton = createButton(subButton, "Sub Dyadic Image");
        subButton.setIcon(createIcon("mathimages/s_sub"));
        subButton.setRolloverIcon(createIcon("mathimages/s_sub_ro"));
        subButton.setPressedIcon(createIcon("mathimages/s_sub_press"));

        mulButton = createButton(mulButton, "Mul Dyadic Image");
        mulButton.setIcon(createIcon("mathimages/s_mul"));
        mulButton.setRolloverIcon(createIcon("mathimages/s_mul_ro"));
        mulButton.setPressedIcon(createIcon("mathimages/s_mul_press"));

        divButton = createButton(divButton, "Div Dyadic Image");
        divButton.setIcon(createIcon("mathimages/s_div"));
        divButton.setRolloverIcon(createIcon("mathimages/s_div_ro"));
        divButton.setPressedIcon(createIcon("mathimages/s_div_press"));

        minButton = createButton(minButton, "Min Dyadic Image");
        minButton.setIcon(createIcon("mathimages/s_min"));
        minButton.setRolloverIcon(createIcon("mathimages/s_min_ro"));
        minButton.setPressedIcon(createIcon("mathimages/s_min_press"));

        maxButton = createButton(maxButton, "Max Dyadic Image");
        maxButton.setIcon(createIcon("mathimages/s_max"));
        maxButton.setRolloverIcon(createIcon("mathimages/s_max_ro"));
        maxButton.setPressedIcon(createIcon("mathimages/s_max_press"));

        gammaButton = createButton(gammaButton, "Gamma Image");
        gammaButton.setIcon(createIcon("mathimages/s_gamma"));
        gammaButton.setRolloverIcon(createIcon("mathimages/s_gamma_ro"));
        gammaButton.setPressedIcon(createIcon("mathimages/s_gamma_press"));

        orButton = createButton(orButton, "Or Dyadic Image");
        orButton.setIcon(createIcon("mathimages/s_or"));
        orButton.setRolloverIcon(createIcon("mathimages/s_or_ro"));
        orButton.setPressedIcon(createIcon("mathimages/s_or_press"));

        andButton = createButton(andButton, "And Dyadic Image");
        andButton.setIcon(createIcon("mathimages/s_and"));
        andButton.setRolloverIcon(createIcon("mathimages/s_and_ro"));
        andButton.setPressedIcon(createIcon("mathimages/s_and_press"));

        xorButton = createButton(xorButton, "Xor Image");
        xorButton.setIcon(createIcon("mathimages/s_xor"));
        xorButton.setRolloverIcon(createIcon("mathimages/s_xor_ro"));
        xorButton.setPressedIcon(createIcon("mathimages/s_xor_press"));

        calculButton = createButton(calculButton, "Image Calculator");
        // The calculator icons come from a deeper subfolder, so its paths carry an extra
        // "process/" segment.
        calculButton.setIcon(createIcon("mathimages/process/s_calcul"));
        calculButton.setRolloverIcon(createIcon("mathimages/process/s_calcul_ro"));
        calculButton.setPressedIcon(createIcon("mathimages/process/s_calcul_press"));

        // The order of add calls, not the creation order above, sets the left-to-right order of
        // the buttons.
        panel.add(calculButton);
        panel.add(addButton);
        panel.add(subButton);
        panel.add(mulButton);
        panel.add(divButton);
        panel.add(andButton);
        panel.add(orButton);
        panel.add(xorButton);
        panel.add(minButton);
        panel.add(maxButton);
        panel.add(gammaButton);
        panel.add(infoButton);


        return panel;

    }

    private JButton createButton(JButton button, String tooltip) {
        // A new borderless button is returned each time, wired to this object for action, mouse
        // and mouse-motion events.
        JButton b = new JButton();
        b.setToolTipText(tooltip);
        b.addActionListener(this);
        b.addMouseListener(this);
        b.addMouseMotionListener(this);
        setBorderlessButton(b);
        return b;
    }

    /** Create an ImageIcon from a path */

    private Icon createIcon(String path) {
        ImageIcon icon = null;
        // For "mathimages/s_add" with no icondir preference the resource looked up is
        // "images/mathimages/s_add.gif".
        path += getFileType(); // add appropriate file extension to name
        if (getImageDir() == null)
            dir = "images/";

        String imageFileRelPath = getImageDir() + path;
        try {
            // The path is relative, so getResource resolves it from the class's location; a
            // missing resource or a load failure leaves icon null and the button shows no icon.
            URL url = getClass().getResource(imageFileRelPath);
            Image img = Toolkit.getDefaultToolkit().createImage(url);
            if (url != null)
                icon = new ImageIcon(img);
        } catch (Exception e) {
        }
        return icon;
    }

    private String getFileType() {
        return fileType;
    }

    private String getImageDir() {
        return dir;
    }

    /**
     * The array must hold at least three images, in the order normal, rollover, pressed.
     */
    private void setIcon(JButton button, Image images[]) {
        button.setIcon(new ImageIcon(images[0]));
        button.setRolloverIcon(new ImageIcon(images[1]));
        button.setPressedIcon(new ImageIcon(images[2]));
    }

    void setButtonDim(JButton button, Dimension max, Dimension pref,
                      Dimension min) {
        button.setMaximumSize(max);
        button.setPreferredSize(pref);
        button.setMinimumSize(min);
    }

    void setBorderlessButton(JButton button) {
        // Zero margin, no border, no filled background and no focus ring leave only the icon
        // visible.
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        button.setFocusPainted(false);
    }


    public void setMoviePanel(boolean bool) {}


    public void setButtonPanel(boolean bool) {}

    // Interface method mouseListeners

    public void mousePressed(MouseEvent e) {
        // Stores the press time in mouseDownTime, the field mouseMoved also overwrites.
        long time = System.currentTimeMillis();
        boolean doubleClick = ((time - mouseDownTime) <= DOUBLE_CLICK_THRESHOLD);
        mouseDownTime = time;

    }

    public void mouseReleased(MouseEvent e) {}


    public void mouseExited(MouseEvent e) {}


    public void mouseClicked(MouseEvent e) {}

    public void mouseEntered(MouseEvent e) {

    }

    // Interface method mouseMotionListeners

    public void mouseDragged(MouseEvent e) {}

    public void mouseMoved(MouseEvent e) {

        // Only buttons made by createButton register this listener, so the source is always a
        // JButton.
        JButton b = (JButton)e.getSource();
        long time = System.currentTimeMillis();
        boolean doubleClick = ((time - mouseDownTime) <= DOUBLE_CLICK_THRESHOLD);
        mouseDownTime = time;

        // Each comparison is by reference against the button fields; a source matching none of
        // them leaves the status bar unchanged.
        if (b == infoButton) {

            IJ.showStatus("Command: Show Info...");

        } else if(b == addButton) {

            IJ.showStatus("Command: Add...");

        } else if(b == subButton) {

            IJ.showStatus("Command: Sub...");

        } else if(b == mulButton) {

            IJ.showStatus("Command: Mul...");

        } else if(b == divButton) {

            IJ.showStatus("Command: Div...");

        } else if(b == andButton) {

            IJ.showStatus("Command: And...");

        } else if(b == orButton) {

            IJ.showStatus("Command: Or...");

        } else if(b == xorButton) {

            IJ.showStatus("Command: Xor...");

        } else if(b == minButton) {

            IJ.showStatus("Command: Min...");

        } else if(b == maxButton) {

            IJ.showStatus("Command: Max...");

        } else if(b == draggedButton) {

            IJ.showStatus("Move...");

        } else if(b == closeButton) {

            IJ.showStatus("Decorated Frame");

        } else if(b == undecoratedButton) {

            IJ.showStatus("Undecorated Frame");

        } else if(b == gammaButton) {

            IJ.showStatus("Command: Gamma...");

        } else if(b == calculButton) {

            IJ.showStatus("Command: ImageCalculator...");

        }
    }


    /**
     * The command comes from the button that fired the event, whether it was clicked or activated
     * from the keyboard. Any exception from a command is caught and dropped.
     */
    public void actionPerformed(ActionEvent e) {

        // As in mouseMoved, only createButton's buttons send action events here, so the cast
        // holds.
        JButton action = (JButton)e.getSource();
        try {
            if (action == infoButton) {
                // Runs the ImageJ menu command with this exact label, the same text shown in the
                // status bar.
                IJ.doCommand("Show Info...");

            } else if (action == addButton) {
                // The second argument picks which ImageMath operation the filter runs on the
                // current image.
                IJ.runPlugIn("ij.plugin.filter.ImageMath","add");

            }  else if (action == subButton) {
                IJ.runPlugIn("ij.plugin.filter.ImageMath","sub");

            }  else if (action == mulButton) {
                IJ.runPlugIn("ij.plugin.filter.ImageMath","mul");

            }  else if (action == divButton) {
                IJ.runPlugIn("ij.plugin.filter.ImageMath","div");

            }  else if (action == andButton) {
                IJ.runPlugIn("ij.plugin.filter.ImageMath","and");

            }  else if (action == orButton) {
                IJ.runPlugIn("ij.plugin.filter.ImageMath","or");

            }  else if (action == xorButton) {
                IJ.runPlugIn("ij.plugin.filter.ImageMath","xor");

            }  else if (action == minButton) {
                IJ.runPlugIn("ij.plugin.filter.ImageMath","min");

            }  else if (action == maxButton) {
                IJ.runPlugIn("ij.plugin.filter.ImageMath","max");

            }  else if (action == gammaButton) {
                IJ.runPlugIn("ij.plugin.filter.ImageMath","gamma");

            }  else if (action == calculButton) {
                // ImageCalculator is started with an empty argument.
                IJ.runPlugIn("ij.plugin.ImageCalculator","");

            }
        } catch (Exception ex) {}
    }

}
