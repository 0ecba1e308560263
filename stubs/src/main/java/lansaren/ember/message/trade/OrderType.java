// Stand-in for the trade API enum of the same name: how an order is priced.
package lansaren.ember.message.trade;

public enum OrderType {
    MARKET, LIMIT, STOP, STOP_LIMIT
}
