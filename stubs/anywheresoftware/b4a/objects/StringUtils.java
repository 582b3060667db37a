// Stand-in for the B4A StringUtils library: CSV loading (quotes handled), Base64, text height.
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;

public class StringUtils {
	/** Reads a CSV file into a List of String[] rows; double quotes may wrap fields ("" inside is one quote). */
	public static List LoadCSV(String dir, String fileName, char separator) throws IOException {
		String s;
		try (InputStream in = (InputStream) Common.File.OpenInput(dir, fileName).getObject()) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				b.write(buf, 0, n);
			s = new String(b.toByteArray(), StandardCharsets.UTF_8);
		}
		List rows = new List();
		rows.Initialize();
		ArrayList<String> row = new ArrayList<String>();
		StringBuilder field = new StringBuilder();
		boolean quoted = false, any = false;
		for (int i = 0; i <= s.length(); i++) {
			char c = i < s.length() ? s.charAt(i) : '\n';
			if (quoted && i < s.length()) {
				if (c != '"')
					field.append(c);
				else if (i + 1 < s.length() && s.charAt(i + 1) == '"')
					field.append(s.charAt(++i));
				else
					quoted = false;
			} else if (c == '"') {
				quoted = any = true;
			} else if (c == separator) {
				row.add(field.toString());
				field.setLength(0);
				any = true;
			} else if (c == '\n' || c == '\r') {
				if (c == '\r' && i + 1 < s.length() && s.charAt(i + 1) == '\n')
					i++;
				if (any || field.length() > 0) {
					row.add(field.toString());
					rows.Add(row.toArray(new String[0]));
				}
				row.clear();
				field.setLength(0);
				any = false;
			} else {
				field.append(c);
			}
		}
		return rows;
	}

	public static String EncodeBase64(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static byte[] DecodeBase64(String data) {
		return Base64.getMimeDecoder().decode(data);
	}

	/** The height in pixels that text takes when wrapped to the width of the given view. */
	public static int MeasureMultilineTextHeight(TextView view, CharSequence text) {
		int width = view.getLayoutParams() != null && view.getLayoutParams().width > 0 ? view.getLayoutParams().width : view.getWidth();
		width = Math.max(1, width - view.getPaddingLeft() - view.getPaddingRight());
		StaticLayout l = StaticLayout.Builder.obtain(text, 0, text.length(), view.getPaint(), width)
				.setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(view.getLineSpacingExtra(), view.getLineSpacingMultiplier())
				.setIncludePad(view.getIncludeFontPadding()).build();
		return l.getHeight();
	}
}
