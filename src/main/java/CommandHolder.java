/*
Use this interface to associate an object with a Command.
The setCommand() and getCommand() methods allow one to
add at run time a Command object to hold.
*/

public interface CommandHolder {

	/**
	 * Replaces any earlier command, allowing the action to change at run time.
	 */
	public void setCommand(Command cmd);

	public Command getCommand();
}
