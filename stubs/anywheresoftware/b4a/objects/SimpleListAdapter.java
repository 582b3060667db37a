// Stand-in for the B4A runtime's SimpleListAdapter: the ListView adapter of one-line items, each drawn
// as a copy of the SingleLineLayout's Label at the layout's item height.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SimpleListAdapter extends BaseAdapter {
	final ArrayList<Object> items = new ArrayList<Object>();
	final SingleLineLayout singleLine;

	SimpleListAdapter(Context context) {
		singleLine = new SingleLineLayout(context);
	}

	/** How a one-line item looks: its Label (text size, colour, gravity, typeface) and its height. */
	public class SingleLineLayout {
		public LabelWrapper Label = new LabelWrapper();
		private int itemHeight;

		SingleLineLayout(Context context) {
			TextView t = new TextView(context);
			t.setTextSize(16);
			t.setGravity(Gravity.CENTER_VERTICAL);
			Label.setObject(t);
			itemHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		}

		public void setItemHeight(int height) {
			itemHeight = height;
			notifyDataSetChanged();
		}
	}

	public int getCount() { return items.size(); }
	public Object getItem(int position) { return items.get(position); }
	public long getItemId(int position) { return position; }

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView t = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
		TextView l = singleLine.Label.getObject();
		t.setTextSize(TypedValue.COMPLEX_UNIT_PX, l.getTextSize());
		t.setTextColor(l.getTextColors());
		t.setGravity(l.getGravity());
		t.setTypeface(l.getTypeface());
		t.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, singleLine.itemHeight));
		t.setText(String.valueOf(items.get(position)));
		return t;
	}
}
