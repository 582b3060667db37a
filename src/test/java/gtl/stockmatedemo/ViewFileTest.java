package gtl.stockmatedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ViewFileTest {

	/** Main with the demo outlet chosen (as the outlets screen leaves it) and bar 1 current (as counting leaves it). */
	static void demoOutletChosen() {
		Host.startApp();
		main.mostCurrent._btnok.getObject().performClick();
		main._outlet_folder = main._home_folder + "/out0";
		main._outlet_name = "Demo Outlet";
		sm_count._current_bar = 1;
	}

	static List<String> lines(ListView lv) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			out.add(String.valueOf(lv.getAdapter().getItem(i)));
		return out;
	}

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
	public void viewFile2MissingFilesNameTheBarOnlyForPerBarFiles() {
		demoOutletChosen();
		sm_count._number_of_bars = 2;
		sm_count._bars[1] = "Main Bar";
		viewfile2 v = openViewFile2("Count");
		assertEquals("The file was not found\n\nfor Main Bar", MainScreenTest.dialogMessage());
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(v.isFinishing());
		openViewFile2("Products Temp");
		assertEquals("The file was not found", MainScreenTest.dialogMessage());
	}

	@Test
	public void viewFile2ListsTheOutletFolderSortedAndReportsAMissingBackupFolder() {
		demoOutletChosen();
		viewfile2 v = openViewFile2("Directory");
		assertEquals(List.of("hh_barcodes.txt", "hh_config.txt", "hh_count_order1.txt", "hh_products1.txt", "hh_sections.txt",
				"hh_subsections.txt"), lines(v._fileview.getObject()));
		v._btnexit.getObject().performClick();
		openViewFile2("Backup Directory");
		assertEquals("Backup folder not found", MainScreenTest.dialogMessage());
	}
}
