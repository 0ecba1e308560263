// Stand-in for the trade API enum of the same name: how a multi-leg trade is reported.
package lansaren.ember.message.trade;

public enum MultiLegReportingType {
    SINGLE_SECURITY, INDIVIDUAL_LEG, MULTI_LEG_SECURITY
}
