/*
 * Holds a cross-promoted app's name, image path and URL as plain mutable strings. It is
 * Serializable so it can be stored or passed as a whole. The constructor takes the name first,
 * then the image path, then the URL.
 */
package maps.minecraft.portvance.model;

import java.io.Serializable;

public class CrossPromoOfferModel implements Serializable {

    private String mApplicationUrl;
    private String mApplicationImagePath;
    private String mApplicationName;

    /**
     * Argument order is name, image path, URL, which differs from the order the fields are
     * declared in.
     */
    public CrossPromoOfferModel(String mApplicationName, String mApplicationImagePath, String mApplicationUrl) {
        this.mApplicationName = mApplicationName;
        this.mApplicationImagePath = mApplicationImagePath;
        this.mApplicationUrl = mApplicationUrl;
    }

    public String getApplicationUrl() {
        return mApplicationUrl;
    }

    public void setApplicationUrl(String mApplicationUrl) {
        this.mApplicationUrl = mApplicationUrl;
    }

    public String getApplicationImagePath() {
        return mApplicationImagePath;
    }

    public void setApplicationImagePath(String mApplicationImagePath) {
        this.mApplicationImagePath = mApplicationImagePath;
    }

    public String getApplicationName() {
        return mApplicationName;
    }

    public void setApplicationName(String mApplicationName) {
        this.mApplicationName = mApplicationName;
    }
}
