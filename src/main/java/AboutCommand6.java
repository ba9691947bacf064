/*
 * Shows the about window with two fixed text lines, reusing the one shared AboutFrame6, then packs
 * and displays it.
 */
import javax.swing.JFrame;

public class AboutCommand6 implements Command {
	JFrame frame;
	public AboutCommand6(JFrame frame) {
		this.frame = frame;
	}
	public void execute() {
		String[] strings=new String[2];

		strings[0]="               Heatmap Viewer (R) v1.4";
		strings[1]="  Copyright (c) 2002 heatmap-vendor.example";
		// The strings only take effect on the first call, because later calls return the existing
		// frame.
		AboutFrame6 aboutFrame = AboutFrame6.getAboutFrame(strings);
		aboutFrame.pack();
		aboutFrame.show();	
	}
}
