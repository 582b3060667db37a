/*
 * Robolectric tests of the backups object reached through the Outlets screen's classes. They check
 * that user and system backups of outlet 0 get folders numbered per kind and date, that tidying
 * keeps the backups of the two latest dates, and that the automatic backup copies the outlet's
 * files. Both tests open Outlets through OutletsTest first. The automatic-backup calls then need
 * main's outlet id and folder set to out0.
 */
package gtl.stockmatedemo;

import static org.junit.Assert.*;

import android.content.DialogInterface;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackupsTest {

	/**
	 * Sorting fixes the order, so the arrays can be compared directly. File.list returns null for
	 * a missing folder, and Arrays.sort would then throw, so the folder must exist.
	 */
	static String[] list(File dir) {
		String[] names = dir.list();
		Arrays.sort(names);
		return names;
	}

	@Test
	public void backupsAreNumberedPerDateAndTidyKeepsTwoDates() throws Exception {
		OutletsTest.openOutlets();
		backupsc b = outlets.mostCurrent._classes.Backups;
		File out0 = new File(main._backup_folder, "out0");
		// Each backup first shows a modal, so its neutral answer is queued before the call. The
		// two passes give USER_..._001 and USER_..._002.
		for (int i = 0; i < 2; i++) {
			OutletsTest.answerModal(DialogInterface.BUTTON_NEUTRAL);
			assertTrue(b._backup_outlet(0, constants._user_backup, true));
		}
		// a system backup copies the automatic backup, none while there is none
		assertFalse(b._backup_outlet(0, constants._system_backup, true));
		// The automatic backup works on main's current outlet, so that outlet is pointed at out0
		// before it runs.
		main._outlet_id = 0;
		main._outlet_folder = main._home_folder + "/out0";
		b._initial_auto_backup();
		assertTrue(b._backup_outlet(0, constants._system_backup, true));
		assertTrue(new File(out0, "SYS_31-Dec-2099_001/hh_config.txt").exists());
		// reading its date rewrites hh_temp.txt there, so the next one is never "unchanged"
		assertTrue(b._backup_outlet(0, constants._system_backup, true));
		// Numbering runs separately for each kind, so SYS and USER both reach 002 on the same
		// date.
		assertArrayEquals(new String[] { "SYS_31-Dec-2099_001", "SYS_31-Dec-2099_002", "USER_31-Dec-2099_001", "USER_31-Dec-2099_002" }, list(out0));
		// tidy keeps the backups of the two latest dates
		for (String d : new String[] { "USER_01-Jan-2099_001", "SYS_01-Jan-2099_003", "USER_15-Jun-2099_001" })
			new File(out0, d).mkdirs();
		// With folders dated 01-Jan, 15-Jun and 31-Dec, the two latest dates are 15-Jun and
		// 31-Dec, so only the 01-Jan folders go.
		b._tidy_backups(0);
		assertArrayEquals(new String[] { "SYS_31-Dec-2099_001", "SYS_31-Dec-2099_002", "USER_15-Jun-2099_001", "USER_31-Dec-2099_001", "USER_31-Dec-2099_002" }, list(out0));
	}

	@Test
	public void initialAutoBackupKeepsTheOutletsOwnFolder() throws Exception {
		OutletsTest.openOutlets();
		backupsc b = outlets.mostCurrent._classes.Backups;
		main._outlet_id = 0;
		main._outlet_folder = main._home_folder + "/out0";
		// Outlet 0's configuration is read before the automatic backup runs.
		outlets.mostCurrent._classes.ConfigurationFile._read_configuration_file(0);
		File changes = new File(main._outlet_folder, "hh_change.txt");
		assertTrue(changes.createNewFile());
		b._initial_auto_backup();
		File auto = new File(main._autobackup_folder, "out0");
		// The automatic backup holds the changes file and the four data files of the outlet.
		assertArrayEquals(new String[] { "hh_change.txt", "hh_config.txt", "hh_products1.txt", "hh_sections.txt", "hh_subsections.txt" }, list(auto));
		// gone from the outlet, the changes file goes from its automatic backup too
		changes.delete();
		// The products file is removed as well, and the next pass drops it from the automatic
		// backup like the changes file.
		new File(main._outlet_folder, "hh_products1.txt").delete();
		b._initial_auto_backup();
		assertArrayEquals(new String[] { "hh_config.txt", "hh_sections.txt", "hh_subsections.txt" }, list(auto));
	}
}
