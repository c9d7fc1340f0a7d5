package com.avos.avoscloud.im.v2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the LeanCloud IM typed message: the type comes from the class's
 * {@link AVIMMessageType}, and the content is the JSON of its {@link AVIMMessageField} fields
 * plus "_lctype".
 */
public abstract class AVIMTypedMessage extends AVIMMessage {
    private final int messageType;

    public AVIMTypedMessage() {
        messageType = getClass().getAnnotation(AVIMMessageType.class).type();
    }

    public int getMessageType() {
        return messageType;
    }

    @Override
    public String getContent() {
        JSONObject json = new JSONObject();
        json.put("_lctype", messageType);
        try {
            for (Field f : fields()) {
                json.put(f.getAnnotation(AVIMMessageField.class).name(), f.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return json.toJSONString();
    }

    @Override
    public void setContent(String content) {
        JSONObject json = JSON.parseObject(content);
        try {
            for (Field f : fields()) {
                f.set(this, json.getObject(f.getAnnotation(AVIMMessageField.class).name(), f.getGenericType()));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The annotated fields of this class and its superclasses. */
    private List<Field> fields() {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = getClass(); c != AVIMTypedMessage.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(AVIMMessageField.class)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }
}
