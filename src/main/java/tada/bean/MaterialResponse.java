/*
 * Holds a decoded picture page, where data wraps the pictures under materialInfoDTOList.
 */
package tada.bean;

import java.util.ArrayList;

import data.bean.MaterialEntity;

/** A page of pictures. */
public class MaterialResponse {
    public Data data;

    public static class Data {
        public ArrayList<MaterialEntity> materialInfoDTOList;
    }
}
