/*
 * The SQL Server specific parts of the JDBC loader factory, shared by the message and order
 * factories. It sets the SQL Server defaults, builds the connection URL through Mssql.connectUrl
 * with an optional named instance, and supplies the statements that create the database, test for,
 * drop and create the tables, and read and write a per-table version row. Each query names its
 * table in three parts, database.dbo.table, so it works whatever database the connection is using.
 */
package lansaren.ember.warehouse.mssql.loader;

import lansaren.anvil.util.annotation.Optional;
import lansaren.ember.warehouse.jdbc.loader.JdbcDataLoader;
import lansaren.ember.warehouse.jdbc.loader.JdbcDataLoaderFactory;

abstract class MssqlBaseDataLoaderFactory<T extends JdbcDataLoader> extends JdbcDataLoaderFactory<T> {

    /**
     * Optional SQL Server instance name. When it is null, the URL has only host and port.
     */
    @Optional
    private String instanceName;

    public MssqlBaseDataLoaderFactory(String tableName, int tableVersion) {
        super(tableName, tableVersion);

        // These are assigned after the superclass constructor, so the SQL Server port 1433 and a
        // batch limit of 8 * 1024 = 8192 are the values in place when construction ends.
        this.port = Mssql.DEFAULT_PORT;
        this.batchLimit = 8 * 1024;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    @Override
    protected String connectUrl() {
        return Mssql.connectUrl(host, port, instanceName, username, password);
    }

    @Override
    protected String createDatabaseQuery() {
        // The db_id test makes this a no-op when the database already exists, so it can run on
        // every start.
        return "if db_id(N'" + databaseName + "') is null create database " + databaseName;
    }

    @Override
    protected String existTableQuery() {
        // Returns one row: 0 when no user table (type 'U') of that name exists, 1 when one does.
        return "if object_id(N'" + databaseName + ".dbo." + tableName + "', N'U') is null select 0 else select 1";
    }

    @Override
    protected String dropTableQuery() {
        return "drop table " + databaseName + ".dbo." + tableName;
    }

    @Override
    protected String createVersionTableQuery() {
        // The table is created only if it is absent. It holds one Name/Version pair per loader
        // table.
        return "if object_id(N'" + databaseName + ".dbo." + versionTableName + "', N'U') is null " +
            "create table " + databaseName + ".dbo." + versionTableName + " (Name char(256) not null, Version int not null)";
    }

    @Override
    protected String selectVersionQuery() {
        // Returns no row when no version has been recorded for this table yet. Name is char(256),
        // which pads with spaces, and SQL Server ignores trailing spaces when it compares, so the
        // short literal still matches.
        return "select Version from " + databaseName + ".dbo." + versionTableName + " where Name = '" + tableName + "'";
    }

    @Override
    protected String updateVersionQuery(int version) {
        String qualifiedName = databaseName + ".dbo." + versionTableName;
        // Updates the row if one exists for this table name and inserts one otherwise, so calls in
        // sequence keep a single row per name.
        return "if exists (select * from " + qualifiedName + " where Name = '" + tableName + "') " +
            "update " + qualifiedName + " set Version = " + version + " where Name = '" + tableName + "' " +
            "else insert into " + qualifiedName + " (Name, Version) values ('" + tableName + "', " + version + ")";
    }

}
