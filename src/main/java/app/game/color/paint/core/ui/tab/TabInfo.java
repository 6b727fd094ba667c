/*
 * A plain holder with public fields; every field can be null except as set by the constructors.
 */
package app.game.color.paint.core.ui.tab;

/**
 * A tab: its shown title, and for a group tab the group's id, name and image.
 */
public class TabInfo {
    public String title;
    public Integer id;
    public String groupName;
    public String groupMaterialImg;

    /**
     * A title-only tab leaves id, groupName and groupMaterialImg null, which is why id is a boxed
     * Integer.
     */
    public TabInfo(String title) {
        this.title = title;
    }

    public TabInfo(String title, Integer id, String groupName, String groupMaterialImg) {
        this.title = title;
        this.id = id;
        this.groupName = groupName;
        this.groupMaterialImg = groupMaterialImg;
    }
}
