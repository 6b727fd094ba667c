/*
 * Serializable data object for one picture, so it can travel in a Bundle or an intent. Its fields
 * are public and set directly; only the label has accessors.
 */
package data.bean;

import java.io.Serializable;

/**
 * A picture to colour, as the content server and the bundled json/ files describe it.
 */
public class MaterialEntity implements Serializable {
    /**
     * Its string form is the paint id that the colouring screen records painted areas under.
     */
    public int id;
    public String materialName;
    /** "Wallpaper" for the tall pictures, "TomorrowData" for the tomorrow card. */
    public String materialLabel;
    public boolean isWallpaper;
    /** 0 free, other values locked until unlocked (by a video, a ticket or the day it is pushed). */
    public int unlockType;
    /** The install day on which the picture is pushed; 0 and 1 mean from the start. */
    public int pushDay;
    /** Cover image path or URL. */
    public String sourceImg;
    /** Colouring data of the picture (a zip), path or URL. */
    public String sourceUrl;
    /** HD line art, path or URL. */
    public String hdlineUrl;
    /** A theme mark, e.g. "christmas". */
    public String property;

    public String getMaterialLabel() {
        return materialLabel;
    }

    public void setMaterialLabel(String materialLabel) {
        this.materialLabel = materialLabel;
    }
}
