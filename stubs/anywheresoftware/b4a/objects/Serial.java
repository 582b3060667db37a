// Stand-in for the B4A Serial library: Bluetooth RFCOMM connections over android.bluetooth. Listen2
// and Connect2 work on a background thread and raise "<event>_connected"(success) on the main thread.
package anywheresoftware.b4a.objects;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class Serial {
	private String eventName;
	private volatile BluetoothServerSocket server;
	/** The connected socket (the app reads it by reflection to name the remote device). */
	private volatile BluetoothSocket workingSocket;

	static BluetoothAdapter adapter() {
		return ((BluetoothManager) BA.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
	}

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	public boolean IsInitialized() {
		return eventName != null;
	}

	public boolean IsEnabled() {
		return adapter().isEnabled();
	}

	public String getName() {
		return adapter().getName();
	}

	/** Waits (in the background) for one incoming insecure RFCOMM connection on the given service. */
	public void Listen2(String name, String uuid, final BA ba) throws IOException {
		StopListening();
		// Opens an insecure (unencrypted) RFCOMM listener, where the B4A library's Listen2 listens
		// for secure connections and leaves unencrypted ones to ListenInsecure.
		final BluetoothServerSocket s = adapter().listenUsingInsecureRfcommWithServiceRecord(name, UUID.fromString(uuid));
		server = s;
		new Thread(() -> {
			try {
				BluetoothSocket socket = s.accept();
				workingSocket = socket;
				ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_connected", false, new Object[] { true });
			} catch (IOException e) {
				if (server == s) {
					ba.setLastException(e);
					ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_connected", false, new Object[] { false });
				}
			} finally {
				try {
					s.close();
				} catch (IOException e) {
					// closed
				}
			}
		}, "serial-listen").start();
	}

	/** Connects (in the background) to the device with the given MAC address. */
	public void Connect2(final BA ba, final String mac, final String uuid) {
		new Thread(() -> {
			try {
				// Makes an insecure socket, where the B4A library's Connect2 makes a secure one
				// and leaves the unencrypted connect to Connect3.
				BluetoothSocket socket = adapter().getRemoteDevice(mac).createInsecureRfcommSocketToServiceRecord(UUID.fromString(uuid));
				socket.connect();
				workingSocket = socket;
				ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_connected", false, new Object[] { true });
			} catch (Exception e) {
				ba.setLastException(e);
				ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_connected", false, new Object[] { false });
			}
		}, "serial-connect").start();
	}

	public void StopListening() throws IOException {
		BluetoothServerSocket s = server;
		server = null;
		if (s != null)
			s.close();
	}

	public void Disconnect() throws IOException {
		StopListening();
		BluetoothSocket s = workingSocket;
		workingSocket = null;
		if (s != null)
			s.close();
	}

	public InputStream getInputStream() throws IOException {
		return workingSocket.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return workingSocket.getOutputStream();
	}

	/** Turns Bluetooth on and raises "<event>_statechanged"(newState, oldState) on each change. */
	public static class BluetoothAdmin {
		private BroadcastReceiver receiver;

		/**
		 * Registers only the state-change receiver. The B4A BluetoothAdmin also raises discovery
		 * events (DiscoveryStarted, DiscoveryFinished, DeviceFound), which this stub never raises.
		 */
		public void Initialize(final BA ba, String eventName) {
			final String ev = eventName.toLowerCase(BA.cul) + "_statechanged";
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					ba.raiseEvent2(this, true, ev, false, intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1),
							intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, -1));
				}
			};
			BA.applicationContext.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), Context.RECEIVER_EXPORTED);
		}

		public boolean IsInitialized() {
			return receiver != null;
		}

		public boolean IsEnabled() {
			return adapter().isEnabled();
		}

		@SuppressWarnings("deprecation")
		public boolean Enable() {
			return adapter().enable();
		}
	}
}
