/*
 * One click listener class that serves two different targets, chosen by type. With type 0 the
 * target is the erase screen. A 500 ms debounce filters the clicks, then the clicked view is
 * matched against the toolbar buttons to go back, move the newest EraseStep between the undo and
 * redo stacks, or finish with the edited bitmap. Other buttons switch among the zoom, erase, auto,
 * lasso and restore tools, or open a reset dialog whose ResetDialogClickListener reads this
 * listener's target. Any other type treats the target as a MyCreateAdapter, whose checkboxes
 * toggle the screen's selectedFlags and keep its select-all state in step.
 */
package app.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import binding.EditorViews;

import com.dordavio.carphotobackgroundedit.Car_EchoImg_Screen;
import com.dordavio.carphotobackgroundedit.Car_EraseImg_Screen;
import com.dordavio.carphotobackgroundedit.Car_FirstEditing_Screen;
import com.dordavio.carphotobackgroundedit.Library.MyPalanquin_MediumTextView;
import com.dordavio.carphotobackgroundedit.Library.MyPalanquin_RegularTextView;
import com.dordavio.carphotobackgroundedit.R;

import dialogs.ConfirmDialogBinding;
import dialogs.DialogUtils;
import model.EraseStep;
import helpers.CommonUtils;

import java.util.ArrayList;

