/*
 * Orders items by Chinese-locale collation: EntCoopShortInfo objects by name, strings directly,
 * and any other first argument as equal. The static helper sorts the given list in place.
 */
package com.tormevik.android.bumblebee.app.ladcontact.uitl;

import com.tormevik.android.bumblebee.app.bean.ladcontact.info.EntCoopShortInfo;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ComparatorEntList implements Comparator {


	@Override
	public int compare(Object oo1, Object oo2) {
		
		int reval = 0;
		
		if (oo1 instanceof EntCoopShortInfo){
			Collator instance = Collator.getInstance(Locale.CHINESE);
			// Both arguments must be EntCoopShortInfo, since only the first is checked before both
			// casts.
			reval = instance.compare(String.valueOf(((EntCoopShortInfo) oo1).getName()), String.valueOf(((EntCoopShortInfo) oo2).getName()));
			
		}else if (oo1.getClass().getName().equals("java.lang.String")){
			String o1 = oo1.toString();
			String o2 = oo2.toString();
			Collator instance = Collator.getInstance(Locale.CHINESE);
			reval = instance.compare(o1, o2);
		}



		return reval;

	}
	
	 /**
     * 按中文排序规则对列表进行排序。
     * 
     * @param strList  要排序的列表
     * @return List
     */
    @SuppressWarnings("unchecked")
	public static List sort(List strList) {

    	ComparatorEntList comp = new ComparatorEntList();
    	// Collections.sort reorders the given list itself, so the returned list is that same
    	// object.
    	Collections.sort(strList, comp);

        return strList;
    }


}
