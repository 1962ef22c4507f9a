/*
 * Data record extending BaseRecord whose six fields are each marked with c_2; only the display
 * name and the URL have getters.
 */
package app.data;

import bv.c_2;

public class CategorizedItem extends BaseRecord {
    @c_2("")
    private String category;
    @c_2("")
    private String subcategory;

    @c_2("")
    private boolean enabled;

    @c_2("")
    private String url;

    @c_2("")
    private String md5;

    @c_2("")
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public String getUrl() {
        return url;
    }
}
