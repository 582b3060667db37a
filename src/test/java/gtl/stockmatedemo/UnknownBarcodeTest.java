/*
 * Covers the UnknownBarcode screen that opens for a scanned code the count does not know:
 * importing a product from another outlet, assigning the code to an existing product here, and
 * choosing that product on the current or SelectProduct screen. scan opens a count on out0,
 * optionally adds out1 through secondOutlet, places the code in sm_count._new_barcode and starts
 * the screen. The tests then answer its dialogs in order and read out0's files with file.
 */
package gtl.stockmatedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UnknownBarcodeTest {

	/** With out0 open for counting, the scan router's start of UnknownBarcode for the code. */
	static ActivityController<unknownbarcode> scan(String code, boolean withSecondOutlet) throws Exception {
		CountTest.openCount();
		if (withSecondOutlet)
			secondOutlet();
		// UnknownBarcode takes the code from here, so it must be set before the activity is built.
		sm_count._new_barcode = code;
		ActivityController<unknownbarcode> c = Robolectric.buildActivity(unknownbarcode.class).setup();
		Host.run();
		return c;
	}

	/** Clicks the cell of the list whose text is the given text. */
	static void clickCell(View v, String text) {
		// Walks the whole view tree and clicks every TextView whose text matches, not only the
		// first.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			v.performClick();
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				clickCell(((ViewGroup) v).getChildAt(i), text);
	}

	/** Types the text into the first edit field inside v. */
	static boolean type(View v, String text) {
		// Depth-first; returns true as soon as one EditText is filled, so later fields keep their
		// text.
		if (v instanceof android.widget.EditText) {
			((android.widget.EditText) v).setText(text);
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (type(((ViewGroup) v).getChildAt(i), text))
				return true;
		return false;
	}

	static String file(String name) throws Exception {
		// Always reads out0, the outlet the count has open.
		return new String(Files.readAllBytes(new File(main._home_folder + "/out0/" + name).toPath()));
	}

	/** A second outlet, out1, as a download would leave it: out0's files, its own header, one more product and two barcodes. */
	static void secondOutlet() throws Exception {
		File o0 = new File(main._home_folder, "out0"), o1 = new File(main._home_folder, "out1");
		o1.mkdirs();
		// Every file of out0 is copied, so out1 starts with the same products and barcodes.
		for (String f : o0.list())
			Files.copy(new File(o0, f).toPath(), new File(o1, f).toPath());
		String config = file("hh_config.txt");
		// indexOf(",0,") + 2 keeps the comma after the 0, so a header "X,0,rest" becomes "Second
		// Outlet,1,rest".
		Files.write(new File(o1, "hh_config.txt").toPath(), ("Second Outlet,1" + config.substring(config.indexOf(",0,") + 2)).getBytes());
		Files.write(new File(o1, "hh_products1.txt").toPath(), (file("hh_products1.txt")
				+ "04001,\"Tonic Water\",\"7\",0,3,4,\"24x200ml\",24,24.00,8.00,1,0,0,0,1.50,1,0,1.00,0,1.00,0,1.00,0,1.00,0,1.00,0,1.00,0,0,0,2\n").getBytes());
		// 5000000000017 points at the new 04001, found only in out1; 5000000000024 points at
		// 01001, a code out0 holds as well.
		Files.write(new File(o1, "hh_barcodes.txt").toPath(), (file("hh_barcodes.txt") + "5000000000017,04001,1\n5000000000024,01001,1\n").getBytes());
		main._numberofoutlets = 2;
	}

	@Test
	public void allOutletsFindsACodeOnlyTheSecondOutletHoldsAndImportsItsProduct() throws Exception {
		ActivityController<unknownbarcode> c = scan("5000000000017", true);
		// Choosing all outlets unchecks the select-outlet option.
		unknownbarcode.mostCurrent._rballoutlets.getObject().performClick();
		assertFalse(unknownbarcode.mostCurrent._rbselectoutlet.getChecked());
		unknownbarcode.mostCurrent._btnnext.getObject().performClick();
		Host.run();
		assertTrue(MainScreenTest.dialogMessage().endsWith("Import the product ?"));
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		// Six products plus the imported one, which lands at index 6, as _ubprodindex confirms.
		assertEquals(7, sm_count._number_of_products);
		assertEquals("Tonic Water", sm_count._prod_list[6].description);
		assertTrue(file("hh_products1.txt").contains("Tonic Water"));
		assertTrue(file("hh_barcodes.txt").contains("5000000000017,04001"));
		assertEquals(6L, starter._ubprodindex); // the product imported
		assertEquals(null, MainScreenTest.dialogMessage()); // and no "not found" after it
		assertTrue(c.get().isFinishing());
	}

	@Test
	public void selectOutletListsTheOtherOutletsAndAssignsItsCodeToTheSameProductHere() throws Exception {
		ActivityController<unknownbarcode> c = scan("5000000000024", true);
		// With a second outlet present, the select-outlet option is the default.
		assertTrue(unknownbarcode.mostCurrent._rbselectoutlet.getChecked());
		unknownbarcode.mostCurrent._btnnext.getObject().performClick();
		// The outlet list opens as its own screen, so UnknownBarcode is paused and stopped around
		// it.
		c.pause().stop();
		Host.next();
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		// The list holds one entry, out1, as the stored id 1 confirms.
		assertEquals(1, list.getListView().getCount());
		shadowOf(list).clickOnItem(0);
		Host.run();
		assertEquals(1L, unknownbarcode._bc_out_id);
		assertEquals("Second Outlet", unknownbarcode._bc_out_name);
		c.restart().start().resume();
		Host.run();
		assertTrue(MainScreenTest.dialogMessage().endsWith("Assign the barcode or import the product with a new code ?"));
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		// Assigning here links the code to out0's product with the same code, 01001.
		assertEquals("01001", ((sm_count._barcode) sm_count._barcodes.Get("5000000000024")).prodcode);
		assertTrue(file("hh_barcodes.txt").contains("5000000000024,01001"));
		assertFalse("outlet 0, the demo's, keeps no changes file", new File(main._home_folder, "out0/hh_change.txt").exists());
		assertTrue(file("hh_audit.txt").contains("Assign BC - Highland Whisky"));
		assertTrue(MainScreenTest.dialogMessage().contains("to be the default import outlet next time?"));
		MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(c.get().isFinishing());
	}

	@Test
	public void aDeclinedAssignInOneOutletIsReportedAfterTheRemainingOutlets() throws Exception {
		ActivityController<unknownbarcode> c = scan("5000000000024", true);
		unknownbarcode.mostCurrent._rballoutlets.getObject().performClick();
		unknownbarcode.mostCurrent._btnnext.getObject().performClick();
		Host.run();
		// Declining in out1 lets the search go on; with no outlets left it says so and falls back
		// to selecting a product.
		MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE); // No to the assign / new code prompt
		assertEquals("Barcode not found in remaining outlets", MainScreenTest.dialogMessage());
		assertFalse(file("hh_barcodes.txt").contains("5000000000024"));
		assertTrue(unknownbarcode.mostCurrent._rbselectproduct.getChecked());
	}

	@Test
	public void theCurrentProductTakesTheCodeWithTheFactorTypedRoundedToTwoPlaces() throws Exception {
		CountTest.openCount();
		sm_count._this_index = 0; // the product the count screen shows
		sm_count._new_barcode = "5099999999990";
		unknownbarcode ub = Robolectric.buildActivity(unknownbarcode.class).setup().get();
		Host.run();
		assertTrue(unknownbarcode.mostCurrent._rbcurrentproduct.getText().startsWith("Current Product\nHighland Whisky"));
		unknownbarcode.mostCurrent._rbcurrentproduct.getObject().performClick();
		unknownbarcode.mostCurrent._btnnext.getObject().performClick();
		Host.run();
		// The factor is typed into the edit field of the latest dialog; 2.345 is stored as 2.35.
		type(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "2.345");
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(file("hh_barcodes.txt").contains("5099999999990,01001,2.35"));
		assertTrue(file("hh_audit.txt").contains("Assign BC - Highland Whisky(70cl) 5099999999990"));
		assertTrue(ub.isFinishing());
	}

	@Test
	public void aNewCodeIsAssignedToTheProductPickedInSelectProduct() throws Exception {
		ActivityController<unknownbarcode> c = scan("5012345678900", false);
		assertEquals("5012345678900", unknownbarcode.mostCurrent._lblbarcode.getText());
		assertTrue(unknownbarcode.mostCurrent._rbselectproduct.getChecked());
		unknownbarcode.mostCurrent._btnnext.getObject().performClick();
		c.pause().stop();
		// UnknownBarcode is stopped while SelectProduct is in front, then restarted so it takes
		// the picked product.
		selectproduct sp = (selectproduct) Host.next();
		clickCell(sp.getWindow().getDecorView(), "Pale Ale");
		selectproduct.mostCurrent._btnexit.getObject().performClick();
		assertTrue(sp.isFinishing());
		c.restart().start().resume();
		Host.run();
		MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE); // the factor dialog's "1"
		assertTrue(file("hh_barcodes.txt").contains("5012345678900"));
		// Pale Ale's code is 02002.
		assertEquals("02002", ((sm_count._barcode) sm_count._barcodes.Get("5012345678900")).prodcode);
		assertTrue(c.get().isFinishing());
	}
}
