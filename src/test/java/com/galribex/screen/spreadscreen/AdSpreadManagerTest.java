/*
 * Drives AdSpreadManager end to end under Robolectric against a local HTTP server process. The
 * server serves rations from a temporary file and prints each report it receives. Listener calls
 * are recorded as method names, with the first argument appended when it is an Integer. Tests
 * compare those lists and search the server's printed output. Fetches and reports run on real
 * threads while the main looper only advances when told, so the helpers alternate idling the
 * looper with sleeping.
 */
package com.galribex.screen.spreadscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import java.io.*;
import java.lang.reflect.Proxy;
import java.nio.file.*;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.galribex.AdViewTargeting;
import com.galribex.interfaces.AdSpreadInterface;

@RunWith(RobolectricTestRunner.class)
public class AdSpreadManagerTest {
	private static Process server;
	private static final StringBuffer reports = new StringBuffer();
	private static String port;
	private final List<String> events = new ArrayList<String>();
	private FrameLayout parent;

	@BeforeClass
	public static void startServer() throws Exception {
		// Each line is app key, type, key, key2. "rotate" lists a type 23 ration with empty keys,
		// then an unregistered type 5, then type 997. "fail" has only the empty-keyed type 23.
		Path data = Files.writeString(Files.createTempFile("rations", ".txt"),
				"baidu,23,sid,secret\nfill,997,,\nbid,998,,\nrotate,23,,\nrotate,5,x,y\nrotate,997,,\nfail,23,,\n");
		// Port 0 lets the system pick a free port, and the server prints the port it chose as its
		// first output line.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/AdViewServer.java", "0",
				data.toString()).redirectErrorStream(true).start();
		BufferedReader output = new BufferedReader(new InputStreamReader(server.getInputStream()));
		port = output.readLine();
		// The remaining output lines are appended on their own thread, which is why reports is a
		// StringBuffer read from the test thread.
		new Thread(() -> output.lines().forEach(reports::append)).start();
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Allows up to 300 rounds of 50 ms, about 15 seconds, then asserts the condition, so a
		// timeout fails the test.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	private AdSpreadManager spread(String key) {
		AdViewTargeting.setServerUrl("http://localhost:" + port);
		Activity activity = Robolectric.setupActivity(Activity.class);
		parent = new FrameLayout(activity);
		AdSpreadManager manager = new AdSpreadManager(activity, key, parent);
		manager.setAdViewInterface((AdSpreadInterface) Proxy.newProxyInstance(AdSpreadInterface.class.getClassLoader(),
				new Class<?>[] {AdSpreadInterface.class},
				(proxy, method, args) -> events.add(method.getName() + (args != null && args[0] instanceof Integer ? " " + args[0] : ""))));
		return manager;
	}

	/**
	 * Returns at the first recorded event and compares the whole list, so any extra event already
	 * recorded fails the test.
	 */
	private void run(AdSpreadManager manager, String... expected) throws InterruptedException {
		manager.requestAndshow();
		await(() -> !events.isEmpty());
		assertEquals(List.of(expected), events);
	}

	private void awaitReport(String report) throws InterruptedException {
		await(() -> reports.indexOf(report) >= 0);
	}

	private void endDisplay(String... expected) {
		// Advancing the main looper's clock by five seconds runs any runnables posted with that
		// delay, such as the end of an ad's display.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(List.of(expected), events);
	}

	@Test
	public void baiduShowsReportsAndDismisses() throws Exception {
		run(spread("baidu"), "onReceivedAd 23");
		awaitReport("report type=23&event=impression&key=baidu");
		// The first child of parent is the view the adapter added.
		parent.getChildAt(0).performClick();
		awaitReport("report type=23&event=click&key=baidu");
		endDisplay("onReceivedAd 23", "onAdDismiss");
		// Dismissal must also remove the ad view from parent.
		assertEquals(0, parent.getChildCount());
	}

	@Test
	public void fillShowsLogoAndBackgroundReportsClickAndUserCloses() throws Exception {
		AdSpreadManager manager = spread("fill");
		ColorDrawable logo = new ColorDrawable(0xFF00FF00);
		manager.setSpreadLogo(logo);
		manager.setBackgroundColor(0xFF202020);
		run(manager, "onReceivedAd 997");
		ViewGroup ad = (ViewGroup) parent.getChildAt(0);
		assertEquals(0xFF202020, ((ColorDrawable) ad.getBackground()).getColor());
		// The logo is expected as the ad view's last child.
		assertSame(logo, ((ImageView) ad.getChildAt(ad.getChildCount() - 1)).getDrawable());
		ad.performClick();
		awaitReport("report type=997&event=click&key=fill");
		ad.getChildAt(1).performClick(); // the close control
		// A user close must give only onAdDismissByUser, with no onAdDismiss.
		assertEquals(List.of("onReceivedAd 997", "onAdDismissByUser"), events);
	}

	@Test
	public void bidShowsReportsAndDismisses() throws Exception {
		run(spread("bid"), "onReceivedAd 998");
		awaitReport("report type=998&event=impression&key=bid");
		endDisplay("onReceivedAd 998", "onAdDismiss");
	}

	@Test
	public void failedRationRotatesToNextAndLastFailureReachesListener() throws Exception {
		// The empty-keyed type 23 ration fails, type 5 has no adapter, and type 997 is shown, so
		// only "onReceivedAd 997" is recorded.
		run(spread("rotate"), "onReceivedAd 997");
		events.clear();
		// Its only ration fails, so the listener's failure callback is the sole event.
		run(spread("fail"), "onReceivedAdFailed");
	}
}
