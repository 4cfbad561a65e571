/*
 * Shared database access for autocomplete indexes bound to one content source. Each SQL template
 * carries a {type} placeholder that prepareStatement replaces with the source's name. Static LRU
 * caches, one for each source and shared by all instances, map short lookup keys to sequence
 * numbers. Choosing a non-NULL source creates its cache and runs warm-up queries on its three
 * tables. Every query opens its own DriverManager connection and closes the result set, statement
 * and connection in finally blocks.
 */
package com.elmerel.cd.autocomplete;

import com.elmerel.cd.configurator.CdConfigurator;
import com.elmerel.cd.model.ContentSourceType;
import com.elmerel.cd.util.DebugTimer;
import com.elmerel.io.CompoundRange;
import com.elmerel.io.SimpleRange;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.LRUMap;
import org.apache.log4j.Category;

abstract class BaseAutoCompleteIndex
{

	// SQL String
	private static String GET_SEQUENCE_NUMBER_FOR_LOOKUP_KEY_STMT =
            "select SEQ_NBR from {type}_AUTO_COMPLETE_SEQ_NBR_LOOKUP where LOOKUP_KEY = ?";
	private static final String FIND_MAX_SEQUENCE_NUMBER_STMT = 
            "select MAX_SEQ_NBR from {type}_AUTO_COMPLETE_MAX_SEQ_NBR_INFO";
	private static String[] TOUCH_TABLES_SQL =
		new String[] {
			"select * from {type}_AUTO_COMPLETE where SEQ_NBR = 1",
			"select * from {type}_AUTO_COMPLETE_SEQ_NBR_LOOKUP where SEQ_NBR = 1",
			"select * from {type}_AUTO_COMPLETE_MAX_SEQ_NBR_INFO" };
	/**
	 * Stems of at most this many characters go to the prefix lookup table before any title search
	 * is made.
	 */
	protected static final int MAX_KEY_LENGTH_FOR_SHORTCUT = 3;
	protected static final int MIN_KEY_LENGTH_FOR_WINDOWING = 2;

	/**
	 * Characters nextKey steps through: the space, the digits and the lowercase letters, held as
	 * three ranges.
	 */
	protected static final CompoundRange CHARACTER_RANGE = new CompoundRange();
	static {
		CHARACTER_RANGE.addRange(new SimpleRange(' ', ' '));
		CHARACTER_RANGE.addRange(new SimpleRange('0', '9'));
		CHARACTER_RANGE.addRange(new SimpleRange('a', 'z'));
	}

	private static final Category LOG = Category.getInstance(BaseAutoCompleteIndex.class);
	/**
	 * Maps each ContentSourceType to its LRUMap of lookup key to sequence number, guarded by
	 * synchronizing on this map.
	 */
	private static final Map SEQUENCE_NUMBER_CACHES = new HashMap();
	private static final int DEFAULT_CACHE_SIZE = 1000;

	private ContentSourceType _contentSource;
	private boolean _returnAllForEmptyQuery;

	/**
	 * Scans from the last character backward and replaces the first one that CHARACTER_RANGE gives
	 * a next value for. Everything after it is dropped, so "abc" becomes "ab" plus the successor
	 * of 'c' when 'c' has one. If no character has a successor, index ends at -1 and the empty
	 * string is returned.
	 */
	static String nextKey(String key)
	{
		char[] chars = key.toCharArray();
		int index;
		for (index = chars.length - 1; index >= 0; index--)
		{
			int next = CHARACTER_RANGE.getNext(chars[index], false);
			if (next != -1)
			{
				chars[index] = (char)next;
				break;
			}
		}
		return new String(chars, 0, index + 1);
	}

	static Map getSequenceNumberCache(ContentSourceType contentSource)
	{
		Map map;
		synchronized (SEQUENCE_NUMBER_CACHES)
		{
			map = (Map)SEQUENCE_NUMBER_CACHES.get(contentSource);
		}

		return map;
	}

	/**
	 * After this, getSequenceNumberForKey rebuilds a source's cache on its next call, but
	 * setContentSource does so and re-touches the tables only when the source changes.
	 */
	static void clearSequenceNumberCaches()
	{
		synchronized (SEQUENCE_NUMBER_CACHES)
		{
			SEQUENCE_NUMBER_CACHES.clear();
		}
	}

	protected BaseAutoCompleteIndex()
	{
		this(ContentSourceType.NULL);
	}

	protected BaseAutoCompleteIndex(ContentSourceType contentSource)
	{
		setContentSource(contentSource);
		_returnAllForEmptyQuery = false;
	}

	public ContentSourceType getContentSource()
	{
		return _contentSource;
	}

	public void setContentSource(ContentSourceType contentSource)
	{
		if (LOG.isDebugEnabled())
			LOG.debug("setContentSource(" + contentSource + ")");

		if (_contentSource != contentSource)
		{
			_contentSource = contentSource;
			// Setting the same source again does nothing. The NULL source gets no cache. The inner
			// re-check stops two racing threads from both putting a map, although both may still
			// touch the tables.
			if (_contentSource != ContentSourceType.NULL
				&& getSequenceNumberCache(contentSource) == null)
			{
				if (LOG.isDebugEnabled())
					LOG.debug("initializing sequence number cache");

				synchronized (SEQUENCE_NUMBER_CACHES)
				{
					if (getSequenceNumberCache(contentSource) == null)
						SEQUENCE_NUMBER_CACHES.put(
							contentSource,
							new LRUMap(DEFAULT_CACHE_SIZE));
				}

				// Failures are only logged, so this setter never throws; later queries raise their
				// own SQLException.
				try
				{
					touchTables();
				}
				catch (SQLException ex)
				{
					LOG.error("error initializing autocomplete for content source " + contentSource, ex);
				}
			}
		}
	}

