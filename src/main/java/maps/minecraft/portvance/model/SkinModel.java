/*
 * An immutable value for one skin, filled in by JsonParserSkinModel and read by the screens
 * through getters. It is Serializable, so it can travel as an Intent or Bundle extra.
 */
package maps.minecraft.portvance.model;

import java.io.Serializable;

/**
 * One skin of a page: its file name, icon and file URIs, its text and its price in coins.
 */
public class SkinModel implements Serializable {

    private String imgName;
    private String iconPath;
    private String linkUrl;
    private String itemText;
    /**
     * The coins needed to unlock this skin. The parser gives every skin of one page the same
     * price.
     */
    private int price;

    public SkinModel(String imgName, String iconPath, String linkUrl, String itemText, int price) {
        this.imgName = imgName;
        this.iconPath = iconPath;
        this.linkUrl = linkUrl;
        this.itemText = itemText;
        this.price = price;
    }

    public String getImgName() {
        return imgName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getItemText() {
        return itemText;
    }

    public int getPrice() {
        return price;
    }
}
