/*
 * Turns one page object into a PagesModel. The language picks a key suffix, each entry of skins
 * becomes a SkinModel carrying the caller's price, and the suffixed name becomes the page title.
 */
package maps.minecraft.portvance.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import maps.minecraft.portvance.model.PagesModel;
import maps.minecraft.portvance.model.SkinModel;

/**
 * Reads one page of json.json: its name and skins by the device language, every skin at the given
 * price.
 */
public class JsonParserSkinModel {

    public static PagesModel parseJSON(JSONObject page, int price, String language) throws JSONException {
        String suffix = languageSuffix(language);
        JSONArray skins = page.getJSONArray("skins");
        List<SkinModel> skinModelList = new ArrayList<>();
        for (int i = 0; i < skins.length(); i++) {
            JSONObject skin = skins.getJSONObject(i);
            // imgName, iconPath and linkUrl are required, and a missing one throws JSONException
            // for the whole page. A missing text key gives an empty text instead.
            skinModelList.add(new SkinModel(skin.getString("imgName"), skin.getString("iconPath"),
                    skin.getString("linkUrl"), skin.optString("text" + suffix), price));
        }
        return new PagesModel(page.getString("name" + suffix), skinModelList);
    }

    // The same keys as SplashActivity's app name: nameRu, nameEs, namePt, else nameEn.
    private static String languageSuffix(String language) {
        // Example: "fr" falls to the default case, so the keys read are nameEn and textEn.
        switch (language) {
            case "ru":
                return "Ru";
            case "es":
                return "Es";
            case "pt":
                return "Pt";
            default:
                return "En";
        }
    }
}
