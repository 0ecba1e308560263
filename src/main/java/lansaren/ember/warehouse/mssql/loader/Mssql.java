/*
 * Static helpers shared by the SQL Server loaders: one builds the JDBC connection URL, one sizes
 * the varchar columns that hold enum names, and the rest turn field values into what the
 * PreparedStatement setters take. Each value helper maps its type's "absent" marker to SQL null: a
 * null enum or list, Integer.MIN_VALUE, Long.MIN_VALUE or a NaN decimal. Decimals are rounded to
 * 12 places and clamped so they fit the decimal(38,12) columns the factories create. Numbers and
 * booleans go out as strings, and the server converts them to the column type.
 */
package lansaren.ember.warehouse.mssql.loader;

import com.epam.deltix.dfp.Decimal;

import lansaren.anvil.util.AsciiStringBuilder;
import lansaren.ember.message.trade.CustomAttribute;
import lansaren.util.collections.generated.ObjectList;

import java.sql.Timestamp;
import java.util.ArrayList;

import static com.epam.deltix.dfp.Decimal64Utils.fromFixedPoint;
import static com.epam.deltix.dfp.Decimal64Utils.isGreaterOrEqual;
import static com.epam.deltix.dfp.Decimal64Utils.isLessOrEqual;
import static com.epam.deltix.dfp.Decimal64Utils.isNaN;
import static com.epam.deltix.dfp.Decimal64Utils.negate;
import static com.epam.deltix.dfp.Decimal64Utils.round;

final class Mssql {

    public static final int DEFAULT_PORT = 1433;

    /**
     * 10^-12 is the step of the 12 fractional digits in decimal(38,12). Values are rounded to a
     * multiple of it before they are written.
     */
    @Decimal
    private static final long DECIMAL_64_PRECISION = fromFixedPoint(1, 12);

    /**
     * 10^26. decimal(38,12) keeps 38 - 12 = 26 integer digits, so no magnitude at or above this
     * can be stored.
     */
    @Decimal
    private static final long DECIMAL_64_MAX = fromFixedPoint(1, -26);

    @Decimal
    private static final long DECIMAL_64_MIN = negate(DECIMAL_64_MAX);

    /**
     * The largest decimal(38,12) value is 26 nines, a point and 12 nines. It is kept as text
     * because a 64-bit decimal holds only 16 significant digits and cannot represent it.
     */
    private static final String DECIMAL_128_MAX = "99999999999999999999999999.999999999999";

    private static final String DECIMAL_128_MIN = "-99999999999999999999999999.999999999999";

    public static String connectUrl(String host, int port, String instance, String username, String password) {
        ArrayList<String> params = new ArrayList<String>(2);

        if (username != null) {
            params.add("user=" + username);
        }

        if (password != null) {
            params.add("password=" + password);
        }

        // A named instance goes between the host and the port as "\name". With no instance, only
        // host and port are used.
        String instancePart = (instance == null) ? "" : ("\\" + instance);
        String url = "jdbc:sqlserver://" + host + instancePart + ":" + port;

        if (!params.isEmpty()) {
            url += ";" + String.join(";", params);
        }

        return url;
    }

    /**
     * Column width is the longest constant name, but never less than 64. An enum whose longest
     * name has 70 characters gives "varchar(70)"; one whose names are all short gives
     * "varchar(64)".
     */
    public static String enumType(Class<? extends Enum> clazz) {
        int length = 64;

        for (Enum<?> constant : clazz.getEnumConstants()) {
            length = Math.max(length, constant.name().length());
        }

        return "varchar(" + length + ')';
    }

    /**
     * The text goes to bit columns, where the server converts it. It is never null, so it suits
     * the not-null OrderUnknown column.
     */
    public static String booleanValue(boolean value) {
        return value ? "true" : "false";
    }

    /**
     * Integer.MIN_VALUE marks a missing int and becomes SQL null. Any other value is sent as its
     * decimal text.
     */
    public static String intValue(int value) {
        return (value == Integer.MIN_VALUE) ? null : Integer.toString(value);
    }

    public static String enumValue(Enum<?> value) {
        return (value == null) ? null : value.name();
    }

    /**
     * Long.MIN_VALUE marks a missing time and becomes null. Any other value is taken as
     * milliseconds since the epoch, as java.sql.Timestamp expects.
     */
    public static Timestamp timestampValue(@lansaren.anvil.util.annotation.Timestamp long timestamp) {
        return (timestamp == Long.MIN_VALUE) ? null : new Timestamp(timestamp);
    }

    protected static String decimalValue(@Decimal long decimal) {
        // A NaN decimal marks a missing value and becomes SQL null.
        if (isNaN(decimal)) {
            return null;
        }

        // Rounding comes before the range checks, so the checks see the value that would actually
        // be stored.
        decimal = round(decimal, DECIMAL_64_PRECISION);

        // clamp to the range of decimal(38,12)
        if (isGreaterOrEqual(decimal, DECIMAL_64_MAX)) {
            return DECIMAL_128_MAX;
        }

        if (isLessOrEqual(decimal, DECIMAL_64_MIN)) {
            return DECIMAL_128_MIN;
        }

        // In-range values are written as plain decimal text for setString.
        return new AsciiStringBuilder().appendDecimal64(decimal).toString();
    }

    /**
     * Attributes are joined as "key=value" pairs separated by commas: keys 1 and 2 with values a
     * and b give "1=a,2=b". A null list gives SQL null, and an empty list gives an empty string.
     * The builder starts with 8 characters per attribute and grows as needed.
     */
    public static String attributesValue(ObjectList<CustomAttribute> attributes) {
        if (attributes == null) {
            return null;
        }

        AsciiStringBuilder builder = new AsciiStringBuilder(attributes.size() * 8);

        for (int i = 0, size = attributes.size(); i < size; i++) {
            CustomAttribute attribute = attributes.getObjectNoRangeCheck(i);

            if (i > 0) {
                builder.append(',');
            }

            builder.append(attribute.getKey()).append('=').append(attribute.getValue());
        }

        return builder.toString();
    }

}
