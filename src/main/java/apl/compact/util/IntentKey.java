/*
 * Shared extra keys for passing data between screens, one per primitive type plus OBJECT.
 */
package apl.compact.util;

/**
 * 
 *<p/>Description 界面跳转传递数据键值
 *
 */
public interface IntentKey {

	String STRING="STRING";
	String INT="INT";
	String CHAR="CHAR";
	String FLOAT="FLOAT";
	String DOUBLE="DOUBLE";
	String LONG="LONG";
	String SHORT="SHORT";
	String BOOLEAN="BOOLEAN";
	
	String OBJECT="OBJECT";
	
	


}
