/*
 * Describes one picture group with its id, name, cover image and member pictures, plus an optional
 * comic theme. It is Serializable, and its pictures list starts empty rather than null.
 */
package tada.entity;

import com.calrevex.color.animenumbercolor.gape.beans.ManHuaRoot;

import java.io.Serializable;
import java.util.ArrayList;

import data.bean.MaterialEntity;

/**
 * A group of pictures: a category tab, an album, a collection or a comic theme.
 */
public class MaterialParentEntity implements Serializable {
    public int id;
    public String groupName;
    public String groupMaterialImg;
    public ArrayList<MaterialEntity> materialInfoDOList = new ArrayList<>();
    /** A comic theme's ManHuaRoot as JSON text; decoded into manHuaRootBean when loaded. */
    public String extendJson;
    public ManHuaRoot manHuaRootBean;
}
