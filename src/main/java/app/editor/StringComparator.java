/*
 * Orders objects by String.compareTo, the same way in every mode. The raw Comparator casts both
 * arguments, so a non-String throws ClassCastException and a null throws NullPointerException.
 */
package app.editor;

import java.util.Comparator;

public final class StringComparator implements Comparator {
    public final int mode;

    public StringComparator(int i) {
        this.mode = i;
    }

    public final int compareStrings(String str, String str2) {
        switch (this.mode) {
            case 0:
                return str.compareTo(str2);
            case 1:
                return str.compareTo(str2);
            default:
                return str.compareTo(str2);
        }
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return compareStrings((String) obj, (String) obj2);
            case 1:
                return compareStrings((String) obj, (String) obj2);
            default:
                return compareStrings((String) obj, (String) obj2);
        }
    }
}
