// Stand-in for the trade API enum of the same name: the kind of instrument traded.
package lansaren.ember.message.smd;

public enum InstrumentType {
    EQUITY, ETF, BOND, FUTURE, OPTION, FX, CRYPTO
}
