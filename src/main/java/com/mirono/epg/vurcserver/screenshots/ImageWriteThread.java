/*
 * Recompresses the image at path through CompressHelper.compressImageByPixel. It then posts a
 * handler message with arg1 2 on success or -1 otherwise.
 */
package com.mirono.epg.vurcserver.screenshots;

import android.os.Handler;
import android.os.Message;

import com.mirono.android.client.util.log.Logger;

public class ImageWriteThread extends Thread {

    private Handler mHandler;	
	private String  path;
	
	private String TAG = ImageWriteThread.class.getName();
	
	boolean isWriteDone = false;
	
    
    public ImageWriteThread(Handler handler, String filePath) {
    	mHandler = handler;
    	path = filePath;
	}
    
    
    /**
     * isWriteDone is read as soon as compressImageByPixel returns, so success counts only if the
     * callback ran before that return; an exception gives false.
     */
    private boolean reWriteImage(){
    	try {
    		CompressHelper.getInstance().compressImageByPixel(path, new CompressHelper.FileWriteDoneListener() {
    			
    			@Override
    			public void writeDone(boolean success) {
    				if (success){
    					isWriteDone =true;
    				}
    				
    			}
    		});
    	} catch (Exception e) {
    		isWriteDone =false;
    		Logger.error(TAG, TAG+e.getMessage());
    	}
    	return isWriteDone;
    }
    
	@Override
	public void run() {
       
	        // The message is sent from this worker thread; the handler delivers it on its own
	        // looper.
	        Message msg = mHandler.obtainMessage();
	        
	        if (reWriteImage()){
				msg.arg1 = 2;
			}else {
				msg.arg1 = -1;
			}
    	
			mHandler.sendMessage(msg);
        
	}
	
}
