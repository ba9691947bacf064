/*
 * Builds one lazily created, shared about window with two labels: the first in the north and the
 * second in the center of a border layout. The first caller's strings fix the labels for good, and
 * closing the window disposes it.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class AboutFrame6 extends JFrame {

  private static AboutFrame6 _instance = null;

  public static AboutFrame6 getAboutFrame(String[] strings) {
    if (_instance == null) {
        _instance = new AboutFrame6(strings);
    }
    return _instance;
  }

  private AboutFrame6(String[] strings) {
		super();
		setTitle("About Heatmap Viewer");  

	  setSize(200,200);

	  this.addWindowListener (new WindowAdapter() { 
				  public void windowClosing(WindowEvent e) {
					dispose();
				  }
			 });

    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Dimension dim = toolkit.getScreenSize();
    setIconImage(toolkit.getImage("icon.gif"));
    int screenHeight=dim.height;
    int screenWidth=dim.width;
    int halfHeight = screenHeight/2;
    int halfWidth = screenWidth/2;
		// Subtracting the half keeps the larger half for odd sizes. A 1025-pixel width gives
		// 1025-512=513, so the top-left corner sits near the screen center.
		setLocation(screenWidth-halfWidth,screenHeight-halfHeight);
    
		Container c = getContentPane();
		c.setLayout(new BorderLayout());
		JLabel jlabel = new JLabel();
		// The array must hold at least two entries, since indices 0 and 1 are read.
		jlabel.setText(strings[0]);
		c.add(jlabel, BorderLayout.NORTH);
		jlabel = new JLabel();
		jlabel.setText(strings[1]);
		c.add(jlabel, BorderLayout.CENTER);
  }
}
