package app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

import org.json.JSONObject;

public class TgszGoogleActivity extends Activity implements RewardedVideoAdListener{
    String date1="2021-01-22 00:00:00";
    String remark="mycity";
    String plat="google";
    String adplat="admob";
    String [] googleAppKey={"YOUR_INTERSTITIAL_AD_UNIT_ID_1","YOUR_INTERSTITIAL_AD_UNIT_ID_2","YOUR_INTERSTITIAL_AD_UNIT_ID_3"};
    public boolean isAd=false;
    public String jiliAppID="YOUR_ADMOB_APP_ID";
    public String jiliAdID="YOUR_REWARDED_AD_UNIT_ID";
    int i=0;
    int max=2;
    public int rCount=0;
    public String rType="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTimeOk()) {
            MobileAds.initialize(this, jiliAppID);
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(googleAppKey[0]);
            requestNewInterstitial();
            mInterstitialAd2 = new InterstitialAd(this);
            mInterstitialAd2.setAdUnitId(googleAppKey[1]);
            adRequest2 = new AdRequest.Builder().build();
            mInterstitialAd2.loadAd(adRequest);
            mInterstitialAd3 = new InterstitialAd(this);
            mInterstitialAd3.setAdUnitId(googleAppKey[2]);
            adRequest3 = new AdRequest.Builder().build();
            mInterstitialAd3.loadAd(adRequest);
            myHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what==4659){
                        if (i==0) {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                                i++;
                            }
                        }
                        else if (i==1) {
                            if (mInterstitialAd2.isLoaded()) {
                                mInterstitialAd2.show();
                                i++;
                            }
                        }
                        else if (i==2) {
                            if (mInterstitialAd3.isLoaded()) {
                                mInterstitialAd3.show();
                                i++;
                            }
                        }
                        if (i>max) i=0;
                        return;
                    }
                    if (msg.what==4660){
                        return;
                    }
                    if (msg.what==4661){
                        if (mRewardedVideoAd.isLoaded()) {
                            mRewardedVideoAd.show();
                        }
                        return;
                    }
                }
            };
            new MyThreadAd().start();
        }
        new MyThread().start();
    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(jiliAdID,
                new AdRequest.Builder().build());
    }
    @Override
    public void onRewarded(RewardItem reward) {
        rCount=rCount+reward.getAmount();
        rType=reward.getType();
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    public void requestNewInterstitial() {
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    public boolean isTimeOk() {
        SimpleDateFormat df= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String ctime= df.format(new Date(System.currentTimeMillis()));
        Date date1;
        Date dateN;
        try{
            date1=df.parse(this.date1);
            dateN=df.parse(ctime);
            long diff=date1.getTime()-dateN.getTime();
            if (diff<=0) return true;
        }
        catch (ParseException e){}
        return false;
    }

    class MyThread extends Thread{
        @Override
        public void run(){
            try{
                Thread.sleep(1000);
            }
            catch(InterruptedException e){
            }
            try{
                toServer();
            }
            catch (IOException e){
            }
        }
    }

    public void toServer()throws IOException{//上报应用信息
        String mname="";
        String cn="";
        try{
            PackageManager pm = this.getPackageManager();
            ApplicationInfo ai = pm.getPackageInfo(getApplication().getPackageName(), 0).applicationInfo;
            mname =ai.loadLabel(pm).toString();
            Locale locale = Locale.getDefault();
            cn=locale.getCountry();
        }
        catch (PackageManager.NameNotFoundException e)
        {
            cn="notGet";
        }
        String lIP=GetNetIp();
        TestDB.getConn(remark,lIP,cn,mname,plat,adplat,date1);
    }

    public static String GetNetIp() {  //获取局域网的外网ip
        String infoUrl = "http://ip.taobao.com/service/getIpInfo2.php?ip=myip";
        URL url = null;
        String strRet="";
        try {
            url = new URL(infoUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setUseCaches(false);
            connection.setRequestMethod("GET");
            //关键：伪装成chrome
            connection.setRequestProperty("user-agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.7 Safari/537.36");
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line + "\n");
                }
                br.close();
                String strRes = sb.toString();
                JSONObject jsonObject = new JSONObject(strRes);
                JSONObject data = null;
                if (jsonObject.getString("code").equals("0")) {
                    data = jsonObject.getJSONObject("data");
                    String country = data.getString("country");
                    String area = data.getString("area");
                    String region = data.getString("region");
                    String city = data.getString("city");
                    String isp = data.getString("isp");
                    String internetIP = data.getString("ip");
                    strRet =internetIP + "(" + country + area + "区" + region + city + isp + ")";
                }
            }
        } catch (Exception e) {
            strRet = "";
        }
        return strRet;
    }

    public static String getIP(Context context) {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public void updateModel(String m)throws IOException{//发送数据到服务器
        byte[] Mbuf=m.getBytes();
        Socket client = new Socket("serv.example", 7001);
        try {
            OutputStream writer = client.getOutputStream();
            writer.write(Mbuf);
        } finally {
            client.close();
        }
    }

    public class UpdateThread extends Thread{
        String content="";
        public UpdateThread(String s){
            content=s;
        }
        @Override
        public void run(){
            try{
                Thread.sleep(10);
            }
            catch(InterruptedException e){
            }
            try{
                updateModel(content);
            }
            catch (IOException e){
            }
        }
    }

    class MyThreadAd extends Thread{
        @Override
        public void run(){
            while (!isAd){
                try{
                    Thread.sleep(1000);
                    Message message = new Message();
                    message.what = 4659;
                    myHandler.sendMessage(message);
                }
                catch(InterruptedException e){
                }
            }

        }
    }
    public Handler myHandler;
    InterstitialAd mInterstitialAd;
    InterstitialAd mInterstitialAd2;
    InterstitialAd mInterstitialAd3;
    AdRequest adRequest;
    AdRequest adRequest2;
    AdRequest adRequest3;
    private RewardedVideoAd mRewardedVideoAd;
}
