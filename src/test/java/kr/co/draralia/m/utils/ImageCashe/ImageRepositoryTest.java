/*
 * Serves a small generated PNG from a local JDK HttpServer and checks that ImageRepository
 * downloads it, sets it on an ImageView and keeps it in its cache under the URL.
 */
package kr.co.draralia.m.utils.ImageCashe;

import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import kr.co.draralia.m.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageRepositoryTest {

    @Test
    public void logoIsDownloadedCachedAndShown() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 3 RGB image encoded as PNG gives a valid image body to download and decode.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the OS choose a free port, read back below to build the URL; the second 0
        // asks for the default backlog.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/logo.png", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png";
            final ImageView view = new ImageView(RuntimeEnvironment.getApplication());

            ImageRepository.INSTANCE.setImageBitmap(url, view);
            // The drawable may be set after setImageBitmap returns, so the test polls until it
            // appears.
            Wait.until(() -> view.getDrawable() != null);

            assertNotNull(ImageRepository.INSTANCE.getImageCache().get(url));
        } finally {
            // stop(0) shuts the server down without waiting; it is in finally so a failed
            // assertion does not leave the port bound.
            server.stop(0);
        }
    }
}
