/*
 * Holds two public string arrays, tags and values, each annotated with c_2.
 */
package app.data;

import bv.c_2;

public class TagList {
    @c_2("")
    public String[] tags;

    @c_2("")
    public String[] values;
}
