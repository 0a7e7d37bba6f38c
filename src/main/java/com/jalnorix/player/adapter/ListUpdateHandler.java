/*
 * Replaces the row at the adapter's currentPosition with a Backups object sent in a message, then
 * redraws; a message without an object changes nothing.
 */
package com.jalnorix.player.adapter;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.json.Backups;

class ListUpdateHandler extends Handler{
	final BackupsAdapter owner;
	ListUpdateHandler(BackupsAdapter owner){
		this.owner=owner;
	}
	@Override
	public void handleMessage(Message msg) {
		Backups backup=null;
        if(msg.obj!=null)
        	backup=(Backups)msg.obj;
        if(backup!=null){
        	// Removing and then adding at the same index keeps the order of the other rows.
        	owner.backups.remove(owner.currentPosition);
        	owner.backups.add(owner.currentPosition, backup);
        	owner.notifyDataSetChanged();
        }
	}
}
