/*
 * Factory for the loader that stores each trade API message as one row of the "messages" table, at
 * schema version 3. It supplies the create statement for the table, the insert statement whose
 * placeholder order MssqlMessageDataLoader binds by index, and a select that returns the highest
 * Sequence already stored for a term. Connection handling and versioning come from
 * MssqlBaseDataLoaderFactory. Enum columns are sized from the enum classes at the time the query
 * is built, and decimal columns use decimal(38,12), which is the range Mssql.decimalValue clamps
 * to.
 */
package lansaren.ember.warehouse.mssql.loader;

import lansaren.ember.message.smd.InstrumentType;
import lansaren.ember.message.trade.AggressorIndicator;
import lansaren.ember.message.trade.CancelType;
import lansaren.ember.message.trade.MultiLegReportingType;
import lansaren.ember.message.trade.OrderRestateReasonType;
import lansaren.ember.message.trade.OrderStatus;
import lansaren.ember.message.trade.OrderType;
import lansaren.ember.message.trade.Side;
import lansaren.ember.message.trade.TimeInForce;
import lansaren.ember.warehouse.api.loader.DataLoaderContext;
import lansaren.ember.warehouse.api.message.MessageData;

import java.sql.Connection;
import java.sql.PreparedStatement;

import static lansaren.ember.warehouse.mssql.loader.Mssql.enumType;

public final class MssqlMessageDataLoaderFactory extends MssqlBaseDataLoaderFactory<MssqlMessageDataLoader> {

    /**
     * Stored in the version table through the base factory's version queries.
     */
    public static final int VERSION = 3;

    public MssqlMessageDataLoaderFactory() {
        // The table name "messages" and this version are passed to the superclass, which uses them
        // in every query.
        super("messages", VERSION);
    }

    @Override
    protected MssqlMessageDataLoader create(
        DataLoaderContext ctx, Connection connection, PreparedStatement selectQuery, PreparedStatement insertQuery)
    {
        // Each loader gets the context's term and the batch limit configured on this factory.
        return new MssqlMessageDataLoader(connection, selectQuery, insertQuery, ctx.getTerm(), batchLimit);
    }

    @Override
    protected String createTableQuery() {
        // The numbered comments give each column's position, which matches the insert list. Only
        // Type, Term, Sequence and OrderUnknown are not null; the loader always supplies them.
        // Timestamps use datetime, which keeps time only to about 1/300 of a second, so
        // milliseconds from the loader are rounded on storage.
        return "create table " + databaseName + ".dbo." + tableName + " (" +
            "Type " + enumType(MessageData.Type.class) + " not null," +     // 0. Required
            "Term bigint not null," +                                       // 1. Required
            "Sequence bigint not null," +                                   // 2. Required
            "Timestamp datetime," +                                         // 3.
            "SourceId char(10)," +                                          // 4.
            "DestinationId char(10)," +                                     // 5.
            "OrderId varchar(256)," +                                       // 6.
            "OriginalOrderId varchar(256)," +                               // 7.
            "CorrelationOrderId varchar(256)," +                            // 8.
            "ParentSourceId char(10)," +                                    // 9.
            "ParentOrderId varchar(256)," +                                 // 10.
            "RequestId varchar(256)," +                                     // 11.
            "ExternalOrderId varchar(256)," +                               // 12.
            "EventId varchar(256)," +                                       // 13.
            "ReferenceEventId varchar(256)," +                              // 14.
            "OrderStatus " + enumType(OrderStatus.class) + "," +            // 15.
            "Symbol varchar(256)," +                                        // 16.
            "InstrumentType " + enumType(InstrumentType.class) + "," +      // 17.
            "Currency varchar(10)," +                                       // 18.
            "Exchange char(10)," +                                          // 19.
            "Trader varchar(256)," +                                        // 20.
            "Account varchar(256)," +                                       // 21.
            "ClearingAccount varchar(256)," +                               // 22.
            "Side " + enumType(Side.class) + "," +                          // 23.
            "TimeInForce " + enumType(TimeInForce.class) + "," +            // 24.
            "ExpireTime datetime," +                                        // 25.
            "Quantity decimal(38,12)," +                                     // 26.
            "MinQuantity decimal(38,12)," +                                  // 27.
            "DisplayQuantity decimal(38,12)," +                              // 28.
            "OrderType " + enumType(OrderType.class) + "," +                // 29.
            "LimitPrice decimal(38,12)," +                                   // 30.
            "StopPrice decimal(38,12)," +                                    // 31.
            "PegDifference decimal(38,12)," +                                // 32.
            "AveragePrice decimal(38,12)," +                                 // 33.
            "CumulativeQuantity decimal(38,12)," +                           // 34.
            "RemainingQuantity decimal(38,12)," +                            // 35.
            "TradePrice decimal(38,12)," +                                   // 36.
            "TradeQuantity decimal(38,12)," +                                // 37.
            "Commission decimal(38,12)," +                                   // 38.
            "CommissionCurrency varchar(10)," +                             // 39.
            "CounterPartySourceId char(10)," +                              // 40.
            "CounterPartyOrderId varchar(256)," +                           // 41.
            "SettlementDate datetime," +                                    // 42.
            "TradeDate datetime," +                                         // 43.
            "Reason varchar(max)," +                                        // 44.
            "VendorRejectCode int," +                                       // 45.
            "LansarenRejectCode int," +                                       // 46.
            "MultiLegReportingType " + enumType(MultiLegReportingType.class) + "," +        // 47.
            "AggressorSide " + enumType(AggressorIndicator.class) + "," +                   // 48.
            "OrderUnknown bit not null," +                                  // 49. Required
            "CancelType " + enumType(CancelType.class) + "," +                              // 50.
            "ExecRestatementReason " + enumType(OrderRestateReasonType.class) + "," +       // 51.
            "Flags int," +                                                  // 52.
            "UserData varchar(256)," +                                      // 53.
            "ModuleKey varchar(32)," +                                      // 54.
            "PortfolioKey varchar(32)," +                                   // 55.
            "Party varchar(32)," +                                          // 56.
            "ClearingBroker varchar(32)," +                                 // 57.
            "Attributes varchar(max)" +                                     // 58.
        ")";
    }

