package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A test's way into the back-end stand-in's loopback door: reset the world to the data file, or
 * add an order, message or notice (a JSON object of fields) as the branch's side would.
 */
public final class Door {
	private Door() {
	}

	public static void reset() throws IOException {
		post("reset", "{}");
	}

	/** POST /admin/{what}; answers the entity the stand-in made, as JSON. */
	public static String post(String what, String json) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendServer.HTTP_PORT + "/admin/" + what).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		if (c.getResponseCode() != 200) throw new IOException("door " + what + ": " + c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
			return new String(body.toByteArray(), StandardCharsets.UTF_8);
		}
	}
}
