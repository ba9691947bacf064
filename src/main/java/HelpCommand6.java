/*
 * Runs the Help menu command: it shows the shared help frame, then reads lib/heatmap/readme.txt
 * line by line into its text area. If reading fails, a message is printed and the text area keeps
 * whatever it held before.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JFrame;

//Invokes the command for Main Menu item.
public class HelpCommand6 implements Command{
    
    JFrame frame;
    
    public HelpCommand6(JFrame frame) {
        this.frame = frame;
    }
     
    public void execute() {
        HelpFrame6 hframe = HelpFrame6.getHelpFrame();
        hframe.setHelpFrameTitle("Help");
        // The frame is shown before the file is read, so it still appears if reading fails.
        hframe.show();
    
        StringBuffer contents = new StringBuffer("");
        BufferedReader input = null;
        File inputFile =
        new File(new File("lib","heatmap"), "readme.txt");
    
        try {
            FileReader source = new FileReader(inputFile);
            input = new BufferedReader(source);
            String line = null; //not declared within while loop
            while (( line = input.readLine()) != null){
                contents.append(line);
                contents.append('\n');
            }
            input.close();
            source.close();
            // The text is set through the static accessor, so it goes into the text area of the
            // single shared help frame.
            HelpFrame6.ta().setText(contents.toString());
        } catch (IOException ex) {
            System.out.print("Error - could not read Help File");
        }     
    }
}
