/*
 * Builds the main menu window of a heatmap viewer and routes each menu choice to a command object.
 * Each menu item carries its own command and reports to this frame, whose listener methods just
 * run that command. Opening a file records its directory and name in static fields, loads it as
 * Data6, and shows a HeatMapViewer in a new scrollable window; saving writes the latest viewer to
 * a JPEG file. The static viewer, directory and fileName are shared by the open, view and save
 * paths, so a save only has something to write after an open.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Image;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * Menu frame and heatmap viewer.
 */

public class MenuFrame6 extends MHFrame6 implements ActionListener, ItemListener{
  
  /**
   * Name and directory of the last file picked in the open dialog; both stay null until a file is
   * opened, and are read by HeatMapView and by the save command.
   */
  private static String fileName;
  private static String directory;
  /**
   * Most recently built viewer; each open or heat map view replaces it, and SaveAsCommand writes
   * whichever one is current.
   */
  private static HeatMapViewer viewer;  
  
  /**
   * Creates the single frame on the first call and returns that same instance on every later call.
   */
  public static MenuFrame6 getMenuFrame(){
    if(_instance==null){
      _instance = new MenuFrame6();
    }
    return _instance;
  }
  
  private static MenuFrame6 _instance=null;
  
   // menu frame ctor
  private MenuFrame6(){
    // Closing the menu frame only disposes it; no exit call is made here.
    addWindowListener( new WindowAdapter(){
      public void windowClosing(WindowEvent e){
        dispose(); //close menu frame
      }
    } );
    JMenuBar mb=new JMenuBar();
    JMenu file=new JMenu("File");
    // Each CmdMenu gets its command and this frame as listener, so a click reaches
    // actionPerformed, which runs that item's command.
    CmdMenu fopen=new CmdMenu("Open File...",this);
    fopen.setCommand(new OpenCommand(this));
    fopen.addActionListener(this);
    file.add(fopen);
    
    CmdMenu fsave=new CmdMenu("Save Image...",this);
    fsave.setCommand(new SaveAsCommand(this));
    fsave.addActionListener(this);
    file.add(fsave);
    
    file.add(new JSeparator());
    // Add exit command to quit program
    CmdMenu fexit=new CmdMenu("Exit",this);
    fexit.setCommand( new ExitCommand6() );
    fexit.addActionListener(this);
    file.add(fexit);
    mb.add(file);
    
    JMenu view=new JMenu("View");
    CmdMenu vdata=new CmdMenu("Data",this);
    vdata.setCommand(new DataViewCommand6(this));
    vdata.addActionListener(this);
    view.add(vdata);     
    
    CmdMenu vheatMap=new CmdMenu("HeatMap",this);
    vheatMap.setCommand(new HeatMapViewCommand(this));
    vheatMap.addActionListener(this);
    view.add(vheatMap);
    mb.add(view);    
    JMenu help=new JMenu("Help");
    CmdMenu hhelp=new CmdMenu("Help",this);
    help.add(hhelp);
    // The command is set after the item is added to the menu; the order does not matter because
    // the command is only read when an event fires.
    hhelp.setCommand( new HelpCommand6(this) );
    hhelp.addActionListener(this);
    CmdMenu about=new CmdMenu("About",this);
    help.add(about);
    about.setCommand( new AboutCommand6(this) );
    about.addActionListener(this);
    mb.add(help);
    setJMenuBar( mb );
    JPanel bg = (JPanel)getContentPane();
    ImageIcon bgI = new ImageIcon("Bg.jpg");
    bg.add(new JLabel(bgI),BorderLayout.CENTER);
    
    Toolkit tk=Toolkit.getDefaultToolkit();
    Dimension d=tk.getScreenSize();
    int screenHeight=d.height;
    int screenWidth=d.width;
    // Window takes four fifths of the screen in each direction, e.g. a 1920x1080 screen gives
    // 1536x864; integer division drops any fraction.
    setSize(screenWidth*4/5,screenHeight*4/5);
    setLocation(40,40);
    Image im=tk.getImage("icon.gif");
    setIconImage(im);
    setTitle("Heatmap Viewer");

  }
  
