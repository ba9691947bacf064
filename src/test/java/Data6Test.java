/*
 * Tests Data6 by writing small tab-separated tables into a JUnit temporary folder, loading them
 * through getData, running one operation and comparing data columns, record IDs or the text form
 * with values worked out by hand. The helpers load, column and names build a table and read
 * results back, and filtrated builds one table and switches on exactly one filter. Missing cells
 * read back as the float held in MISSING. One test checks that an operation on a second table
 * waits while another table's operation runs, then completes.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Data6's rules, on small tables with the info columns ID and Name and the data columns X, Y, Z.
 */
class Data6Test {

	@TempDir
	Path dir;

	/**
	 * Overwrites t.txt on each call and loads it with ID and Name as info columns, tab as
	 * separator and 1 and 2 as the header line and first data line, counted from 1, as the
	 * late.txt case with 2 and 3 bears out.
	 */
	Data6 load(String rows, String missing) throws Exception {
		File file = dir.resolve("t.txt").toFile();
		Files.writeString(file.toPath(), "ID\tName\tX\tY\tZ\n" + rows);
		return Data6.getData(file, new String[] {"ID", "Name"}, "\t", 1, 2, missing);
	}

	/**
	 * getDataVectors() is indexed by data column (0 is X) and get(j) by row; copying into a float
	 * array lets assertArrayEquals compare exactly.
	 */
	static float[] column(Data6 d, int i) {
		float[] values = new float[d.getDataRowNo()];
		for (int j = 0; j < values.length; j++) values[j] = d.getDataVectors()[i].get(j);
		return values;
	}

	/**
	 * Joins info column 0, the IDs, with commas, e.g. "a,b" when rows a and b remain.
	 */
	static String names(Data6 d) {
		return String.join(",", (Vector<String>) d.getInfo()[0]);
	}

	/**
	 * assertArrayEquals without a delta compares floats exactly, so this must equal the stored
	 * missing value bit for bit.
	 */
	static final float MISSING = 888888.8f;

	@Test
	void loadsFromTheHeaderLineWithEachMissingMarkerAndWritesItBack() throws Exception {
		// With " " as marker, row a's empty Y and row b's empty Z both become MISSING.
		Data6 blank = load("a\tA\t1\t\t3.5\nb\tB\t2\t4\t\n", " ");
		assertArrayEquals(new float[] {MISSING, 4}, column(blank, 1));
		assertArrayEquals(new float[] {3.5f, MISSING}, column(blank, 2));
		// The text form prints numbers as floats (1 becomes 1.0) and missing cells as empty again.
		assertEquals("ID\tName\tX\tY\tZ\na\tA\t1.0\t\t3.5\nb\tB\t2.0\t4.0\t\n", blank.toString());
		assertArrayEquals(new float[] {MISSING, 2}, column(load("a\tA\tNA\t1\t1\nb\tB\t2\t1\t1\n", "NA"), 0));
		assertArrayEquals(new float[] {MISSING}, column(load("a\tA\t-\t1\t1\n", "-"), 0));
		File file = dir.resolve("late.txt").toFile();
		Files.writeString(file.toPath(), "exported table\nID\tName\tX\na\tA\t5\n");
		Data6 late = Data6.getData(file, new String[] {"ID", "Name"}, "\t", 2, 3, "No Missing");
		assertEquals("ID\tName\tX\na\tA\t5.0\n", late.toString());
		File none = dir.resolve("none.txt").toFile();
		// After getData throws for a file that does not exist, getInUse reads false.
		assertThrows(RuntimeException.class, () -> Data6.getData(none, new String[] {"ID", "Name"}, "\t", 1, 2, " "));
		assertFalse(Data6.getInUse());
	}

