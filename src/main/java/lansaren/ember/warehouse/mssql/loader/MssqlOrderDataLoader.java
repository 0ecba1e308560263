/*
 * Writes one order summary record as one row of the orders table. Fields of OrderData are bound
 * directly to the 39 placeholders of the factory's insert statement, with the loader's term first
 * and the open and close sequences after it. Missing values become SQL nulls through the Mssql
 * helpers, and ids become text through AlphanumericCodec and StringUtil. The connection,
 * statements, term and batch limit are supplied by MssqlOrderDataLoaderFactory.create.
 */
package lansaren.ember.warehouse.mssql.loader;

import lansaren.anvil.util.StringUtil;
import lansaren.anvil.util.codec.AlphanumericCodec;
import lansaren.ember.warehouse.api.message.OrderData;
import lansaren.ember.warehouse.jdbc.loader.JdbcDataLoader;

import java.sql.Connection;
import java.sql.PreparedStatement;

public final class MssqlOrderDataLoader extends JdbcDataLoader<OrderData> {

    public MssqlOrderDataLoader(
        Connection connection, PreparedStatement selectQuery, PreparedStatement insertQuery, long term, int batchLimit)
    {
        // The term is kept by the superclass and is written as the first column of every row.
        super(connection, selectQuery, insertQuery, term, batchLimit);
    }

    @Override
    public void doAppend(PreparedStatement insertQuery, OrderData data) throws Exception {
        // Parameter n + 1 binds column n of the factory's insert list. Term is column 0 and comes
        // from the loader, not from the order data.
        insertQuery.setLong(1, term);                                                           // Term
        insertQuery.setLong(2, data.getOpenSequence());                                         // OpenSequence
        // CloseSequence is the column the factory's select query orders by to find the latest
        // stored row for a term.
        insertQuery.setLong(3, data.getCloseSequence());                                        // CloseSequence
        // Alphanumeric ids are decoded to strings; the SourceId and DestinationId columns are
        // char(10).
        insertQuery.setString(4, AlphanumericCodec.decode(data.getSourceId()));                 // SourceId
        insertQuery.setString(5, AlphanumericCodec.decode(data.getDestinationId()));            // DestinationId
        insertQuery.setString(6, StringUtil.toString(data.getOrderId()));                       // OrderId
        insertQuery.setString(7, AlphanumericCodec.decode(data.getParentSourceId()));           // ParentSourceId
        insertQuery.setString(8, StringUtil.toString(data.getParentOrderId()));                 // ParentOrderId
        insertQuery.setString(9, StringUtil.toString(data.getExternalOrderId()));               // ExternalOrderId
        insertQuery.setString(10, StringUtil.toString(data.getAccount()));                      // Account
        insertQuery.setString(11, StringUtil.toString(data.getClearingAccount()));              // ClearingAccount
        insertQuery.setString(12, StringUtil.toString(data.getTraderId()));                     // TraderId
        insertQuery.setString(13, StringUtil.toString(data.getSymbol()));                      // Symbol
        insertQuery.setString(14, Mssql.enumValue(data.getInstrumentType()));             // InstrumentType
        insertQuery.setString(15, AlphanumericCodec.decode(data.getExchangeId()));              // ExchangeId
        insertQuery.setString(16, AlphanumericCodec.decode(data.getCurrency()));                // Currency
        insertQuery.setString(17, Mssql.enumValue(data.getSide()));                        // Side
        insertQuery.setString(18, Mssql.enumValue(data.getTimeInForce()));                // TimeInForce
        insertQuery.setTimestamp(19, Mssql.timestampValue(data.getExpireTime()));         // ExpireTime
        insertQuery.setString(20, Mssql.enumValue(data.getOrderStatus()));                // OrderStatus
        // A missing open or close time (Long.MIN_VALUE) becomes SQL null.
        insertQuery.setTimestamp(21, Mssql.timestampValue(data.getOpenTime()));           // OpenTime
        insertQuery.setTimestamp(22, Mssql.timestampValue(data.getCloseTime()));          // CloseTime
        insertQuery.setString(23, Mssql.enumValue(data.getOrderType()));                   // OrderType
        // Prices and quantities are rounded and clamped to decimal(38,12) by Mssql.decimalValue,
        // and NaN becomes null.
        insertQuery.setString(24, Mssql.decimalValue(data.getLimitPrice()));               // LimitPrice
        insertQuery.setString(25, Mssql.decimalValue(data.getStopPrice()));                // StopPrice
        insertQuery.setString(26, Mssql.decimalValue(data.getQuantity()));                 // Quantity
        insertQuery.setString(27, Mssql.decimalValue(data.getDisplayQuantity()));          // DisplayQuantity
        insertQuery.setString(28, Mssql.decimalValue(data.getMinQuantity()));              // MinQuantity
        insertQuery.setString(29, Mssql.decimalValue(data.getCumulativeQuantity()));       // CumulativeQuantity
        insertQuery.setString(30, Mssql.decimalValue(data.getAveragePrice()));             // AveragePrice
        // Reason is bound here at parameter 31, although the create statement places the column
        // later. Only the insert list order matters for binding.
        insertQuery.setString(31, StringUtil.toString(data.getReason()));                      // Reason
        // Integer.MIN_VALUE reject codes become SQL null; other codes are sent as text and
        // converted to int by the server.
        insertQuery.setString(32, Mssql.intValue(data.getVendorRejectCode()));            // VendorRejectCode
        insertQuery.setString(33, Mssql.intValue(data.getLansarenRejectCode()));            // LansarenRejectCode
        insertQuery.setString(34, StringUtil.toString(data.getUserData()));                     // UserData
        insertQuery.setString(35, StringUtil.toString(data.getModuleKey()));                    // ModuleKey
        insertQuery.setString(36, StringUtil.toString(data.getPortfolioKey()));                 // PortfolioKey
        insertQuery.setString(37, StringUtil.toString(data.getParty()));                        // Party
        insertQuery.setString(38, StringUtil.toString(data.getClearingBroker()));               // ClearingBroker
        // Attributes are joined into one comma-separated "key=value" string.
        insertQuery.setString(39, Mssql.attributesValue(data.getAttributes()));           // Attributes
    }

}
