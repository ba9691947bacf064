import javax.swing.JFrame;

//Invokes the command for Main Menu item.
public class DataViewCommand6 implements Command{

    JFrame frame;

    public DataViewCommand6(JFrame frame) {
        this.frame = frame;
    }

    public void execute() {
        // Opens a new data view each time, replacing any view already open.
        DataFrame6.getDataFrame().show();
    }
}
