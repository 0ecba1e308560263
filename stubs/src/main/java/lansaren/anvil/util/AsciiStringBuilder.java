// Stand-in for the outside library class of the same name: a text builder that hands its work on to
// StringBuilder and to dfp's Decimal64Utils. Only the members this project calls are here.
package lansaren.anvil.util;

import com.epam.deltix.dfp.Decimal;
import com.epam.deltix.dfp.Decimal64Utils;

public final class AsciiStringBuilder {

    private final StringBuilder builder;

    public AsciiStringBuilder() {
        builder = new StringBuilder();
    }

    public AsciiStringBuilder(int capacity) {
        builder = new StringBuilder(capacity);
    }

    public AsciiStringBuilder append(char value) {
        builder.append(value);
        return this;
    }

    public AsciiStringBuilder append(int value) {
        builder.append(value);
        return this;
    }

    public AsciiStringBuilder append(CharSequence value) {
        builder.append(value);
        return this;
    }

    /**
     * Appends the Decimal64 value as plain decimal text.
     */
    public AsciiStringBuilder appendDecimal64(@Decimal long value) {
        Decimal64Utils.appendTo(value, builder);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }

}
