/*
 * Starts the back-end stand-in (stubs/standin/backend, a stand-in for the server that can't be had
 * here) once in the test JVM before the tests and stops it after them. Surefire loads it as a
 * JUnit listener, outside Robolectric's sandbox. Ports already taken mean a stand-in started
 * alone is running; the tests then use that one.
 */
package standin.backend;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import java.io.IOException;
import java.net.BindException;
import java.nio.file.Paths;

public class BackendRunListener extends RunListener {
	private static BackendServer server;

	@Override
	public void testRunStarted(Description description) throws Exception {
		if (server != null) return;
		BackendServer s = new BackendServer(BackendState.load(Paths.get(BackendServer.DATA_FILE)));
		try {
			s.start();
			server = s;
		} catch (BindException e) {
			System.out.println("back-end stand-in: ports taken, using the one already running");
		}
	}

	@Override
	public void testRunFinished(Result result) throws Exception {
		if (server != null) server.stop();
		server = null;
	}

	/**
	 * Opens or closes the stand-in's TCP side. A test inside Robolectric's sandbox calls it through
	 * the system class loader, which holds the listener that started the stand-in.
	 */
	public static void tcp(boolean open) throws IOException {
		if (open) server.startTcp(); else server.stopTcp();
	}
}
