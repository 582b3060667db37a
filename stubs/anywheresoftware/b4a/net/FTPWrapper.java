// Stand-in for the B4A Net library's FTP object: asynchronous FTP over Apache commons-net. Each call
// runs on a background thread (one at a time, on one connection) and raises
// "<event>_listcompleted", "_commandcompleted", "_deletecompleted" or "_uploadcompleted" on the main thread.
package anywheresoftware.b4a.net;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FTPWrapper {
	public int TimeoutMs = 60000;
	private String eventName, host, user, password;
	private int port;
	private boolean passive;
	private volatile FTPClient client;
	private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "ftp");
		t.setDaemon(true);
		return t;
	});

	public void Initialize(BA ba, String eventName, String host, int port, String user, String password) {
		this.eventName = eventName.toLowerCase(BA.cul);
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = password;
	}

	public void setPassiveMode(boolean passive) {
		this.passive = passive;
	}

	public void CloseNow() {
		FTPClient c = client;
		client = null;
		if (c != null && c.isConnected()) {
			try {
				c.disconnect();
			} catch (IOException e) {
				// already gone
			}
		}
	}

	private FTPClient connected() throws IOException {
		if (client != null && client.isConnected())
			return client;
		FTPClient c = new FTPClient();
		c.setConnectTimeout(TimeoutMs);
		c.setDefaultTimeout(TimeoutMs);
		c.setDataTimeout(Duration.ofMillis(TimeoutMs));
		c.connect(host, port);
		if (!FTPReply.isPositiveCompletion(c.getReplyCode()) || !c.login(user, password)) {
			String reply = c.getReplyString();
			c.disconnect();
			throw new IOException("FTP login failed: " + reply);
		}
		if (passive)
			c.enterLocalPassiveMode();
		c.setFileType(FTP.BINARY_FILE_TYPE);
		return client = c;
	}

	private interface Job {
		Object[] run(FTPClient c) throws Exception;
	}

	/** Runs job in the background, then raises event with its values (or with failValues on error). */
	private void submit(final BA ba, final Object sender, final String event, final Object[] failValues, final Job job) {
		worker.execute(() -> {
			Object[] values;
			try {
				values = job.run(connected());
			} catch (Exception e) {
				ba.setLastException(e);
				values = failValues;
			}
			ba.raiseEventFromDifferentThread(sender, null, 0, eventName + event, false, values);
		});
	}

	public void List(BA ba, final String serverPath) {
		submit(ba, this, "_listcompleted", new Object[] { serverPath, false, new FTPFileWrapper[0], new FTPFileWrapper[0] }, c -> {
			FTPFile[] all = c.listFiles(serverPath);
			if (!FTPReply.isPositiveCompletion(c.getReplyCode()))
				throw new IOException(c.getReplyString());
			ArrayList<FTPFileWrapper> folders = new ArrayList<>(), files = new ArrayList<>();
			for (FTPFile f : all) {
				if (f == null || f.getName().equals(".") || f.getName().equals(".."))
					continue;
				FTPFileWrapper w = new FTPFileWrapper();
				w.setObject(f);
				(f.isDirectory() ? folders : files).add(w);
			}
			return new Object[] { serverPath, true, folders.toArray(new FTPFileWrapper[0]), files.toArray(new FTPFileWrapper[0]) };
		});
	}

	public void SendCommand(BA ba, final String command, final String parameters) {
		submit(ba, this, "_commandcompleted", new Object[] { command, false, -1, "" }, c -> {
			int code = c.sendCommand(command, parameters);
			return new Object[] { command, FTPReply.isPositiveCompletion(code), code, c.getReplyString() };
		});
	}

	/** Returns the sender that the "deletecompleted" event comes from. */
	public Object DeleteFile(BA ba, final String serverPath) {
		Object sender = new Object();
		submit(ba, sender, "_deletecompleted", new Object[] { serverPath, false }, c -> new Object[] { serverPath, c.deleteFile(serverPath) });
		return sender;
	}

	/** Sends dir/fileName to serverPath; returns the sender that the "uploadcompleted" event comes from. */
	public Object UploadFile(BA ba, final String dir, final String fileName, final boolean asciiFile, final String serverPath) {
		Object sender = new Object();
		// Only the completion event is raised here, whereas the B4A FTP object also raises
		// _uploadprogress while the file is being sent.
		submit(ba, sender, "_uploadcompleted", new Object[] { serverPath, false }, c -> {
			c.setFileType(asciiFile ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE);
			try (InputStream in = new FileInputStream(new java.io.File(dir, fileName))) {
				return new Object[] { serverPath, c.storeFile(serverPath, in) };
			}
		});
		return sender;
	}

	public static class FTPFileWrapper extends AbsObjectWrapper<FTPFile> {
		public String getName() {
			return getObject().getName();
		}
	}
}
