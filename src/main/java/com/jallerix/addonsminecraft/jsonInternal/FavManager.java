/*
 * Keeps a list of favourite entries as a JSON array in favs.json under the app's data directory,
 * using Gson to turn it into FavMap objects and back. Each operation reads the whole file and
 * builds a fresh list in arrAddon. For save, update and delete it then rewrites the whole file
 * with that list. Lookups and removals compare the ID, url or name held by this object, so the
 * caller must use a constructor that fills the field the chosen method compares. I/O and parse
 * errors are printed rather than thrown, so callers get no sign of failure beyond a default
 * result.
 */
package com.jallerix.addonsminecraft.jsonInternal;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavManager {
    Activity activity;
    Context context;
    //Para comprobar que tipo de dato es
    private String type;
    private String id1;
    private int addons, maps;
    /**
     * Key compared by loadAddonIDJSON's callers' counterparts updateAddonIDJSON and
     * deleteAddonIDJSON; it stays 0 under the two short constructors.
     */
    private int ID;
    private String icon;
    /**
     * Matched against stored names by loadAddonNameJSON and deleteAddonNameJSON.
     */
    private String name;
    private String file;
    private String description;
    /**
     * Compared with stored urls by loadAddonUrlJSON and deleteAddonURLJSON; the third and fourth
     * constructors leave it null.
     */
    private String url;
    private List<String> images;
    private List<String> tags;
    private String download;
    private String premium;
    /**
     * Holds only the result of the most recent call, since each method replaces it with a new list
     * before filling it.
     */
    private List<FavMap> arrAddon;
    private List<String> mod;
    private int cont;

    /**
     * Sets every field that saveAddonCreatedJSON and updateAddonIDJSON copy into an entry.
     */
    public FavManager(Activity activity, Context context, int ID, String type, String icon, String name, String url, String file, String description, List<String> images, List<String> tags, String download, String premium, String id1, int maps, int addons) {
        this.activity = activity;
        this.context = context;
        this.ID = ID;
        this.type = type;
        this.icon = icon;
        this.name = name;
        this.url= url;
        this.file = file;
        this.description = description;
        this.images = images;
        this.tags = tags;
        this.download = download;
        this.premium = premium;
        this.id1 = id1;
        this.maps = maps;
        this.addons = addons;
    }

    /**
     * Like the full form but without file and addons, which stay null and 0 in any entry this
     * object writes.
     */
    public FavManager(Activity activity, Context context, int ID, String type, String icon, String name, String url, String description, List<String> images, List<String> tags, String download, String premium, String id1, int maps) {
        this.activity = activity;
        this.context = context;
        this.ID = ID;
        this.type = type;
        this.icon = icon;
        this.name = name;
        this.url= url;
        this.description = description;
        this.images = images;
        this.tags = tags;
        this.download = download;
        this.premium = premium;
        this.id1 = id1;
        this.maps = maps;
    }
    /**
     * url, images and tags stay null here, so entries saved from this object carry no url, and
     * URL-based methods called on it end in the catch.
     */
    public FavManager(Activity activity, Context context, int ID, String type, String icon, String name, String file, String description, int addons, String download, String premium, String id1, int maps) {
        this.activity = activity;
        this.context = context;
        this.ID = ID;
        this.type = type;
        this.icon = icon;
        this.name = name;
        this.file = file;
        this.description = description;
        this.addons = addons;
        this.download = download;
        this.premium = premium;
        this.id1 = id1;
        this.maps = maps;
    }

    /**
     * Sets no entry fields; suits loadAddonCreatedJSON, the only method that neither compares nor
     * writes a field of this object.
     */
    public FavManager(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Sets only url, for loadAddonUrlJSON and deleteAddonURLJSON; ID stays 0 and name stays null
     * for the other methods.
     */
    public FavManager(String url) {
        this.url= url;
    }

    /**
     * Every method builds the path /data/data/com.jallerix.addonsminecraft/favs.json from this.
     * Changing it sends all reads and writes to a different file.
     */
    public String PACKAGE_NAME = "com.jallerix.addonsminecraft";

    /**
     * Appends this object's fields as a new entry at the end of the stored array, or creates the
     * file with a one-entry array if it is absent; no check is made for an existing entry with the
     * same ID, url or name.
     */
    public void saveAddonCreatedJSON() {
        Gson gson = new Gson();
        File fileAddon = new File("/data/data/"+PACKAGE_NAME+"/", "favs.json");
        if (fileAddon.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(fileAddon));
                FavMap[] favMap = gson.fromJson(br, FavMap[].class);
                br.close();
                // An empty file holds no entries yet.
                if (favMap == null) {
                    favMap = new FavMap[0];
                }
                // Each stored entry is copied into a new FavMap before the new one is appended, so
                // the file keeps its old order with the new entry last: stored [A, B] becomes [A,
                // B, C].
                arrAddon = new ArrayList<>();
                for (int index = 0; index < favMap.length; index++) {
                    arrAddon.add(new FavMap(favMap[index].getID(), favMap[index].getType(), favMap[index].getIcon(), favMap[index].getName(), favMap[index].getUrl(), favMap[index].getFile(), favMap[index].getDescription(), favMap[index].getImages(), favMap[index].getTags(), favMap[index].getDownload(), favMap[index].getAddons(), favMap[index].getId1(), favMap[index].getPremium(), favMap[index].getMaps()));
                }

                // Argument order follows FavMap's constructor, where addons comes before id1 and
                // premium before maps, not FavManager's.
                arrAddon.add(new FavMap(ID, type, icon, name, url, file, description, images, tags, download, addons, id1, premium, maps));

                String json = gson.toJson(arrAddon);
                try {
                    // FileWriter truncates the file, so the JSON written here replaces the whole
                    // array.
                    FileWriter writer = new FileWriter(fileAddon);
                    writer.write(json);
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Reached when reading, parsing or copying fails; the write above then never runs
                // and favs.json keeps its old content.
                e.printStackTrace();
            }
        } else if (!fileAddon.exists()) {
            // First save: the file is created holding a one-element JSON array.
            List<FavMap> addonsMaps = new ArrayList<FavMap>();
            addonsMaps.add(new FavMap(ID, type, icon, name, url, file, description, images, tags, download, addons, id1, premium, maps));
            String json = gson.toJson(addonsMaps);
            try {
                FileWriter writer = new FileWriter(fileAddon);
                writer.write(json);
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns every stored entry keyed by its ID; a missing file, or any exception while reading
     * or copying, gives an empty map because the puts run only after the whole array has been
     * copied.
     */
    public Map<Integer, FavMap> loadAddonCreatedJSON() {
        Gson gson = new Gson();
        File fileAddon = new File("/data/data/"+PACKAGE_NAME+"/", "favs.json");
        Map<Integer, FavMap> favMap = new HashMap<>();

        if (fileAddon.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(fileAddon));
                FavMap[] favsMap = gson.fromJson(br, FavMap[].class);
                br.close();
                arrAddon = new ArrayList<>();
                for (int index = 0; index < favsMap.length; index++) {
                    arrAddon.add(new FavMap(favsMap[index].getID(), favsMap[index].getType(), favsMap[index].getIcon(), favsMap[index].getName(), favsMap[index].getUrl(), favsMap[index].getFile(), favsMap[index].getDescription(), favsMap[index].getImages(), favsMap[index].getTags(), favsMap[index].getDownload(), favsMap[index].getAddons(), favsMap[index].getId1(), favsMap[index].getPremium(), favsMap[index].getMaps()));
                }

                // Entries sharing an ID collapse to the later one: stored [X(ID 5), Y(ID 5)]
                // yields {5: Y}. The HashMap keeps no file order.
                for (FavMap product : arrAddon) {
                    favMap.put(product.getID(), product);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return  favMap;
    }

    /**
     * The parameter ID shadows the field, so the field is ignored; the map has at most one key,
     * and if several entries share that ID the last one wins.
     */
    public Map<Integer, FavMap> loadAddonIDJSON(int ID) {
        Gson gson = new Gson();
        File fileAddon = new File("/data/data/"+PACKAGE_NAME+"/", "favs.json");
        Map<Integer, FavMap> favMap = new HashMap<>();

        if (fileAddon.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(fileAddon));
                FavMap[] favsMap = gson.fromJson(br, FavMap[].class);
                br.close();
                arrAddon = new ArrayList<>();
                for (int index = 0; index < favsMap.length; index++) {
                    if (favsMap[index].getID() == ID) {
                        arrAddon.add(new FavMap(favsMap[index].getID(), favsMap[index].getType(), favsMap[index].getIcon(), favsMap[index].getName(), favsMap[index].getUrl(), favsMap[index].getFile(), favsMap[index].getDescription(), favsMap[index].getImages(), favsMap[index].getTags(), favsMap[index].getDownload(), favsMap[index].getAddons(), favsMap[index].getId1(), favsMap[index].getPremium(), favsMap[index].getMaps()));
                    }
                }

                for (FavMap product : arrAddon) {
                    favMap.put(product.getID(), product);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return  favMap;
    }

    /**
     * Reports whether any stored entry's url equals this object's url; false when the file is
     * missing, nothing matches, or an exception is caught.
     */
    public boolean loadAddonUrlJSON() {
        Gson gson = new Gson();
        File fileAddon = new File("/data/data/"+PACKAGE_NAME+"/", "favs.json");
        boolean isFav = false;

        if (fileAddon.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(fileAddon));
                FavMap[] favsMap = gson.fromJson(br, FavMap[].class);
                br.close();
                arrAddon = new ArrayList<>();
                for (int index = 0; index < favsMap.length; index++) {
                    // url is the receiver of equals, so stored entries with a null url simply fail
                    // to match, while a null url here throws and ends in the catch with false.
                    if (url.equals(favsMap[index].getUrl())) {
                        arrAddon.add(new FavMap(favsMap[index].getID(), favsMap[index].getType(), favsMap[index].getIcon(), favsMap[index].getName(), favsMap[index].getUrl(), favsMap[index].getFile(), favsMap[index].getDescription(), favsMap[index].getImages(), favsMap[index].getTags(), favsMap[index].getDownload(), favsMap[index].getAddons(), favsMap[index].getId1(), favsMap[index].getPremium(), favsMap[index].getMaps()));
                    }
                }

                if (arrAddon.isEmpty()) {
                    isFav = false;
                } else {
                    isFav = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isFav;
    }

    /**
     * Same check as loadAddonUrlJSON but on name; it also logs the matching entries as JSON at
     * debug level.
     */
    public boolean loadAddonNameJSON() {
        Gson gson = new Gson();
        File fileAddon = new File("/data/data/"+PACKAGE_NAME+"/", "favs.json");
        boolean isFav = false;

        if (fileAddon.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(fileAddon));
                FavMap[] favsMap = gson.fromJson(br, FavMap[].class);
                br.close();
                arrAddon = new ArrayList<>();
                for (int index = 0; index < favsMap.length; index++) {
                    // Here the stored name is the receiver, so a stored entry with a null name
                    // throws and the result stays false even if a later entry would match.
                    if (favsMap[index].getName().equals(name)) {
                        arrAddon.add(new FavMap(favsMap[index].getID(), favsMap[index].getType(), favsMap[index].getIcon(), favsMap[index].getName(), favsMap[index].getUrl(), favsMap[index].getFile(), favsMap[index].getDescription(), favsMap[index].getImages(), favsMap[index].getTags(), favsMap[index].getDownload(), favsMap[index].getAddons(), favsMap[index].getId1(), favsMap[index].getPremium(), favsMap[index].getMaps()));
                    }
                }

                String json = gson.toJson(arrAddon);
                Log.d("PEPE", json);
                if (arrAddon.isEmpty()) {
                    isFav = false;
                } else {
                    isFav = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isFav;
    }

    /**
     * Rewrites favs.json with every entry whose ID equals this object's ID replaced by this
     * object's fields; other entries are copied unchanged, and if none match the same entries are
     * written back.
     */
    public void updateAddonIDJSON() {
        Gson gson = new Gson();
        File fileAddon = new File("/data/data/"+PACKAGE_NAME+"/", "favs.json");
        if (fileAddon.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(fileAddon));
                FavMap[] favsMap = gson.fromJson(br, FavMap[].class);
                br.close();
                arrAddon = new ArrayList<>();
                for (int index = 0; index < favsMap.length; index++) {
                    if (favsMap[index].getID() == ID) {
                        // Only ID and type come from the stored entry; a field left null or 0 by
                        // the chosen constructor overwrites the stored value, e.g. after the third
                        // constructor the updated entry loses its url, images and tags.
                        arrAddon.add(new FavMap(favsMap[index].getID(), favsMap[index].getType(), icon, name, url, file, description, images, tags, download, addons, id1, premium, maps));
                    } else {
                        arrAddon.add(new FavMap(favsMap[index].getID(), favsMap[index].getType(), favsMap[index].getIcon(), favsMap[index].getName(), favsMap[index].getUrl(), favsMap[index].getFile(), favsMap[index].getDescription(), favsMap[index].getImages(), favsMap[index].getTags(), favsMap[index].getDownload(), favsMap[index].getAddons(), favsMap[index].getId1(), favsMap[index].getPremium(), favsMap[index].getMaps()));
                    }
                }

                String json = gson.toJson(arrAddon);
                try {
                    FileWriter writer = new FileWriter(fileAddon);
                    writer.write(json);
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rewrites favs.json without any entry whose ID equals this object's ID; all duplicates go,
     * and removing the last entry leaves an empty JSON array.
     */
    public void deleteAddonIDJSON() {
        Gson gson = new Gson();
        File fileAddon = new File("/data/data/"+PACKAGE_NAME+"/", "favs.json");
        if (fileAddon.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(fileAddon));
                FavMap[] favsMap = gson.fromJson(br, FavMap[].class);
                br.close();
                arrAddon = new ArrayList<>();
                for (int index = 0; index < favsMap.length; index++) {
                    // With the two short constructors ID is 0, so this removes stored entries
                    // whose ID is 0.
                    if (favsMap[index].getID() != ID) {
                        arrAddon.add(new FavMap(favsMap[index].getID(), favsMap[index].getType(), favsMap[index].getIcon(), favsMap[index].getName(), favsMap[index].getUrl(), favsMap[index].getFile(), favsMap[index].getDescription(), favsMap[index].getImages(), favsMap[index].getTags(), favsMap[index].getDownload(), favsMap[index].getAddons(), favsMap[index].getId1(), favsMap[index].getPremium(), favsMap[index].getMaps()));
                    }
                }

                String json = gson.toJson(arrAddon);
                try {
                    FileWriter writer = new FileWriter(fileAddon);
                    writer.write(json);
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes every entry whose url equals this object's url; stored entries with a null url are
     * kept, while a null url here ends in the catch with no rewrite.
     */
    public void deleteAddonURLJSON() {
        Gson gson = new Gson();
        File fileAddon = new File("/data/data/"+PACKAGE_NAME+"/", "favs.json");
        if (fileAddon.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(fileAddon));
                FavMap[] favsMap = gson.fromJson(br, FavMap[].class);
                br.close();
                arrAddon = new ArrayList<>();
                for (int index = 0; index < favsMap.length; index++) {
                    if (!url.equals(favsMap[index].getUrl())) {
                        arrAddon.add(new FavMap(favsMap[index].getID(), favsMap[index].getType(), favsMap[index].getIcon(), favsMap[index].getName(), favsMap[index].getUrl(), favsMap[index].getFile(), favsMap[index].getDescription(), favsMap[index].getImages(), favsMap[index].getTags(), favsMap[index].getDownload(), favsMap[index].getAddons(), favsMap[index].getId1(), favsMap[index].getPremium(), favsMap[index].getMaps()));
                    }
                }

                String json = gson.toJson(arrAddon);
                try {
                    FileWriter writer = new FileWriter(fileAddon);
                    writer.write(json);
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes every entry whose name equals this object's name; a stored entry with a null name
     * throws, and the outer catch then skips the rewrite so nothing is removed.
     */
    public void deleteAddonNameJSON() {
        Gson gson = new Gson();
        File fileAddon = new File("/data/data/"+PACKAGE_NAME+"/", "favs.json");
        if (fileAddon.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(fileAddon));
                FavMap[] favsMap = gson.fromJson(br, FavMap[].class);
                br.close();
                arrAddon = new ArrayList<>();
                for (int index = 0; index < favsMap.length; index++) {
                    if (!favsMap[index].getName().equals(name)) {
                        arrAddon.add(new FavMap(favsMap[index].getID(), favsMap[index].getType(), favsMap[index].getIcon(), favsMap[index].getName(), favsMap[index].getUrl(), favsMap[index].getFile(), favsMap[index].getDescription(), favsMap[index].getImages(), favsMap[index].getTags(), favsMap[index].getDownload(), favsMap[index].getAddons(), favsMap[index].getId1(), favsMap[index].getPremium(), favsMap[index].getMaps()));
                    }
                }

                String json = gson.toJson(arrAddon);
                try {
                    FileWriter writer = new FileWriter(fileAddon);
                    writer.write(json);
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
