// Stand-in for the Archiver library: zips a folder (with its subfolders) over java.util.zip, at once
// or in the background raising "<event>_zipdone"(success, failed file count) on the main thread.
package flm.b4a.archiver;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ArchiverForB4A {
	/** Zips folder into destDir/zipName; entries are named relative to folder. Returns {written, failed}. */
	private static int[] zip(String folder, String destDir, String zipName) throws IOException {
		int[] counts = new int[2];
		File root = new File(folder), target = new File(destDir, zipName);
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(target))) {
			add(z, root, "", target, counts);
		}
		return counts;
	}

	private static void add(ZipOutputStream z, File dir, String prefix, File target, int[] counts) throws IOException {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			if (f.equals(target))
				continue;
			if (f.isDirectory()) {
				add(z, f, prefix + f.getName() + "/", target, counts);
				continue;
			}
			try (InputStream in = new FileInputStream(f)) {
				z.putNextEntry(new ZipEntry(prefix + f.getName()));
				in.transferTo(z);
				z.closeEntry();
				counts[0]++;
			} catch (IOException e) {
				counts[1]++;
			}
		}
	}

	/** Returns the number of files zipped. The password must be empty (java.util.zip does not encrypt). */
	public int ZipFolder(BA ba, String folder, String destDir, String zipName, String password) throws IOException {
		if (password.length() > 0)
			throw new IllegalArgumentException("password-protected zips are not supported");
		return zip(folder, destDir, zipName)[0];
	}

	public void AsyncZipFolder(final BA ba, final String folder, final String destDir, final String zipName, String eventName) {
		final String ev = eventName.toLowerCase(BA.cul) + "_zipdone";
		new Thread(() -> {
			boolean ok;
			int failed;
			try {
				int[] c = zip(folder, destDir, zipName);
				ok = c[1] == 0;
				failed = c[1];
			} catch (IOException e) {
				ba.setLastException(e);
				ok = false;
				failed = -1;
			}
			ba.raiseEventFromDifferentThread(this, null, 0, ev, false, new Object[] { ok, failed });
		}, "zip").start();
	}
}
