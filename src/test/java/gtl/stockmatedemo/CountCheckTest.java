/*
 * Robolectric tests of the countcheck screen in modes 1 to 5. The screens are fed by audit-trail
 * lines that counted writes and by a counts file. check stores the mode in sm_count before
 * building the activity, and rows reads the trail list the screen fills. Titles, row text,
 * printing to a WebView and a long click that opens the product are checked against a known
 * outlet.
 */
package gtl.stockmatedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CountCheckTest {

	/** The demo outlet open in the count screen, with these lines in its audit trail (as counting writes them). */
	static void counted(String... trail) throws Exception {
		// The count screen must be open first, since the trail is written through its
		// AuditTrailFile and sm_count's state.
		CountTest.openCount();
		// The trail lines are written with the location set to entry [1][0], the "Bar" that the
		// titles name.
		sm_count._location_name = sm_count._locations[1][0];
		for (String line : trail)
			sm_count.mostCurrent._classes.AuditTrailFile._write_audit_trail(line, false, false, false);
	}

	/** CountCheck as the host starts it in the given mode, kept in a controller for its pause and resume. */
	static ActivityController<countcheck> check(int mode) {
		sm_count._count_check_mode = mode;
		// setup runs the activity through create, start and resume, and Host.run then flushes the
		// work it posted.
		ActivityController<countcheck> c = Robolectric.buildActivity(countcheck.class, new Intent()).setup();
		Host.run();
		return c;
	}

	static List<String> rows() {
		return ViewFileTest.lines(countcheck.mostCurrent._traillist.getObject());
	}

	@Test
	public void locationCheckTotalsACodeCountedTwiceInOneLocationAndKeepsTheTotalOnResume() throws Exception {
		counted("Count Start", "  Highland Whisky_2.5_70cl_01001", "  Premium Lager_1 & 6_24x330ml_02001",
				"  Highland Whisky_1.25_70cl_01001", "Change Loc - 2 - Cellar", "  Highland Whisky_3_70cl_01001");
		ActivityController<countcheck> c = check(3);
		List<String> expected = List.of("Highland Whisky  (70cl)  3.75", "Premium Lager  (24x330ml)  1 & 6");
		assertEquals(expected, rows());
		assertEquals("2 products counted in Bar", c.get().getTitle().toString());
		// Pausing and resuming must rebuild the same rows and totals.
		c.pause().resume();
		Host.run();
		assertEquals(expected, rows());
	}

	@Test
	public void theTrailIsReadByBarAndLocation() throws Exception {
		// Mode 5 keeps only lines written under bar 1 and before the switch to Cellar. The
		// whisky's 2.5 and the lager's 1 & 6 stay, while Island Whisky, counted under bar 2, and
		// Cola, counted in Cellar, drop out.
		counted("Count Start", "  Highland Whisky_2.5_70cl_01001", "Change Bar - 2 - Other", "  Island Whisky_1_70cl_01002",
				"Change Bar - 1 - Main Bar", "  Premium Lager_1 & 6_24x330ml_02001", "Change Loc - 2 - Cellar",
				"  Cola_3 & 0_24x330ml_03001");
		assertEquals("2 counts in Bar", check(5).get().getTitle().toString());
		List<String> audit = List.of("Highland Whisky (70cl)       2.5", "Premium Lager (24x330ml)       1 & 6");
		assertEquals(audit, rows());
		// Printing leaves the list as it was.
		countcheck.mostCurrent._btnprint.getObject().performClick();
		Host.run();
		assertEquals(audit, rows());
		check(4);
		assertEquals(List.of("Island Whisky  (70cl)  ", "Classic Vodka  (70cl)  ", "Cola  (24x330ml)  "), rows());
		// a count line without its code field gives no code
		utilsc u = sm_count.mostCurrent._classes.Utils;
		assertEquals("", u._get_audit_trail_code("  Cola_3_24x330ml"));
		// The code is the last underscore field of a count line, and _get_code_count gives the
		// count field only when that code matches.
		assertEquals("03001", u._get_audit_trail_code("  Cola_3_24x330ml_03001"));
		assertEquals("3", u._get_code_count("  Cola_3_24x330ml_03001", "03001"));
		assertEquals("", u._get_code_count("  Cola_3_24x330ml_03001", "01001"));
	}

	@Test
	public void countedAndUncountedListsPrintAndALongClickOpensTheProduct() throws Exception {
		counted("Count Start");
		// Each counts-file line is code, items, units; reading it gives two products a count
		// before mode 2 runs.
		Files.writeString(new File(main._outlet_folder, "hh_count1.txt").toPath(), "01002,2,500\n02001,1,6\n");
		sm_count.mostCurrent._classes.CountsFile._read_counts_file(1);
		check(2);
		assertEquals(List.of("Highland Whisky  (70cl)", "Classic Vodka  (70cl)", "Pale Ale  (12x500ml)", "Cola  (24x330ml)"), rows());
		sm_count._prod_list[1].section = 3; // listed after a product that comes later in the products file
		countcheck cc = check(1).get();
		// Each counted row shows two count strings after the description.
		assertEquals(List.of("Premium Lager  (24x330ml)  2 & 12   1 & 6", "Island Whisky  (70cl)  0.75   2.5"), rows());
		assertEquals("2 products counted in Demo Outlet", cc.getTitle().toString());
		cc._btnprint.getObject().performClick();
		Host.run();
		WebView wv = cc._webview1.getObject();
		String html = shadowOf(wv).getLastLoadDataWithBaseURL().data;
		// The printed HTML escapes each & as &amp;.
		assertTrue(html, html.contains("<th>Counted items in Demo Outlet</th>")
				&& html.contains("<tr><td>Premium Lager  (24x330ml)  2 &amp; 12   1 &amp; 6</td></tr>"));
		// the host's WebView finishes the page
		shadowOf(wv).getWebViewClient().onPageFinished(wv, "file:///");
		Host.run();
		assertEquals("DONE", MainScreenTest.dialogMessage());
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		ListView lv = cc._traillist.getObject();
		// Row 0 is Premium Lager, so the long click sets the product index to 3 and opens its view
		// screen.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		viewfile v = (viewfile) Host.next();
		assertEquals(3, sm_count._this_index);
		assertEquals("View Product - Premium Lager", v.getTitle().toString());
	}
}
