/*
 * Drives the program through MenuFrame6's menu bar on the Swing event thread, answering each file
 * dialog by setting a file on it and hiding it, then checks the windows that appear, pixels of
 * painted heat maps, saved JPEG files and the exit status of a child JVM. Tables are tab-separated
 * with the header Clone ID, Gene Symbol, Cluster ID and data columns A and B. Windows are found by
 * polling Window.getWindows until one matches. Tests share static state: the temporary folder, the
 * main frame and the last opened file, which the View items reopen.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.ScrollPane;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The program's jobs, run through MenuFrame6's menu items as a user runs them.
 */
class MenuFrame6Test {

	/**
	 * Static, so every test writes its tables into one folder that lasts for the whole class.
	 */
	@TempDir
	static Path dir;

	/**
	 * Rows are joined by newlines with a trailing one; no rows gives a header-only file.
	 */
	static File table(String name, String... rows) throws Exception {
		File file = dir.resolve(name).toFile();
		Files.writeString(file.toPath(), "Clone ID\tGene Symbol\tCluster ID\tA\tB\n" + String.join("\n", rows) + "\n");
		return file;
	}

	/**
	 * Matches both menu title and item text, and fails with the menu path when no item matches.
	 */
	static JMenuItem item(String menu, String text) {
		JMenuBar mb = MenuFrame6.getMenuFrame().getJMenuBar();
		for (int i = 0; i < mb.getMenuCount(); i++) {
			for (Component c : mb.getMenu(i).getMenuComponents()) {
				if (mb.getMenu(i).getText().equals(menu) && c instanceof JMenuItem && ((JMenuItem) c).getText().equals(text)) return (JMenuItem) c;
			}
		}
		throw new AssertionError(menu + " > " + text);
	}

