/*
 * Serves fixed bytes from a local HTTP server and runs UpdateService on an intent carrying the
 * URL, icon and expected MD5. A matching digest must start an install activity for the downloaded
 * file through a content URI. A different digest must start nothing.
 */
package cn.ralvonia.api.versionupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;

import cn.ralvonia.api.utils.MD5Util;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    @Test
    public void installsTheDownloadOnlyWhenItsMd5Matches() throws Exception {
        byte[] apk = "apk bytes".getBytes("UTF-8");
        // Port 0 lets the system pick a free port, which the URL reads back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", ex -> {
            ex.sendResponseHeaders(200, apk.length);
            ex.getResponseBody().write(apk);
            ex.close();
        });
        server.start();
        try {
            Intent intent = new Intent()
                    .putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk")
                    .putExtra("icon", android.R.drawable.stat_sys_download)
                    .putExtra("md5", MD5Util.md5("apk bytes").toUpperCase());
            UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().get();
            Application app = RuntimeEnvironment.getApplication();

            // onHandleIntent is called directly, so the download and checks finish before the next
            // line.
            service.onHandleIntent(intent);
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The APK is offered through a content URI from the file provider, not a file path.
            assertEquals("content://com.food.delivery.updatefileprovider/update/update.apk", install.getData().toString());

            // Changing the md5 extra makes the digests differ, so no activity is started.
            service.onHandleIntent(intent.putExtra("md5", MD5Util.md5("other")));
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave its port
            // open.
            server.stop(0);
        }
    }
}
