/*
 * Robolectric tests that drive the stock-file viewer, the product view and the barcodes form of
 * the demo outlet through their views and dialogs, checking titles, list rows, dialog messages and
 * the files left on disk. Each test first sets up shared static state, either through
 * demoOutletChosen or openProduct. It then clicks a view, calls Host.run and only then reads
 * MainScreenTest.dialogMessage and answers the dialog. asOutlet1 moves the open outlet to an
 * outlet with id 1, which the change-file tests need before they type a price or edit barcodes.
 */
package gtl.stockmatedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class ViewFileTest {

	/** The demo outlet chosen and counted (bar 1 current), then back on main. */
	static void demoOutletChosen() throws Exception {
		CountTest.openCount().finish();
	}

	/**
	 * Each row goes through String.valueOf, so a null item shows as the text "null" rather than
	 * failing.
	 */
	static List<String> lines(ListView lv) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			out.add(String.valueOf(lv.getAdapter().getItem(i)));
		return out;
	}

	/**
	 * Matches items by exact toString equality and clicks only the first match; an item the latest
	 * alert dialog does not list fails the test with an AssertionError.
	 */
	static void pick(String item) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		ListView lv = d.getListView();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (lv.getAdapter().getItem(i).toString().equals(item)) {
				shadowOf(d).clickOnItem(i);
				Host.run();
				return;
			}
		throw new AssertionError(item + " not offered");
	}

	/**
	 * The long press on main's image view opens the viewer screen. It is taken from Host.next
	 * before the file type is chosen, so the returned instance is the screen that receives the
	 * choice.
	 */
	static viewfile2 openViewFile2(String item) {
		main.mostCurrent._imageview1.getObject().performLongClick();
		viewfile2 v = (viewfile2) Host.next();
		pick(item);
		return v;
	}

	@Test
	public void viewFile2ShowsTheProductsFileAndDeletesAFileAfterYes() throws Exception {
		demoOutletChosen();
		viewfile2 v = openViewFile2("Products");
		// The 1 in the name is the current bar, bar 1, that demoOutletChosen leaves set.
		File products = new File(main._outlet_folder, "hh_products1.txt");
		assertEquals(Files.readAllLines(products.toPath()), lines(v._fileview.getObject()));
		assertEquals("View File - hh_products1.txt", v.getTitle().toString());
		v._btndelete.getObject().performClick();
		Host.run();
		assertEquals("Are you sure you want to delete the Products file ?", MainScreenTest.dialogMessage());
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(products.exists());
		assertTrue(MainScreenTest.dialogMessage().startsWith("File Deleted"));
	}

	@Test
	public void viewFile2NamesTheBarOnlyForThePerBarFiles() throws Exception {
		demoOutletChosen();
		// Two bars, with bar 1 named, make per-bar files such as Count name the bar in their
		// messages; Products Temp does not.
		sm_count._number_of_bars = 2;
		sm_count._bars[1] = "Main Bar";
		viewfile2 v = openViewFile2("Count");
		assertEquals("The file was not found\n\nfor Main Bar", MainScreenTest.dialogMessage());
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		// Answering the not-found message closes the screen, so the next openViewFile2 starts from
		// main again.
		assertTrue(v.isFinishing());
		openViewFile2("Products Temp");
		assertEquals("The file was not found", MainScreenTest.dialogMessage());
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		v = openViewFile2("Count Order");
		v._btndelete.getObject().performClick();
		Host.run();
		assertEquals("Are you sure you want to delete the Count Order file\n\nfor Main Bar ?", MainScreenTest.dialogMessage());
		// Answering No must leave the Count Order file of bar 1 in place.
		MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(new File(main._outlet_folder, "hh_count_order1.txt").exists());
	}

	@Test
	public void viewFile2ListsTheOutletFolderSortedAndReportsAMissingBackupFolder() throws Exception {
		demoOutletChosen();
		viewfile2 v = openViewFile2("Directory");
		// The listing is the outlet folder's file names in alphabetical order.
		assertEquals(List.of("hh_audit.txt", "hh_barcodes.txt", "hh_config.txt", "hh_count_order1.txt", "hh_products1.txt", "hh_sections.txt",
				"hh_subsections.txt"), lines(v._fileview.getObject()));
		v._btnexit.getObject().performClick();
		openViewFile2("Backup Directory");
		assertEquals("Backup folder not found", MainScreenTest.dialogMessage());
	}

	/** A product of the demo outlet opened for viewing (sm_count._viewing_product set) with this audit trail. */
	static viewfile openProduct(int index, String... trail) throws Exception {
		// Writes the audit trail first, then sets the product index and the viewing flag before
		// the launch, so the screen opens on that product.
		CountCheckTest.counted(trail);
		sm_count._this_index = index;
		sm_count._viewing_product = true;
		return Host.launch(viewfile.class, new Intent());
	}

	/** The open outlet's files as outlet 1 (changes and a product's barcodes are kept for outlets with an id only). */
	static File asOutlet1() throws Exception {
		// Files.copy throws if a target already exists, so this can run once per test. Subfolders
		// are not copied into it.
		File out1 = new File(main._home_folder, "out1");
		out1.mkdir();
		for (File f : new File(main._outlet_folder).listFiles())
			Files.copy(f.toPath(), new File(out1, f.getName()).toPath());
		// The id and folder are switched only after the copy, so later writes go to out1.
		main._outlet_id = 1;
		main._outlet_folder = out1.getPath();
		return out1;
	}

	static void typePrice(viewfile v, String price) {
		v._btnchangeprice.getObject().performClick();
		// The price box must be shown by the click; the Done action then submits the typed text.
		assertTrue(v._typedtext.getVisible());
		v._typedtext.setText(price);
		v._typedtext.getObject().onEditorAction(EditorInfo.IME_ACTION_DONE);
		Host.run();
	}

	@Test
	public void productViewShowsBothAuditsAndATypedPriceLandsInTheProductsFile() throws Exception {
		// Two Bar counts, then a move to location 2, Cellar, then one count there give "Bar : 2.5,
		// 1.25" and "Cellar : 3" under This Audit.
		viewfile v = openProduct(0, "Count Start", "  Highland Whisky_2.5_70cl_01001", "  Highland Whisky_1.25_70cl_01001",
				"Change Loc - 2 - Cellar", "  Highland Whisky_3_70cl_01001");
		assertEquals("View Product - Highland Whisky", v.getTitle().toString());
		String info = v._prod_info.getText();
		assertTrue(info, info.startsWith("Highland Whisky\n") && info.contains("SP : $3.50")
				&& info.endsWith("\n\nThis Audit\nBar : 2.5, 1.25\nCellar : 3\n\n\nLast Audit\nBar : 1.5\n"));
		typePrice(v, "abc");
		assertEquals("Price must be a number", MainScreenTest.dialogMessage());
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		typePrice(v, "4.5");
		assertEquals("Do you want to change the selling price of \n\nHighland Whisky\n\nto  $4.50", MainScreenTest.dialogMessage());
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		// The fifteenth comma-separated field of the product line is the selling price, now 4.50.
		assertTrue(Files.readAllLines(new File(main._outlet_folder, "hh_products1.txt").toPath()).get(0)
				.startsWith("01001,\"Highland Whisky\",\"1\",0,1,1,\"70cl\",1,28.00,18.00,1,500,0,0,4.50,"));
		assertTrue(v._prod_info.getText().contains("SP : $4.50"));
		// The comment line is appended right after the Change SP line, and the button hides itself
		// once used.
		v._btncomment.getObject().performClick();
		List<String> trail = Files.readAllLines(new File(main._outlet_folder, "hh_audit.txt").toPath());
		assertTrue(trail.get(trail.size() - 2).startsWith("Change SP - Highland Whisky(70cl) 4.5 - "));
		assertTrue(trail.get(trail.size() - 1).startsWith("Comment   Price Change Highland Whisky 4.5 - "));
		assertFalse(v._btncomment.getVisible());
	}

	@Test
	public void aPriceChangeOfAnOutletWithAnIdIsRecordedInItsChangesFileAndANegativePriceIsRefused() throws Exception {
		// Index 3 is product 02001, the code that the change line carries.
		viewfile v = openProduct(3, "Count Start");
		File out1 = asOutlet1();
		typePrice(v, "-2");
		assertEquals("Selling price cannot be negative", MainScreenTest.dialogMessage());
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		typePrice(v, "3.25");
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		// One line holds the code, outlet id 1 and the new price. The refused -2 added nothing.
		assertEquals(List.of("\"CHGSP\", \"02001\", 1, 3.25"), Files.readAllLines(new File(out1, "hh_change.txt").toPath()));
		assertTrue(sm_count._price_changed);
		assertEquals(3.25f, sm_count._prod_list[3].selling_price, 0f);
	}

	static List<String> cells(barcodesform b) {
		return Host.texts(b._scvbarcodes.getObject());
	}

	@Test
	public void barcodesShowsTheProductsBarcodesEditsAFactorDeletesOneAndClearsAll() throws Exception {
		// The device maker and model are set before the product opens; the test then expects the
		// Barcodes button to be visible.
		ShadowBuild.setManufacturer("Zebra Technologies");
		ShadowBuild.setModel("TC52");
		viewfile v = openProduct(3, "Count Start");
		File out1 = asOutlet1();
		// Adds a second barcode for 02001 with factor 24 to out1's file before the form opens,
		// giving two rows.
		Files.writeString(new File(out1, "hh_barcodes.txt").toPath(), "2000000000077,02001,24\n", StandardOpenOption.APPEND);
		assertTrue(v._btnbarcodes.getVisible());
		v._btnbarcodes.getObject().performClick();
		barcodesform b = (barcodesform) Host.next();
		assertEquals("Barcodes for Premium Lager 24x330ml", b._label1.getText());
		// The cells alternate between a barcode and its factor, shown as a float.
		assertEquals(List.of("2000000000046", "1.0", "2000000000077", "24.0"), cells(b));
		// a tap on a barcode asks for its factor
		cell(b, 0).performClick();
		Host.run();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(Host.texts(d.getWindow().getDecorView()).contains("Enter barcode factor for 2000000000046"));
		((EditText) d.getCurrentFocus()).setText("6");
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of("2000000000046", "6.0", "2000000000077", "24.0"), cells(b));
		assertTrue(Files.readString(new File(out1, "hh_barcodes.txt").toPath()).contains("2000000000046,02001,6"));
		// a long press deletes one after Yes
		cell(b, 2).performLongClick();
		Host.run();
		assertEquals("Delete barcode 2000000000077?", MainScreenTest.dialogMessage());
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of("2000000000046", "6.0"), cells(b));
		// Clear deletes them all after Yes
		b._btnclear.getObject().performClick();
		Host.run();
		assertTrue(MainScreenTest.dialogMessage().startsWith("This will delete all barcodes for this product."));
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(b._label2.getVisible());
		assertFalse(Files.readString(new File(out1, "hh_barcodes.txt").toPath()).contains(",02001,"));
		// Only DEL lines are kept, so factor-change lines do not count. The one-by-one delete
		// comes first, then the clear's delete of the remaining barcode.
		assertEquals(List.of("DELBCODE,2000000000077, 0", "DELBCODE,2000000000046, 0"),
				Files.readAllLines(new File(out1, "hh_change.txt").toPath()).stream().filter(l -> l.startsWith("DEL")).toList());
	}

	/**
	 * Panel children follow the cells order, so 0 is the first barcode and 2 the second.
	 */
	static View cell(barcodesform b, int i) {
		return (View) b._scvbarcodes.getPanel().GetView(i).getObject();
	}
}
