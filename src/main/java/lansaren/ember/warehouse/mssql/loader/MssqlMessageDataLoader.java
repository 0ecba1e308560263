/*
 * Writes one trade API message as one row of the messages table. Each appended message is copied
 * into a reusable MessageDataBean, and its fields are bound by position to the 59 placeholders of
 * the factory's insert statement. The Mssql helpers turn missing values into SQL nulls, and
 * AlphanumericCodec and StringUtil turn identifiers into text. The connection, prepared
 * statements, term and batch limit come from the factory's create method and are passed to
 * JdbcDataLoader.
 */
package lansaren.ember.warehouse.mssql.loader;

import lansaren.anvil.util.StringUtil;
import lansaren.anvil.util.codec.AlphanumericCodec;
import lansaren.ember.message.trade.TradeApiMessage;
import lansaren.ember.warehouse.api.message.MessageDataBean;
import lansaren.ember.warehouse.jdbc.loader.JdbcDataLoader;

import java.sql.Connection;
import java.sql.PreparedStatement;

public class MssqlMessageDataLoader extends JdbcDataLoader<TradeApiMessage> {

    /**
     * One bean per loader, refilled by copyFrom on every append rather than allocated per message.
     * Values read from it are only valid until the next append.
     */
    private final MessageDataBean data = new MessageDataBean();

    public MssqlMessageDataLoader(
        Connection connection, PreparedStatement selectQuery, PreparedStatement insertQuery, long term, int batchLimit)
    {
        // The term is stored by the superclass and is written into every row this loader appends.
        super(connection, selectQuery, insertQuery, term, batchLimit);
    }

