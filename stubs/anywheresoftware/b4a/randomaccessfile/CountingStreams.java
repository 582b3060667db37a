// Stand-in for the B4A RandomAccessFile library's CountingStreams. The app reads no byte count from
// its CountingInput, so the stand-in only holds the stream it hands on to AsyncStreams.WriteStream.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.InputStream;

public class CountingStreams {
	public static class CountingInput extends AbsObjectWrapper<InputStream> {
		public void Initialize(InputStream in) {
			setObject(in);
		}
	}
}
