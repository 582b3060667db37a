/*
 * Each method reaches one screen through the same helpers the feature tests use, so a screenshot
 * shows the state those tests set up, and passes it to Start.save under the layout's name.
 */
package gtl.stockmatedemo;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Opens the app's screens as a user reaches them and saves each as target/<layout>.png (README: Start). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Screens {
	@Test
	public void unknownbarcode() throws Exception {
		Start.save(UnknownBarcodeTest.scan("9999999999999", false).get(), "unknownbarcode");
	}

	@Test
	public void settings() throws Exception {
		settings s = new SettingsTest().openSettings();
		Start.save(s, "settings");
		// Scrolls by the panel's full height to bring the lower settings into view, and runs
		// pending work so the scroll is drawn before the second save.
		s._svsettings.ScrollToNow(s._svsettings.getPanel().getHeight());
		Host.run();
		Start.save(s, "settings_scrolled");
	}

	@Test
	public void barcodesnew() throws Exception {
		// The barcodes button on the ViewFile screen starts the screen saved here.
		ViewFileTest.openProduct(3, "Count Start")._btnbarcodes.getObject().performClick();
		Start.save(Host.next(), "barcodesnew");
	}

	@Test
	public void newkeyboard() throws Exception {
		SelectProductTest.open().get()._btnsortsection.getObject().performClick();
		Host.run();
		Start.save(Host.next(), "newkeyboard");
	}

	@Test
	public void import_outlets() throws Exception {
		CountTest.openCount();
		// out1 is added before the import screen opens.
		UnknownBarcodeTest.secondOutlet();
		Start.save(Host.launch(import_outlets.class, new Intent()), "import_outlets");
	}

	@Test
	public void bcscanner() throws Exception {
		Start.save(CameraTest.scan(false), "bcscanner");
	}

	@Test
	public void restore() throws Exception {
		outlets o = RestoreTest.withSystemBackup();
		OutletsTest.menu(o, "Demo Outlet", false, "Restore System");
		Start.save(Host.next(), "restore");
	}

	@Test
	public void viewfile() throws Exception {
		Start.save(ViewFileTest.openProduct(3, "Count Start"), "viewfile");
	}

	@Test
	public void countcheck() throws Exception {
		// Two counted lines give the check screen entries to show.
		CountCheckTest.counted("Count Start", "  Highland Whisky_2.5_70cl_01001", "  Premium Lager_1 & 6_24x330ml_02001");
		Start.save(CountCheckTest.check(3).get(), "countcheck");
	}
}
