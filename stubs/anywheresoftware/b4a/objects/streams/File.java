// Stand-in for the B4A runtime's File keyword and its stream wrappers: files named by folder and name
// (java.io); the folder "AssetsDir" (DirAssets) reads the app's assets through the AssetManager.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class File {
	private static final String ASSETS = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS;
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	public static String getDirInternalCache() {
		return BA.applicationContext.getCacheDir().toString();
	}

	public static String getDirDefaultExternal() {
		java.io.File d = BA.applicationContext.getExternalFilesDir(null);
		return (d != null ? d : BA.applicationContext.getFilesDir()).toString();
	}

	public static boolean getExternalWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String Combine(String dir, String name) {
		return new java.io.File(dir, name).toString();
	}

	private static java.io.File file(String dir, String name) {
		return new java.io.File(dir, name);
	}

	private static String assetPath(String name) {
		return name.startsWith("/") ? name.substring(1) : name;
	}

	public static boolean Exists(String dir, String name) throws IOException {
		if (ASSETS.equals(dir)) {
			String p = assetPath(name);
			int slash = p.lastIndexOf('/');
			String[] list = BA.applicationContext.getAssets().list(slash < 0 ? "" : p.substring(0, slash));
			return list != null && Arrays.asList(list).contains(p.substring(slash + 1));
		}
		return file(dir, name).exists();
	}

	public static boolean Delete(String dir, String name) {
		return file(dir, name).delete();
	}

	public static void MakeDir(String parent, String dir) {
		file(parent, dir).mkdirs();
	}

	public static boolean IsDirectory(String dir, String name) {
		return file(dir, name).isDirectory();
	}

	public static long Size(String dir, String name) {
		return file(dir, name).length();
	}

	public static long LastModified(String dir, String name) {
		return file(dir, name).lastModified();
	}

	/** The names in the folder, as a List (empty when it cannot be read). */
	public static List ListFiles(String dir) throws IOException {
		String[] names = ASSETS.equals(dir) ? BA.applicationContext.getAssets().list("") : new java.io.File(dir).list();
		List l = new List();
		l.Initialize();
		// A folder that cannot be read gives an empty, initialized List here, where B4A's
		// ListFiles returns an uninitialized list.
		if (names != null)
			for (String n : names)
				l.Add(n);
		return l;
	}

	public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
		InputStreamWrapper w = new InputStreamWrapper();
		w.setObject(ASSETS.equals(dir) ? BA.applicationContext.getAssets().open(assetPath(name))
				: new FileInputStream(file(dir, name)));
		return w;
	}

	public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.setObject(new FileOutputStream(file(dir, name), append));
		return w;
	}

	/** Copies all of in to out, then closes both. */
	public static void Copy2(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
		} finally {
			in.close();
			// This closes the output too, while B4A's Copy2 closes only the input stream and
			// leaves the output open for the caller.
			out.close();
		}
	}

	public static void Copy(String dirSource, String nameSource, String dirTarget, String nameTarget) throws IOException {
		Copy2(OpenInput(dirSource, nameSource).getObject(), OpenOutput(dirTarget, nameTarget, false).getObject());
	}

	public static String ReadString(String dir, String name) throws IOException {
		TextReaderWrapper r = new TextReaderWrapper();
		r.Initialize(OpenInput(dir, name).getObject());
		try {
			return r.ReadAll();
		} finally {
			r.Close();
		}
	}

	public static void WriteString(String dir, String name, String text) throws IOException {
		TextWriterWrapper w = new TextWriterWrapper();
		w.Initialize(OpenOutput(dir, name, false).getObject());
		w.Write(text);
		w.Close();
	}

	/** The file's lines as a List. */
	public static List ReadList(String dir, String name) throws IOException {
		TextReaderWrapper r = new TextReaderWrapper();
		r.Initialize(OpenInput(dir, name).getObject());
		List l = new List();
		l.Initialize();
		try {
			for (String s; (s = r.ReadLine()) != null;)
				l.Add(s);
		} finally {
			r.Close();
		}
		return l;
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
		public void InitializeFromBytesArray(byte[] buffer, int start, int length) {
			setObject(new ByteArrayInputStream(buffer, start, length));
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void Flush() throws IOException {
			getObject().flush();
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	/** Reads UTF-8 text line by line. */
	public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
		public void Initialize(InputStream in) {
			setObject(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
		}

		/** The next line without its end, or null at the end of the text. */
		public String ReadLine() throws IOException {
			return getObject().readLine();
		}

		/**
		 * The reader stays open after reading, unlike B4A's ReadAll, which closes the stream.
		 * ReadString closes it in its finally block.
		 */
		public String ReadAll() throws IOException {
			StringBuilder sb = new StringBuilder();
			char[] buf = new char[4096];
			for (int n; (n = getObject().read(buf)) > 0;)
				sb.append(buf, 0, n);
			return sb.toString();
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	/** Writes UTF-8 text; WriteLine ends the line with "\n". */
	public static class TextWriterWrapper extends AbsObjectWrapper<Writer> {
		public void Initialize(OutputStream out) {
			setObject(new OutputStreamWriter(out, StandardCharsets.UTF_8));
		}

		public void Write(String text) throws IOException {
			getObject().write(text);
		}

		public void WriteLine(String text) throws IOException {
			getObject().write(text + "\n");
		}

		public void Flush() throws IOException {
			getObject().flush();
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}
}