	/**
	 * invokeAndWait returns only after the click's action has run on the event thread.
	 */
	static void click(String menu, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> item(menu, text).doClick());
	}

	/**
	 * Clicks an item that asks for a file and answers its dialog: the given file, or Cancel for null.
	 */
	static void choose(String menu, String text, File file) throws Exception {
		// The click goes through invokeLater, not invokeAndWait, because the modal file dialog
		// keeps doClick from returning until the dialog is hidden; the latch marks that return.
		CountDownLatch done = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			item(menu, text).doClick();
			done.countDown();
		});
		FileDialog fd = (FileDialog) window(w -> w instanceof FileDialog);
		Thread.sleep(500);
		if (file != null) {
			// Hiding the dialog after setting directory and file answers it with that file; hiding
			// it with none set answers Cancel.
			fd.setDirectory(file.getParent());
			fd.setFile(file.getName());
		}
		fd.setVisible(false);
		// The click's action, run after the dialog closes, must finish within 20 seconds.
		assertTrue(done.await(20, TimeUnit.SECONDS));
	}

	/**
	 * Polls up to 200 times at 50 ms, about 10 seconds, for a showing window that passes p.
	 */
	static Window window(Predicate<Window> p) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && p.test(w)) return w;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no such window");
	}

	/**
	 * Several windows can share a title, since each open or HeatMap view adds one.
	 */
	static List<JFrame> frames(String title) {
		List<JFrame> found = new ArrayList<>();
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && w instanceof JFrame && title.equals(((JFrame) w).getTitle())) found.add((JFrame) w);
		}
		return found;
	}

	static HeatMapViewer canvas(JFrame frame) {
		return (HeatMapViewer) ((ScrollPane) frame.getContentPane().getComponent(0)).getComponent(0);
	}

	/** The heat map as painted; row 0 of the cells spans y 180 to 191, column k x 5+12k to 16+12k. */
	static BufferedImage painted(String fileName) throws Exception {
		// x 10 lies in cell column 0 (5 to 16) and x 22 in column 1 (17 to 28); y 185 lies in row
		// 0.
		HeatMapViewer viewer = canvas((JFrame) window(w -> frames("Heatmap Viewer-" + fileName).contains(w)));
		BufferedImage image = new BufferedImage(viewer.getWidth(), viewer.getHeight(), BufferedImage.TYPE_INT_RGB);
		viewer.paint(image.createGraphics());
		return image;
	}

	@Test
	void startShowsMainWindowWithItsMenus() {
		// Disposing the main frame first makes main show a new one.
		MenuFrame6.getMenuFrame().dispose();
		MenuFrame6.main(new String[0]);
		JMenuBar mb = MenuFrame6.getMenuFrame().getJMenuBar();
		assertTrue(MenuFrame6.getMenuFrame().isShowing());
		assertEquals("File View Help", mb.getMenu(0).getText() + " " + mb.getMenu(1).getText() + " " + mb.getMenu(2).getText());
	}

	@Test
	void plugInStartOpensMainWindow() throws Exception {
		MenuFrame6.getMenuFrame().dispose();
		// PlugInHost creates PlugInHeatM by name and calls execute, which must show the main
		// frame.
		PlugInHost.main(new String[] {"PlugInHeatM"});
		assertTrue(MenuFrame6.getMenuFrame().isShowing());
	}

	@Test
	void openShowsHeatMapWithMissingCellsWhiteAndCancelChangesNothing() throws Exception {
		// Row c1 has A = 0 and B empty, so its B cell at x 22 is painted white.
		choose("File", "Open File...", table("open.txt", "c1\tG1\t1\t0\t", "c2\tG2\t1\t3\t1"));
		BufferedImage image = painted("open.txt");
		assertEquals(Color.white.getRGB(), image.getRGB(22, 185));
		assertFalse(Color.white.getRGB() == image.getRGB(10, 185));
		// Cancelling Open must leave the number of showing windows unchanged.
		long windows = Arrays.stream(Window.getWindows()).filter(Window::isShowing).count();
		choose("File", "Open File...", null);
		assertEquals(windows, Arrays.stream(Window.getWindows()).filter(Window::isShowing).count());
		String[] rows = new String[9601];
		Arrays.setAll(rows, i -> "c" + i + "\tG\t1\t" + i % 7 + "\t1");
		choose("File", "Open File...", table("tall.txt", rows));
		// Over 9600 rows each row is drawn 1 pixel high, in a canvas of 9600 pixels plus margins.
		image = painted("tall.txt");
		assertEquals(9600 + 190, image.getHeight());
		// y 9779 = 180 + 9600 - 1 is the last pixel row of cells and is still painted.
		assertFalse(Color.white.getRGB() == image.getRGB(10, 9779));
	}

	@Test
	void scaleTxtFixesTheScaleElseMeanPlusMinusThreeSd() throws Exception {
		// scale.txt in the working directory holds the scale's low and high ends, 0 and 3; it is
		// deleted in finally so later tests get the mean-based scale.
		Path scale = Path.of("scale.txt");
		Files.writeString(scale, "0\t3\n");
		try {
			choose("File", "Open File...", table("fixed.txt", "c1\tG1\t1\t0\t3"));
		} finally {
			Files.delete(scale);
		}
		BufferedImage fixed = painted("fixed.txt");
		// With the fixed scale, 0 at the low end paints pure green and 3 at the high end (255, 0,
		// 1).
		assertEquals(new Color(0, 255, 0).getRGB(), fixed.getRGB(10, 185));
		assertEquals(new Color(255, 0, 1).getRGB(), fixed.getRGB(22, 185));
		// The same row without scale.txt is scaled by its own statistics.
		choose("File", "Open File...", table("sd.txt", "c1\tG1\t1\t0\t3"));
		// mean 1.5, sd 2.12: 0 lies 97/255 of the way up from mean - 3 sd.
		assertEquals(new Color(97, 158, 97).getRGB(), painted("sd.txt").getRGB(10, 185));
	}

	@Test
	void saveWritesLatestHeatMapAsJpegAndCancelOrNoMapWritesNothing() throws Exception {
		// As before any file is opened: no heat map to save.
		Field latest = MenuFrame6.class.getDeclaredField("viewer");
		// Clearing the static field viewer through reflection restores the state before any open.
		latest.setAccessible(true);
		latest.set(null, null);
		Path out = Files.createDirectory(dir.resolve("images"));
		choose("File", "Save Image...", out.resolve("map.jpg").toFile());
		choose("File", "Open File...", table("save.txt", "c1\tG1\t1\t0\t2"));
		HeatMapViewer viewer = canvas(frames("Heatmap Viewer-save.txt").get(0));
		choose("File", "Save Image...", null);
		// Neither the save without a heat map nor the cancelled save wrote a file.
		assertEquals(0, out.toFile().list().length);
		choose("File", "Save Image...", out.resolve("map.jpg").toFile());
		BufferedImage image = ImageIO.read(out.resolve("map.jpg").toFile());
		assertEquals(viewer.getWidth(), image.getWidth());
		assertEquals(viewer.getHeight(), image.getHeight());
	}

	@Test
	void exitEndsTheProgramWithStatusZero() throws Exception {
		// Runs this class's main in a child JVM with the same class path.
		Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
			"-cp", System.getProperty("java.class.path"), "MenuFrame6Test").inheritIO().start();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		// Status 0, not 3, shows File > Exit ended the child before its own System.exit(3).
		assertEquals(0, p.exitValue());
	}

	/** The child program of the exit test: starts the main window and chooses File > Exit. */
	public static void main(String[] args) throws Exception {
		MenuFrame6.main(args);
		click("File", "Exit");
		// Reached only if Exit returns without ending the program, so status 3 marks that case.
		System.exit(3);
	}

	@Test
	void dataViewShowsTheFileOpenedLast() throws Exception {
		choose("File", "Open File...", table("first.txt", "c1\tG1\t1\t1\t2"));
		click("View", "Data");
		choose("File", "Open File...", table("last.txt", "k1\tH1\t2\t5\t", "k2\tH2\t2\t7\t8"));
		click("View", "Data");
		DataFrame6 frame = (DataFrame6) window(w -> w instanceof DataFrame6);
		JTable t = (JTable) ((JScrollPane) frame.getContentPane().getComponent(0)).getViewport().getView();
		assertEquals(2, t.getRowCount());
		// Cluster ID shows as text 2, A as the float 5.0 and the missing B as an empty cell.
		assertEquals("k1 H1 2 5.0  ", t.getValueAt(0, 0) + " " + t.getValueAt(0, 1) + " " + t.getValueAt(0, 2) + " " + t.getValueAt(0, 3) + " " + t.getValueAt(0, 4));
		assertEquals("B", t.getColumnName(4));
		// Column 0 is read-only while column 1 can be edited.
		assertFalse(t.isCellEditable(0, 0));
		assertTrue(t.isCellEditable(0, 1));
		// A header-only file gives an empty table that still has all 5 columns.
		choose("File", "Open File...", table("header.txt"));
		click("View", "Data");
		t = (JTable) ((JScrollPane) ((DataFrame6) window(w -> w instanceof DataFrame6)).getContentPane().getComponent(0)).getViewport().getView();
		assertEquals(0, t.getRowCount());
		assertEquals(5, t.getColumnCount());
	}

	@Test
	void heatMapViewOpensAnotherWindowOfTheFileOpenedLast() throws Exception {
		choose("File", "Open File...", table("again.txt", "c1\tG1\t1\t1\t2"));
		int windows = frames("Heatmap Viewer-again.txt").size();
		// Each HeatMap click opens one more window for the file opened last.
		click("View", "HeatMap");
		assertEquals(windows + 1, frames("Heatmap Viewer-again.txt").size());
	}

	@Test
	void helpShowsTheReadme() throws Exception {
		click("Help", "Help");
		// The help text must equal lib/heatmap/readme.txt read from the working directory.
		assertEquals(Files.readString(Path.of("lib", "heatmap", "readme.txt")), HelpFrame6.ta().getText());
		assertNotNull(window(w -> w instanceof HelpFrame6));
	}

	@Test
	void aboutShowsNameVersionAndCopyright() throws Exception {
		click("Help", "About");
		AboutFrame6 about = (AboutFrame6) window(w -> w instanceof AboutFrame6);
		assertEquals("Heatmap Viewer (R) v1.4", ((JLabel) about.getContentPane().getComponent(0)).getText().trim());
		assertTrue(((JLabel) about.getContentPane().getComponent(1)).getText().trim().startsWith("Copyright (c) 2002"));
	}

	@Test
	void exampleMainShowsExampleAndWritesOutJpg() throws Exception {
		File out = new File("out.jpg");
		// Deleting out.jpg first means reading it back proves that main wrote it.
		out.delete();
		HeatMapViewer.main(new String[0]);
		assertNotNull(window(w -> frames("Heat Map Viewer").contains(w)));
		assertTrue(ImageIO.read(out).getHeight() > 0);
	}
}
