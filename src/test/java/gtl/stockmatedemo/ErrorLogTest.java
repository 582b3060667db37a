/*
 * Checks that an error thrown on a background thread and caught by nothing leaves exactly one log
 * in the app's error folder. It also checks what errorfile's sendfiles does with that log for each
 * answer to its crash question, online and offline. crashed starts a fresh app process before it
 * throws, so no log from an earlier test is counted. sendFiles binds a local HTTP server, whose
 * /ping.php endpoint decides whether the app counts as online, and an SFTP server rooted at root.
 * It points main._scripturl and constants._greyeyeport at these servers before it calls
 * _sendfiles. stop shuts both servers down after each test, and a test also calls it between runs
 * so the next sendFiles can bind new ones.
 */
package gtl.stockmatedemo;

import static org.junit.Assert.*;

import android.content.DialogInterface;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.sshd.server.SshServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Error logs: the starter's Application_Error writes one for an error nothing catches; errorfile's sendFiles offers them to the data server. */
@RunWith(RobolectricTestRunner.class)
public class ErrorLogTest {
	private HttpServer http;
	private SshServer sftp;
	/**
	 * Made once per test instance; because Files.createTempDirectory throws a checked exception,
	 * the constructor has to declare throws Exception.
	 */
	private final Path root = Files.createTempDirectory("sftp");

	public ErrorLogTest() throws Exception {
	}

	@After
	public void stop() throws Exception {
		// Either server may still be null if a test fails before sendFiles creates it.
		if (http != null)
			http.stop(0);
		if (sftp != null)
			sftp.stop(true);
	}

	/** The app after an error that a background thread let go. */
	static File[] crashed() throws Exception {
		// Resets the modules' static state and relaunches main, so the error folder and its
		// handlers belong to this run only.
		Host.startApp();
		Thread t = new Thread(() -> {
			throw new IllegalStateException("lost count");
		});
		t.start();
		// Java runs the uncaught-exception handler on the dying thread, so join returns only after
		// the handler has written the log.
		t.join();
		return new File(main._home_folder, constants._errorfolder).listFiles();
	}

	/** The data server's script answers ping.php (and nothing else) when online; sendFiles runs as main starts it; the crash question is answered. */
	private void sendFiles(boolean online, int answer) throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the script
		// URL.
		http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// When offline, no context is registered, so the server answers 404 to ping.php and the
		// app takes that as no connection.
		if (online)
			http.createContext("/ping.php", x -> {
				// A length of -1 sends 200 with no body.
				x.sendResponseHeaders(200, -1);
				x.close();
			});
		http.start();
		main._scripturl = "http://localhost:" + http.getAddress().getPort() + "/";
		// The uploaded log lands under errors/ beneath the SFTP root, so that folder has to exist
		// first.
		Files.createDirectories(root.resolve("errors"));
		sftp = SendDataTest.sftpServer(root);
		constants._greyeyeport = sftp.getPort();
		errorfile ef = new errorfile();
		ef._initialize(main.processBA);
		ef._sendfiles();
		assertTrue(FtpSendTest.message().startsWith("A recent program crash has been detected. Do you want to send error logs"));
		MainScreenTest.answer(answer);
		// Gives the background send about two seconds of 20 ms sleeps, with the looper and started
		// services run between them.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(20);
			Host.run();
		}
	}

	@Test
	public void anUncaughtErrorIsLoggedAndSendFilesUploadsTheLog() throws Exception {
		File[] logs = crashed();
		// Exactly one file shows that the single thrown error was logged once.
		assertEquals(1, logs.length);
		assertTrue(Files.readString(logs[0].toPath()).contains("IllegalStateException: lost count"));
		sendFiles(true, DialogInterface.BUTTON_POSITIVE);
		// The local log is deleted after a successful upload, so the loop waits for that, up to
		// 500 rounds of 20 ms plus looper time.
		for (int i = 0; i < 500 && logs[0].exists(); i++) { // a slow machine's upload
			Thread.sleep(20);
			Host.run();
		}
		assertTrue(Files.readString(root.resolve("errors/" + logs[0].getName())).contains("lost count"));
		assertFalse(logs[0].exists());
	}

	@Test
	public void laterKeepsTheLogsNoDeletesThemUnsentAndOfflineYesKeepsThem() throws Exception {
		File log = crashed()[0];
		// The neutral button is the "later" answer, which leaves the log in place.
		sendFiles(true, DialogInterface.BUTTON_NEUTRAL);
		assertTrue(log.exists());
		// Frees both servers so the offline run can bind new ones; sendFiles overwrites the http
		// and sftp fields.
		stop();
		sendFiles(false, DialogInterface.BUTTON_POSITIVE);
		assertEquals("No internet connection available. Error logs have not been sent.", MainScreenTest.dialogMessage());
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(log.exists());
		stop();
		// The negative button deletes the log without sending it, which the empty errors folder on
		// the server confirms.
		sendFiles(true, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(log.exists());
		assertArrayEquals(new String[0], root.resolve("errors").toFile().list());
	}
}
