/*
 * Extends the platform user with typed accessors over named fields, so profile data such as
 * nickname, sign, gender, portrait, birthday, counters and ban flags goes through put and typed
 * get calls. Friends and images are many-to-many relations looked up by name; adding to them only
 * stages the change on this user, and no save is issued here. The voice sign is a pointer to a
 * VoiceSign object, read through a checked lookup that falls back to null.
 */
package com.solnoro.miaowu.data;

import com.avos.avoscloud.AVRelation;
import com.avos.avoscloud.AVUser;

import java.util.List;

public class MyUser extends AVUser implements Colum{

	public void setDeviceId(String deviceId){
	    put("deviceId", deviceId);
	}
	public String getDeviceId(){
	    return getString("deviceId");
	}
	public AVRelation<MyUser> findFriends(){
        return getRelation("friends");
    }

    /**
     * Unlike Image.addLiker, no save follows; the relation edit persists only when this user is
     * saved.
     */
    public void addFriends(MyUser user) {
    	findFriends().add(user);
    }


    public AVRelation<Image> findImages(){
        return getRelation("images");
    }

    /**
     * Same rule as addFriends: nothing is saved here, for single or batch image adds.
     */
    public void addImage(Image image){
    	findImages().add(image);
    }


    public void addImages(List<Image> images){
    	findImages().addAll(images);
    }
    
    /**
     * getAVObject declares a checked exception; any failure is printed and null is returned, so
     * callers must handle a null voice sign.
     */
    public VoiceSign getVoiceSign(){
    	VoiceSign vs = null;
        try {
        	vs = getAVObject(Colum.VOICESIGN,VoiceSign.class);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return vs;
    }

    public void setVoiceSign(VoiceSign voiceSign){
        super.put(Colum.VOICESIGN, voiceSign);
    }
    
    //=====================================//
    // 昵称
    public void setNickName(String name){
    	this.put("nickName", name);
    }
    public String getNickName(){
    	return this.getString("nickName");
    }
    
    // 签名
    public void setSign(String sign){
    	this.put("sign", sign);
    }
    public String getSign(){
    	return this.getString("sign");
    }
    
    // 性别
    public void setMale(boolean male){
    	this.put("male", male);
    }
    public boolean isMale(){
    	return this.getBoolean("male");
    }
    
    // installationId
    public void setInstallationId(String installationId){
    	this.put("installationId", installationId);
    }
    public String getInstallationId(){
    	return this.getString("installationId");
    }
    
    // portrait
    public void setPortrait(String portrait){
    	this.put("portrait", portrait);
    }
    public String getPortrait(){
	    return super.getString("portrait");
    }
    
    // birthday
    public void setBirthday(String birthday){
    	this.put("birthday", birthday);
    }
    public String getBirthday(){
    	return this.getString("birthday");
    }

    // uid
    public int getUid(){
        return this.getInt("uid");
    }
    
    // forbid
    public void setForbid(boolean forbid){
    	this.put("forbid", forbid);
    }
    public boolean isForbid(){
    	return this.getBoolean("forbid");
    }

    // forbid_date
    public void setForbidDate(int date){
        this.put("forbid_date", date);
    }
    public int getForbidDate(){
        return this.getInt("forbid_date");
    }
    
    // state
    public void setOperaState(int state){
    	this.put("opera_state", state);
    }
    public int getOperaState(){
    	return this.getInt("opera_state");
    }
    
    // views
    public void setViews(int views){
    	this.put("views", views);
    }
    public int getViews(){
    	return this.getInt("views");
    }
    
    // followees
    public void setFollowees(int num){
    	this.put("followees", num);
    }
    public int getFollowees(){
    	return this.getInt("followees");
    }
    
    // followers
    public void setFollowers(int num){
    	this.put("followers", num);
    }
    public int getFollowers(){
    	return this.getInt("followers");
    }
}
