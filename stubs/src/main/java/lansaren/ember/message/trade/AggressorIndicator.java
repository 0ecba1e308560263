// Stand-in for the trade API enum of the same name: whether a trade's side took liquidity.
package lansaren.ember.message.trade;

public enum AggressorIndicator {
    AGGRESSOR, PASSIVE
}
