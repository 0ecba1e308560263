package lansaren.ember.warehouse.api.loader;

/**
 * What the warehouse hands a loader factory for each loader it creates: the term that the loader
 * writes.
 */
public final class DataLoaderContext {

    private final long term;

    /**
     * The context is immutable, so one context can serve both factories, as main does.
     */
    public DataLoaderContext(long term) {
        this.term = term;
    }

    public long getTerm() {
        return term;
    }

}
