package lansaren.ember.warehouse.jdbc.loader;

import lansaren.ember.warehouse.api.loader.DataLoaderContext;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Creates loaders for one table over JDBC. Each create makes sure the database, the version table
 * and the table exist, and makes the table anew when its stored version is not tableVersion.
 * Subclasses give the URL and the statements in their database's dialect.
 */
public abstract class JdbcDataLoaderFactory<T extends JdbcDataLoader> {

    protected String host;
    protected int port;
    protected String username;
    protected String password;
    protected String databaseName;
    protected String tableName;
    protected String versionTableName = "versions";
    protected int batchLimit;

    private final int tableVersion;

    public JdbcDataLoaderFactory(String tableName, int tableVersion) {
        this.tableName = tableName;
        this.tableVersion = tableVersion;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public void setBatchLimit(int batchLimit) {
        this.batchLimit = batchLimit;
    }

    /**
     * Called by the warehouse for each loader, with the term that the loader writes.
     */
    public T create(DataLoaderContext ctx) throws SQLException {
        // On a failure below, this connection is closed. On success, it is handed to the loader
        // that is returned, whose close closes it.
        Connection connection = DriverManager.getConnection(connectUrl());

        try {
            try (Statement statement = connection.createStatement()) {
                // These run before autocommit is turned off, so each schema statement takes effect
                // on its own.
                statement.execute(createDatabaseQuery());
                statement.execute(createVersionTableQuery());

                // Stays null when the version query gives no row; in that case an existing table
                // counts as out of date.
                Integer version = null;

                try (ResultSet result = statement.executeQuery(selectVersionQuery())) {
                    if (result.next()) {
                        version = result.getInt(1);
                    }
                }

                boolean exists;

                try (ResultSet result = statement.executeQuery(existTableQuery())) {
                    exists = result.next() && result.getInt(1) == 1;
                }

                // The null test must come first, because comparing a null Integer with an int
                // unboxes it and throws NullPointerException. Any mismatch, older or newer, drops
                // the table along with all of its rows.
                if (exists && (version == null || version != tableVersion)) {
                    statement.execute(dropTableQuery());
                    exists = false;
                }

                // The version is written only together with a new table, so a table made here
                // always matches its version row.
                if (!exists) {
                    statement.execute(createTableQuery());
                    statement.execute(updateVersionQuery(tableVersion));
                }
            }

            // Prepared only once the table is sure to exist at the current version.
            PreparedStatement selectQuery = connection.prepareStatement(selectQuery());
            PreparedStatement insertQuery = connection.prepareStatement(insertQuery());
            connection.setAutoCommit(false);
            return create(ctx, connection, selectQuery, insertQuery);
        } catch (SQLException | RuntimeException e) {
            connection.close();
            throw e;
        }
    }

    protected abstract T create(
        DataLoaderContext ctx, Connection connection, PreparedStatement selectQuery, PreparedStatement insertQuery);

    protected abstract String connectUrl();

    protected abstract String createDatabaseQuery();

    protected abstract String createVersionTableQuery();

    protected abstract String selectVersionQuery();

    /**
     * One row holding 1 when the table exists and 0 when it does not.
     */
    protected abstract String existTableQuery();

    protected abstract String dropTableQuery();

    protected abstract String createTableQuery();

    /**
     * Must insert the row when none exists, not just update it. Otherwise the first create would
     * leave no version, and every later create would drop the table.
     */
    protected abstract String updateVersionQuery(int version);

    /**
     * The last sequence stored for the term bound to its one parameter; no row when there is none.
     */
    protected abstract String selectQuery();

    protected abstract String insertQuery();

}