    @Override
    public void doAppend(PreparedStatement insertQuery, TradeApiMessage message) throws Exception {
        // Message fields are read from the bean after the copy, not from the message directly.
        data.copyFrom(message);

        // JDBC parameters count from 1, so each index is the column number in the factory's insert
        // list plus one; Type is column 0 and parameter 1. Adding, removing or reordering a column
        // means changing both lists and the count of "?" together.
        insertQuery.setString(1, Mssql.enumValue(data.getType()));                        // Type
        // Term comes from the loader, not from the message. All rows from one loader share it, and
        // it is the key the factory's select query filters on.
        insertQuery.setLong(2, term);                                                           // Term
        insertQuery.setLong(3, data.getSequence());                                             // Sequence
        // A missing timestamp becomes SQL null; the table allows null here.
        insertQuery.setTimestamp(4, Mssql.timestampValue(data.getTimestamp()));           // Timestamp
        // Source and destination ids are decoded by AlphanumericCodec into strings for the
        // char(10) columns.
        insertQuery.setString(5, AlphanumericCodec.decode(data.getSourceId()));                 // SourceId
        insertQuery.setString(6, AlphanumericCodec.decode(data.getDestinationId()));            // DestinationId
        insertQuery.setString(7, StringUtil.toString(data.getOrderId()));                       // OrderId
        insertQuery.setString(8, StringUtil.toString(data.getOriginalOrderId()));               // OriginalOrderId
        insertQuery.setString(9, StringUtil.toString(data.getCorrelationOrderId()));            // CorrelationOrderId
        insertQuery.setString(10, AlphanumericCodec.decode(data.getParentSourceId()));          // ParentSourceId
        insertQuery.setString(11, StringUtil.toString(data.getParentOrderId()));                // ParentOrderId
        insertQuery.setString(12, StringUtil.toString(data.getRequestId()));                    // RequestId
        insertQuery.setString(13, StringUtil.toString(data.getExternalOrderId()));              // ExternalOrderId
        insertQuery.setString(14, StringUtil.toString(data.getEventId()));                      // EventId
        insertQuery.setString(15, StringUtil.toString(data.getReferenceEventId()));             // ReferenceEventId
        insertQuery.setString(16, Mssql.enumValue(data.getOrderStatus()));                // OrderStatus
        insertQuery.setString(17, StringUtil.toString(data.getSymbol()));                      // Symbol
        insertQuery.setString(18, Mssql.enumValue(data.getInstrumentType()));             // InstrumentType
        insertQuery.setString(19, AlphanumericCodec.decode(data.getCurrency()));                // Currency
        insertQuery.setString(20, AlphanumericCodec.decode(data.getExchangeId()));              // Exchange
        insertQuery.setString(21, StringUtil.toString(data.getTraderId()));                     // Trader
        insertQuery.setString(22, StringUtil.toString(data.getAccount()));                      // Account
        insertQuery.setString(23, StringUtil.toString(data.getClearingAccount()));              // ClearingAccount
        insertQuery.setString(24, Mssql.enumValue(data.getSide()));                        // Side
        insertQuery.setString(25, Mssql.enumValue(data.getTimeInForce()));                // TimeInForce
        insertQuery.setTimestamp(26, Mssql.timestampValue(data.getExpireTime()));         // ExpireTime
        // Decimal quantities and prices are rounded and clamped by Mssql.decimalValue to fit
        // decimal(38,12). NaN becomes null.
        insertQuery.setString(27, Mssql.decimalValue(data.getQuantity()));                 // Quantity
        insertQuery.setString(28, Mssql.decimalValue(data.getMinQuantity()));              // MinQuantity
        insertQuery.setString(29, Mssql.decimalValue(data.getDisplayQuantity()));          // DisplayQuantity
        insertQuery.setString(30, Mssql.enumValue(data.getOrderType()));                   // OrderType
        insertQuery.setString(31, Mssql.decimalValue(data.getLimitPrice()));               // LimitPrice
        insertQuery.setString(32, Mssql.decimalValue(data.getStopPrice()));                // StopPrice
        insertQuery.setString(33, Mssql.decimalValue(data.getPegDifference()));            // PegDifference
        insertQuery.setString(34, Mssql.decimalValue(data.getAveragePrice()));             // AveragePrice
        insertQuery.setString(35, Mssql.decimalValue(data.getCumulativeQuantity()));       // CumulativeQuantity
        insertQuery.setString(36, Mssql.decimalValue(data.getRemainingQuantity()));        // RemainingQuantity
        insertQuery.setString(37, Mssql.decimalValue(data.getTradePrice()));               // TradePrice
        insertQuery.setString(38, Mssql.decimalValue(data.getTradeQuantity()));            // TradeQuantity
        insertQuery.setString(39, Mssql.decimalValue(data.getCommission()));               // Commission
        insertQuery.setString(40, AlphanumericCodec.decode(data.getCommissionCurrency()));      // CommissionCurrency
        insertQuery.setString(41, AlphanumericCodec.decode(data.getCounterPartySourceId()));    // CounterPartySourceId
        insertQuery.setString(42, StringUtil.toString(data.getCounterPartyOrderId()));          // CounterPartyOrderId
        insertQuery.setTimestamp(43, Mssql.timestampValue(data.getSettlementDate()));     // SettlementDate
        insertQuery.setTimestamp(44, Mssql.timestampValue(data.getTradeDate()));          // TradeDate
        insertQuery.setString(45, StringUtil.toString(data.getReason()));                      // Reason
        // Integer.MIN_VALUE reject codes become SQL null; any other code is sent as text and
        // converted to int by the server.
        insertQuery.setString(46, Mssql.intValue(data.getVendorRejectCode()));            // VendorRejectCode
        insertQuery.setString(47, Mssql.intValue(data.getLansarenRejectCode()));            // LansarenRejectCode
        insertQuery.setString(48, Mssql.enumValue(data.getMultiLegReportingType()));      // MultiLegReportingType
        insertQuery.setString(49, Mssql.enumValue(data.getAggressorSide()));              // AggressorSide
        // OrderUnknown is the only boolean and the column is not null. booleanValue always yields
        // "true" or "false", so this parameter is never null.
        insertQuery.setString(50, Mssql.booleanValue(data.isOrderUnknown()));             // OrderUnknown
        insertQuery.setString(51, Mssql.enumValue(data.getCancelType()));                 // CancelType
        insertQuery.setString(52, Mssql.enumValue(data.getExecRestatementReason()));      // ExecRestatementReason
        // Flags use the same Integer.MIN_VALUE-to-null mapping as the reject codes.
        insertQuery.setString(53, Mssql.intValue(data.getFlags()));                       // Flags
        insertQuery.setString(54, StringUtil.toString(data.getUserData()));                     // UserData
        insertQuery.setString(55, StringUtil.toString(data.getModuleKey()));                    // ModuleKey
        insertQuery.setString(56, StringUtil.toString(data.getPortfolioKey()));                 // PortfolioKey
        insertQuery.setString(57, StringUtil.toString(data.getParty()));                        // Party
        insertQuery.setString(58, StringUtil.toString(data.getClearingBroker()));               // ClearingBroker
        // Attributes become one "key=value,key=value" string for the varchar(max) column. A null
        // list stays null.
        insertQuery.setString(59, Mssql.attributesValue(data.getAttributes()));           // Attributes
    }

}
