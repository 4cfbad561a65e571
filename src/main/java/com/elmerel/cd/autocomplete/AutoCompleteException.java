/*
 * Checked exception for autocomplete lookups; the two-argument constructor appends the wrapped
 * exception's message directly to the given one.
 */
package com.elmerel.cd.autocomplete;

public class AutoCompleteException extends Exception
{

    public AutoCompleteException(java.lang.String message) {
        super(message);
    }

	public AutoCompleteException(String message, Exception ex)
	{
		super(message + ex.getMessage());
	}

}
