/*
 * Clickable text span that draws its text in one color, with no underline and no shadow.
 * Subclasses supply onClick, which satisfies both ClickableSpan and View.OnClickListener because
 * they share the same signature.
 */
package com.torlanex.ibaby.view.classDynamic.helper;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.torlanex.ibaby.R;

public abstract class SpannableClickable extends ClickableSpan implements View.OnClickListener {
    private int textColor;
    private int DEFAULT_COLOR_ID = R.color.text_color2;

    /**
     * The argument goes straight to setColor, so it is used as a color value and is not resolved
     * as a resource.
     */
    public SpannableClickable(int colorId) {
        super();
        this.textColor = colorId;
    }

    public SpannableClickable(Context context) {
        super();
        this.textColor = ContextCompat.getColor(context, DEFAULT_COLOR_ID);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(textColor);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
