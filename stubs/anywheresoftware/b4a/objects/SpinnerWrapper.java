// Stand-in for the B4A runtime's SpinnerWrapper: an Android Spinner of strings raising
// <ev>_itemclick(position, value) when the user picks an item.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
	/** Raises itemclick only for a selection that the code did not set itself. */
	static class Picked implements AdapterView.OnItemSelectedListener {
		final BA ba;
		final String event;
		int last = -1;

		Picked(BA ba, String event) {
			this.ba = ba;
			this.event = event;
		}

		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (position == last)
				return;
			last = position;
			ba.raiseEvent(parent, event, position, parent.getItemAtPosition(position));
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	@Override
	protected void bind(BA ba, String eventName) {
		super.bind(ba, eventName);
		String ev = eventName.toLowerCase(BA.cul) + "_itemclick";
		if (ba.subExists(ev))
			getObject().setOnItemSelectedListener(new Picked(ba, ev));
	}

	private void codeSelects(int position) {
		if (getObject().getOnItemSelectedListener() instanceof Picked)
			((Picked) getObject().getOnItemSelectedListener()).last = position;
	}

	@SuppressWarnings("unchecked")
	public void Add(String item) {
		Spinner s = getObject();
		if (!(s.getAdapter() instanceof ArrayAdapter)) {
			ArrayAdapter<String> a = new ArrayAdapter<String>(s.getContext(), android.R.layout.simple_spinner_item);
			a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			s.setAdapter(a);
		}
		((ArrayAdapter<String>) s.getAdapter()).add(item);
		// the spinner selects an item by itself when it gets its first one
		codeSelects(Math.max(0, s.getSelectedItemPosition()));
	}

	public void setSelectedIndex(int index) {
		codeSelects(index);
		getObject().setSelection(index);
	}

	public String getSelectedItem() {
		Object o = getObject().getSelectedItem();
		return o == null ? "" : o.toString();
	}
}
