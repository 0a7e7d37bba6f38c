/*
 * Binds one face-grid cell to a position and, on a tap, inserts that face's text tag into an input
 * field, with an image span showing its icon.
 */
package com.jalnorix.player.center.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalnorix.player.R;

public class FaceViewHolder
{

    final FaceAdapter adapter;
    private Context context;
    private View itemView;
    private ImageView faceImage;
    /**
     * Last position shown, 0 until showFace runs. Recycling changes it, so insertFace always uses
     * the face the cell currently displays.
     */
    private int index;

    public FaceViewHolder(FaceAdapter faceadapter, Context context, View view)
    {
        adapter = faceadapter;
        this.context = context;
        itemView = view;
        faceImage = (ImageView)itemView.findViewById(R.id.itemFace);
    }

    void showFace(int position)
    {
        // An out-of-range position leaves the old index and image in place.
        if (position < adapter.getCount())
        {
            index = position;
            faceImage.setImageResource(adapter.faceIds[position]);
        }
    }

    public void insertFace(EditText edittext)
    {
        String faceText = adapter.faceTexts[index];
        SpannableString spannablestring = new SpannableString(faceText);
        Drawable drawable = context.getResources().getDrawable(adapter.faceIds[index]);
        // The icon is drawn at 40 by 40 pixels, aligned to the bottom of the text line.
        drawable.setBounds(0, 0, 40, 40);
        ImageSpan imagespan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        // The span covers the whole tag, so the text stays, for example, "[OK]" for sending while
        // the icon is displayed.
        spannablestring.setSpan(imagespan, 0, faceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Inserted at the selection start, and any selected text is kept.
        edittext.getText().insert(edittext.getSelectionStart(), spannablestring);
    }
}
