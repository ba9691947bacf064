/**
 * Stand-in for the plug-in interface of the host program that loads PlugInHeatM.
 * The host is not part of this code; this holds only the one method it calls.
 */
public interface PlugInI {
	public void execute();
}
