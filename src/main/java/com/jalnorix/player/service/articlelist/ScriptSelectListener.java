/*
 * Records a tap on a row in import mode by passing the position to the adapter and storing it in
 * KeyScriptPanel's static selectedIndex.
 */
package com.jalnorix.player.service.articlelist;

import android.view.View;
import android.widget.AdapterView;

class ScriptSelectListener implements AdapterView.OnItemClickListener {
    final KeyScriptPanel owner;

    ScriptSelectListener(KeyScriptPanel owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.scriptAdapter.setSelectedPosition(position);
        KeyScriptPanel.selectedIndex = position;
    }
}
