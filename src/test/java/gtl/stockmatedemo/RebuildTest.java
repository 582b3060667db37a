/*
 * Drives the outlet screen's Rebuild Count action against hand-written audit trails and checks the
 * count file it writes. rebuild writes the trail into out0 and opens the confirmation, each test
 * then answers the dialogs in order, and count reads the result. out0 is static state set by
 * rebuild, so count only works after rebuild has run.
 */
package gtl.stockmatedemo;

import static org.junit.Assert.*;

import android.content.DialogInterface;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RebuildTest {

	/**
	 * Set by rebuild and read by count, so it is null until rebuild runs.
	 */
	static File out0;

	/** Rebuild Count from the long-click menu over this audit trail, confirmed. */
	static void rebuild(String... audit) throws Exception {
		outlets o = OutletsTest.openOutlets();
		out0 = new File(main._home_folder, "out0");
		// Lines are joined with CRLF and one more is appended, so every audit line ends with a
		// line break, the last one included.
		Files.writeString(new File(out0, "hh_audit.txt").toPath(), String.join("\r\n", audit) + "\r\n");
		OutletsTest.menu(o, "Demo Outlet", true, "Rebuild Count");
		assertTrue(MainScreenTest.dialogMessage().startsWith("This will rebuild the count for the selected outlet from the audit trail file."));
	}

	static String count() throws Exception {
		return Files.readString(new File(out0, "hh_count1.txt").toPath());
	}

	@Test
	public void rebuildCountWritesTheLostCountFromTheAuditTrail() throws Exception {
		// 1.5 + 0.75 + 2 = 4.25, which the count holds as 4 whole and 250 thousandths.
		rebuild("Change Bar - 1", "  Highland Whisky_1.5_10:00_01001", "  Highland Whisky_0.75_10:01_01001", "  Highland Whisky_2_10:02_01001");
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Count for bar 1 rebuilt", MainScreenTest.dialogMessage());
		// a whole number without a decimal point counts too
		assertEquals("\"01001\", 4, 250\r\n", count());
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Count files rebuilt", MainScreenTest.dialogMessage());
		// After the rebuild, out0 holds no hh_count1r.txt.
		assertFalse(new File(out0, "hh_count1r.txt").exists());
		assertEquals(main._home_folder + "/out0", main._outlet_folder);
	}

	@Test
	public void rebuildSumsTheBarsCountsAndAsksBeforeReplacingALongerCount() throws Exception {
		String longer = "\"01001\", 1, 0\r\n\"01002\", 1, 0\r\n\"01003\", 1, 0\r\n";
		rebuild("Change Bar - 1", "  Classic Vodka_-2.5_10:00_01003", "  Premium Lager_2&6_10:01_02001",
				"  Premium Lager_1_10:02_02001", "  Cola_1_10:03_01001", "Change Bar - 2", "  Pale Ale_5_10:04_02002");
		// Written after rebuild but before Yes, so the rebuild meets a three-entry count while it
		// produces only two entries, which brings up the keep-original question.
		Files.writeString(new File(out0, "hh_count1.txt").toPath(), longer);
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("The count rebuilt for bar 1 has less entries than the original count file. Do you want to keep the original file?",
				MainScreenTest.dialogMessage());
		assertEquals(longer, count());
		// No keeps nothing of the original, so the rebuilt count replaces it.
		MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Count files rebuilt", MainScreenTest.dialogMessage());
		// decimals (size count 1) are thousandths, "&" joins items and units; a code whose
		// description does not match is left out, and so are other bars' lines
		assertEquals("\"01003\", -2, -500\r\n\"02001\", 3, 6\r\n", count());
		// The error dialog was shown during the rebuild and later dialogs covered it, so every
		// shown dialog is searched rather than only the latest.
		assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof android.app.AlertDialog
				&& org.robolectric.Shadows.shadowOf((android.app.AlertDialog) d).getMessage().toString().startsWith("Error in audit trail. Code and description don't match on line 5")));
	}
}
