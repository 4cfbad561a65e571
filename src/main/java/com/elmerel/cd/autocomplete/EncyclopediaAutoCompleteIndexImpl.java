/*
 * Answers prefix queries against an ordered title table and keeps the last result list so that
 * following keystrokes can reuse it. autoComplete normalizes the query and then works out a key
 * range with getBounds. A one-character key is served from the database through getQueryInfo and
 * getIndexValues, wrapped in a WindowableList. A longer key is served as a window or parent of the
 * previous list, or else by first recursing on its leading character. _results and _resultsFound
 * carry state between calls, and getResults reads it; close or reset releases the underlying JDBC
 * resources.
 */
package com.elmerel.cd.autocomplete;

import com.elmerel.cd.model.ContentSourceType;
import com.elmerel.cd.util.Bounds;
import com.elmerel.cd.util.LangUtil;
import com.elmerel.io.CharacterFilter;
import com.elmerel.io.CharacterFilterFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Category;

public class EncyclopediaAutoCompleteIndexImpl extends BaseAutoCompleteIndex implements EncyclopediaAutoCompleteIndex {
    /**
     * Rows come back in SEQ_NBR order; getAll uses this query when an empty query should return
     * every title.
     */
    private static final String ALL_STMT = "select SORT_TITLE from {type}_AUTO_COMPLETE order by SEQ_NBR";
    /**
     * The first parameter is the starting sequence number and the second is the row count from
     * SeqNumRange.getLimit.
     */
    private static String SHORT_RANGE_STMT = "select SORT_TITLE from {type}_AUTO_COMPLETE " +
    "where SEQ_NBR >= ? order by SEQ_NBR LIMIT ?";
    private static final Category LOG = Category.getInstance(EncyclopediaAutoCompleteIndexImpl.class);

    /**
     * Shared by every instance and built on first use by getCharacterFilter; it stays null if the
     * factory throws IOException.
     */
    private static CharacterFilter _filter;

    /**
     * How many entries a WindowableList fetches beyond the highest index read; a new list also
     * prefetches this many.
     */
    protected static final int READ_AHEAD = 15;

    private class SeqNumRange {
        int lowerSeqNumBound;
        int upperSeqNumBound;

        public SeqNumRange(int lower, int upper) {
            this.lowerSeqNumBound = lower;
            this.upperSeqNumBound = upper;
        }

        /**
         * The count is inclusive: bounds 10 and 14 give a limit of 5 rows.
         */
        public int getLimit() {
            return upperSeqNumBound - lowerSeqNumBound + 1;
        }
    }


    /**
     * May still hold a list while _resultsFound is false; getResults hides it, but autoComplete
     * can still reuse it as oldResults.
     */
    private List _results;
    private boolean _resultsFound = false;

    private static CharacterFilter getCharacterFilter() {
        if (_filter == null) {
            try {
                _filter = CharacterFilterFactory.getInstance().
                getCharacterFilter(CharacterFilterFactory.ASCII,
                BaseAutoCompleteIndex.CHARACTER_RANGE);
            } catch (IOException ioe) {
                LOG.error("error creating character filter", ioe);
            }
        }

        return _filter;
    }

    public EncyclopediaAutoCompleteIndexImpl() {
        super();
    }

    public EncyclopediaAutoCompleteIndexImpl(ContentSourceType csType) {
        super(csType);
    }

