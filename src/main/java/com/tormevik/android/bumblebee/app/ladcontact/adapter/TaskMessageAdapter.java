/*
 * Declares an empty class with no fields or methods.
 */
package com.tormevik.android.bumblebee.app.ladcontact.adapter;

public class TaskMessageAdapter {
	
}
