package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

import org.junit.Before;
import org.junit.Test;

public class TestDBTest {
    // Makes the tables from schema.sql itself and empties them.
    static void resetTables() throws Exception {
        try (InputStream in = TestDBTest.class.getResourceAsStream("/schema.sql");
             Connection conn = TestDB.getConnection();
             Statement s = conn.createStatement()) {
            for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                if (!sql.isBlank()) s.execute(sql);
            }
            for (String table : new String[] {"spacewarusers", "appinfo", "myapps"}) s.execute("delete from " + table);
        }
    }

    static void addUser(String ser, String un, int score, String json) throws Exception {
        try (Connection conn = TestDB.getConnection();
             PreparedStatement s = conn.prepareStatement("insert into spacewarusers(serino,username,score,json) values(?,?,?,?)")) {
            s.setString(1, ser);
            s.setString(2, un);
            s.setInt(3, score);
            s.setString(4, json);
            s.execute();
        }
    }

    @Before
    public void setUp() throws Exception {
        resetTables();
    }

    @Test
    public void pkCreateUserAddsThenRenamesOnSameSerial() {
        assertEquals(1, TestDB.pkCreateUser("ann", "s1"));
        assertEquals(1, TestDB.pkCreateUser("bob", "s1"));
        assertEquals("bob;0", TestDB.PkRanking());
    }

    @Test
    public void shipJsonIsStoredAndReadBack() {
        TestDB.pkCreateUser("ann", "s1");
        TestDB.PkExpidition("s1", "ann", "{\"ships\":[1,2]}");
        assertEquals("{\"ships\":[1,2]}", TestDB.PkShip("s1"));
        assertEquals("", TestDB.PkShip("unknown"));
    }

    @Test
    public void pkOverScoresBothAndLoadUserGivesPlace() {
        TestDB.pkCreateUser("win", "w");
        TestDB.pkCreateUser("lose", "l");
        assertEquals(1, TestDB.PkOver("w", "win", "l", "lose"));
        assertTrue(TestDB.PkLoadUser("w"), TestDB.PkLoadUser("w").matches("win\\|1\\|[-0-9: ]+ vs lose \\+1;\\|1"));
        assertTrue(TestDB.PkLoadUser("l"), TestDB.PkLoadUser("l").matches("lose\\|-1\\|[-0-9: ]+ vs win -1;\\|2"));
    }

    @Test
    public void rankingIsBestFirstTopTenAndMainPrintsIt() throws Exception {
        for (int score = 1; score <= 12; score++) addUser("s" + score, "u" + score, score, null);
        String rank = TestDB.PkRanking();
        assertEquals("u12;12|u11;11|u10;10|u9;9|u8;8|u7;7|u6;6|u5;5|u4;4|u3;3", rank);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            TestDB.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals(rank, printed.toString().trim());
    }

    @Test
    public void commanderListLeavesOutNoScoreAndNoJson() throws Exception {
        addUser("a", "ann", 3, "{}");
        addUser("b", "bob", 0, "{}");
        addUser("c", "cid", 2, null);
        assertEquals("ann;a;3;{}", TestDB.PkGetCommanderLst());
    }

    @Test
    public void unreachableDatabaseGivesEmptyResultsNotACrash() {
        String url = TestDB.url;
        TestDB.url = "jdbc:mysql://127.0.0.1:1/test";
        TestDB.connection = null;
        try {
            assertEquals("", TestDB.PkShip("s1"));
            assertEquals("", TestDB.PkRanking());
            assertEquals(0, TestDB.PkOver("w", "win", "l", "lose"));
            assertEquals("", TestDB.PkGetCommanderLst());
            assertEquals(0, TestDB.PkExpidition("s1", "ann", "{}"));
            assertEquals("", TestDB.PkLoadUser("s1"));
            assertEquals(0, TestDB.pkCreateUser("ann", "s1"));
        } finally {
            TestDB.url = url;
        }
    }
}
