/*
 * Counts elapsed seconds and shows them in a TextView as zero-padded hours, minutes and seconds.
 * startTiming starts a counter that ticks once per second through handler and runnable, and
 * stopTiming halts it and stores the final count through CommonParametersUtils. getTime1 runs a
 * separate counter on a background thread that hands each formatted string to handler1. Both
 * handlers bind to the Looper of the thread that builds the object, so it has to be built on a
 * thread with a Looper, normally the main thread, for the text updates to reach the view.
 */
package com.qf.rwxchina.xiaochefudriver.utils.apputils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.commonparametersutils.CommonParametersUtils;

/**
 * 时间相关工具类
 */

public class TimerUtils {

    Thread thread;
    private TextView textView1;
    private Thread thread1;
    private int temp1;//计时显示用的秒数





    public TimerUtils(TextView textView1) {
       this.textView1=textView1;

    }


    //用于计时显示
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            int  time = (int)msg.obj;
            getTime(time,textView1);
            // Posting runnable again here keeps the loop going: the thread from startTiming only
            // runs the first tick, and each later tick runs on this handler's thread one second
            // after the previous display.
            handler.postDelayed(runnable, 1000);// 一秒后再次运行runnable
        };
    };
    //在主线程中刷新持续计时的文本
    Handler handler1 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            textView1.setText(msg.obj.toString());
        }
    };
    /**
     * Seconds counted by startTiming, increased once per tick and saved by stopTiming.
     */
    private int time;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time++;
            Message msg = handler.obtainMessage();
            msg.obj = time;
            handler.sendMessage(msg);// 发送消息
        }
    };

    /**
     *  开始计时
     **/
    public void startTiming(int waitTime){
        time = waitTime;
        thread = new Thread(runnable);
        thread.start();
    };

    /**
     *  停止计时
     **/
    public void stopTiming(Context context){
        // Removing the pending runnable ends the per-second loop, and interrupting thread1 ends a
        // getTime1 counter if one was started. startTiming must have run first, since thread is
        // used without a null check.
        handler.removeCallbacks(runnable);
        if (thread1 != null) {
            thread1.interrupt();
        }
        thread.interrupt();
        CommonParametersUtils.saveWaitTime(context,time);
    };

    /**
     * 将秒数格式化为"时:分:秒"显示
     * @param temp 秒数
     * @param tv 显示的控件
     */
    public static void getTime(int temp ,TextView tv){

        int hours = 0;
        int minuters = 0;
        int seconds = 0;
        // For example 3725 seconds gives 1 hour, 2 minutes and 5 seconds and shows "01:  02:  05",
        // while 125 shows "00:  02:  05". Each part below 10 gets a leading zero, and hours above
        // 99 print in full.
        if (temp >=3600){
            hours = temp /3600;
            int temp1 = temp%3600;
            if (temp1!=0){
                if (temp1 >= 60){
                    minuters = temp1 /60;
                    temp1 = temp1%60;
                    if (temp1!=0){
                        seconds =temp1;
                    }
                }else{
                    seconds =temp1;
                }
            }
        }else{
            minuters = temp /60;
            int  temp2 = temp%60;
            if (temp2!=0){
                seconds =temp2;
            }
        }
        String szHours="";
        if(hours>9){
            szHours+=hours+"";
        }else{
            szHours+= "0"+hours;
        }
        String szMin="";
        if(minuters>9){
            szMin+=minuters+"";
        }else{
            szMin+= "0"+minuters;
        }
        String szSec="";
        if(seconds>9){
            szSec+=seconds+"";
        }else{
            szSec+= "0"+seconds;
        }
        tv.setText(szHours+":  "+szMin+":  "+szSec);
    }


    /**
     * 显示"时:分:秒"，首次调用时启动线程每秒加一并刷新显示
     * @param temp 起始秒数
     * @param tv 显示的控件
     */
    private boolean first = true;
    public void getTime1(int temp, TextView tv){
        temp1 =temp;
        int hours = 0;
        int minuters = 0;
        int seconds = 0;
        if (temp >=3600){
            hours = temp /3600;
            int temp1 = temp%3600;
            if (temp1!=0){
                if (temp1 >= 60){
                    minuters = temp1 /60;
                    temp1 = temp1%60;
                    if (temp1!=0){
                        seconds =temp1;
                    }
                }else{
                    seconds =temp1;
                }
            }
        }else{
            minuters = temp /60;
            int  temp2 = temp%60;
            if (temp2!=0){
                seconds =temp2;
            }
        }
        String szHours="";
        if(hours>9){
            szHours+=hours+"";
        }else{
            szHours+= "0"+hours;
        }

        String szMin="";
        if(minuters>9){
            szMin+=minuters+"";
        }else{
            szMin+= "0"+minuters;
        }
        String szSec="";
        if(seconds>9){
            szSec+=seconds+"";
        }else{
            szSec+= "0"+seconds;
        }
        Message m = Message.obtain();
        m.obj=szHours+":  "+szMin+":  "+szSec;
        handler1.sendMessage(m);
        // Only the first call starts thread1; later calls, including the ones the thread itself
        // makes each second, only format and post the text, so the loop does not start more
        // threads.
        if(first){
            first = false;
            if (thread1 != null) {
                thread1.interrupt();
                thread1 = null;
            }
            thread1 = new Thread(new Runnable() {
                @Override
                public void run() {
                    while(true){
                        try {
                            // sleep is static and pauses thread1 itself; an interrupt from
                            // stopTiming wakes it with InterruptedException, which ends the loop.
                            thread1.sleep(1000);
                            temp1++;
                            getTime1(temp1,textView1);
                        } catch (InterruptedException e) {
                            // stopTiming中断线程后结束计时
                            return;
                        }
                    }
                }
            });
            thread1.start();
        }

    }



    //将秒数格式化为"x小时x分钟"或"x分钟"显示
    public static void showTime(int time,TextView tv){
        int hours = 0;
        int minuters = 0;
        int seconds= 0;
        if (time >=3600){
            hours = time /3600;
            int temp = time%3600;
            if (temp!=0){
                if (temp >= 60){
                    minuters = temp /60;
                    temp = temp%60;
                }
            }
            // Leftover seconds are not shown: 3725 displays "1小时2分钟" and 125 displays "2分钟".
            tv.setText(hours+"小时"+minuters+"分钟");
        }else {
            minuters = time /60;
            int temp1 = time%60;

            tv.setText(minuters+"分钟");
        }


    }










}
