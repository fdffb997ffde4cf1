package app;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.IOException;
import java.net.Socket;

public class TgszNoadActivity extends Activity {
    String date1="2018-05-21 00:00:00";
    String remark="360platnoad"+date1+"||";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new MyThread().start();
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
    public void toServer()throws IOException{
        String mname="";
        try{
            PackageManager pm = this.getPackageManager();
            ApplicationInfo ai = pm.getPackageInfo(getApplication().getPackageName(), 0).applicationInfo;
            mname =ai.loadLabel(pm).toString()+remark;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            mname="notGet";
        }
        byte[] Mbuf=(mname+"|").getBytes();
        Socket client = new Socket("serv.example", 7000);
        try {
            client.getOutputStream().write(Mbuf);
        } finally {
            client.close();
        }
    }
}
