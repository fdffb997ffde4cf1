package app;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class HtmlServiceTest {
    @Test
    public void getHtmlReadsUtf8PageAndThrowsForMissingOne() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] page = "<p>héllo 世界</p>".getBytes(StandardCharsets.UTF_8);
        server.createContext("/page", exchange -> {
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort();
        try {
            assertEquals("<p>héllo 世界</p>", HtmlService.getHtml(base + "/page"));
            try {
                HtmlService.getHtml(base + "/missing");
                throw new AssertionError("a missing page must throw");
            } catch (FileNotFoundException expected) {
            }
        } finally {
            server.stop(0);
        }
    }
}
