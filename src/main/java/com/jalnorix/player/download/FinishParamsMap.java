/*
 * Completion broadcast payload: the final path given by FinishHandler and the finished task's
 * type.
 */
package com.jalnorix.player.download;

import java.util.HashMap;

class FinishParamsMap extends HashMap<String,Object> {
	final FinishHandler handler;
	final String path;
		      
	FinishParamsMap(FinishHandler finishhandler, String path) {
	    super();	
		handler = finishhandler;
		this.path = path;
	    put("filepath", path);
	    put("type", handler.task.info.getType());
	}
}
