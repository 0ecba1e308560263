/*
 * Flattens one TradeApiMessage into plain fields for the messages loader. copyFrom finds the
 * message's Type by its exact class in TYPES, then reads every value through the message's
 * getters, and the getters here hand those values on unchanged. Decimal fields hold raw Decimal64
 * bits, timestamp fields hold long counts, and ids such as sourceId hold longs, all as the message
 * gives them. CharSequence fields and the attribute list keep the references the message returns,
 * because copyFrom copies no characters or elements itself. Until the first copyFrom every field
 * has its Java default, with type null.
 */
package lansaren.ember.warehouse.api.message;

import com.epam.deltix.dfp.Decimal;
import lansaren.anvil.util.annotation.Timestamp;
import lansaren.ember.message.smd.InstrumentType;
import lansaren.ember.message.trade.AggressorIndicator;
import lansaren.ember.message.trade.CancelType;
import lansaren.ember.message.trade.CustomAttribute;
import lansaren.ember.message.trade.MultiLegReportingType;
import lansaren.ember.message.trade.OrderRestateReasonType;
import lansaren.ember.message.trade.OrderStatus;
import lansaren.ember.message.trade.OrderType;
import lansaren.ember.message.trade.Side;
import lansaren.ember.message.trade.TimeInForce;
import lansaren.ember.message.trade.TradeApiMessage;
import lansaren.util.collections.generated.ObjectList;

import java.util.Map;

/**
 * The values of one trade message, copied from it by copyFrom. One bean can be reused: each copy
 * overwrites every value, so nothing of a former message is left.
 */
public final class MessageDataBean implements MessageData {

    /**
     * Matched against message.getClass(), so only these seven exact classes are accepted, and
     * copyFrom rejects a subclass of any of them. Map.of gives an immutable map and fails at class
     * loading if a key is listed twice.
     */
    private static final Map<Class<? extends TradeApiMessage>, Type> TYPES = Map.of(
        TradeApiMessage.NewOrderRequest.class, Type.NEW_ORDER_REQUEST,
        TradeApiMessage.CancelOrderRequest.class, Type.CANCEL_ORDER_REQUEST,
        TradeApiMessage.ReplaceOrderRequest.class, Type.REPLACE_ORDER_REQUEST,
        TradeApiMessage.OrderNewEvent.class, Type.ORDER_NEW_EVENT,
        TradeApiMessage.OrderRejectEvent.class, Type.ORDER_REJECT_EVENT,
        TradeApiMessage.OrderCancelEvent.class, Type.ORDER_CANCEL_EVENT,
        TradeApiMessage.OrderTradeEvent.class, Type.ORDER_TRADE_EVENT);

    /**
     * Null before the first copyFrom. Afterwards it is one of the seven Type values, because
     * copyFrom throws before assigning this field when the lookup finds nothing.
     */
    private Type type;
    private long sequence;
    /**
     * A long count of milliseconds since the epoch: the jobs test sets 1_700_000_000_123 and
     * expects the row to hold a java.sql.Timestamp built from that same number.
     */
    @Timestamp
    private long timestamp;
    /**
     * A codec-encoded id in a long. The jobs test sets AlphanumericCodec.encode of a trader name
     * and reads the text back, space-padded to ten characters.
     */
    private long sourceId;
    private long destinationId;
    /**
     * Holds the reference the message's getter returned, and copyFrom copies no characters, so the
     * bean carries no text of its own.
     */
    private CharSequence orderId;
    private CharSequence originalOrderId;
    private CharSequence correlationOrderId;
    private long parentSourceId;
    private CharSequence parentOrderId;
    private CharSequence requestId;
    private CharSequence externalOrderId;
    private CharSequence eventId;
    private CharSequence referenceEventId;
    private OrderStatus orderStatus;
    private CharSequence symbol;
    private InstrumentType instrumentType;
    private long currency;
    private long exchangeId;
    private CharSequence traderId;
    private CharSequence account;
    private CharSequence clearingAccount;
    private Side side;
    private TimeInForce timeInForce;
    @Timestamp
    private long expireTime;
    /**
     * Raw Decimal64 bits, not a plain number, so compare or convert them with Decimal64Utils; a
     * long 100 stored here would not mean the quantity 100.
     */
    @Decimal
    private long quantity;
    @Decimal
    private long minQuantity;
    @Decimal
    private long displayQuantity;
    private OrderType orderType;
    @Decimal
    private long limitPrice;
    @Decimal
    private long stopPrice;
    @Decimal
    private long pegDifference;
    @Decimal
    private long averagePrice;
    @Decimal
    private long cumulativeQuantity;
    @Decimal
    private long remainingQuantity;
    /**
     * The jobs test sets 12.3456789012345 and reads 12.345678901235 back, so the stored price
     * keeps twelve decimal places.
     */
    @Decimal
    private long tradePrice;
    @Decimal
    private long tradeQuantity;
    @Decimal
    private long commission;
    private long commissionCurrency;
    private long counterPartySourceId;
    private CharSequence counterPartyOrderId;
    @Timestamp
    private long settlementDate;
    @Timestamp
    private long tradeDate;
    private CharSequence reason;
    /**
     * A plain int, unlike the decimal fields; the jobs test sets 42 and reads 42 back from
     * VendorRejectCode.
     */
    private int vendorRejectCode;
    private int lansarenRejectCode;
    private MultiLegReportingType multiLegReportingType;
    private AggressorIndicator aggressorSide;
    /**
     * A primitive with no absent value. The jobs test's request never sets it, and its row stores
     * false here while its other unset columns come back null.
     */
    private boolean orderUnknown;
    private CancelType cancelType;
    private OrderRestateReasonType execRestatementReason;
    private int flags;
    private CharSequence userData;
    private CharSequence moduleKey;
    private CharSequence portfolioKey;
    private CharSequence party;
    private CharSequence clearingBroker;
    /**
     * The list the message returned, not a copy. The jobs test stores attributes (1, a) and (2, b)
     * as the text 1=a,2=b.
     */
    private ObjectList<CustomAttribute> attributes;

