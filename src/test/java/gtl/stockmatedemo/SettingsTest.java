/*
 * Checks that values typed in Settings reach settings.txt and main. openSettings starts the app,
 * passes main's first screen with OK and follows its image to Settings. leave presses Exit and
 * then pauses, stops and destroys the controller so the screen's closing lifecycle runs.
 * settingsLine splits the saved comma list for the checks.
 */
package gtl.stockmatedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private ActivityController<settings> screen;

	/** Settings as main's image starts it, kept in a controller so that leaving it runs its pause as Android would. */
	settings openSettings() {
		Host.startApp();
		main.mostCurrent._btnok.getObject().performClick();
		main.mostCurrent._imageview1.getObject().performClick();
		// main only asks for Settings with an intent, so the activity is built here from that
		// intent.
		Intent i = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		screen = Robolectric.buildActivity(settings.class, i).setup();
		Host.run();
		return screen.get();
	}

	/** Exit, then the host closes the finished screen. */
	void leave(settings s) {
		s._btnexit.getObject().performClick();
		assertTrue(s.isFinishing());
		screen.pause().stop().destroy();
		Host.run();
	}

	static String[] settingsLine() throws Exception {
		return Files.readString(new File(main._home_folder, "settings.txt").toPath()).trim().split(",");
	}

	@Test
	public void aChangedFontSizeIsInSettingsTxtAfterLeavingAndMainUsesIt() throws Exception {
		settings s = openSettings();
		assertEquals("2", s._buttonsfontport.getText());
		s._buttonsfontport.setText("5");
		leave(s);
		assertEquals("5", settingsLine()[4]);
		Host.startApp();
		// Field 4 is the portrait buttons font; with 5, main's count button ends up at (5 × 2 + 4)
		// × 1.4 = 19.6 text size.
		assertEquals((5 * 2 + 4) * 1.4f, main.mostCurrent._btncount.getTextSize(), 0.01f);
	}

	@Test
	public void textOrZeroKeepsTheOldValueChecksAreOneOrZeroAndTheHandheldNumberIsKept() throws Exception {
		settings s = openSettings();
		s._outletsrowsport.setText("abc");
		s._productsrowsport.setText("0");
		s._edtmaxproducts.setText("250");
		s._chkcountclick.setChecked(true);
		s._chkenableupdates.setChecked(false);
		s._hhnumedittext.setText("3");
		leave(s);
		String[] f = settingsLine();
		// The first ten fields are compared as one string, so any shifted or rewritten field
		// fails; 250 for max products shows a typed number is stored as typed.
		assertEquals("15,4,15,4,2,4,1,0,250,0", String.join(",", java.util.Arrays.copyOf(f, 10)));
		assertEquals("0", f[11]);
		// The handheld number is kept as a marker file named hhnum plus the number, and only one
		// such file is left.
		assertTrue(new File(main._home_folder, "hhnum3").exists());
		assertEquals(1, new File(main._home_folder).list((d, n) -> n.startsWith("hhnum")).length);
	}
}
