// Stand-in for the trade API enum of the same name: the state of an order.
package lansaren.ember.message.trade;

public enum OrderStatus {
    PENDING_NEW, NEW, PARTIALLY_FILLED, FILLED, PENDING_CANCEL, CANCELED, PENDING_REPLACE, REPLACED, REJECTED, EXPIRED
}
