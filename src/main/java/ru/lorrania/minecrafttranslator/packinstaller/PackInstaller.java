/*
 * Installs the language pack and the optional font pack into the game's global resource pack list,
 * and can set the game language. enabePacks is the entry point. It first asks the system to close
 * the game. It then reloads the pack list from global_resource_packs.json into the shared static
 * allPacks. Next it drops two fixed pack ids and appends header data read from each installed
 * pack's pack_manifest.json. Finally it writes the list back. A language is written to options.txt
 * only after that write succeeds.
 */
package ru.lorrania.minecrafttranslator.packinstaller;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ru.lorrania.minecrafttranslator.Const;
import ru.lorrania.minecrafttranslator.MainActivity;

public class PackInstaller {
    /**
     * Shared mutable state. load() replaces this list on every call, so it only holds what the
     * latest enabePacks call built.
     */
    private static List<PackInfo> allPacks;
    /**
     * Every Const path is appended to this root, so all reads and writes go to external storage.
     */
    private static File DIR = Environment.getExternalStorageDirectory();

    public static void enabePacks(boolean useFont, Set<String> selectlanguages) {
        closeMinecraft();
        load();
        if (allPacks == null) allPacks = new ArrayList<>();

        // Удаляем ненужные пакеты
        for (Iterator<PackInfo> i = allPacks.iterator(); i.hasNext(); ) {
            PackInfo pi = i.next();
            // Any entry with either of these two ids is removed before packs are re-added. Packs
            // still on disk come back only through getInstallData below.
            if (pi.getId().equals("97b47f8f-8893-40a8-9db7-459853c09395")
                    ||
                    pi.getId().equals("8a11e779-e781-4b4c-95b0-d5d04a247134"))
                i.remove();
        }

        // A missing or unreadable manifest gives null, and that pack is simply left out of the
        // list.
        PackInfo pi = getInstallData(Const.LANGPACK_DIR);
        if (pi != null) allPacks.add(pi);

        if (useFont) {
            pi = getInstallData(Const.FONTPACK_DIR);
            if (pi != null) allPacks.add(pi);
        }
        // FileOutputStream truncates the file, so the JSON fully replaces the old list. If any
        // step throws, the method returns early and the language is never set.
        File rp = new File(DIR, Const.GLOBAL_RP_FILE);
        try (OutputStream outputStream = new FileOutputStream(rp)) {
            OutputStreamWriter writer = new OutputStreamWriter(outputStream, "UTF-8");
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            Type type = new TypeToken<List<PackInfo>>() {
            }.getType();
            writer.write(gson.toJson(allPacks, type));
            writer.close();
            outputStream.close();
        } catch (Exception e) {
            return;
        }

        // A language is applied only when exactly one is selected. An empty set, or one with two
        // or more entries, leaves options.txt untouched.
        if (selectlanguages != null && (!selectlanguages.isEmpty())) {
            String[] selected = selectlanguages.toArray(new String[selectlanguages.size()]);
            if (selected.length == 1) setLanguage(selected[0]);
        }
    }

    /**
     * Reads header.pack_id and header.packs_version from the pack's manifest. If the file is
     * absent, it returns null. If a key is missing or the JSON is malformed, an exception is
     * thrown, its trace is printed, and null is returned.
     */
    private static PackInfo getInstallData(String packDir) {
        PackInfo result = null;
        File rp = new File(DIR, packDir + "/pack_manifest.json");
        if (rp.exists()) {
            try (InputStream inputStream = new FileInputStream(rp)) {
                InputStreamReader isr = new InputStreamReader(inputStream, "UTF-8");
                JsonParser jp = new JsonParser();
                JsonElement je = jp.parse(isr);
                JsonObject headerobj = je.getAsJsonObject().get("header").getAsJsonObject();
                PackInfo pi = new PackInfo();
                pi.setId(headerobj.get("pack_id").getAsString());
                pi.setVersion(headerobj.get("packs_version").getAsString());
                isr.close();
                inputStream.close();
                result = pi;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Always starts from a fresh empty list. If the file is missing, or any read or parse error is
     * swallowed here, the list stays empty.
     */
    private static void load() {
        File rp = new File(DIR, Const.GLOBAL_RP_FILE);
        allPacks = new ArrayList<>();
        if (rp.exists()) {
            try (InputStream inputStream = new FileInputStream(rp)) {
                InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
                Gson gson = new Gson();
                Type type = new TypeToken<List<PackInfo>>() {
                }.getType();
                List<PackInfo> pi = gson.fromJson(reader, type);
                allPacks.addAll(pi);
                reader.close();
                inputStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Asks ActivityManager to kill the game's background processes. Any failure is ignored, such
     * as getActivity() returning null.
     */
    public static void closeMinecraft() {
        try {
            ((ActivityManager) MainActivity.getActivity().getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses("com.mojang.minecraftpe");
        } catch (Exception e) {
        }
    }

    /**
     * Rewrites options.txt so that it ends with a single language line. For example, a file
     * holding "game_language:en_US" ends up with that line removed and "game_language:ru_RU"
     * appended last. A null or empty lang, or a missing file, does nothing.
     */
    public static void setLanguage(String lang) {
        if ((lang == null) || (lang.isEmpty())) return;
        File rp = new File(DIR, Const.OPTIONS_FILE);
        if (rp.exists()) {
            try (InputStream inputStream = new FileInputStream(rp)) {
                List<String> lines = new ArrayList<>();
                InputStreamReader isr = new InputStreamReader(inputStream, "UTF-8");
                BufferedReader bf = new BufferedReader(isr);
                String line;
                while ((line = bf.readLine()) != null) {
                    // Every existing game_language: line is dropped, so duplicates collapse into
                    // the one appended below.
                    if (!line.startsWith("game_language:")) lines.add(line);
                }
                bf.close();
                isr.close();
                inputStream.close();
                lines.add("game_language:" + lang);
                // The output stream is opened only after the whole file has been read, because
                // opening it truncates options.txt.
                try (OutputStream outputstream = new FileOutputStream(rp)) {
                    OutputStreamWriter osr = new OutputStreamWriter(outputstream, "UTF-8");
                    BufferedWriter bw = new BufferedWriter(osr);
                    for (String stringline : lines) {
                        bw.write(stringline);
                        bw.newLine();
                    }
                    bw.flush();
                    bw.close();
                    osr.close();
                    outputstream.close();
                }
            } catch (Exception e) {
            }
        }
    }

}
