package apl.compact.validate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段注解
 * 
 */
@Retention(RetentionPolicy.CLASS)
@Target({ ElementType.FIELD, ElementType.TYPE })
public @interface FieldAttribute {

	/**
	 * 字段属性中组前面的类型 如:int,String 为Integer类型已确保number属性首先传入，但最终还是要判定具体类型
	 * 
	 * @return
	 */
	boolean isInteger();

	/**
	 * 字段拥有长度 如int 则判断是否具有10以内的大小， String 则判断具有小于其长度的长度
	 * 
	 * @return
	 */
	int length();

	/**
	 * 是否可以为空
	 * 
	 * @return
	 */
	boolean isNull();
}
