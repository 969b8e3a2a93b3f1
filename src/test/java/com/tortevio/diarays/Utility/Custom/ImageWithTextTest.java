/*
 * Serves a solid 1500 x 300 PNG from a JDK HTTP server on a free loopback port. It passes the
 * PNG's URL and a three-line caption to ImageWithText.ProcessingBitmap on a bare Activity. It then
 * pumps the main looper until the callback hands back a bitmap. Last, it checks the bitmap's width
 * and the colours at the top and bottom of the image band and just above it.
 */
package com.tortevio.diarays.Utility.Custom;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.sun.net.httpserver.HttpServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

/**
 * The shared stone picture: the image scaled down whole, under every line of its caption. It draws for real, so it
 * runs in a sandbox of its own, without the backend, which AppTest's sandbox holds.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageWithTextTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWideImageKeepsItsShapeAndSitsBelowACaptionOfThreeLines() throws Exception {
        // A flat fill lets the checks below compare single pixels with one exact RGB value.
        BufferedImage wide = new BufferedImage(1500, 300, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = wide.getGraphics();
        g.setColor(new java.awt.Color(0x1E4E8C));
        g.fillRect(0, 0, 1500, 300);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(wide, "png", png);
        // Port 0 asks the system for any free port; the URL built below reads the chosen port back
        // from the server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/wide.png", ex -> {
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            Bitmap[] shared = new Bitmap[1];
            ImageWithText.ProcessingBitmap(activity, "http://127.0.0.1:" + server.getAddress().getPort() + "/wide.png",
                    "D1001  1.01\nROUND  D\nVVS1", bitmap -> shared[0] = bitmap);
            // Up to 500 rounds of 20 ms, about ten seconds in all; each round idles the main
            // looper so a callback posted there can run. On timeout shared[0] stays null and the
            // first assertion fails with a NullPointerException.
            for (int i = 0; i < 500 && shared[0] == null; i++) {
                Thread.sleep(20);
                shadowOf(getMainLooper()).idle();
            }

            // 1500 x 300 scaled by 400 / 1500 on both sides is 400 x 80, drawn at the bottom.
            Bitmap b = shared[0];
            assertEquals(400, b.getWidth());
            // The mask drops alpha, so only RGB is compared.
            assertEquals(0x1E4E8C, b.getPixel(200, b.getHeight() - 1) & 0xFFFFFF);
            assertEquals(0x1E4E8C, b.getPixel(200, b.getHeight() - 80) & 0xFFFFFF);
            assertEquals(Color.WHITE, b.getPixel(200, b.getHeight() - 81));
        } finally {
            server.stop(0);
        }
    }
}
