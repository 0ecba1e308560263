package lansaren.ember.warehouse.api.message;

/**
 * A trade message as the warehouse stores it, one row of the messages table.
 */
public interface MessageData {

    /**
     * The kinds of trade message that the messages table records.
     */
    enum Type {
        /**
         * Only these seven are accepted; copyFrom rejects any other message class.
         */
        NEW_ORDER_REQUEST, CANCEL_ORDER_REQUEST, REPLACE_ORDER_REQUEST, ORDER_NEW_EVENT, ORDER_REJECT_EVENT, ORDER_CANCEL_EVENT, ORDER_TRADE_EVENT
    }

    Type getType();

}
