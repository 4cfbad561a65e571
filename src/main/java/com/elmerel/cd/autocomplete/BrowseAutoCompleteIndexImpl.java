/*
 * Maps zero-based browse positions onto the table's sequence numbers, where index i is stored as
 * SEQ_NBR (i + 1) * 10. Index 2, for example, is SEQ_NBR 30. getIndexOf turns a stem into a
 * position, getNodeAt reads one row back, and getSize derives the count from the maximum sequence
 * number. All queries go through the base class's {type}-substituting prepareStatement.
 */
package com.elmerel.cd.autocomplete;

import com.elmerel.cd.model.ContentSourceType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Category;

public class BrowseAutoCompleteIndexImpl extends BaseAutoCompleteIndex implements BrowseAutoCompleteIndex
{
	private static final String NEAREST_SEQUENCE_NUMBER_FOR_STEM_STMT =
		"select SEQ_NBR from {type}_AUTO_COMPLETE where SORT_TITLE >= ? order by SEQ_NBR";

	
	private static String GET_SINGLE_NODE_STMT = 
        "select ARTICLE_ID, TOC_ID, TEXT_TITLE, SORT_TITLE from {type}_AUTO_COMPLETE where SEQ_NBR = ?";
        
	private static final Category LOG = 
        Category.getInstance(BrowseAutoCompleteIndexImpl.class);      
	
	public BrowseAutoCompleteIndexImpl(ContentSourceType contentSource) 
	{
      super(contentSource);
	}
    
	/**
	 * Trimmed, lowercased stems of up to three characters try the cached lookup table first; a hit
	 * of 30 becomes index 30 / 10 - 1 = 2. A lookup result of 0 is neither converted nor sent to
	 * the fallback, so it is returned as 0.
	 */
	public int getIndexOf(String stem) throws AutoCompleteException 
	{
      try{
   		   stem = stem.trim().toLowerCase();
   		   int seqNum = -1;
   		   
   		   if(stem.length() <= MAX_KEY_LENGTH_FOR_SHORTCUT)
   		   {
   		       if(LOG.isDebugEnabled())
               {
   		           LOG.debug("Using lookup table for: " + stem);
   		       }
   		       seqNum = getSequenceNumberForKey(stem);
   		       if(seqNum > 0)
   		       {
   		           seqNum = (seqNum / 10) - 1;
   		       }
   		   }
   		   
   		   // A lookup miss (-1) or a longer stem searches the sort titles. When no title sorts at
   		   // or after the stem, the -1 result gives -1 / 10 - 1 = 0 - 1 = -1, because integer
   		   // division truncates toward zero.
   		   if(seqNum < 0 )
   		   {
      		   //Fall back to searching the sort titles
      		   seqNum = nearestStemSeqNbr(stem.trim().toLowerCase());
               seqNum = (seqNum / 10) - 1;
   		   }
   		   
	   	   return seqNum;
		} 
         catch (SQLException ex) 
        {
			throw new AutoCompleteException("error getting index for stem " + stem, ex);
		}      
	}
	
	public AlphaBrowseNode getNodeAt(int index) throws AutoCompleteException
	{
 	   try{
   		   // Inverse of the index mapping: index 2 reads SEQ_NBR 30.
   		   return getSingleNode((index + 1) * 10);
   	   } 
        catch (SQLException ex)
       {
   		  throw new AutoCompleteException("getNodeAt where index is " + index, ex);
   	   }	
		
	}
    
	public int getSize() throws AutoCompleteException
	{
	   try {
	      // A maximum of 250 gives 25 nodes, the last being index 24 at SEQ_NBR 250.
	      return getMaxSeqNbr() / 10;
        } catch (SQLException e) {
            throw new AutoCompleteException("getSize", e);
        }
	}
    
	/**
	 * Expects a row at this sequence number and builds the node from TOC_ID, TEXT_TITLE and
	 * SORT_TITLE.
	 */
	private AlphaBrowseNode getSingleNode(int seqNbr) throws SQLException 
	{
	  Connection conn = null;
  	   PreparedStatement stmt = null;
  	   ResultSet r = null;
  	   
  	   try {
  		   conn = getConnection();           
  		   stmt = prepareStatement(conn, GET_SINGLE_NODE_STMT);
  		   
  		   stmt.setInt(1, seqNbr);
  		   r = stmt.executeQuery();
  		   r.next();
  		   
  		   int tocId = r.getInt(2);
           String title = r.getString(3);
           String sortTitle = r.getString(4);
  		   return new AlphaBrowseNode(title, sortTitle, tocId);
  	    }catch(SQLException e){ 
           throw e;
        } finally {
		   if (r != null) try { r.close(); } catch (Exception ignored) {}
		   if (stmt != null) try { stmt.close(); } catch (Exception ignored) {}
		   if (conn != null) try { conn.close(); } catch (Exception ignored) {}
	  }
   }

/**
 * Returns the smallest SEQ_NBR whose SORT_TITLE is at or after the stem, or -1 when there is none.
 */
private int nearestStemSeqNbr(String stem) throws SQLException
{
	Connection conn = null;
	PreparedStatement stmt = null;
	ResultSet r = null;
	
	try
	{
		conn = getConnection();
		stmt = prepareStatement(conn, NEAREST_SEQUENCE_NUMBER_FOR_STEM_STMT);
		stmt.setString(1, stem);
		r = stmt.executeQuery();
		if (r.next())
			return r.getInt(1);
		else
			return -1;	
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

}
