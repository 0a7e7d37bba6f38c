/*
 * Builds a face-picker view for one page. It inflates the panel layout, backs its grid with a
 * FaceAdapter for faceType, and wires taps to insert faces into editText. The view is built once
 * in the constructor, and getView always returns that same view.
 */
package com.jalnorix.player.center.chat;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.jalnorix.player.R;
import com.jalnorix.player.widget.MyGridView;

public class FacePanel
{

    private Context context;
    private View faceView;
    private MyGridView faceGrid;
    private FaceAdapter faceAdapter;
    private int faceType;
    /**
     * Package-visible so that FaceItemClickListener can insert into it.
     */
    EditText editText;

    public FacePanel(Context context, EditText editText, int faceType)
    {
        this.context = context;
        this.faceType = faceType;
        this.editText = editText;
        initView();
    }

    private void initView()
    {
        faceView = View.inflate(context, R.layout.center_chat_chatroom_faceview, null);
        faceAdapter = new FaceAdapter(context, faceType);
        faceGrid = (MyGridView)faceView.findViewById(R.id.face_gridView);
        faceGrid.setAdapter(faceAdapter);
        faceGrid.setOnItemClickListener(new FaceItemClickListener(this));
    }

    public View getView()
    {
        return faceView;
    }
}
