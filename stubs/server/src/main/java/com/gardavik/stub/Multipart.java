// Stand-in for the app's backend, which can't be had (stubs/server, see its README): not the real server.
package com.gardavik.stub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Reads the multipart/form-data body that DXHttpAgent.uploadImage writes: text fields and one file. */
final class Multipart {
	private Multipart() {
	}

	/** Returns { Map of field name to text, bytes of the part that has a filename (or null) }. */
	static Object[] parse(byte[] body, String contentType) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		byte[] file = null;
		String boundary = null;
		for (String p : contentType.split(";")) {
			p = p.trim();
			if (p.toLowerCase().startsWith("boundary=")) {
				boundary = p.substring("boundary=".length()).replace("\"", "");
			}
		}
		if (boundary == null) {
			return new Object[] { fields, null };
		}
		byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, mark, 0);
		while (pos >= 0) {
			int start = pos + mark.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break; // closing boundary
			}
			int next = indexOf(body, mark, start);
			int end = next < 0 ? body.length : next;
			// part = CRLF headers CRLF CRLF content CRLF
			int headersStart = skipCrlf(body, start);
			int blank = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
			if (blank < 0 || blank > end) {
				pos = next;
				continue;
			}
			String headers = new String(body, headersStart, blank - headersStart, StandardCharsets.UTF_8);
			int contentStart = blank + 4;
			int contentEnd = end;
			if (contentEnd - 2 >= contentStart && body[contentEnd - 2] == '\r' && body[contentEnd - 1] == '\n') {
				contentEnd -= 2;
			}
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			content.write(body, contentStart, Math.max(0, contentEnd - contentStart));
			String name = attribute(headers, "name");
			if (attribute(headers, "filename") != null) {
				file = content.toByteArray();
			} else if (name != null) {
				fields.put(name, new String(content.toByteArray(), StandardCharsets.UTF_8).trim());
			}
			pos = next;
		}
		return new Object[] { fields, file };
	}

	private static String attribute(String headers, String attr) {
		String lower = headers.toLowerCase();
		int i = lower.indexOf(";" + attr + "=\"");
		if (i < 0) {
			i = lower.indexOf("; " + attr + "=\"");
			if (i < 0) {
				return null;
			}
			i++;
		}
		int start = i + attr.length() + 3;
		int end = headers.indexOf('"', start);
		return end < 0 ? null : headers.substring(start, end);
	}

	private static int skipCrlf(byte[] b, int i) {
		while (i < b.length && (b[i] == '\r' || b[i] == '\n')) {
			i++;
		}
		return i;
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer: for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
