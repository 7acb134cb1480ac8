/*
 * Holds a single public integer id and has no methods.
 */
package com.kk.beautifulgirl.domain;

public class Data {
	public int id;
}
