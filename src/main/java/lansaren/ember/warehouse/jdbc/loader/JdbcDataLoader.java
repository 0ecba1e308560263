package lansaren.ember.warehouse.jdbc.loader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Writes items of one term as rows, in batches of batchLimit, each batch committed once it is
 * executed. Subclasses bind an item's values to the insert statement in doAppend.
 */
public abstract class JdbcDataLoader<T> implements AutoCloseable {

    /**
     * What getLastSequence returns when the term has no row yet.
     */
    public static final long NO_SEQUENCE = Long.MIN_VALUE;

    private final Connection connection;
    private final PreparedStatement selectQuery;
    private final PreparedStatement insertQuery;
    protected final long term;
    private final int batchLimit;
    /**
     * Counts rows added to the batch but not yet executed; only flush resets it.
     */
    private int batchSize;

    public JdbcDataLoader(
        Connection connection, PreparedStatement selectQuery, PreparedStatement insertQuery, long term, int batchLimit)
    {
        this.connection = connection;
        this.selectQuery = selectQuery;
        this.insertQuery = insertQuery;
        this.term = term;
        this.batchLimit = batchLimit;
    }

    public void append(T item) throws Exception {
        doAppend(insertQuery, item);
        insertQuery.addBatch();

        // A limit of 0 or 1 flushes on every append. With a limit of 2, the first append waits,
        // and the second executes and commits both rows.
        if (++batchSize >= batchLimit) {
            flush();
        }
    }

    /**
     * Executes the items that wait and commits them.
     */
    public void flush() throws SQLException {
        if (batchSize > 0) {
            insertQuery.executeBatch();
            batchSize = 0;
        }

        // Commits even when nothing is waiting, so close always ends with a commit.
        connection.commit();
    }

    /**
     * The last sequence stored for this loader's term, or NO_SEQUENCE; loading resumes after it.
     */
    public long getLastSequence() throws SQLException {
        selectQuery.setLong(1, term);

        try (ResultSet result = selectQuery.executeQuery()) {
            // Only the first column of the first row is read.
            return result.next() ? result.getLong(1) : NO_SEQUENCE;
        }
    }

    @Override
    public void close() throws SQLException {
        // The statements and the connection are closed even when this final flush throws.
        try {
            flush();
        } finally {
            selectQuery.close();
            insertQuery.close();
            connection.close();
        }
    }

    protected abstract void doAppend(PreparedStatement insertQuery, T item) throws Exception;

}
