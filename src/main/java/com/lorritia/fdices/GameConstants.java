/*
 * Static tables and limits. Two nested classes each fill three string maps with one entry apiece
 * in static initializers. Alongside them sit three decoded key strings and four one-element int
 * arrays.
 */
package com.lorritia.fdices;

import codec.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class GameConstants {

    public static class LocaleTables {
        /**
         * Each map is filled when LocaleTables is first loaded; the fields are final, but the
         * HashMaps themselves stay mutable and unsynchronized.
         */
        public static final Map<String, String> firstMap = new HashMap<>();
        public static final Map<String, String> secondMap = new HashMap<>();
        public static final Map<String, String> thirdMap = new HashMap<>();


        static {
            firstMap.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            secondMap.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            // Unlike the first two maps, this entry has an empty string as its value.
            thirdMap.put(StringDecoder.decode(new byte[]{}, ""), "");
        }
    }

    public static class ThemeTables {
        public static final Map<String, String> firstThemeMap = new HashMap<>();
        public static final Map<String, String> secondThemeMap = new HashMap<>();
        public static final Map<String, String> thirdThemeMap = new HashMap<>();


        static {
            firstThemeMap.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            secondThemeMap.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            // As in LocaleTables, only the third theme map stores an empty value.
            thirdThemeMap.put(StringDecoder.decode(new byte[]{}, ""), "");
        }
    }


    /**
     * Three constants declared in one statement, each decoded once when GameConstants loads.
     */
    public static final String keyOne = StringDecoder.decode(new byte[]{}, "")
            , keyTwo = StringDecoder.decode(new byte[]{}, "")
            , keyThree = StringDecoder.decode(new byte[]{}, "");


    /**
     * One-element arrays rather than ints, so any code holding a reference can change the single
     * value in place; each starts at 5.
     */
    public static int[] faceLimitOne = new int[]{5};
    public static int[] faceLimitTwo = new int[]{5};
    public static int[] faceLimitThree = new int[]{5};
    public static int[] faceLimitFour = new int[]{5};

}
