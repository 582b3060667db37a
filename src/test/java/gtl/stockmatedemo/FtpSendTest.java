package gtl.stockmatedemo;

import static org.junit.Assert.*;

import android.content.DialogInterface;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ftputils' send of an outlet's count, as the FTP settings screen starts it, to an FTP server and an SFTP server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class FtpSendTest {
	private FtpServer ftp;
	private org.apache.sshd.server.SshServer sftp;
	/**
	 * JUnit makes a new instance for each test, so every test has its own FTP root.
	 */
	private final Path root = Files.createTempDirectory("ftp");

	/**
	 * Present only to declare the exception that the root field's initializer can throw.
	 */
	public FtpSendTest() throws Exception {
	}

	/** An FTP server on localhost with one user, stock/pw, writing under root; returns its port. */
	private int startFtp() throws Exception {
		FtpServerFactory f = new FtpServerFactory();
		ListenerFactory l = new ListenerFactory();
		l.setServerAddress("localhost");
		// Port 0 takes a free port; the real one is read from the listener after start.
		l.setPort(0);
		f.addListener("default", l.createListener());
		BaseUser u = new BaseUser();
		u.setName("stock");
		u.setPassword("pw");
		u.setHomeDirectory(root.toString());
		// Without WritePermission the user could log in but not store the uploaded files.
		u.setAuthorities(List.of(new WritePermission()));
		f.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		f.getUserManager().save(u);
		ftp = f.createServer();
		ftp.start();
		return f.getListener("default").getPort();
	}

	@After
	public void stop() throws Exception {
		if (ftp != null)
			ftp.stop();
		if (sftp != null)
			sftp.stop(true);
	}

	/** out0's count rebuilt from its audit trail, a change file beside it; the FTP settings row written and out0 sent from the Outlets screen; Yes. */
	static void send(String settings) throws Exception {
		RebuildTest.rebuild("Change Bar - 1", "  Highland Whisky_1.5_10:00_01001");
		// The rebuild asks two questions, and both are answered Yes.
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		// The change file lists one product code per line, ending with CRLF: here the one product
		// in the audit line.
		Files.writeString(new File(RebuildTest.out0, "hh_change.txt").toPath(), "01001\r\n");
		start(settings);
	}

	/** The FTP settings row written and out0 sent from the Outlets screen; Yes. */
	static void start(String settings) throws Exception {
		// The row's fields run name, user, password, host, port and handheld number, then a key. A
		// non-empty key sends over SFTP; an empty one uses FTP.
		Files.writeString(new File(main._home_folder, main._ftpsettingsfile).toPath(), settings);
		ftputils f = new ftputils();
		f._initialize(outlets.processBA, outlets.mostCurrent._classes);
		f._send("0");
		Host.run();
		assertTrue(MainScreenTest.dialogMessage().startsWith("Sending count for outlet Demo Outlet (0) as handheld number 1."));
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
	}

	/** The next message that is not a progress one, once the send's background work has answered. */
	static String message() throws Exception {
		// Polls for up to 10 s (500 × 20 ms). It returns null when only progress messages appear,
		// so the caller's assert fails on null.
		for (int i = 0; i < 500; i++) {
			String m = MainScreenTest.dialogMessage();
			if (m != null && !m.startsWith("Sending"))
				return m;
			Thread.sleep(20);
			Host.run();
		}
		return null;
	}

	/** The files the server holds for out0 from handheld 1. */
	private String[] sent() {
		// Uploads land in liquor/from_handheld/out<outlet>/<handheld number>; handheld 1 comes
		// from the settings row.
		return BackupsTest.list(root.resolve("liquor/from_handheld/out0/1").toFile());
	}

	@Test
	public void sendPutsTheCountAuditAndChangeFilesOnTheFtpServer() throws Exception {
		send("Office,stock,pw,localhost," + startFtp() + ",1,,");
		assertEquals("Outlet Demo Outlet (0) uploaded", message());
		assertArrayEquals(new String[] { "hh_audit.txt", "hh_change.txt", "hh_count1.txt" }, sent());
		assertEquals("\"01001\", 1, 500\r\n", Files.readString(root.resolve("liquor/from_handheld/out0/1/hh_count1.txt")));
	}

	@Test
	public void withASecurityKeyTheSendGoesOverSftpAndClearsTheOutletsFlag() throws Exception {
		sftp = SendDataTest.sftpServer(root);
		// The flag is set first, so the assert can show that a successful send clears it.
		flagfile._create_flag_file(null, 0);
		send("Office,demo,demo,localhost," + sftp.getPort() + ",1,key,");
		assertEquals("Outlet Demo Outlet (0) uploaded", message());
		assertArrayEquals(new String[] { "hh_audit.txt", "hh_change.txt", "hh_count1.txt" }, sent());
		assertFalse(flagfile._exists(null, 0));
	}

	@Test
	public void anOutletWithNothingToSendKeepsItsFlag() throws Exception {
		sftp = SendDataTest.sftpServer(root);
		// Selecting the outlet without counting leaves it with no audit file, so the send has
		// nothing to upload.
		OutletsTest.menu(OutletsTest.openOutlets(), "Demo Outlet", false, "Select"); // not counted yet
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		flagfile._create_flag_file(null, 0);
		start("Office,demo,demo,localhost," + sftp.getPort() + ",1,key,");
		assertEquals("No audit file exists for this outlet", message());
		assertTrue(flagfile._exists(null, 0));
	}

	@Test
	public void filesSentBeforeAreDeletedAfterTheQuestionAndAWrongPasswordCannotConnect() throws Exception {
		int port = startFtp();
		// This file predates the send. After Yes it is gone, so sent() lists only the three new
		// files.
		Path old = Files.createDirectories(root.resolve("liquor/from_handheld/out0/1")).resolve("hh_count9.txt");
		Files.writeString(old, "old");
		send("Office,stock,pw,localhost," + port + ",1,,");
		assertEquals("Count files for this handheld and outlet have already be sent.\n\nContinue?", message());
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Outlet Demo Outlet (0) uploaded", message());
		assertArrayEquals(new String[] { "hh_audit.txt", "hh_change.txt", "hh_count1.txt" }, sent());

		// Same server and user with the wrong password: the login fails, and the connect message
		// appears rather than an upload.
		send("Office,stock,wrong,localhost," + port + ",1,,");
		assertEquals("Couldn't connect to the FTP server. Check that you have network access, and the FTP settings are correct", message());
	}
}
