/*
 * Holds one order for the orders loader, filled field by field through plain setters and read back
 * by the loader through the getters. A field the caller leaves alone keeps its absent marker. The
 * jobs test writes an order that sets only its two sequences, and every other column it checks
 * comes back NULL. Setters check nothing and store exactly what they are given, references
 * included.
 */
package lansaren.ember.warehouse.api.message;

import com.epam.deltix.dfp.Decimal;
import com.epam.deltix.dfp.Decimal64Utils;
import lansaren.anvil.util.annotation.Timestamp;
import lansaren.anvil.util.codec.AlphanumericCodec;
import lansaren.ember.message.smd.InstrumentType;
import lansaren.ember.message.trade.CustomAttribute;
import lansaren.ember.message.trade.OrderStatus;
import lansaren.ember.message.trade.OrderType;
import lansaren.ember.message.trade.Side;
import lansaren.ember.message.trade.TimeInForce;
import lansaren.util.collections.generated.ObjectList;

/**
 * One order as the warehouse hands it to the orders loader, filled through its setters. A value
 * never set stays absent: null, NaN, Long.MIN_VALUE, Integer.MIN_VALUE or AlphanumericCodec.NULL.
 */
public final class OrderData {

    /**
     * Has no absent marker and starts at 0. The jobs test writes order(3, 9) and reads
     * OpenSequence 3 and CloseSequence 9 back.
     */
    private long openSequence;
    /**
     * The orders table's last sequence follows this field and takes the largest value. Orders
     * closed at 3, 9 and 5 with open sequences 17, 11 and 15 report 9, which is neither the last
     * one appended nor the largest open sequence.
     */
    private long closeSequence;
    /**
     * AlphanumericCodec.NULL rather than 0 marks no id, here and in the other codec-encoded long
     * ids below.
     */
    private long sourceId = AlphanumericCodec.NULL;
    private long destinationId = AlphanumericCodec.NULL;
    private CharSequence orderId;
    private long parentSourceId = AlphanumericCodec.NULL;
    private CharSequence parentOrderId;
    private CharSequence externalOrderId;
    private CharSequence account;
    private CharSequence clearingAccount;
    private CharSequence traderId;
    private CharSequence symbol;
    private InstrumentType instrumentType;
    /**
     * Set with AlphanumericCodec.encode("XNYS") in the jobs test and read back from the table as
     * the text XNYS.
     */
    private long exchangeId = AlphanumericCodec.NULL;
    private long currency = AlphanumericCodec.NULL;
    private Side side;
    private TimeInForce timeInForce;
    /**
     * Long.MIN_VALUE marks absent, so 0, the epoch itself, stays a real time.
     */
    @Timestamp
    private long expireTime = Long.MIN_VALUE;
    private OrderStatus orderStatus;
    @Timestamp
    private long openTime = Long.MIN_VALUE;
    /**
     * The jobs test sets 1_700_000_000_456 and expects a java.sql.Timestamp built from that
     * number, so the value is in milliseconds since the epoch.
     */
    @Timestamp
    private long closeTime = Long.MIN_VALUE;
    private OrderType orderType;
    /**
     * Decimal64Utils.NaN marks absent so that zero stays a real price; test for it with
     * Decimal64Utils.isNaN.
     */
    @Decimal
    private long limitPrice = Decimal64Utils.NaN;
    @Decimal
    private long stopPrice = Decimal64Utils.NaN;
    @Decimal
    private long quantity = Decimal64Utils.NaN;
    @Decimal
    private long displayQuantity = Decimal64Utils.NaN;
    @Decimal
    private long minQuantity = Decimal64Utils.NaN;
    @Decimal
    private long cumulativeQuantity = Decimal64Utils.NaN;
    @Decimal
    private long averagePrice = Decimal64Utils.NaN;
    private CharSequence reason;
    /**
     * Integer.MIN_VALUE marks absent so that 0 and negative codes can be stored; the jobs test
     * stores -1 and reads -1 back.
     */
    private int vendorRejectCode = Integer.MIN_VALUE;
    private int lansarenRejectCode = Integer.MIN_VALUE;
    private CharSequence userData;
    private CharSequence moduleKey;
    private CharSequence portfolioKey;
    private CharSequence party;
    private CharSequence clearingBroker;
    /**
     * Null means no attributes. The jobs test's list (1, a), (2, b) is stored as the text 1=a,2=b.
     */
    private ObjectList<CustomAttribute> attributes;

    public long getOpenSequence() {
        return openSequence;
    }

    /**
     * Accepts any value, with no check that it is at most closeSequence; the jobs test writes open
     * 17 with close 3.
     */
    public void setOpenSequence(long openSequence) {
        this.openSequence = openSequence;
    }

    public long getCloseSequence() {
        return closeSequence;
    }

