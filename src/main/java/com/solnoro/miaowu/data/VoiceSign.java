/*
 * Maps the cloud "VoiceSign" class to a typed object for a published voice clip, holding its
 * publisher pointer, a liker relation, media fields and an audit state. Liker editing and URL
 * resolution follow the same pattern as Image, but the URL lives under the key "url" instead of
 * "imageUrl", and duration and audit state take the place of caption and dimensions.
 */
package com.solnoro.miaowu.data;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVRelation;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;

import library.download.Logger;
import library.download.StringUtils;

@AVClassName("VoiceSign")
public class VoiceSign extends AVObject implements Colum{
	public MyUser getPubUser(){
        return super.getAVUser(Colum.PUBUSER, MyUser.class);
    }

    public void setPubUser(MyUser user){
        super.put(Colum.PUBUSER, user);
    }

    public AVRelation findLiker(){
        return getRelation(Colum.LIKER);
    }

    /**
     * Starts a background save right after removing; the callback only logs the exception, so a
     * failed save is neither retried nor surfaced.
     */
    public void removeLiker(AVUser user){
        getRelation(Colum.LIKER).remove(user);
        this.saveInBackground(new SaveCallback() {
			@Override
			public void done(AVException e) {
				Logger.d(VoiceSign.this.getClassName()," removeLiker result -->"+e);
			}
		});
    }


    public void addLiker(AVUser user){
        getRelation(Colum.LIKER).add(user);
        this.saveInBackground(new SaveCallback() {
			@Override
			public void done(AVException e) {
				Logger.d(VoiceSign.this.getClassName()," addLiker result -->"+e);
			}
		});
    }
    
    // mime
    public String getMime(){
    	return getString("mime");
    }
    
    public void setMime(String mime){
    	put("mime",mime);
    }
    
    // url
    public void setUrl(String url){
    	super.put("url", url);
    }
    
    /**
     * With source 0, a relative path like "v/1.amr" is prefixed with the fixed media host; full
     * HTTP URLs and other sources are returned as stored.
     */
    public String getUrl(){
    	String url = super.getString("url");
    	if(getSource()==0){
    	    if(!StringUtils.isHttpUrl(url)){
    	        return "http://media.example/"+url;
    	    }
    	}
    	return url;
    }
    
    // source
    public int getSource(){
    	return getInt("source");
    }
    
    public void setSource(int source){
        put("source",source);
    }
    
    // size
    public long getSize(){
    	return getLong("size");
    }
    
    public void setSize(long size){
        put("size",size);
    }
    
    // type
    public int getType(){
        return getInt("type");
    }

    public void setType(int type){
        put("type",type);
    }
    
    // duration
    public int getDuration(){
        return getInt("duration");
    }
    public void setDuration(int duration){
        put("duration",duration);
    }
    
    // auditState
    public int getAuditState(){
    	return getInt(Colum.AUDIT_STATE);
    }
    public void setAuditState(int auditState){
    	put(Colum.AUDIT_STATE,auditState);
    }
}
