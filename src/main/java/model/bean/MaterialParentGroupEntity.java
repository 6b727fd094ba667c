/*
 * Holds an id and a list of child entries that starts empty rather than null, so callers can add
 * to it or iterate it without a null check.
 */
package model.bean;

import java.io.Serializable;
import java.util.ArrayList;

import tada.entity.MaterialParentEntity;

/**
 * A parent of groups in the explore tree.
 */
public class MaterialParentGroupEntity implements Serializable {
    public int id;
    public ArrayList<MaterialParentEntity> colorBookChildrenGroupDTOList = new ArrayList<>();
}
