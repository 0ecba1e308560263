/*
 * Checks Mssql's static helpers that turn message values into SQL Server column text and build the
 * JDBC URL, each against fixed inputs and expected strings.
 */
package lansaren.ember.warehouse.mssql.loader;

import com.epam.deltix.dfp.Decimal64Utils;
import lansaren.ember.message.trade.CustomAttribute;
import lansaren.util.collections.generated.ObjectList;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class MssqlTest {

    @Test
    void decimalValueRoundsTo12PlacesClampsToDecimal38And12AndWritesNaNAsNull() {
        // The 13th fraction digit, 4, rounds down to leave 12 places.
        assertEquals("1.234567890123", Mssql.decimalValue(Decimal64Utils.parse("1.2345678901234")));
        // A half in the 13th place rounds away from zero, to -1E-12 rather than zero.
        assertEquals("-0.000000000001", Mssql.decimalValue(Decimal64Utils.parse("-0.0000000000005")));
        // 1E26 has 27 integer digits, one more than decimal(38,12) holds, so it clamps to 26 nines
        // and 12 fraction nines.
        assertEquals("99999999999999999999999999.999999999999", Mssql.decimalValue(Decimal64Utils.parse("1E26")));
        assertEquals("-99999999999999999999999999.999999999999", Mssql.decimalValue(Decimal64Utils.parse("-2E30")));
        // Twenty-six digits fit, and the text carries no exponent or fraction.
        assertEquals("99999999999999990000000000", Mssql.decimalValue(Decimal64Utils.parse("9999999999999999E10")));
        assertNull(Mssql.decimalValue(Decimal64Utils.NaN));
    }

    @Test
    void attributesValueJoinsPairsAndKeepsNullAndEmptyApart() {
        ObjectList<CustomAttribute> attributes = new ObjectList<>();
        assertNull(Mssql.attributesValue(null));
        assertEquals("", Mssql.attributesValue(attributes));

        attributes.add(new CustomAttribute(1, "a"));
        attributes.add(new CustomAttribute(20, "b c"));
        assertEquals("1=a,20=b c", Mssql.attributesValue(attributes));
    }

    @Test
    void connectUrlAddsInstanceUserAndPasswordOnlyWhenGiven() {
        assertEquals("jdbc:sqlserver://db:1433", Mssql.connectUrl("db", 1433, null, null, null));
        assertEquals("jdbc:sqlserver://db\\SQLEXPRESS:1434;user=sa;password=secret",
            Mssql.connectUrl("db", 1434, "SQLEXPRESS", "sa", "secret"));
        // A password is appended even without a user.
        assertEquals("jdbc:sqlserver://db:1433;password=secret", Mssql.connectUrl("db", 1433, null, null, "secret"));
    }

}
