/*
 * Robolectric tests that play the PC end of the Bluetooth link against bluetoothservice. connect
 * starts the app, finds the service's listening socket and attaches a shadow device named PC,
 * whose socket then carries every message. send writes a name and a stream in the length-prefixed
 * little-endian framing, and answer reads the service's reply in the same framing, keeping its
 * stream in body. The tests cover commands such as HHNUM, GETFILE, FLAGFILEEXISTS, TIDY and
 * SENDPRODUCTS, plus received files, including paths that would leave the home folder. connect
 * must run before send or ask, and closeTheLink closes the service's stream after each test that
 * connected.
 */
package gtl.stockmatedemo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import anywheresoftware.b4a.objects.Serial;

/** The PC's side of the Bluetooth link, played through Robolectric's Bluetooth shadows. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
	/**
	 * This is the prefix the PC puts before file names; a name of PC_PATH + "out3/hh_config.txt"
	 * lands at out3/hh_config.txt under the home folder.
	 */
	private static final String PC_PATH = "/storage/emulated/0/Android/data/gtl.stockmate/files/";
	private BluetoothSocket pc;
	private byte[] body;
	private File home;

	/** Starts the app, opens the Bluetooth screen as main does and connects the PC to the service's listener. */
	private void connect() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		Host.startApp();
		Host.launch(bluetooth.class, new Intent());
		home = new File(main._home_folder);
		// Serial keeps its listening socket in a private field, so reflection is the way to hand
		// it to the shadow.
		Field f = Serial.class.getDeclaredField("server");
		f.setAccessible(true);
		BluetoothServerSocket server = (BluetoothServerSocket) f.get(bluetoothservice._serial1);
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
		shadowOf(device).setName("PC");
		// deviceConnected returns the PC's side of the socket. The loop then polls up to 500
		// times, at about 10 ms each, until the service marks itself connected.
		pc = shadowOf(server).deviceConnected(device);
		for (int i = 0; i < 500 && !bluetoothservice._btconnected; i++)
			idle();
		assertEquals("Connected to PC", bluetoothservice._btstatus);
	}

	@After
	public void closeTheLink() throws Exception {
		// pc is set only when connect ran; closing the service's stream ends the link that test
		// opened.
		if (pc != null)
			bluetoothservice._astream.Close();
	}

	/**
	 * The sleep gives the stream threads time to move bytes; idling the main looper then runs
	 * whatever they posted.
	 */
	private static void idle() throws InterruptedException {
		Thread.sleep(10);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sends a name then a stream, as the PC sends a command or a file (the stub's prefix framing, little-endian). */
	private void send(String name, String content) throws Exception {
		byte[] n = name.getBytes(StandardCharsets.UTF_8), d = content.getBytes(StandardCharsets.UTF_8);
		OutputStream o = shadowOf(pc).getInputStreamFeeder();
		// For "HHNUM" with content "\0", the buffer is 16 + 5 + 1 = 22 bytes. That is a 4-byte
		// name length, 5 name bytes, a 4-byte -1, an 8-byte stream length and 1 stream byte.
		o.write(ByteBuffer.allocate(16 + n.length + d.length).order(ByteOrder.LITTLE_ENDIAN).putInt(n.length).put(n)
				.putInt(-1).putLong(d.length).put(d).array());
		o.flush();
	}

	/** The service's next answer: the name it sends (kept: the stream after it, in body). */
	private String answer() throws Exception {
		DataInputStream in = new DataInputStream(shadowOf(pc).getOutputStreamSink());
		// Waits up to 500 idle rounds for the service to write anything, then fails with "no
		// answer".
		for (int i = 0; i < 500 && in.available() == 0; i++)
			idle();
		assertTrue("no answer", in.available() > 0);
		// DataInputStream reads big-endian, so each prefix is byte-reversed to undo the
		// little-endian framing.
		byte[] n = new byte[Integer.reverseBytes(in.readInt())];
		in.readFully(n);
		assertEquals(-1, Integer.reverseBytes(in.readInt()));
		body = new byte[(int) Long.reverseBytes(in.readLong())];
		in.readFully(body);
		return new String(n, StandardCharsets.UTF_8);
	}

	private String ask(String command) throws Exception {
		// A command travels as the name, with a one-byte NUL stream after it.
		send(command, "\0");
		return answer();
	}

	@Test
	public void hhnumIsAnsweredWithTheHandheldNumber() throws Exception {
		connect();
		// The number set here is the one the HHNUM answer must carry.
		bluetoothservice._classes.Utils._set_hh_num(7);
		assertEquals("HHNUM 7", ask("HHNUM"));
	}

	@Test
	public void aSentFileLandsUnderTheHomeFolder() throws Exception {
		connect();
		send(PC_PATH + "out3/hh_config.txt", "3,Bar Three\n");
		// The 12 is the byte count of "3,Bar Three\n": 11 characters plus the newline.
		assertEquals("FILERECEIVED 12", answer());
		assertEquals("3,Bar Three\n", Files.readString(new File(home, "out3/hh_config.txt").toPath()));
	}

	@Test
	public void getFileSendsTheFileBackOrNofile() throws Exception {
		connect();
		assertEquals("hh_config.txt", ask("GETFILE#out0/hh_config.txt"));
		assertArrayEquals(Files.readAllBytes(new File(home, "out0/hh_config.txt").toPath()), body);
		assertEquals("NOFILE", ask("GETFILE#out0/missing.txt"));
		// The file really exists one level above home, so NOFILE shows the ../ path was refused
		// rather than not found.
		new File(home.getParentFile(), "secret.txt").createNewFile();
		assertEquals("outside the home folder", "NOFILE", ask("GETFILE#../secret.txt"));
	}

	@Test
	public void flagFileIsCheckedAndDeleted() throws Exception {
		connect();
		assertEquals("FLAGFILEEXISTS 0", ask("FLAGFILEEXISTS 0"));
		// Creating the flag file for outlet 0 turns the answer from 0 to 1.
		flagfile._create_flag_file(bluetoothservice.processBA, 0);
		assertEquals("FLAGFILEEXISTS 1", ask("FLAGFILEEXISTS 0"));
		// No answer is awaited after the delete; the next ask reads the flag state.
		send("DELETEFLAGFILE 0", "\0");
		assertEquals("FLAGFILEEXISTS 0", ask("FLAGFILEEXISTS 0"));
	}

	@Test
	public void tidyDeletesTheOutletsAndTheirBackups() throws Exception {
		connect();
		new File(home, "out5").mkdir();
		new File(main._backup_folder, "out5").mkdirs();
		// The answer counts 3 here, and out0, out5 and out5's backup folder are all gone
		// afterwards.
		assertEquals("TIDYDONE 3", ask("TIDY"));
		assertFalse(new File(home, "out0").exists() || new File(home, "out5").exists() || new File(main._backup_folder, "out5").exists());
	}

	@Test
	public void outletTidyDeletesOneOutletInsideTheHomeFolderOnly() throws Exception {
		connect();
		File outside = new File(home.getParentFile(), "out9");
		outside.mkdir();
		// A name climbing out of home answers a count of 0 and leaves the folder in place.
		assertEquals("TIDYDONE 0", ask("OUTLETTIDY ../out9"));
		assertTrue(outside.exists());
		assertEquals("TIDYDONE 1", ask("OUTLETTIDY out0"));
		assertFalse(new File(home, "out0").exists());
	}

	@Test
	public void productsSentForAnOutletEndWithDone() throws Exception {
		connect();
		// The four files for out4 are out0's own files, each acknowledged with FILERECEIVED before
		// the next is sent.
		send("SENDPRODUCTS 4", "\0");
		for (String f : new String[] { "hh_config.txt", "hh_products1.txt", "hh_sections.txt", "hh_subsections.txt" }) {
			send(PC_PATH + "out4/" + f, Files.readString(new File(home, "out0/" + f).toPath()));
			assertTrue(answer().startsWith("FILERECEIVED "));
		}
		assertEquals("DONE", ask("DONE"));
		// After DONE, the Bluetooth folder under home holds no received streams.
		assertEquals("the received streams are cleared", 0, new File(home, "Bluetooth").list().length);
	}

	@Test
	public void aFileOutsideTheHomeFolderOrTheAppsFolderIsDropped() throws Exception {
		connect();
		// The first path climbs out of home and the second is not under the app's path. The HHNUM
		// round trip after them shows the service has handled both before the checks.
		send(PC_PATH + "../evil.txt", "x");
		send("/sdcard/other.app/files/out3/x.txt", "x");
		assertTrue(ask("HHNUM").startsWith("HHNUM "));
		assertFalse(new File(home.getParentFile(), "evil.txt").exists() || new File(home, "out3").exists());
		assertEquals("the dropped streams are deleted", 1, new File(home, "Bluetooth").list().length);
	}
}
