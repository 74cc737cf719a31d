package app.tasks;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.window.OnBackInvokedDispatcher;

import androidx.lifecycle.m_2;
import androidx.lifecycle.q_2;
import androidx.lifecycle.r0_2;
import androidx.lifecycle.s_2;

import com.google.android.gms.internal.ads.yn1;

/**
 * kind selects which lifecycle reaction this observer performs for host.
 */
public final class ActivityLifecycleObserver implements q_2 {
    public final int kind;
    public final SaveStepTask host;

    public ActivityLifecycleObserver(SaveStepTask saveStepTask, int kind) {
        this.kind = kind;
        this.host = saveStepTask;
    }

    @Override
    final public void b(s_2 owner, m_2 event) {
        View peekDecorView;
        switch (this.kind) {
            case 0:
                if (event == m_2.ON_STOP) {
                    Window window = this.host.getWindow();
                    if (window == null) {
                        peekDecorView = null;
                    } else {
                        // peekDecorView does not create a decor view; without one there is nothing
                        // to cancel.
                        peekDecorView = window.peekDecorView();
                    }
                    if (peekDecorView != null) {
                        peekDecorView.cancelPendingInputEvents();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                if (event == m_2.ON_DESTROY) {
                    this.host.contextHelper.context = null;
                    // j().a() is skipped on a configuration change.
                    if (!this.host.isChangingConfigurations()) {
                        this.host.j().a();
                    }
                    DrawReportExecutor executor = this.host.drawReporter;
                    Activity activity = executor.activity;
                    // Both the posted callback and the draw listener are removed so the executor
                    // is not called after destroy.
                    activity.getWindow().getDecorView().removeCallbacks(executor);
                    activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(executor);
                    return;
                }
                return;
            case 2:
                if (this.host.viewModelStore == null) {
                    // A store retained across a configuration change is reused; a new one is
                    // created only when none was retained.
                    RetainedInstances retained = (RetainedInstances) this.host.getLastNonConfigurationInstance();
                    if (retained != null) {
                        this.host.viewModelStore = retained.viewModelStore;
                    }
                    if (this.host.viewModelStore == null) {
                        this.host.viewModelStore = new r0_2();
                    }
                }
                this.host.lifecycleRegistry.v(this);
                return;
            default:
                // OnBackInvokedDispatcher exists only from API 33. The current enabled state is
                // re-applied once the dispatcher is bound.
                if (event == m_2.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
                    BackPressDispatcher dispatcher = this.host.backDispatcher;
                    OnBackInvokedDispatcher invoker = BackInvokerCompat.getDispatcher((SaveStepTask) owner);
                    yn1.k(invoker, "invoker");
                    dispatcher.invoker = invoker;
                    dispatcher.updateCallback(dispatcher.enabled);
                    return;
                }
                return;
        }
    }
}