    /**
     * Needs a non-null message, since getClass() on null throws NullPointerException. An unknown
     * class throws IllegalArgumentException before any field changes, so the bean keeps the
     * previous message's values. A known class has every field assigned in one pass, in field
     * order.
     */
    public void copyFrom(TradeApiMessage message) {
        Type type = TYPES.get(message.getClass());

        if (type == null) {
            throw new IllegalArgumentException("Unknown kind of message: " + message.getClass().getName());
        }

        // The this. prefix is required because the local variable type shadows the field.
        this.type = type;
        // Only the sequence comes from the message; the term written beside it in the row comes
        // from the loader, and the bean has no term at all.
        sequence = message.getSequence();
        timestamp = message.getTimestamp();
        sourceId = message.getSourceId();
        destinationId = message.getDestinationId();
        orderId = message.getOrderId();
        originalOrderId = message.getOriginalOrderId();
        correlationOrderId = message.getCorrelationOrderId();
        parentSourceId = message.getParentSourceId();
        parentOrderId = message.getParentOrderId();
        requestId = message.getRequestId();
        externalOrderId = message.getExternalOrderId();
        eventId = message.getEventId();
        referenceEventId = message.getReferenceEventId();
        orderStatus = message.getOrderStatus();
        symbol = message.getSymbol();
        instrumentType = message.getInstrumentType();
        currency = message.getCurrency();
        exchangeId = message.getExchangeId();
        traderId = message.getTraderId();
        account = message.getAccount();
        clearingAccount = message.getClearingAccount();
        side = message.getSide();
        timeInForce = message.getTimeInForce();
        expireTime = message.getExpireTime();
        quantity = message.getQuantity();
        minQuantity = message.getMinQuantity();
        displayQuantity = message.getDisplayQuantity();
        orderType = message.getOrderType();
        limitPrice = message.getLimitPrice();
        stopPrice = message.getStopPrice();
        pegDifference = message.getPegDifference();
        averagePrice = message.getAveragePrice();
        cumulativeQuantity = message.getCumulativeQuantity();
        remainingQuantity = message.getRemainingQuantity();
        tradePrice = message.getTradePrice();
        tradeQuantity = message.getTradeQuantity();
        commission = message.getCommission();
        commissionCurrency = message.getCommissionCurrency();
        counterPartySourceId = message.getCounterPartySourceId();
        counterPartyOrderId = message.getCounterPartyOrderId();
        settlementDate = message.getSettlementDate();
        tradeDate = message.getTradeDate();
        reason = message.getReason();
        vendorRejectCode = message.getVendorRejectCode();
        lansarenRejectCode = message.getLansarenRejectCode();
        multiLegReportingType = message.getMultiLegReportingType();
        aggressorSide = message.getAggressorSide();
        orderUnknown = message.isOrderUnknown();
        cancelType = message.getCancelType();
        execRestatementReason = message.getExecRestatementReason();
        flags = message.getFlags();
        userData = message.getUserData();
        moduleKey = message.getModuleKey();
        portfolioKey = message.getPortfolioKey();
        party = message.getParty();
        clearingBroker = message.getClearingBroker();
        attributes = message.getAttributes();
    }

