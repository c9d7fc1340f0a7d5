/*
 * Maps the cloud "Image" class to a typed object whose accessors read and write named fields,
 * which stay local until a save. The publisher and the liker relation use Colum keys, while
 * caption, mime, size, width, height, type and source use literal keys. The liker methods edit the
 * relation and start a background save at once, and getUrl resolves a stored path according to
 * source.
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

@AVClassName("Image")
public class Image extends AVObject implements Colum{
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
     * Saves the whole object right after the edit; the callback only logs the exception, so a
     * failed save is not retried or passed to the caller.
     */
    public void removeLiker(AVUser user){
        getRelation(Colum.LIKER).remove(user);
        this.saveInBackground(new SaveCallback() {
			@Override
			public void done(AVException e) {
				Logger.d(Image.this.getClassName()," removeLiker result -->"+e);
			}
		});
    }


    public void addLiker(AVUser user){
        getRelation(Colum.LIKER).add(user);
        this.saveInBackground(new SaveCallback() {
			@Override
			public void done(AVException e) {
				Logger.d(Image.this.getClassName()," addLiker result -->"+e);
			}
		});
    }
    
    // caption
    public String getCaption(){
        return getString("caption");
    }

    public void setCaption(String caption){
        put("caption", caption);
    }
    
    // mime
    public String getMime(){
        return getString("mime");
    }

    public void setMime(String mime){
        put("mime", mime);
    }
    
    // url
    public void setUrl(String imageUrl){
    	super.put("imageUrl", imageUrl);
    }
    
    /**
     * Only source 0 is rewritten: a relative path such as "a/b.jpg" gets the fixed media host
     * prepended, while full HTTP URLs and values with any other source come back as stored.
     */
    public String getUrl(){
    	String url = super.getString("imageUrl");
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
    
    // width
    public int getWidth(){
        return getInt("width");
    }

    public void setWidth(int width){
        put("width",width);
    }
    
    // height
    public int getHeight(){
        return getInt("height");
    }
    public void setHeight(int height){
        put("height",height);
    }
}
