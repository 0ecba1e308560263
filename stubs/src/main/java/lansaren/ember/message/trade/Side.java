// Stand-in for the trade API enum of the same name: the side of an order.
package lansaren.ember.message.trade;

public enum Side {
    BUY, SELL, SELL_SHORT
}