    public void autoComplete(String query) throws AutoCompleteException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("autoComplete(" + query + ")");
        }

        CharacterFilter filter = getCharacterFilter();
        // Trim and lowercase run before filtering, so " Ab " becomes "ab"; filtering can still
        // empty the key.
        String key = query.trim();
        key = key.toLowerCase();
        key = filter.filterCharactersIgnoreUnknown(key);

        try {
            if (key.length() == 0) {
                if (isReturnAllForEmptyQuery()) {
                    setResultsAndCloseOldResults(getAll());
                } else {
                    setNoResults();
                }
            } else {
                Bounds bounds = getBounds(key);
                // Only a WindowableList can be reused; a ResultSetList from getAll is never
                // treated as old results.
                WindowableList oldResults = (_results instanceof WindowableList) ? (WindowableList)_results : null;

                // One-character keys are the top level, and they are the only keys read directly
                // from the database.
                if (key.length() == 1) {
                    if ((oldResults != null) && oldResults.isWindowFor(bounds)) {
                        setResults(oldResults.getParentFor(bounds));
                    } else {
                        //retrieve new results from database
                        SeqNumRange range = getQueryInfo(bounds);

                        // A null range means the lower key has no sequence number, so nothing
                        // matches.
                        if (range != null) {
                            ResultSetList list = getIndexValues(range.lowerSeqNumBound,
                                                                range.getLimit());

                            // The range limit serves as the list size until the result set is
                            // exhausted.
                            WindowableList newResults = new WindowableList(
                                list,
                                bounds,
                                range.getLimit(),
                                READ_AHEAD
                            );
                            // The fresh list does not derive from the old one, so the old one can
                            // be closed.
                            setResultsAndCloseOldResults(newResults);
                        } else {
                            setNoResults();
                        }
                    }
                } else {
                    WindowableList newResults = null;
                    if (oldResults != null) {
                        if (oldResults.isWindowableFor(bounds)) {
                            // A short key without a cached window gets an exact row count from the
                            // database for its window; longer keys, or keys with a cached window,
                            // reuse the parent's data only.
                            if ((key.length() <= MIN_KEY_LENGTH_FOR_WINDOWING) && (!oldResults.hasCachedWindowFor(bounds))) {
                                SeqNumRange range = getQueryInfo(bounds);
                                if (range != null) {
                                    newResults = oldResults.getWindowFor(bounds, range.getLimit());
                                }
                            } else {
                                newResults = oldResults.getWindowFor(bounds);
                            }
                        } else if (oldResults.isWindowFor(bounds)) {
                            newResults = oldResults.getParentFor(bounds);
                        }
                    }

                    // The recursive call replaces _results with the one-character list and closes
                    // the previous list if it fetches a new one; the full key is then windowed
                    // from that list.
                    if (newResults == null) {
                        // find parent for this query
                        autoComplete(key.substring(0,1));
                        if (_resultsFound) {
                            oldResults = (WindowableList)_results;
                            if (oldResults.isWindowableFor(bounds)) {
                                newResults = oldResults.getWindowFor(bounds);
                            }
                        }
                    }

                    if (newResults != null) {
                        // Not closed here, because the new list is the old one, a window of it, or
                        // an ancestor that shares its source.
                        setResults(newResults);
                    } else {
                        setNoResults();
                    }
                }
            }
        } catch (SQLException sqle) {
            // Only SQL failures are wrapped; the message keeps the raw query, not the normalized
            // key.
            throw new AutoCompleteException("error performing autocomplete " +
                                            "where stem is " + query, sqle);
        }
    }

    /**
     * The upper bound comes from nextKey, but when that is null, empty or equal to the key, the
     * last character is incremented instead, so "ab" gets the upper bound "ac".
     */
    private Bounds getBounds(String lower) {
        String upper = nextKey(lower);

        if (LangUtil.nullOrEmpty(upper) || upper.equals(lower)) {
            char lastChar = lower.charAt(lower.length() -1);
            upper = lower.substring(0, lower.length()-1) + ++lastChar;
        }

        return new Bounds(lower, upper);
    }

    /**
     * A negative sequence number means the key is absent. A missing lower key gives null; a
     * missing upper key makes the range run to the largest sequence number.
     */
    private SeqNumRange getQueryInfo(Bounds bounds) throws SQLException {
        int lowerSeqNum = getSequenceNumberForKey((String)bounds.getLowerBound());

        if (lowerSeqNum >= 0) {
            int upperSeqNum = getSequenceNumberForKey((String)bounds.getUpperBound());
            if (upperSeqNum < 0) {
                upperSeqNum = getMaxSeqNbr();
            }

            return new SeqNumRange(lowerSeqNum, upperSeqNum);
        } else {
            return null;
        }
    }


    private void setResults(List results) {
        _results = results;
        _resultsFound = true;
    }

    /**
     * The old list is closed after the swap, and under its own lock.
     */
    private void setResultsAndCloseOldResults(List results) {
        List oldResults = _results;
        setResults(results);
        if ((oldResults != null) && (oldResults instanceof Closeable)) {
            synchronized(oldResults) {
                ((Closeable)oldResults).close();
            }
        }
    }

    private void setNoResults() {
        _resultsFound = false;
    }

    public List getResults() {
        return _resultsFound ? _results : Collections.EMPTY_LIST;
    }

    public void close() {
        this.reset();
    }

    public void reset() {
        if ((_results != null) && (_results instanceof Closeable)) {
            ((Closeable)_results).close();
        }
        _results = null;
        _resultsFound = false;
    }



    /**
     * If preparation fails, the statement and connection are released before the exception is
     * rethrown. On success both pass to the ResultSetList, which runs the query on first read and
     * closes them in close().
     */
    private ResultSetList getIndexValues(int startSeqNum, int size) throws SQLException {
        Connection connection = null;
        PreparedStatement statement = null;
        try {
            connection = this.getConnection();
            statement = this.prepareStatement(connection, SHORT_RANGE_STMT);
            statement.setInt(1, startSeqNum);
            statement.setInt(2, size);
        } catch (SQLException sqle) {
            LOG.error("exception while preparing statement in getIndexValues()");
            if (statement != null) {
                try { statement.close(); } catch (Exception ee) {}
            }
            if (connection != null) {
                try { connection.close(); } catch (Exception ee) {}
            }
            throw sqle;
        }
        return new ResultSetList(connection, statement);
    }

    /**
     * Follows the same ownership pattern as getIndexValues, but without parameters.
     */
    private ResultSetList getAll() throws SQLException {
        Connection connection = null;
        PreparedStatement statement = null;
        try {
            connection = this.getConnection();
            statement = this.prepareStatement(connection, ALL_STMT);
        } catch (SQLException sqle) {
            LOG.error("exception while preparing statement in getIndexValues()");
            if (statement != null) {
                try { statement.close(); } catch (Exception ee) {}
            }
            if (connection != null) {
                try { connection.close(); } catch (Exception ee) {}
            }
            throw sqle;
        }
        return new ResultSetList(connection, statement);
    }


}
