package com.elmerel.cd.autocomplete;

import com.elmerel.cd.util.LangUtil;

import java.io.Serializable;

/** An entry of the alphabetical browse list: title, sort title and TOC id. */
public class AlphaBrowseNode implements Serializable
{
   /** This is a long value we use to uniquely identify this object. */
   static private final long serialVersionUID = 963709234638120431L;
    
   protected String _sortTitle;
   protected String _title;
   protected int _tocId;
    
   /**
    * Takes the title first, then the sort title, which is the reverse of the field order.
    */
   public AlphaBrowseNode(String title, String sortTitle, 
                          int tocId)
   {
      _sortTitle = sortTitle;
      _title = title; 
      _tocId = tocId;
   }
   
   public String getSortTitle()
   {
      return _sortTitle;
   }
   
   public String getTitle()
   {
      return _title;
   }
   
   public int getTocId()
   {
      return _tocId;
   }
   
   /**
    * Gives the sort title, not the display title.
    */
   public String toString()
   {
      return _sortTitle;
   }
   
   /** Compares this object to another.
    * @param o The other object to compare against. 
    * @return True if the two objects have the same value,
    * false otherwise. Checks by value not by reference. */
   public boolean equals(Object o)
   {
      AlphaBrowseNode node;
      
      //Check for null or if the Classes aren't the same
      //return false. 
      if(o == null || !(o instanceof AlphaBrowseNode))
      {
         return false;
      }
      
      //Cast if we're here. 
      node = (AlphaBrowseNode)o;
      
      //Now compare the titles and the TOC ids; all must match.
      return (!LangUtil.isDifferent(node.getSortTitle(), _sortTitle) && 
              !LangUtil.isDifferent(node.getTitle(), _title) && 
              node.getTocId() == getTocId());
   }
}