	public boolean isReturnAllForEmptyQuery()
	{
		return _returnAllForEmptyQuery;
	}

	public void setReturnAllForEmptyQuery(boolean shouldShow)
	{
		_returnAllForEmptyQuery = shouldShow;
	}

	protected Connection getConnection() throws SQLException
	{
		return DriverManager.getConnection(CdConfigurator.getInstance().getAutoCompleteDbURL());
	}

	protected PreparedStatement prepareStatement(Connection conn, String sql) throws SQLException
	{
		// Only the first {type} is replaced, which is enough because every template here has
		// exactly one.
		int typeIndex = sql.indexOf( "{type}");
		if (typeIndex >= 0)
			sql = sql.substring(0, typeIndex) + getContentSource().getName() + sql.substring(typeIndex + "{type}".length(), sql.length());

		if (LOG.isDebugEnabled())
			LOG.debug("preparing statement with sql: " + sql);

		return conn.prepareStatement(sql);
	}

	/**
	 * Returns the stored sequence number, or -1 when the lookup table has no row for the key. Both
	 * outcomes are cached, so a missing key is not queried again until it is evicted from the
	 * 1000-entry LRU map or the caches are cleared.
	 */
	protected int getSequenceNumberForKey(String key) throws SQLException
	{
		//Check the cache before querying the database; make it anew if the caches were cleared.
		Map cache;
		synchronized (SEQUENCE_NUMBER_CACHES)
		{
			cache = getSequenceNumberCache(getContentSource());
			if (cache == null)
				SEQUENCE_NUMBER_CACHES.put(getContentSource(), cache = new LRUMap(DEFAULT_CACHE_SIZE));
		}
		Integer cacheValue;
		// LRUMap is not synchronized, so reads and writes lock on it. The query runs outside that
		// lock, so two threads may both query and put the same key.
		synchronized (cache)
		{
			cacheValue = (Integer)cache.get(key);
		}
		if (null != cacheValue)
			return cacheValue.intValue();
		
		if (LOG.isDebugEnabled())
			LOG.debug("executing statement: " + GET_SEQUENCE_NUMBER_FOR_LOOKUP_KEY_STMT + " key= " + key);

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet r = null;

		try
		{			
			conn = getConnection();
			stmt = prepareStatement(conn, GET_SEQUENCE_NUMBER_FOR_LOOKUP_KEY_STMT);
			stmt.setString(1, key);
			r = stmt.executeQuery();
			int seqNbr = r.next() ? r.getInt(1) : -1;
			synchronized (cache)
			{
				cache.put(key, new Integer(seqNbr));
			}
			return seqNbr;
		}
		catch (SQLException e)
		{
			throw e;
		}
		finally
		{
			if (r != null) try { r.close(); } catch (SQLException ignored) {}
			if (stmt != null) try { stmt.close(); } catch (Exception ignored) {}
			if (conn != null) try { conn.close(); } catch (Exception ignored) {}	
		}
	}

	/**
	 * Expects the info table to hold a row and returns its first column.
	 */
	protected int getMaxSeqNbr() throws SQLException
	{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet r = null;

		try
		{
			conn = getConnection();
			stmt = prepareStatement(conn, FIND_MAX_SEQUENCE_NUMBER_STMT);
			r = stmt.executeQuery();
			r.next();
			return r.getInt(1);
		}
		catch (SQLException e)
		{
			throw e;
		}
		finally
		{
			if (r != null) try { r.close(); } catch (Exception ignored) {}
			if (stmt != null) try { stmt.close(); } catch (Exception ignored) {}
			if (conn != null) try { conn.close(); } catch (Exception ignored) {}
		}
	}

	/**
	 * Runs one query on each table and discards the results. The first failure ends the loop and
	 * propagates to setContentSource. The timer exists only while debug logging is on, and every
	 * use of it checks that again.
	 */
	private void touchTables() throws SQLException
	{
		DebugTimer timer = null;
		if (LOG.isDebugEnabled())
			timer = new DebugTimer(LOG);

		Connection conn = null;

		try
		{
			conn = getConnection();

			if (LOG.isDebugEnabled())
				timer.start();

			for (int i = 0; i < TOUCH_TABLES_SQL.length; i++)
			{
				if (LOG.isDebugEnabled())
					timer.mark();

				PreparedStatement stmt = null;
				try
				{
					stmt = prepareStatement(conn, TOUCH_TABLES_SQL[i]);
					stmt.executeQuery();
				}
				catch (SQLException e)
				{
					throw e;
				}
				finally
				{
					if (stmt != null) try { stmt.close(); } catch (Exception ignored) {}
				}

				if (LOG.isDebugEnabled())
					timer.mark("it took {time} milliseconds to execute query " + TOUCH_TABLES_SQL[i]);
			}
		}
		finally
		{
			if (conn != null) try { conn.close(); } catch (Exception ignored) {}
		}
	}

}
