/*
 * Inflates the image-source dialog layout and looks up its three buttons by id once, keeping them
 * in final fields.
 */
package dialogs;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dordavio.carphotobackgroundedit.R;

/**
 * The views of R.layout.dialog_pick_image, the image-source dialog (gallery, camera, close).
 */
public final class PickImageDialogBinding {
    public final LinearLayout root;
    public final ImageView btnGallery;
    public final ImageView btnCamera;
    public final ImageView btnClose;

    /**
     * Private, so inflate is the only way to get one.
     */
    private PickImageDialogBinding(LinearLayout root) {
        this.root = root;
        this.btnGallery = root.findViewById(R.id.pick_btn_gallery);
        this.btnCamera = root.findViewById(R.id.pick_btn_camera);
        this.btnClose = root.findViewById(R.id.pick_btn_close);
    }

    public static PickImageDialogBinding inflate(LayoutInflater inflater) {
        // The layout's root must be a LinearLayout or the cast throws.
        return new PickImageDialogBinding((LinearLayout) inflater.inflate(R.layout.dialog_pick_image, null, false));
    }
}
