package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    static String receive(int port, Runnable sender) throws Exception {
        try (ServerSocket server = new ServerSocket(port)) {
            server.setSoTimeout(5000);
            sender.run();
            try (Socket client = server.accept()) {
                return new String(client.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            }
        }
    }

    @Test
    public void noadActivityReportsLabelAndRemarkToCollector() throws Exception {
        assertEquals("Tgsz360platnoad2018-05-21 00:00:00|||",
                receive(7000, () -> Robolectric.buildActivity(TgszNoadActivity.class).setup()));
    }

    @Test
    public void updateThreadSendsTextToPort7001() throws Exception {
        TgszGoogleActivity activity = Robolectric.buildActivity(TgszGoogleActivity.class).get();
        assertEquals("model data", receive(7001, () -> activity.new UpdateThread("model data").start()));
    }

    @Test
    public void interstitialsAreShownInTurnAsMessagesArrive() throws Exception {
        TgszGoogleActivity activity = Robolectric.buildActivity(TgszGoogleActivity.class).setup().get();
        try {
            for (int wait = 0; wait < 60 && activity.mInterstitialAd3.isLoaded(); wait++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                // a later ad is never shown before an earlier one
                assertFalse(activity.mInterstitialAd.isLoaded() && !activity.mInterstitialAd2.isLoaded());
                assertFalse(activity.mInterstitialAd2.isLoaded() && !activity.mInterstitialAd3.isLoaded());
            }
        } finally {
            activity.isAd = true;
        }
        assertFalse(activity.mInterstitialAd.isLoaded() || activity.mInterstitialAd2.isLoaded() || activity.mInterstitialAd3.isLoaded());
        assertEquals(0, activity.i);
    }

    @Test
    public void noAdsBeforeDate1() {
        ActivityController<TgszGoogleActivity> controller = Robolectric.buildActivity(TgszGoogleActivity.class);
        controller.get().date1 = "2999-01-01 00:00:00";
        assertNull(controller.setup().get().myHandler);
    }

    @Test
    public void rewardedVideoAddsRewardAndLoadsNext() {
        TgszGoogleActivity activity = Robolectric.buildActivity(TgszGoogleActivity.class).setup().get();
        activity.isAd = true;
        for (int shown = 1; shown <= 2; shown++) {
            activity.myHandler.sendEmptyMessage(4661);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(10 * shown, activity.rCount);
        }
        assertEquals("coins", activity.rType);
    }

    @Test
    public void reportInsertsAppinfoAndReadsMyapps() throws Exception {
        Thread.sleep(1500); // lets the reports of activities started before this test finish
        TestDBTest.resetTables();
        try (Connection conn = TestDB.getConnection();
             Statement s = conn.createStatement()) {
            s.execute("insert into myapps values('b','ib','cb','pb',2),('a','ia','ca','pa',1)");
            Robolectric.buildActivity(TgszGoogleActivity.class).setup().get().isAd = true;
            String row = "";
            for (int wait = 0; wait < 50 && row.isEmpty(); wait++) {
                Thread.sleep(100);
                ResultSet rs = s.executeQuery("select appname,truename,plat,ad,adtime,count(*) n from appinfo group by 1,2,3,4,5");
                if (rs.next()) row = rs.getString(1) + "," + rs.getString(2) + "," + rs.getString(3) + ","
                        + rs.getString(4) + "," + rs.getString(5) + "," + rs.getInt(6);
            }
            assertEquals("mycity,Tgsz,google,admob,2021-01-22 00:00:00,1", row);
            assertEquals("a;ia;ca;pa|b;ib;cb;pb", TestDB.myapps);
        }
    }

    @Test
    public void getNetIpFormatsAnswerOrGivesEmpty() throws Exception {
        String[] answer = {"{\"code\":\"0\",\"data\":{\"ip\":\"10.1.2.3\",\"country\":\"C\",\"area\":\"A\","
                + "\"region\":\"R\",\"city\":\"Y\",\"isp\":\"I\"}}"};
        HttpServer server = HttpServer.create(new InetSocketAddress(80), 0);
        server.createContext("/service/getIpInfo2.php", exchange -> {
            byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            assertEquals("10.1.2.3(CA区RYI)", TgszGoogleActivity.GetNetIp());
            answer[0] = "{\"code\":\"1\",\"data\":\"\"}";
            assertEquals("", TgszGoogleActivity.GetNetIp());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void getIpGivesNonLoopbackIpv4() {
        String ip = TgszGoogleActivity.getIP(null);
        assertTrue(ip, ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+") && !ip.startsWith("127."));
    }
}
