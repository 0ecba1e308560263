/*
 * Drives the message and order loaders end to end against an H2 TCP server started once for the
 * whole class. It checks the rows they write, the last sequence per term, when a batch commits,
 * and how a version mismatch rebuilds a table. Each test configures fresh factories and writes
 * through loaders in try-with-resources, so close flushes and commits. It then reads the tables
 * back with query over a connection of its own. Rows come back as lists of column objects and are
 * compared whole with assertEquals.
 */
package lansaren.ember.warehouse.mssql.loader;

import com.epam.deltix.dfp.Decimal64Utils;
import lansaren.anvil.util.codec.AlphanumericCodec;
import lansaren.ember.message.trade.CustomAttribute;
import lansaren.ember.message.trade.OrderStatus;
import lansaren.ember.message.trade.Side;
import lansaren.ember.message.trade.TradeApiMessage;
import lansaren.ember.warehouse.api.loader.DataLoaderContext;
import lansaren.ember.warehouse.api.message.OrderData;
import lansaren.ember.warehouse.jdbc.loader.JdbcDataLoader;
import lansaren.ember.warehouse.jdbc.loader.JdbcDataLoaderFactory;
import lansaren.util.collections.generated.ObjectList;
import org.h2.tools.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The jobs end to end, as the warehouse runs them: through the factories, the SQL Server stand-in
 * in stubs/ and an H2 TCP server on a free port. Each test has a server instance, so a database, of
 * its own.
 */
class MssqlLoaderJobsTest {

    /**
     * Shared by every test. -tcpPort 0 lets the server pick a free port, which configure and query
     * read back with getPort.
     */
    private static Server server;
    /**
     * Bumped once per test object. By default JUnit makes a new object for each test method, so
     * each test gets the next name.
     */
    private static int instances;

    /**
     * Gives test1, test2 and so on, in whatever order JUnit creates the test objects.
     */
    private final String instance = "test" + ++instances;

    @BeforeAll
    static void startServer() throws SQLException {
        // -ifNotExists lets a remote connection create a database that does not exist yet, which
        // each new instance name needs.
        server = Server.createTcpServer("-tcpPort", "0", "-ifNotExists").start();
    }

    @AfterAll
    static void stopServer() {
        server.stop();
    }

    @Test
    void messagesJobWritesEachMessageAsOneRowOfItsTerm() throws Exception {
        TradeApiMessage trade = message(new TradeApiMessage.OrderTradeEvent(), 7);
        trade.setTimestamp(1_700_000_000_123L);
        // Read back as TRADER1 padded with three spaces to ten characters.
        trade.setSourceId(AlphanumericCodec.encode("TRADER1"));
        trade.setOrderId("order-1");
        trade.setOrderStatus(OrderStatus.FILLED);
        trade.setTradePrice(Decimal64Utils.parse("12.3456789012345"));
        // Too large for the column, so it is read back as the column's largest value rather than
        // failing the insert.
        trade.setTradeQuantity(Decimal64Utils.parse("1E30"));
        trade.setVendorRejectCode(42);
        trade.setOrderUnknown(true);
        trade.setAttributes(attributes());

        // Term 5 comes from the DataLoaderContext and is written on both rows; the sequences 7 and
        // 8 come from the messages.
        try (MssqlMessageDataLoader loader = configure(new MssqlMessageDataLoaderFactory()).create(new DataLoaderContext(5))) {
            loader.append(trade);
            // Sets nothing but its type and sequence. Its row shows null in every checked column
            // except OrderUnknown, a boolean that reads false.
            loader.append(message(new TradeApiMessage.NewOrderRequest(), 8));
        }

        // The query runs after the try block, once close has flushed and committed both rows.
        assertEquals(List.of(
            Arrays.asList("ORDER_TRADE_EVENT", 5L, 7L, new Timestamp(1_700_000_000_123L), "TRADER1   ", "order-1", "FILLED",
                new BigDecimal("12.345678901235"), new BigDecimal("99999999999999999999999999.999999999999"), 42, true, "1=a,2=b"),
            Arrays.asList("NEW_ORDER_REQUEST", 5L, 8L, null, null, null, null, null, null, null, false, null)),
            query("select Type, Term, Sequence, Timestamp, SourceId, OrderId, OrderStatus, TradePrice, TradeQuantity, " +
                "VendorRejectCode, OrderUnknown, Attributes from trading.dbo.messages where Term = ? order by Sequence", 5));
    }

