package app;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 获取网页
 *
 */
public class HtmlService {

    //根据路径发送请求获取html
    public static String getHtml(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(5 * 1000);
        connection.setReadTimeout(5 * 1000);
        InputStream inputStream = connection.getInputStream();
        byte[] in2b = readInputStream(inputStream);
        String html = new String(in2b, "utf-8");
        return html;
    }

    //读取输入流的全部内容为字节数组
    public static byte[] readInputStream(InputStream in) throws Exception {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;

        try {
            while ((len = in.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return outputStream.toByteArray();
    }

}
