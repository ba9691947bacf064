import javax.swing.JFrame;

//Invokes the command for Main Menu item.
public class HeatMapViewCommand implements Command{
    
    JFrame frame;
    
    public HeatMapViewCommand(JFrame frame) {
        this.frame = frame;
    }
    
    public void execute() {
        MenuFrame6 mainFrame = MenuFrame6.getMenuFrame();
        // An inner class is created against the current menu frame, so the view is tied to that
        // instance.
        mainFrame.new HeatMapView();
    }
}
