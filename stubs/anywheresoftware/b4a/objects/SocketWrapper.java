// Stand-in for the B4A Network library's Socket (a java.net.Socket) and ServerSocket (the device's
// own addresses, which is all the app asks of it).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.net.wifi.WifiManager;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.util.Collections;

public class SocketWrapper {
	private Socket socket;

	/**
	 * The event name goes unused in this stub, while B4A's Socket raises its Connected event under
	 * it.
	 */
	public void Initialize(String eventName) {
		socket = new Socket();
	}

	public InputStream getInputStream() throws IOException {
		return socket.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return socket.getOutputStream();
	}

	public static class ServerSocketWrapper {
		private BA ba;

		public void Initialize(BA ba, int port, String eventName) {
			this.ba = ba;
		}

		/** The first IPv4 address of a working non-loopback interface, else 127.0.0.1. */
		public String GetMyIP() throws SocketException {
			for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!n.isUp() || n.isLoopback())
					continue;
				for (InetAddress a : Collections.list(n.getInetAddresses()))
					if (a instanceof Inet4Address)
						return a.getHostAddress();
			}
			return "127.0.0.1";
		}

		/** The Wi-Fi connection's IPv4 address, else 127.0.0.1. */
		@SuppressWarnings("deprecation")
		public String GetMyWifiIP() {
			WifiManager w = (WifiManager) ba.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			int ip = w == null || w.getConnectionInfo() == null ? 0 : w.getConnectionInfo().getIpAddress();
			if (ip == 0)
				return "127.0.0.1";
			return (ip & 255) + "." + (ip >> 8 & 255) + "." + (ip >> 16 & 255) + "." + (ip >>> 24);
		}
	}
}
