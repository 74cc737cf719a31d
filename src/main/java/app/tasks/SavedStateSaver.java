package app.tasks;

import android.os.Bundle;

import androidx.lifecycle.m_2;

import java.util.ArrayList;
import java.util.HashMap;

import app.fragment.FragmentRegistry;
import app.fragment.HostActivity;
import app.fragment.HostCallbacks;
import app.result.ResultRegistry;
import app.state.StateProvider;

public final class SavedStateSaver implements StateProvider {
    public final int kind;
    public final Object target;

    public SavedStateSaver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // app.state.StateProvider
    final public Bundle saveState() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                SaveStepTask saveStepTask = (SaveStepTask) target;
                Bundle bundle = new Bundle();
                ResultRegistry registry = saveStepTask.resultRegistry;
                HashMap codes = registry.requestCodes;
                // Values and keys come from the same unchanged HashMap, so both lists iterate in
                // the same order. Index i in one list pairs with index i in the other.
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList(codes.values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList(codes.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList(registry.launchedKeys));
                // A clone is stored so later changes to pendingResults do not alter the saved
                // bundle.
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) registry.pendingResults.clone());
                return bundle;
            case 1:
                HostActivity hostActivity = (HostActivity) target;
                int stateFlag = HostActivity.stateFlag;
                // Repeat until no fragment state changes any more
                do {
                } while (HostActivity.markStateStopped(((HostCallbacks) hostActivity.controller.host).fragmentRegistry));
                hostActivity.fragmentLifecycle.x0(m_2.ON_STOP);
                return new Bundle();
            default:
                return ((FragmentRegistry) target).saveAllState();
        }
    }
}
