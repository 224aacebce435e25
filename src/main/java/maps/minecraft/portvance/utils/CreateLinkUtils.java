/*
 * Keeps the unlocked skin names in a static list. initMapCreatedLink loads it, addArrayCreatedLink
 * changes only memory, and saveCreatedLink writes it back, so an unlock survives a restart only
 * after a save.
 */
package maps.minecraft.portvance.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * The names of the skins the user has unlocked, kept beside the coin balance of
 * SharedPreferencesFile, which must be initialised first.
 */
public class CreateLinkUtils {

    private static final String CREATED_LINKS = "created_links";
    private static List<String> arrayCreatedLink = new ArrayList<>();

    public static void initMapCreatedLink() {
        // The names are copied into a new list so later adds never touch the set returned by
        // SharedPreferences. With nothing stored, the list starts empty.
        arrayCreatedLink = new ArrayList<>(SharedPreferencesFile.sharedPreferences
                .getStringSet(CREATED_LINKS, Collections.<String>emptySet()));
    }

    public static List<String> getArrayCreatedLink() {
        return arrayCreatedLink;
    }

    public static void addArrayCreatedLink(String imgName) {
        arrayCreatedLink.add(imgName);
    }

    public static void saveCreatedLink() {
        SharedPreferencesFile.sharedPreferences.edit()
                .putStringSet(CREATED_LINKS, new HashSet<>(arrayCreatedLink)).apply();
    }
}
