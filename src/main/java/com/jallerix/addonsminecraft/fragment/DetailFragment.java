package com.jallerix.addonsminecraft.fragment;

import com.jallerix.addonsminecraft.jsonInternal.FavMap;
import com.jallerix.addonsminecraft.jsonOnline.MapsRepositoryImpl;
import com.jallerix.addonsminecraft.jsonOnline.MinecraftMap;
import com.jallerix.addonsminecraft.utils.javaResources.GenerateUUID;

/**
 * Detail of a map of the catalogue: the world screen of DetailFavFragment, shown for the map that
 * MapsRepositoryImpl holds under "id_map" rather than for a stored favourite.
 */
public class DetailFragment extends DetailFavFragment {

    @Override
    protected void loadMaps(int id) {
        MinecraftMap map = MapsRepositoryImpl.getInstance(getContext()).getMapById(id);
        // A new favourite gets a new id, as the add-ons' do; it is found again by its url.
        showMap(new FavMap(new GenerateUUID().generateUniqueINTID(), "world", map.getIcon(), map.getName(), map.getUrl(), null,
                map.getDescription(), map.getImages(), map.getTags(), map.getDownload(), 0, map.getId1(), map.getPremium(), map.getMaps()));
    }
}
