package apl.compact.util;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

public enum YunmaiFieldNamingPolicy implements FieldNamingStrategy {
    /**
     * Maps "GUID", "ID" and "HDpic" (any case) to "guid", "id" and "hdpic". For other field
     * names, leading non-letter characters are kept and the first letter is lower-cased if it
     * is upper case; the rest of the name is left as is.
     */
    ADATPER_FOR_OLD_CASE { //处理兼容之前的驼峰式字段的规则
        @Override
        public String translateName(Field f) {
            return adapterForOldCase(f.getName());
        }
    };

    /**
     * "ID" and "HdPiC" become "id" and "hdpic". "UserName" becomes "userName", "URL" becomes
     * "uRL", "_Name" becomes "_name". "_name" comes back unchanged. Field names are never empty;
     * an empty string would throw at charAt(0).
     */
    static String adapterForOldCase(String target) {
        String result = target;
        // These fully lower-case, where the first-letter rule would give "gUID".
        if("GUID".equalsIgnoreCase(target)) result = "guid";
        else if("ID".equalsIgnoreCase(target)) result = "id";
        else if("HDpic".equalsIgnoreCase(target)) result = "hdpic";
        else {
            StringBuilder fieldNameBuilder = new StringBuilder();
            int i = 0;
            char firstCharacter = target.charAt(i);
            // Stops one short of the last character so that charAt(i) below is always in range.
            for (; i < target.length() - 1 && !Character.isLetter(firstCharacter); ++i, firstCharacter = target.charAt(i)) {
                fieldNameBuilder.append(firstCharacter);
            }
            if(i == target.length())
                result = fieldNameBuilder.toString();
            else if (Character.isUpperCase(target.charAt(i))) {
                char uppercaseChar = target.charAt(i);
                char lowercaseChar = Character.toLowerCase(uppercaseChar);
                fieldNameBuilder.append(modifyString(lowercaseChar, target, ++i));
                result = fieldNameBuilder.toString();
            }
        }
        return result;
    }

    /**
     * Returns the single character when indexOfSubstring is past the end, so "A" becomes "a".
     */
    private static String modifyString(char firstCharacter, String srcString, int indexOfSubstring) {
        return (indexOfSubstring < srcString.length()) ? new StringBuilder(String.valueOf(firstCharacter)).append(srcString.substring(indexOfSubstring)).toString() : String.valueOf(firstCharacter);
    }
}
