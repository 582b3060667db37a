package gtl.stockmatedemo;

import static org.junit.Assert.*;

import android.content.DialogInterface;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.zip.ZipFile;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Outlets' long-click Send Data: errorfile zips the outlet and puts it on the data server over SFTP. */
@RunWith(RobolectricTestRunner.class)
public class SendDataTest {
	/**
	 * Stays null in tests that never start a server. stopServer checks for that.
	 */
	private SshServer sshd;
	private Path root;

	/** An SFTP server on localhost whose folder holds errors/data, as the data server's does. */
	private void startServer() throws Exception {
		root = Files.createTempDirectory("sftp");
		// The server must already hold errors/data, because the upload creates only the device
		// folder beneath it.
		Files.createDirectories(root.resolve("errors/data"));
		sshd = sftpServer(root);
	}

	/** A started SFTP server on localhost serving root to the user demo with the password demo. */
	static SshServer sftpServer(Path root) throws Exception {
		SshServer sshd = SshServer.setUpDefaultServer();
		sshd.setHost("localhost");
		// Port 0 lets the system pick a free port. It is read back with getPort.
		sshd.setPort(0);
		sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		sshd.setPasswordAuthenticator((u, p, s) -> u.equals("demo") && p.equals("demo"));
		sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		// Every session sees root as its file system root, so remote paths land in the temporary
		// folder.
		sshd.setFileSystemFactory(new VirtualFileSystemFactory(root));
		sshd.start();
		return sshd;
	}

	@After
	public void stopServer() throws Exception {
		if (sshd != null)
			sshd.stop(true);
	}

	/** Send Data from the outlet's long-click menu, Yes; waits for the toast that ends it. */
	static String sendData(int port) throws Exception {
		outlets o = OutletsTest.openOutlets();
		// The port is set before sending, so the upload goes to this server.
		constants._greyeyeport = port;
		OutletsTest.menu(o, "Demo Outlet", true, "Send Data");
		assertTrue(MainScreenTest.dialogMessage().startsWith("This will send the outlet data"));
		// Cleared so that the wait below ends on this send's toast and not on an earlier one.
		ShadowToast.reset();
		MainScreenTest.answer(DialogInterface.BUTTON_POSITIVE);
		// Waits up to 300 × 20 ms = 6 s for the upload to end in a toast.
		for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(20);
			Host.run();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void sendDataUploadsTheOutletZip() throws Exception {
		startServer();
		assertEquals("Outlet sent", sendData(sshd.getPort()));
		assertEquals("Outlet data successfully uploaded", MainScreenTest.dialogMessage());
		// The zip goes into the device folder 0 as out0_L.zip.
		try (ZipFile z = new ZipFile(root.resolve("errors/data/0/out0_L.zip").toFile())) {
			assertNotNull(z.getEntry("hh_config.txt"));
			assertNotNull(z.getEntry("hh_products1.txt"));
		}
		// the server's key is kept on first use
		assertTrue(new File(anywheresoftware.b4a.keywords.Common.File.getDirInternal(), "sshkeys.txt").length() > 0);
	}

	@Test
	public void anExistingDeviceFolderIsKeptAndItsOldZipReplaced() throws Exception {
		startServer();
		Path dev = Files.createDirectories(root.resolve("errors/data/0"));
		Files.writeString(dev.resolve("out0_L.zip"), "old");
		// A file the upload must leave alone in the existing folder.
		Files.writeString(dev.resolve("other.txt"), "kept");
		assertEquals("Outlet sent", sendData(sshd.getPort()));
		try (ZipFile z = new ZipFile(dev.resolve("out0_L.zip").toFile())) {
			assertNotNull(z.getEntry("hh_config.txt"));
		}
		assertEquals("kept", Files.readString(dev.resolve("other.txt")));
	}

	@Test
	public void sendFailsWithTheServerDownOrAnotherKeyThanTheStoredOne() throws Exception {
		int port;
		// The free port is closed again before sending, so nothing listens on it.
		try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
			port = s.getLocalPort();
		}
		assertEquals("Outlet NOT sent", sendData(port));
		assertEquals("Couldn't create upload folder", MainScreenTest.dialogMessage());
		// a key is stored for this server, and the server shows another
		startServer();
		// A newly generated key, different from the running server's own.
		java.security.PublicKey other = new SimpleGeneratorHostKeyProvider().loadKeys(null).iterator().next().getPublic();
		// A known-hosts line for the server as "[host]:port key", holding the other key.
		Files.writeString(new File(anywheresoftware.b4a.keywords.Common.File.getDirInternal(), "sshkeys.txt").toPath(),
				"[localhost]:" + sshd.getPort() + " " + org.apache.sshd.common.config.keys.PublicKeyEntry.toString(other) + "\n");
		assertEquals("Outlet NOT sent", sendData(sshd.getPort()));
		assertEquals("Couldn't create upload folder", MainScreenTest.dialogMessage());
		// With the key mismatch, nothing is created on the server.
		assertFalse(Files.exists(root.resolve("errors/data/0")));
	}
}
