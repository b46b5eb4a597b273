/*
 * Supplies the Bundle for a SavedStateRegistry by handing the stored owner to one of three static
 * methods, picked by kind.
 */
package ui.state;

import android.os.Bundle;

import androidx.lifecycle.internal.SavedStateHandleImpl;
import androidx.navigation.NavHostController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.savedstate.SavedStateRegistry;

public final class SavedStateSaver implements SavedStateRegistry.SavedStateProvider {
    public final int kind;
    public final Object owner;

    public SavedStateSaver(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final Bundle saveState() {
        int kind = this.kind;
        Object owner = this.owner;
        // The owner must match the kind: 0 needs a SavedStateHandleImpl, 1 a NavHostController and
        // anything else a NavHostFragment, or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                return SavedStateHandleImpl.a((SavedStateHandleImpl) owner);
            case 1:
                return NavHostFragment.o((NavHostController) owner);
            default:
                return NavHostFragment.n((NavHostFragment) owner);
        }
    }
}
