/*
 * Robolectric test of opening the count screen for the demo outlet. openCount selects the outlet
 * through the Outlets menu, returns to main and presses Count. It is shared by the other count
 * tests. The check reads the products, sections, subsections, barcodes, location counts and audit
 * trail that sm_count loads.
 */
package gtl.stockmatedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountTest {

	/** Starts the app, selects out0 in Outlets and opens the count screen with main's Count button. */
	static sm_count openCount() throws Exception {
		outlets o = OutletsTest.openOutlets();
		// Selecting the outlet asks for confirmation, answered with the positive button.
		OutletsTest.menu(o, "Demo Outlet", false, "Select");
		MainScreenTest.answer(android.content.DialogInterface.BUTTON_POSITIVE);
		OutletsTest.backToMain();
		// The Count button is enabled only once an outlet has been chosen.
		assertTrue(main.mostCurrent._btncount.getEnabled());
		main.mostCurrent._btncount.getObject().performClick();
		Host.run();
		// Host.next hands back the activity that the click started.
		return (sm_count) Host.next();
	}

	@Test
	public void countLoadsTheChosenOutletsData() throws Exception {
		sm_count c = openCount();
		assertEquals(c, sm_count.mostCurrent);
		assertEquals(6, sm_count._number_of_products);
		assertEquals("Highland Whisky", sm_count._prod_list[0].description);
		assertEquals(24, sm_count._prod_list[3].size_count);
		assertEquals("Beers", sm_count._sections[1]);
		assertEquals(4, sm_count._subsections.getSize());
		assertEquals("Whisky", ((String[]) sm_count._subsections.Get(0))[1]);
		assertEquals(6, sm_count._barcodes.getSize());
		assertEquals(2L, ((sm_count._barcode) sm_count._barcodes.Get("2000000000039")).index);
		assertEquals(sm_count._productcodes._outlet, sm_count._productcodes._find("02002"));
		assertEquals(8, sm_count._num_location_counts);
		assertEquals(3, sm_count._count_order[3].P_index);
		assertEquals(2, sm_count._count_order[4].loc_num);
		assertEquals(1, sm_count._current_bar);
		assertEquals("Cellar", sm_count._locations[1][1]);
		assertTrue(UnknownBarcodeTest.file("hh_audit.txt").startsWith("Count Started - Demo Outlet - "));
	}
}
