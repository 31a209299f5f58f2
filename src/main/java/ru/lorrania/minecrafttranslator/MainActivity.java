package ru.lorrania.minecrafttranslator;

import android.app.Activity;
import android.os.Bundle;

/**
 * Lists the languages to pick and installs the packs for them.
 */
public class MainActivity extends Activity {
    private static MainActivity activity;

    /**
     * The running activity, through which PackInstaller reaches system services.
     */
    public static MainActivity getActivity() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }
}
