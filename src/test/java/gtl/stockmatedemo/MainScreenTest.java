/*
 * Drives main from a fresh process and checks what it shows and does. It covers the demo licence
 * panel and the demo outlet files copied at start, the buttons that appear after OK, and exit
 * writing settings.txt. It also covers the two-step reset of the ids, and which screen each image
 * or button starts. dialogMessage, answer and startedActivity are the helpers that the other test
 * classes use to read and answer the latest alert dialog and to find the last activity started.
 */
package gtl.stockmatedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import anywheresoftware.b4a.BA;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Returns null when no alert dialog was ever shown or the latest one has been dismissed, so
	 * callers can poll until a box appears.
	 */
	static String dialogMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null || !d.isShowing() ? null : shadowOf(d).getMessage().toString();
	}

	/**
	 * Clicks the button on the latest dialog and then runs the looper so the app reacts; if no
	 * dialog was ever shown this throws.
	 */
	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		Host.run();
	}

	/**
	 * Takes the started intent off the queue and gives its short class name, which starts with a
	 * dot, such as ".settings".
	 */
	static String startedActivity() {
		return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getShortClassName();
	}

	@Test
	public void startShowsTheDemoLicencePanelAndCopiesTheDemoOutlet() {
		main m = Host.startApp();
		assertEquals("StockMate Demo 11.2g", m.getTitle().toString());
		String panel = main.mostCurrent._lblcopyright2.getText();
		assertTrue(panel.contains("Licensed to : Demo Ltd."));
		assertTrue(panel.contains("Next check date : "));
		assertTrue(main.mostCurrent._scrollviewcopyright.getVisible());
		// Until OK is tapped, the licence panel is shown and the outlet button stays hidden.
		assertFalse(main.mostCurrent._btnoutlets.getVisible());
		File home = new File(main._home_folder);
		for (String f : new String[] { "hh_config.txt", "hh_sections.txt", "hh_subsections.txt", "hh_products1.txt",
				"hh_barcodes.txt", "hh_count_order1.txt" })
			assertTrue(f, new File(home, "out0/" + f).length() > 0);
		for (String f : new String[] { "Backup", "AutoBackup", "Bluetooth" })
			assertTrue(f, new File(home, f).isDirectory());
	}

	@Test
	public void okHidesThePanelAndShowsTheButtons() {
		Host.startApp();
		main.mostCurrent._btnok.getObject().performClick();
		assertFalse(main.mostCurrent._scrollviewcopyright.getVisible());
		List<String> texts = Host.texts(main.mostCurrent.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("Outlets", "Count", "Exit")));
		// Count stays disabled until an outlet has been selected.
		assertFalse("no outlet chosen yet", main.mostCurrent._btncount.getEnabled());
	}

	@Test
	public void exitWritesTheSettingsFile() {
		main m = Host.startApp();
		File settings = new File(main._home_folder, "settings.txt");
		// Deleted first, so a non-empty file afterwards shows that exit wrote it.
		settings.delete();
		main.mostCurrent._btnok.getObject().performClick();
		main.mostCurrent._btnexit.getObject().performClick();
		assertTrue(settings.length() > 0);
		assertTrue(m.isFinishing());
	}

	@Test
	public void exitLongClickResetsTheIdsAfterTwoConfirmations() throws Exception {
		Host.startApp();
		File lc = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lc");
		// The id file has to exist before the reset so that its removal can be seen.
		assertTrue(lc.exists() || lc.createNewFile());
		main.mostCurrent._btnexit.getObject().performLongClick();
		Host.run();
		assertEquals("Check authorisation now?", dialogMessage());
		// Declining the authorisation check moves on to the reset question.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(dialogMessage().startsWith("Reset all ID's now?"));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(dialogMessage().startsWith("Are you sure"));
		// The first confirmation alone removes nothing; only the second one deletes the file.
		assertTrue(lc.exists());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(lc.exists());
		// the demo is authorised again with its fixed details
		assertEquals("Demo Ltd.", main._customer_name);
	}

	@Test
	public void imagesAndCountStartTheirScreens() {
		Host.startApp();
		main.mostCurrent._btimageview.getObject().performClick();
		Host.run();
		assertEquals("File transfers are disabled in the demonstration app", dialogMessage());
		main.mostCurrent._imageview1.getObject().performClick();
		// Each call consumes the intent, so every assertion sees the screen that the click just
		// started.
		assertEquals(".settings", startedActivity());
		main.mostCurrent._imageview1.getObject().performLongClick();
		assertEquals(".viewfile2", startedActivity());
		main.mostCurrent._btncount.getObject().performClick();
		assertEquals(".sm_count", startedActivity());
		assertNotNull(BA.applicationContext);
	}
}
