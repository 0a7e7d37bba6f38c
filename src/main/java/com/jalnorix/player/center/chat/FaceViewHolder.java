package com.jalnorix.player.center.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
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
    private int index;

    public FaceViewHolder(FaceAdapter faceadapter, Context context1, View view)
    {
        adapter = faceadapter;
        context = context1;
        itemView = view;
        faceImage = (ImageView)itemView.findViewById(R.id.itemFace);
    }

    void showFace(int i)
    {
        if (i < adapter.getCount())
        {
            index = i;
            faceImage.setImageResource(adapter.faceIds[i]);
        }
    }

    public void insertFace(EditText edittext)
    {
        String s = adapter.faceTexts[index];
        SpannableString spannablestring = new SpannableString(s);
        Drawable drawable = context.getResources().getDrawable(adapter.faceIds[index]);
        drawable.setBounds(0, 0, 40, 40);
        ImageSpan imagespan = new ImageSpan(drawable, 0);
        spannablestring.setSpan(imagespan, 0, s.length(), 33);
        edittext.getText().insert(edittext.getSelectionStart(), spannablestring);
    }
}
