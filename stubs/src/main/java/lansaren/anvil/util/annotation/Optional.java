// Stand-in for the outside library annotation of the same name: marks a value that may be absent.
package lansaren.anvil.util.annotation;

public @interface Optional {
}
