// Stand-in for the trade API enum of the same name: why an order was restated.
package lansaren.ember.message.trade;

public enum OrderRestateReasonType {
    GOOD_TILL_RENEWAL, CORPORATE_ACTION, REPRICING, PARTIAL_DECLINE
}
