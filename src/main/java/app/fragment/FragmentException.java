/*
 * Unchecked exception that pairs a message with the Fragment it concerns, exposed through the
 * final fragment field.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

public final class FragmentException extends RuntimeException {
    public final Fragment fragment;

    public FragmentException(Fragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
