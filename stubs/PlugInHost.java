/**
 * Plain stand-in for the host program: creates the plug-in class named on the
 * command line as a PlugInI and calls execute(), e.g. java -cp target/classes PlugInHost PlugInHeatM
 */
public class PlugInHost {
	public static void main(String[] args) throws Exception {
		PlugInI plugIn = (PlugInI)Class.forName(args[0]).getDeclaredConstructor().newInstance();
		plugIn.execute();
	}
}
