/*
 * Exercises FavManager's JSON favourites store directly, with no activity; cleanState deletes
 * favs.json, so each test starts empty. Three entries are saved under ids 1 to 3, using the map
 * constructor and the shorter add-on constructor. They are then looked up and removed by url, by
 * name and by id in turn, and the store is checked after each step.
 */
package com.jallerix.addonsminecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jallerix.addonsminecraft.jsonInternal.FavManager;
import com.jallerix.addonsminecraft.jsonInternal.FavMap;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

public class FavManagerTest extends AppTestBase {

    /**
     * Identifies the map favourite in url lookups and url deletes.
     */
    private static final String MAP_URL = "http://mcpebox.com/maps/skycastle/";

    /**
     * Map favourite of type "world", with an image list, tags and the download name SkyCastle.zip
     * that getDownload returns below.
     */
    private FavManager map(int id) {
        return new FavManager(null, null, id, "world", "world_green.png", "Sky Castle", MAP_URL, "A castle.",
                Arrays.asList("world_green.png"), Arrays.asList("maps", "castle"), "SkyCastle.zip", "no", "m1", 1);
    }

    private FavManager addon(int id, String name) {
        return new FavManager(null, null, id, "addon", "pack.png", name, "http://appserver.example/AddonsMC/packs/PetCats.mcpack",
                "Cats.", 0, "100", "no", "a3", 0);
    }

    @Test
    public void entriesAreFoundAndRemovedByIdUrlAndName() throws Exception {
        // An empty store finds no url.
        assertFalse(new FavManager(MAP_URL).loadAddonUrlJSON());
        addon(1, "Pet Cats").saveAddonCreatedJSON();
        map(2).saveAddonCreatedJSON();
        addon(3, "Farm Animals").saveAddonCreatedJSON();

        // Keyed by the id passed in, so get(2) is the map.
        Map<Integer, FavMap> all = new FavManager(null, null).loadAddonCreatedJSON();
        assertEquals(3, all.size());
        assertEquals(MAP_URL, all.get(2).getUrl());
        assertEquals("SkyCastle.zip", all.get(2).getDownload());
        assertEquals("Farm Animals", new FavManager(null, null).loadAddonIDJSON(3).get(3).getName());

        // Add-ons are stored without a url: the url rules skip them.
        assertTrue(new FavManager(MAP_URL).loadAddonUrlJSON());
        // A different map url does not match.
        assertFalse(new FavManager("http://mcpebox.com/maps/other/").loadAddonUrlJSON());
        // Only the map is removed, and ids 1 and 3 remain in that order.
        new FavManager(MAP_URL).deleteAddonURLJSON();
        assertEquals(Arrays.asList(1, 3), Arrays.asList(new FavManager(null, null).loadAddonCreatedJSON().keySet().toArray()));

        // The name lookup ignores the id: 0 still finds the entry saved with id 1.
        assertTrue(addon(0, "Pet Cats").loadAddonNameJSON());
        addon(0, "Pet Cats").deleteAddonNameJSON();
        assertFalse(addon(0, "Pet Cats").loadAddonNameJSON());
        // Deleting by id needs only the id; removing 3 empties the store.
        addon(3, null).deleteAddonIDJSON();
        assertTrue(new FavManager(null, null).loadAddonCreatedJSON().isEmpty());
    }
}
