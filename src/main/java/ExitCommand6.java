//Invokes the command for Main Menu item.
public class ExitCommand6 implements Command{
    
    public ExitCommand6() {
    }

    public void execute() {
        // Ends the whole JVM with status 0, closing every window.
        System.exit(0);
    }
}
