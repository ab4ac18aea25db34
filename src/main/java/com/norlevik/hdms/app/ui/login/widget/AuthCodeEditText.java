package com.norlevik.hdms.app.ui.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Observable;
import java.util.Observer;

/**
 * Input for an emailed or texted verification code. It watches an AuthCodeEditTextObserverImpl and
 * takes the enabled state that the code-sending countdown reports there.
 */
public class AuthCodeEditText extends EditText implements Observer {

    public AuthCodeEditText(Context context) {
        super(context);
    }

    public AuthCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerObserver(AuthCodeEditTextObserverImpl observable) {
        observable.addObserver(this);
    }

    public void unRegisterObserver(AuthCodeEditTextObserverImpl observable) {
        observable.deleteObserver(this);
    }

    @Override
    public void update(Observable o, final Object arg) {
        // The countdown reports from its background thread too, so the change is posted to the
        // view's thread.
        post(new Runnable() {
            @Override
            public void run() {
                setEnabled((Boolean) arg);
            }
        });
    }
}
