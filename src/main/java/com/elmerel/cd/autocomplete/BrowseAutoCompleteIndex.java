/*
 * Random-access view of an alphabetical browse list: its size, the node at an index, and the
 * position of a stem.
 */
package com.elmerel.cd.autocomplete;

public interface BrowseAutoCompleteIndex
{
   
   public AlphaBrowseNode getNodeAt(int index) throws AutoCompleteException;
   
   public int getSize() throws AutoCompleteException;
   
   public int getIndexOf(String stem) throws AutoCompleteException;
}
