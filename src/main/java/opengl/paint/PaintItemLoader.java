/*
 * loadItems builds the file path from the folder and decodes the whole array with Gson in one
 * pass, returning it as a fixed-size list. Any read or parse error is printed and returns null,
 * the same result as a missing file.
 */
package opengl.paint;

import com.calrevex.color.animenumbercolor.gape.beans.PositionEntity;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the colour areas of an unpacked material: areas.json in its folder, a JSON array of
 * PositionEntity. A missing or unreadable file gives null.
 */
public class PaintItemLoader {
    public static final String AREAS_FILE = "areas.json";

    public static List<PositionEntity> loadItems(String paintId, String zipResParentPath) {
        File file = new File(zipResParentPath, AREAS_FILE);
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new FileReader(file)) {
            PositionEntity[] items = new Gson().fromJson(reader, PositionEntity[].class);
            // Arrays.asList gives a fixed-size view, so adding or removing throws; a file that
            // holds JSON null yields null.
            return items == null ? null : Arrays.asList(items);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
