/*
 * Gson-mapped bean for one pack-list entry: Gson fills id from the JSON key pack_id, while version
 * keeps its field name as its key.
 */
package ru.lorrania.minecrafttranslator.packinstaller;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the game's global_resource_packs.json: {"pack_id": "...", "version": "..."}.
 */
public class PackInfo {
    @SerializedName("pack_id")
    private String id;
    private String version;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
