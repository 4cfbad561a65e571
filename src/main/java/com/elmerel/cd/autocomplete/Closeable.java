/*
 * Package-private contract for objects released by a no-argument close.
 */
package com.elmerel.cd.autocomplete;

interface Closeable
{
	void close();
}
