/*
 * Covers SelectProduct's sort and filter buttons and the Keyboard screen they open for search
 * text. open starts a count and SelectProduct. search and type play the Keyboard step, pausing and
 * stopping SelectProduct while Keyboard is in front and restarting it afterwards, as on a device.
 * firstColumn reads the resulting list. Keyboard's checks on typed codes, descriptions and
 * comments show up as its error dialogs.
 */
package gtl.stockmatedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SelectProductTest {

	/** The first column of SelectProduct's list, top to bottom. */
	static List<String> firstColumn() {
		List<String> out = new ArrayList<>();
		ViewGroup p = (ViewGroup) selectproduct.mostCurrent._prod_view.getPanel().getObject();
		// Each row takes three child views, so indices 0, 3, 6 and so on are the first cells; 18
		// children give six entries.
		for (int i = 0; i < p.getChildCount(); i += 3)
			out.add(((TextView) p.getChildAt(i)).getText().toString());
		return out;
	}

	static ActivityController<selectproduct> open() throws Exception {
		CountTest.openCount();
		// setup takes the activity through create, start and resume, and Host.run clears the work
		// that leaves queued.
		ActivityController<selectproduct> c = Robolectric.buildActivity(selectproduct.class, new Intent()).setup();
		Host.run();
		return c;
	}

	/** Types the text into Keyboard and presses the keyboard's Done key. */
	static keyboard type(String text) {
		// The caller's click must already have started Keyboard.
		keyboard k = (keyboard) Host.next();
		EditText t = (EditText) keyboard.mostCurrent._typedtext.getObject();
		t.setText(text);
		// Done on the field runs Keyboard's editor-action handling, where the text is checked.
		t.onEditorAction(EditorInfo.IME_ACTION_DONE);
		Host.run();
		return k;
	}

	@Test
	public void aCodeSearchTypedInKeyboardNarrowsTheList() throws Exception {
		ActivityController<selectproduct> c = open();
		assertEquals(List.of("Classic Vodka", "Cola", "Highland Whisky", "Island Whisky", "Pale Ale", "Premium Lager"), firstColumn());
		selectproduct.mostCurrent._btnsortcode.getObject().performClick();
		// SelectProduct is hidden behind Keyboard here; the restart afterwards is when it shows
		// the filtered list.
		c.pause().stop();
		keyboard k = type("02");
		assertTrue(k.isFinishing());
		c.restart().start().resume();
		Host.run();
		// Only codes beginning 02 remain.
		assertEquals(List.of("02001", "02002"), firstColumn());
	}

	@Test
	public void aDescriptionWithACommaIsRefusedWithTheCodesMessage() throws Exception {
		ActivityController<selectproduct> c = open();
		selectproduct.mostCurrent._btnsortdesc.getObject().performClick();
		c.pause().stop();
		keyboard k = type("Ale, Pale");
		assertEquals("Descriptions cannot contain\n\n  ,   -   '   \"", MainScreenTest.dialogMessage());
		// The refused text leaves Keyboard open for another try.
		assertFalse(k.isFinishing());
	}

	/** Clicks the button, then answers Keyboard with the text (a section list item when it starts with a number and two spaces). */
	static void search(ActivityController<selectproduct> c, View button, boolean longClick, String text) {
		if (longClick)
			button.performLongClick();
		else
			button.performClick();
		Host.run();
		c.pause().stop();
		// Digits followed by two spaces, such as "2  Beers", mean a section item: it is picked in
		// the spinner and Keyboard is closed with Exit. Any other text, the empty string included,
		// is typed and confirmed with Done.
		if (text.matches("\\d+  .*")) {
			keyboard k = (keyboard) Host.next();
			android.widget.Spinner sp = (android.widget.Spinner) keyboard.mostCurrent._sectionspinner.getObject();
			for (int i = 0; i < sp.getCount(); i++)
				if (sp.getItemAtPosition(i).equals(text))
					sp.setSelection(i);
			keyboard.mostCurrent._btnexit.getObject().performClick();
			assertTrue(k.isFinishing());
		} else
			type(text);
		c.restart().start().resume();
		Host.run();
	}

	@Test
	public void theListSortsAndFiltersByEachKey() throws Exception {
		ActivityController<selectproduct> c = open();
		selectproduct sp = selectproduct.mostCurrent;
		// A long click on the code button sorts all six products by code without opening Keyboard.
		sp._btnsortcode.getObject().performLongClick();
		Host.run();
		assertEquals(List.of("01001", "01002", "01003", "02001", "02002", "03001"), firstColumn());
		search(c, sp._btnsortbin.getObject(), false, "");
		// An empty bin search keeps every product, and the first column now holds bins.
		assertEquals(List.of("1", "2", "3", "4", "5", "6"), firstColumn());
		search(c, sp._btnsortsection.getObject(), false, "2  Beers");
		assertEquals(List.of("Pale Ale", "Premium Lager"), firstColumn());
		// A long click on the section button also ends in Keyboard's section spinner.
		search(c, sp._btnsortsection.getObject(), true, "4  Minerals");
		assertEquals(List.of("Cola"), firstColumn());
		search(c, sp._btnsortdesc.getObject(), false, "whisky");
		// Lower-case "whisky" matches both capitalised descriptions.
		assertEquals(List.of("Highland Whisky", "Island Whisky"), firstColumn());
		sp._btnsortsecdesc.getObject().performClick();
		Host.run();
		assertEquals(List.of("Classic Vodka", "Highland Whisky", "Island Whisky", "Pale Ale", "Premium Lager", "Cola"), firstColumn());
		// Marks Premium Lager, index 3 of the product list, as not live, so the live filter drops
		// it.
		sm_count._prod_list[3].live = false;
		sp._btnfilterlive.getObject().performClick();
		Host.run();
		assertEquals(List.of("Classic Vodka", "Highland Whisky", "Island Whisky", "Pale Ale", "Cola"), firstColumn());
	}

	@Test
	public void keyboardChecksWhatIsTypedForEachSearch() throws Exception {
		ActivityController<selectproduct> c = open();
		selectproduct.mostCurrent._btnsortcode.getObject().performClick();
		c.pause().stop();
		// Six characters, one over the limit.
		keyboard k = type("010011");
		assertEquals("Code prefix can only be up to five characters", MainScreenTest.dialogMessage());
		MainScreenTest.answer(android.content.DialogInterface.BUTTON_POSITIVE);
		EditText t = (EditText) keyboard.mostCurrent._typedtext.getObject();
		// The hyphen is neither a letter nor a number; the first error was dismissed, so the same
		// Keyboard is reused.
		t.setText("01-");
		t.onEditorAction(EditorInfo.IME_ACTION_DONE);
		Host.run();
		assertEquals("Code prefix can only consist of letters or numbers", MainScreenTest.dialogMessage());
		assertFalse(k.isFinishing());
	}

	@Test
	public void commentModeKeepsTheCommentUnlessItHoldsAForbiddenCharacter() throws Exception {
		CountTest.openCount();
		// An empty sort key with _adding_comment set makes Keyboard start in comment mode.
		sm_count._sort_by = "";
		sm_count._adding_comment = true;
		Host.launch(keyboard.class, new Intent());
		assertEquals("Type in a comment for the audit trail", keyboard.mostCurrent._labeldescription.getText());
		EditText t = (EditText) keyboard.mostCurrent._typedtext.getObject();
		t.setText("it's broken");
		t.onEditorAction(EditorInfo.IME_ACTION_DONE);
		Host.run();
		assertEquals("Comments cannot contain\n\n  ,   -   '   \"", MainScreenTest.dialogMessage());
		MainScreenTest.answer(android.content.DialogInterface.BUTTON_POSITIVE);
		// No Done here: text ending in a line break ends the entry by itself, and the break is
		// stripped from the stored comment.
		t.setText("Broken bottle\r\n");
		Host.run();
		assertEquals("Broken bottle", sm_count._keyboard_text);
		assertTrue(keyboard.mostCurrent == null || keyboard.mostCurrent.isFinishing());
	}
}
