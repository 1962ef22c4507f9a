/*
 * BaseRecord subclass that adds a public title and subtitle, both annotated with c_2.
 */
package app.data;

import bv.c_2;

public class TitledItem extends BaseRecord {
    @c_2("")
    public String title;

    @c_2("")
    public String subtitle;
}
