// Stand-in for the trade API enum of the same name: why an order was canceled.
package lansaren.ember.message.trade;

public enum CancelType {
    REQUESTED, EXPIRED, UNSOLICITED
}
