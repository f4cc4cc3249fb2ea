/*
 * Declares an empty type; instances carry no data, only their class.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

public class CoopEntListRefreshEvent {
}