  public void actionPerformed(ActionEvent ae){
    // Every event source must be a CommandHolder; any other source makes this cast throw
    // ClassCastException.
    CommandHolder src=(CommandHolder)ae.getSource();
    (src.getCommand()).execute();
  }
  
  public void itemStateChanged(ItemEvent ie){
    CommandHolder src=(CommandHolder)ie.getSource();
    // Only a selection runs the command, so deselecting an item does nothing.
    if(ie.getStateChange()==ItemEvent.SELECTED)
      (src.getCommand()).execute();
  }
  
  //======================HEATMAP VIEW CLASS================================
  /**
   * CLASS: HeatMapView
   * DESCRIPTION:
   * Display heat map of cluster data
   */
  public class HeatMapView {
    JFrame f1;
    
    public HeatMapView(){
      getScale();
      // gene names, id and cluster id  columns
      String[] cols={"Clone ID","Gene Symbol","Cluster ID"};
      // Uses the directory and file last chosen in the open dialog.
      Data6 data = Data6.getData( new File(directory,fileName),cols,"\t",1,2," ");
      final JFrame f1=new JFrame(); //make new window frame
      // Disposes just this data window, leaving the menu frame open.
      f1.addWindowListener( new WindowAdapter(){
        // ensure that window closing only closes current data frame,
        // not to exit the program. Application is terminated from menu frame.
        public void windowClosing(WindowEvent e){
          f1.dispose();
        }
      } );
      Toolkit tk=Toolkit.getDefaultToolkit();
      Dimension d=tk.getScreenSize();
      int screenHeight=d.height;
      int screenWidth=d.width;
      f1.setSize(screenWidth*4/5,screenHeight*4/5);
      f1.setLocation(80,80);
      Image im=tk.getImage("icon.gif");
      f1.setIconImage(im);
      f1.setTitle("Heat Map Viewer");
      viewer=new HeatMapViewer(data);
      float[] scale0=getScale();
      // Both scale values zero, as when scale.txt is missing, falls back to the viewer's default
      // scale; otherwise each value is truncated to int, e.g. 2.7 becomes 2.
      if (scale0[0]==0.0f && scale0[1]==0.0f) viewer.setScale();
      else  viewer.setScale((int)scale0[0], (int)scale0[1]);
      // The ScrollPane lets a heat map larger than the window be scrolled.
      ScrollPane scp=new ScrollPane();
      scp.add(viewer);
      f1.getContentPane().add("Center",scp);
      f1.show();
      // Title is replaced to include the loaded file name.
      f1.setTitle("Heatmap Viewer-"+fileName); 
    }   
    
    // Gets scale
    public float[] getScale(){
      // Reads the first line of scale.txt as two tab-separated numbers; a missing file leaves the
      // array at {0,0}, and a missing token leaves that entry 0. For the line "3\t7.5" the result
      // is {3.0, 7.5}.
      float[] scale=new float[2];
      File file = new File("scale.txt");
      FileReader fRead=null;
      LineNumberReader l=null;
      String s=null;
      try{
        fRead=new FileReader(file);
        l=new LineNumberReader(fRead);
        s=l.readLine();
        l.close();
        fRead.close();
      }catch(IOException ioe){
      }
      
      if(s!=null){
        StringTokenizer sT=new StringTokenizer(s,"\t");
        // A token that is not a number makes new Double throw NumberFormatException, which
        // propagates out of this method.
        if(sT.hasMoreTokens())
          scale[0]=new Double(sT.nextToken()).floatValue();
        else
          scale[0]=0;
        if(sT.hasMoreTokens())
          scale[1]=new Double(sT.nextToken()).floatValue();
        else
          scale[1]=0;
      }
      return scale;
    }    
  } //end inner class HeatMapView
  
  
  public class OpenCommand implements Command{
    JFrame f;
    
    // save parent frame ref.
    public OpenCommand(JFrame frame){
      f=frame;
    }
    
