/*
 * Runs a countdown on a background thread that disables two buttons and shows the remaining
 * seconds on the first one. onPreExecute locks the buttons and resets the counter, doInBackground
 * publishes the counter once per second, onProgressUpdate formats it with the email or phone text
 * chosen by isEmail, and onPostExecute re-enables both buttons and restores the send label.
 */
package com.norlevik.hdms.app.task;

import android.os.AsyncTask;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.login.widget.AuthCodeEditTextObserverImpl;

public class CountDownTask extends AsyncTask<String, Integer, String> {


    private TextView btn;
    private TextView anotherBtn;
    /**
     * Per instance, so each task keeps its own counter; onPreExecute resets it to 120 for each new
     * run.
     */
    private int time = 120;
    private boolean isEmail;
    private AuthCodeEditTextObserverImpl observer;

    public CountDownTask(TextView btn, TextView anotherBtn, boolean isEmail, AuthCodeEditTextObserverImpl observer) {
        this.btn = btn;
        this.anotherBtn = anotherBtn;
        this.isEmail = isEmail;
        this.observer = observer;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        btn.setEnabled(false);
        anotherBtn.setEnabled(false);
        observer.setEnable(true);
        //倒计时120秒
        time = 120;
    }

    /**
     * 每秒发布一次剩余时间，被取消后立即返回
     *
     * @param params
     * @return
     */
    @Override
    protected String doInBackground(String... params) {
        observer.setEnable(true);
        // Counts from 120 down to 0 inclusive, so 121 updates are published and a full run takes
        // about 121 seconds; an interrupted sleep is only logged and the count still moves on.
        while (time >= 0) {
            // Cancellation is checked once per tick, so it takes effect within about a second; a
            // cancelled AsyncTask gets onCancelled instead of onPostExecute, so the buttons are
            // not re-enabled by this class in that case.
            if (isCancelled()) {
                return "";
            }
            //拿到时间
            //对用户界面操作
            publishProgress(time);
            try {
                //休眠一秒钟
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            time--;
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // values[0] is the single seconds value published per tick, for example 37, substituted
        // into the chosen format string.
        if(isEmail){
            btn.setText(String.format(StateApplication.getContext().getResources().getString(R.string.send_email_countdown), values[0]));
        }else{
            btn.setText(String.format(StateApplication.getContext().getResources().getString(R.string.send_phone_countdown_message), values[0]));
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        btn.setEnabled(true);
        anotherBtn.setEnabled(true);
        observer.setEnable(true);
        if(isEmail){
            btn.setText(R.string.send_email);
        }else{
            btn.setText(R.string.send_phone_message);
        }
    }

}
