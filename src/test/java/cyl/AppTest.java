package cyl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

/**
 * Runs the app from its launcher against the stand-in server, as the host would: the services
 * that a screen starts are run, and the screens that it opens are created. A fetch on the main
 * thread fails the test, as it freezes the screens (and throws on Android 3.0 and later).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	private StandInServer server;
	private final ProxySelector proxies = ProxySelector.getDefault();

	@Before
	public void startServer() throws Exception {
		String port = System.getProperty("standin.port", "18080");
		server = new StandInServer(Integer.parseInt(port), new File("stubs"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				if (Looper.getMainLooper().isCurrentThread()) {
					throw new AssertionError("network on the main thread: " + uri);
				}
				return proxies.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				proxies.connectFailed(uri, address, e);
			}
		});
	}

	@After
	public void stopServer() {
		ProxySelector.setDefault(proxies);
		server.stop();
	}

	protected static Activity launch() {
		return Robolectric.buildActivity(cyl.hotgirlssearchbrowser.RSSActivity.class).setup().get();
	}

	/** The next screen that the app asked for, created and shown. */
	protected static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs each service that the app started until it stops itself, then delivers its broadcasts. */
	protected static void runServices() throws Exception {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Class<? extends android.app.Service> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(android.app.Service.class);
			android.app.Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
			for (int i = 0; i < 1000 && !shadowOf(service).isStoppedBySelf(); i++) {
				Thread.sleep(10);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
