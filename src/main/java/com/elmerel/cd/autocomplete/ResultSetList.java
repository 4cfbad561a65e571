/*
 * Exposes the first column of a JDBC query as a lazily filled list that its DynamicList parent
 * reads through the hasNext and next hooks. The query runs only on the first hasNext or next call,
 * after validate has checked the connection and statement. The list owns the connection, statement
 * and result set, and close releases all three.
 */
package com.elmerel.cd.autocomplete;

import com.elmerel.cd.util.DynamicList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Category;

public class ResultSetList extends DynamicList implements Closeable {
  private static final Category LOG = Category.getInstance(ResultSetList.class);

  private Connection _connection;
  private PreparedStatement _statement;
  private ResultSet _resultSet;
  private boolean _initialized;
  private boolean _hasNext;

  /**
   * Only stores the handles; nothing runs against the database until the first read.
   */
  public ResultSetList(Connection connection, PreparedStatement statement) {
    _connection = connection;
    _statement = statement;
    _initialized = false;
  }

  /**
   * Releases resources in reverse order of creation and ignores errors; the result set is null if
   * the list was never read.
   */
  public void close() {
    if (_resultSet != null) {
      try {
        _resultSet.close();
      } catch (SQLException sqle) { /* quietly suppress */ }
    }

    if (_statement != null) {
      try {
        _statement.close();
      } catch (Exception e) { /* quietly suppress */  }
    }

    if (_connection != null) {
      try {
        _connection.close();
      } catch (Exception e) { /* quietly suppress */ }
    }
  }

  protected boolean hasNext() {
    maybeInitialize();
    return _hasNext;
  }

  /**
   * Returns the row under the cursor and then advances, so _hasNext tells whether another row is
   * waiting.
   */
  protected Object next() {
    maybeInitialize();

    try {
      String retVal = _resultSet.getString(1);
      _hasNext = _resultSet.next();
      return retVal;
    } catch (SQLException sqle) {
      if (LOG.isDebugEnabled()) {
        LOG.debug("exception getting results from ResultSet", sqle);
      }
      throw new RuntimeException(sqle.getMessage());
    } 
  }

  /**
   * Runs the query only once; _initialized is set only after execution succeeds, so a failure is
   * retried on the next read.
   */
  private void maybeInitialize() {
    if (!_initialized) {
      validate();
      
      try {
        _resultSet = _statement.executeQuery();
        _hasNext = _resultSet.next();
        _initialized = true;
      } catch (SQLException e) {
        LOG.error("encountered error during init", e);
        throw new RuntimeException(e.getMessage());
      }
    }
  }

  /**
   * Requires an open connection that is the same object as the statement's own connection.
   */
  private void validate() {
    try {
      if ((_connection == null) || (_connection.isClosed())) {
        throw new RuntimeException("connection cannot be null or closed");
      } else if (_statement == null) {
        throw new RuntimeException("statement cannot be null");
      } else if (_connection != _statement.getConnection()) {
        throw new RuntimeException("connection must be equal to statement's connection");
      }
    } catch (SQLException ex) {
      throw new RuntimeException("error performing assertions");
    }
  }
}