    /**
     * The only MessageData method, so code holding the interface sees just the kind; reading the
     * other values needs the bean type.
     */
    @Override
    public Type getType() {
        return type;
    }

    public long getSequence() {
        return sequence;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getSourceId() {
        return sourceId;
    }

    public long getDestinationId() {
        return destinationId;
    }

    public CharSequence getOrderId() {
        return orderId;
    }

    public CharSequence getOriginalOrderId() {
        return originalOrderId;
    }

    public CharSequence getCorrelationOrderId() {
        return correlationOrderId;
    }

    public long getParentSourceId() {
        return parentSourceId;
    }

    public CharSequence getParentOrderId() {
        return parentOrderId;
    }

    public CharSequence getRequestId() {
        return requestId;
    }

    public CharSequence getExternalOrderId() {
        return externalOrderId;
    }

    public CharSequence getEventId() {
        return eventId;
    }

    public CharSequence getReferenceEventId() {
        return referenceEventId;
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public CharSequence getSymbol() {
        return symbol;
    }

    public InstrumentType getInstrumentType() {
        return instrumentType;
    }

    public long getCurrency() {
        return currency;
    }

    public long getExchangeId() {
        return exchangeId;
    }

    public CharSequence getTraderId() {
        return traderId;
    }

    public CharSequence getAccount() {
        return account;
    }

    public CharSequence getClearingAccount() {
        return clearingAccount;
    }

    public Side getSide() {
        return side;
    }

    public TimeInForce getTimeInForce() {
        return timeInForce;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getQuantity() {
        return quantity;
    }

    public long getMinQuantity() {
        return minQuantity;
    }

    public long getDisplayQuantity() {
        return displayQuantity;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public long getLimitPrice() {
        return limitPrice;
    }

    public long getStopPrice() {
        return stopPrice;
    }

    public long getPegDifference() {
        return pegDifference;
    }

    public long getAveragePrice() {
        return averagePrice;
    }

    public long getCumulativeQuantity() {
        return cumulativeQuantity;
    }

    public long getRemainingQuantity() {
        return remainingQuantity;
    }

    public long getTradePrice() {
        return tradePrice;
    }

    public long getTradeQuantity() {
        return tradeQuantity;
    }

    public long getCommission() {
        return commission;
    }

    public long getCommissionCurrency() {
        return commissionCurrency;
    }

    public long getCounterPartySourceId() {
        return counterPartySourceId;
    }

    public CharSequence getCounterPartyOrderId() {
        return counterPartyOrderId;
    }

    public long getSettlementDate() {
        return settlementDate;
    }

    public long getTradeDate() {
        return tradeDate;
    }

    public CharSequence getReason() {
        return reason;
    }

    public int getVendorRejectCode() {
        return vendorRejectCode;
    }

    public int getLansarenRejectCode() {
        return lansarenRejectCode;
    }

    public MultiLegReportingType getMultiLegReportingType() {
        return multiLegReportingType;
    }

    public AggressorIndicator getAggressorSide() {
        return aggressorSide;
    }

    public boolean isOrderUnknown() {
        return orderUnknown;
    }

    public CancelType getCancelType() {
        return cancelType;
    }

    public OrderRestateReasonType getExecRestatementReason() {
        return execRestatementReason;
    }

    /**
     * The raw int from the message; this bean gives its bits no meaning.
     */
    public int getFlags() {
        return flags;
    }

    public CharSequence getUserData() {
        return userData;
    }

    public CharSequence getModuleKey() {
        return moduleKey;
    }

    public CharSequence getPortfolioKey() {
        return portfolioKey;
    }

    public CharSequence getParty() {
        return party;
    }

    public CharSequence getClearingBroker() {
        return clearingBroker;
    }

    /**
     * Returns the list reference that copyFrom received, so changes made through it change that
     * same list object.
     */
    public ObjectList<CustomAttribute> getAttributes() {
        return attributes;
    }

}
