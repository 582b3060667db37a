// Stand-in for the DateUtils B4X code module (compiled as a static class): the period between two times.
package b4a.example;

import anywheresoftware.b4a.BA;

import java.time.Instant;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

public class dateutils {
	/** A period of time; the app reads only its whole days. */
	public static class _period {
		public int Days;
	}

	public static String _process_globals() {
		return "";
	}

	/** The whole days (in local time) from startTicks to endTicks. */
	public static _period _periodbetweenindays(BA ba, long startTicks, long endTicks) {
		ZoneId zone = ZoneId.systemDefault();
		_period p = new _period();
		p.Days = (int) ChronoUnit.DAYS.between(Instant.ofEpochMilli(startTicks).atZone(zone), Instant.ofEpochMilli(endTicks).atZone(zone));
		return p;
	}
}
