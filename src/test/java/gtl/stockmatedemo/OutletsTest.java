/*
 * Drives the Outlets screen opened from main and checks how its row menus and buttons act on the
 * outlet folders under main._home_folder. openOutlets, find and menu reach a row and press a menu
 * button. backToMain pauses and resumes main, as when the screen above it finishes. answerModal
 * and the runnable in selectChecksTheOutletFiles answer message boxes that block inside a click,
 * by polling on the B4A handler. backup runs a backup and waits for the screen its end starts. The
 * tests cover select, the list rules, select's file checks, backup by share or email, delete,
 * clear count, tidy, and how the configuration header is read.
 */
package gtl.stockmatedemo;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OutletsTest {

	/**
	 * A fresh process, OK to dismiss the licence panel, then the Outlets button; Host.next
	 * launches the screen that the click started.
	 */
	static outlets openOutlets() {
		Host.startApp();
		main.mostCurrent._btnok.getObject().performClick();
		main.mostCurrent._btnoutlets.getObject().performClick();
		return (outlets) Host.next();
	}

	/**
	 * Searches depth-first and returns the first shown view of the class whose trimmed text starts
	 * with the prefix. The cast means cls must be TextView or a subclass such as Button. It
	 * returns null if nothing matches.
	 */
	static View find(View v, String prefix, Class<?> cls) {
		if (cls.isInstance(v) && v.isShown() && ((TextView) v).getText().toString().trim().startsWith(prefix))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), prefix, cls);
				if (f != null)
					return f;
			}
		return null;
	}

	/** Taps (or long-taps) the outlet's row, then the menu item. */
	static void menu(Activity a, String outlet, boolean longClick, String item) {
		// Finds the row's cell by the outlet's name as a prefix, so a cell whose text continues
		// past the name still matches.
		View cell = find(a.getWindow().getDecorView(), outlet, TextView.class);
		if (longClick)
			cell.performLongClick();
		else
			cell.performClick();
		// The menu buttons are searched for only after the tap, because until then they are not
		// shown.
		find(a.getWindow().getDecorView(), item, Button.class).performClick();
		Host.run();
	}

	/** Back on main, as when the screen on top of it finishes. */
	static void backToMain() {
		main m = main.mostCurrent;
		// The pause and resume make main refresh what it shows, as it would when it comes back to
		// the front.
		m.onPause();
		m.onResume();
		Host.run();
	}

	@Test
	public void selectMakesTheDemoOutletCurrentOnMain() throws Exception {
		outlets o = openOutlets();
		assertTrue(Host.texts(o.getWindow().getDecorView()).containsAll(java.util.List.of(" Demo Outlet  (0)", " 31 Dec")));
		menu(o, "Demo Outlet", false, "Select");
		assertTrue(MainScreenTest.dialogMessage().startsWith("Do you want to select"));
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		// Confirming the select closes the Outlets screen.
		assertTrue(o.isFinishing());
		assertEquals("Demo Outlet", main._outlet_name);
		assertEquals(main._home_folder + "/out0", main._outlet_folder);
		String trail = Files.readString(new File(main._home_folder, "outlettrail.txt").toPath());
		// Each select is added to the outlet trail file in the home folder.
		assertTrue(trail, trail.contains(" - Select Outlet - Demo Outlet (0)"));
		backToMain();
		assertTrue(main.mostCurrent._lblcurrent_outlet.getText().contains("Demo Outlet"));
		// With an outlet current, main's Count button becomes enabled.
		assertTrue(main.mostCurrent._btncount.getEnabled());
	}

	@Test
	public void listTakesOutletFoldersWithAConfigFile() throws Exception {
		Host.startApp();
		File home = new File(main._home_folder);
		// a second outlet folder made by hand is listed; the demo reads every outlet folder as out0
		new File(home, "out5").mkdirs();
		// This folder's name doesn't end in a number, and the count of 2 below shows it is not
		// listed.
		new File(home, "outx").mkdirs();
		main.mostCurrent._btnok.getObject().performClick();
		main.mostCurrent._btnoutlets.getObject().performClick();
		outlets o = (outlets) Host.next();
		assertEquals(2, main._numberofoutlets);
		// Two outlets fill the scroll panel with 4 views.
		assertEquals(4, o._scvoutlets.getPanel().getNumberOfViews());
		// a flagged outlet shows red
		flagfile._create_flag_file(null, 0);
		// Pausing and resuming redraws the list, which picks up the new flag file.
		o.onPause();
		o.onResume();
		Host.run();
		// Row 0 is the flagged outlet 0, drawn in the warning colour.
		assertEquals(outlets._warncolor, ((android.graphics.drawable.ColorDrawable) o._scvoutlets.getPanel().GetView(0).getObject().getBackground()).getColor());
		// without its config file the outlet is left out
		new File(home, "out0/hh_config.txt").delete();
		// Closes the screen so that the next Outlets click builds a new list.
		o.finish();
		main.mostCurrent._btnoutlets.getObject().performClick();
		Host.next();
		// With out0's config file gone, no outlet is counted, and the out5 folder is not counted
		// either, since the demo reads it as out0.
		assertEquals(0, main._numberofoutlets);
		assertTrue(MainScreenTest.dialogMessage().startsWith("There are no outlets available"));
	}

	@Test
	public void selectChecksTheOutletFiles() throws Exception {
		outlets o = openOutlets();
		File out0 = new File(main._home_folder, "out0");
		// A valid one-bar config, so the check that fails is the one for the products file deleted
		// on the next line.
		Files.writeString(new File(out0, "hh_config.txt").toPath(), "Demo Outlet,0,1,0,20,01-01-2025,01-31-2025,0,0,$\n\"Main Bar\", 1\n\"Bar\"\n");
		new File(out0, "hh_products1.txt").delete();
		// the modal boxes are answered as they show
		java.util.List<String> asked = new java.util.ArrayList<>();
		// The message boxes here are modal: answer() doesn't return until they close, so this
		// runnable runs on the B4A handler every 20 ms and clicks Yes once on each message it
		// hasn't seen before.
		Runnable okay = new Runnable() {
			public void run() {
				String m = MainScreenTest.dialogMessage();
				if (m != null && !asked.contains(m)) {
					asked.add(m);
					android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
					d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				}
				anywheresoftware.b4a.BA.handler.postDelayed(this, 20);
			}
		};
		menu(o, "Demo Outlet", false, "Select");
		// The select question is recorded first, so the runnable leaves it for answer() to click.
		asked.add(MainScreenTest.dialogMessage());
		anywheresoftware.b4a.BA.handler.post(okay);
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		// Stops the runnable from posting itself again once the select has finished.
		anywheresoftware.b4a.BA.handler.removeCallbacks(okay);
		// The three messages are the select question, the warning about sending products, and the
		// missing-file error.
		assertEquals(3, asked.size());
		assertTrue(asked.get(1), asked.get(1).endsWith("Did you \"Send Products\" from StockManager?"));
		assertEquals("Products file not found", asked.get(2));
		// After a failed check the screen stays open and no outlet is made current: the id is 0
		// and the name empty.
		assertFalse(o.isFinishing());
		assertEquals(0, main._outlet_id);
		assertEquals("", main._outlet_name);
	}

	/** Answers the next modal box that shows with the button. */
	static void answerModal(int button) {
		// Posted before the box appears, because the box blocks the click that opens it. Until the
		// share question is showing, the runnable posts itself again every 20 ms, and it clicks
		// only once that question is up.
		anywheresoftware.b4a.BA.handler.post(new Runnable() {
			public void run() {
				android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
				if (d != null && d.isShowing() && MainScreenTest.dialogMessage().equals("Do you want to email or share the backup?"))
					d.getButton(button).performClick();
				else
					anywheresoftware.b4a.BA.handler.postDelayed(this, 20);
			}
		});
	}

	/** Backup from the menu, answering the "email or share" box with the button. */
	static outlets backup(int button) throws Exception {
		outlets o = openOutlets();
		menu(o, "Demo Outlet", false, "Backup");
		assertTrue(MainScreenTest.dialogMessage().startsWith("Backup Demo Outlet  (0)"));
		answerModal(button);
		// Yes starts the backup, and the share question that comes during it is answered by the
		// runnable posted above.
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		// the zip is made in the background; its end starts the next screen
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		// peekNextStartedActivity doesn't consume the intent, so the test can read it afterwards;
		// the loop waits up to 100 rounds for the zip to finish.
		for (int i = 0; i < 100 && org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() == null; i++) {
			Thread.sleep(20);
			Host.run();
		}
		assertTrue(new File(main._backup_folder, "out0/USER_31-Dec-2099_001/hh_products1.txt").exists());
		assertEquals("Backup complete", MainScreenTest.dialogMessage());
		return o;
	}

	@Test
	public void backupSharesAZipSavedAsADocument() throws Exception {
		outlets o = backup(DialogInterface.BUTTON_POSITIVE);
		// The positive answer, share, asks for a document to save the zip into, using an activity
		// started for result.
		android.content.Intent i = org.robolectric.Shadows.shadowOf(o).getNextStartedActivityForResult().intent;
		assertEquals(android.content.Intent.ACTION_CREATE_DOCUMENT, i.getAction());
		assertEquals("L_0_31-Dec-2099_001.zip", i.getStringExtra(android.content.Intent.EXTRA_TITLE));
		File doc = new File(main._home_folder, "chosen.zip");
		// Hands back a file URI as the chosen document, and the app then writes the zip there.
		org.robolectric.Shadows.shadowOf(o).receiveResult(i, Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(doc)));
		Host.run();
		try (java.util.zip.ZipFile z = new java.util.zip.ZipFile(doc)) {
			assertNotNull(z.getEntry("hh_config.txt"));
			assertNotNull(z.getEntry("hh_products1.txt"));
		}
	}

	@Test
	public void backupEmailsTheZip() throws Exception {
		// The negative answer, email, starts an ACTION_SEND carrying the zip as a stream from the
		// shared folder.
		backup(DialogInterface.BUTTON_NEGATIVE);
		android.content.Intent i = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(android.content.Intent.ACTION_SEND, i.getAction());
		android.net.Uri u = i.getParcelableExtra(android.content.Intent.EXTRA_STREAM, android.net.Uri.class);
		assertTrue(u.toString(), u.getPath().endsWith("/shared/L_0_31-Dec-2099_001.zip"));
		assertTrue(new File(u.getPath()).length() > 0);
	}

	@Test
	public void deleteRemovesTheOutletAndItsBackups() throws Exception {
		outlets o = openOutlets();
		// Backup folders are made for out0 so the test can check that delete removes them too.
		new File(main._autobackup_folder, "out0").mkdirs();
		new File(main._backup_folder, "out0/USER_31-Dec-2099_001").mkdirs();
		// the current outlet
		main._outlet_name = "Demo Outlet";
		menu(o, "Demo Outlet", false, "Delete");
		assertTrue(MainScreenTest.dialogMessage().endsWith("Are you sure you want to delete Demo Outlet (0) ?"));
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		for (String f : new String[] { main._home_folder, main._backup_folder, main._autobackup_folder })
			assertFalse(f, new File(f, "out0").exists());
		assertEquals("", main._outlet_name);
		// Once the only outlet is gone, the list reports that none are available.
		assertTrue(MainScreenTest.dialogMessage().startsWith("There are no outlets available"));
		assertTrue(Files.readString(new File(main._home_folder, "outlettrail.txt").toPath()).contains("Outlet deleted - Demo Outlet (0)"));
	}

	@Test
	public void clearCountDeletesCountAndAuditButKeepsTheCountOrder() throws Exception {
		outlets o = openOutlets();
		File out0 = new File(main._home_folder, "out0");
		// createNewFile returns false if the file already exists, so the assertion also shows that
		// neither file was there before.
		for (String f : new String[] { "hh_count1.txt", "hh_audit.txt" })
			assertTrue(new File(out0, f).createNewFile());
		menu(o, "Demo Outlet", false, "Clear Count");
		assertTrue(MainScreenTest.dialogMessage().startsWith("This will delete the count and audit trail for  Demo Outlet  (0)"));
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Count cleared", MainScreenTest.dialogMessage());
		assertFalse(new File(out0, "hh_count1.txt").exists());
		assertFalse(new File(out0, "hh_audit.txt").exists());
		// Clear count leaves the count order file in place.
		assertTrue(new File(out0, "hh_count_order1.txt").exists());
	}

	@Test
	public void tidyRemovesEveryOutletAndFtpIsNotInTheDemo() throws Exception {
		outlets o = openOutlets();
		// In the demo the FTP button only shows a notice, which is answered before tidy is tried.
		o._btnftp.getObject().performClick();
		Host.run();
		assertEquals("This feature is not available in the demonstration app", MainScreenTest.dialogMessage());
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		new File(main._backup_folder, "out0/USER_31-Dec-2099_001").mkdirs();
		// An extra outlet folder, so the test can check that tidy removes every outlet folder and
		// not only out0.
		new File(main._home_folder, "out3").mkdirs();
		o._btntidy.getObject().performClick();
		Host.run();
		assertTrue(MainScreenTest.dialogMessage().startsWith("This will delete ALL OUTLET data"));
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(new File(main._home_folder, "out0").exists());
		assertFalse(new File(main._home_folder, "out3").exists());
		assertFalse(new File(main._backup_folder, "out0").exists());
		// After tidy no outlet is counted.
		assertEquals(0, main._numberofoutlets);
	}

	@Test
	public void configHeaderGivesTheOutletAndItsBars() throws Exception {
		openOutlets();
		File config = new File(main._home_folder, "out0/hh_config.txt");
		// The header starts with a byte order mark and a quoted name that contains a comma. Fields
		// 3, 5, 7, 9 and 10 give 3 bars, VAT 17.5, the end date 06-30-2099, master id 4 and EUR.
		// Each bar line gives a name and its number of locations, and those location lines follow
		// it.
		Files.writeString(config.toPath(), "\uFEFF\"Bar, Grill\",0,3,0,17.5,01-01-2025,06-30-2099,0,4,EUR\n\"Main\", 1\n\"Shelf\"\n\"Cellar\", 2\n\"Rack\"\n\"Cold room\"\n\"Yard\", 0\n");
		configurationfilec c = outlets.mostCurrent._classes.ConfigurationFile;
		assertTrue(c._read_configuration_file(0));
		assertEquals("Bar, Grill", outlets._outlet_info.out_name);
		assertEquals("06-30-2099", outlets._outlet_info.out_date);
		assertEquals(4, outlets._outlet_info.master_out_id);
		assertEquals("EUR", outlets._outlet_info.currency);
		assertEquals(17.5f, sm_count._vat_rate, 0);
		// three bars are numbered from 0, one bar sits at 1
		assertEquals(2, sm_count._number_of_bars);
		// The bars are read in file order, so the second bar, "Cellar", is at index 1 and the
		// number of bars holds the last index, 2, for three bars. Its second location is at
		// locations[1][1].
		assertEquals("Cellar", sm_count._bars[1]);
		assertEquals("Cold room", sm_count._locations[1][1]);
		// a header counting more bars than the file holds makes it unreadable
		Files.writeString(config.toPath(), "Demo Outlet,0,3,0,20,01-01-2025,12-31-2099,0,0,$\n\"Main\", 1\n\"Shelf\"\n");
		// The header declares 3 bars but only one bar and its location follow, so reading fails.
		assertFalse(c._read_configuration_file(0));
		// without a readable period end (field 6) an outlet cannot be backed up
		Files.writeString(config.toPath(), "Demo Outlet,0,1,0,20,01-01-2025\n\"Main Bar\", 1\n\"Bar\"\n");
		// With just six header fields there is no end date, so the date comes back as 0.
		assertEquals(0, c._get_outlet_date(0, main._home_folder));
		assertFalse(c._read_configuration_file(0));
		assertFalse(outlets.mostCurrent._classes.Backups._backup_outlet(0, constants._user_backup, true));
		// The error box is posted, so it shows only after the looper runs.
		Host.run();
		assertEquals("Error reading configuration file for outlet 0", MainScreenTest.dialogMessage());
	}
}
