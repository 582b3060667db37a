/*
 * Robolectric tests of the rules under the count screens: adding and deleting barcode pairs in
 * hh_barcodes.txt, parsing and printing count strings, and new product codes. Each test first
 * opens the count screen through CountTest so that sm_count's lists and the Utils and
 * Barcode_Utils objects hold the demo outlet.
 */
package gtl.stockmatedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the count screens rest on: the barcode file, the count strings, product codes. */
@RunWith(RobolectricTestRunner.class)
public class CountRulesTest {

	/**
	 * Builds a barcode record in the shape the file code takes; Initialize is called before the
	 * fields are set.
	 */
	static sm_count._barcode barcode(String code, String prod, float factor) {
		sm_count._barcode b = new sm_count._barcode();
		b.Initialize();
		b.barcode = code;
		b.prodcode = prod;
		b.factor = factor;
		return b;
	}

	@Test
	public void theBarcodeFileKeepsEachPairOnceAndDropsADeletedOne() throws Exception {
		CountTest.openCount();
		barcodeutilsc bu = sm_count.mostCurrent._classes.Barcode_Utils;
		// New pairs are added after the existing ones, so the file keeps its earlier lines at the
		// start and ends with the pair added last.
		assertTrue(bu._addbarcodetofile(0, barcode("2000000000015", "01001", 6)));
		assertTrue(bu._addbarcodetofile(0, barcode("2000000000077", "01001", 1)));
		String f = UnknownBarcodeTest.file("hh_barcodes.txt");
		assertTrue(f.startsWith("2000000000015,01001,6\n2000000000022,01002,1\n"));
		assertTrue(f.endsWith("03001,1\n2000000000077,01001,1\n"));
		sm_count._barcode gone = (sm_count._barcode) sm_count._barcodes.Get("2000000000022");
		// Deleting a barcode from its product removes it from the file and from the barcodes map,
		// and writes a "Delete BC" audit line.
		bu._delete_barcode_from_product(gone, false);
		assertFalse(UnknownBarcodeTest.file("hh_barcodes.txt").contains("2000000000022"));
		assertEquals(null, sm_count._barcodes.Get("2000000000022"));
		assertTrue(UnknownBarcodeTest.file("hh_audit.txt").contains("Delete BC - Island Whisky(70cl) 2000000000022"));
		assertFalse("not in the file: nothing deleted", bu._deletebarcodefromfile(0, gone));
		// the last pair gone, the file goes too
		for (String line : UnknownBarcodeTest.file("hh_barcodes.txt").split("\n"))
			bu._deletebarcodefromfile(0, barcode(line.split(",")[0], line.split(",")[1], 1));
		assertFalse(new File(main._home_folder, "out0/hh_barcodes.txt").exists());
	}

	@Test
	public void countStringsParseAndPrintBothWays() throws Exception {
		CountTest.openCount();
		utilsc u = sm_count.mostCurrent._classes.Utils;
		long[] items = new long[1], units = new long[1];
		// With a size of 1, the decimal part becomes units in thousandths: "2.5" gives 2 and 500.
		// With a size of 12, "4 & 7" gives 4 items and 7 units, and "5" gives 5 and 0.
		String[][] cases = { { "2.5", "1", "2", "500" }, { "-0.25", "1", "0", "-250" }, { "3", "1", "3", "0" },
				{ "4 & 7", "12", "4", "7" }, { "5", "12", "5", "0" } };
		for (String[] c : cases) {
			u._parsecountstring(c[0], items, units, Integer.parseInt(c[1]));
			assertEquals(c[0], Long.parseLong(c[2]), items[0]);
			assertEquals(c[0], Long.parseLong(c[3]), units[0]);
		}
		assertEquals("2.5", u._stocks_string(2, 500, 1));
		// 50 units prints as "0.05": the units are padded to three digits and the trailing zero is
		// dropped.
		assertEquals("0.05", u._stocks_string(0, 50, 1));
		assertEquals("-0.25", u._stocks_string(0, -250, 1));
		assertEquals("-0.005", u._stocks_string(0, -5, 1)); // the minus is taken off before the padding
		assertEquals("4 & 7", u._stocks_string(4, 7, 12));
		sm_count._prod_list[0].open_items = 0;
		sm_count._prod_list[0].open_units = -5;
		sm_count._prod_list[0].trans_units = -50;
		// Product info shows opening stock and transfers in the same string form, with negatives
		// kept.
		String info = u._get_prod_info(0);
		assertTrue(info, info.contains("O/S : -0.005") && info.contains("TX  : -0.05"));
	}

	@Test
	public void newProductCodesFollowTheirSectionsCodes() throws Exception {
		CountTest.openCount();
		utilsc u = sm_count.mostCurrent._classes.Utils;
		// Each new code begins with its section number in two digits: section 1 gives "01004" and
		// section 2 gives "02003".
		assertEquals("01004", u._generateproductcode("", 1, 1));
		assertEquals("02003", u._generateproductcode("", 2, 3));
		assertEquals("99999", u._generatenumericprodcode());
	}
}
