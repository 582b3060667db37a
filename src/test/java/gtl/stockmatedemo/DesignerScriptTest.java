/*
 * Robolectric tests of two layout pieces. One runs the count screen's designer script on a single
 * labelled view and checks where it places that view. The other checks that ScreenComponentSize
 * reports the platform's status-bar and navigation-bar heights.
 */
package gtl.stockmatedemo;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;
import gtl.stockmatedemo.designerscripts.LS_count;
import ir.renlavik.screencomponentsize.ScreenComponentSize;

@RunWith(RobolectricTestRunner.class)
public class DesignerScriptTest {

	@Test
	public void countScriptSpansTheWidthAtFiveScaledUnits() throws Exception {
		ViewWrapper<View> label = new ViewWrapper<>();
		label.setObject(new View(RuntimeEnvironment.getApplication()));
		label.setLeft(33);
		Map<String, LayoutBuilder.ViewWrapperAndAnchor> children = new HashMap<>();
		children.put("lblmeasure", new LayoutBuilder.ViewWrapperAndAnchor(label));
		// With a width of 480 and a scale of 2, the script moves the label to 0, 0 and sets its
		// width to 480 and its height to 5 × 2 = 10. The earlier left of 33 is overwritten.
		LS_count.LS_general(null, null, null, null, children, 480, 800, 2f);
		assertEquals(0, label.getLeft());
		assertEquals(0, label.getTop());
		assertEquals(480, label.getWidth());
		assertEquals(10, label.getHeight());
	}

	@Test
	public void screenComponentSizeReadsTheHostsDimens() {
		// ScreenComponentSize reads resources through BA.applicationContext, so the context is set
		// first.
		BA.applicationContext = RuntimeEnvironment.getApplication();
		Resources res = BA.applicationContext.getResources();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		ScreenComponentSize sizes = new ScreenComponentSize();
		assertEquals(res.getDimensionPixelSize(id), sizes.StatusBarHeight());
		assertEquals(res.getDimensionPixelSize(res.getIdentifier("navigation_bar_height", "dimen", "android")),
				sizes.NavigationBarHeight());
	}
}
