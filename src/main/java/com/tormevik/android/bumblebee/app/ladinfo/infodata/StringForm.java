/*
 * Serializable wrapper holding a single private text string, with no accessors.
 */
package com.tormevik.android.bumblebee.app.ladinfo.infodata;

import java.io.Serializable;

public class StringForm implements Serializable {
	private String text;
}