public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * This is the erase screen for type 0 and a MyCreateAdapter for other types. Each branch casts
     * it, so a mismatched pair throws ClassCastException.
     */
    public final Object target;

    public final int type;

    public ToolbarClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                long clickTime = SystemClock.elapsedRealtime();
                Car_EraseImg_Screen screen = (Car_EraseImg_Screen) obj;
                // Ignore repeated clicks within 500 ms.
                if (clickTime - screen.clickTime < 500L && screen.clickGuard) {
                    break;
                }
                // clickTime moves only on accepted clicks, so ignored taps do not extend the
                // window. Example: after a click accepted at 1000 ms, a tap at 1300 is dropped
                // (300 < 500) and one at 1600 passes (600). Until clickGuard is first set, the
                // time test is not applied.
                screen.clickTime = SystemClock.elapsedRealtime();
                screen.clickGuard = true;
                EditorViews editorViews = screen.editorViews;
                if (v == editorViews.backButton) {
                    screen.getOnBackPressedDispatcher().onBackPressed();
                } else if (v == editorViews.undoButton) {
                    EraseView eraseView = screen.eraseView;

                    // The stacks come from eraseView.editor and the button state from
                    // eraseView.ownerScreen. Undo takes the newest step off undoStack and pushes
                    // it onto redoStack, then redraw and invalidate repaint the view.
                    Car_EraseImg_Screen eraseImgScreen = eraseView.editor;
                    ArrayList<EraseStep> undoStack = eraseImgScreen.undoStack;
                    ArrayList<EraseStep> redoStack = eraseImgScreen.redoStack;

                    if (!undoStack.isEmpty()) {
                        // Example: undo [a, b, c] with redo [] becomes undo [a, b] and redo [c].
                        // An empty undo stack leaves both stacks unchanged, but the buttons are
                        // still refreshed.
                        redoStack.add(undoStack.remove(undoStack.size() - 1));
                        eraseView.redraw();
                        eraseView.invalidate();
                    }

                    Car_EraseImg_Screen hostScreen = eraseView.ownerScreen;
                    // Each button is enabled only while its stack has steps, and is tinted c4 when
                    // the stack is empty and white when it is not.
                    hostScreen.editorViews.undoButton.setEnabled(!hostScreen.undoStack.isEmpty());
                    hostScreen.editorViews.redoButton.setEnabled(!hostScreen.redoStack.isEmpty());

                    hostScreen.editorViews.undoButton.setColorFilter(eraseView.getResources().getColor(hostScreen.undoStack.isEmpty() ? R.color.c4 : R.color.white), PorterDuff.Mode.SRC_IN);
                    hostScreen.editorViews.redoButton.setColorFilter(eraseView.getResources().getColor(hostScreen.redoStack.isEmpty() ? R.color.c4 : R.color.white), PorterDuff.Mode.SRC_IN);
                } else if (v == editorViews.redoButton) {
                    EraseView eraseView = screen.eraseView;

                    Car_EraseImg_Screen eraseImgScreen = eraseView.editor;
                    ArrayList<EraseStep> undoStack = eraseImgScreen.undoStack;
                    ArrayList<EraseStep> redoStack = eraseImgScreen.redoStack;

                    if (!redoStack.isEmpty()) {
                        // Mirror of undo: the newest redo step goes back on top of undoStack. For
                        // example, redo [c] with undo [a, b] becomes undo [a, b, c], so an undo
                        // followed by a redo restores both stacks.
                        undoStack.add(redoStack.remove(redoStack.size() - 1));
                        eraseView.redraw();
                        eraseView.invalidate();
                    }

                    Car_EraseImg_Screen hostScreen = eraseView.ownerScreen;
                    hostScreen.editorViews.undoButton.setEnabled(!hostScreen.undoStack.isEmpty());
                    hostScreen.editorViews.redoButton.setEnabled(!hostScreen.redoStack.isEmpty());

                    hostScreen.editorViews.undoButton.setColorFilter(eraseView.getResources().getColor(hostScreen.undoStack.isEmpty() ? R.color.c4 : R.color.white), PorterDuff.Mode.SRC_IN);
                    hostScreen.editorViews.redoButton.setColorFilter(eraseView.getResources().getColor(hostScreen.redoStack.isEmpty() ? R.color.c4 : R.color.white), PorterDuff.Mode.SRC_IN);

                } else if (v == editorViews.doneButton) {
                    // All three branches store editBitmap into erasedBitmap and show the warning
                    // when isFullyTransparent finds nothing left. Otherwise the first two return RESULT_OK
                    // to the caller, and the last opens Car_FirstEditing_Screen.
                    if (Car_FirstEditing_Screen.launchingActivity) {
                        Car_EraseImg_Screen.erasedBitmap = screen.editBitmap;

                        if (CommonUtils.isFullyTransparent(Car_EraseImg_Screen.erasedBitmap)) {
                            Car_EraseImg_Screen.showResetWarningDialog(screen);
                        } else {
                            // The Intent carries no extras, so the result travels only through the
                            // static erasedBitmap.
                            Intent intent = new Intent();
                            screen.setResult(Activity.RESULT_OK, intent);
                            screen.finish();
                        }
                    } else if (Car_EchoImg_Screen.eraseLaunched) {
                        Car_EraseImg_Screen.erasedBitmap = screen.editBitmap;

                        if (CommonUtils.isFullyTransparent(Car_EraseImg_Screen.erasedBitmap)) {
                            Car_EraseImg_Screen.showResetWarningDialog(screen);
                        } else {
                            Intent intent = new Intent();
                            screen.setResult(Activity.RESULT_OK, intent);
                            screen.finish();
                        }
                    } else {
                        Car_EraseImg_Screen.erasedBitmap = screen.editBitmap;

                        if (CommonUtils.isFullyTransparent(Car_EraseImg_Screen.erasedBitmap)) {
                            Car_EraseImg_Screen.showResetWarningDialog(screen);
                        } else {
                            Intent intent = new Intent(screen, Car_FirstEditing_Screen.class);
                            screen.startActivity(intent);
                            screen.finish();
                        }
                    }

                } else if (v == editorViews.zoomButton && !editorViews.zoomButton.isActivated()) {
                    // Zoom switches on only when it is not already active. A click on an active
                    // zoom button falls into the else chain, matches none of its buttons and does
                    // nothing. Turning zoom on clears the other four tools' activated flags, so
                    // only one tool is active at a time.
                    screen.editorViews.zoomButton.setActivated(true);
                    screen.editorViews.zoomButton.setImageResource(R.drawable.zoom_press);

                    screen.editorViews.eraseButton.setActivated(false);
                    screen.editorViews.restoreButton.setActivated(false);
                    screen.editorViews.autoButton.setActivated(false);
                    screen.editorViews.lassoButton.setActivated(false);

                    screen.eraseView.invalidate();
                } else {
                    EditorViews editorViews2 = screen.editorViews;
                    if (v == editorViews2.eraseButton) {
                        // The brush panel opens on every erase click, but the tool setup below
                        // runs only when erase was not already active.
                        editorViews2.brushPanel.setVisibility(View.VISIBLE);

                        if (!screen.editorViews.eraseButton.isActivated()) {
                            screen.editorViews.eraseButton.setActivated(true);

                            screen.editorViews.zoomButton.setActivated(false);
                            screen.editorViews.zoomButton.setImageResource(R.drawable.zoom_unpress);
                            screen.editorViews.restoreButton.setActivated(false);
                            screen.editorViews.autoButton.setActivated(false);
                            screen.editorViews.lassoButton.setActivated(false);

                            EraseView eraseView = screen.eraseView;

                            eraseView.invalidate();

                            // Erasing clears pixels instead of painting them.
                            Paint paint = eraseView.erasePaint;
                            // Colour 0 with CLEAR mode makes each stroke set pixels to
                            // transparent. The shader is cleared so that a previous restore shader
                            // does not stay on the shared paint.
                            paint.setColor(0x0);
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                            paint.setShader(null);

                            if (screen.editBitmap != null) {
                                // Matrix.invert writes the inverse of imageMatrix into inverseMatrix.
                                // The step is skipped when there is no mask bitmap.
                                eraseView.imageMatrix.invert(eraseView.inverseMatrix);
                            }

                            eraseView.invalidate();
                        }
                    } else if (v == editorViews2.autoButton) {
                        // Auto only shows its panel and moves the activated flag; it changes
                        // nothing on the erase paint.
                        editorViews2.autoPanel.setVisibility(View.VISIBLE);

                        if (!screen.editorViews.autoButton.isActivated()) {
                            screen.editorViews.autoButton.setActivated(true);

                            screen.editorViews.zoomButton.setActivated(false);
                            screen.editorViews.zoomButton.setImageResource(R.drawable.zoom_unpress);
                            screen.editorViews.eraseButton.setActivated(false);
                            screen.editorViews.restoreButton.setActivated(false);
                            screen.editorViews.lassoButton.setActivated(false);

                            screen.eraseView.invalidate();
                        }
                    } else if (v == editorViews2.lassoButton) {
                        // Lasso follows the same pattern as auto, with its own panel.
                        editorViews2.lassoPanel.setVisibility(View.VISIBLE);

                        if (!screen.editorViews.lassoButton.isActivated()) {
                            screen.editorViews.lassoButton.setActivated(true);

                            screen.editorViews.zoomButton.setActivated(false);
                            screen.editorViews.zoomButton.setImageResource(R.drawable.zoom_unpress);
                            screen.editorViews.eraseButton.setActivated(false);
                            screen.editorViews.restoreButton.setActivated(false);
                            screen.editorViews.autoButton.setActivated(false);

                            screen.eraseView.invalidate();
                        }
                    } else if (v == editorViews2.resetButton) {
                        // A reset is offered when either stack holds steps, so a state reached by
                        // undoing everything can still be reset.
                        if (!screen.undoStack.isEmpty() || !screen.redoStack.isEmpty()) {
                            final Dialog dialog = new Dialog(screen);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setCancelable(true);

                            ConfirmDialogBinding dialogBinding = ConfirmDialogBinding.inflate(screen.getLayoutInflater());

                            // Yes and No get ResetDialogClickListener modes 0 and 1 with this
                            // listener as their parent, so the yes path reads the screen back from
                            // target.
                            dialog.setContentView((RelativeLayout) dialogBinding.root);
                            ((MyPalanquin_RegularTextView) dialogBinding.messageText).setText("Are you sure you want to reset?");

                            ((MyPalanquin_MediumTextView) dialogBinding.yesButton).setOnClickListener(new ResetDialogClickListener(this, dialog, 0));
                            ((MyPalanquin_MediumTextView) dialogBinding.noButton).setOnClickListener(new ResetDialogClickListener(this, dialog, 1));

                            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                            // A dimAmount of 0.98 darkens the screen behind the dialog almost
                            // fully.
                            params.dimAmount = 0.98F;
                            DialogUtils.showWithAttributes(dialog, params);
                        } else {
                            Toast.makeText(screen, "No more reset", Toast.LENGTH_SHORT).show();
                        }
                    } else if (v == editorViews2.restoreButton) {
                        // Restore shares the brush panel with erase; only the paint set up below
                        // differs.
                        editorViews2.brushPanel.setVisibility(View.VISIBLE);

                        if (!screen.editorViews.restoreButton.isActivated()) {
                            screen.editorViews.restoreButton.setActivated(true);

                            screen.editorViews.zoomButton.setActivated(false);
                            screen.editorViews.zoomButton.setImageResource(R.drawable.zoom_unpress);
                            screen.editorViews.eraseButton.setActivated(false);
                            screen.editorViews.autoButton.setActivated(false);
                            screen.editorViews.lassoButton.setActivated(false);

                            EraseView eraseView = screen.eraseView;

                            eraseView.invalidate();

                            // Restoring paints the first image back through a shader. mBitmap is
                            // that image as placed in editBitmap, so the restored pixels line up.
                            eraseView.eraseShader = new BitmapShader(eraseView.mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                            // new Matrix copies imageMatrix, so later changes to imageMatrix do
                            // not reach the shader until restore is chosen again.
                            eraseView.eraseShader.setLocalMatrix(new Matrix(eraseView.imageMatrix));

                            Paint paint = eraseView.erasePaint;
                            paint.setShader(eraseView.eraseShader);
                            // Opaque white with no xfermode draws the shader's pixels at full
                            // alpha in normal source-over mode, which undoes the CLEAR setup that
                            // erase leaves on the same paint.
                            paint.setColor(0xFFFFFFFF);
                            paint.setXfermode(null);

                            // As with erase, the inverse matrix is refreshed only when editBitmap
                            // exists.
                            if (screen.editBitmap != null) {
                                eraseView.imageMatrix.invert(eraseView.inverseMatrix);
                            }

                            eraseView.invalidate();
                        }
                    }
                }
                break;
            default:
                // The checkbox's view id is used directly as the index into selectedFlags, so each
                // id must equal a row position within the list's range.
                int cbId = ((CheckBox) v).getId();

                MyCreateAdapter adapter = (MyCreateAdapter) obj;
                if ((Boolean) adapter.screen.selectedFlags.get(cbId)) {
                    adapter.screen.selectedFlags.set(cbId, false);
                } else {
                    adapter.screen.selectedFlags.set(cbId, true);
                }

                // The loop sets allSelected to true for each set flag and stops at the first clear
                // one, setting it false. For example, [true, false, true] ends false with
                // top_tick_circle, and [true, true] ends true with top_tick_select.
                for (int sIndex = 0; sIndex < adapter.screen.selectedFlags.size(); sIndex++) {
                    if (!(Boolean) adapter.screen.selectedFlags.get(sIndex)) {
                        adapter.screen.allSelected = false;
                        adapter.screen.selectAllButton.setImageResource(R.drawable.top_tick_circle);
                        break;
                    } else {
                        adapter.screen.allSelected = true;
                        adapter.screen.selectAllButton.setImageResource(R.drawable.top_tick_select);
                    }
                }
                break;
        }
    }
}
