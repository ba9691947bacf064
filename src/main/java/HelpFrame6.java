import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

//The class prints to the window, not the terminal.
public class HelpFrame6 extends CommandFrame6{
    /**
     * Static so that the static ta() accessor can reach it. It stays null until the first frame is
     * built.
     */
    private static JTextArea ta;
        
    private static HelpFrame6 _instance = null;   
        
    /**
     * The frame is created once and reused, but any open command frame is closed on every call.
     */
    public static HelpFrame6 getHelpFrame() {
        CommandFrame6.getCommandFrame().closeCommandFrame();
        if (_instance == null) {
            _instance = new HelpFrame6();
        }
        return _instance;
    }
        
    private HelpFrame6() {

        ta = new JTextArea(10,10);
        ta.setEditable( false);
        JScrollPane scrollPane = new JScrollPane(ta);
        getContentPane().add(scrollPane,BorderLayout.CENTER);
        /*Add a scrollpane to the JTextArea. Set scrolling on/off is basically done with the resizing of window.
        */
        ta.setLineWrap(true);
        setTitle("Help");
    }
        
    public static JTextArea ta() {
        return ta;
    }
    
    public void setHelpFrameTitle(String title) {
        setTitle(title);
    }    
}
