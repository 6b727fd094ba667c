/*
 * Holds a decoded main-group reply, where data wraps the parent entities under the key
 * colorBookMainGroupDTOList.
 */
package tada.bean;

import java.util.ArrayList;

import tada.entity.MaterialParentEntity;

/** The main groups, the category tabs of the picture library. */
public class MainGroupResponse {
    public Data data;

    public static class Data {
        public ArrayList<MaterialParentEntity> colorBookMainGroupDTOList;
    }
}
