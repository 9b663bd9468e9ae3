/*
 * Lists the three sort modes a caller can choose between.
 */
package com.calvitor.startran;

enum SortMode
{
	NONE, ORDERED, UNORDERED;
}
