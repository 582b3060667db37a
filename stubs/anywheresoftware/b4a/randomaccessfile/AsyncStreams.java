// Stand-in for the B4A RandomAccessFile library's AsyncStreams in prefix mode. Framing (own, here):
// a message is a 4-byte length then its bytes, raised as "<event>_newdata"(byte[]); a stream is the
// length -1, an 8-byte size, then that many bytes, saved to a new file in StreamFolder and raised as
// "<event>_newstream"(folder, name). The end of input raises "_terminated", a failure "_error".
// Reading and writing run on background threads; events come on the main thread.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncStreams {
	public volatile String StreamFolder;
	private BA ba;
	private String eventName;
	private InputStream in;
	private OutputStream out;
	private ByteOrder order;
	private volatile boolean closed;
	private ExecutorService writer;

	public void InitializePrefix(BA ba, InputStream in, boolean bigEndian, OutputStream out, String eventName) {
		this.ba = ba;
		this.in = in;
		this.out = out;
		this.eventName = eventName.toLowerCase(BA.cul);
		this.order = bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
		closed = false;
		writer = Executors.newSingleThreadExecutor();
		new Thread(this::readLoop, "astreams-read").start();
	}

	private void raise(String event, Object... args) {
		ba.raiseEventFromDifferentThread(this, null, 0, eventName + event, false, args);
	}

	private void readLoop() {
		DataInputStream d = new DataInputStream(in);
		byte[] head = new byte[8];
		try {
			while (true) {
				d.readFully(head, 0, 4);
				int len = ByteBuffer.wrap(head, 0, 4).order(order).getInt();
				if (len >= 0) {
					byte[] data = new byte[len];
					d.readFully(data);
					raise("_newdata", (Object) data);
					continue;
				}
				d.readFully(head, 0, 8);
				long left = ByteBuffer.wrap(head).order(order).getLong();
				String folder = StreamFolder;
				new java.io.File(folder).mkdirs();
				java.io.File f = java.io.File.createTempFile("stream", "", new java.io.File(folder));
				try (FileOutputStream o = new FileOutputStream(f)) {
					byte[] buf = new byte[8192];
					while (left > 0) {
						int n = d.read(buf, 0, (int) Math.min(buf.length, left));
						if (n < 0)
							throw new EOFException();
						o.write(buf, 0, n);
						left -= n;
					}
				}
				raise("_newstream", folder, f.getName());
			}
		} catch (IOException e) {
			if (closed)
				return;
			if (e instanceof EOFException) {
				raise("_terminated");
			} else {
				ba.setLastException(e);
				raise("_error");
			}
		}
	}

	private void send(final byte[] head, final InputStream body, final long size) {
		writer.execute(() -> {
			try {
				out.write(head);
				if (body != null) {
					byte[] buf = new byte[8192];
					for (long left = size; left > 0;) {
						int n = body.read(buf, 0, (int) Math.min(buf.length, left));
						if (n < 0)
							throw new EOFException("stream shorter than its size");
						out.write(buf, 0, n);
						left -= n;
					}
					body.close();
				}
				out.flush();
			} catch (IOException e) {
				if (!closed) {
					ba.setLastException(e);
					raise("_error");
				}
			}
		});
	}

	public boolean Write(byte[] data) {
		send(ByteBuffer.allocate(4 + data.length).order(order).putInt(data.length).put(data).array(), null, 0);
		// Always true; B4A returns false when its write queue is full.
		return true;
	}

	/** Sends size bytes of the stream (then closes it). */
	public boolean WriteStream(InputStream stream, long size) {
		send(ByteBuffer.allocate(12).order(order).putInt(-1).putLong(size).array(), stream, size);
		return true;
	}

	public void Close() throws IOException {
		closed = true;
		if (writer != null)
			writer.shutdown();
		if (in != null)
			in.close();
		if (out != null)
			out.close();
	}
}
