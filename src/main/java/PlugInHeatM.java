/**
 * Starts the heatmap viewer by calling MenuFrame6.main, which ignores its arguments.
 */
public class PlugInHeatM implements PlugInI{
    public void execute(){
        String[] args=new String[1];
        args[0]="HeatMap Viewer 1.4";
        MenuFrame6.main(args);
    }
}//end PlugInHeatM
