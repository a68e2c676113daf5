/*
 * Checks that the app's web-service lookup fills WebServiceCls's static settings from the local
 * stub server. The server process starts once per class. AsyncTask work is captured in a list
 * rather than run, so runBackground decides when a request goes out and runs it on the test
 * thread. The static fields are reset around each test because they outlive every activity.
 */
package welrovel.konbrand.apps.welrovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

// The app reaches stubs/AndroidAppService.java through the proxy setting in pom.xml's argLine.
@RunWith(RobolectricTestRunner.class)
public class WebServiceClsTest {
    private static Process server;
    private final List<Runnable> background = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // The stub runs as a single source file under this JVM's own java launcher, from the
        // working directory, which must be the project folder because the path is relative.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        server = new ProcessBuilder(java, "stubs/AndroidAppService.java", System.getProperty("http.proxyPort"))
                .redirectErrorStream(true).start();
        // Blocks until the server prints its first line, which it does after it starts, so no
        // request goes out before it listens.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine(); // "listening"
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    @After
    public void defaults() {
        WebServiceCls.UserActive = true;
        WebServiceCls.UserActiveAllAds = true;
        WebServiceCls.UserInterstitialAds = "";
        WebServiceCls.UserHtmlAds = "";
        WebServiceCls.DoneService = false;
        ShadowPausedAsyncTask.overrideExecutor(background::add);
    }

    private void runBackground() {
        // Runs over a copy so that a task which queues another does not change the list mid-loop.
        new ArrayList<>(background).forEach(Runnable::run);
        background.clear();
    }

    @Test
    public void theAnswerForThisAppSetsTheFieldsOnceAndStopsTheFooterAd() {
        Robolectric.buildActivity(MainActivity.class).setup();
        runBackground();
        assertTrue(WebServiceCls.DoneService);
        assertFalse(WebServiceCls.UserActive);
        assertFalse(WebServiceCls.UserActiveAllAds);
        assertEquals("ca-app-pub-0000000000000000/1111111111", WebServiceCls.UserInterstitialAds);
        assertEquals("<b>Welrovel</b>", WebServiceCls.UserHtmlAds);

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With DoneService set, a second start queues no request.
        assertTrue(background.isEmpty());
        assertEquals("", ((TextView) again.findViewById(R.id.adView)).getText().toString());
    }

    @Test
    public void anAppIdTheServerDoesNotHoldChangesNothing() {
        new WebServiceCls().StartService("no.such.app");
        runBackground();
        // The fault for an unknown id leaves every field at its default.
        assertFalse(WebServiceCls.DoneService);
        assertTrue(WebServiceCls.UserActive);
        assertTrue(WebServiceCls.UserActiveAllAds);
        assertEquals("", WebServiceCls.UserInterstitialAds);
    }
}
