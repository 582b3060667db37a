package gtl.stockmatedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UnknownBarcodeTest {

	/** With out0 open for counting, the scan router's start of UnknownBarcode for the code. */
	static ActivityController<unknownbarcode> scan(String code) throws Exception {
		CountTest.openCount();
		sm_count._new_barcode = code;
		ActivityController<unknownbarcode> c = Robolectric.buildActivity(unknownbarcode.class).setup();
		Host.run();
		return c;
	}

	/** Clicks the cell of the list whose text is the given text. */
	static void clickCell(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			v.performClick();
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				clickCell(((ViewGroup) v).getChildAt(i), text);
	}

	static String file(String name) throws Exception {
		return new String(Files.readAllBytes(new File(main._home_folder + "/out0/" + name).toPath()));
	}

	@Test
	public void aNewCodeIsAssignedToTheProductPickedInSelectProduct() throws Exception {
		ActivityController<unknownbarcode> c = scan("5012345678900");
		assertEquals("5012345678900", unknownbarcode.mostCurrent._lblbarcode.getText());
		assertTrue(unknownbarcode.mostCurrent._rbselectproduct.getChecked());
		unknownbarcode.mostCurrent._btnnext.getObject().performClick();
		c.pause().stop();
		selectproduct sp = (selectproduct) Host.next();
		clickCell(sp.getWindow().getDecorView(), "Pale Ale");
		selectproduct.mostCurrent._btnexit.getObject().performClick();
		assertTrue(sp.isFinishing());
		c.restart().start().resume();
		Host.run();
		MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE); // the factor dialog's "1"
		assertTrue(file("hh_barcodes.txt").contains("5012345678900"));
		assertEquals("02002", ((sm_count._barcode) sm_count._barcodes.Get("5012345678900")).prodcode);
		assertTrue(c.get().isFinishing());
	}
}