    public void setCloseSequence(long closeSequence) {
        this.closeSequence = closeSequence;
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

    public void setDestinationId(long destinationId) {
        this.destinationId = destinationId;
    }

    public CharSequence getOrderId() {
        return orderId;
    }

    /**
     * Keeps the caller's CharSequence reference, not a copy.
     */
    public void setOrderId(CharSequence orderId) {
        this.orderId = orderId;
    }

    public long getParentSourceId() {
        return parentSourceId;
    }

    public void setParentSourceId(long parentSourceId) {
        this.parentSourceId = parentSourceId;
    }

    public CharSequence getParentOrderId() {
        return parentOrderId;
    }

    public void setParentOrderId(CharSequence parentOrderId) {
        this.parentOrderId = parentOrderId;
    }

    public CharSequence getExternalOrderId() {
        return externalOrderId;
    }

    public void setExternalOrderId(CharSequence externalOrderId) {
        this.externalOrderId = externalOrderId;
    }

    public CharSequence getAccount() {
        return account;
    }

    public void setAccount(CharSequence account) {
        this.account = account;
    }

    public CharSequence getClearingAccount() {
        return clearingAccount;
    }

    public void setClearingAccount(CharSequence clearingAccount) {
        this.clearingAccount = clearingAccount;
    }

    public CharSequence getTraderId() {
        return traderId;
    }

    public void setTraderId(CharSequence traderId) {
        this.traderId = traderId;
    }

    public CharSequence getSymbol() {
        return symbol;
    }

    /**
     * Null leaves the symbol absent; the example program sets ACME on every order.
     */
    public void setSymbol(CharSequence symbol) {
        this.symbol = symbol;
    }

    public InstrumentType getInstrumentType() {
        return instrumentType;
    }

    public void setInstrumentType(InstrumentType instrumentType) {
        this.instrumentType = instrumentType;
    }

    public long getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(long exchangeId) {
        this.exchangeId = exchangeId;
    }

    public long getCurrency() {
        return currency;
    }

    public void setCurrency(long currency) {
        this.currency = currency;
    }

    public Side getSide() {
        return side;
    }

    /**
     * Null means absent. The jobs test reads SELL back for an order that sets it and null for one
     * that does not.
     */
    public void setSide(Side side) {
        this.side = side;
    }

    public TimeInForce getTimeInForce() {
        return timeInForce;
    }

    public void setTimeInForce(TimeInForce timeInForce) {
        this.timeInForce = timeInForce;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * Passing Long.MIN_VALUE makes the field absent again.
     */
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    public long getLimitPrice() {
        return limitPrice;
    }

    /**
     * Takes Decimal64 bits, for example Decimal64Utils.parse("12.5"). A plain long such as 12
     * would be read as bits, not as the price 12.
     */
    public void setLimitPrice(long limitPrice) {
        this.limitPrice = limitPrice;
    }

    public long getStopPrice() {
        return stopPrice;
    }

    public void setStopPrice(long stopPrice) {
        this.stopPrice = stopPrice;
    }

    public long getQuantity() {
        return quantity;
    }

    /**
     * The example program passes Decimal64Utils.fromLong(10 * i), giving 10 and 20 for its two
     * orders.
     */
    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public long getDisplayQuantity() {
        return displayQuantity;
    }

    public void setDisplayQuantity(long displayQuantity) {
        this.displayQuantity = displayQuantity;
    }

    public long getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(long minQuantity) {
        this.minQuantity = minQuantity;
    }

    public long getCumulativeQuantity() {
        return cumulativeQuantity;
    }

    public void setCumulativeQuantity(long cumulativeQuantity) {
        this.cumulativeQuantity = cumulativeQuantity;
    }

    public long getAveragePrice() {
        return averagePrice;
    }

    /**
     * The jobs test sets -0.0000000000005 and reads -0.000000000001 back: twelve decimal places
     * are kept, with the half rounded away from zero.
     */
    public void setAveragePrice(long averagePrice) {
        this.averagePrice = averagePrice;
    }

    public CharSequence getReason() {
        return reason;
    }

    public void setReason(CharSequence reason) {
        this.reason = reason;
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

    public void setLansarenRejectCode(int lansarenRejectCode) {
        this.lansarenRejectCode = lansarenRejectCode;
    }

    public CharSequence getUserData() {
        return userData;
    }

    /**
     * The jobs test stores "user data" and reads it back unchanged, space included.
     */
    public void setUserData(CharSequence userData) {
        this.userData = userData;
    }

    public CharSequence getModuleKey() {
        return moduleKey;
    }

    public void setModuleKey(CharSequence moduleKey) {
        this.moduleKey = moduleKey;
    }

    public CharSequence getPortfolioKey() {
        return portfolioKey;
    }

    public void setPortfolioKey(CharSequence portfolioKey) {
        this.portfolioKey = portfolioKey;
    }

    public CharSequence getParty() {
        return party;
    }

    public void setParty(CharSequence party) {
        this.party = party;
    }

    public CharSequence getClearingBroker() {
        return clearingBroker;
    }

    public void setClearingBroker(CharSequence clearingBroker) {
        this.clearingBroker = clearingBroker;
    }

    public ObjectList<CustomAttribute> getAttributes() {
        return attributes;
    }

    /**
     * Stores the list itself, so later changes to that list show through getAttributes.
     */
    public void setAttributes(ObjectList<CustomAttribute> attributes) {
        this.attributes = attributes;
    }

}
