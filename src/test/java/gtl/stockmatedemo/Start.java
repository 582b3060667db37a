/*
 * Prints the text of main's first screen to standard output, along with any dialog still showing
 * over it, and writes a screenshot. save is shared with Screens for every other screen.
 */
package gtl.stockmatedemo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): launches main as the launcher would, prints what the screen shows
 * and saves a screenshot as target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void launchMain() throws Exception {
		Activity a = Host.startApp();
		View root = a.getWindow().getDecorView();
		System.out.println("== " + a.getTitle());
		for (String s : Host.texts(root))
			System.out.println(s);
		// The latest dialog Robolectric recorded may already be dismissed, so only one still
		// showing is printed.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			System.out.println("== dialog");
			for (String s : Host.texts(d.getWindow().getDecorView()))
				System.out.println(s);
		}
		save(a, "main");
	}

	/** Draws the activity's window into target/<name>.png. */
	static void save(Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		// The decor view must already be laid out: a width or height of 0 makes createBitmap
		// throw.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		// The path is relative to the working directory, and the target folder must already exist.
		File f = new File("target/" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			// PNG is lossless, so the quality of 100 has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + f.getAbsolutePath());
	}
}
