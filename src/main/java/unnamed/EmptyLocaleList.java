package unnamed;

import android.os.LocaleList;

import java.util.Locale;

/**
 * equals answers false for any other type without failing. Only another EmptyLocaleList reaches
 * the throw.
 */
public final class EmptyLocaleList {
    static {
        new LocaleList(new Locale[0]);
    }

    // The members below are not meant to be reached; they fail when called.
    @Override
    public final boolean equals(Object object) {
        if (object instanceof EmptyLocaleList) {
            throw null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        throw null;
    }

    @Override
    public final String toString() {
        throw null;
    }
}
