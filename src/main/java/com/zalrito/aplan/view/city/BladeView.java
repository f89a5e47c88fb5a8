/*
 * Draws 27 labels, "#" followed by A to Z, in equal cells down the full height of the view, and
 * maps a finger's vertical position to one of them. Each change of the label under the finger is
 * reported once to the listener and redraws the bar with a tint. Lifting or cancelling the touch
 * clears that state.
 */
package com.zalrito.aplan.view.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Letter bar beside the city list: "#" (hot cities) and A to Z from top to bottom. Touching or
 * sliding over a letter passes it to the LetterSelectListener, in the form of CityActivity's
 * letterPositions keys.
 */
public class BladeView extends View {
    /**
     * Order matters: index i is drawn in cell i and is also the index a touch at that height maps
     * to.
     */
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private LetterSelectListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the letter under the finger, -1 when not touched.
     */
    private int touchedIndex = -1;

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterSelectListener(LetterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is always LayoutDimens.bladeWidth, whatever the parent asks for; height follows
        // the measure spec.
        setMeasuredDimension(LayoutDimens.bladeWidth, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (touchedIndex >= 0) {
            canvas.drawColor(0x33000000);
        }
        // With a height of 540 px each cell is 540 / 27 = 20 px, and the text size is capped at 16
        // px so letters never overlap.
        float cell = (float) getHeight() / LETTERS.length;
        paint.setTextSize(Math.min(LayoutDimens.letterBarTextSize, cell * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            // This centres each label vertically in its cell: with cell 20 and text 16, letter 0
            // gets baseline 20 - 2 = 18.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - (cell - paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Maps y to a cell and clamps it into 0..26, so a drag above or below the bar
                // still selects "#" or "Z"; y = 100 on a 540 px bar gives 2700 / 540 = 5, which is
                // "E".
                int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() * LETTERS.length / getHeight())));
                // Only a change fires, so sliding within one cell reports its letter once.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onLetterSelected(LETTERS[index]);
                    }
                }
                // Returning true for every action keeps later move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
