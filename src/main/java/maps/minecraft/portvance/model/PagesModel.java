/*
 * Pairs a page name with its list of skins, as a Serializable value that can be passed along as
 * one object. The no-argument constructor leaves both fields null until the setters are called.
 */
package maps.minecraft.portvance.model;

import java.io.Serializable;
import java.util.List;

public class PagesModel implements Serializable {

    private String pageName;
    private List<SkinModel> skinModelList;

    public PagesModel() {
    }

    public PagesModel(String pageName, List<SkinModel> skinModelList) {
        this.pageName = pageName;
        this.skinModelList = skinModelList;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this page.
     */
    public List<SkinModel> getSkinModelList() {
        return skinModelList;
    }

    public void setSkinModelList(List<SkinModel> skinModelList) {
        this.skinModelList = skinModelList;
    }
}
