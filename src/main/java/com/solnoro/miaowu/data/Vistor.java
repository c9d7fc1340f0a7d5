/*
 * Stored "Vistor" record linking two users through from and to pointers, each read back as MyUser;
 * setting them only stages the change until a save.
 */
package com.solnoro.miaowu.data;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("Vistor")
public class Vistor extends AVObject {
	public MyUser getFrom(){
        return super.getAVUser("from", MyUser.class);
    }

    public void setFrom(MyUser user){
        super.put("from", user);
    }
    
    public MyUser getTo(){
    	return super.getAVUser("to", MyUser.class);
    }
    
    public void setTo(MyUser user){
    	super.put("to", user);
    }
}
