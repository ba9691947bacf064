import javax.swing.JFrame;

/**
 * Base class of all other frames in the system to maintain persistent
 * storage of data items.  anything stored in this class will stay as
 * long as the frames are open.
 */
public class MHFrame6 extends JFrame{
	private static String projDir; // the current project directory
	private static String projName; // the project name
	/**
	 * State shared through static fields by every subclass, including DataFrame6.
	 * It lives as long as the class is loaded, not just
	 * while a frame is open.
	 */
	private static Data6 data; // the current setting of Data6 object.
	private static String log; // a log of all the operations done.

	public static String getProjDir() {
		return projDir;
	}

	public static String getProjName() {
		return projName;
	}

	public static void setProjDir(String pd) {
		projDir = pd;
	}

	public static void setProjName(String pn) {
		projName = pn;
	}

	/**
	 * Synchronized so that only one thread fetches or creates the data at a time.
	 */
	public static synchronized Data6 getData() {
		// Loaded lazily the first time it is asked for. Holding the lock means only one load
		// happens.
		if(data == null) data = Data6.getData();
		return data;
	}

	/**
	 * Synchronized causes the set to wait until the data is not in use to
	 * actually set the data (keeps you from stepping on operations)
	 */
	public static synchronized void setData() {
		// Replaces the stored data with a fresh Data6.getData() result, even if data was already
		// loaded.
		data = Data6.getData();
	}


	/**
	 * Synchronized causes the set to wait until the data is not in use to
	 * actually set the data (keeps you from stepping on operations)
	 */
	public static synchronized void setData(Data6 d) {
		data = d;
	}

	public static String getLog() {
		return log;
	}

	public static void setLog(String l) {
		log = l;
	}

	public static void addLog(String toAdd) {
		// If setLog was never called, this starts from null and the log begins with the text
		// "null".
		log = log+toAdd;
	}
}
