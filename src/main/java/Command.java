/**
 * An action interface with one method; callers invoke execute to perform the bound action.
 */
public interface Command { 
	public void execute();
}