    @Test
    void ordersJobWritesEachOrderAsOneRowOfItsTerm() throws Exception {
        OrderData filled = order(3, 9);
        filled.setExchangeId(AlphanumericCodec.encode("XNYS"));
        filled.setSide(Side.SELL);
        filled.setCloseTime(1_700_000_000_456L);
        filled.setAveragePrice(Decimal64Utils.parse("-0.0000000000005"));
        filled.setReason("done");
        filled.setLansarenRejectCode(-1);
        filled.setUserData("user data");
        filled.setAttributes(attributes());

        try (MssqlOrderDataLoader loader = configure(new MssqlOrderDataLoaderFactory()).create(new DataLoaderContext(5))) {
            loader.append(filled);
            loader.append(order(4, 10));
        }

        assertEquals(List.of(
            Arrays.asList(5L, 3L, 9L, "XNYS", "SELL", new Timestamp(1_700_000_000_456L), new BigDecimal("-0.000000000001"),
                "done", -1, "user data", "1=a,2=b"),
            Arrays.asList(5L, 4L, 10L, null, null, null, null, null, null, null, null)),
            query("select Term, OpenSequence, CloseSequence, ExchangeId, Side, CloseTime, AveragePrice, Reason, " +
                "LansarenRejectCode, UserData, Attributes from trading.dbo.orders where Term = ? order by CloseSequence", 5));
    }

    @Test
    void tableKeepsItsRowsWhileItsStoredVersionMatchesAndIsMadeAnewWhenItDoesNot() throws Exception {
        MssqlOrderDataLoaderFactory factory = configure(new MssqlOrderDataLoaderFactory());

        try (MssqlOrderDataLoader loader = factory.create(new DataLoaderContext(1))) {
            loader.append(order(1, 1));
            loader.append(order(2, 2));
        }

        // The stored version matches VERSION, so this create keeps the table and its two rows.
        // Closing the unused loader only commits before closing.
        factory.create(new DataLoaderContext(1)).close();
        assertEquals(List.of(List.of(2L)), query("select count(*) from trading.dbo.orders"));

        // Setting the stored version to VERSION - 1 makes the next create drop the table, create
        // it empty and store VERSION again, as the next two checks expect.
        query("update trading.dbo.versions set Version = ? where Name = ?", MssqlOrderDataLoaderFactory.VERSION - 1, "orders");
        factory.create(new DataLoaderContext(1)).close();
        assertEquals(List.of(List.of(0L)), query("select count(*) from trading.dbo.orders"));
        assertEquals(List.of(List.of(MssqlOrderDataLoaderFactory.VERSION)),
            query("select Version from trading.dbo.versions where Name = ?", "orders"));
    }

    @Test
    void loadersTellTheLastSequenceOfTheirTermAndNoneForATermWithoutRows() throws Exception {
        MssqlMessageDataLoaderFactory messages = configure(new MssqlMessageDataLoaderFactory());
        MssqlOrderDataLoaderFactory orders = configure(new MssqlOrderDataLoaderFactory());

        try (MssqlMessageDataLoader messageLoader = messages.create(new DataLoaderContext(1));
             MssqlOrderDataLoader orderLoader = orders.create(new DataLoaderContext(1)))
        {
            // Sequences arrive out of order as 3, 9, 5, so a last sequence of 9 is the largest,
            // not the last appended. The open sequences 17, 11 and 15 show that the orders table
            // follows CloseSequence.
            for (long sequence : new long[] {3, 9, 5}) {
                messageLoader.append(message(new TradeApiMessage.OrderNewEvent(), sequence));
                orderLoader.append(order(20 - sequence, sequence));
            }
        }

        assertEquals(9, lastSequence(messages, 1));
        assertEquals(9, lastSequence(orders, 1));
        // Term 2 has no rows in either table, so both loaders report NO_SEQUENCE.
        assertEquals(JdbcDataLoader.NO_SEQUENCE, lastSequence(messages, 2));
        assertEquals(JdbcDataLoader.NO_SEQUENCE, lastSequence(orders, 2));
    }

