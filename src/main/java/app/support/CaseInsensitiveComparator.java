/*
 * Orders strings with compareToIgnoreCase, so "Apple" and "apple" compare as equal.
 */
package app.support;

import java.util.Comparator;

public class CaseInsensitiveComparator implements Comparator<String> {
    @Override
    public int compare(String s1, String s2) {
        return s1.compareToIgnoreCase(s2);
    }
}