    @Override
    protected String selectQuery() {
        // Given a term as its parameter, this returns at most one row holding the largest Sequence
        // stored for that term. It returns no row when the term has no rows yet.
        return "select top(1) Sequence from " + databaseName + ".dbo." + tableName +
            " where Term = ? order by Sequence desc";
    }

    @Override
    protected String insertQuery() {
        // Columns are named explicitly, so their order here, not the order in the create
        // statement, fixes the parameter positions. Column n is parameter n + 1 in
        // MssqlMessageDataLoader.doAppend.
        return "insert into " + databaseName + ".dbo." + tableName + " (" +
            "Type," +                   // 0. Required
            "Term," +                   // 1. Required
            "Sequence," +               // 2. Required
            "Timestamp," +              // 3.
            "SourceId," +               // 4.
            "DestinationId," +          // 5.
            "OrderId," +                // 6.
            "OriginalOrderId," +        // 7.
            "CorrelationOrderId," +     // 8.
            "ParentSourceId," +         // 9.
            "ParentOrderId," +          // 10.
            "RequestId," +              // 11.
            "ExternalOrderId," +        // 12.
            "EventId," +                // 13.
            "ReferenceEventId," +       // 14.
            "OrderStatus," +            // 15.
            "Symbol," +                 // 16.
            "InstrumentType," +         // 17.
            "Currency," +               // 18.
            "Exchange," +               // 19.
            "Trader," +                 // 20.
            "Account," +                // 21.
            "ClearingAccount," +        // 22.
            "Side," +                   // 23.
            "TimeInForce," +            // 24.
            "ExpireTime," +             // 25.
            "Quantity," +               // 26.
            "MinQuantity," +            // 27.
            "DisplayQuantity," +        // 28.
            "OrderType," +              // 29.
            "LimitPrice," +             // 30.
            "StopPrice," +              // 31.
            "PegDifference," +          // 32.
            "AveragePrice," +           // 33.
            "CumulativeQuantity," +     // 34.
            "RemainingQuantity," +      // 35.
            "TradePrice," +             // 36.
            "TradeQuantity," +          // 37.
            "Commission," +             // 38.
            "CommissionCurrency," +     // 39.
            "CounterPartySourceId," +   // 40.
            "CounterPartyOrderId," +    // 41.
            "SettlementDate," +         // 42.
            "TradeDate," +              // 43.
            "Reason," +                 // 44.
            "VendorRejectCode," +       // 45.
            "LansarenRejectCode," +       // 46.
            "MultiLegReportingType," +  // 47.
            "AggressorSide," +          // 48.
            "OrderUnknown," +           // 49.
            "CancelType," +             // 50.
            "ExecRestatementReason," +  // 51.
            "Flags," +                  // 52.
            "UserData," +               // 53.
            "ModuleKey," +              // 54.
            "PortfolioKey," +           // 55.
            "Party," +                  // 56.
            "ClearingBroker," +         // 57.
            "Attributes" +              // 58.
            ") values (" +
            "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?" +
            ")";
    }

}
