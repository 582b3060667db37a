/*
 * Opens the Import_Outlets screen from a count and checks which outlets it lists and which
 * outlet's products and sections Import_Product loads. pick clicks a listed row and answers the
 * import question. It answers the "make default" question too, when one is expected, and then
 * launches the Import_Product screen the app started. The second test copies out0 to out2 under a
 * new header and shows that, once an outlet is the default, picking it again asks nothing.
 */
package gtl.stockmatedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImportOutletsTest {

	/** Clicks the outlet's row in Import_Outlets, answers the two questions and returns the Import_Product shown. */
	static import_product pick(String row, int makeDefault) {
		UnknownBarcodeTest.clickCell(import_outlets.mostCurrent.getWindow().getDecorView(), " " + row);
		Host.run();
		assertTrue(MainScreenTest.dialogMessage().startsWith("Do you want to import from"));
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		// A makeDefault of 0 means the test expects no default question, so only the import
		// question is answered.
		if (makeDefault != 0)
			MainScreenTest.answer(makeDefault);
		return (import_product) Host.next();
	}

	@Test
	public void importProductOpensWithThePickedOutletsProductsAndSections() throws Exception {
		CountTest.openCount();
		UnknownBarcodeTest.secondOutlet();
		Host.launch(import_outlets.class, new Intent());
		// The import screen sets the count's importing flag while it is open, and the exit button
		// clears it again.
		assertTrue(sm_count._importing);
		List<String> rows = Host.texts(import_outlets.mostCurrent.getWindow().getDecorView());
		// The outlet being counted is left out of the list, so only the second outlet can be
		// picked.
		assertTrue(rows.toString(), rows.contains(" Second Outlet  (1)") && !rows.toString().contains("Demo Outlet"));
		import_product ip = pick("Second Outlet  (1)", DialogInterface.BUTTON_POSITIVE);
		assertEquals(ip, import_product.mostCurrent);
		assertEquals(7, import_product._number_of_products);
		assertEquals("Tonic Water", import_product._i_prod_list[6].description);
		assertEquals(3, import_product._num_sections);
		assertEquals("Soft Drinks", import_product._sections[2]);
		// The exit button is clicked directly on the screen's own object, without going through
		// the looper.
		import_outlets.mostCurrent._btnexit.getObject().performClick();
		assertEquals(false, sm_count._importing);
	}

	@Test
	public void pickingTheDefaultOutletAgainImportsFromItsOwnFolder() throws Exception {
		CountTest.openCount();
		UnknownBarcodeTest.secondOutlet();
		File o2 = new File(main._home_folder, "out2");
		o2.mkdirs();
		for (String f : new File(main._home_folder, "out0").list())
			Files.copy(new File(main._home_folder, "out0/" + f).toPath(), new File(o2, f).toPath());
		String config = UnknownBarcodeTest.file("hh_config.txt");
		// Keeps the copied header from its second comma on and puts a new name and id in front:
		// "Demo Outlet,0,1,..." becomes "Third Outlet,2,1,...", because substring starts at the
		// comma after the 0.
		Files.write(new File(o2, "hh_config.txt").toPath(), ("Third Outlet,2" + config.substring(config.indexOf(",0,") + 2)).getBytes());
		Host.launch(import_outlets.class, new Intent());
		pick("Second Outlet  (1)", DialogInterface.BUTTON_POSITIVE); // the default from now on
		assertEquals(7, import_product._number_of_products);
		pick("Third Outlet  (2)", DialogInterface.BUTTON_NEGATIVE);
		// The third outlet's files are a copy of out0, so it has 6 products rather than the second
		// outlet's 7.
		assertEquals(6, import_product._number_of_products);
		pick("Second Outlet  (1)", 0); // the default: no question
		// Picking the default outlet reads from that outlet's own folder, out1.
		assertTrue(import_outlets._imp_outlet_folder.endsWith("/out1"));
		assertEquals(7, import_product._number_of_products);
	}
}
