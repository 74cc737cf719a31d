/*
 * A movable text sticker for the first editing screen. The constructor inflates the text_art
 * layout into this RelativeLayout and sizes it 320 by 160. It looks up the text view and the
 * close, rotate, zoom, edit and outline handles, then attaches listeners: a drag listener on the
 * text, ToolTouchListener modes 0 and 1 on zoom and rotate, and TextArtClickListener modes 1 and 2
 * on close and edit. hideControls removes the handles and stops text editing, and setColorText
 * clears stroke and shadow before recolouring.
 */
package app.editor;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dordavio.carphotobackgroundedit.Car_FirstEditing_Screen;
import com.dordavio.carphotobackgroundedit.R;
import com.dordavio.carphotobackgroundedit.Text_sticker.ResizeTextView;

import textstyle.TextOffset;

public final class TextArtView extends RelativeLayout {
    public static final int INITIAL_STATE = 0;
    public final ResizeTextView textView;
    public final ImageView closeButton;
    public final ImageView rotateButton;
    public final ImageView zoomButton;
    public final ImageView outlineRing;
    public final ImageView editButton;
    public final Car_FirstEditing_Screen screen;
    /**
     * Always 1.0, because the only constructor sets it; setColorText uses it as the stroke width.
     */
    public final float defaultTextSize;
    public float touchX;
    public float touchY;
    public float scale;
    public int startX;
    public int startY;
    public int textColor;
    /**
     * colorPosition and fontStylePosition are only stored and returned in this class, so the
     * caller decides what they index.
     */
    public int colorPosition;
    public int fontStylePosition;
    public int rotationAngle;
    public int lastAngle;
    public int dragX;
    public int dragY;
    public RelativeLayout container;
    public final Context context;
    /**
     * Points to this view; setColorText invalidates through it.
     */
    public final TextArtView self;

    public TextArtView(Car_FirstEditing_Screen screen, Car_FirstEditing_Screen context) {
        super(context);


        this.screen = screen;
        this.defaultTextSize = 1.0F;

        this.textColor = -16777216;
        this.context = context;
        this.self = this;
        this.rotationAngle = 0;
        this.lastAngle = 0;
        this.dragX = 0;
        this.dragY = 0;

        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.text_art, this, true);

        // The fixed starting size is in pixels, and RelativeLayout.LayoutParams takes the width
        // first and the height second.
        this.setLayoutParams(new LayoutParams(320, 160));

        this.textView = findViewById(R.id.textviewart);
        this.textView.setText("Double Tap To Enter Text");

        this.textView.setTextColor(this.textColor);
        this.textView.setGravity(17);
        this.textView.setEnableSizeCache(true);
        this.textView.setTextSize(900.0F);

        this.closeButton = findViewById(R.id.close);
        this.rotateButton = findViewById(R.id.rotate);
        this.zoomButton = findViewById(R.id.zoom);
        this.outlineRing = findViewById(R.id.outring);
        this.editButton = findViewById(R.id.edit_text);

        this.textView.setOnEditorActionListener(new SearchEditorActionListener());


        this.textView.setOnTouchListener(new StickerDragListener(this));

        this.zoomButton.setOnTouchListener(new ToolTouchListener(this, screen, 0));


        this.rotateButton.setOnTouchListener(new ToolTouchListener(this, screen, 1));


        this.closeButton.setOnClickListener(new TextArtClickListener(this, screen, 1));

        this.editButton.setOnClickListener(new TextArtClickListener(this, screen, 2));
    }

    public final void hideControls() {
        // The close button is GONE and frees its layout space, while the other handles are
        // INVISIBLE and keep theirs, so only the close button's removal can change the layout.
        this.closeButton.setVisibility(GONE);
        this.rotateButton.setVisibility(INVISIBLE);
        this.zoomButton.setVisibility(INVISIBLE);
        this.outlineRing.setVisibility(INVISIBLE);
        this.editButton.setVisibility(INVISIBLE);

        // Taking away focus, clicks and the cursor stops the text from being edited while the
        // sticker is deselected.
        this.textView.setFocusable(false);
        this.textView.setFocusableInTouchMode(false);
        this.textView.setClickable(false);
        this.textView.setSelected(false);
        this.textView.setCursorVisible(false);
    }

    /** Another name for hideControls. */
    public final void deselect() {
        hideControls();
    }

    public int getColorposition() {
        return this.colorPosition;
    }

    public int getCurrentTextColor() {
        return this.textView.getCurrentTextColor();
    }

    public int getfontstyleposition() {
        return this.fontStylePosition;
    }

    public String getstring() {
        return this.textView.getText().toString();
    }

    public void setColorText(int color) {
        textColor = color;

        // Clear stroke and shadow styling before applying the new color.
        ResizeTextView resizeTextView = this.textView;
        // INITIAL_STATE is zero, so the stroke colour, shadow colour, shadow radius and shadow
        // offset are all reset to zero, and the stroke width becomes 1.
        resizeTextView.strokeColor = INITIAL_STATE;
        resizeTextView.shadowColor = INITIAL_STATE;
        resizeTextView.shadowRadius = INITIAL_STATE;

        resizeTextView.getClass();

        Paint.Join join = Paint.Join.MITER;
        resizeTextView.strokeWidth = defaultTextSize;

        resizeTextView.shadowOffset = new TextOffset(INITIAL_STATE, INITIAL_STATE);

        resizeTextView.invalidate();
        self.invalidate();
        resizeTextView.invalidate();

        resizeTextView.refreshText();

        invalidate();
        this.textView.setTextColor(this.textColor);
    }

    public void setColorposition(int colorPosition) {
        this.colorPosition = colorPosition;
    }

    public void setfontstyleposition(int position) {
        this.fontStylePosition = position;
    }

    public void setnum(int val) {
        // The number is boxed and stored as the text view's tag, so it can be read back later with
        // getTag.
        this.textView.setTag(val);
    }

    public void setstring(String text) {
        this.textView.setText(text);
    }
}
