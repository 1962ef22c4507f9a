// Stand-in for the string-hiding runtime. It decodes nothing and gives no plain text: each place in the code
// that hides a string gets its own opaque value (a hex hash of the calling class and line), the same on every run.
package codec;

public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, String key) {
        StackTraceElement site = Thread.currentThread().getStackTrace()[2];
        return Integer.toHexString((site.getClassName() + ":" + site.getLineNumber()).hashCode());
    }
}
