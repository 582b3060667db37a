// Stand-in for the B4A SFTP library: asynchronous SFTP over JSch. Calls run on a background thread,
// one at a time on one session, and raise "<event>_listcompleted", "_commandcompleted" or
// "_uploadcompleted" on the main thread. An unknown host key is put to "<event>_promptyesno", whose
// sub answers with SetPromptResult (a module without that sub accepts the key).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserInfo;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SFtpWrapper {
	private BA ba;
	private String eventName, user, password, host, knownHosts;
	private int port;
	private volatile boolean promptResult;
	private volatile Session session;
	private ChannelSftp channel;
	private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "sftp");
		t.setDaemon(true);
		return t;
	});

	public void Initialize(BA ba, String eventName, String user, String password, String host, int port) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		this.user = user;
		this.password = password;
		this.host = host;
		this.port = port;
	}

	/** Host keys are checked against, and accepted keys saved to, dir/fileName. */
	public void SetKnownHostsStore(String dir, String fileName) {
		knownHosts = new java.io.File(dir, fileName).getPath();
	}

	public void SetPromptResult(boolean result) {
		promptResult = result;
	}

	public void CloseNow() {
		Session s = session;
		session = null;
		if (s != null)
			s.disconnect();
	}

	private ChannelSftp connected() throws Exception {
		if (session != null && session.isConnected() && channel != null && channel.isConnected())
			return channel;
		CloseNow();
		JSch jsch = new JSch();
		if (knownHosts != null)
			jsch.setKnownHosts(knownHosts);
		Session s = jsch.getSession(user, host, port);
		s.setPassword(password);
		s.setConfig("StrictHostKeyChecking", knownHosts != null ? "ask" : "no");
		s.setUserInfo(new Prompt());
		s.connect(30000);
		session = s;
		channel = (ChannelSftp) s.openChannel("sftp");
		channel.connect(30000);
		return channel;
	}

	/** Asks the app's promptyesno sub on the main thread and waits for its answer. */
	private class Prompt implements UserInfo {
		public boolean promptYesNo(final String message) {
			final String sub = eventName + "_promptyesno";
			if (!ba.subExists(sub))
				return true;
			promptResult = false;
			final CountDownLatch done = new CountDownLatch(1);
			BA.handler.post(() -> {
				try {
					ba.raiseEvent2(SFtpWrapper.this, true, sub, false, message);
				} finally {
					done.countDown();
				}
			});
			try {
				done.await();
			} catch (InterruptedException e) {
				return false;
			}
			return promptResult;
		}

		public String getPassphrase() { return null; }
		public String getPassword() { return password; }
		public boolean promptPassword(String message) { return false; }
		public boolean promptPassphrase(String message) { return false; }
		public void showMessage(String message) { BA.LogInfo(message); }
	}

	private interface Job {
		Object[] run(ChannelSftp c) throws Exception;
	}

	private void submit(final BA ba, final String event, final Object[] failValues, final Job job) {
		worker.execute(() -> {
			Object[] values;
			try {
				values = job.run(connected());
			} catch (Exception e) {
				ba.setLastException(e);
				values = failValues;
			}
			ba.raiseEventFromDifferentThread(this, null, 0, eventName + event, false, values);
		});
	}

	public void List(BA ba, final String serverPath) {
		submit(ba, "_listcompleted", new Object[] { serverPath, false, new SFTPFileWrapper[0], new SFTPFileWrapper[0] }, c -> {
			ArrayList<SFTPFileWrapper> folders = new ArrayList<>(), files = new ArrayList<>();
			for (Object o : c.ls(serverPath)) {
				ChannelSftp.LsEntry e = (ChannelSftp.LsEntry) o;
				if (e.getFilename().equals(".") || e.getFilename().equals(".."))
					continue;
				SFTPFileWrapper w = new SFTPFileWrapper();
				w.setObject(e);
				(e.getAttrs().isDir() ? folders : files).add(w);
			}
			return new Object[] { serverPath, true, folders.toArray(new SFTPFileWrapper[0]), files.toArray(new SFTPFileWrapper[0]) };
		});
	}

	public void Mkdir(final String serverPath) {
		submit(ba, "_commandcompleted", new Object[] { "mkdir", false }, c -> {
			c.mkdir(serverPath);
			return new Object[] { "mkdir", true };
		});
	}

	public void DeleteFile(final String serverPath) {
		submit(ba, "_commandcompleted", new Object[] { "rm", false }, c -> {
			c.rm(serverPath);
			return new Object[] { "rm", true };
		});
	}

	public void UploadFile(BA ba, final String dir, final String fileName, final String serverPath) {
		// Only _uploadcompleted is raised here, whereas the B4A SFTP library also raises
		// _uploadprogress during the transfer.
		submit(ba, "_uploadcompleted", new Object[] { serverPath, false }, c -> {
			c.put(new java.io.File(dir, fileName).getPath(), serverPath);
			return new Object[] { serverPath, true };
		});
	}

	public static class SFTPFileWrapper extends AbsObjectWrapper<ChannelSftp.LsEntry> {
		public String getName() {
			return getObject().getFilename();
		}
	}
}
