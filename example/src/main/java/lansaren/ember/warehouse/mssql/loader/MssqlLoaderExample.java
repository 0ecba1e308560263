package lansaren.ember.warehouse.mssql.loader;

import com.epam.deltix.dfp.Decimal64Utils;
import lansaren.anvil.util.codec.AlphanumericCodec;
import lansaren.ember.message.trade.OrderStatus;
import lansaren.ember.message.trade.Side;
import lansaren.ember.message.trade.TradeApiMessage;
import lansaren.ember.warehouse.api.loader.DataLoaderContext;
import lansaren.ember.warehouse.api.message.OrderData;
import lansaren.ember.warehouse.jdbc.loader.JdbcDataLoader;

import java.sql.SQLException;

/**
 * Does what the warehouse does with the loaders: configures both factories, creates a loader of
 * each for one term, prints the last sequence each has stored, and appends a few trade messages and
 * orders numbered after it.
 * <p>
 * Arguments: host port database term [instance [user [password]]]; "-" leaves one out.
 */
public final class MssqlLoaderExample {

    public static void main(String[] args) throws Exception {
        // The term is the fourth argument and is required; a missing or non-numeric one fails
        // here, before any connection opens.
        DataLoaderContext context = new DataLoaderContext(Long.parseLong(args[3]));

        // Resources close in reverse order, so the orders loader closes first. Each close flushes
        // and commits whatever rows are still waiting.
        try (MssqlMessageDataLoader messageLoader = configure(new MssqlMessageDataLoaderFactory(), args).create(context);
             MssqlOrderDataLoader orderLoader = configure(new MssqlOrderDataLoaderFactory(), args).create(context))
        {
            // Each table resumes after its own last sequence. For example, with 9 stored, the
            // messages get 10, 11 and 12.
            long message = next(messageLoader, "messages");
            long order = next(orderLoader, "orders");

            for (TradeApiMessage item : new TradeApiMessage[] {
                new TradeApiMessage.NewOrderRequest(), new TradeApiMessage.OrderNewEvent(), new TradeApiMessage.OrderTradeEvent()})
            {
                item.setSequence(message++);
                item.setTimestamp(System.currentTimeMillis());
                item.setSourceId(AlphanumericCodec.encode("TRADER1"));
                // All three messages name the first order appended below. With order 5 they carry
                // order-5, and the orders appended are order-5 and order-6.
                item.setOrderId("order-" + order);
                item.setSymbol("ACME");
                item.setSide(Side.BUY);
                item.setQuantity(Decimal64Utils.fromLong(100));
                item.setLimitPrice(Decimal64Utils.parse("12.5"));
                messageLoader.append(item);
            }

            // order advances after each pass, and the quantities come out as 10 and 20.
            for (int i = 1; i <= 2; i++, order++) {
                OrderData item = new OrderData();
                item.setOpenSequence(order);
                item.setCloseSequence(order);
                item.setOrderId("order-" + order);
                item.setSymbol("ACME");
                item.setSide(Side.SELL);
                item.setOrderStatus(OrderStatus.FILLED);
                item.setQuantity(Decimal64Utils.fromLong(10 * i));
                orderLoader.append(item);
            }
        }
    }

    private static <F extends MssqlBaseDataLoaderFactory<?>> F configure(F factory, String[] args) {
        factory.setHost(args[0]);
        factory.setPort(Integer.parseInt(args[1]));
        factory.setDatabaseName(args[2]);
        factory.setInstanceName(arg(args, 4));
        factory.setUsername(arg(args, 5));
        factory.setPassword(arg(args, 6));
        return factory;
    }

    /**
     * Prints the last sequence that the loader has stored and returns the one to write next.
     */
    private static long next(JdbcDataLoader<?> loader, String table) throws SQLException {
        long last = loader.getLastSequence();
        System.out.println(table + ": last stored sequence " + ((last == JdbcDataLoader.NO_SEQUENCE) ? "none" : last));
        return (last == JdbcDataLoader.NO_SEQUENCE) ? 1 : last + 1;
    }

    private static String arg(String[] args, int index) {
        // A missing trailing argument and "-" both give null.
        return (index < args.length && !args[index].equals("-")) ? args[index] : null;
    }

}
