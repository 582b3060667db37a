/*
 * Exercises the Restore screen reached from the outlets screen: restoring a backup over changed
 * files, deleting one backup or all of an outlet, and opening Restore when there are none.
 * withSystemBackup produces a system backup of out0 through the automatic backup and a Select,
 * then reopens the outlets screen from main so its list reflects the backup. The tests then work
 * the restore screen's long-click menus and confirm dialogs in order.
 */
package gtl.stockmatedemo;

import static org.junit.Assert.*;

import android.content.DialogInterface;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestoreTest {

	/** Outlets open with a system backup of out0, as a count's automatic backup and Select leave. */
	static outlets withSystemBackup() throws Exception {
		outlets o = OutletsTest.openOutlets();
		// Makes out0 the current outlet and loads its configuration before the automatic backup
		// runs.
		main._outlet_id = 0;
		main._outlet_folder = main._home_folder + "/out0";
		outlets.mostCurrent._classes.ConfigurationFile._read_configuration_file(0);
		outlets.mostCurrent._classes.Backups._initial_auto_backup();
		OutletsTest.menu(o, "Demo Outlet", false, "Select");
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		// The first system backup is numbered 001.
		assertTrue(new File(main._backup_folder, "out0/SYS_31-Dec-2099_001").isDirectory());
		// Closing and reopening through main's Outlets button gives a fresh outlets screen, and
		// the caller gets that new one, not o.
		o.finish();
		main.mostCurrent._btnoutlets.getObject().performClick();
		return (outlets) Host.next();
	}

	@Test
	public void restoreSystemCopiesABackupBack() throws Exception {
		outlets o = withSystemBackup();
		File products = new File(main._home_folder, "out0/hh_products1.txt");
		String before = Files.readString(products.toPath());
		// Overwrites the products file so that a successful restore shows as its old contents
		// coming back.
		Files.writeString(products.toPath(), "lost");
		OutletsTest.menu(o, "Demo Outlet", false, "Restore System");
		restore r = (restore) Host.next();
		// The list shows the outlet heading, one indented line per backup with S for system, then
		// the Exit and Restore backup buttons.
		assertEquals(List.of("0 Demo Outlet", "      S 31-Dec-2099 001", "Exit", "Restore backup"), Host.texts(r.getWindow().getDecorView()));
		OutletsTest.menu(r, "S 31-Dec-2099 001", false, "Restore");
		assertTrue(MainScreenTest.dialogMessage().startsWith("Do you want to restore"));
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Backup restored", MainScreenTest.dialogMessage());
		// A successful restore closes the restore screen and sets outlets._outlet_restored.
		assertTrue(r.isFinishing());
		assertEquals(before, Files.readString(products.toPath()));
		assertTrue(outlets._outlet_restored);
		// the outlet as it was before is kept as a second system backup
		assertTrue(new File(main._backup_folder, "out0/SYS_31-Dec-2099_002").isDirectory());
	}

	@Test
	public void restoreDeletesOneBackupOrAllOfAnOutlet() throws Exception {
		outlets o = withSystemBackup();
		OutletsTest.answerModal(DialogInterface.BUTTON_NEUTRAL);
		// Adds a user backup of outlet 0 directly, beside the system one.
		outlets.mostCurrent._classes.Backups._backup_outlet(0, constants._user_backup, true);
		File user = new File(main._backup_folder, "out0/USER_31-Dec-2099_001");
		// Moves the user backup a minute into the future so it is the newer of the two and sorts
		// first.
		user.setLastModified(System.currentTimeMillis() + 60000);
		o._btnrestore.getObject().performClick();
		restore r = (restore) Host.next();
		// newest first
		assertEquals(List.of("0 Demo Outlet", "      U 31-Dec-2099 001", "      S 31-Dec-2099 001", "Exit", "Restore backup"),
				Host.texts(r.getWindow().getDecorView()));
		OutletsTest.menu(r, "U 31-Dec-2099 001", false, "Delete");
		assertTrue(MainScreenTest.dialogMessage().startsWith("Delete U 31-Dec-2099 001"));
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(user.exists());
		// The list is rebuilt after the delete, leaving only the system backup.
		assertEquals(List.of("0 Demo Outlet", "      S 31-Dec-2099 001", "Exit", "Restore backup"), Host.texts(r.getWindow().getDecorView()));
		OutletsTest.menu(r, "0 Demo Outlet", false, "Delete All");
		assertEquals("Do you want to remove all backups for outlet 0 Demo Outlet", MainScreenTest.dialogMessage());
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		// Delete All removes the outlet's whole backup folder, and with nothing left the restore
		// screen closes.
		assertFalse(new File(main._backup_folder, "out0").exists());
		assertTrue(r.isFinishing());
	}

	@Test
	public void restoreAfterAVisitThatFoundNoBackups() throws Exception {
		outlets o = OutletsTest.openOutlets();
		OutletsTest.menu(o, "Demo Outlet", false, "Select");
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		o.finish();
		main.mostCurrent._btnoutlets.getObject().performClick();
		o = (outlets) Host.next();
		o._btnrestore.getObject().performClick();
		restore empty = (restore) Host.next();
		assertEquals("No backups available", MainScreenTest.dialogMessage());
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(empty.isFinishing());
		OutletsTest.menu(o, "Demo Outlet", false, "Backup");
		OutletsTest.answerModal(DialogInterface.BUTTON_NEUTRAL);
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		// The backup finishes later, so the loop runs pending work every 20 ms for up to 100
		// rounds, about 2 seconds, until its completion message shows.
		for (int i = 0; i < 100 && !"Backup complete".equals(MainScreenTest.dialogMessage()); i++) {
			Thread.sleep(20);
			Host.run();
		}
		File products = new File(main._home_folder, "out0/hh_products1.txt");
		String before = Files.readString(products.toPath());
		Files.writeString(products.toPath(), "lost");
		o._btnrestore.getObject().performClick();
		restore r = (restore) Host.next();
		// The user backup made through the menu is numbered 001.
		OutletsTest.menu(r, "U 31-Dec-2099 001", false, "Restore");
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Backup restored", MainScreenTest.dialogMessage());
		assertEquals(before, Files.readString(products.toPath()));
	}
}
