// Stand-in for the B4A runtime's ListViewWrapper: an Android ListView of one-line items raising
// <ev>_itemclick(position, value) and <ev>_itemlongclick(position, value).
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import anywheresoftware.b4a.BA;

public class ListViewWrapper extends ViewWrapper<ListView> {
	@Override
	protected void bind(final BA ba, String eventName) {
		super.bind(ba, eventName);
		final String ev = eventName.toLowerCase(BA.cul);
		ListView lv = getObject();
		if (ba.subExists(ev + "_itemclick"))
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ba.raiseEvent(parent, ev + "_itemclick", position, parent.getItemAtPosition(position));
				}
			});
		if (ba.subExists(ev + "_itemlongclick"))
			lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					ba.raiseEvent(parent, ev + "_itemlongclick", position, parent.getItemAtPosition(position));
					return true;
				}
			});
	}

	private SimpleListAdapter adapter() {
		ListView lv = getObject();
		if (!(lv.getAdapter() instanceof SimpleListAdapter))
			lv.setAdapter(new SimpleListAdapter(lv.getContext()));
		return (SimpleListAdapter) lv.getAdapter();
	}

	public SimpleListAdapter.SingleLineLayout getSingleLineLayout() { return adapter().singleLine; }

	/** Adds an item whose value (for GetItem and the events) is its text. */
	public void AddSingleLine(CharSequence text) {
		SimpleListAdapter a = adapter();
		a.items.add(text);
		a.notifyDataSetChanged();
	}

	public void Clear() {
		SimpleListAdapter a = adapter();
		a.items.clear();
		a.notifyDataSetChanged();
	}

	public int getSize() { return adapter().getCount(); }
	public Object GetItem(int index) { return adapter().getItem(index); }
}
