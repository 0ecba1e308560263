// Stand-in for the trade API's messages: one base class holding the values that the warehouse
// stores, with getters, setters for the values that callers here set, and an empty subclass per kind
// of message. A new message holds the absent value of each field: null, NaN, Long.MIN_VALUE,
// Integer.MIN_VALUE or AlphanumericCodec.NULL.
package lansaren.ember.message.trade;

import com.epam.deltix.dfp.Decimal;
import com.epam.deltix.dfp.Decimal64Utils;
import lansaren.anvil.util.annotation.Timestamp;
import lansaren.anvil.util.codec.AlphanumericCodec;
import lansaren.ember.message.smd.InstrumentType;
import lansaren.util.collections.generated.ObjectList;

public abstract class TradeApiMessage {

    public static final class NewOrderRequest extends TradeApiMessage {
    }

    public static final class CancelOrderRequest extends TradeApiMessage {
    }

    public static final class ReplaceOrderRequest extends TradeApiMessage {
    }

    public static final class OrderNewEvent extends TradeApiMessage {
    }

    public static final class OrderRejectEvent extends TradeApiMessage {
    }

    public static final class OrderCancelEvent extends TradeApiMessage {
    }

    public static final class OrderTradeEvent extends TradeApiMessage {
    }

    private long sequence;
    @Timestamp
    private long timestamp = Long.MIN_VALUE;
    private long sourceId = AlphanumericCodec.NULL;
    private long destinationId = AlphanumericCodec.NULL;
    private CharSequence orderId;
    private CharSequence originalOrderId;
    private CharSequence correlationOrderId;
    private long parentSourceId = AlphanumericCodec.NULL;
    private CharSequence parentOrderId;
    private CharSequence requestId;
    private CharSequence externalOrderId;
    private CharSequence eventId;
    private CharSequence referenceEventId;
    private OrderStatus orderStatus;
    private CharSequence symbol;
    private InstrumentType instrumentType;
    private long currency = AlphanumericCodec.NULL;
    private long exchangeId = AlphanumericCodec.NULL;
    private CharSequence traderId;
    private CharSequence account;
    private CharSequence clearingAccount;
    private Side side;
    private TimeInForce timeInForce;
    @Timestamp
    private long expireTime = Long.MIN_VALUE;
    @Decimal
    private long quantity = Decimal64Utils.NaN;
    @Decimal
    private long minQuantity = Decimal64Utils.NaN;
    @Decimal
    private long displayQuantity = Decimal64Utils.NaN;
    private OrderType orderType;
    @Decimal
    private long limitPrice = Decimal64Utils.NaN;
    @Decimal
    private long stopPrice = Decimal64Utils.NaN;
    @Decimal
    private long pegDifference = Decimal64Utils.NaN;
    @Decimal
    private long averagePrice = Decimal64Utils.NaN;
    @Decimal
    private long cumulativeQuantity = Decimal64Utils.NaN;
    @Decimal
    private long remainingQuantity = Decimal64Utils.NaN;
    @Decimal
    private long tradePrice = Decimal64Utils.NaN;
    @Decimal
    private long tradeQuantity = Decimal64Utils.NaN;
    @Decimal
    private long commission = Decimal64Utils.NaN;
    private long commissionCurrency = AlphanumericCodec.NULL;
    private long counterPartySourceId = AlphanumericCodec.NULL;
    private CharSequence counterPartyOrderId;
    @Timestamp
    private long settlementDate = Long.MIN_VALUE;
    @Timestamp
    private long tradeDate = Long.MIN_VALUE;
    private CharSequence reason;
    private int vendorRejectCode = Integer.MIN_VALUE;
    private int lansarenRejectCode = Integer.MIN_VALUE;
    private MultiLegReportingType multiLegReportingType;
    private AggressorIndicator aggressorSide;
    private boolean orderUnknown;
    private CancelType cancelType;
    private OrderRestateReasonType execRestatementReason;
    private int flags = Integer.MIN_VALUE;
    private CharSequence userData;
    private CharSequence moduleKey;
    private CharSequence portfolioKey;
    private CharSequence party;
    private CharSequence clearingBroker;
    private ObjectList<CustomAttribute> attributes;

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public long getDestinationId() {
        return destinationId;
    }

    public CharSequence getOrderId() {
        return orderId;
    }

    public void setOrderId(CharSequence orderId) {
        this.orderId = orderId;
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

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    public CharSequence getSymbol() {
        return symbol;
    }

    public void setSymbol(CharSequence symbol) {
        this.symbol = symbol;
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

    public void setSide(Side side) {
        this.side = side;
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

    public void setQuantity(long quantity) {
        this.quantity = quantity;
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

    public void setLimitPrice(long limitPrice) {
        this.limitPrice = limitPrice;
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

    public void setTradePrice(long tradePrice) {
        this.tradePrice = tradePrice;
    }

    public long getTradeQuantity() {
        return tradeQuantity;
    }

    public void setTradeQuantity(long tradeQuantity) {
        this.tradeQuantity = tradeQuantity;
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

    public void setVendorRejectCode(int vendorRejectCode) {
        this.vendorRejectCode = vendorRejectCode;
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

    public void setOrderUnknown(boolean orderUnknown) {
        this.orderUnknown = orderUnknown;
    }

    public CancelType getCancelType() {
        return cancelType;
    }

    public OrderRestateReasonType getExecRestatementReason() {
        return execRestatementReason;
    }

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

    public ObjectList<CustomAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(ObjectList<CustomAttribute> attributes) {
        this.attributes = attributes;
    }

}