    // Gets scale from file
    public float[] getScale(){
      // Same parsing as HeatMapView.getScale: first line of scale.txt, tab-separated, with absent
      // values left at 0.
      float[] scale=new float[2];
      File file = new File("scale.txt");
      FileReader fRead=null;
      LineNumberReader l=null;
      String s=null;
      try{
        fRead=new FileReader(file);
        l=new LineNumberReader(fRead);
        s=l.readLine();
        l.close();
        fRead.close();
      }catch(IOException ioe){
      }
      
      if(s!=null){
        StringTokenizer sT=new StringTokenizer(s,"\t");
        if(sT.hasMoreTokens())
          scale[0]=new Double(sT.nextToken()).floatValue();
        else
          scale[0]=0;
        if(sT.hasMoreTokens())
          scale[1]=new Double(sT.nextToken()).floatValue();
        else
          scale[1]=0;
      }
      
      return scale;
    }
    
    
    // execute load gene expression data file
    public void execute(){
      getScale();
      FileDialog fd=new FileDialog(f,"Open file",FileDialog.LOAD);
      fd.setDirectory(directory);
      fd.show();
      // Returning here keeps the previous directory and fileName when the dialog is cancelled.
      if(fd.getFile()==null) return; // dialog cancelled
      // Stored statically so the next dialog starts in this directory and HeatMapView and the save
      // command reuse this choice.
      directory=fd.getDirectory();
      fileName=fd.getFile();
      // gene names, id and cluster id  columns
      String[] cols={"Clone ID","Gene Symbol","Cluster ID"};
      Data6 data = Data6.getData( new File(directory,fileName),cols,"\t",1,2," ");
      // Passes the loaded data to this frame through setData before the heat map window is built.
      setData(data);
      final JFrame f1=new JFrame(); //make new window frame
      f1.addWindowListener( new WindowAdapter(){
        // ensure that window closing only closes current data frame,
        // not to exit the program. Application is terminated from menu frame.
        public void windowClosing(WindowEvent e){
          f1.dispose();
        }
      } );
      Toolkit tk=Toolkit.getDefaultToolkit();
      Dimension d=tk.getScreenSize();
      int screenHeight=d.height;
      int screenWidth=d.width;
      f1.setSize(screenWidth*4/5,screenHeight*4/5);
      f1.setLocation(80,80);
      Image im=tk.getImage("icon.gif");
      f1.setIconImage(im);
      f1.setTitle("Heat Map Viewer");
      // Replaces the shared viewer, so a later save writes this heat map.
      viewer=new HeatMapViewer(data);
      float[] scale0=getScale();
      if (scale0[0]==0.0f && scale0[1]==0.0f) viewer.setScale();
      else  viewer.setScale((int)scale0[0], (int)scale0[1]);
      ScrollPane scp=new ScrollPane();
      scp.add(viewer);
      f1.getContentPane().add("Center",scp);
      f1.show();
      f1.setTitle("Heatmap Viewer-"+fileName);      
    }    
  }
  
  /**
   * Writes the most recent heat map to a JPEG file; before a file is opened viewer is null, and
   * nothing is written.
   */
  public class SaveAsCommand implements Command{
    JFrame f;
    // save parent frame
    public SaveAsCommand(JFrame frame){
      f=frame;
    }
    // execute file save as  command
    public void execute(){
      FileDialog fd=new FileDialog(f,"Save file",FileDialog.SAVE);
      fd.setDirectory(directory);
      fd.show();
      // Directory and name are read before the cancel check; a cancelled dialog yields a null file
      // name.
      String d=fd.getDirectory();
      String fn=fd.getFile();
      if(fn==null||viewer==null) return; // dialog cancelled, or no heat map yet
      // The viewer both provides the save method and is the component being saved.
      viewer.saveComponentAsJPEG(viewer,new File(d,fn));
      // Sets the parent frame's title to the last opened file name.
      f.setTitle("Heatmap Viewer-"+fileName);
    }
  }    
  
  // show the menu frame
  public static void main(String args[]){
    // Goes through the singleton, so repeated calls show the same menu frame; args is never read.
    MenuFrame6 mf=MenuFrame6.getMenuFrame();
    mf.show();
  }
  
}// end MenuFrame
