package a8;

/**
 * Static string helpers.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** The string with every occurrence of {@code remove} taken out. */
    public static String remove(String str, String remove) {
        return str.replace(remove, "");
    }
}
