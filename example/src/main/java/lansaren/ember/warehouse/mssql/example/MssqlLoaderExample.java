package lansaren.ember.warehouse.mssql.example;

import com.epam.deltix.dfp.Decimal64Utils;
import lansaren.anvil.util.codec.AlphanumericCodec;
import lansaren.ember.message.trade.OrderStatus;
import lansaren.ember.message.trade.Side;
import lansaren.ember.message.trade.TradeApiMessage;
import lansaren.ember.warehouse.api.loader.DataLoaderContext;
import lansaren.ember.warehouse.api.message.OrderData;
import lansaren.ember.warehouse.jdbc.loader.JdbcDataLoader;
import lansaren.ember.warehouse.mssql.loader.MssqlMessageDataLoader;
import lansaren.ember.warehouse.mssql.loader.MssqlMessageDataLoaderFactory;
import lansaren.ember.warehouse.mssql.loader.MssqlOrderDataLoader;
import lansaren.ember.warehouse.mssql.loader.MssqlOrderDataLoaderFactory;

/**
 * Does what the warehouse does with the loaders: configures both factories, creates a loader of
 * each for one term, prints the last sequence each has stored, and appends a few trade messages and
 * orders numbered after it.
 * <p>
 * Arguments: host port database term [instance [user [password]]]; "-" leaves one out.
 */
public final class MssqlLoaderExample {

    public static void main(String[] args) throws Exception {
        String host = args[0];
        int port = Integer.parseInt(args[1]);
        String database = args[2];
        DataLoaderContext context = new DataLoaderContext(Long.parseLong(args[3]));

        MssqlMessageDataLoaderFactory messages = new MssqlMessageDataLoaderFactory();
        messages.setHost(host);
        messages.setPort(port);
        messages.setInstanceName(arg(args, 4));
        messages.setUsername(arg(args, 5));
        messages.setPassword(arg(args, 6));
        messages.setDatabaseName(database);

        MssqlOrderDataLoaderFactory orders = new MssqlOrderDataLoaderFactory();
        orders.setHost(host);
        orders.setPort(port);
        orders.setInstanceName(arg(args, 4));
        orders.setUsername(arg(args, 5));
        orders.setPassword(arg(args, 6));
        orders.setDatabaseName(database);

        try (MssqlMessageDataLoader messageLoader = messages.create(context);
             MssqlOrderDataLoader orderLoader = orders.create(context))
        {
            long message = next(messageLoader, "messages");
            long order = next(orderLoader, "orders");

            for (TradeApiMessage item : new TradeApiMessage[] {
                new TradeApiMessage.NewOrderRequest(), new TradeApiMessage.OrderNewEvent(), new TradeApiMessage.OrderTradeEvent()})
            {
                item.setSequence(message++);
                item.setTimestamp(System.currentTimeMillis());
                item.setSourceId(AlphanumericCodec.encode("TRADER1"));
                item.setOrderId("order-" + order);
                item.setSymbol("ACME");
                item.setSide(Side.BUY);
                item.setQuantity(Decimal64Utils.fromLong(100));
                item.setLimitPrice(Decimal64Utils.parse("12.5"));
                messageLoader.append(item);
            }

            for (int i = 0; i < 2; i++) {
                OrderData item = new OrderData();
                item.setOpenSequence(order);
                item.setCloseSequence(order++);
                item.setOrderId("order-" + item.getOpenSequence());
                item.setSymbol("ACME");
                item.setSide(Side.SELL);
                item.setOrderStatus(OrderStatus.FILLED);
                item.setQuantity(Decimal64Utils.fromLong(10 * (i + 1)));
                orderLoader.append(item);
            }
        }
    }

    /**
     * Prints the last sequence that the loader has stored and returns the one to write next.
     */
    private static long next(JdbcDataLoader<?> loader, String table) throws Exception {
        long last = loader.getLastSequence();
        System.out.println(table + ": last stored sequence " + ((last == JdbcDataLoader.NO_SEQUENCE) ? "none" : last));
        return (last == JdbcDataLoader.NO_SEQUENCE) ? 1 : last + 1;
    }

    private static String arg(String[] args, int index) {
        return (index < args.length && !args[index].equals("-")) ? args[index] : null;
    }

}
