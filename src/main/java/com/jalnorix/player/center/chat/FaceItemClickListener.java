/*
 * Turns a grid tap into a face insertion: it takes the FaceViewHolder that FaceAdapter stored in
 * the tapped cell's tag and inserts that face into the panel's input field.
 */
package com.jalnorix.player.center.chat;

import android.view.View;
import android.widget.AdapterView;

class FaceItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final FacePanel owner;

    FaceItemClickListener(FacePanel facepanel)
    {
        super();
        owner = facepanel;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        ((FaceViewHolder)view.getTag()).insertFace(owner.editText);
    }
}
