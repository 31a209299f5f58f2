/*
 * Builds the screen from activity_main with a language list backed by LangAdapter, a font checkbox
 * and an install button. The button hands the checkbox state and the adapter's selected codes to
 * PackInstaller.enabePacks. onCreate stores the instance in a static field that getActivity
 * returns, so getActivity gives null until the first onCreate has run.
 */
package ru.lorrania.minecrafttranslator;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import ru.lorrania.minecrafttranslator.packinstaller.PackInstaller;
import ru.lorrania.minecrafttranslator.selectlang.LangAdapter;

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
        // Set before the views are built, so any code reached from here already sees this
        // instance.
        activity = this;
        setContentView(R.layout.activity_main);
        final LangAdapter adapter = new LangAdapter(this);
        ((ListView) findViewById(R.id.languages)).setAdapter(adapter);
        final CheckBox useFont = (CheckBox) findViewById(R.id.useFont);
        findViewById(R.id.install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is read at click time, and the adapter's own set is passed as
                // getSelected returns it, not a snapshot taken in onCreate.
                PackInstaller.enabePacks(useFont.isChecked(), adapter.getSelected());
            }
        });
    }
}
