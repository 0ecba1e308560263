/*
 * Factory for the loader that writes one row per order to the "orders" table, at schema version 3.
 * It defines the table, an insert statement whose 39 placeholders MssqlOrderDataLoader binds in
 * order, and a select that returns the highest CloseSequence already stored for a term.
 * Connection, database creation and version handling come from MssqlBaseDataLoaderFactory.
 */
package lansaren.ember.warehouse.mssql.loader;

import lansaren.ember.message.smd.InstrumentType;
import lansaren.ember.message.trade.OrderStatus;
import lansaren.ember.message.trade.OrderType;
import lansaren.ember.message.trade.Side;
import lansaren.ember.message.trade.TimeInForce;
import lansaren.ember.warehouse.api.loader.DataLoaderContext;

import java.sql.Connection;
import java.sql.PreparedStatement;

import static lansaren.ember.warehouse.mssql.loader.Mssql.enumType;

public final class MssqlOrderDataLoaderFactory extends MssqlBaseDataLoaderFactory<MssqlOrderDataLoader> {

    /**
     * Recorded in the version table under the name "orders" by the base factory's version queries.
     */
    public static final int VERSION = 3;

    public MssqlOrderDataLoaderFactory() {
        super("orders", VERSION);
    }

    @Override
    protected MssqlOrderDataLoader create(
        DataLoaderContext ctx, Connection connection, PreparedStatement selectQuery, PreparedStatement insertQuery)
    {
        // Each loader gets the term from the context and this factory's batch limit.
        return new MssqlOrderDataLoader(connection, selectQuery, insertQuery, ctx.getTerm(), batchLimit);
    }

    @Override
    protected String createTableQuery() {
        // Only Term, OpenSequence and CloseSequence are not null. The last columns are listed in a
        // different order from the insert statement; this is harmless because the insert names its
        // columns. Decimals are decimal(38,12) to match the clamp in Mssql.decimalValue, and enum
        // columns are sized by Mssql.enumType.
        return "create table " + databaseName + ".dbo." + tableName + " (" +
            "Term bigint not null," +                                       // 0. Required
            "OpenSequence bigint not null," +                               // 1. Required
            "CloseSequence bigint not null," +                              // 2. Required
            "SourceId char(10)," +                                          // 3.
            "DestinationId char(10)," +                                     // 4.
            "OrderId varchar(256)," +                                       // 5.
            "ParentSourceId char(10)," +                                    // 6.
            "ParentOrderId varchar(256)," +                                 // 7.
            "ExternalOrderId varchar(256)," +                               // 8.
            "Account varchar(256)," +                                       // 9.
            "ClearingAccount varchar(256)," +                               // 10.
            "TraderId varchar(256)," +                                      // 11.
            "Symbol varchar(256)," +                                        // 12.
            "InstrumentType " + enumType(InstrumentType.class) + "," +      // 13.
            "ExchangeId varchar(256)," +                                    // 14.
            "Currency varchar(10)," +                                       // 15.
            "Side " + enumType(Side.class) + "," +                          // 16.
            "TimeInForce " + enumType(TimeInForce.class) + "," +            // 17.
            "ExpireTime datetime," +                                        // 18.
            "OrderStatus " + enumType(OrderStatus.class) + "," +            // 19.
            "OpenTime datetime," +                                          // 20.
            "CloseTime datetime," +                                         // 21.
            "OrderType " + enumType(OrderType.class) + "," +                // 22.
            "LimitPrice decimal(38,12)," +                                   // 23.
            "StopPrice decimal(38,12)," +                                    // 24.
            "Quantity decimal(38,12)," +                                     // 25.
            "DisplayQuantity decimal(38,12)," +                              // 26.
            "MinQuantity decimal(38,12)," +                                  // 27.
            "CumulativeQuantity decimal(38,12)," +                           // 28.
            "AveragePrice decimal(38,12)," +                                 // 29.
            "VendorRejectCode int," +                                       // 30.
            "LansarenRejectCode int," +                                       // 31.
            "ModuleKey varchar(32)," +                                      // 32.
            "PortfolioKey varchar(32)," +                                   // 33.
            "Party varchar(32)," +                                          // 34.
            "ClearingBroker varchar(32)," +                                 // 35.
            "Reason varchar(max)," +                                        // 36.
            "UserData varchar(max)," +                                      // 37.
            "Attributes varchar(max)" +                                     // 38.
        ")";
    }

    @Override
    protected String selectQuery() {
        // Given a term as its parameter, this returns at most one row with that term's largest
        // CloseSequence, or no row when the term has nothing stored.
        return "select top(1) CloseSequence from " + databaseName + ".dbo." + tableName +
            " where Term = ? order by CloseSequence desc";
    }

    @Override
    protected String insertQuery() {
        // Column n of this list is bound as parameter n + 1 by MssqlOrderDataLoader.doAppend, so
        // reordering here requires the same change there.
        return "insert into " + databaseName + ".dbo." + tableName + " (" +
            "Term," +                   // 0. Required
            "OpenSequence," +           // 1. Required
            "CloseSequence," +          // 2. Required
            "SourceId," +               // 3.
            "DestinationId," +          // 4.
            "OrderId," +                // 5.
            "ParentSourceId," +         // 6.
            "ParentOrderId," +          // 7.
            "ExternalOrderId," +        // 8.
            "Account," +                // 9.
            "ClearingAccount," +        // 10.
            "TraderId," +               // 11.
            "Symbol," +                 // 12.
            "InstrumentType," +         // 13.
            "ExchangeId," +             // 14.
            "Currency," +               // 15.
            "Side," +                   // 16.
            "TimeInForce," +            // 17.
            "ExpireTime," +             // 18.
            "OrderStatus," +            // 19.
            "OpenTime," +               // 20.
            "CloseTime," +              // 21.
            "OrderType," +              // 22.
            "LimitPrice," +             // 23.
            "StopPrice," +              // 24.
            "Quantity," +               // 25.
            "DisplayQuantity," +        // 26.
            "MinQuantity," +            // 27.
            "CumulativeQuantity," +     // 28.
            "AveragePrice," +           // 29.
            "Reason," +                 // 30.
            "VendorRejectCode," +       // 31.
            "LansarenRejectCode," +       // 32.
            "UserData," +               // 33.
            "ModuleKey," +              // 34.
            "PortfolioKey," +           // 35.
            "Party," +                  // 36.
            "ClearingBroker," +         // 37.
            "Attributes" +              // 38.
            ") values (" +
            "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?" +
            ")";
    }

}
