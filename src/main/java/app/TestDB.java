package app;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class TestDB {
    public static String url = System.getProperty("db.url", "jdbc:mysql://db.example:10060/mysql?characterEncoding=UTF-8");
    public static String user = System.getProperty("db.user", "root");
    public static String password = System.getProperty("db.password", "YOUR_DB_PASSWORD");
    public static Connection connection;
    public static String myapps;

    public static synchronized String PkShip(String ser) {
        String json = "";
        Connection conn=getConnection();
        if (conn==null) return json;
        try {
            PreparedStatement s = conn.prepareStatement("select u.json from spacewarusers u where u.serino=?");
            s.setString(1, ser);
            ResultSet rs = s.executeQuery();
            if (rs.next()) {
                json=rs.getString("json");
            }
            s.close();
            conn.close();
        } catch (SQLException e) {
        }
        return json;
    }

    public static synchronized String PkRanking() {
        String rank = "";
        Connection conn=getConnection();
        if (conn==null) return rank;
        try {
            Statement s = conn.createStatement();
            ResultSet rs = s.executeQuery("select t.username,t.score from spacewarusers t order by score desc limit 10");
            while (rs.next()) {
                rank=rank + rs.getString("username") + ";" + rs.getString("score") + "|";
            }
            // 去掉末尾的分隔符
            if (!rank.isEmpty()) rank = rank.substring(0, rank.length()-1);
            s.close();
            conn.close();
        } catch (SQLException e) {
        }
        return rank;
    }

    public static synchronized int PkOver(String ser, String un, String bottomSer, String bottomUn) {
        int result = 0;
        Connection conn=getConnection();
        if (conn==null) return result;
        try {
            PreparedStatement s = conn.prepareStatement("update spacewarusers set score=score+1,history=CONCAT(history,NOW(),' vs ',?,' +1;') where serino=?");
            s.setString(1, bottomUn);
            s.setString(2, ser);
            result = s.executeUpdate();
            PreparedStatement s2 = conn.prepareStatement("update spacewarusers set score=score-1,history=CONCAT(history,NOW(),' vs ',?,' -1;') where serino=?");
            s2.setString(1, un);
            s2.setString(2, bottomSer);
            result = s2.executeUpdate();
            s.close();
            s2.close();
            conn.close();
            result=1;
        } catch (SQLException e) {
            result=0;
        }
        return result;
    }

    public static synchronized String PkGetCommanderLst() {
        String mList = "";
        Connection conn=getConnection();
        if (conn==null) return mList;
        try {
            Statement s = conn.createStatement();
            ResultSet rs = s.executeQuery(" select t.username,t.serino,t.json,t.score from spacewarusers t where t.score>0 and t.json is not null ORDER BY rand() LIMIT 10");
            while (rs.next()) {
                mList=mList + rs.getString("username") + ";" + rs.getString("serino") + ";" + rs.getString("score") + ";" + rs.getString("json") + "|";
            }
            // 去掉末尾的分隔符
            if (!mList.isEmpty()) mList = mList.substring(0, mList.length()-1);
            s.close();
            conn.close();
        } catch (SQLException e) {
        }
        return mList;
    }

    public static synchronized int PkExpidition(String ser, String un, String msg) {
        int result = 0;
        Connection conn=getConnection();
        if (conn==null) return result;
        try {
            PreparedStatement s = conn.prepareStatement("update spacewarusers set json=? WHERE serino=?");
            s.setString(1, msg);
            s.setString(2, ser);
            s.execute();
            s.close();
            conn.close();
            result=1;
        } catch (SQLException e) {
        }
        return result;
    }

    public static synchronized int pkCreateUser(String un, String ser) {
        int result = 0;
        try {
            Class.forName("com.mysql.jdbc.Driver");
            connection = DriverManager.getConnection(url, user, password);
        } catch (ClassNotFoundException e) {
        } catch (SQLException e) {
        }
        if (connection==null) return result;
        try {
            PreparedStatement s = connection.prepareStatement("INSERT INTO spacewarusers(serino,username) VALUE(?,?) ON DUPLICATE KEY UPDATE username= ?");
            s.setString(1, ser);
            s.setString(2, un);
            s.setString(3, un);
            s.execute();
            s.close();
            connection.close();
            result = 1;
        } catch (SQLException e) {
        }
        return result;
    }

    public static synchronized String PkLoadUser(String ser) {
        String rank = "";
        Connection conn=getConnection();
        if (conn==null) return rank;
        try {
            PreparedStatement s = conn.prepareStatement("select t.username,t.score,t.history from spacewarusers t where t.serino=?");
            s.setString(1, ser);
            ResultSet rs = s.executeQuery();
            String score = "0";
            if (rs.next()) {
                score = rs.getString("score");
                rank = rs.getString("username") + "|" + score + "|" + rs.getString("history");
            }
            PreparedStatement s2 = conn.prepareStatement("select count(*) as c from spacewarusers u where u.score>=?");
            s2.setString(1, score);
            rs = s2.executeQuery();
            if (rs.next()) {
                rank = rank + "|" + rs.getString("c");
            }
            s.close();
            s2.close();
            conn.close();
        } catch (SQLException e) {
        }
        return rank;
    }

    public static synchronized Connection getConnection(){
        try {
            Class.forName("com.mysql.jdbc.Driver");
            connection = DriverManager.getConnection(url, user, password);
            return connection;
        } catch (ClassNotFoundException e) {
        } catch (SQLException e) {
        }
        return null;
    }

    public static synchronized void getConn(String appname,String locationIP,String countryno,String truename,String plat,String adplat,String adtime){
        try {
            Class.forName("com.mysql.jdbc.Driver");
            connection = DriverManager.getConnection(url, user, password);
        } catch (ClassNotFoundException e) {
        } catch (SQLException e) {
        }
        if (connection==null) return;
        try {
            Statement s = connection.createStatement();
            String localID="";
            ResultSet rs = s.executeQuery("select DISTINCT SUBSTRING_INDEX(host,':',1) as ip from information_schema.processlist group by ip");
            if(rs.next()) localID=rs.getString("ip"); else localID="127.0.0.1";
            PreparedStatement insert = connection.prepareStatement("insert into appinfo(ip,appname,countryno,truename,plat,ad,adtime) values(?,?,?,?,?,?,?)");
            insert.setString(1, localID);
            insert.setString(2, appname);
            insert.setString(3, countryno);
            insert.setString(4, truename);
            insert.setString(5, plat);
            insert.setString(6, adplat);
            insert.setString(7, adtime);
            insert.execute();
            insert.close();
            rs = s.executeQuery("select * from myapps order by orderno");
            String apps="";
            while (rs.next()) {
                apps=apps + rs.getString("appname") + ";" + rs.getString("intro") + ";" + rs.getString("iconpath") + ";" + rs.getString("path1") + "|";
            }
            // 去掉末尾的分隔符
            myapps = apps.isEmpty() ? apps : apps.substring(0, apps.length()-1);
            s.close();
            connection.close();
        } catch (SQLException e) {
        }
    }

    public static void main(String[] args) {
        String s=PkRanking();
        System.out.println(s);
    }
}