	@Test
	void fillsMissingCellsByEachMethod() throws Exception {
		// Row a misses Y and row b misses X; each method reloads because fillin changes the table
		// in place.
		String rows = "a\tA\t2\t\t3\nb\tB\t\t4\t8\n";
		Data6 d = load(rows, " ");
		d.fillin("0");
		assertArrayEquals(new float[] {2, 0}, column(d, 0));
		d = load(rows, " ");
		d.fillin("1");
		assertArrayEquals(new float[] {1, 4}, column(d, 1));
		d = load(rows, " ");
		// Row means: b's X becomes (4 + 8) / 2 = 6 and a's Y becomes (2 + 3) / 2 = 2.5.
		d.fillin("Row Mean");
		assertArrayEquals(new float[] {2, 6}, column(d, 0));
		assertArrayEquals(new float[] {2.5f, 4}, column(d, 1));
		d = load(rows, " ");
		// Column means over present cells: b's X becomes 2 and a's Y becomes 4.
		d.fillin("Column Mean");
		assertArrayEquals(new float[] {2, 2}, column(d, 0));
		assertArrayEquals(new float[] {4, 4}, column(d, 1));
	}

	@Test
	void transformsBetweenLogScalesAndByRowStatistics() throws Exception {
		Data6 d = load("a\tA\t8\t\t1\n", " ");
		// log2 8 = 3, while the missing Y stays MISSING through the conversion.
		d.transform("Unlog", "Log2");
		assertArrayEquals(new float[] {3}, column(d, 0));
		assertArrayEquals(new float[] {MISSING}, column(d, 1));
		d.transform("Log2", "Log10");
		assertEquals(Math.log10(8), column(d, 0)[0], 1e-5);
		d.transform("Log10", "Unlog");
		assertEquals(8, column(d, 0)[0], 1e-4);
		// Row a holds X = 2, Y = 4 and no Z; row b holds only X = 5.
		String rows = "a\tA\t2\t4\t\nb\tB\t5\t\t\n";
		d = load(rows, " ");
		// Row a's mean 3 gives 2 - 3 = -1 and 4 - 3 = 1; row b's mean 5 gives 0.
		d.transform("Unlog", "Mean Centering");
		assertArrayEquals(new float[] {-1, 0}, column(d, 0));
		assertArrayEquals(new float[] {1, MISSING}, column(d, 1));
		d = load(rows, " ");
		d.transform("Unlog", "Divide By Mean");
		assertArrayEquals(new float[] {2f / 3, 1}, column(d, 0), 1e-6f);
		d = load(rows, " ");
		// Row a's deviation from 2 and 4 is sqrt 2, so X becomes 2 / sqrt 2; row b, with one
		// value, keeps 5.
		d.transform("Unlog", "Divide By Std");
		assertArrayEquals(new float[] {(float) (2 / Math.sqrt(2)), 5}, column(d, 0), 1e-6f);
	}

	@Test
	void normalizesEachColumnByItsMean() throws Exception {
		// Columns: X holds 1 and 3, Y holds 2 and 6, Z holds missing and 5.
		String rows = "a\tA\t1\t2\t\nb\tB\t3\t6\t5\n";
		Data6 d = load(rows, " ");
		// Y's mean 4 gives 0.5 and 1.5; Z's only value 5 gives 1, and its missing cell stays.
		d.normalize("Unit Column Mean (Unlog Scale)");
		assertArrayEquals(new float[] {0.5f, 1.5f}, column(d, 1));
		assertArrayEquals(new float[] {MISSING, 1}, column(d, 2));
		d = load(rows, " ");
		// X's mean 2 is subtracted: 1 becomes -1 and 3 becomes 1.
		d.normalize("Zero Column Mean (Log Scale)");
		assertArrayEquals(new float[] {-1, 1}, column(d, 0));
	}

	/**
	 * Rows a (1, 1, 1), b (1, 8, 1) and c (4, 4, missing); Log2 is passed as the scale only for
	 * filter 3.
	 */
	Data6 filtrated(int filter, String... threshold) throws Exception {
		Data6 d = load("a\tA\t1\t1\t1\nb\tB\t1\t8\t1\nc\tC\t4\t4\t\n", " ");
		boolean[] indicators = new boolean[5];
		indicators[filter] = true;
		String[][] thresholds = new String[5][];
		thresholds[filter] = threshold;
		d.filtrate(indicators, thresholds, filter == 3 ? "Log2" : "Unlog");
		return d;
	}

