/*
 * Holds a decoded explore reply, where data wraps the parent groups under
 * colorBookChildrenGroupDTOList.
 */
package tada.bean;

import java.util.ArrayList;

import model.bean.MaterialParentGroupEntity;

/** The explore tree: parents of groups. */
public class ExploreResponse {
    public Data data;

    public static class Data {
        public ArrayList<MaterialParentGroupEntity> colorBookChildrenGroupDTOList;
    }
}
