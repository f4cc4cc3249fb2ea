package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

/**
 * 
* <p>Title: NewLinkManEvent.java</p>
* <p>Description: 新增联系人 eventbus</p>
 */
public class NewLinkManEvent
{
}
