/*
 * Data record with five c_2-annotated string fields, of which only the name can be set;
 * App.testGson serializes one with Gson.
 */
package app.data;

import bv.c_2;

public class RecordInfo extends BaseRecord {
    @c_2("")
    private String id;
    @c_2("")
    private String type;
    @c_2("")
    private String name;
    @c_2("")
    private String localeTag;
    @c_2("")
    private String regionCode;

    public void setName(String name) {
        this.name = name;
    }
}
