/*
 * Stateful autocomplete contract: autoComplete returns nothing, so results come from getResults.
 */
package com.elmerel.cd.autocomplete;

import java.util.List;

public interface EncyclopediaAutoCompleteIndex
{
	void autoComplete(String query) throws AutoCompleteException;
	List getResults();
	void reset();
}
