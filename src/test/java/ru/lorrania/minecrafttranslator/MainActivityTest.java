/*
 * Robolectric tests that write the game files through PackInstallerTest, launch MainActivity and
 * then drive its real views. One test performs a full install by clicks alone. The other checks
 * that a row view reused for another position neither shows nor changes the selection of the
 * first.
 */
package ru.lorrania.minecrafttranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.lorrania.minecrafttranslator.packinstaller.PackInstallerTest.*;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.lorrania.minecrafttranslator.packinstaller.PackInstallerTest;
import ru.lorrania.minecrafttranslator.selectlang.LangAdapter;

/** Starts the app as Android does, from its launcher activity, and installs from its screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity start() throws Exception {
        // Called by hand because the @Before there only runs for PackInstallerTest's own tests; it
        // also points PackInstaller at this test's storage.
        new PackInstallerTest().writeGameFiles();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void installsTheCheckedLanguageAndFont() throws Exception {
        MainActivity activity = start();
        // Child 1 is the second row; the resource arrays are expected to place Russian there with
        // the code ru_RU.
        View row = ((ListView) activity.findViewById(R.id.languages)).getChildAt(1);
        assertEquals("Russian", ((TextView) row.findViewById(R.id.textEngName)).getText().toString());
        row.findViewById(R.id.checkBox).performClick();
        activity.findViewById(R.id.useFont).performClick();
        activity.findViewById(R.id.install).performClick();
        // Language entry first, then font, with whitespace removed by packs().
        assertEquals("[" + LANG + "," + FONT + "]", packs());
        assertTrue(read(Const.OPTIONS_FILE).endsWith("\ngame_language:ru_RU\n"));
    }

    @Test
    public void recycledRowsShowTheirOwnState() throws Exception {
        ListView list = (ListView) start().findViewById(R.id.languages);
        LangAdapter adapter = (LangAdapter) list.getAdapter();
        View row = adapter.getView(0, null, list);
        CheckBox box = (CheckBox) row.findViewById(R.id.checkBox);
        box.performClick();
        // Rebinding the same view to unchecked position 1 clears the box while its listener is
        // detached, so code 0 stays selected.
        adapter.getView(1, row, list);
        assertEquals(false, box.isChecked());
        adapter.getView(0, row, list);
        // Back at position 0 the box shows checked again, so this click unchecks it and removes
        // the code; an empty set proves the rebinding added nothing.
        box.performClick();
        assertTrue(adapter.getSelected().isEmpty());
    }
}
