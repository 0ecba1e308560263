// Stand-in for the outside library class of the same name; only the member this project calls.
package lansaren.anvil.util;

public final class StringUtil {

    private StringUtil() {
    }

    /**
     * The text of the sequence as a String; null stays null.
     */
    public static String toString(CharSequence value) {
        return (value == null) ? null : value.toString();
    }

}
