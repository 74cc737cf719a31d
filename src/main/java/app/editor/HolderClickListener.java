package app.editor;

import android.view.View;

/**
 * A tap on a grid cell's tick area ticks or clears its checkbox (kind 1: MyCreateAdapter).
 */
public final class HolderClickListener implements View.OnClickListener {
    public final MyCreateAdapter adapter;
    public final int kind;
    public final GridItemHolder holder;

    public HolderClickListener(MyCreateAdapter adapter, int kind, GridItemHolder holder) {
        this.adapter = adapter;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // performClick toggles the checkbox and runs its own listener.
        holder.checkBox.performClick();
    }
}
