/*
 * Robolectric tests of PackInstaller against files under the emulated external storage. Before
 * each test the installer's private static DIR is replaced through reflection, and two pack
 * manifests and an options file are written. Helpers build the expected JSON and read files back,
 * and MainActivityTest reuses the public ones.
 */
package ru.lorrania.minecrafttranslator.packinstaller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.lorrania.minecrafttranslator.Const;
import ru.lorrania.minecrafttranslator.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PackInstallerTest {
    static final String LANG_ID = "97b47f8f-8893-40a8-9db7-459853c09395";
    static final String FONT_ID = "8a11e779-e781-4b4c-95b0-d5d04a247134";
    /**
     * Each expected entry pairs a pack id with the packs_version written in its manifest, 2 for
     * the language and 3 for the font.
     */
    public static final String LANG = entry(LANG_ID, "2");
    public static final String FONT = entry(FONT_ID, "3");

    /** Points PackInstaller, which reads its folder once, at this test's external storage. */
    @Before
    public void writeGameFiles() throws Exception {
        // getDeclaredField reaches the private field, and a static field is set with a null
        // instance.
        Field dir = PackInstaller.class.getDeclaredField("DIR");
        dir.setAccessible(true);
        dir.set(null, Environment.getExternalStorageDirectory());
        write(Const.LANGPACK_DIR + "/pack_manifest.json", manifest(LANG_ID, "2"));
        write(Const.FONTPACK_DIR + "/pack_manifest.json", manifest(FONT_ID, "3"));
        write(Const.OPTIONS_FILE, "a:1\ngame_language:en_US\nb:2\n");
    }

    static String manifest(String id, String version) {
        // Only header.pack_id and header.packs_version are written, which is all an expected entry
        // is built from.
        return "{\"header\":{\"pack_id\":\"" + id + "\",\"packs_version\":\"" + version + "\"}}";
    }

    static File file(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    static void write(String path, String text) throws Exception {
        file(path).getParentFile().mkdirs();
        Files.write(file(path).toPath(), text.getBytes("UTF-8"));
    }

    public static String read(String path) throws Exception {
        // A missing file gives null, so tests can assert that nothing was created.
        return file(path).exists() ? new String(Files.readAllBytes(file(path).toPath()), "UTF-8") : null;
    }

    public static String packs() throws Exception {
        // Removing all whitespace lets the comparison ignore how the JSON is formatted.
        return read(Const.GLOBAL_RP_FILE).replaceAll("\\s", "");
    }

    static String entry(String id, String version) {
        return "{\"pack_id\":\"" + id + "\",\"version\":\"" + version + "\"}";
    }

    @Test
    public void enablePacksReplacesKnownEntriesAndSetsTheOneLanguage() throws Exception {
        // Starts with an old font entry at version 1, an unknown pack x and the current language
        // entry; x must keep its place while language and font follow it in that order.
        write(Const.GLOBAL_RP_FILE, "[" + entry(FONT_ID, "1") + "," + entry("x", "5") + "," + LANG + "]");
        PackInstaller.enabePacks(true, Collections.singleton("ru_RU"));
        assertEquals("[" + entry("x", "5") + "," + LANG + "," + FONT + "]", packs());
        assertEquals("a:1\nb:2\ngame_language:ru_RU\n", read(Const.OPTIONS_FILE));
    }

    @Test
    public void packsWithoutFontOrManifestAddNoEntry() throws Exception {
        // With no font and null languages only the language entry is written.
        PackInstaller.enabePacks(false, null);
        assertEquals("[" + LANG + "]", packs());
        // An empty list file and a deleted language manifest must leave just the font entry.
        write(Const.GLOBAL_RP_FILE, "");
        file(Const.LANGPACK_DIR + "/pack_manifest.json").delete();
        PackInstaller.enabePacks(true, null);
        assertEquals("[" + FONT + "]", packs());
    }

    @Test
    public void optionsChangeOnlyForOneLanguageAndAnExistingFile() throws Exception {
        String options = read(Const.OPTIONS_FILE);
        // Two languages or none must leave the options file unchanged; only exactly one is
        // written.
        PackInstaller.enabePacks(false, new HashSet<>(Arrays.asList("ru_RU", "de_DE")));
        PackInstaller.enabePacks(false, Collections.<String>emptySet());
        assertEquals(options, read(Const.OPTIONS_FILE));
        file(Const.OPTIONS_FILE).delete();
        // A missing options file must not be created by setLanguage.
        PackInstaller.setLanguage("ru_RU");
        assertEquals(null, read(Const.OPTIONS_FILE));
    }

    @Test
    public void setLanguageKeepsOneLanguageLineLast() throws Exception {
        // Every game_language line is dropped wherever it sits, and exactly one is appended at the
        // end.
        write(Const.OPTIONS_FILE, "game_language:en_US\na:1\ngame_language:uk_UA\nb:2\n");
        PackInstaller.setLanguage("de_DE");
        assertEquals("a:1\nb:2\ngame_language:de_DE\n", read(Const.OPTIONS_FILE));
    }

    @Test
    public void closeMinecraftKillsTheGamesBackgroundProcesses() {
        // Building the activity sets the static instance that MainActivity.getActivity returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PackInstaller.closeMinecraft();
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Robolectric's ActivityManager shadow records the package last passed to
        // killBackgroundProcesses.
        assertEquals("com.mojang.minecraftpe", shadowOf(am).getBackgroundPackage());
    }
}
