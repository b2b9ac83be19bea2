/*
 * Waits on a background thread for a file to appear with non-empty content, checking once a second
 * up to five times. It then posts a handler message with arg1 1 if the file was found or 0 if not.
 */
package com.mirono.epg.vurcserver.screenshots;

import android.os.Handler;
import android.os.Message;

import java.io.File;

public class FileThread extends Thread {

    private Handler mHandler;	
	private String  path;
	
    private boolean isWriteDone = false;
    
    private int curCount =1 ;
    
    public FileThread(Handler handler, String filePath) {
    	mHandler = handler;
    	path = filePath;
	}
    
    public void checkFile(){
    	
    	// curCount starts at 1, so there are five checks at most, with a one-second sleep after
    	// each miss.
    	while(!isWriteDone && curCount <= 5 ){
    		File file = null;
    		file = new File(path);
    		
    		if (file.exists() && file.length()>0 ){
    			isWriteDone = true;
    			break;
    		}
    		if (!isWriteDone){
    			try {
    				Thread.sleep(1000);
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			}
    		}
    		curCount++;
    	}
    }
    
	@Override
	public void run() {
        	checkFile();
       
	        Message msg = mHandler.obtainMessage();
	        
	        if (isWriteDone){
				msg.arg1 = 1;
			}else {
				msg.arg1 = 0;
			}
			mHandler.sendMessage(msg);
        
	}
	
}
