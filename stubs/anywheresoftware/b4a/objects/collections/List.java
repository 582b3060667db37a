// Stand-in for the B4A runtime's List: a wrapper of java.util.List with the members the app calls.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.Comparator;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	public void Add(Object item) {
		getObject().add(item);
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public int getSize() {
		return getObject().size();
	}

	public void Clear() {
		getObject().clear();
	}

	public int IndexOf(Object item) {
		return getObject().indexOf(item);
	}

	/** Numbers compare by value, anything else by its text. */
	private static int compare(Object a, Object b) {
		if (a instanceof Number && b instanceof Number)
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		return String.valueOf(a).compareTo(String.valueOf(b));
	}

	public void Sort(boolean ascending) {
		Comparator<Object> c = List::compare;
		getObject().sort(ascending ? c : c.reversed());
	}

	/** Sorts items of a B4X type by the named field. */
	public void SortType(final String field, boolean ascending) {
		Comparator<Object> c = (a, b) -> {
			try {
				return compare(a.getClass().getField(field).get(a), b.getClass().getField(field).get(b));
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		};
		getObject().sort(ascending ? c : c.reversed());
	}
}
