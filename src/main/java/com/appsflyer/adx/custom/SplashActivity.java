/*
 * Shows a splash screen, reads its settings from properties, then opens the activity class named
 * by the "activity" property. When random skipping is on, onCreate may open that activity at once.
 * Otherwise, with a countdown, the button does nothing until a background thread has ticked the
 * label down once per second through a main-thread Handler and turned it into SKIP. The shared
 * status flag gates the click, and both the random branch and the button go through
 * startMainApplication.
 */
package com.appsflyer.adx.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.appsflyer.adx.utils.LogUtils;
import com.calrotec.ads.R;

import java.io.IOException;
import java.util.Random;

public class SplashActivity extends Activity {

    Button btn;
    /**
     * The value the countdown stops at; both the loop and the decrement compare second against it.
     */
    int countEnd = 0;
    // Default value
    private int second = 5;
    private boolean status = false;
    private boolean countDown = false;
    private boolean random = true;
    private String activity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.initSDK();
        try {

            second = Integer.parseInt(Util.getProperty("count_number", getApplicationContext()));
            countDown = Boolean.parseBoolean(Util.getProperty("is_countdown", getApplicationContext()));
            random = Boolean.parseBoolean(Util.getProperty("is_random", getApplicationContext()));
            activity = Util.getProperty("activity", getApplicationContext());

            LogUtils.log("#Count Down: " + second + " - Random: " + random);

            LogUtils.log("#Activity: " + activity);

        } catch (IOException e) {
            // If the properties cannot be read, the defaults stay: 5 seconds, no countdown, random
            // skip on, and no activity name.
            e.printStackTrace();
        }

        if (random) {
            // Random to skip ads
            Random r = new Random();
            // nextInt(2) gives 0 or 1, so result is 1 or 2 with equal odds, and on 1 the app
            // starts at once. onCreate keeps running after that call, so the layout below is still
            // set up.
            int result = r.nextInt(2) + 1;
            if(result != 2){
                // Start app immediately
                startMainApplication();
            }
        }

        setContentView(R.layout.activity_splash);
        btn = (Button) findViewById(R.id.btn_splash);

        if (countDown) {
            new Thread(new Runnable() {

                // This Handler is created while the Runnable is built on the main thread, so its
                // messages are handled there; each message shows the current value and then lowers
                // it by one.
                Handler handle = new Handler() {
                    public void handleMessage(Message msg) {
                        btn.setText(second + "");

                        if (second > countEnd) {
                            second--;
                        }
                    }
                };

                @Override
                public void run() {
                    // Example: second = 5 shows 5, 4, 3, 2, 1 about a second apart. After the last
                    // tick second is 0, the loop ends and the button reads SKIP.
                    while (countEnd != second) {
                        try {
                            handle.sendMessage(handle.obtainMessage());
                            Thread.sleep(1000);
                        } catch (Throwable t) {
                        }
                    }

                    if (countEnd == second) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btn.setText("SKIP");
                                status = true;
                            }
                        });

                    }
                }

            }).start();
        } else {
            // Without a countdown the button works immediately.
            status = true;
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status) {
                    startMainApplication();
                }
            }
        });
    }

    private void startMainApplication() {
        // A missing class is logged through log and any other failure through logError; in either
        // case the splash stays open.
        try {
            Intent myIntent = new Intent(getApplicationContext(), Class.forName(activity));
            // The no-animation flag plus overridePendingTransition(0, 0) make the switch instant,
            // and finish removes the splash from the back stack.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(myIntent);
            overridePendingTransition(0, 0);
            finish();
        } catch (ClassNotFoundException e) {
            LogUtils.log(e);
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }
}
