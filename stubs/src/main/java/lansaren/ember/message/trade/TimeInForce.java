// Stand-in for the trade API enum of the same name: how long an order stays working.
package lansaren.ember.message.trade;

public enum TimeInForce {
    DAY, GOOD_TILL_CANCEL, IMMEDIATE_OR_CANCEL, FILL_OR_KILL, GOOD_TILL_DATE
}
