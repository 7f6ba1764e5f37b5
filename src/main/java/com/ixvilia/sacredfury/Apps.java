/*
 * Plain holder of one app entry's order, name and id strings.
 */
package com.ixvilia.sacredfury;

public class Apps {
	public String order;
	public String name;
	public String id;
}
