// Stand-in for the outside library class of the same name: packs text of up to 10 characters from
// ' ' to '_' (digits, upper-case letters and punctuation) into one long. Only the members this
// project calls are here.
package lansaren.anvil.util.codec;

public final class AlphanumericCodec {

    /**
     * The absent value; it decodes as null. No text encodes to it, as its length bits are 0 and
     * its character bits are not.
     */
    public static final long NULL = Long.MIN_VALUE;

    public static final int MAX_LENGTH = 10;

    private AlphanumericCodec() {
    }

    /**
     * Character i takes the 6 bits at 58 - 6 * i as its offset from ' '; the low 4 bits hold the
     * length.
     */
    public static long encode(CharSequence text) {
        if (text == null) {
            return NULL;
        }

        int length = text.length();

        if (length > MAX_LENGTH) {
            throw new IllegalArgumentException("Longer than " + MAX_LENGTH + " characters: " + text);
        }

        long value = length;

        for (int i = 0; i < length; i++) {
            int code = text.charAt(i) - ' ';

            if (code < 0 || code > 63) {
                throw new IllegalArgumentException("Not alphanumeric: " + text);
            }

            value |= (long) code << (58 - 6 * i);
        }

        return value;
    }

    public static String decode(long value) {
        if (value == NULL) {
            return null;
        }

        int length = (int) (value & 0xF);

        if (length > MAX_LENGTH) {
            throw new IllegalArgumentException("Not an alphanumeric value: " + value);
        }

        char[] chars = new char[length];

        for (int i = 0; i < length; i++) {
            chars[i] = (char) (' ' + ((value >>> (58 - 6 * i)) & 63));
        }

        return new String(chars);
    }

}
