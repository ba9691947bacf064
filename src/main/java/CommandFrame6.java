/*
 * A main frame sized and placed from the screen dimensions and reachable as a lazily created
 * shared instance, though the public constructor also allows separate instances. It records the
 * screen size for later queries and disposes itself on close.
 */
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class CommandFrame6 extends MHFrame6 {
 private int screenHeight;
 private int screenWidth;
  private static CommandFrame6 _instance = null;

  public static CommandFrame6 getCommandFrame() {
    if (_instance == null) {
        _instance = new CommandFrame6();
    }
    return _instance;
  }

	public CommandFrame6() {
		super();
    
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenDimension = toolkit.getScreenSize();
		screenHeight=screenDimension.height;
		screenWidth=screenDimension.width;
		// On a 1024x768 screen this gives a frame 532 wide and 552 tall, placed at x 462, y 40.
		setSize(screenWidth/2+20,screenHeight*2/3+40);
		setLocation(screenWidth/2-50,40);
    setIconImage(toolkit.getImage("icon.gif"));
		addWindowListener (new WindowAdapter() { 
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
	}
  public int getScreenWidth() {
    return screenWidth;
  }
  public int getScreenHeight() {
    return screenHeight;
  }
  public void closeCommandFrame() {
    dispose();
  }
}
