/*
 * A menu item labelled with the given name that holds a Command set at run time and hands it back
 * through CommandHolder.
 */
import javax.swing.JFrame;
import javax.swing.JMenuItem;

public class CmdMenu extends JMenuItem implements CommandHolder {

  protected Command menuCommand;
  protected JFrame frame;
  
  public CmdMenu(String menuName, JFrame frame) {
    super(menuName);
    this.frame = frame;
  }
  public void setCommand(Command cmd) {
    this.menuCommand = cmd;
  }
  public Command getCommand() {
    return menuCommand;
  }
}
