/*
 * Handles the chat input's backspace key by deleting the character before the cursor, or a whole
 * four-character bracketed face tag such as "[OK]" when the cursor sits right after one.
 */
package com.jalnorix.player.center.chat;

import android.view.View;

class BackspaceClickListener
    implements android.view.View.OnClickListener
{

    final ChatroomActivity activity;

    BackspaceClickListener(ChatroomActivity chatroomactivity)
    {
        super();
        activity = chatroomactivity;
    }

    @Override
    public void onClick(View view)
    {
        
    	int index = activity.inputText.getSelectionStart();    
    	
    	if(index > 0) {
	    	String string =activity.inputText.getText().toString();
	    	// With fewer than four characters before the cursor no tag can fit, so only one
	    	// character is removed.
	    	if(string == null || string.length() < 4 || index < 4) {		
	    		activity.inputText.getText().delete(index-1,index);
	    	} else {
	    		// A face tag like "[xx]" before the cursor is deleted as a whole
	    		String head = string.substring(index-4,index-3);
	    		String tail = string.substring(index-1,index);
        	
	    		// Example: in "hi[OK]" with the cursor at 6, positions 2 and 5 hold the brackets,
	    		// so the range 2..6 is removed.
	    		if("[".equals(head) && "]".equals(tail)) {
	    			activity.inputText.getText().delete(index-4,index);
	    		} else {
	    			activity.inputText.getText().delete(index-1,index); 
	    		}
	    	}    
    	}
    }
}