    @Test
    void batchIsCommittedOnceBatchLimitRowsWaitBeforeAnyFlush() throws Exception {
        MssqlMessageDataLoaderFactory factory = configure(new MssqlMessageDataLoaderFactory());
        // Two waiting rows trigger a flush, so each commit covers at most two appends.
        factory.setBatchLimit(2);
        String count = "select count(*) from trading.dbo.messages";

        try (MssqlMessageDataLoader loader = factory.create(new DataLoaderContext(1))) {
            loader.append(message(new TradeApiMessage.NewOrderRequest(), 1));
            // The first row waits uncommitted in the batch, so query's own connection counts none.
            assertEquals(List.of(List.of(0L)), query(count));
            loader.append(message(new TradeApiMessage.OrderNewEvent(), 2));
            // The second append reaches the limit, and flush executes and commits both rows.
            assertEquals(List.of(List.of(2L)), query(count));
            loader.append(message(new TradeApiMessage.OrderRejectEvent(), 3));
            assertEquals(List.of(List.of(2L)), query(count));
        }

        // The third row waited alone until close flushed it.
        assertEquals(List.of(List.of(3L)), query(count));
    }

    /**
     * Every factory in one test points at the same server, instance and database name, so the
     * loaders and query share one database.
     */
    private <F extends MssqlBaseDataLoaderFactory<?>> F configure(F factory) {
        factory.setHost("localhost");
        factory.setPort(server.getPort());
        factory.setInstanceName(instance);
        factory.setUsername("sa");
        factory.setPassword("secret");
        factory.setDatabaseName("trading");
        return factory;
    }

    /**
     * Opens a loader only to ask for the last sequence, which also runs create's database and
     * table checks; close then has nothing to execute and only commits.
     */
    private static long lastSequence(JdbcDataLoaderFactory<?> factory, long term) throws Exception {
        try (JdbcDataLoader<?> loader = factory.create(new DataLoaderContext(term))) {
            return loader.getLastSequence();
        }
    }

    /**
     * Sets only the sequence and returns the same object, keeping the type it was constructed as.
     */
    private static TradeApiMessage message(TradeApiMessage message, long sequence) {
        message.setSequence(sequence);
        return message;
    }

    private static OrderData order(long openSequence, long closeSequence) {
        OrderData order = new OrderData();
        order.setOpenSequence(openSequence);
        order.setCloseSequence(closeSequence);
        return order;
    }

    /**
     * Two attributes, which the loaders write as the text 1=a,2=b.
     */
    private static ObjectList<CustomAttribute> attributes() {
        ObjectList<CustomAttribute> attributes = new ObjectList<>();
        attributes.add(new CustomAttribute(1, "a"));
        attributes.add(new CustomAttribute(2, "b"));
        return attributes;
    }

    /**
     * Runs the statement through the same jdbc:sqlserver: URL as the loaders and returns the rows
     * it gives, if any.
     */
    private List<List<Object>> query(String sql, Object... params) throws SQLException {
        String url = Mssql.connectUrl("localhost", server.getPort(), instance, "sa", "secret");
        List<List<Object>> rows = new ArrayList<>();

        // Opens a new connection for each call, so it sees only rows the loaders have committed.
        try (Connection connection = DriverManager.getConnection(url);
             PreparedStatement statement = connection.prepareStatement(sql))
        {
            for (int i = 0; i < params.length; i++) {
                statement.setObject(i + 1, params[i]);
            }

            // execute returns true only when there is a result set. An update, as in the version
            // test, yields an empty list.
            if (statement.execute()) {
                try (ResultSet result = statement.getResultSet()) {
                    while (result.next()) {
                        List<Object> row = new ArrayList<>();

                        // The column count comes from the metadata, so one helper serves every
                        // select.
                        for (int i = 1; i <= result.getMetaData().getColumnCount(); i++) {
                            row.add(result.getObject(i));
                        }

                        rows.add(row);
                    }
                }
            }
        }

        return rows;
    }

}