	@Test
	void filtratesByEachFilter() throws Exception {
		// Filter 0 with 5 lowers b's Y from 8 to 5; filter 1 with 2 raises a's Y from 1 to 2.
		assertArrayEquals(new float[] {1, 5, 4}, column(filtrated(0, "5"), 1));
		assertArrayEquals(new float[] {2, 8, 4}, column(filtrated(1, "2"), 1));
		// The overall mean is 2.78: in row c no cell differs from it by a factor over 2.
		assertEquals("a,b", names(filtrated(2, "1", "2")));
		// Row means 1, 3.33, 4: only row b has a cell more than log2(4) = 2 from its mean.
		assertEquals("b", names(filtrated(3, "1", "4")));
		// Filter 4 with 20 drops c, the one row with a missing cell.
		assertEquals("a,b", names(filtrated(4, "20")));
		// A threshold that is not a number throws, and getInUse is false afterwards.
		assertThrows(NumberFormatException.class, () -> filtrated(0, "x"));
		assertFalse(Data6.getInUse());
	}

	@Test
	void selectsRemovesAndDeletesRecordsByName() throws Exception {
		// Names: a is gene1, b is empty, c is CTRL.
		String rows = "a\tgene1\t1\t1\t1\nb\t\t2\t2\t2\nc\tCTRL\t3\t3\t3\n";
		Data6 d = load(rows, " ");
		// Names are given one per line and match regardless of case: GENE1 and ctrl keep a and c.
		d.selectSubset("Name", "Select Records with Names ", "GENE1\nctrl\n");
		assertEquals("a,c", names(d));
		d = load(rows, " ");
		d.selectSubset("Name", "Remove Records with Names ", "gene1\n");
		assertEquals("b,c", names(d));
		d = load(rows, " ");
		// ctrl removes c despite its upper case; BLANK then removes b, whose name is empty.
		d.deleteControl("Name", "ctrl");
		assertEquals("a,b", names(d));
		d.deleteControl("Name", "BLANK");
		assertEquals("a", names(d));
	}

	@Test
	void waitsForAnOperationOnAnotherTableThenRuns() throws Exception {
		CountDownLatch entered = new CountDownLatch(1), release = new CountDownLatch(1);
		Data6 busy = load("a\tA\t1\t1\t1\n", " ");
		Data6 other = load("b\tB\t8\t1\t1\n", " ");
		// deleteControl reads this column while it holds the table, and here stops until released.
		busy.setInfo(new Vector<Object>(List.of("a")) {
			// Signals that first has reached the column, then blocks until release is counted
			// down.
			public synchronized Object get(int i) {
				entered.countDown();
				try {
					release.await();
				} catch (InterruptedException e) {}
				return super.get(i);
			}
		}, 0);
		Thread first = new Thread(() -> busy.deleteControl("ID", "z"));
		Thread second = new Thread(() -> other.transform("Unlog", "Log2"));
		first.start();
		// second starts only once first is inside deleteControl.
		entered.await();
		second.start();
		while (second.getState() != Thread.State.WAITING) Thread.sleep(10);
		// Only after second has been seen WAITING is first released, so both runs finish and
		// other's X becomes log2 8 = 3.
		release.countDown();
		second.join(10000);
		assertArrayEquals(new float[] {3}, column(other, 0));
	}

	@Test
	void copiesGivenColumns() throws Exception {
		Data6 d = load("a\tA\t1\t2\t3\n", " ");
		String before = d.toString();
		Data6 copy = Data6.getData(d.getInfo(), d.getDataVectors(), d.getColNames());
		// Changing a cell and an ID in the source after copying leaves the copy's text form
		// unchanged.
		d.getDataVectors()[0].set(0, 9);
		d.getInfo()[0].set(0, "z");
		assertEquals(before, copy.toString());
	}
}
