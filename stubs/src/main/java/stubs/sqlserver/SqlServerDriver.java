// Stand-in for a SQL Server and its JDBC driver; against a real SQL Server, Microsoft's mssql-jdbc
// driver takes its place. It takes jdbc:sqlserver://host[\instance]:port;user=...;password=... URLs
// and hands the work on to an H2 TCP server at that host and port, in H2's MSSQLServer mode: an
// in-memory database named after the instance, or "sqlserver" without one. What H2 lacks of the
// T-SQL that the loaders send is turned into H2's own terms here: a database D stands as schema D,
// so D.dbo.T is D.T and "create database D" is "create schema D"; and
// "if <condition> <statement> [else <statement>]" is evaluated here, then the chosen statement run.
package stubs.sqlserver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SqlServerDriver implements Driver {

    private static final Pattern URL = Pattern.compile("jdbc:sqlserver://([^\\\\:;]+)(?:\\\\([^:;]+))?:(\\d+)(.*)");

    private static final Pattern DBO = Pattern.compile("(?i)(\\w+)\\.dbo\\.");

    private static final Pattern CREATE_DATABASE = Pattern.compile("(?i)\\bcreate\\s+database\\b");

    /**
     * Groups: 1 the database of db_id; 2 and 3 the schema and table of object_id; 4 the query of
     * exists; 5 the statement run when the condition holds; 6 the one run when it does not.
     */
    private static final Pattern IF = Pattern.compile("(?is)\\s*if\\s+(?:db_id\\(N'(\\w+)'\\)\\s+is\\s+null" +
        "|object_id\\(N'(\\w+)\\.(\\w+)',\\s*N'U'\\)\\s+is\\s+null|exists\\s*\\(([^()]*)\\))\\s+(.*?)(?:\\s+else\\s+(.*))?");

    private static final String SCHEMA_QUERY =
        "select 1 from information_schema.schemata where upper(schema_name) = upper(?)";

    private static final String TABLE_QUERY = "select 1 from information_schema.tables " +
        "where upper(table_schema) = upper(?) and upper(table_name) = upper(?) and table_type = 'BASE TABLE'";

    static {
        try {
            DriverManager.registerDriver(new SqlServerDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        Matcher matcher = URL.matcher(url);

        if (!matcher.matches()) {
            return null;
        }

        Properties properties = new Properties();
        properties.putAll(info);

        for (String param : matcher.group(4).split(";")) {
            int equals = param.indexOf('=');

            if (equals > 0) {
                properties.setProperty(param.substring(0, equals), param.substring(equals + 1));
            }
        }

        String database = (matcher.group(2) == null) ? "sqlserver" : matcher.group(2);
        String h2Url = "jdbc:h2:tcp://" + matcher.group(1) + ":" + matcher.group(3) + "/mem:" + database +
            ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1";
        Connection connection = new org.h2.Driver().connect(h2Url, properties);

        return proxy(Connection.class, (proxy, method, args) -> {
            if (method.getName().startsWith("prepare")) {
                args[0] = translate((String) args[0]);
            }

            Object result = invoke(connection, method, args);
            return method.getName().equals("createStatement") ? statement(connection, (Statement) result) : result;
        });
    }

    private static Statement statement(Connection connection, Statement statement) {
        return proxy(Statement.class, (proxy, method, args) -> {
            if (args != null && args.length > 0 && args[0] instanceof String) {
                String sql = translate((String) args[0]);
                Matcher matcher = IF.matcher(sql);

                if (matcher.matches()) {
                    sql = holds(connection, matcher) ? matcher.group(5) : matcher.group(6);

                    if (sql == null) {
                        return (method.getReturnType() == boolean.class) ? Boolean.FALSE : Integer.valueOf(0);
                    }
                }

                args[0] = sql;
            }

            return invoke(statement, method, args);
        });
    }

    private static String translate(String sql) {
        sql = DBO.matcher(sql).replaceAll("$1.");
        return CREATE_DATABASE.matcher(sql).replaceAll("create schema");
    }

    private static boolean holds(Connection connection, Matcher condition) throws SQLException {
        String query = (condition.group(1) != null) ? SCHEMA_QUERY :
            (condition.group(2) != null) ? TABLE_QUERY : condition.group(4);

        try (PreparedStatement statement = connection.prepareStatement(query)) {
            // db_id and object_id take their names as parameters; exists takes none.
            for (int group = 1, param = 1; group <= 3; group++) {
                if (condition.group(group) != null) {
                    statement.setString(param++, condition.group(group));
                }
            }

            // "is null" holds when no row is found, exists when one is.
            try (ResultSet result = statement.executeQuery()) {
                return result.next() == (condition.group(4) != null);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(SqlServerDriver.class.getClassLoader(), new Class<?>[] {type}, handler);
    }

    private static Object invoke(Object target, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return URL.matcher(url).matches();
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        // The mssql-jdbc driver describes its connection properties here; this stub always gives
        // none.
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        // The mssql-jdbc driver reports its own release number; this stub always gives 1.0.
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        // The mssql-jdbc driver reports true here; this stub reports false.
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        // The mssql-jdbc driver returns its parent logger; this stub throws instead.
        throw new SQLFeatureNotSupportedException();
    }

}
