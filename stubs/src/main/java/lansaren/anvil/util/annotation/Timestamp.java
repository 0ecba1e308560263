// Stand-in for the outside library annotation of the same name: marks a long that holds epoch
// milliseconds.
package lansaren.anvil.util.annotation;

public @interface Timestamp {
}
